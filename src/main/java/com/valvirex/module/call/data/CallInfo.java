package com.valvirex.module.call.data;

/**
 * A call as the engine reports it: the far end's URI, the call mode (0 video, 1 audio, 3
 * observing) and the engine's call state.
 */
public class CallInfo {
    private final String remoteURI;
    private final int callMode;
    private final String callState;

    public CallInfo(String remoteURI, int callMode, String callState) {
        this.remoteURI = remoteURI;
        this.callMode = callMode;
        this.callState = callState;
    }

    public String getRemoteURI() {
        return remoteURI;
    }

    public int getCallMode() {
        return callMode;
    }

    public String getCallState() {
        return callState;
    }
}
