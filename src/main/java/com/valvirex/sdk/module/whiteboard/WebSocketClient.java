/*
 * Keeps one WebSocket alive through a WebSocketTransport and turns most transport events into
 * message codes posted to the given handler, whose callback (WhiteBoardHandler in WhiteBoardShare)
 * calls back into the public methods here. The codes are 1 ping, 2 pong check, 3 disconnected, 4
 * reconnect, 5 opened and 6 text received. After an open, the first ping goes out 10 s later and
 * then every 30 s, and a ping still unanswered after 25 s is treated as a disconnect. Unless
 * disconnect() was called, each disconnect schedules a reconnect after 2, 5, 10 and then 20 s, a
 * cycle that repeats and restarts after a successful open.
 */
package com.valvirex.sdk.module.whiteboard;

import com.valvirex.util.L;
import android.os.Message;
import com.valvirex.util.ThreadedHandler;

import com.valvirex.ws.WebSocketEventListener;
import com.valvirex.ws.WebSocketListener;
import com.valvirex.ws.WebSocketTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebSocketClient implements WebSocketEventListener, WebSocketListener {
    private static final int                   PING_INTERVAL               = 1000 * 30;
    /**
     * Shorter than PING_INTERVAL, so each pong check fires before the next ping sets awaitingPong
     * again.
     */
    private static final int                   PONG_TIMEOUT                = 1000 * 25;
    private static final int                   DELAY_SECONDS_TO_RECONNECT  = 1000 * 2;
    private static final String                TAG                         = "b";
    private              AtomicBoolean         connected                   = new AtomicBoolean(false);
    private              AtomicBoolean         connecting                  = new AtomicBoolean(false);
    /**
     * Starts true, so reconnect() does nothing until connect() has been called once.
     */
    private              AtomicBoolean         closedByUser                = new AtomicBoolean(true);
    /**
     * Set by sendPing and cleared by onPong when the pong comes in time; volatile so that
     * checkPongTimeout sees the latest write from any thread.
     */
    private volatile     boolean               awaitingPong                = true;
    private              int                   retryCount                  = 0;
    private volatile     long                  pingTime                    = 0;
    private              WebSocketTransport    transport;
    private              URI                   uri;
    /**
     * Set through setSocket; writeBytes and closeSocket act on it.
     */
    private Socket                    socket                      = null;
    private ThreadedHandler handler;

    public WebSocketClient(ThreadedHandler handler) {
        this.handler = handler;
        transport = new WebSocketTransport();
        transport.setListener(this);
    }

    public final boolean isConnected() {
        return this.connected.get();
    }

    public final void reconnect(){
        // Ignored after disconnect() or before any connect(), so a reconnect message still in the
        // queue cannot revive a closed client.
        if(this.uri!=null&&!this.closedByUser.get()){
            connect(this.uri);
        }
    }

    public final void disconnect() {
        // Set first, so the close event that follows takes the closedByUser branch in
        // onDisconnected and schedules no retry.
        closedByUser.set(true);
        // Drops any reconnect already queued.
        handler.removeMessages(4);
        connected.set(false);
        connecting.set(false);
        if (transport != null) {
            transport.close();
        }
    }

    public final void onConnected() {
        // A successful open resets the backoff, so the next failure waits 2 s again.
        retryCount = 0;
        handler.removeMessages(4);
        connected.set(true);
        connecting.set(false);
        Message ping = Message.obtain();
        ping.what = 1;
        // Removing a queued ping before posting keeps at most one ping timer pending, even if an
        // open is reported twice.
        handler.removeMessages(1);
        handler.sendMessageDelayed(ping, 10000L);
    }

    public final void sendPing() {
        // When not connected nothing is posted, which also ends the chain of pings.
        if(this.connected.get()) {
            pingTime = System.currentTimeMillis();
            awaitingPong = true;
            transport.ping();
            // Replacing the queued check ties it to this ping; it fires 25 s out, before the next
            // ping at 30 s.
            handler.removeMessages(2);
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessageDelayed(msg, PONG_TIMEOUT);
            Message ping = Message.obtain();
            ping.what = 1;
            handler.removeMessages(1);
            handler.sendMessageDelayed(ping, PING_INTERVAL);
        }
    }

    public final void checkPongTimeout() {
        // Posts code 3 only while the last ping is unanswered; onDisconnected does not read the
        // reason text.
        if (awaitingPong && connected.get() && handler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = "websocket keep-alive timeout";
            handler.sendMessage(msg);
        }
    }

    public final void onDisconnected() {
        // A close asked for through disconnect() only clears state and schedules no retry.
        if(closedByUser.get()){
            L.i(TAG,"disconnect succeed");
            handler.removeMessages(4);
            connected.set(false);
            connecting.set(false);
            return;
        }
        // Repeated disconnect events while already idle end here, so each drop schedules only one
        // retry.
        if (!connected.get() && !connecting.get()) {
            L.i(TAG, "DISCONNECTED is received when I am in DISCONNECTED");
            return;
        }
        L.i(TAG, "WEB_SOCKET_DISCONNECTED received!");
        connected.set(false);
        connecting.set(false);
        // not connected, schedule a retry
        int delayInMillis;
        // Cycles 1, 2, 3, 4, 1 and so on: starting from 0, the first failure gives 1 and waits 2
        // s, the fourth gives 4 and waits 20 s, and the fifth wraps to 1 and 2 s.
        retryCount = ((retryCount % 4) + 1);
        switch (retryCount) {
            case 2:     // 第2次失败 5s
                delayInMillis = 5000;
                break;
            case 3:     // 第3次失败 10s
                delayInMillis = 10000;
                break;
            case 4:     // 第4次失败 20s
                delayInMillis = 20000;
                break;
            case 1:
            default:
                delayInMillis = DELAY_SECONDS_TO_RECONNECT;     // 首次及缺省情况 2s
                break;
        }
        L.i(TAG, "delay " + delayInMillis + "s to retry connect websocket");
        // Replacing a queued reconnect keeps only one pending.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, delayInMillis);
    }

    @Override
    public final void closeSocket() {
        // The null check and the reset to null let this run more than once; errors while closing
        // are ignored.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing to do
            }
            socket = null;
        }
    }

    @Override
    public final void onOpen() {
        // Posts code 5, so onConnected and the open handling run on the handler instead of inside
        // the transport callback.
        Message msg = Message.obtain();
        msg.what = 5;
        handler.sendMessage(msg);
    }

    @Override
    public final void onClosed() {
        Message msg = Message.obtain();
        // Every close, whether asked for or not, reaches onDisconnected through code 3, which
        // chooses between retry and stop.
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public final void onPong() {
        long now = System.currentTimeMillis();
        // A pong arriving more than 25 s after the last ping does not clear awaitingPong.
        if (now - pingTime <= PONG_TIMEOUT) {
            awaitingPong = false;
            L.i(TAG, "received Pong!");
        }

    }

    /**
     * Returns true only when it starts an attempt: the URI is non-null, and either no connection
     * is up or in progress, or the URI differs from the stored one. While connected to A,
     * connect(A) returns false and connect(B) stores B and connects. closedByUser is cleared even
     * when the request is ignored, so later drops retry again.
     */
    public final boolean connect(URI uri) {
        boolean isUriChanged = uri != null && !uri.equals(this.uri);
        boolean needConnect = !connected.get() && !connecting.get();
        closedByUser.set(false);
        if (uri != null && !uri.equals(this.uri)) {
            this.uri = uri;
        }
        if (uri == null || (!needConnect && !isUriChanged)) {
            L.i(TAG, "ignore this connect request , isWSActive:" + connected.get() + ", isConnecting:" + connecting.get() + ", uri : " + uri);
            return false;
        } else {
            connecting.set(true);
            transport.connect(this, uri);
            L.i(TAG, "trying to connect to websocket." + uri);
            return true;
        }
    }

    @Override
    public final void onTextReceived(String text) {
        // Empty frames are dropped; other text goes to the handler as code 6.
        if (text == null || text.isEmpty()) {
            return;
        }
        L.i(TAG, "WhiteBoard--> recv text " + text);
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    public final void sendText(String text) {
        L.i(TAG, "sendText " + text);
        // Every outgoing message ends with a newline.
        transport.send(text + "\n");
    }

    @Override
    public final void setSocket(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void writeBytes(byte[] msg) {
        // Write errors are logged and the bytes dropped; nothing is reported to onDisconnected
        // from here.
        if (socket != null) {
            try {
                OutputStream os = socket.getOutputStream();
                os.write(msg);
                os.flush();
            } catch (IOException e) {
                L.e(TAG, "write message failed!", e);
            }
        }
    }
}
