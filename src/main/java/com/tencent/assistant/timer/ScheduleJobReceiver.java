/*
 * Routes the schedule-job broadcast to a ScheduleJobDispatcher, keyed by the job class name
 * carried in an extra. On boot, connectivity change or screen-on it starts OperationsPushManager.
 * Any throwable is caught and printed, including the one raised for a null action.
 */
package com.tencent.assistant.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.push.OperationsPushManager;
import com.tencent.assistant.utils.Logger;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Calendar;

public class ScheduleJobReceiver
  extends BroadcastReceiver
{
  /**
   * Created on the first schedule-job broadcast and reused only while this receiver instance
   * exists.
   */
  private ScheduleJobDispatcher jobScheduler;

  public ScheduleJobReceiver()
  {
    // Touches AntiLazyLoad only when class verification is switched on
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.debug("ScheduleJobReceiver", "onReceive, action:" + intent.getAction());
    try
    {
      String action = intent.getAction();
      // A null action throws here and is caught by the Throwable handler.
      if (action.equals("com.tentcent.superapp.action.SCHEDULE_JOB"))
      {
        String jobClass = intent.getStringExtra("com.tentcent.superapp.key.SCHEDULE_JOB");
        Logger.debug("ScheduleJobReceiver", "on receive,action:" + action + ",this:" + this + ",clazz:" + jobClass + "  second = " + Calendar.getInstance().get(Calendar.SECOND));
        // A missing or empty class name skips dispatch entirely.
        if (!TextUtils.isEmpty(jobClass))
        {
          if (this.jobScheduler == null) {
            this.jobScheduler = new ScheduleJobDispatcher();
          }
          this.jobScheduler.dispatch(jobClass);
        }
      }
      else
      {
        // All three system actions lead to the same start call.
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
          OperationsPushManager.getInstance().start();
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
          OperationsPushManager.getInstance().start();
        } else if (action.equals("android.intent.action.SCREEN_ON")) {
          OperationsPushManager.getInstance().start();
        }
      }
    }
    catch (Throwable e)
    {
      // Catching Throwable keeps a failing job or dispatcher from escaping onReceive.
      e.printStackTrace();
    }
  }
}
