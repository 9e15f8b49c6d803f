package com.weldetra.android.kaylee.ui.home.card;

import com.weldetra.android.kaylee.event.daily.MedicalCardLoaded;

import rx.functions.Action1;

/**
 * Hands each loaded result to the card on the main-thread scheduler chosen in configureWithDate.
 */
class MedicalCard$1 implements Action1<MedicalCardLoaded> {
  final MedicalCard card;

  MedicalCard$1(MedicalCard card) {
    super();
    this.card = card;
  }

  @Override
  public void call(MedicalCardLoaded medicalCardLoaded) {
    this.card.onMedicalLogLoaded(medicalCardLoaded);
  }
}
