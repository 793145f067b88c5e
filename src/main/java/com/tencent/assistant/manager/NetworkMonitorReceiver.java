/*
 * Receives connectivity-change broadcasts and hands the NetworkInfo they carry to MonitorHub.
 */
package com.tencent.assistant.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public class NetworkMonitorReceiver extends BroadcastReceiver {
    public NetworkMonitorReceiver(NetworkMonitor networkMonitor) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity action is forwarded. The "networkInfo" extra is passed on as it is
        // and is null if the broadcast lacks it.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            MonitorHub.getInstance().notifyNetworkChanged((NetworkInfo) intent.getParcelableExtra("networkInfo"));
        }
    }
}
