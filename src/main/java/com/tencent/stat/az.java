/*
 * Runnable that, when run, hands its stored item and dispatcher to au.access$3800.
 */
package com.tencent.stat;

class az
  implements Runnable
{
  final f item;
  final au dispatcher;

  az(au outer, f item)
  {
    this.dispatcher = outer;
    this.item = item;
  }

  @Override
  public void run()
  {
    au.access$3800(this.dispatcher, this.item);
  }
}
