/*
 * Adapts a WebViewContainer to the Photon view-group interface without being a View itself. The
 * container is created inside load, which also gives its view the generated control ID and then
 * runs a WebViewParser built from the parent's params, so getView and getParams depend on load
 * having run first; before that mView is null.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.oem.superapp.js.component.WebViewContainer;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.ContextParams;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.parser.UserViewParser;
import com.tencent.photon.parser.WebViewParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonTXWebView implements IPhotonViewGroup {
	public PhotonTXWebView(Context context, PhotonParams context_param) {
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
		mContext = context;
		mParentParam = context_param;
	}

	public int getID() {
		if (mControlID == 0) {
			mControlID = Integer.parseInt(IdGenerator.getInstance().nextId());
		}
		return mControlID;
	}

	int mControlID = 0;
	public View getView() {
		return mView.getView();
	}

	@Override
	public PhotonParams getParams() {
		return new ContextParams(mView.getView().getContext());
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		boolean ret = false;
		// Each load makes a new container, replacing any earlier one, and the ID is set only now
		// rather than in the constructor because no view exists until this point.
		mView = new WebViewContainer(null);
		if(null == mView) {
			ret = false;
		} else {
			mView.getView().setId(this.getID());
			ret = this.getParser().parse(this, view_layout, nameToView);
		}
		return ret;
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new WebViewParser(mParentParam);
		}
		return mParser;
	}
	private UserViewParser mParser = null;
	
	private Context mContext = null;
	private WebViewContainer mView = null;
}
