/*
 * Wraps a LinearLayout as a Photon view group built from an XML element. The constructor assigns a
 * generated ID as the Android view ID and keeps the parent's params for a lazily created
 * LinearLayoutParser, which load drives with this layout, the element and the name-to-view map.
 * getParams returns fresh LinearLayoutParams on this layout's context for its children.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.LinearLayoutParams;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.LinearLayoutParser;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonLinearLayout extends LinearLayout implements IPhotonViewGroup {
	public PhotonLinearLayout(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		this.setId(this.getID());
		this.mParentParam = context_param;
	}

	public int getID() {
		// Zero marks an unassigned ID; the first call parses the next IdGenerator value and later
		// calls return the cached one.
		if (mControlID == 0) {
			mControlID = Integer.parseInt(IdGenerator.getInstance().nextId());
		}
		return mControlID;
	}

	int mControlID = 0;
	public View getView() {
		return this;
	}

	@Override
	public PhotonParams getParams() {
		return new LinearLayoutParams(getContext());
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new LinearLayoutParser(mParentParam);
		}
		return mParser;
	}
	private LinearLayoutParser mParser = null;
}
