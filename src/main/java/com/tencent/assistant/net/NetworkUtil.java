/*
 * Whether the device is connected, asked of the SDK's context.
 */
package com.tencent.assistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.assistant.supersdk.SDKInterfaceInner;

public class NetworkUtil {
    /**
     * Asks for the system's active network on each call; nothing is cached.
     */
    public static boolean isNetworkReady() {
        Context context = SDKInterfaceInner.getInstance().getContext();
        // Without an SDK context the answer is false rather than an exception.
        NetworkInfo info = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting gives false.
        return info != null && info.isConnected();
    }
}
