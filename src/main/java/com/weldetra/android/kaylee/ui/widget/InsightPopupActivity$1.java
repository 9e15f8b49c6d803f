package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.model.Insight;
import com.google.common.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Anonymous subclass so Gson gets the full LinkedList<Insight> type.
 */
class InsightPopupActivity$1 extends TypeToken<LinkedList<Insight>> {
  final InsightPopupActivity activity;

  InsightPopupActivity$1(InsightPopupActivity activity) {
    this.activity = activity;
  }
}
