/*
 * Drives a login through WGPlatform and reports it to one UserInterface.LoginListener, keeping all
 * state in a lazily created singleton. login or loginWithLocal stores the listener, sets loginMode
 * and starts the platform login; the result comes back through onLoginNotify, which in Weixin, QQ
 * or guest mode passes the tokens to loginToServer so AccountLoginCallback can finish, while local
 * mode completes with the platform tokens. onWakeupNotify keeps the last WakeupRet and holds a
 * 3003 wakeup in pendingWakeup until login is complete. Each error report first sets state to
 * STATE_ERROR and resets loginMode.
 */
package com.dornero.android.msdk;

import android.text.TextUtils;
import android.util.Log;

import com.s1.lib.internal.SdkEnvironment;
import com.s1.lib.internal.ServerRequest;
import com.s1.lib.plugin.leisure.interfaces.MsdkLoginInterface.WakeupListener;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.s1.lib.utils.DeviceUtils;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;

import java.util.HashMap;
import java.util.Map;

public final class MsdkUserManager {

    /**
     * 微信登陆
     */
    public static final int TYPE_WEIXIN = 0;
    /**
     * QQ登录
     */
    public static final int TYPE_QQ = 1;
    /**
     * 游客登陆
     */
    public static final int TYPE_GUEST = 2;
    /**
     * 本地登录
     */
    public static final int TYPE_LOCAL = 3;

    private static final String TAG = "MsdkUser";


    /**
     * loginMode records which entry point started the current attempt and picks how onLoginNotify
     * treats each result; it is reset to ERROR_NONE once an attempt ends in error, cancel or
     * logout.
     */
    private static final int MODE_LOCAL_CODE = 3; // 本地登录
    private static final int MODE_DEFAULT_CODE = 1; // 用户手动选择的登录
    private static final int MODE_GUEST_CODE = 2; // 游客登录

    private static final int ERROR_NONE = -1; // 无错误
    private static final int ERROR_UNKNOWN = -1; // 未知错误

    /**
     * state is what onWakeupNotify checks: STATE_COMPLETE delivers a 3003 wakeup at once, while
     * STATE_LOGGING_IN or the initial ERROR_NONE value makes a 3001 wakeup be ignored.
     */
    private static final int STATE_COMPLETE = 0; // 登录结束状态：登录成功
    private static final int STATE_ERROR = 1; // 登录结束状态：登录出错
    private static final int STATE_LOGGING_IN = 2; // 登录开始及进行状态
    private static final int STATE_CANCELLED = 3; // 登录结束状态：用户取消登录
    private static final int STATE_LOGGED_OUT = 4; // 登出状态

    private static MsdkUserManager instance;
    // SDK登录回调
    UserInterface.LoginListener loginListener;
    /**
     * 唤醒变量
     */
    private WakeupListener wakeupListener;

    /**
     * Kept from login so the default-mode retry in onLoginNotify can call WGLogin again with the
     * same platform.
     */
    private EPlatform platform = null;

    //ERROR_NONE
    int loginMode = ERROR_NONE;
    //ERROR_NONE
    int state = ERROR_NONE;
    //唤醒回调可能先于登录回调,pendingWakeup为true表示有待处理的唤醒信息.
    boolean pendingWakeup = false;

    /**
     * 记录上一次的唤醒回调
     */
    WakeupRet lastWakeup = null;


    /**
     * Lazily creates the single manager; PlatformObserver forwards every login and wakeup callback
     * to this instance, so login must be called on it for its listener to be found.
     */
    public static MsdkUserManager getInstance() {
        if (instance == null) {
            instance = new MsdkUserManager();
        }
        return instance;
    }

    /**
     * @param platformType 登录类型，可选值为TYPE_WEIXIN、TYPE_QQ和TYPE_GUEST
     * @param listener
     */
    public final void login(int platformType, UserInterface.LoginListener listener) {
        // The listener is replaced, so a callback still pending from an earlier attempt reports to
        // this new listener.
        this.loginListener = listener;
        state = STATE_LOGGING_IN;

        if (platformType == TYPE_WEIXIN) {
            platform = EPlatform.ePlatform_Weixin;
            loginMode = MODE_DEFAULT_CODE; // default = explicitly login with WeiXin
            // 判断是否安装微信
            if (!WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
                WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
                return;
            }

            // When a stored token of type TYPE_LOCAL exists, WGLogin is called with ePlatform_None
            // rather than Weixin, as the QQ branch does with a stored QQ token.
            if (!TextUtils.isEmpty(WeGame.getInstance().getLocalTokenByType(TYPE_LOCAL))) {
                WGPlatform.WGLogin(EPlatform.ePlatform_None);
                return;
            }
        } else if (platformType == TYPE_QQ) {
            platform = EPlatform.ePlatform_QQ;
            loginMode = MODE_DEFAULT_CODE;
            // 已有本地QQ票据时直接登录
            if (!TextUtils.isEmpty(WeGame.getInstance().getLocalTokenByType(TYPE_QQ))) {
                WGPlatform.WGLogin(EPlatform.ePlatform_None);
                return;
            }
        } else if (TYPE_GUEST == platformType) {
            platform = EPlatform.ePlatform_None;
            loginMode = MODE_GUEST_CODE;
        }
        // Reached for guest, for Weixin or QQ without a stored token, and for any other
        // platformType, where platform and loginMode keep their previous values.
        WGPlatform.WGLogin(platform);
    }


