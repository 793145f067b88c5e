/*
 * Lazily created, synchronized singleton that forwards debug actions: server type and mid come
 * from GlobalManager and GlobalInfo, and log lines go to an optional callback.
 */
package com.tencent.assistant.debug;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public class DebugManager {

	protected static DebugManager sInstance = null;
	
	private SuperAppDebugCallback mDebugCallback;
	
	public synchronized static DebugManager getInstance() {
		if(sInstance == null) {
			sInstance = new DebugManager();
		}
		return sInstance;
	}

	/**
	 * 私有构造器
	 */
	private DebugManager() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	
	public synchronized void setDebugCallback(SuperAppDebugCallback callback) {
		mDebugCallback = callback;
	}
	
	/**
	 * Delegates to GlobalManager.setServerType, which acts only when the type differs from the one
	 * it has cached.
	 */
	public void setServerType(int type)
	{
		GlobalManager.self().setServerType(type);
	}
	
	/**
	 * <p>功能描述:获取serverType</p>
	 */
	public int getServerType()
	{
		return GlobalManager.self().getServerType();
	}
	
	
	/**
	 * 
	 * <p>功能描述:获取mid</p>
	 */
	public String getMid() {
		return com.tencent.assistant.global.GlobalInfo.getMid();
	}
	
	
	/**
	 * The message is dropped when no callback has been set.
	 */
	public void printUILog(String s) {
		if(mDebugCallback != null) {
			mDebugCallback.SuperAppPrintLog(s);
		}
	}



    public void setAutoPushInstall(boolean isSilent){
    }

}
