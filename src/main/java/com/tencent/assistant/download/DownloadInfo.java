/*
 * An apk to download, with what its report carries.
 */
package com.tencent.assistant.download;

import java.util.ArrayList;

public class DownloadInfo {
    public long appId;
    public long apkId;
    public long fileSize;
    /**
     * Used together with packageName to name the downloaded file.
     */
    public int versionCode;
    /**
     * DownloadManager downloads only the first URL.
     */
    public ArrayList<String> apkUrls;
    public String iconUrl;
    public String appName;
    public String packageName;
    public String versionName;
    /**
     * Created with each instance, so it is not null unless reassigned.
     */
    public ReportInfo reportInfo = new ReportInfo();

    public static class ReportInfo {
        public String channelId;
        public String recommendId;
        public String scene;
        public String actionId;
        public String extraData;
    }
}
