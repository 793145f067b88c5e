/*
 * The app that an operations push offers.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceStruct;

public final class AppInfo extends JceStruct {
    public long appId;
    public long apkId;
    public int versionCode;
    public String channelId;
    public String packageName;
    public String recommendId;
    public String source;
}
