/*
 * Payment plugin that charges through the Midas SDK using the current MSDK login. pay stores the
 * paying activity and calls loginPayPlatform, which picks Weixin or QQ and copies ids and tokens
 * from the MSDK login record. midasPay then asks the server for a pay token, and PayTokenCallback
 * calls callMidasPay, which opens the Midas UI on the stored activity. The caller's
 * PluginResultHandler is answered from the no-platform check, the token request or
 * MidasPayCallbackAdapter. getPayMethod describes the plugin for the payment menu.
 */
package com.dornero.android.msdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.idsky.lib.bean.PaymentMethod;
import com.idsky.lib.plugin.PluginResult;
import com.idsky.lib.plugin.PluginResultHandler;
import com.idsky.lib.plugin.interfaces.DynamicPaymentPlugin;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.PaymentListener;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerRequest;
import com.s1.lib.internal.SkynetCore;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Midas extends DynamicPaymentPlugin
  implements PaymentListener
{
  static final String TAG = Midas.class.getSimpleName();
  /**
   * Written by pay and read later by callMidasPay after the asynchronous token request, so a
   * second pay before the first token response arrives replaces it.
   */
  private Activity payActivity;

  /**
   * QQ logins use the pay token as openKey, and Weixin logins use the access token, each with its
   * own session id and type. Any other platform value leaves those three fields unset. payInfo
   * must hold "platform" as an Integer.
   */
  final void callMidasPay(String urlParams, Map<String, Object> params, Map<String, Object> payInfo, PluginResultHandler callback)
  {
    APMidasGoodsRequest req = new APMidasGoodsRequest();
    req.offerId = SkynetCore.getInstance().getConfigValue("msdk_offer_id");
    req.openId = ((String)payInfo.get("open_id"));
    req.pf = ((String)payInfo.get("pf"));
    req.pfKey = ((String)payInfo.get("pf_key"));
    int platform = ((Integer)payInfo.get("platform")).intValue();
    if (platform == WeGame.QQPLATID)
    {
      req.openKey = ((String)payInfo.get("pay_token"));
      req.sessionId = "openid";
      req.sessionType = "kp_actoken";
    }
    else if (platform == WeGame.WXPLATID)
    {
      req.sessionId = "hy_gameid";
      req.sessionType = "wc_actoken";
      req.openKey = ((String)payInfo.get("access_token"));
    }
    // Zone 1 here matches the zoneid=1 sent with the token request.
    req.zoneId = "1";
    req.tokenType = 1;
    req.acctType = "common";
    req.saveValue = "1";
    req.goodsTokenUrl = urlParams;
    req.isCanChange = false;
    req.extendInfo.isShowNum = false;
    APMidasPayAPI.launchPay(this.payActivity, req, new MidasPayCallbackAdapter(this, callback));
  }

  /**
   * Prefers the platform of the saved MSDK login. Without a Weixin or QQ login, it falls back to
   * whichever client is installed, Weixin first, and returns ePlatform_None when neither is.
   */
  @SuppressLint({"ShowToast"})
  private EPlatform getPayPlatform(Context context)
  {
    MsdkUserManager.getInstance();
    LoginRet record = new LoginRet();
    WGPlatform.WGGetLoginRecord(record);
    int platform = record.platform;
    return platform == WeGame.WXPLATID ? EPlatform.ePlatform_Weixin
        : platform == WeGame.QQPLATID ? EPlatform.ePlatform_QQ
        : WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin) ? EPlatform.ePlatform_Weixin
        : WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ) ? EPlatform.ePlatform_QQ
        : EPlatform.ePlatform_None;
  }

  /**
   * Any server environment other than 1 switches both the URL and the Midas SDK to test mode with
   * logging enabled, before the request goes out.
   */
  private void getMidasPayToken(Map<String, Object> payParams, Map<String, Object> payInfo, RequestCallback callback)
  {
    String url = SkynetConfig.midasPayUrl;
    if (1 != SkynetConfig.serverEnv)
    {
      url = SkynetConfig.midasPayTestUrl;
      APMidasPayAPI.setEnv("test");
      APMidasPayAPI.setLogEnable(true);
    }
    // Parameters travel in the query string of a GET with no body; ServerCallbackWrapper hands
    // both outcomes to the given callback.
    ServerRequest.send("GET", url + "?" + getPayTokenRequestParams(payParams, payInfo), null, 4353, null, new ServerCallbackWrapper(this, callback));
  }

  /**
   * Builds the query in a fixed key order, appending each value as it is, without URL encoding.
   */
  private String getPayTokenRequestParams(Map<String, Object> payParams, Map<String, Object> payInfo)
  {
    String offerId = SkynetCore.getInstance().getConfigValue("msdk_offer_id");
    // "order.price", when present, overrides "price"; whichever is used must be a non-null Float,
    // or the cast or unboxing fails.
    Float price = (Float)payParams.get("price");
    if (payParams.containsKey("order.price"))
      price = (Float)payParams.get("order.price");
    // The price is multiplied by ten for the pay item: a price of 6.0 gives 60.0 and a payItem of
    // "<id>*60.0*1".
    float appPrice = 10.0F * price.floatValue();
    String payItem = (String)payParams.get("id") + "*" + String.valueOf(appPrice) + "*1";
    String goodsName = (String)payParams.get("name");
    // The name must be non-null. Plus signs become dots, and then all whitespace is stripped:
    // "Gold Pack+1" ends up as goodsmeta "GoldPack.1*GoldPack.1".
    if (goodsName.contains("+"))
    {
      goodsName = goodsName.replace("+", ".");
    }
    String goodsMeta = goodsName + "*" + goodsName;
    String cleanGoodsMeta = goodsMeta;
    if (!TextUtils.isEmpty(goodsMeta))
      cleanGoodsMeta = Pattern.compile("\\s*|\t|\r|\n").matcher(goodsMeta).replaceAll("");
    StringBuilder sb = new StringBuilder();
    sb.append("app_metadata=");
    sb.append(payParams.get("order.id"));
    sb.append("&");
    sb.append("appid=");
    sb.append(offerId);
    sb.append("&");
    sb.append("goodsmeta=");
    sb.append(cleanGoodsMeta);
    sb.append("&");
    sb.append("openid=");
    sb.append((String)payInfo.get("open_id"));
    sb.append("&");
    sb.append("openkey=");
    sb.append((String)payInfo.get("access_token"));
    sb.append("&");
    sb.append("pay_token=");
    sb.append((String)payInfo.get("pay_token"));
    sb.append("&");
    sb.append("payitem=");
    sb.append(payItem);
    sb.append("&");
    sb.append("pf=");
    sb.append((String)payInfo.get("pf"));
    sb.append("&");
    sb.append("pfkey=");
    sb.append((String)payInfo.get("pf_key"));
    sb.append("&");
    sb.append("zoneid=");
    sb.append("1");
    // Only Weixin logins add weixin=1, as the final parameter.
    if (((Integer)payInfo.get("platform")).intValue() == WeGame.WXPLATID)
    {
      sb.append("&");
      sb.append("weixin=");
      sb.append("1");
    }
    return sb.toString();
  }

  /**
   * With no usable platform, a tip toast is shown on the UI thread and the callback receives an
   * error. Otherwise the login record is read again and its ids and tokens are gathered for the
   * payment.
   */
  private void loginPayPlatform(Activity activity, Map<String, Object> params, PluginResultHandler callback)
  {
    Map<String, Object> platformParams = null;
    EPlatform platform = getPayPlatform(activity);
    if (EPlatform.ePlatform_None == platform)
    {
      String tip = "未安装微信客户端";
      activity.runOnUiThread(new ToastRunnable(this, activity, tip));
      if (callback != null)
        callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "Weixin/QQ no install."));
    }
    else
    {
      MsdkUserManager.getInstance();
      LoginRet record = new LoginRet();
      WGPlatform.WGGetLoginRecord(record);
      Map<String, Object> currLoginInfo = new HashMap<String, Object>();
      currLoginInfo.put("open_id", record.open_id);
      currLoginInfo.put("user_id", record.user_id);
      currLoginInfo.put("platform", record.platform);
      currLoginInfo.put("pf", record.pf);
      currLoginInfo.put("pf_key", record.pf_key);
      // Token types 1 and 3 both fill access_token, and type 2 fills pay_token. When several
      // tokens share a key, the last one in the list wins; other types are ignored.
      for (TokenRet ret : record.token)
        switch (ret.type)
        {
        default:
          break;
        case 1:
          currLoginInfo.put("access_token", ret.value);
          break;
        case 2:
          currLoginInfo.put("pay_token", ret.value);
          break;
        case 3:
          currLoginInfo.put("access_token", ret.value);
        }

      if ((currLoginInfo == null) || (currLoginInfo.isEmpty()))
        onPayFailed(callback, "msdk no login");
      else
      {
        // Only these six keys go on to midasPay; user_id is left out.
        platformParams = new HashMap<String, Object>();
        platformParams.put("access_token", currLoginInfo.get("access_token"));
        platformParams.put("open_id", currLoginInfo.get("open_id"));
        platformParams.put("pay_token", currLoginInfo.get("pay_token"));
        platformParams.put("pf", currLoginInfo.get("pf"));
        platformParams.put("pf_key", currLoginInfo.get("pf_key"));
        platformParams.put("platform", currLoginInfo.get("platform"));
        midasPay(params, platformParams, callback);
      }
    }
  }

  private void midasPay(Map<String, Object> payParams, Map<String, Object> payInfo, PluginResultHandler callback)
  {
    getMidasPayToken(payParams, payInfo, new PayTokenCallback(this, payParams, payInfo, callback));
  }

  private void showToastTip(Activity activity, String tip)
  {
    activity.runOnUiThread(new ToastRunnable(this, activity, tip));
  }

  @Override
  public int getCreateOrderPoint(PaymentMethod method)
  {
    return 1;
  }

  @Override
  public long geNonce()
  {
    return 0L;
  }

  @Override
  public String getSign()
  {
    return null;
  }

  /**
   * Looks up the Midas API class without initializing it, so the check runs none of that class's
   * static initializers.
   */
  @Override
  public boolean isEnabled()
  {
    try
    {
      Class.forName("com.tencent.midas.api.APMidasPayAPI", false, Midas.class.getClassLoader());
      return true;
    }
    catch (ClassNotFoundException e)
    {
    }
    return false;

  }

  @Override
  public void onDestroy(Activity activity)
  {
    Log.d(TAG, "onDestroy activity:" + activity);
  }

  @Override
  public void onFail(Context context, int code, String message)
  {
  }

  @Override
  protected void onInitialize(Context context)
  {
  }

  @Override
  public void onPause(Activity activity)
  {
    Log.d(TAG, "onPause activity:" + activity);
  }

  @Override
  public void onResume(Activity activity)
  {
  }

  @Override
  public void onSuccuess(Context context, String message)
  {
  }

  /**
   * The activity that later launches Midas comes from the "context" entry of payParams and must be
   * an Activity. The SDK's current activity is used only for the platform check and the toast.
   */
  @Override
  public void pay(HashMap<String, Object> payParams, PluginResultHandler callback)
  {
    Activity activity = SkynetCore.getInstance().getCurrentActivity();
    payActivity = ((Activity)payParams.get("context"));
    loginPayPlatform(activity, payParams, callback);
  }

  /**
   * Describes the menu entry with server-side order creation and network filtering turned on.
   */
  public static PaymentMethod getPayMethod(Activity activity)
  {
    PaymentMethod method = new PaymentMethod();
    method.description = "Midas Pay";
    method.addIfNoMethods = false;
    method.isEnabled = true;
    method.flag = 2048L;
    method.methodId = 64;
    method.needCreateOrderFromServer = true;
    method.needNetworkFilter = true;
    method.pluginName = "midas_pay";
    method.methodLabelStringId = "midas_pay";

    method.priority = 10;
    return method;
  }

  /**
   * A null callback is allowed; the result is then dropped.
   */
  private void onPayFailed(PluginResultHandler callback, Object result)
  {
    if (callback != null)
      callback.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, result));
  }

  private void onPaySucceed(PluginResultHandler callback, Object result)
  {
    if (callback != null)
      callback.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, result));
  }
}
