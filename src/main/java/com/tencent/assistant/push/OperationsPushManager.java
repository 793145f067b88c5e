/*
 * Enforces a daily cap on operation pushes from the server and keeps the count for it in
 * SettingManager. addPushMessageFromServer reads today's count from the push_times setting and
 * compares it with the limit. If the count is below the limit, the item goes to a
 * PushMessageDbTask on ThreadManager and the count is written back plus one. getPushNum and
 * savePush must agree on the count_daykey format of that setting. The class also lists stored push
 * ids for upload and builds StatInfo reports for a push item.
 */
package com.tencent.assistant.push;

import android.text.TextUtils;

import com.tencent.assistant.global.GlobalConfig;
import com.tencent.assistant.global.SettingManager;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.OperatePushItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PushConfig;
import com.tencent.assistant.st.StatReporter;
import com.tencent.assistant.st.model.StatInfo;
import com.tencent.assistant.utils.Logger;
import com.tencent.assistant.utils.ThreadManager;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OperationsPushManager
{
  private static final int DB_RECORD_MAX_SIZE = 10;
  private static final String ID_LIST_SPLITER = " ";
  private static final int PUSH_LIMIT_EVERY_DAY = 3;
  private static final String TAG = "OperationsPushManager";
  private static OperationsPushManager instance = null;
  
  public OperationsPushManager()
  {
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public static synchronized OperationsPushManager getInstance()
  {
    if (instance == null) {
      instance = new OperationsPushManager();
    }
    return instance;
  }
  
  /**
   * Uses the stored PushConfig value when there is one, otherwise 10, the same number as
   * DB_RECORD_MAX_SIZE.
   */
  final int getMaxUploadNum()
  {
    PushConfig config = SettingManager.getInstance().getPushConfig();
    if (config != null)
    {
      Logger.info(TAG, ">>getMaxUploadNum:" + config.uploadPushIdNum);
      return config.uploadPushIdNum;
    }
    return 10;
  }
  
  public static String getPageId()
  {
    List<Integer> list = GlobalConfig.getPageTypes();
    if (!com.oem.superapp.mid.util.CommonUtil.isEmpty(list)) {
      // Only the first page type decides the id. An empty list, or any first value other than 0 or
      // 1, yields an empty string.
      switch (list.get(0))
      {
      case 0: 
        return "800107";
      case 1: 
        return "800607";
      default: 
        break;
      }
    }
    return "";
  }
  
  private int getPushLimit()
  {
    PushConfig config = SettingManager.getInstance().getPushConfig();
    if (config != null)
    {
      Logger.info(TAG, ">>getPushLimit:" + config.pushShowDayLimit);
      return config.pushShowDayLimit;
    }
    return PUSH_LIMIT_EVERY_DAY;
  }
  
  // The stored value has the form "<count>_<date>"; the count only applies to today
  private int getPushNum()
  {
    Calendar calendar = Calendar.getInstance();
    // The day key joins Calendar's year, zero-based month and day of month with no separator. A
    // stored key from any other day makes the count read as 0, so the count resets daily.
    String today = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
    String saved = SettingManager.getInstance().getString("push_times", null);
    if (!TextUtils.isEmpty(saved))
    {
      String savedDay = saved.substring(saved.indexOf("_") + 1, saved.length());
      if (savedDay.equals(today)) {
        // The count is the text before the first underscore: a stored 2_<today's key> returns 2.
        return Integer.parseInt(saved.substring(0, saved.indexOf("_")));
      }
    }
    return 0;
  }
  
  final boolean hasInstalled(OperatePushItem item)
  {
    boolean installed = false;
    if (item.appInfo != null)
    {
      installed = com.oem.superapp.mid.util.CommonUtil.isAppInstalled(item.appInfo.packageName);
      if (installed) {
        Logger.info(TAG, "该应用已经安装，push过滤掉");
      }
    }
    return installed;
  }
  
  final void reportBrowser(OperatePushItem item)
  {
    AppInfo appInfo = item.appInfo;
    StatInfo statInfo = new StatInfo();
    if (appInfo != null)
    {
      statInfo.appId = appInfo.appId;
      statInfo.apkId = appInfo.apkId;
      statInfo.channelId = appInfo.channelId;
      statInfo.packageName = appInfo.packageName;
      statInfo.recommendId = appInfo.recommendId;
      statInfo.source = appInfo.source;
      statInfo.versionCode = appInfo.versionCode;
    }
    statInfo.pushId = item.id;
    statInfo.pageId = getPageId();
    Logger.info("SuperAppLog", ">>OperationsPushManager >> reportBrowser");
    StatReporter.getInstance().report(statInfo, 0);
  }
  
  private void savePush(int pushNum)
  {
    Calendar calendar = Calendar.getInstance();
    String str = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
    // Both operands of the first + are ints, so the count is incremented before the string is
    // built: pushNum 2 stores 3_<day key>.
    str = pushNum + 1 + "_" + str;
    SettingManager.getInstance().setValue("push_times", str);
  }
  
  private void writePushMessageDb(OperatePushItem item)
  {
    ThreadManager.getInstance().post(new PushMessageDbTask(this, item));
  }
  
  public void addPushMessageFromServer(OperatePushItem item)
  {
    Logger.info(TAG, "拉到运营push");
    int pushNum = getPushNum();
    // With the default limit of 3, a stored count of 3 for today stops here. A count of 2 lets the
    // item through and raises the stored count to 3.
    if (pushNum >= getPushLimit())
    {
      Logger.info(TAG, "每日弹出次数已经达到上限，不弹~");
      return;
    }
    writePushMessageDb(item);
    savePush(pushNum);
  }
  
  // Collects the most recent distinct ids first, up to the configured upload limit
  public ArrayList<Integer> getPushMessageIdListToServer()
  {
    ArrayList<Integer> idList = new ArrayList<Integer>();
    String[] ids = SettingManager.getInstance().getString("key_push_info_id_list", "").split(ID_LIST_SPLITER);
    if (ids.length > 0)
    {
      // The loop walks backward from the end of the space-separated list, so later entries come
      // first. Tokens that fail to parse, including the single empty token of an unset value, are
      // skipped. Stored 5 7 5 9 with a limit of 2 returns [9, 5].
      int i = ids.length - 1;
      while (i >= 0)
      {
        try
        {
          int id = Integer.parseInt(ids[i]);
          if (!idList.contains(Integer.valueOf(id)))
          {
            idList.add(Integer.valueOf(id));
            // The limit is read again for each new id, and a limit of 0 or less still returns
            // after the first id.
            if (idList.size() >= getMaxUploadNum()) {
              return idList;
            }
          }
        }
        catch (Exception ignored) {}
        i -= 1;
      }
    }
    return idList;
  }
  
  public void start()
  {
    new OperationsPushEngine().sendRequest();
  }
}
