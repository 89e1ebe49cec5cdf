package com.tencent.stat;

import java.util.List;

// Hands the list to the dispatcher and, if asked to, empties it afterwards.
class aw
  implements Runnable
{
  final boolean c;
  final List a;
  final au d;
  final boolean b;

  aw(au outer, List items, boolean option, boolean clearAfter)
  {
    this.d = outer;
    this.a = items;
    this.b = option;
    this.c = clearAfter;
  }

  @Override
  public void run()
  {
    au.access$4000(this.d, this.a, this.b);
    // The call receives the list before it is cleared; the caller's own list object ends up empty.
    if (this.c)
      this.a.clear();
  }
}
