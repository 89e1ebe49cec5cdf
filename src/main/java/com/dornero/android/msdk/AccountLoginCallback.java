/*
 * Turns the server reply to the sns/msdkLogin request sent by MsdkUserManager.loginToServer into
 * the login outcome. A JSON reply whose result object holds token_key ends the login through
 * notifyComplete with token_key and token_secret, then flushes any wakeup held back during login;
 * anything else goes to notifyError.
 */
package com.dornero.android.msdk;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountLoginCallback implements RequestCallback {
    final MsdkUserManager owner;

    AccountLoginCallback(MsdkUserManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object msg) {
        String tips = "make examplecorp account failed!";
        try {
            JSONObject object = new JSONObject(msg.toString());
            JSONObject jresult = object.getJSONObject("result");
            if (jresult.has("token_key")) {
                Map result = new HashMap();
                result.put("token_key", jresult.getString("token_key"));
                // A present token_key with no token_secret throws here, so the catch turns it into
                // an error carrying the exception message.
                result.put("token_secret", jresult.getString("token_secret"));
                owner.notifyComplete(result);
                owner.resumePendingWakeup();

                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tips = e.getMessage();
        }
        // A reply without token_key or with invalid JSON reports -1, or 1007 in guest mode
        // (loginMode 2 is MODE_GUEST_CODE).
        int errorCode = -1;
        // 游客登录失败时使用专用错误码
        if (owner.loginMode == 2) {
            errorCode = 1007;
        }
        owner.notifyError(errorCode, tips);
    }

    @Override
    public final void onError(ServerError error) {
        // Transport or server failures keep the server's code, except in guest mode, where 1007
        // replaces it.
        int errorCode = error.err_code;
        if (owner.loginMode == 2) {
            errorCode = 1007;
        }
        owner.notifyError(errorCode, error.err_detail);
    }
}
