/*
 * Holds the network and SD card monitors and turns what their receivers hear into their
 * listeners' callbacks: a connection, a change of connection kind or a disconnection; a mount or
 * an unmount. register lets both receivers hear their broadcasts.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.net.NetworkInfo;

import com.tencent.assistant.net.NetworkState;

public class MonitorHub {
    private static MonitorHub instance;
    final NetworkMonitor networkMonitor = new NetworkMonitor();
    final SdCardMonitor sdCardMonitor = new SdCardMonitor();
    private NetworkState state;

    public static synchronized MonitorHub getInstance() {
        if (instance == null) {
            instance = new MonitorHub();
        }
        return instance;
    }

    public void register(Context context) {
        networkMonitor.register(context);
        sdCardMonitor.register(context);
    }

    public void notifyNetworkChanged(NetworkInfo info) {
        NetworkState from = state;
        state = info != null && info.isConnected() ? NetworkState.of(info) : null;
        if (state == null) {
            if (from != null) {
                networkMonitor.notifyDisconnected(from);
            }
        } else if (from == null) {
            networkMonitor.notifyConnected(state);
        } else if (from != state) {
            networkMonitor.notifyChanged(from, state);
        }
    }

    public void notifySdCardState(boolean mounted) {
        if (mounted) {
            sdCardMonitor.notifyMounted();
        } else {
            sdCardMonitor.notifyUnmounted();
        }
    }
}
