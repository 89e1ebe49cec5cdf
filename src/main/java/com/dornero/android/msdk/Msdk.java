/*
 * Login plugin that wraps the MSDK platform. initMsdk configures it from SDK config values when
 * the host activity calls onCreate. The other activity lifecycle methods are forwarded to
 * WGPlatform. Login, logout, the local-login check and the wake-up listener are delegated to the
 * MsdkUserManager singleton. Initialization happens only in onCreate, which also installs the
 * platform observer and passes the launching intent to the platform.
 */
package com.dornero.android.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.HandlerResult;
import com.s1.lib.plugin.PluginResultHandler2;
import com.s1.lib.plugin.leisure.interfaces.LoginAbstract;
import com.s1.lib.plugin.leisure.interfaces.MsdkLoginInterface;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;

import java.util.Map;

public class Msdk extends LoginAbstract
  implements MsdkLoginInterface
{
  private static final String TAG = Msdk.class.getSimpleName();

  private void initMsdk(Activity activity)
  {
    // When MSDK reports a duplicate game activity, this one is finished and left uninitialized.
    if (WGPlatform.IsDifferentActivity(activity))
    {
      Log.d(TAG, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
      activity.finish();
      return;
    }
    MsdkBaseInfo mi = new MsdkBaseInfo();
    // The five values are read from SDK config by key and passed as they are to
    // WGPlatform.Initialized.
    mi.qqAppId = SkynetCore.getInstance(activity).getConfigValue("qq_app_id");
    mi.qqAppKey = SkynetCore.getInstance(activity).getConfigValue("qq_app_key");
    mi.wxAppId = SkynetCore.getInstance(activity).getConfigValue("weixin_app_id");
    mi.msdkKey = SkynetCore.getInstance(activity).getConfigValue("msdk_key");
    mi.offerId = SkynetCore.getInstance(activity).getConfigValue("msdk_offer_id");
    WGPlatform.Initialized(activity, mi);
    WGPlatform.WGSetPermission(16777215);
    WGPlatform.WGSetObserver(new PlatformObserver());
    // The launching intent is handed over after setup; intents that arrive later reach the
    // platform through onNewIntent.
    WGPlatform.handleCallback(activity.getIntent());
  }

  @Override
  protected void onInitialize(Context context)
  {
  }

  /**
   * Only checks that the WGPlatform class can be found, without initializing it.
   */
  public boolean isEnable()
  {
    try
    {
      Class.forName("com.tencent.msdk.api.WGPlatform", false, Msdk.class.getClassLoader());
      return true;
    }
    catch (ClassNotFoundException cnf)
    {
      Log.d(TAG, "msdk no found.");
    }
    return false;
  }

  @Override
  public void login(Activity activity, String action, PluginResultHandler2 callback)
  {
  }

  @Override
  public void login(Activity activity, int flag, Map<String, Object> params, UserInterface.LoginListener listener)
  {
    MsdkUserManager.getInstance().login(flag, listener);
  }

  @Override
  public void logout(Activity activity)
  {
    MsdkUserManager.getInstance().logout();
  }

  /**
   * Adapts a LoginListener to HandlerResult. Cancel and success map directly, while an error
   * passes only its code and drops the message string.
   */
  @Override
  public void checkMsdkLogin(final PluginResultHandler2 callback)
  {
    MsdkUserManager.getInstance().loginWithLocal(new UserInterface.LoginListener()
    {
      @Override
      public void onCancel()
      {
        if (callback != null)
          callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.CANCEL));
      }

      @Override
      public void onComplete(Object obj)
      {
        if (callback != null)
          callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.OK, obj));
      }

      @Override
      public void onError(int code, String str)
      {
        if (callback != null)
          callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, Integer.valueOf(code)));
      }
    });
  }

  /**
   * Static, so a wake-up listener can be set before any Msdk instance exists; it is passed to the
   * MsdkUserManager singleton.
   */
  public static void setMsdkWakeupListener(MsdkLoginInterface.WakeupListener listener)
  {
    MsdkUserManager.getInstance().setWakeupListener(listener);
  }

  public void onCreate(Activity activity)
  {
    initMsdk(activity);
  }

  public void onRestart(Activity activity)
  {
    WGPlatform.onRestart();
  }

  public void onNewIntent(Intent intent)
  {
    WGPlatform.handleCallback(intent);
  }

  public void onResume(Activity activity)
  {
    WGPlatform.onResume();
  }

  public void onPause(Activity activity)
  {
    WGPlatform.onPause();
  }

  public void onStop(Activity activity)
  {
    WGPlatform.onStop();
  }

  /**
   * Unlike the other forwarded lifecycle calls, destruction passes the activity to the platform.
   */
  public void onDestroy(Activity activity)
  {
    WGPlatform.onDestory(activity);
  }
}
