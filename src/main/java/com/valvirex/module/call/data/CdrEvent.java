package com.valvirex.module.call.data;

/**
 * A call detail record the engine reports when a call ends.
 */
public class CdrEvent {
}
