package com.valvirex.sdk.model;

import java.net.InetAddress;
import java.util.Objects;

/**
 * The network the call engine binds to: type is the ConnectivityManager network type (-1 for
 * none) and localAddress the device's local address on it (null for none). NONE is the state with
 * no network.
 */
public final class NetworkState {
    public static final NetworkState NONE = new NetworkState(-1, null);

    public final int type;
    public final InetAddress localAddress;

    public NetworkState(int type, InetAddress localAddress) {
        this.type = type;
        this.localAddress = localAddress;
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
        return type == other.type && Objects.equals(localAddress, other.localAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, localAddress);
    }

    @Override
    public String toString() {
        return "NetworkState{type=" + type + ", localAddress=" + (localAddress == null ? "" : localAddress.getHostAddress()) + "}";
    }
}
