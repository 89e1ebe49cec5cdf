/*
 * Handles the server's Midas pay-token response. A JSON reply with ret 0 carries url_params, which
 * start the Midas payment. Any other reply, a parse failure or a failed request ends with an error
 * result.
 */
package com.dornero.android.msdk;

import com.idsky.lib.plugin.PluginResult;
import com.idsky.lib.plugin.PluginResultHandler;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

import java.util.Map;

import org.json.JSONObject;

final class PayTokenCallback
  implements RequestCallback
{
  final Midas midas;
  final Map payParams;
  final Map userParams;
  final PluginResultHandler callback;

  PayTokenCallback(Midas midas, Map payParams, Map userParams, PluginResultHandler callback)
  {
    this.midas = midas;
    this.payParams = payParams;
    this.userParams = userParams;
    this.callback = callback;
  }

  @Override
  public final void onError(ServerError error)
  {
    if (this.callback != null)
      this.callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, error.toString()));
  }

  /**
   * msg starts as the raw response, so a non-zero ret reports the server's full text: {"ret":1001}
   * yields an error carrying that whole string. A parse failure replaces it with the exception
   * message.
   */
  @Override
  public final void onResponse(Object obj)
  {
    String msg = obj.toString();
    try
    {
      JSONObject jsonObj = new JSONObject(obj.toString());
      if (jsonObj.getInt("ret") == 0)
      {
        String tokenUrl = jsonObj.getString("url_params");
        this.midas.callMidasPay(tokenUrl, this.payParams, this.userParams, this.callback);
        // Returning here skips the error report below; the payment outcome comes later from
        // MidasPayCallbackAdapter.
        return;
      }
    }
    catch (Exception e)
    {
      msg = e.getMessage();
      e.printStackTrace();
    }
    if (this.callback != null)
      this.callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, msg));
  }
}
