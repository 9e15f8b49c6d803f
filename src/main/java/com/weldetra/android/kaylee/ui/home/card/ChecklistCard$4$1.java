package com.weldetra.android.kaylee.ui.home.card;

import java.util.HashMap;

/**
 * Analytics properties for a search tap, marked as coming from the home card.
 */
class ChecklistCard$4$1 extends HashMap<String, String> {
  final ChecklistCard$4 outer;

  ChecklistCard$4$1(final ChecklistCard$4 listener) {
    this.outer = listener;
    put("uuid", this.outer.checklist.getUuid());
    put("from_home_card", String.valueOf(true));
  }
}
