/*
 * The kind of connection a NetworkInfo describes.
 */
package com.tencent.assistant.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkState {
    WIFI, MOBILE, OTHER;

    /**
     * Wi-Fi and mobile map to their own values, and every other type, such as Ethernet, maps to
     * OTHER; info must not be null.
     */
    public static NetworkState of(NetworkInfo info) {
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : OTHER;
    }
}
