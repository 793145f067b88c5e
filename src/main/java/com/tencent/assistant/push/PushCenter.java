/*
 * Builds Android notifications from PushModel objects and posts them through NotificationManager.
 * push hands a model that has an icon key to the image executor and parks it in mModelMap under
 * that key. onLoadImageFinish, registered as the task listener, looks the model up by key and
 * posts it with the loaded bitmap. A model without an icon key is posted at once with no image.
 * Each tap intent targets PushService with the model's url, push type and notification id as
 * extras, and notification ids and request codes both come from per-instance counters.
 */
package com.tencent.assistant.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.push.task.ImageLoadExecutor;
import com.tencent.assistant.push.task.ImageLoadTask;
import com.tencent.assistant.utils.Logger;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.concurrent.ConcurrentHashMap;

public class PushCenter
  implements ImageLoadTask.Listener
{
  private static final boolean ENABLE = true;
  private static PushCenter sInstance = null;
  private int mSmallIconId;
  private int mTickerIconId;
  private Context mContext;
  private ImageLoadExecutor mExecutor;
  /**
   * Holds one pending model per icon key. A second push with the same key before the image arrives
   * replaces the stored model.
   */
  private ConcurrentHashMap<String, PushModel> mModelMap;
  private NotificationManager mNotificationManager;
  /**
   * Both counters are incremented before use, so the first generated notification id is 121213 and
   * the first request code is 20. Distinct request codes keep each PendingIntent separate.
   */
  private int sNotificationId = 121212;
  private int sRequestCode = 19;
  
  private PushCenter()
  {
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
    this.mExecutor = new ImageLoadExecutor();
    this.mModelMap = new ConcurrentHashMap();
    this.mContext = GlobalManager.self().getContext();
    this.mNotificationManager = ((NotificationManager)this.mContext.getSystemService("notification"));
  }
  
  public static PushCenter getInstance()
  {
    if (sInstance == null) {
      sInstance = new PushCenter();
    }
    return sInstance;
  }
  
  private int getSmallIcon()
  {
    // A small icon set through setRes wins, then the application's own icon, otherwise 0.
    if (this.mSmallIconId != 0) {
      return this.mSmallIconId;
    }
    if (this.mContext != null) {
      return this.mContext.getApplicationInfo().icon;
    }
    return 0;
  }
  
  public Notification buildNotification(PushModel model, Bitmap bitmap)
  {
    Notification notification = null;
    Intent intent = new Intent(this.mContext, PushService.class);
    Bundle extras = model.extras;
    // The values are written into the model's own Bundle before it is attached, so model.extras
    // also carries url, push_type and notification_id afterwards.
    extras.putString("url", model.url);
    extras.putInt("push_type", model.pushType);
    extras.putInt("notification_id", model.notificationId);
    intent.putExtras(extras);
    if (model.smallIcon == 0)
    {
      model.smallIcon = getSmallIcon();
      Logger.info("Push", "getSmallIcon = " + getSmallIcon());
    }
    // If no icon can be found, the method returns null and callers post nothing.
    if (model.smallIcon != 0)
    {
      int tickerIcon = model.smallIcon;
      if (this.mTickerIconId != 0) {
        tickerIcon = this.mTickerIconId;
      }
      notification = com.oem.superapp.mid.util.CommonUtil.buildNotification(this.mContext, tickerIcon, bitmap, model.title, model.content, model.title, 0L, PendingIntent.getService(this.mContext, createRequestCode(), intent, 134217728), null, model.autoCancel, model.ongoing);
      notification.contentView.setInt(16908294, "setImageLevel", 1);
    }
    return notification;
  }
  
  public void cancel(int notificationId)
  {
    this.mNotificationManager.cancel(notificationId);
  }
  
  public int createNotificationId()
  {
    this.sNotificationId += 1;
    return this.sNotificationId;
  }
  
  public int createRequestCode()
  {
    this.sRequestCode += 1;
    return this.sRequestCode;
  }
  
  public void notify(Notification notification)
  {
    this.sNotificationId += 1;
    notify(notification, this.sNotificationId);
  }
  
  public void notify(Notification notification, int notificationId)
  {
    this.mNotificationManager.notify(notificationId, notification);
  }
  
  @Override
  public void onLoadImageFinish(String key, Bitmap bitmap)
  {
    PushModel model = (PushModel)this.mModelMap.get(key);
    Notification notification = buildNotification(model, bitmap);
    if (notification != null)
    {
      // A non-zero model id is reused, so posting the same id again replaces the earlier notice;
      // an id of zero takes the next counter value.
      if (model.notificationId != 0) {
        notify(notification, model.notificationId);
      } else {
        notify(notification);
      }
      if (model.callback != null) {
        model.callback.onNotified();
      }
    }
  }
  
  // Models with an icon key are shown once their icon has been loaded
  public void push(PushModel model)
  {
    if (!TextUtils.isEmpty(model.iconKey))
    {
      ImageLoadTask task = new ImageLoadTask(model.iconKey, model.iconType);
      this.mModelMap.put(model.iconKey, model);
      task.setListener(this);
      this.mExecutor.addTask(task);
      this.mExecutor.start();
      return;
    }
    // This path always takes a fresh counter id and ignores model.notificationId.
    Notification notification = buildNotification(model, null);
    if (notification != null)
    {
      notify(notification);
      if (model.callback != null) {
        model.callback.onNotified();
      }
    }
  }
  
  public void setRes(int smallIconId, int tickerIconId)
  {
    // Zero for either id means unset: getSmallIcon then falls back to the app icon, and the ticker
    // icon follows the small icon.
    this.mSmallIconId = smallIconId;
    this.mTickerIconId = tickerIconId;
  }
}
