/*
 * Callbacks for connection, change and disconnection; disconnection carries no state.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.NetworkState;

public interface NetworkListener {
    void onChanged(NetworkState fromState, NetworkState toState);

    void onConnected(NetworkState networkState);

    void onDisconnected();
}
