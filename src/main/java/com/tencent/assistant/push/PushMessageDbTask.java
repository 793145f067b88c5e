/*
 * Records a push from the server, unless its app is installed: its id joins the stored id list
 * (the last ten kept) and it is reported as shown.
 */
package com.tencent.assistant.push;

import com.tencent.assistant.global.SettingManager;
import com.tencent.assistant.protocol.jce.SuperAppSDK.OperatePushItem;

public class PushMessageDbTask implements Runnable {
    private final OperationsPushManager manager;
    private final OperatePushItem item;

    public PushMessageDbTask(OperationsPushManager manager, OperatePushItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        if (manager.hasInstalled(item)) {
            return;
        }
        String ids = (SettingManager.getInstance().getString("key_push_info_id_list", "") + " " + item.id).trim();
        String[] list = ids.split(" ");
        if (list.length > 10) {
            ids = ids.substring(ids.indexOf(' ') + 1);
        }
        SettingManager.getInstance().setValue("key_push_info_id_list", ids);
        manager.reportBrowser(item);
    }
}