    /**
     * 本地登录，检测登录态并拿到票据
     *
     * @param listener
     */
    public final void loginWithLocal(UserInterface.LoginListener listener) {
        // When offline and a listener is given, the attempt fails at once with 1002 and no
        // platform call; with a null listener the platform login is tried even offline.
        if (!DeviceUtils.isNetworkAvailable(SdkEnvironment.getInstance().getContext()) && listener != null) {
            //网络异常
            loginListener = listener;
            state = STATE_ERROR;
            loginMode = ERROR_NONE;
            if (loginListener != null) {
                loginListener.onError(1002, "network error");
            }
        } else {
            loginListener = listener;
            loginMode = MODE_LOCAL_CODE;
            // In MODE_LOCAL_CODE a success in onLoginNotify is reported with the platform tokens,
            // without loginToServer.
            WGPlatform.WGLoginWithLocalInfo();
        }
    }

    /**
     * 获取登录平台
     *
     * @return 平台类型，可选值为WeGame.WXPLATID和WeGame.QQPLATID
     */
    public static int getLoginPlatform() {
        // Reads the platform's stored login record, so the value is the last login it remembers;
        // notifyWakeup uses it for pre_login_platform.
        LoginRet localRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(localRet);
        return localRet.platform;
    }

    /**
     * 获得登录票据
     *
     * @return 用户信息字典
     */
    public static Map<String, Object> getLoginInfo() {
        LoginRet loginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(loginRet);
        Map<String, Object> result = new HashMap<>();
        result.put("open_id", loginRet.open_id);
        result.put("user_id", loginRet.user_id);
        result.put("platform", loginRet.platform);
        result.put("pf", loginRet.pf);
        result.put("pf_key", loginRet.pf_key);
        // Token types 1 and 3 both fill access_token, so if both appear the later one in the list
        // wins; type 2 becomes pay_token and other types are dropped.
        for (TokenRet tokenRet : loginRet.token) {
            switch (tokenRet.type) {
                case 1:
                    result.put("access_token", tokenRet.value);
                    break;
                case 2:
                    result.put("pay_token", tokenRet.value);//支付使用
                    break;
                case 3:
                    result.put("access_token", tokenRet.value);
                    break;
            }
        }
        return result;
    }


    /**
     * Without a listener, notifyWakeup returns early, so a held wakeup is dropped when it is
     * flushed.
     */
    public final void setWakeupListener(WakeupListener listener) {
        this.wakeupListener = listener;
    }

