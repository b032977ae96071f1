package com.valvirex.sdk.core;

import android.os.Message;

/**
 * The call module's message contracts (not the app's Retrofit ApiService).
 */
public interface ApiService {

    /**
     * Receives the events broadcast with MessageDispatcher.post.
     */
    interface EventListener {
        void onEvent(Message msg);
    }
}
