/*
 * Runs a scheduled job named by its class: a Runnable made with its no-argument constructor.
 */
package com.tencent.assistant.timer;

import com.tencent.assistant.utils.Logger;

public class ScheduleJobDispatcher {
    public void dispatch(String jobClass) {
        try {
            ((Runnable) Class.forName(jobClass).newInstance()).run();
        } catch (Exception e) {
            Logger.info("ScheduleJobDispatcher", "no job " + jobClass + ": " + e);
        }
    }
}
