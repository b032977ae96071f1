/*
 * Shows toasts from any thread. Every public method ends in show, which drops the call on a null
 * context or empty text, reposts itself to the main looper when called from another thread, and
 * builds the toast on the application context. handleApiError turns a Throwable into text and
 * always shows it as a short, centred toast.
 */
package com.renvelio.user.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.rest.exception.BusinessException;

/**
 * Toasts. They may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtils {

    /**
     * Package-private fallback text, used when an error yields no message.
     */
    static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showCenterToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * Behaves exactly like showCenterToast.
     */
    public static void showCenterToastDefault(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showError(Context context, Throwable e) {
        handleApiError(context, e);
    }

    /**
     * A server refusal (BusinessException, thrown by RemoteApi.checkResponse with the server's
     * message) shows that message; anything else (no network, timeout, bad data) a generic one.
     */
    public static void handleApiError(Context context, Throwable e) {
        String msg = null;
        if (e instanceof BusinessException) {
            BusinessException be = (BusinessException) e;
            // Prefers errorDescription and falls back to getMessage. If both are empty, msg stays
            // empty and the next line shows NETWORK_ERROR, as it does for every exception that is
            // not a BusinessException.
            msg = !TextUtils.isEmpty(be.errorDescription) ? be.errorDescription : be.getMessage();
        }
        showCenterToast(context, TextUtils.isEmpty(msg) ? NETWORK_ERROR : msg);
    }

    private static void show(Context context, String msg, int duration, boolean center) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted lambda runs the same method again on the main thread, where this check
            // passes and the toast is built.
            MAIN.post(() -> show(context, msg, duration, center));
            return;
        }
        // Using the application context keeps the toast from holding a reference to an activity
        // that may be finishing.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
