package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the change view to switchTapped on the postpartum card.
 */
final class SwitchToPostpartumCard$$ViewInjector$1 extends DebouncingOnClickListener {
    final SwitchToPostpartumCard target;

    SwitchToPostpartumCard$$ViewInjector$1(SwitchToPostpartumCard switchToPostpartumCard) {
        this.target = switchToPostpartumCard;
    }

    @Override
    public void doClick(View view) {
        this.target.switchTapped();
    }
}
