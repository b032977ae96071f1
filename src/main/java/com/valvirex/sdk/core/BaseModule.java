package com.valvirex.sdk.core;

import android.os.Message;

/**
 * A module of the call SDK: once registered with MessageDispatcher it handles the requests and
 * notices sent with MessageDispatcher.sendMessage / dispatch.
 */
public abstract class BaseModule {
    protected final String moduleName;

    protected BaseModule(String moduleName) {
        this.moduleName = moduleName;
    }

    public abstract void handleMessage(Message msg);
}
