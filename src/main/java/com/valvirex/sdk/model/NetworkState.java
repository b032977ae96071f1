package com.valvirex.sdk.model;

import java.net.InetAddress;
import java.util.Objects;

/**
 * The network the call engine binds to: b is the ConnectivityManager network type (-1 for none)
 * and c the device's local address on it (null for none). a is the state with no network.
 */
public final class NetworkState {
    public static final NetworkState a = new NetworkState(-1, null);

    public final int b;
    public final InetAddress c;

    public NetworkState(int type, InetAddress localAddress) {
        this.b = type;
        this.c = localAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        return b == other.b && Objects.equals(c, other.c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(b, c);
    }

    @Override
    public String toString() {
        return "NetworkState{type=" + b + ", localAddress=" + (c == null ? "" : c.getHostAddress()) + "}";
    }
}
