package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the positive button to positiveButtonClicked.
 */
final class RatingCard$$ViewInjector$2 extends DebouncingOnClickListener {
    final RatingCard target;

    RatingCard$$ViewInjector$2(RatingCard ratingCard) {
        this.target = ratingCard;
    }

    @Override
    public void doClick(View view) {
        this.target.positiveButtonClicked();
    }
}
