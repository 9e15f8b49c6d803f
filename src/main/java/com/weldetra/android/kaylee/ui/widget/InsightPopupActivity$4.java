package com.weldetra.android.kaylee.ui.widget;

import rx.functions.Action1;

import timber.log.Timber;

class InsightPopupActivity$4 implements Action1<Throwable> {
  final InsightPopupActivity activity;

  InsightPopupActivity$4(InsightPopupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Throwable throwable) {
    Timber.e(throwable, "isPremium failed: " + throwable.getMessage());
    // If premium state can't be read, the button shows as it would for a free user.
    activity.moreInsightsButton.setVisibility(0);
  }
}
