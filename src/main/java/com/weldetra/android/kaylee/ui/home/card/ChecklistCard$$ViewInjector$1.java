package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Method injection: ChecklistCard.goToChecklist
final class ChecklistCard$$ViewInjector$1 extends DebouncingOnClickListener {
  ChecklistCard$$ViewInjector$1(final ChecklistCard card) {
    this.card = card;
  }

  /**
   * Forwards the debounced goToChecklist click to the card.
   */
  @Override public void doClick(final View view) {
    card.goToChecklist();
  }


  final ChecklistCard card;
}
