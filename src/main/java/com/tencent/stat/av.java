package com.tencent.stat;

import java.util.List;

// Hands the list to the dispatcher and, if asked to, empties it afterwards.
class av
  implements Runnable
{
  final boolean clearAfter;
  final List items;
  final int value;
  final au dispatcher;
  final boolean option;

  av(au outer, List items, int value, boolean option, boolean clearAfter)
  {
    this.dispatcher = outer;
    this.items = items;
    this.value = value;
    this.option = option;
    this.clearAfter = clearAfter;
  }

  @Override
  public void run()
  {
    au.access$3900(this.dispatcher, this.items, this.value, this.option);
    // Clearing happens only after the call returns, so the call always sees the full list.
    if (this.clearAfter)
      this.items.clear();
  }
}
