/*
 * Plain holder for the label, text color string and background asset path that DownloadButton
 * computes for one state and applies together.
 */
package com.tencent.assistant.component;

import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;
import com.tencent.assistant.patch.PatchSwitch;

final class ButtonRes {
	public String textColor;
	public String bgBitmap;
	public String text;

	ButtonRes() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
