package com.renvelio.user.util;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import app.api.BackendHost;

/**
 * The IM web socket client of WebSocketService, which overrides onMessage (and onOpen/onClose,
 * calling these). The address goes through BackendHost, so the setting renvelio.backend points
 * the socket at the backend stand-in.
 */
public class SocketClient extends WebSocketClient {

    private static final String TAG = "SocketClient";

    public SocketClient(URI serverUri) {
        super(URI.create(BackendHost.rewrite(serverUri.toString())));
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i(TAG, "open " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "message " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "close " + code + " " + reason + " remote=" + remote);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "error", ex);
    }
}
