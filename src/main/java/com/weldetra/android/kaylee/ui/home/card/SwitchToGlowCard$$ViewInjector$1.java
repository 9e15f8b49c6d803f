package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the install view to installTapped.
 */
final class SwitchToGlowCard$$ViewInjector$1 extends DebouncingOnClickListener {
    final SwitchToGlowCard target;

    SwitchToGlowCard$$ViewInjector$1(SwitchToGlowCard switchToGlowCard) {
        this.target = switchToGlowCard;
    }

    @Override
    public void doClick(View view) {
        this.target.installTapped();
    }
}
