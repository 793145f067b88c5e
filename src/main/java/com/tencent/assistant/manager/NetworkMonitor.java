/*
 * Keeps a set of weakly held network listeners and passes connectivity events on to them. register
 * attaches a connectivity-change receiver to the application context, and that receiver forwards
 * each broadcast through MonitorHub. The notify methods walk the listener queue and call every
 * listener that is still reachable. Listeners that were garbage collected are skipped during
 * notification, and their dead references are removed on the next addListener.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.assistant.net.NetworkState;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class NetworkMonitor {
    private Context appContext;
    /**
     * Entries are weak, so registering here does not keep a listener alive. This class has no
     * removal method, so a listener leaves only when it is collected.
     */
    private ConcurrentLinkedQueue<WeakReference<NetworkListener>> listeners;
    /**
     * Each WeakReference is created with this queue, so the collector enqueues it once its
     * listener is gone, and addListener can then find it and drop it.
     */
    private ReferenceQueue<NetworkListener> refQueue;
    private NetworkMonitorReceiver receiver;

    protected NetworkMonitor() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.refQueue = new ReferenceQueue<>();
        this.listeners = new ConcurrentLinkedQueue<>();
        this.receiver = new NetworkMonitorReceiver(this);
    }

    protected final void register(Context context) {
        try {
            // The application context is stored instead of the caller's, and the receiver is
            // registered on it. Any failure here is swallowed, which leaves the monitor without
            // broadcasts and writes no log.
            this.appContext = context.getApplicationContext();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.appContext.registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    protected final void addListener(NetworkListener networkListener) {
        if (networkListener != null) {
            // Drop references whose listeners were already collected
            while (true) {
                Reference<? extends NetworkListener> reference = this.refQueue.poll();
                if (reference == null) {
                    break;
                }
                // The polled object is the same WeakReference that was stored in the queue, so
                // remove matches it.
                this.listeners.remove(reference);
            }
            // Listeners are compared by identity: if the same object is already present, the loop
            // stops without adding it, so calling addListener twice leaves one entry. Reaching the
            // end appends a new weak entry tied to refQueue.
            Iterator<WeakReference<NetworkListener>> iterator = this.listeners.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (iterator.next().get() == networkListener) {
                        break;
                    }
                } else {
                    this.listeners.add(new WeakReference<>(networkListener, this.refQueue));
                    break;
                }
            }
        }
    }

    protected final void notifyConnected(NetworkState networkState) {
        Iterator<WeakReference<NetworkListener>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            // get() returns null for a collected listener, which is skipped here but not removed.
            NetworkListener networkListener = iterator.next().get();
            if (networkListener != null) {
                // A listener's exception is printed, and the loop goes on to the remaining
                // listeners.
                try {
                    networkListener.onConnected(networkState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected final void notifyChanged(NetworkState fromState, NetworkState toState) {
        Iterator<WeakReference<NetworkListener>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            NetworkListener networkListener = iterator.next().get();
            if (networkListener != null) {
                // A listener exception is not caught here, so it ends the loop and later listeners
                // miss this change.
                networkListener.onChanged(fromState, toState);
            }
        }
    }

    protected final void notifyDisconnected(NetworkState networkState) {
        Iterator<WeakReference<NetworkListener>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            NetworkListener networkListener = iterator.next().get();
            if (networkListener != null) {
                // The state argument is not passed on, so listeners learn only that the network
                // went away.
                networkListener.onDisconnected();
            }
        }
    }
}
