package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import timber.log.Timber;

class InsightPopupActivity$5 implements ViewTreeObserver.OnPreDrawListener {
  final InsightPopupActivity activity;

  InsightPopupActivity$5(InsightPopupActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {
    activity.listView.setVisibility(0);
    if (!activity.animationPlayed) {
      activity.animationPlayed = true;
      for (int i = 0; i < activity.listView.getChildCount(); i++) {
        Timber.d("t: " + activity.listView.getChildAt(i).getTop() + " h:" + activity.listView.getChildAt(i).getHeight());
        // Children 0 to 2 start 1000, 2000 and 3000 px lower and slide up over 500, 850 and 1200
        // ms.
        if (i <= 2) { //only the first 3 views are animated
          View localView = activity.listView.getChildAt(i);
          localView.setTranslationY(1000 * (i + 1));
          localView.animate().setInterpolator(new OvershootInterpolator(0.8F)).setDuration(500 + i * 350).translationY(0.0F).start();
        }
      }
    }
    return true;
  }
}
