/*
 * Registers itself as a broadcast receiver for Wi-Fi state and connectivity actions. On each event
 * it converts the active network info to a NetworkState and posts it to MessageDispatcher as
 * message 1000, but only when it differs from the last state seen. A dispatcher message 4163
 * forces the same check. unregister detaches the receiver and clears the context, and from then on
 * every update logs an error and returns early.
 */
package com.valvirex.sdk.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.valvirex.util.L;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Message;
import com.valvirex.sdk.model.NetworkState;
import com.valvirex.util.NetworkStateConverter;

import io.reactivex.Observable;
import com.valvirex.sdk.core.ApiService;
import com.valvirex.sdk.core.MessageDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Watches connectivity changes and posts the network state when it changes.
 */
public final class NetworkManager extends BroadcastReceiver implements ApiService.EventListener {
    private static final String TAG = "NetworkManager";
    /**
     * Starts true because the constructor registers at once. unregister flips it, so a second call
     * does nothing.
     */
    private boolean registered = true;
    private Context context;

    /**
     * Last state that passed the filter. It is null until the first check, so the first state is
     * always posted.
     */
    private NetworkState lastNetworkInfo;

    public NetworkManager(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
        this.context = context;

        // Posts the state at construction so listeners get a value before any broadcast arrives.
        updateNetworkState();

        MessageDispatcher.getInstance().register(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.i(TAG, "onReceive called, context=" + context + ", intent=" + intent);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            updateNetworkState();
        }
    }

    /**
     * The state is read synchronously. The filter and subscriber then run on the Android main
     * thread through observeOn. Errors raised inside the chain go to logError, while a failure
     * while reading the state, including RxJava 2 rejecting a null item in just, lands in the
     * catch.
     */
    private void updateNetworkState() {
        if(context==null) {
            L.e(TAG,"Context is null.");
            return;
        }
        try {
            Observable.just(NetworkStateConverter.toNetworkState(((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(this::hasNetworkChanged)
                    .subscribe(this::sendNetworkState, NetworkManager::logError);

        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "handleNetworkState exception, " + e.getMessage());
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        L.i(TAG,"error: "+throwable.getMessage());
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
            context = null;
        }
    }

    private void sendNetworkState(NetworkState state) throws Exception {
        L.i(TAG, "sendNetworkState called, state=" + state);
        Message msg = Message.obtain();
        msg.what = 1000;
        msg.obj = state;
        MessageDispatcher.getInstance().post(msg);
    }

    private boolean hasNetworkChanged(NetworkState networkState) throws Exception {
        // Changes are detected with equals. The stored state is replaced only on a change, and a
        // repeat such as Wi-Fi followed by the same Wi-Fi state is filtered out.
        boolean same = (lastNetworkInfo != null && lastNetworkInfo.equals(networkState));
        if (!same) {
            lastNetworkInfo = networkState;
        }
        return !same;
    }

    @Override
    public void onEvent(Message message) {
        // Forces a recheck on request. Because the change filter still applies, an unchanged state
        // is not posted again.
        if (message.what == 4163) {
            L.i(TAG, "handleNetworkState: " + message.toString());
            updateNetworkState();
        }
    }
}
