/*
 * Carries one layout report: local video and content preview flags, whether it is the main layout,
 * a config number and the layout cells; every field is final.
 */
package com.valvirex.module.call.data;

import java.util.ArrayList;

/**
 * A layout change of the call screen (message 3025).
 */
public class LayoutChange {
    public final boolean haveLocalVideo;
    public final boolean haveContentPreview;
    public final boolean isMain;
    public final int layoutConfig;
    public final ArrayList<SDKLayoutInfo> layouts;

    public LayoutChange(boolean haveLocalVideo, boolean haveContentPreview, boolean isMain,
                        int layoutConfig, ArrayList<SDKLayoutInfo> layouts) {
        this.haveLocalVideo = haveLocalVideo;
        this.haveContentPreview = haveContentPreview;
        this.isMain = isMain;
        this.layoutConfig = layoutConfig;
        // Stores the caller's list itself, so later edits to that list show here.
        this.layouts = layouts;
    }
}
