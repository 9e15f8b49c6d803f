package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the close view to closeTapped.
 */
final class SwitchToGlowCard$$ViewInjector$2 extends DebouncingOnClickListener {
    final SwitchToGlowCard target;

    SwitchToGlowCard$$ViewInjector$2(SwitchToGlowCard switchToGlowCard) {
        this.target = switchToGlowCard;
    }

    @Override
    public void doClick(View view) {
        this.target.closeTapped();
    }
}
