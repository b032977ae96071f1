/*
 * Runs the client side of the websocket protocol over a plain or TLS socket. connect stores the
 * holder and starts a reader thread, which opens the socket, sends the upgrade request, checks for
 * a 101 reply, hands the socket to the holder and then loops in readFrames. send, ping and close
 * build masked frames in write and pass them to the holder from the caller's thread. Every run
 * ends with listener.onClosed.
 */
package com.valvirex.ws;

import android.util.Base64;

import com.valvirex.util.L;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A small websocket (RFC 6455) client: connect opens the socket (ws or wss) on a reader thread,
 * performs the upgrade handshake and hands the socket to the holder, which writes every outgoing
 * frame. Text frames, pongs and the close are reported to the listener.
 */
public final class WebSocketTransport {
    private static final String TAG = "WebSocketTransport";
    private static final int OP_TEXT = 0x1;
    private static final int OP_CLOSE = 0x8;
    private static final int OP_PING = 0x9;
    private static final int OP_PONG = 0xA;

    private final SecureRandom random = new SecureRandom();
    private WebSocketListener listener;
    /**
     * Volatile because write reads it on caller threads while connect sets it on another thread.
     */
    private volatile WebSocketEventListener holder;

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    public void connect(final WebSocketEventListener holder, final URI uri) {
        this.holder = holder;
        new Thread(() -> run(holder, uri), "websocket " + uri.getHost()).start();
    }

    public void send(String text) {
        write(OP_TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    public void ping() {
        write(OP_PING, new byte[0]);
    }

    public void close() {
        WebSocketEventListener h = holder;
        if (h != null) {
            write(OP_CLOSE, new byte[0]);
            h.closeSocket();
        }
    }

    private void run(WebSocketEventListener holder, URI uri) {
        // Holds the socket while this method still owns it, so the catch can close it. It is
        // cleared once the holder takes the socket.
        Socket unowned = null;
        try {
            boolean secure = "wss".equalsIgnoreCase(uri.getScheme());
            int port = uri.getPort() != -1 ? uri.getPort() : (secure ? 443 : 80);
            Socket socket = secure ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port)
                    : new Socket(uri.getHost(), port);
            unowned = socket;
            // SSLSocketFactory does not check the certificate's host name by itself, so the
            // default HTTPS verifier is applied to the session before anything is sent.
            if (secure && !HttpsURLConnection.getDefaultHostnameVerifier()
                    .verify(uri.getHost(), ((SSLSocket) socket).getSession())) {
                throw new IOException("hostname not verified: " + uri.getHost());
            }
            byte[] nonce = new byte[16];
            random.nextBytes(nonce);
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            String request = "GET " + path + " HTTP/1.1\r\nHost: " + uri.getHost() + ":" + port
                    + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: "
                    + Base64.encodeToString(nonce, Base64.NO_WRAP) + "\r\nSec-WebSocket-Version: 13\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(StandardCharsets.UTF_8));
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String status = readLine(in);
            // Only the status line is checked for a 101 code; the remaining header lines are read
            // up to the blank line and ignored.
            if (status == null || !status.contains(" 101")) {
                socket.close();
                throw new IOException("upgrade refused: " + status);
            }
            String line;
            do {
                line = readLine(in);
            } while (line != null && !line.isEmpty());
            // Ownership passes to the holder here, so the catch no longer closes the socket, and
            // writes can now reach the server.
            holder.setSocket(socket);
            unowned = null;
            listener.onOpen();
            readFrames(in);
        } catch (IOException e) {
            L.w(TAG, "websocket " + uri + " closed: " + e.getMessage());
            if (unowned != null) {
                try {
                    unowned.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached after a close frame and after any I/O failure, including a refused upgrade.
        listener.onClosed();
    }

    private void readFrames(DataInputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            // A length under 126 is the length itself, 126 means a 16-bit length follows and 127
            // means a 64-bit one; for example, b1 = 0x7E reads two more bytes.
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = null;
            // A masking key is read and applied only when the mask bit is set.
            if ((b1 & 0x80) != 0) {
                mask = new byte[4];
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            if (mask != null) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
            int opcode = b0 & 0x0F;
            if (opcode == OP_CLOSE) {
                return;
            } else if (opcode == OP_PING) {
                write(OP_PONG, payload);
            } else if (opcode == OP_PONG) {
                listener.onPong();
            } else if (opcode == OP_TEXT || opcode == 0) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    listener.onTextReceived(new String(message.toByteArray(), StandardCharsets.UTF_8));
                    message.reset();
                }
            }
        }
    }

    /**
     * One masked, final client frame, written through the holder.
     */
    private void write(int opcode, byte[] payload) {
        WebSocketEventListener h = holder;
        if (h == null) {
            return;
        }
        // The capacity covers the largest header: 2 bytes, plus 8 of extended length and 4 of
        // mask.
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
        frame.write(0x80 | opcode);
        // The mask bit is set in every length byte, and FIN is always set, so outgoing messages
        // are never fragmented. For example, a 200-byte payload is preceded by 0xFE, 0x00 and
        // 0xC8.
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >>> shift));
            }
        }
        // A fresh random mask is used for each frame, and each payload byte is XORed with mask[i %
        // 4].
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask, 0, 4);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        h.writeBytes(frame.toByteArray());
    }

    /**
     * Reads one byte at a time, so no frame bytes after the headers are consumed. Each byte
     * becomes one char, and a trailing carriage return is dropped.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int len = sb.length();
                return len > 0 && sb.charAt(len - 1) == '\r' ? sb.substring(0, len - 1) : sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
