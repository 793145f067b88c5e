/*
 * Keeps a single Downloader for the process. init stores the config in DownloaderConfigManager,
 * creates the Downloader only on the first call, and registers the ConfigProvider singleton with
 * DownloadRegistry on every call; getDownloader just returns the shared instance.
 */
package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;
import com.tencent.halley.common.HalleyException;
import com.tencent.halley.downloader.config.DownloaderConfigManager;
import com.tencent.halley.downloader.core.ConfigProvider;
import com.tencent.halley.downloader.core.DownloadRegistry;

/**
 * 下载器的工厂类。
 */
public class DownloaderFactory {
    /**
     * Stays null until init runs, which is why getDownloader throws before then; repeated init
     * calls reuse this instance and only replace the config.
     */
    private static Downloader downloader = null;
    /**
     * 使用此方法设置下载配置并初始化默认下载器。
     * 注意：调用getDownloader之前要先执行此函数。
     * 
     * @param config 系统配置，为空时使用默认配置。
     */
    public static void init(DownloaderConfig config) {
        DownloaderConfigManager.setConfig(
                config == null ? DownloaderConfig.DEFAULT_DOWNLOADERCONFIG
                        : config);
        if (downloader == null) {
            downloader = new Downloader();
        }
        DownloadRegistry.register(ConfigProvider.getInstance());
    }

    /**
     * 获取下载器。注意，需要在调用init后执行此方法。
     */
    public static Downloader getDownloader() throws HalleyException {
        if (downloader == null) {
            throw new HalleyException(
                    "Downloader is not inited, call HalleyAgent#init and make sure Class DownloaderFactory was not obfused.");
        }
        return downloader;
    }
}
