package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the download-later view, tied to the card it was created with.
 */
class PostpartumBabyCard$$ViewInjector$2 extends DebouncingOnClickListener {
  public final PostpartumBabyCard target;

  public PostpartumBabyCard$$ViewInjector$2(PostpartumBabyCard postpartumBabyCard) {
    this.target = postpartumBabyCard;
  }

  @Override
  public final void doClick(View view) {
    PostpartumBabyCard postpartumBabyCard = this.target;
    // getClass() fails fast with a NullPointerException if target is null.
    postpartumBabyCard.getClass();
    System.currentTimeMillis();
    throw null;
  }
}
