package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for MSDK's observer (a sign-in service). */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);
	void OnShareNotify(ShareRet ret);
	void OnWakeupNotify(WakeupRet ret);
	void OnRelationNotify(RelationRet relationRet);
	String OnCrashExtMessageNotify();
	void OnAddWXCardNotify(CardRet ret);
	void OnFeedbackNotify(int code, String msg);
	void OnLocationGotNotify(LocationRet ret);
	void OnLocationNotify(RelationRet ret);
}
