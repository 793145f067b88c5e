/*
 * Wraps a TXImageView as a Photon leaf view configured from an XML element. Its generated control
 * ID becomes the Android view ID at construction, and load forwards this view, the element and the
 * name-to-view map to a TXImageViewParser built lazily with the parent's params, returning the
 * parser's result.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.parser.TXImageViewParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonTXImageView extends TXImageView implements IPhotonView {

	public PhotonTXImageView(Context context, PhotonParams context_param) {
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

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		// Created on the first getParser or load call and reused after, so one parser instance
		// serves every load of this view.
		if (mParser == null) {
			mParser = new TXImageViewParser(mParentParam);
		}
		return mParser;
	}
	private TXImageViewParser mParser = null;
}
