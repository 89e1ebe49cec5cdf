package com.tencent.stat;

import java.util.List;

// Hands the list to the dispatcher and, if asked to, empties it afterwards.
class aw
  implements Runnable
{
  final boolean clearAfter;
  final List items;
  final au dispatcher;
  final boolean option;

  aw(au outer, List items, boolean option, boolean clearAfter)
  {
    this.dispatcher = outer;
    this.items = items;
    this.option = option;
    this.clearAfter = clearAfter;
  }

  @Override
  public void run()
  {
    au.access$4000(this.dispatcher, this.items, this.option);
    // The call receives the list before it is cleared; the caller's own list object ends up empty.
    if (this.clearAfter)
      this.items.clear();
  }
}
