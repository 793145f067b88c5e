/*
 * The push server's limits: pushes shown a day and push ids sent back.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceStruct;

public final class PushConfig extends JceStruct {
    public int pushShowDayLimit;
    public int uploadPushIdNum;
}
