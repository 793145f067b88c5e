/*
 * Wraps a TXExpandableListView as a Photon view group built from an XML element. The constructor
 * assigns a generated ID as the Android view ID and keeps the parent's params; load runs an
 * ExpandableListParser, created on first use with those params, over this list, the element and
 * the name-to-view map, while getParams hands children ExpandableListParams on the list's context.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.ExpandableListParams;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.ExpandableListParser;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonTXExpandableListView extends TXExpandableListView implements IPhotonViewGroup {

	public PhotonTXExpandableListView(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		this.setId(this.getID());
		this.mParentParam = context_param;
	}

	public int getID() {
		// Parsed once and cached; zero marks unassigned, so a generated 0 would cause a fresh
		// fetch on the next call.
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
		return new ExpandableListParams(getContext());
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		return this.getParser().parse(this, view_layout, nameToView);
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new ExpandableListParser(mParentParam);
		}
		return mParser;
	}
	private ExpandableListParser mParser = null;
}
