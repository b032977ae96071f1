package com.valvirex.sdk.core;

import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module bus. post broadcasts an event to every registered listener's onEvent;
 * sendMessage (dispatch is the same) hands a request or notice to every registered module's
 * handleMessage. Both run on the caller's thread, in registration order.
 */
public final class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final List<ApiService.EventListener> listeners = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ApiService.EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(Message msg) {
        for (ApiService.EventListener listener : listeners) {
            listener.onEvent(msg);
        }
    }

    public void sendMessage(Message msg) {
        for (ApiService.EventListener listener : listeners) {
            if (listener instanceof BaseModule) {
                ((BaseModule) listener).handleMessage(msg);
            }
        }
    }

    public void dispatch(Message msg) {
        sendMessage(msg);
    }
}
