/*
 * Holds process-wide state: the SDK context, the event controller and its dispatcher, a map from
 * page id to URL, and the selected server type. The constructor fetches the context, wires the
 * dispatcher to the controller, requests a mid with a callback and loads the stored server type;
 * the mid request and server type load are skipped when the context is null. getServerType reads
 * ServerTypeSetting, while getSeverAdress maps the cached mServerType to an address.
 */
package com.tencent.assistant.global;

import android.content.Context;

import com.oem.superapp.mid.api.MidService;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.module.UserCaptureInfo;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.supersdk.SDKInterfaceInner;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Collection;
import java.util.Map;

public class GlobalManager{

	private static GlobalManager mSelf;
	
    private Map<Integer, String> mPageUrlMap;
	
    private Context mContext;
                   
	private EventController mEventController;
	private EventDispatcher mEventDispatcher;
	
	/**
	 * Cached server type: 0, 1 and 2 select the online, test and alternate addresses in
	 * getSeverAdress.
	 */
	private int mServerType;
	
	public GlobalManager() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
		mServerType = 0;
		mContext = SDKInterfaceInner.getInstance().getContext();
		// The singleton is assigned before the init calls, so any construction, including a direct
		// public new, replaces the instance that self() returns.
		mSelf = this;
		this.mEventController = EventController.getInstance();
		this.mEventDispatcher = EventDispatcher.getInstance(mEventController);
		initMid(mContext);
		initServerAddress(mContext);
	}
	
	private void initMid(Context context){
		if(null != context){
			MidService.enableDebug(false);
			MidService.requestMid(context,new MidCallback(this));
		}
	}
	
	private void initServerAddress(Context context){
		if(null != context){
			mServerType = ServerTypeSetting.getInstance().getServerType();
		}
	}
	
	
	public static GlobalManager self() {
		if (mSelf == null) {
			mSelf = new GlobalManager();
		}
		return mSelf;
	}
	
	/**
	 * 
	 * <p>功能描述:</p>
	 * @return 应用的Context
	 */
	public Context getContext(){
		// Falls back to the SDK context when none was found at construction.
		if(mContext == null){
			return SDKInterfaceInner.getInstance().getContext();
		}
		return mContext;
	}
	
	
	/**
	 * 
	 * <p>功能描述:保存页面Url</p>
	 * @param pageUrlMap 
	 */
	public void savePageUrl( Map<Integer, String> pageUrlMap ) {
		mPageUrlMap = pageUrlMap;
	}
	
	
	/**
	 * 
	 * <p>功能描述:获取所有页面Url</p>
	 * 
	 * @return Collection<String>
	 */
	public Collection<String> getAllPageUrls() {
		// Returns the map's live values view, or null before savePageUrl is called; the map is
		// stored exactly as passed.
		return mPageUrlMap != null ? mPageUrlMap.values() : null;
	}
	
	/**
	 * 
	 * <p>功能描述:根据页面id获取页面Url</p>
	 * @param pageId
	 * @return String
	 */
	public String getPageUrl( int pageId ) {
		return mPageUrlMap != null ? mPageUrlMap.get(pageId) : null;
	}
	
	/**
	 * 
	 * <p>功能描述:获取事件控制器,注册事件监听</p>
	 * @return 事件控制器
	 */
	public EventController getEventController() {
		return this.mEventController;
	}
	
	/**
	 * 
	 * <p>功能描述:获取全局事件分发器</p>
	 * @return 全局事件分发器
	 */
	public EventDispatcher getEventDispatcher() {
		return this.mEventDispatcher;
	}
	
	/**
	 * <p>功能描述:获取serverType</p>
	 */
	public int getServerType(){
		// Reads ServerTypeSetting on every call instead of mServerType, so it reflects the stored
		// value.
		return ServerTypeSetting.getInstance().getServerType();
	}
	
	/**
	 * Same as setServerType, but without clearing UserCaptureInfo.
	 */
	public void setServerTypeDebugMode(int type){
		if(mServerType != type){
			mServerType = type;
			ServerTypeSetting.getInstance().setServerType(mServerType);
		}
	}
	
	public void setServerType(int type){
		// Only a changed type is stored, followed by clearing a new UserCaptureInfo; passing the
		// current type does nothing.
		if(mServerType != type){
			mServerType = type;
			ServerTypeSetting.getInstance().setServerType(mServerType);
			UserCaptureInfo mUserCaptureInfo = new UserCaptureInfo();
			mUserCaptureInfo.clear();
		}
	}
	
	/**
	 * 
	 * <p>功能描述: 获取服务器地址</p>
	 */
    public String getSeverAdress()
    {
        // For example, an mServerType of 1 returns TEST; any value outside 0 to 2 keeps ONLINE.
        String serverAdress=ServerAddress.ONLINE;
        switch (mServerType) {
            case 0:
                serverAdress=ServerAddress.ONLINE;
                break;
            case 1:
                serverAdress=ServerAddress.TEST;
                break;
            case 2:
                serverAdress=ServerAddress.ALTERNATE;
                break;
            default:
                break;
        }
        return serverAdress;
    }
}
