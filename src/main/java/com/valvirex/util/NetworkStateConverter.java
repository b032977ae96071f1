/*
 * Maps Android's NetworkInfo to the SDK's NetworkState by pairing the connection type with a local
 * IPv4 address, which it finds by walking the device's network interfaces.
 */
package com.valvirex.util;

import android.net.NetworkInfo;

import com.valvirex.sdk.model.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class NetworkStateConverter {

    private NetworkStateConverter() {
    }

    /**
     * No connected network gives NetworkState.NONE; otherwise its type with the first non-loopback
     * IPv4 address of the device (null when there is none).
     */
    public static NetworkState toNetworkState(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        return new NetworkState(info.getType(), localAddress());
    }

    private static InetAddress localAddress() {
        try {
            // getNetworkInterfaces can return null when no interface is found, so that case is
            // handled before Collections.list is called.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface nif : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // A failure is logged and treated like having no address, so the state still carries
            // its type.
            L.w("NetworkStateConverter", "no local address: " + e.getMessage());
        }
        return null;
    }
}
