/*
 * Asks the push server for operations pushes, sending the ids already shown. The push server is
 * the host's and can't be had here, so the request goes nowhere and no push comes back.
 */
package com.tencent.assistant.push;

import com.tencent.assistant.utils.Logger;

public class OperationsPushEngine {
    public void sendRequest() {
        Logger.info("OperationsPushEngine", "push request with ids "
                + OperationsPushManager.getInstance().getPushMessageIdListToServer());
    }
}