    /**
     * 登录登出通知
     */
    public final void onLoginNotify(LoginRet loginRet) {
        Log.i(TAG, "OnLoginNotify ret.flag" + loginRet.flag);
        switch (loginRet.flag) {
            case -2:
            case 3001: {
                if (loginMode == MODE_GUEST_CODE) {
                    WGPlatform.WGLogout();
                    int errorCode = 1007;
                    // The error code comes from the last wakeup: for example a 3001 wakeup from
                    // QQPLATID gives 1004, one from WXPLATID gives 1003, and anything else keeps
                    // 1007.
                    if (this.lastWakeup != null && this.lastWakeup.flag == 3001) {
                        if (this.lastWakeup.platform == WeGame.WXPLATID) {
                            errorCode = 1003;
                        } else if (this.lastWakeup.platform == WeGame.QQPLATID) {
                            errorCode = 1004;
                        } else {
                            errorCode = 1007;
                        }
                    }
                    String desc = loginRet.desc;
                    state = STATE_ERROR;
                    loginMode = ERROR_NONE;
                    if (loginListener != null) {
                        loginListener.onError(errorCode, desc);
                    }
                    break;
                }
            }
            // 非游客登录时按登录失败继续处理
            case 1006:
            case 1007:
            case 2006:
            case 2008: {
                WGPlatform.WGLogout();
                // In MODE_DEFAULT_CODE the failure is not reported: after logout the login is
                // retried with the saved platform and state stays STATE_LOGGING_IN; with loginMode
                // at ERROR_NONE nothing is reported either.
                if (loginMode == MODE_DEFAULT_CODE) {
                    WGPlatform.WGLogin(this.platform);
                } else if (loginMode == MODE_LOCAL_CODE) {
                    String desc = loginRet.desc;
                    state = STATE_ERROR;
                    loginMode = ERROR_NONE;
                    if (loginListener != null) {
                        loginListener.onError(1005, desc);
                    }
                } else if (loginMode == MODE_GUEST_CODE) {
                    String desc = loginRet.desc;
                    state = STATE_ERROR;
                    loginMode = ERROR_NONE;
                    if (loginListener != null) {
                        loginListener.onError(1005, desc);
                    }
                }
                break;
            }
            case 0://登陆成功
            {
                // Builds the same map as getLoginInfo, but from the LoginRet in hand rather than
                // the stored record.
                Map result = new HashMap();
                result.put("open_id", loginRet.open_id);
                result.put("user_id", loginRet.user_id);
                result.put("platform", loginRet.platform);
                result.put("pf", loginRet.pf);
                result.put("pf_key", loginRet.pf_key);
                for (TokenRet tokenRet : loginRet.token) {
                    switch (tokenRet.type) {
                        case 1:
                            result.put("access_token", tokenRet.value);
                            break;
                        case 2:
                            result.put("pay_token", tokenRet.value);//支付使用
                            break;
                        case 3:
                            result.put("access_token", tokenRet.value);
                            break;
                    }
                }

                // Weixin, QQ and guest logins complete only after the game server answers; local
                // logins complete here without changing state, and with loginMode at ERROR_NONE
                // the success goes unreported.
                if (loginMode == MODE_GUEST_CODE || loginMode == MODE_DEFAULT_CODE) {
                    loginToServer(result);
                } else if (loginMode == MODE_LOCAL_CODE) {
                    if (loginListener != null) {
                        loginListener.onComplete(result);
                    }
                }
                break;
            }
            case 1001://用户取消
            case 2002:
            case 2003: {
                notifyCancel();
                break;
            }
            case 1003: { // 网络错误
                // Several flags map to a different listener code in guest mode: flag 1003 gives
                // 1006 for a guest and 1002 otherwise, and flag 2000 gives 1001 versus 1000.
                int errorCode = 1002;
                if (loginMode == MODE_GUEST_CODE) {
                    errorCode = 1006;
                }
                state = STATE_ERROR;
                loginMode = ERROR_NONE;
                if (loginListener != null) {
                    loginListener.onError(errorCode, "network error");
                }
                break;
            }
            case 2000: {
                int errorCode = 1001;
                if (loginMode != MODE_GUEST_CODE) {
                    errorCode = 1000;
                }
                String desc = loginRet.desc;
                state = STATE_ERROR;
                loginMode = ERROR_NONE;
                if (loginListener != null) {
                    loginListener.onError(errorCode, desc);
                }
                break;
            }
            case 2007: {
                // Flag 2007 triggers a Weixin token refresh and reports nothing, leaving state as
                // it was.
                WGPlatform.WGRefreshWXToken();
                break;
            }
            default: {
                // Unlisted flags report ERROR_UNKNOWN (-1), or 1001 for a guest, with the
                // platform's desc.
                int errorCode = ERROR_UNKNOWN;
                if (loginMode == MODE_GUEST_CODE) {
                    errorCode = 1001;
                }
                String desc = loginRet.desc;
                state = STATE_ERROR;
                loginMode = ERROR_NONE;
                if (loginListener != null) {
                    loginListener.onError(errorCode, desc);
                }
                break;
            }
        }

    }

    // 取消登录
    private void notifyCancel() {
        // Used for flags 1001, 2002 and 2003; state becomes STATE_CANCELLED, so a later 3001
        // wakeup is reported as an error.
        state = STATE_CANCELLED;
        loginMode = ERROR_NONE;
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    // 通知错误信息给游戏层
    // errorCode 错误码
    // errorMsg 错误信息
    void notifyError(int errorCode, String errorMsg) {
        // Shared error exit used by AccountLoginCallback; state becomes STATE_ERROR, so later 3003
        // wakeups stay pending.
        state = STATE_ERROR;
        loginMode = ERROR_NONE;
        if (loginListener != null) {
            loginListener.onError(errorCode, errorMsg);
        }

    }

    // 通知登录成功信息给游戏层
    // @param result 用户信息字典
    void notifyComplete(Map<String, Object> result) {
        // loginMode is left as it was, and AccountLoginCallback runs resumePendingWakeup after
        // this, so the login listener hears of success before any held wakeup.
        state = STATE_COMPLETE;
        if (loginListener != null) {
            loginListener.onComplete(result);
        }

    }

    /**
     * 登出接口
     */
    public final void logout() {
        // STATE_LOGGED_OUT is neither logging in nor complete, so afterwards a 3003 wakeup waits
        // and a 3001 wakeup is reported to the old listener as an error.
        loginMode = ERROR_NONE;
        state = STATE_LOGGED_OUT;
        WGPlatform.WGLogout();
    }

    /**
     * 获取已安装的平台
     */
    private static EPlatform getInstalledPlatform() {
        // Prefers Weixin over QQ when both are installed and falls back to ePlatform_None.
        if (WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
            return EPlatform.ePlatform_Weixin;
        } else if (WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ)) {
            return EPlatform.ePlatform_QQ;
        }
        return EPlatform.ePlatform_None;
    }

