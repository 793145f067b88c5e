/*
 * Records MonitorHub's network and SD-card events as one growing string in heard, so a test can
 * compare the whole sequence at once. listen attaches this same object to both monitors of the
 * hub.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.NetworkState;

/** Listens to MonitorHub's monitors and writes down what it hears. */
public class TestListeners implements NetworkListener, SdCardListener {
    public final StringBuilder heard = new StringBuilder();

    public void listen() {
        MonitorHub.getInstance().networkMonitor.addListener(this);
        MonitorHub.getInstance().sdCardMonitor.addListener(this);
    }

    @Override
    public void onChanged(NetworkState fromState, NetworkState toState) {
        heard.append("changed ").append(toState).append(", ");
    }

    @Override
    public void onConnected(NetworkState networkState) {
        heard.append("connected ").append(networkState).append(", ");
    }

    @Override
    public void onDisconnected() {
        heard.append("disconnected, ");
    }

    @Override
    public void onMounted() {
        // Network events end with a comma and space, but SD-card events add nothing, so an SD-card
        // event reads cleanly only when it comes last.
        heard.append("mounted");
    }

    @Override
    public void onUnmounted() {
        heard.append("unmounted");
    }
}
