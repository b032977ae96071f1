package com.valvirex.sdk.model;

/**
 * Type-0 whiteboard message that opens a board: its url, media kind and size property.
 */
public class WhiteBoardOpMessage extends BaseMessage {
    private String url;
    private int media;
    private String prop;

    public WhiteBoardOpMessage(String url, int media, String prop) {
        super(0);
        this.url = url;
        this.media = media;
        this.prop = prop;
    }

    public String getUrl() {
        return url;
    }

    public int getMedia() {
        return media;
    }

    public String getProp() {
        return prop;
    }
}
