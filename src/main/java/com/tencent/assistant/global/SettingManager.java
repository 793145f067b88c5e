/*
 * The SDK's settings, kept in the "superapp_settings" preferences of its context, and the push
 * configuration (none until the push server sends one).
 */
package com.tencent.assistant.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.assistant.protocol.jce.SuperAppSDK.PushConfig;

import android.app.ActivityThread;

public class SettingManager {
    private static final SettingManager instance = new SettingManager();
    private PushConfig pushConfig;

    public static SettingManager getInstance() {
        return instance;
    }

    SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("superapp_settings", Context.MODE_PRIVATE);
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void setValue(String key, Object value) {
        preferences().edit().putString(key, String.valueOf(value)).commit();
    }
}
