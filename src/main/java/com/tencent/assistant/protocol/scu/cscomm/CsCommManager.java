/*
 * Loads the superapp_base native library when the class is first used, then calls the native
 * startAuthComm with the app context and the auth id and key from GlobalConfig. Every other native
 * method here runs in that library, so it must have loaded before any of them is called. A
 * synchronized getInstance hands out a lazily created shared instance. A static helper copies a
 * single asset file or a whole asset folder to a path on disk.
 */
package com.tencent.assistant.protocol.scu.cscomm;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.global.GlobalConfig;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.utils.NativeLoader;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CsCommManager
{
  private static final String TAG = "superapp_cscomm";
  private static CsCommManager instance = null;
  private boolean isIniting = false;
  
  /**
   * Runs once, when the class is initialised. If loading or the first startAuthComm throws, a
   * second attempt loads the library by absolute path from superApp_lib under the app's data
   * directory and calls startAuthComm again. If that also throws, the error is only logged and
   * initialisation still completes, so a later native call throws UnsatisfiedLinkError.
   */
  static
  {
    Log.i("superapp_cscomm", "load superapp_base lib");
    try
    {
      System.loadLibrary("superapp_base");
      int ret = startAuthComm(GlobalManager.self().getContext(), GlobalConfig.getAuthId(), GlobalConfig.getAuthKey());
      Log.i("superapp_cscomm", "startAuthComm ret = " + ret);
    }
    catch (Throwable loadError)
    {
      // Fall back to the copy of the library under the app's data directory
      try
      {
        // The flag is raised before the fallback load, so it stays set even if that load then
        // fails.
        NativeLoader.setLoadFromAppPath(true);
        Log.i("superapp_cscomm", "load superapp_base.so failed, load form appself's path");
        System.load(GlobalManager.self().getContext().getApplicationInfo().dataDir + "/superApp_lib/" + "lib" + "superapp_base" + ".so");
        startAuthComm(GlobalManager.self().getContext(), GlobalConfig.getAuthId(), GlobalConfig.getAuthKey());
      }
      catch (Throwable fallbackError)
      {
        Log.e("superapp_cscomm", "load superapp_base.so failed : ", fallbackError);
      }
    }
  }
  
  public CsCommManager()
  {
    if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled)) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  public static void buglyLog(String message)
  {
    Log.i("superapp_cscomm", "buglyLog native log msg = " + message);
    com.oem.superapp.mid.util.CommonUtil.log("superapp_cscomm", message);
  }
  
  public static native void clearAuthTicket();
  
  // Copies an asset file, or an asset directory recursively, to the target path
  public static void copyFilesFassets(Context context, String assetPath, String targetPath)
  {
    try
    {
      String[] children = context.getAssets().list(assetPath);
      // AssetManager.list returns an empty array for a plain file, so an empty result is copied as
      // a file. An empty asset folder also takes this branch, and its open failure is caught
      // below.
      if (children.length <= 0)
      {
        InputStream input = context.getAssets().open(assetPath);
        FileOutputStream output = new FileOutputStream(new File(targetPath));
        byte[] buffer = new byte['Ѐ'];
        for (;;)
        {
          int read = input.read(buffer);
          if (read == -1) {
            break;
          }
          output.write(buffer, 0, read);
        }
        output.flush();
        input.close();
        output.close();
        return;
      }
      // A folder is mirrored by creating the target directory and recursing once per child. Each
      // recursive call has its own catch, so a child that fails is skipped while its siblings
      // still run.
      new File(targetPath).mkdirs();
      int count = children.length;
      int j = 0;
      while (j < count)
      {
        String child = children[j];
        copyFilesFassets(context, assetPath + "/" + child, targetPath + "/" + child);
        j += 1;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Creates the instance under the class lock on first call. The constructor is public, so other
   * instances can still be made directly.
   */
  public static synchronized CsCommManager getInstance()
  {
    if (instance == null) {
      instance = new CsCommManager();
    }
    return instance;
  }
  
  private void initAPI()
  {
    String dir = GlobalManager.self().getContext().getApplicationContext().getFilesDir().toString() + "/" + "armeabi";
    dir = dir + "/";
  }
  
  private void initAssetsFile()
  {
    Context context = GlobalManager.self().getContext();
    String dir = context.getApplicationContext().getFilesDir().toString() + "/" + "armeabi";
    dir = dir + "/";
    try
    {
      context.getApplicationContext().getAssets().list("armeabi");
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static native int startAuthComm(Context context, String authId, String authKey);
  
  public static native void stopAuthComm();
  
  public native int decryptResponse(PkgRsp pkgRsp, Response response);
  
  public native int encryptRequest(Request request, PkgReq pkgReq);
}
