/*
 * Turns media broadcasts into a mounted or not-mounted flag for MonitorHub.
 */
package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public class SdCardEventReceiver extends BroadcastReceiver {
    public SdCardEventReceiver(SdCardMonitor sdCardMonitor) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Only MEDIA_MOUNTED yields true; eject, removal, bad removal and unmounted all report
        // false.
        MonitorHub.getInstance().notifySdCardState(intent.getAction().equals("android.intent.action.MEDIA_MOUNTED"));
    }
}
