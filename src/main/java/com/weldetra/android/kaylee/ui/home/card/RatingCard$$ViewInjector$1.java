package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the negative button to negativeButtonClicked.
 */
final class RatingCard$$ViewInjector$1 extends DebouncingOnClickListener {
    final RatingCard target;

    RatingCard$$ViewInjector$1(RatingCard ratingCard) {
        this.target = ratingCard;
    }

    @Override
    public void doClick(View view) {
        this.target.negativeButtonClicked();
    }
}
