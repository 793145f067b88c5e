/*
 * Handles start intents that carry push payloads, and always hands the application context to the
 * SDK singleton first. For push_type 1 it picks one of three paths. With app info and no url, it
 * queues a download when the network is ready, and otherwise builds a detail-page url. With a
 * "tmast" url, it opens a VIEW intent if a certain package is installed, and otherwise swaps in a
 * fallback page. Any other url gets a scene fragment. It then reports the push with action 900 or
 * 300, and opens any non-empty url through AppUtils.openUrl.
 */
package com.tencent.assistant.push;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oem.superapp.mid.util.AppUtils;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadManager;
import com.tencent.assistant.model.SimpleAppInfo;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.st.StatReporter;
import com.tencent.assistant.st.model.PushReport;
import com.tencent.assistant.st.model.StatInfo;
import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.assistant.utils.Logger;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class PushService extends Service
{
  public PushService()
  {
    // Touches AntiLazyLoad only when class verification is switched on
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  /**
   * Download gate: false for null app info, so url-only pushes later report action 300 instead of
   * 900.
   */
  private static boolean isReadyToDownload(SimpleAppInfo appInfo)
  {
    return (appInfo != null) && (NetworkUtil.isNetworkReady());
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    SimpleAppInfo appInfo = null;
    // Runs on every start, even when the intent is null and nothing else happens.
    SDKInterfaceInner.getInstance().setContext(getApplicationContext());
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      String url;
      if (extras != null) {
        url = extras.getString("url");
      } else {
        url = null;
      }
      // Falls back to 0 when there are no extras; Bundle.getInt also yields 0 for a missing key.
      int notificationId = (extras != null) ? extras.getInt("notification_id") : 0;
      // Only push_type 1 gets the branching and reporting; a missing key defaults to 0, which
      // skips straight to opening the url.
      if ((extras != null) && (extras.getInt("push_type", 0) == 1))
      {
        Parcelable parcelable = extras.getParcelable("app_info");
        // The app-info path needs both a parcelable and an empty url; a push carrying both falls
        // through to the scheme checks.
        if ((parcelable != null) && (TextUtils.isEmpty(url)))
        {
          // Expects the parcel to be a SimpleAppInfo; the cast throws for any other Parcelable
          // type.
          appInfo = (SimpleAppInfo)parcelable;
          if (isReadyToDownload(appInfo))
          {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.apkId = appInfo.apkId;
            downloadInfo.appId = appInfo.appId;
            // The single apkUrl becomes a one-element url list for the download task.
            ArrayList<String> apkUrls = new ArrayList<String>();
            apkUrls.add(appInfo.apkUrl);
            downloadInfo.apkUrls = apkUrls;
            downloadInfo.fileSize = appInfo.fileSize;
            downloadInfo.iconUrl = appInfo.iconUrl;
            downloadInfo.appName = appInfo.appName;
            downloadInfo.packageName = appInfo.packageName;
            downloadInfo.versionCode = appInfo.versionCode;
            downloadInfo.versionName = appInfo.versionName;
            downloadInfo.reportInfo.channelId = appInfo.channelId;
            downloadInfo.reportInfo.recommendId = appInfo.recommendId;
            downloadInfo.reportInfo.scene = OperationsPushManager.getPageId();
            downloadInfo.reportInfo.actionId = String.valueOf(900);
            // Joins source and dataAnalysisId with four pipes, e.g. "a" and "b" give "a||||b".
            downloadInfo.reportInfo.extraData = (appInfo.source + "||||" + appInfo.dataAnalysisId);
            DownloadManager.getInstance().addTask(downloadInfo);
          }
          else
          {
            // With no network, the app's detail page is opened instead; its fragment carries
            // appId, scene, recommendId, source and channelId, and openUrl runs it at the end.
            url = "http://pages.example/open/yyb/superapp_pre/detail.htm#appId=" + appInfo.appId + "&scene=" + OperationsPushManager.getPageId() + "&recommendId=" + appInfo.recommendId + "&source=" + appInfo.source + "&channelId=" + appInfo.channelId;
          }
        }
        else if ((url != null) && ("tmast".equals(Uri.parse(url).getScheme())))
        {
          // When the package is installed, url stays set, so after startActivity the same url is
          // also passed to openUrl below.
          if (AppUtils.isAppInstalled("com.tencent.android.qqdownloader"))
          {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(url));
            // NEW_TASK is required because a Service context has no activity task to start into.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewIntent);
          }
          else
          {
            url = "http://pages.example/open/yyb/superapp_pre/detail.htm" + "#appId=5848";
          }
        }
        else
        {
          // Plain urls get "#scene=300" appended before they are opened.
          url = url + "#scene=300";
        }
        // Recomputed after the branches; appInfo stays null on url paths, so those report 300.
        boolean readyToDownload = isReadyToDownload(appInfo);
        StatInfo statInfo = new StatInfo();
        // App fields are copied only when app info was parsed; otherwise the report carries just
        // the notification id, scene and action.
        if (appInfo != null)
        {
          statInfo = new StatInfo();
          if (appInfo != null)
          {
            statInfo.apkId = appInfo.apkId;
            statInfo.appId = appInfo.appId;
            statInfo.channelId = appInfo.channelId;
            statInfo.packageName = appInfo.packageName;
            statInfo.recommendId = appInfo.recommendId;
            statInfo.source = appInfo.source;
            statInfo.versionCode = appInfo.versionCode;
            // Uses three pipes and no source here, unlike the four-pipe extraData on the download
            // task.
            statInfo.extraData = ("|||" + appInfo.dataAnalysisId);
          }
        }
        statInfo.notificationId = notificationId;
        statInfo.scene = OperationsPushManager.getPageId();
        statInfo.actionId = String.valueOf(readyToDownload ? 900 : 300);
        PushReport pushReport = PushReport.fromStatInfo(statInfo);
        pushReport.reportTime = AppUtils.convertTime(System.currentTimeMillis());
        // Must match the action on statInfo: 900 when a download was queued, 300 otherwise.
        pushReport.actionId = !readyToDownload ? 300 : 900;
        Logger.info("SuperAppLog", ">>PushService >> reportOperationsPush");
        StatReporter.getInstance().report(pushReport);
      }
      // Also runs for pushes whose type isn't 1, so their url is opened without being changed or
      // reported.
      if (!TextUtils.isEmpty(url)) {
        AppUtils.openUrl(url);
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
