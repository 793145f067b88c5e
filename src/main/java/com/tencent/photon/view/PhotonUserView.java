/*
 * Lets a layout element name any View class to instantiate by reflection. The constructor only
 * stores the context and parent params; load reads the element's class attribute, builds that
 * class through its public constructor taking a Context, gives the resulting view a generated
 * control ID, and then runs a UserViewParser over it. getView returns null until such a view has
 * been created.
 */
package com.tencent.photon.view;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.photon.param.PhotonParams;
import com.tencent.photon.parser.PhotonParser;
import com.tencent.photon.parser.UserViewParser;
import com.tencent.photon.utils.IdGenerator;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.w3c.dom.Element;

public class PhotonUserView implements IPhotonView {
	public PhotonUserView(Context context, PhotonParams context_param) {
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
		return mView;
	}

	public boolean load(Element view_layout, Map<String, IPhotonView> nameToView) {
		boolean ret = false;
		if (view_layout == null) {
			ret = false;
		} else {
			String class_name = view_layout.getAttribute("class");
			// Element.getAttribute returns an empty string, not null, for an absent attribute, so
			// the empty-name check below is the one that rejects a missing class.
			if (class_name == null) {
				ret = false;
			} else if (class_name.compareToIgnoreCase("") == 0) {
				ret = false;
			} else {
				try {
					Class<?> cls = Class.forName(class_name);
					Class<?>[] params = { Context.class };
					Constructor<?> userViewFunc = cls.getConstructor(params);
					Object userViewObject = userViewFunc.newInstance(new Object[] { mContext });
					// An object that is not a View is rejected with false and mView stays
					// unchanged.
					if (userViewObject instanceof View) {
						mView = (View) userViewObject;
						mView.setId(this.getID());
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				ret = this.getParser().parse(this, view_layout, nameToView);
			}
		}
		return ret;
	}

	private PhotonParams mParentParam = null;
	
	public PhotonParser getParser() {
		if (mParser == null) {
			mParser = new UserViewParser(mParentParam);
		}
		return mParser;
	}
	private UserViewParser mParser = null;
	
	private Context mContext = null;
	private View mView = null;
}
