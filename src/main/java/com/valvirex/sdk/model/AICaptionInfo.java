package com.valvirex.sdk.model;

/**
 * A caption the engine reports during a call (message 3119).
 */
public class AICaptionInfo {
}
