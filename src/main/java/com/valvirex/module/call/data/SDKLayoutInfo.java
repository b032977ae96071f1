package com.valvirex.module.call.data;

/**
 * One cell of the engine's screen layout; its video state is e.g. kLayoutStateObserving.
 */
public class SDKLayoutInfo {
    private String layoutVideoState;

    public String getLayoutVideoState() {
        return layoutVideoState;
    }
}
