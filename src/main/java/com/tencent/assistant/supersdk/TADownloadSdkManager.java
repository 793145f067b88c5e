/*
 * Lazily built singleton that forwards each public call by reflection to the getInstance object of
 * the class named in mStrInnerClass, resolving it by name on every call. Most forwards first run
 * loadPatch, so PatchSwitch loads once a context is known. Each reflective failure is caught and
 * printed: calls quietly do nothing, and getters return null or false. setContext keeps the
 * application context that later loadPatch calls fall back on when they have none of their own.
 */
package com.tencent.assistant.supersdk;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.patch.PatchSwitch;

import java.util.ArrayList;

public class TADownloadSdkManager
{
  protected static TADownloadSdkManager sInstance = null;
  /**
   * Set by the first setContext call with a non-null context and never replaced afterwards.
   */
  private Context mContext;
  /**
   * Resolved with Class.forName on each call, so a missing inner class only shows up as caught,
   * printed exceptions.
   */
  private String mStrInnerClass = "com.tencent.assistant.supersdk.SDKInterfaceInner";
  /**
   * Becomes true only after PatchSwitch.load has run; it stays false while no context is known, so
   * later calls retry.
   */
  private boolean mLoadedPatch = false;

  private synchronized void _initSDK(Context context, String first, String second, String third, ArrayList<Integer> options, SDKInitCallback callback)
  {
    try
    {
      // getMethod needs the declared parameter types exactly, e.g. ArrayList rather than List.
      Class[] parameterTypes = { Context.class, String.class, String.class, String.class, ArrayList.class, SDKInitCallback.class };
      Object[] arguments = { context, first, second, third, options, callback };
      Object innerObject = getInnerObject();
      // Skipped when the inner instance can't be obtained.
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("initSDK", parameterTypes).invoke(innerObject, arguments);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same steps as _initSDK, aimed at initSDKWithDebugMode.
   */
  private synchronized void _initSDKWithDebugMode(Context context, String first, String second, String third, ArrayList<Integer> options, SDKInitCallback callback)
  {
    try
    {
      Class[] parameterTypes = { Context.class, String.class, String.class, String.class, ArrayList.class, SDKInitCallback.class };
      Object[] arguments = { context, first, second, third, options, callback };
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("initSDKWithDebugMode", parameterTypes).invoke(innerObject, arguments);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private Object getInnerObject()
  {
    Object innerObject = null;
    try
    {
      Class[] parameterTypes = new Class[0];
      Object[] arguments = new Object[0];
      // Static method, so the receiver is null; returns null on any failure, and every caller
      // checks for that before forwarding.
      innerObject = Class.forName(this.mStrInnerClass).getMethod("getInstance", parameterTypes).invoke(null, arguments);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return innerObject;
  }
  
  /**
   * Synchronized on the class, so concurrent first calls still create only one instance.
   */
  public static synchronized TADownloadSdkManager getInstance()
  {
    if (sInstance == null) {
      sInstance = new TADownloadSdkManager();
    }
    return sInstance;
  }
  
  /**
   * Prefers the argument, then mContext; with both null nothing loads and the flag stays false.
   * For example, isInit before any setContext just tries again on a later call.
   */
  private synchronized void loadPatch(Context context)
  {
    if (!this.mLoadedPatch)
    {
      if (context != null)
      {
        PatchSwitch.getInstance().load(context);
        this.mLoadedPatch = true;
      }
      else if (this.mContext != null)
      {
        PatchSwitch.getInstance().load(this.mContext);
        this.mLoadedPatch = true;
      }
      else
      {
        this.mLoadedPatch = false;
      }
    }
  }
  
  /**
   * Returns the inner object's context, not mContext, and null when the inner object is
   * unavailable or the call fails.
   */
  public Context getContext()
  {
    Object result = null;
    try
    {
      Class[] parameterTypes = new Class[0];
      Object[] arguments = new Object[0];
      Object innerObject = getInnerObject();
      if (innerObject == null) {
        return null;
      }
      result = Class.forName(this.mStrInnerClass).getMethod("getContext", parameterTypes).invoke(innerObject, arguments);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return (Context)result;
  }
  
  public synchronized void initSDK(Context context, String first, String second, String third, ArrayList<Integer> options, SDKInitCallback callback)
  {
    Log.d("PatchTool", "initSDK");
    // Loads the patch with the caller's context, so initialisation works even if setContext was
    // never called.
    loadPatch(context);
    _initSDK(context, first, second, third, options, callback);
  }
  
  public synchronized void initSDKWithDebugMode(Context context, String first, String second, String third, ArrayList<Integer> options, SDKInitCallback callback)
  {
    Log.d("PatchTool", "initSDKWithDebugModeloadPatch");
    loadPatch(context);
    _initSDKWithDebugMode(context, first, second, third, options, callback);
  }
  
  public boolean isInit()
  {
    // Only mContext is available here, so the patch loads only after an earlier setContext.
    loadPatch(this.mContext);
    Object result;
    try
    {
      Object innerObject = getInnerObject();
      Class[] parameterTypes = new Class[0];
      Object[] arguments = new Object[0];
      if (innerObject == null) {
        return false;
      }
      result = Class.forName(this.mStrInnerClass).getMethod("isInit", parameterTypes).invoke(innerObject, arguments);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = null;
    }
    // Boolean TRUE becomes "true" and returns true; a null result becomes "null" and returns
    // false.
    return Boolean.parseBoolean(String.valueOf(result));
  }
  
  public void setContext(Context context)
  {
    // Only the first non-null context is kept, as its application context; the inner setContext
    // below still receives the argument as given.
    if ((this.mContext == null) && (context != null)) {
      this.mContext = context.getApplicationContext();
    }
    loadPatch(context);
    try
    {
      Class[] parameterTypes = new Class[1];
      parameterTypes[0] = Context.class;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("setContext", parameterTypes).invoke(innerObject, new Object[] { context });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void showSDKView(int viewType)
  {
    loadPatch(this.mContext);
    try
    {
      Class[] parameterTypes = new Class[1];
      // Integer.TYPE matches a primitive int parameter; Integer.class would fail the lookup.
      parameterTypes[0] = Integer.TYPE;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("showSDKView", parameterTypes).invoke(innerObject, new Object[] { Integer.valueOf(viewType) });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void startBatteryMonitor(BatteryConditionCallback callback)
  {
    loadPatch(this.mContext);
    try
    {
      Class[] parameterTypes = new Class[1];
      parameterTypes[0] = BatteryConditionCallback.class;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("startBatteryMonitor", parameterTypes).invoke(innerObject, new Object[] { callback });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Forwards two ints without calling loadPatch, unlike most other forwards here.
   */
  public void startLocalPush(int first, int second)
  {
    try
    {
      Class[] parameterTypes = new Class[2];
      parameterTypes[0] = Integer.TYPE;
      parameterTypes[1] = Integer.TYPE;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("startLocalPush", parameterTypes).invoke(innerObject, new Object[] { Integer.valueOf(first), Integer.valueOf(second) });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Same shape as startLocalPush, aimed at startOperatePush.
   */
  public void startOperatePush(int first, int second)
  {
    try
    {
      Class[] parameterTypes = new Class[2];
      parameterTypes[0] = Integer.TYPE;
      parameterTypes[1] = Integer.TYPE;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("startOperatePush", parameterTypes).invoke(innerObject, new Object[] { Integer.valueOf(first), Integer.valueOf(second) });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void stopBatteryMonitor()
  {
    loadPatch(this.mContext);
    try
    {
      Class[] parameterTypes = new Class[0];
      Object[] arguments = new Object[0];
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("stopBatteryMonitor", parameterTypes).invoke(innerObject, arguments);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void switchLog(boolean enabled)
  {
    loadPatch(this.mContext);
    try
    {
      Class[] parameterTypes = new Class[1];
      // Boolean.TYPE matches a primitive boolean parameter.
      parameterTypes[0] = Boolean.TYPE;
      Object innerObject = getInnerObject();
      if (innerObject != null) {
        Class.forName(this.mStrInnerClass).getMethod("switchLog", parameterTypes).invoke(innerObject, new Object[] { Boolean.valueOf(enabled) });
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
