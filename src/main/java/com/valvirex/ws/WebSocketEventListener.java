package com.valvirex.ws;

import java.net.Socket;

/**
 * Holds the socket WebSocketTransport opens: every frame goes out through writeBytes, and
 * closeSocket ends the connection.
 */
public interface WebSocketEventListener {
    void setSocket(Socket socket);

    void writeBytes(byte[] msg);

    void closeSocket();
}
