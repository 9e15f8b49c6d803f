package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.IntentUtils;

/**
 * Click handler for the download-now button. It starts the baby app download tagged
 * "postpartum_baby_card".
 */
class PostpartumBabyCard$$ViewInjector$1 extends DebouncingOnClickListener {
  public final PostpartumBabyCard target;

  public PostpartumBabyCard$$ViewInjector$1(PostpartumBabyCard postpartumBabyCard) {
    this.target = postpartumBabyCard;
  }

  @Override public final void doClick(View view) {
    IntentUtils.openBabyAppInMarket(target.getContext(), "postpartum_baby_card");
  }
}
