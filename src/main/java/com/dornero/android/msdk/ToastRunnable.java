/*
 * Shows a short toast with a fixed message; Midas runs it through runOnUiThread, so it can be
 * queued from any thread.
 */
package com.dornero.android.msdk;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable
  implements Runnable
{
  final Midas midas;
  final Activity activity;
  final String message;

  ToastRunnable(Midas midas, Activity activity, String message)
  {
    this.midas = midas;
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
  }
}
