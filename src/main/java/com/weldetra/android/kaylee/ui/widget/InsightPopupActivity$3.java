package com.weldetra.android.kaylee.ui.widget;

import rx.functions.Action1;

class InsightPopupActivity$3 implements Action1<Boolean> {
  final InsightPopupActivity activity;

  InsightPopupActivity$3(InsightPopupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Boolean isPremium) {
    // Premium users get the button GONE (8), everyone else VISIBLE (0).
    if (isPremium) {
      activity.moreInsightsButton.setVisibility(8);
    } else {
      activity.moreInsightsButton.setVisibility(0);
    }
  }
}
