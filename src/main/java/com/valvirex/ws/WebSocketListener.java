package com.valvirex.ws;

/**
 * What WebSocketTransport reports of its connection (on its reader thread).
 */
public interface WebSocketListener {
    void onOpen();

    void onClosed();

    void onPong();

    void onTextReceived(String text);
}
