package com.weldetra.android.kaylee.ui.alert;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard;

// Notifies the visible ad cards once scrolling has stopped.
class NotificationFragment$1 extends RecyclerView.OnScrollListener {

  public final LinearLayoutManager manager;

  public NotificationFragment$1(LinearLayoutManager manager) {
    this.manager = manager;
  }

  /**
   * Only idle scroll states are acted on, so the checks run once per fling instead of on every
   * frame.
   */
  @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // Only attached children are visited, so cards scrolled off screen get no checkLocation
      // call.
      for (int i = 0; i < manager.getChildCount(); i++) {
        View child = manager.getChildAt(i);
        if (child == null) {
          continue;
        }
        if (child instanceof BaseDFPAdsCard) {
          BaseDFPAdsCard adsCard = (BaseDFPAdsCard) child;
          // Cards without an animation controller are skipped.
          if (adsCard.getAdsActionAnimationController() != null) {
            adsCard.getAdsActionAnimationController().checkLocation();
          }
        }
      }
    }
  }
}
