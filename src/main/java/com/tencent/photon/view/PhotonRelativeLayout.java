/*
 * Wraps a RelativeLayout as a Photon view group configured from an XML element. Construction sets
 * a generated control ID as the view ID and stores the parent's params; load delegates to a
 * RelativeLayoutParser made on first use from those params, and getParams gives children
 * RelativeLayoutParams over this layout's context.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.param.RelativeLayoutParams;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.parser.RelativeLayoutParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonRelativeLayout extends RelativeLayout implements IPhotonViewGroup {
	public PhotonRelativeLayout(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		// getID runs before mParentParam is set, which works because it only touches mControlID
		// and IdGenerator; the parser is created later, once the params are in place.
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

	@Override
	public PhotonParams getParams() {
		return new RelativeLayoutParams(getContext());
	}
	
	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new RelativeLayoutParser(mParentParam);
		}
		return mParser;
	}
	private RelativeLayoutParser mParser = null;
}
