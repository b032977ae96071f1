package com.valvirex.sdk.model;

import java.util.List;

/**
 * Type-7 whiteboard message: the board's pages p and the index c of the current one.
 */
public class PageListMessage extends BaseMessage {
    private int c;
    private List<String> p;

    public PageListMessage() {
        super(7);
    }

    public int getC() {
        return c;
    }

    public List<String> getP() {
        return p;
    }
}
