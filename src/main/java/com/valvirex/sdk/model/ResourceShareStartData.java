package com.valvirex.sdk.model;

/**
 * The whiteboard share notice: action "start" with the board's websocket url, or "stop".
 */
public class ResourceShareStartData {
    private String action;
    private String url;

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
