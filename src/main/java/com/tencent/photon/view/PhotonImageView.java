/*
 * Wraps an ImageView as a Photon leaf view filled in from an XML element. The view ID comes from
 * IdGenerator at construction, and load forwards this view, the element and the name-to-view map
 * to an ImageViewParser that is built lazily with the params given to the constructor.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.ImageViewParser;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

import org.w3c.dom.Element;

public class PhotonImageView extends ImageView implements IPhotonView {

	public PhotonImageView(Context context, PhotonParams context_param) {
		super(context);
		// dalvik class-verification hack
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}

		// Calling getID here caches mControlID, so later getID calls return the same number the
		// view was given as its Android ID.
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
			mParser = new ImageViewParser(mParentParam);
		}
		return mParser;
	}
	private ImageViewParser mParser = null;
}
