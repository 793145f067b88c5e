/*
 * Wraps a TextView as a Photon leaf view filled in from an XML element. The constructor sets a
 * generated control ID as the Android view ID and keeps the parent's params, which a
 * TextViewParser created on first use receives; load passes it this view, the element and the
 * name-to-view map and returns its result.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.parser.TextViewParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonTextView extends TextView implements IPhotonView {
	public PhotonTextView(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		// getID caches mControlID here, so later getID calls match the Android ID set now.
		this.setId(this.getID());
		this.mParentParam = context_param;
	}

	public int getID() {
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
			mParser = new TextViewParser(mParentParam);
		}
		return mParser;
	}
	private TextViewParser mParser = null;
}
