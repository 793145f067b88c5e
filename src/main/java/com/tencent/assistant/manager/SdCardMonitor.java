/*
 * Keeps weakly held SD card listeners and tells them when media is mounted or unmounted. register
 * subscribes a receiver to the media broadcasts on the application context. notifyMounted and
 * notifyUnmounted walk the queue and call each listener that is still alive. Collected listeners
 * are skipped during notification, and their references are removed on the next addListener, which
 * also keeps each listener object at most once.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SdCardMonitor {
    private ConcurrentLinkedQueue<WeakReference<SdCardListener>> listeners;
    /**
     * Each weak entry is enqueued here when its listener is collected.
     */
    private ReferenceQueue<SdCardListener> refQueue;
    private SdCardEventReceiver receiver;

    protected SdCardMonitor() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.refQueue = new ReferenceQueue<>();
        this.listeners = new ConcurrentLinkedQueue<>();
        this.receiver = new SdCardEventReceiver(this);
    }

    protected final void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // Media broadcasts carry a file: URI, and a filter without this scheme would not match
        // them.
        intentFilter.addDataScheme("file");
        // Unlike NetworkMonitor.register, a failure to register here is not caught and reaches the
        // caller.
        context.getApplicationContext().registerReceiver(this.receiver, intentFilter);
    }

    protected final void addListener(SdCardListener sdCardListener) {
        if (sdCardListener != null) {
            // Drop references whose listeners were already collected
            while (true) {
                Reference<? extends SdCardListener> reference = this.refQueue.poll();
                if (reference == null) {
                    break;
                }
                this.listeners.remove(reference);
            }
            Iterator<WeakReference<SdCardListener>> iterator = this.listeners.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    // Listeners are compared by identity, so one already present is not added
                    // again; reaching the end appends a new weak entry tied to refQueue.
                    if (iterator.next().get() == sdCardListener) {
                        break;
                    }
                } else {
                    this.listeners.add(new WeakReference<>(sdCardListener, this.refQueue));
                    break;
                }
            }
        }
    }

    protected final void notifyMounted() {
        Iterator<WeakReference<SdCardListener>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            SdCardListener sdCardListener = iterator.next().get();
            if (sdCardListener != null) {
                // Listener exceptions are not caught, so one throwing listener stops the rest from
                // hearing of the mount; notifyUnmounted behaves the same.
                sdCardListener.onMounted();
            }
        }
    }

    protected final void notifyUnmounted() {
        Iterator<WeakReference<SdCardListener>> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            SdCardListener sdCardListener = iterator.next().get();
            if (sdCardListener != null) {
                sdCardListener.onUnmounted();
            }
        }
    }
}
