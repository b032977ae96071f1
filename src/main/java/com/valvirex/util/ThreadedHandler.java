package com.valvirex.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A Handler on its own HandlerThread, started by create with the given name and thread priority.
 */
public final class ThreadedHandler extends Handler {

    private ThreadedHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public static ThreadedHandler create(String name, int priority) {
        return create(name, priority, null);
    }

    public static ThreadedHandler create(String name, int priority, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return new ThreadedHandler(thread.getLooper(), callback);
    }
}
