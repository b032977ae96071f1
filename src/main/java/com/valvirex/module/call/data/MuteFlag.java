package com.valvirex.module.call.data;

/**
 * The starting mute state of one media type of an outgoing call (0 microphone, 2 camera).
 */
public class MuteFlag {
    private final int type;
    private final boolean mute;

    public MuteFlag(int type, boolean mute) {
        this.type = type;
        this.mute = mute;
    }
}
