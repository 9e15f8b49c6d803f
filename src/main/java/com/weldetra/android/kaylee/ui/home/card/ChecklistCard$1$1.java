package com.weldetra.android.kaylee.ui.home.card;

import java.util.HashMap;

/**
 * Analytics properties for an item tap, holding just the checklist uuid.
 */
class ChecklistCard$1$1 extends HashMap<String, String> {
  final ChecklistCard$1 listener;

  ChecklistCard$1$1(final ChecklistCard$1 listener) {
    this.listener = listener;
    put("uuid", listener.checklist.getUuid());
  }
}
