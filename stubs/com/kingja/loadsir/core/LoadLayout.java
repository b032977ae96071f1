// Stand-in for LoadSir (not served by the registries here): the FrameLayout that takes the wrapped
// view's place. The wrapped view stays at index 0 (hidden while another page shows); the page of
// the current callback sits above it.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> curCallback;

    public LoadLayout(Context context) {
        this(context, null);
    }

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(SuccessCallback successCallback) {
        callbacks.put(SuccessCallback.class, successCallback);
        addView(successCallback.getRootView());
        curCallback = SuccessCallback.class;
    }

    void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback.setCallback(null, getContext(), onReloadListener));
    }

    /** The page of this class; one the builder did not register is made by its no-arg constructor. */
    Callback obtain(Class<? extends Callback> status) {
        Callback callback = callbacks.get(status);
        // LoadSir's own LoadLayout throws an IllegalArgumentException when asked for a callback
        // that was never registered. This stub creates such a callback on the spot instead, and
        // keeps it for later calls.
        if (callback == null) {
            try {
                callback = status.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("The Callback (" + status.getSimpleName() + ") cannot be created", e);
            }
            addCallback(callback);
        }
        return callback;
    }

    void showCallback(final Class<? extends Callback> status) {
        obtain(status);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCallbackView(status);
        } else {
            post(() -> showCallbackView(status));
        }
    }

    private void showCallbackView(Class<? extends Callback> status) {
        if (status == curCallback) {
            return;
        }
        if (curCallback != null && curCallback != SuccessCallback.class) {
            callbacks.get(curCallback).onDetach();
        }
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        View successView = callbacks.get(SuccessCallback.class).getRootView();
        if (status == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
        } else {
            successView.setVisibility(View.INVISIBLE);
            Callback callback = callbacks.get(status);
            View rootView = callback.getRootView();
            addView(rootView);
            callback.onAttach(getContext(), rootView);
        }
        curCallback = status;
    }

    Class<? extends Callback> getCurrentCallback() {
        return curCallback;
    }
}