    /**
     * 唤醒登录回调
     */
    public final void onWakeupNotify(WakeupRet ret) {
        Log.d(TAG, "OnWakeupNotify ret.flag:" + ret.flag + " desc:" + ret.desc);
        //记录上一次唤醒回调
        lastWakeup = ret;
        if (ret.flag == 0 || 3004 == ret.flag || 3002 == ret.flag) {
            return;
        }

        if (ret.flag == 3003) {
            pendingWakeup = true;
            // 已登录成功时立即通知，否则等登录完成后再通知
            if (state == STATE_COMPLETE) {
                pendingWakeup = false;
                this.notifyWakeup(this.lastWakeup);
            }
        } else if (ret.flag == 3001) {
            if (state == STATE_LOGGING_IN || state == ERROR_NONE) {
                //登录流程还没有结束，唤醒就发过来了
            } else if (this.lastWakeup != null && loginListener != null) {
                String desc = ret.desc;
                // errorCode stays 0 when the wakeup platform is neither WXPLATID nor QQPLATID.
                int errorCode = 0;
                if (this.lastWakeup.platform == WeGame.WXPLATID) {
                    errorCode = 1003;
                } else if (this.lastWakeup.platform == WeGame.QQPLATID) {
                    errorCode = 1004;
                }
                state = STATE_ERROR;
                loginMode = ERROR_NONE;
                if (loginListener != null) {
                    loginListener.onError(errorCode, desc);
                }
            }
        }
    }

    private void notifyWakeup(WakeupRet ret) {
        if (this.lastWakeup == null || wakeupListener == null) {
            return;
        }
        // login_platform maps WXPLATID to 0 and QQPLATID to 1, matching TYPE_WEIXIN and TYPE_QQ;
        // for any other platform the key is left out, and pre_login_platform does the same with
        // the stored login record.
        Map<String, Object> notification = new HashMap<>();
        //登录的平台
        if (ret.platform == WeGame.WXPLATID) {
            notification.put("login_platform", 0);
        } else if (ret.platform == WeGame.QQPLATID) {
            notification.put("login_platform", 1);
        }
        //之前的登录的平台
        if (MsdkUserManager.instance == null) {
            MsdkUserManager.instance = new MsdkUserManager();
        }
        int loginPlatform = MsdkUserManager.getLoginPlatform();
        if (loginPlatform == WeGame.WXPLATID) {
            notification.put("pre_login_platform", 0);
        } else if (loginPlatform == WeGame.QQPLATID) {
            notification.put("pre_login_platform", 1);
        }

        wakeupListener.onWakeup(ret.flag, notification);
    }


    // 向服务端验证登录态，换取游戏账号
    void loginToServer(Map<String, Object> result) {
        // Unboxes the platform value that onLoginNotify puts in the map; WXPLATID becomes "wx",
        // QQPLATID "qq" and any other value an empty string.
        int loginPlatformType = (Integer) result.get("platform");
        String loginPlatform = "";
        if (loginPlatformType == WeGame.WXPLATID) {
            loginPlatform = "wx";
        } else if (loginPlatformType == WeGame.QQPLATID) {
            loginPlatform = "qq";
        }
        Map data = new HashMap();
        data.put("openid", result.get("open_id"));
        // openkey carries access_token, which is null if no type 1 or type 3 token arrived.
        data.put("openkey", result.get("access_token"));
        data.put("platform", loginPlatform);
        data.put("channel_id", SdkEnvironment.getInstance().getChannelId());
        data.put("udid", SdkEnvironment.getInstance().getUdid());
        data.put("imei", DeviceUtils.getImei(SdkEnvironment.getInstance().getContext()));

        // The reply is handled by a new AccountLoginCallback bound to this manager, which ends the
        // attempt through notifyComplete or notifyError.
        ServerRequest.send("GET", "sns/msdkLogin", data, 4353, null, new AccountLoginCallback(this));

    }

    void resumePendingWakeup() {
        // Clearing the flag before notifying means a held wakeup is delivered at most once, and it
        // is whatever lastWakeup holds now, which later wakeups may have replaced.
        if (pendingWakeup) {
            this.pendingWakeup = false;
            this.notifyWakeup(lastWakeup);
        }
    }

}
