/*
 * An app that a push offers, handed to PushService in the "app_info" extra.
 */
package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleAppInfo implements Parcelable {
    public long appId;
    public long apkId;
    public long fileSize;
    public int versionCode;
    public String apkUrl;
    public String iconUrl;
    public String appName;
    public String packageName;
    public String versionName;
    public String channelId;
    public String recommendId;
    public String source;
    public String dataAnalysisId;

    public static final Creator<SimpleAppInfo> CREATOR = new Creator<SimpleAppInfo>() {
        @Override
        public SimpleAppInfo createFromParcel(Parcel in) {
            SimpleAppInfo info = new SimpleAppInfo();
            // Fields must be read in the same order and types they were written: three longs, then
            // an int.
            info.appId = in.readLong();
            info.apkId = in.readLong();
            info.fileSize = in.readLong();
            info.versionCode = in.readInt();
            // The nine strings come back as one array read by index, so their order must match
            // writeToParcel exactly.
            String[] texts = in.createStringArray();
            info.apkUrl = texts[0];
            info.iconUrl = texts[1];
            info.appName = texts[2];
            info.packageName = texts[3];
            info.versionName = texts[4];
            info.channelId = texts[5];
            info.recommendId = texts[6];
            info.source = texts[7];
            info.dataAnalysisId = texts[8];
            return info;
        }

        @Override
        public SimpleAppInfo[] newArray(int size) {
            // Used by Parcel to build arrays of this type; the entries start as null.
            return new SimpleAppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(appId);
        out.writeLong(apkId);
        out.writeLong(fileSize);
        out.writeInt(versionCode);
        // Adding a string field means adding it here and reading it at the same index in
        // createFromParcel; a null field is written as a null element.
        out.writeStringArray(new String[] { apkUrl, iconUrl, appName, packageName, versionName, channelId,
                recommendId, source, dataAnalysisId });
    }
}
