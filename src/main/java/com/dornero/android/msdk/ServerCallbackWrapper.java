/*
 * Forwards server request outcomes unchanged to a delegate callback; the delegate must be
 * non-null, since neither method checks it.
 */
package com.dornero.android.msdk;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

final class ServerCallbackWrapper
  implements RequestCallback
{
  final Midas midas;
  final RequestCallback delegate;

  ServerCallbackWrapper(Midas midas, RequestCallback delegate)
  {
    this.midas = midas;
    this.delegate = delegate;
  }

  @Override
  public final void onError(ServerError error)
  {
    this.delegate.onError(error);
  }

  @Override
  public final void onResponse(Object obj)
  {
    this.delegate.onResponse(obj);
  }
}
