/*
 * Turns download events from the global event controller into status-bar notifications through
 * PushCenter. Active downloads are kept by download id and shown as one ongoing summary under a
 * fixed id, refreshed on every start or removal and cancelled once none remain. Failed and
 * finished downloads each get a result notice, and onInstallFinished posts a notice that opens the
 * app. Each kind is limited to three visible at once by a FIFO queue of notification ids, and a
 * map from download id to notice id lets a newer result replace an older one for the same
 * download.
 */
package com.tencent.assistant.push;

import android.net.Uri;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.util.Pair;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadPushManager
  implements UIEventListener
{
  private static final int DOWNLOADING_NOTIFICATIONID = 12111;
  private static final int MAX_DOWNLOADFINISH_PUSH = 3;
  private static final int MAX_INSTALL_FINISH_PUSH = 3;
  private static DownloadPushManager sInstance = null;
  private boolean autoPushInstall = false;
  /**
   * Maps a download id to the notification id of its latest result notice, so that notice can be
   * cancelled when another one arrives for the same download.
   */
  private LongSparseArray<Integer> mDownloadResultArray;
  /**
   * Maps a download id to the app name for every task counted as active. LongSparseArray keeps its
   * keys sorted, so names come out in ascending id order.
   */
  private LongSparseArray<String> mDownloadingNameArray;
  private ConcurrentHashMap<String, Long> mInstallAppIdMap;
  private Queue<Integer> mInstalledPushQueue;
  /**
   * Shown result notices in posting order. Only the second element, the notification id, is used
   * when evicting.
   */
  private Queue<Pair<Long, Integer>> mDownloadCompleteQueue;
  
  private DownloadPushManager()
  {
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
    this.mDownloadResultArray = new LongSparseArray();
    this.mDownloadingNameArray = new LongSparseArray();
    this.mInstallAppIdMap = new ConcurrentHashMap();
    this.mInstalledPushQueue = new LinkedBlockingDeque();
    this.mDownloadCompleteQueue = new LinkedBlockingDeque();
    // Registers this listener for ten event codes; handleUIEvent acts only on the codes its switch
    // lists.
    GlobalManager.self().getEventController().addUIEventListener(1005, this);
    GlobalManager.self().getEventController().addUIEventListener(1002, this);
    GlobalManager.self().getEventController().addUIEventListener(1010, this);
    GlobalManager.self().getEventController().addUIEventListener(1007, this);
    GlobalManager.self().getEventController().addUIEventListener(1012, this);
    GlobalManager.self().getEventController().addUIEventListener(1033, this);
    GlobalManager.self().getEventController().addUIEventListener(1024, this);
    GlobalManager.self().getEventController().addUIEventListener(1011, this);
    GlobalManager.self().getEventController().addUIEventListener(1008, this);
    GlobalManager.self().getEventController().addUIEventListener(1009, this);
  }
  
  // Keeps at most three download result notifications, dropping the oldest
  private void addDownloadResultPush(DownloadInfo info, PushModel model)
  {
    cancelNotification(info.downloadId);
    PushCenter.getInstance().push(model);
    // With three entries already queued, the oldest notice is cancelled before the new one joins.
    // After results for A, B and C, a result for D cancels A's notice and leaves B, C, D.
    if (this.mDownloadCompleteQueue.size() >= MAX_DOWNLOADFINISH_PUSH) {
      PushCenter.getInstance().cancel(this.mDownloadCompleteQueue.remove().second);
    }
    this.mDownloadCompleteQueue.add(new Pair(Long.valueOf(info.downloadId), Integer.valueOf(model.notificationId)));
    this.mDownloadResultArray.put(info.downloadId, Integer.valueOf(model.notificationId));
  }
  
  private void addInstallFinishPush(PushModel model)
  {
    PushCenter.getInstance().push(model);
    if (this.mInstalledPushQueue.size() >= MAX_INSTALL_FINISH_PUSH) {
      PushCenter.getInstance().cancel(this.mInstalledPushQueue.remove());
    }
    this.mInstalledPushQueue.add(model.notificationId);
  }
  
  private void cancelNotification(long downloadId)
  {
    // Only a mapped id above zero is cancelled, and the mapping is deleted first so the download
    // no longer points at a removed notice.
    Integer notificationId = this.mDownloadResultArray.get(downloadId);
    if ((notificationId != null) && (notificationId.intValue() > 0))
    {
      this.mDownloadResultArray.delete(downloadId);
      PushCenter.getInstance().cancel(notificationId.intValue());
    }
  }
  
  private String createDownloadingContent()
  {
    String str = "";
    int count = this.mDownloadingNameArray.size();
    // No active task gives an empty string and one task gives a fixed prompt. Several tasks give
    // all names joined by 、, so names A, B and C become A、B、C.
    if (count == 1)
    {
      str = "点击查看";
    }
    else if (count > 1)
    {
      StringBuilder builder = new StringBuilder();
      int i = 0;
      while (i < count)
      {
        builder.append(this.mDownloadingNameArray.valueAt(i));
        if (i < count - 1) {
          builder.append("、");
        }
        i += 1;
      }
      str = builder.toString();
    }
    return str;
  }
  
  private String createDownloadingTitle()
  {
    String str = "";
    int count = this.mDownloadingNameArray.size();
    // One task shows its name plus a suffix, and several show only the count: 3 active tasks give
    // 3个任务进行中.
    if (count == 1) {
      str = this.mDownloadingNameArray.valueAt(0) + "正在下载中";
    } else if (count > 1) {
      str = new StringBuffer().append(count).append("个任务进行中").toString();
    }
    return str;
  }
  
  public static DownloadPushManager getInstance()
  {
    if (sInstance == null) {
      sInstance = new DownloadPushManager();
    }
    return sInstance;
  }
  
  private void notifyDownloading()
  {
    // Each post reuses DOWNLOADING_NOTIFICATIONID as an ongoing, non-auto-cancelling notice, so it
    // replaces the previous summary. Using the package name as the icon key sends the summary
    // through PushCenter's image-loading path.
    if (this.mDownloadingNameArray.size() > 0)
    {
      PushModel model = new PushModel();
      model.iconKey = GlobalManager.self().getContext().getPackageName();
      model.iconType = 3;
      model.url = com.oem.superapp.mid.util.CommonUtil.getDownloadManagerUrl();
      model.notificationId = DOWNLOADING_NOTIFICATIONID;
      model.title = createDownloadingTitle();
      model.content = createDownloadingContent();
      model.autoCancel = false;
      model.ongoing = true;
      PushCenter.getInstance().push(model);
      return;
    }
    PushCenter.getInstance().cancel(DOWNLOADING_NOTIFICATIONID);
  }
  
  @Override
  public void handleUIEvent(Message message)
  {
    DownloadInfo info = null;
    if ((message.obj instanceof DownloadInfo)) {
      info = (DownloadInfo)message.obj;
    }
    // Only DownloadInfo payloads go further. A LocalAppInfo or any other object leaves info null
    // and stops here, as do downloads with an external source or with download type 3.
    if ((info == null) || (info.externalSource != null) || (info.downloadType == 3)) {
      return;
    }
    switch (message.what)
    {
    case 1002: 
    case 1008: 
    case 1011: 
      onDownloadStart(info);
      return;
    case 1005: 
    case 1009: 
      onDownloadTaskRemove(info);
      return;
    case 1007: 
      onDownloadFailed(info);
      onDownloadTaskRemove(info);
      return;
    case 1010: 
      // Completion is announced only when autoPushInstall is true or info.isAutoInstall() returns
      // false. The task leaves the active list either way.
      if ((this.autoPushInstall) || (!info.isAutoInstall())) {
        onDownloadFinish(info);
      }
      onDownloadTaskRemove(info);
      return;
    case 1024: 
    case 1033: 
      if (info != null) {
        this.mInstallAppIdMap.put(info.packageName, Long.valueOf(info.downloadId));
      }
      return;
    default: 
      return;
    }
  }
  
  public void onDownloadFailed(DownloadInfo info)
  {
    if (info == null) {
      return;
    }
    PushModel model = new PushModel();
    model.iconKey = info.iconUrl;
    model.url = com.oem.superapp.mid.util.CommonUtil.getDownloadManagerUrl();
    model.notificationId = PushCenter.getInstance().createNotificationId();
    model.title = (info.name + "下载失败");
    model.content = (info.name + "下载失败，点击进入下载管理进行重试");
    model.autoCancel = true;
    addDownloadResultPush(info, model);
  }
  
  public void onDownloadFinish(DownloadInfo info)
  {
    if (info == null) {
      return;
    }
    PushModel model = new PushModel();
    model.iconKey = info.iconUrl;
    String apkPath = info.getApkPath();
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("tsa");
    builder.authority("install");
    builder.appendQueryParameter("apkPath", apkPath);
    model.url = builder.build().toString();
    model.notificationId = PushCenter.getInstance().createNotificationId();
    model.title = (info.name + "下载完成");
    model.content = (info.name + "下载完成，点击进行安装");
    model.autoCancel = true;
    cancelNotification(info.downloadId);
    PushCenter.getInstance().push(model);
    addDownloadResultPush(info, model);
  }
  
  public void onDownloadStart(DownloadInfo info)
  {
    if (info == null) {
      return;
    }
    // Entries are keyed by download id, so a repeated start for the same task replaces its name
    // instead of counting it twice.
    this.mDownloadingNameArray.put(info.downloadId, info.name);
    notifyDownloading();
  }
  
  public void onDownloadTaskRemove(DownloadInfo info)
  {
    if (info == null) {
      return;
    }
    this.mDownloadingNameArray.remove(info.downloadId);
    notifyDownloading();
  }
  
  public void onInstallFinished(LocalAppInfo appInfo)
  {
    if (appInfo == null) {
      return;
    }
    PushModel model = new PushModel();
    model.iconKey = appInfo.packageName;
    String packageName = appInfo.packageName;
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("tsa");
    builder.authority("open");
    builder.appendQueryParameter("packageName", packageName);
    model.url = builder.build().toString();
    model.notificationId = PushCenter.getInstance().createNotificationId();
    model.title = (appInfo.appName + "安装成功");
    model.content = (appInfo.appName + "安装成功，点击打开");
    model.iconType = 3;
    addInstallFinishPush(model);
  }
  
  public void setAutoPushInstall(boolean autoPushInstall)
  {
    this.autoPushInstall = autoPushInstall;
  }
}
