package com.valvirex.sdk.model;

import com.valvirex.module.call.data.CallInfo;

/**
 * The answer to an incoming call (message 3095): accept or decline the call at index, with the
 * replace flag passed on to the engine.
 */
public class AnswerCallParams {
    public boolean accept;
    public CallInfo callInfo;
    public int index;
    public boolean replace;
}
