package com.weldetra.android.kaylee.ui.home.card;

import java.util.HashMap;

/**
 * Analytics properties for a check toggle. checked is read after the toggle, so it holds the new
 * state.
 */
class ChecklistCard$3$2 extends HashMap<String, String> {
  final ChecklistCard$3 listener;

  ChecklistCard$3$2(final ChecklistCard$3 listener) {
    this.listener = listener;
    put("uuid", this.listener.checklist.getUuid());
    put("checked", String.valueOf(this.listener.checklist.isChecked()));
    put("from_home_card", String.valueOf(true));
  }
}
