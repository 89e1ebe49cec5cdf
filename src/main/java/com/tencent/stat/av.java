package com.tencent.stat;

import java.util.List;

// Hands the list to the dispatcher and, if asked to, empties it afterwards.
class av
  implements Runnable
{
  final boolean d;
  final List a;
  final int b;
  final au e;
  final boolean c;

  av(au outer, List items, int value, boolean option, boolean clearAfter)
  {
    this.e = outer;
    this.a = items;
    this.b = value;
    this.c = option;
    this.d = clearAfter;
  }

  @Override
  public void run()
  {
    au.access$3900(this.e, this.a, this.b, this.c);
    // Clearing happens only after the call returns, so the call always sees the full list.
    if (this.d)
      this.a.clear();
  }
}
