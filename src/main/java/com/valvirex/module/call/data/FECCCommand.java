package com.valvirex.module.call.data;

/**
 * A far-end camera control command, passed through to the engine.
 */
public class FECCCommand {
}
