/*
 * The SDK's inside: keeps the application context that its parts work with.
 */
package com.tencent.assistant.supersdk;

import android.content.Context;

public class SDKInterfaceInner {
    private static final SDKInterfaceInner instance = new SDKInterfaceInner();
    private Context context;

    public static SDKInterfaceInner getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
