package com.valvirex.module.call.data;

/**
 * The content (screen share) state of a call, e.g. CONTENT_STATE_IDLE or CONTENT_STATE_RECEIVING.
 */
public class ContentStateInfo {
    private String state;

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ContentStateInfo{state=" + state + "}";
    }
}
