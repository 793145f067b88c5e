/*
 * Writes the SDK's reports to the log; sending them to the statistics server is the host's part.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.st.model.PushReport;
import com.tencent.assistant.st.model.StatInfo;
import com.tencent.assistant.utils.Logger;

public class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() {
        return instance;
    }

    public void report(PushReport report) {
        Logger.info("StatReporter", "push " + report.actionId + " at " + report.reportTime);
    }

    public void report(StatInfo statInfo, int type) {
        Logger.info("StatReporter", "stat " + type + " push " + statInfo.pushId);
    }
}
