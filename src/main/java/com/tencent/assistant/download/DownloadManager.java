/*
 * Downloads each task's first apk url, one after another, into the SDK's external files folder
 * as packageName_versionCode.apk.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.assistant.utils.Logger;
import com.tencent.assistant.utils.ThreadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void addTask(final DownloadInfo info) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A package com.example.game at version 5 is saved as com.example.game_5.apk, and
                // REPLACE_EXISTING overwrites an earlier download of that version.
                File apk = new File(SDKInterfaceInner.getInstance().getContext().getExternalFilesDir(null),
                        info.packageName + "_" + info.versionCode + ".apk");
                // The stream is opened inside the try, so a bad or missing first URL is caught
                // below as well, and the stream is closed either way.
                try (InputStream in = new URL(info.apkUrls.get(0)).openStream()) {
                    Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    // Failures are only logged; the caller is not told.
                    Logger.info("DownloadManager", "download failed: " + e);
                }
            }
        });
    }
}
