/*
 * Tracks one call's live state: index, remote end and direction are fixed when the session is
 * created, while call mode, state, mute flags and meeting details change through setters as
 * reports arrive. toString prints every field, including the three meeting details that have no
 * getter.
 */
package com.valvirex.module.call.data;

/**
 * One call the processor keeps: its index, far end, direction (0 outgoing, 1 incoming), call
 * mode, state and the mute flags and meeting details reported for it.
 */
public class CallSession {
    /**
     * Public and final, so the index can be read directly but never reassigned.
     */
    public final int callIndex;
    private final String remote;
    private final int direction;
    /**
     * Unlike remote and direction, callMode and every field below it can be replaced after
     * creation.
     */
    private int callMode;
    private String state;
    private boolean micMute;
    private boolean videoMute;
    private String meetingId;
    private String reason;
    private String vcNumber;

    public CallSession(int callIndex, String remote, int direction, int callMode, String state) {
        this.callIndex = callIndex;
        this.remote = remote;
        this.direction = direction;
        this.callMode = callMode;
        this.state = state;
    }

    public String getRemote() {
        return remote;
    }

    /**
     * Only direction 0 counts as outgoing; 1 or any other value returns false.
     */
    public boolean isOutgoing() {
        return direction == 0;
    }

    public int callMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public String state() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setVcNumber(String vcNumber) {
        this.vcNumber = vcNumber;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, e.g. meetingId=null before setMeetingId runs.
        return "CallSession{callIndex=" + callIndex + ", remote=" + remote + ", direction=" + direction
                + ", callMode=" + callMode + ", state=" + state + ", micMute=" + micMute
                + ", videoMute=" + videoMute + ", meetingId=" + meetingId + ", reason=" + reason
                + ", vcNumber=" + vcNumber + "}";
    }
}
