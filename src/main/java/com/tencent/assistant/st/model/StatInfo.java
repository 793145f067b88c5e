/*
 * What a report says about a pushed app and where it was acted on.
 */
package com.tencent.assistant.st.model;

public class StatInfo {
    public long appId;
    public long apkId;
    public int versionCode;
    public int notificationId;
    public int pushId;
    public String channelId;
    public String packageName;
    public String recommendId;
    public String source;
    public String extraData;
    public String scene;
    public String pageId;
    public String actionId;
}
