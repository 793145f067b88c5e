/*
 * Callbacks for the SD card being mounted or no longer mounted.
 */
package com.tencent.assistant.manager;

public interface SdCardListener {
    void onMounted();

    void onUnmounted();
}
