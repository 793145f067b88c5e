/*
 * Wraps an ImageButton as a Photon leaf view configured from an XML element. The constructor sets
 * a generated control ID as the Android view ID and stores the parent's params; load hands this
 * button, the element and the shared name-to-view map to an ImageButtonParser created on first
 * use, and returns whether parsing succeeded.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.ImageButtonParser;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonImageButton extends ImageButton implements IPhotonView {

	public PhotonImageButton(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		this.setId(this.getID());
		this.mParentParam = context_param;
	}

	public int getID() {
		// Zero means unassigned, so the next IdGenerator value is parsed once and reused; a
		// non-numeric value makes parseInt throw.
		if (mControlID == 0) {
			mControlID = Integer.parseInt(IdGenerator.getInstance().nextId());
		}
		return mControlID;
	}

	int mControlID = 0;
	public View getView() {
		return this;
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new ImageButtonParser(mParentParam);
		}
		return mParser;
	}
	private ImageButtonParser mParser = null;
}
