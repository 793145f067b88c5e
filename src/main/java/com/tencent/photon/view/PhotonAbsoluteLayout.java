/*
 * Lets an AbsoluteLayout take part in Photon's XML-driven view building as a view group. The
 * constructor gives the layout a generated control ID as its Android ID and keeps the parent's
 * params; load passes this view, the element and the name-to-view map to an AbsoluteLayoutParser,
 * and getParams supplies children with ContextParams bound to this layout's context.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.ContextParams;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.AbsoluteLayoutParser;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonAbsoluteLayout extends AbsoluteLayout implements IPhotonViewGroup {
	public PhotonAbsoluteLayout(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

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
		return new ContextParams(getContext());
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			// Built on first use, after the constructor has stored mParentParam, so the parser
			// sees the parent's params.
			mParser = new AbsoluteLayoutParser(mParentParam);
		}
		return mParser;
	}
	private AbsoluteLayoutParser mParser = null;
}
