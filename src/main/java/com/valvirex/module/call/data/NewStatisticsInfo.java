package com.valvirex.module.call.data;

/**
 * The engine's media statistics of the current call.
 */
public class NewStatisticsInfo {
}
