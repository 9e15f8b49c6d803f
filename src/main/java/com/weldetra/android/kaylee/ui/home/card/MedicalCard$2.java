package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import com.weldetra.android.kaylee.event.daily.ClickApptInMedCardEvent;
import com.weldetra.android.trion.base.Train;

/**
 * Every appointment row posts the same event. Which reminder was tapped is not passed on.
 */
class MedicalCard$2 implements View.OnClickListener {
  final MedicalCard card;

  MedicalCard$2(MedicalCard card) {
    super();
    this.card = card;
  }

  @Override
  public void onClick(View v) {
    Train.getInstance().post(new ClickApptInMedCardEvent());
  }
}
