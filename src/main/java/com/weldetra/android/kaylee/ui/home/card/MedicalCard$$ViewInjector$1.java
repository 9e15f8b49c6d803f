package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the medical data row opens the log history.
 */
final class MedicalCard$$ViewInjector$1 extends DebouncingOnClickListener {
  final MedicalCard card;

  MedicalCard$$ViewInjector$1(MedicalCard card) {
    this.card = card;
  }

  @Override
  public void doClick(View view) {
    card.myMedicalData();
  }
}
