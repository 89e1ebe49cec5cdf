/*
 * Receives the callbacks that WGPlatform delivers and routes the login and wakeup ones to the
 * shared MsdkUserManager instance, which holds all login state; the other callbacks have empty
 * bodies.
 */
package com.dornero.android.msdk;

import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;

/**
 * <p/>
 * 此示例用于管理平台回调，登录，分享等需要登陆腾讯的的功能可以使用
 */
public final class PlatformObserver implements WGPlatformObserver {

    /**
     * Package-private, so instances can only be created from within com.dornero.android.msdk.
     */
    PlatformObserver() {
    }

    /**
     * 登录登出通知
     *
     * @param ret 登录回包
     */
    @Override
    public final void OnLoginNotify(LoginRet ret) {
        // Goes through getInstance, so a manager is created here if no login call has made one
        // yet.
        MsdkUserManager.getInstance().onLoginNotify(ret);

    }

    /**
     * 拉起Q/微信分享后的回调
     *
     * @param ret
     */
    @Override
    public final void OnShareNotify(ShareRet ret) {
    }

    /**
     * 唤醒Q/微信登录态回调
     *
     * @param ret 唤醒回调
     */
    @Override
    public final void OnWakeupNotify(WakeupRet ret) {
        // A wakeup can arrive before the login result; the manager holds a 3003 wakeup until login
        // completes.
        MsdkUserManager.getInstance().onWakeupNotify(ret);
    }

    @Override
    public final void OnRelationNotify(RelationRet relationRet) {
    }


    @Override
    public final String OnCrashExtMessageNotify() {
        return "";
    }

    @Override
    public final void OnAddWXCardNotify(CardRet ret) {
    }

    @Override
    public final void OnFeedbackNotify(int code, String msg) {

    }

    @Override
    public final void OnLocationGotNotify(LocationRet ret) {
    }

    @Override
    public final void OnLocationNotify(RelationRet ret) {

    }
}
