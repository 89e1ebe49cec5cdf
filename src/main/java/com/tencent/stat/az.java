package com.tencent.stat;

/**
 * Defers one call on the stored item until this runnable is run.
 */
class az
  implements Runnable
{
  final f a;
  final au b;

  az(au outer, f item)
  {
    this.b = outer;
    this.a = item;
  }

  @Override
  public void run()
  {
    au.access$3800(this.b, this.a);
  }
}
