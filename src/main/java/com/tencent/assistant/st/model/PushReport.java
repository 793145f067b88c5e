/*
 * The report of an acted-on push: its StatInfo, the time and the action.
 */
package com.tencent.assistant.st.model;

public class PushReport {
    public StatInfo statInfo;
    public String reportTime;
    public int actionId;

    public static PushReport fromStatInfo(StatInfo statInfo) {
        PushReport report = new PushReport();
        report.statInfo = statInfo;
        return report;
    }
}
