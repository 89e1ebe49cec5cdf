/*
 * Unity player activity that sets up the Android helpers. On creation it records itself, gives
 * FileManager the application context and initialises StoreManager. Pause and resume are forwarded
 * to SoundsManager, activity results go to StoreManager before the base class, and destroy unbinds
 * the store.
 */
package com.quadania.android;

import android.content.Intent;
import android.os.Bundle;

import com.quadania.android.billing.StoreManager;
import com.unity3d.player.UnityPlayerActivity;

public class PlayerActivity extends UnityPlayerActivity
{
    static PlayerActivity _instance;

    //region Activity life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These steps run before super.onCreate, so they are ready once the base activity starts.
        _instance = this;
        FileManager.GetInstance().InitContext(getApplicationContext());
        StoreManager.GetInstance().Init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SoundsManager.GetInstance().ApplicationOnPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SoundsManager.GetInstance().ApplicationOnResume();
    }
    //endregion

    //region Store
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!StoreManager.GetInstance().HandleActivityResult(requestCode, resultCode, data)) {
            // Not handled so call super
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        StoreManager.GetInstance().Unbind();
    }
    //endregion

    public static void UnityCallback(Runnable object)
    {
        // Runs the runnable on the UI thread of the last created activity; _instance is null
        // before the first onCreate.
        _instance.runOnUiThread(object);
    }
}
