package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the add-log row starts medical log entry.
 */
final class MedicalCard$$ViewInjector$2 extends DebouncingOnClickListener {
  final MedicalCard card;

  MedicalCard$$ViewInjector$2(MedicalCard card) {
    this.card = card;
  }

  @Override
  public void doClick(View view) {
    card.addMedicalLog();
  }
}
