package com.valvirex.sdk.model;

/**
 * A whiteboard websocket message; its type says which kind (0 open, 1 line, 3 all-lines request,
 * 6 current-layout request, 7 page list).
 */
public class BaseMessage {
    private int type;

    public BaseMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
