package com.weldetra.android.kaylee.ui.home.card;

import com.weldetra.android.kaylee.event.daily.MedicalCardLoaded;
import com.weldetra.android.trion.data.SimpleDate;

import rx.Observable;
import rx.functions.Func0;

/**
 * Produces a fresh observable per subscription, so each subscriber triggers its own database read
 * when it subscribes.
 */
class MedicalCard$3 implements Func0<Observable<MedicalCardLoaded>> {
  final MedicalCard card;

  final SimpleDate date;

  MedicalCard$3(MedicalCard card, SimpleDate date) {
    super();
    this.card = card;
    this.date = date;
  }

  @Override
  public Observable<MedicalCardLoaded> call() {
    return this.loadObservable();
  }

  public Observable<MedicalCardLoaded> loadObservable() {
    return Observable.just(this.card.loadMedicalCard(this.date));
  }
}
