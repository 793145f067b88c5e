/*
 * Carries a state from DownloadButton.onAppStateChange to the handler that runs the posted task,
 * where run applies it through updateStateBtn on the button given at construction.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.download.DownloadConst.AppState;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

final class UpdateStateRunnable implements Runnable {

	/**
	 * Written by the button before each post and read when run executes.
	 */
	AppState state;
	private DownloadButton button ;

	UpdateStateRunnable(DownloadButton button){
		this.button = button;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public final void run() {
		button.updateStateBtn(state);
	}

}
