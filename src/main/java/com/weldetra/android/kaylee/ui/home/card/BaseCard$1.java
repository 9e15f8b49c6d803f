package com.weldetra.android.kaylee.ui.home.card;

import java.util.Comparator;

final class BaseCard$1 implements Comparator {
  @Override public int compare(Object p1, Object p2) {
    return comparePriority((BaseCard) p1, (BaseCard) p2);
  }

  public int comparePriority(BaseCard c1, BaseCard c2) {
    // Higher priority sorts first. Priorities 3 and 1 give 1 - 3 = -2, so the card with priority 3
    // comes first.
    return c2.getPriority() - c1.getPriority();
  }
}
