/*
 * Turns the Midas SDK's pay callbacks into PluginResult values for the caller's handler, which may
 * be null.
 */
package com.dornero.android.msdk;

import com.idsky.lib.plugin.PluginResult;
import com.idsky.lib.plugin.PluginResultHandler;
import com.s1.lib.log.SdkLog;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

final class MidasPayCallbackAdapter
  implements IAPMidasPayCallBack
{
  final Midas midas;
  final PluginResultHandler callback;

  MidasPayCallbackAdapter(Midas midas, PluginResultHandler callback)
  {
    this.midas = midas;
    this.callback = callback;
  }

  /**
   * Logs each response field first. Result code 0 with pay state 0 reports OK with the SDK's
   * message. Result code 0 with any other pay state reports nothing. Every other result code
   * reports a generic "pay failed" error.
   */
  @Override
  public final void MidasPayCallBack(APMidasResponse response)
  {
    SdkLog.info(Midas.TAG, "UnipayCallBack \n\nresultCode = " + response.resultCode + "\npayChannel = " + response.payChannel + "\npayState = " + response.payState + "\nproviderState = " + response.provideState + "\nsavetype = " + response.extendInfo + "\nresultMsg = " + response.resultMsg);
    switch (response.resultCode)
    {
    default:
      if (this.callback != null)
        this.callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "pay failed"));
      break;
    case 0:
      if ((response.payState != 0) || (this.callback == null))
        break;
      this.callback.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, response.resultMsg));
    }
  }

  /**
   * A login request from Midas is reported as an error; no login is started here.
   */
  @Override
  public final void MidasPayNeedLogin()
  {
    if (this.callback != null)
      this.callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "MidasPayNeedLogin"));
  }
}
