package com.dornero.android.msdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a toast. It is posted through runOnUiThread, so it runs on the UI thread.
 */
final class ToastRunnable
  implements Runnable
{
  final Midas midas;
  final Activity activity;
  final String message;

  ToastRunnable(Midas paramUnipay1, Activity paramActivity, String paramString)
  {
    this.midas = paramUnipay1;
    this.activity = paramActivity;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.activity, this.message, 0).show();
  }
}
