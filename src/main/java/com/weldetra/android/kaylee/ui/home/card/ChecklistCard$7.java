package com.weldetra.android.kaylee.ui.home.card;

import android.util.Pair;

import com.weldetra.android.kaylee.model.Checklist;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * Factory for Observable.defer. The database read in loadChecklist happens on each subscription,
 * on the subscribing thread, not when the observable is built.
 */
class ChecklistCard$7 implements Func0<Observable<Pair<List<Checklist>, Boolean>>> {
  final ChecklistCard card;

  ChecklistCard$7(final ChecklistCard card) {
    this.card = card;
  }

  @Override
  public Observable<Pair<List<Checklist>, Boolean>> call() {
    return this.loadChecklistObservable();
  }

  public Observable<Pair<List<Checklist>, Boolean>> loadChecklistObservable() {
    Pair<List<Checklist>, Boolean> result = this.card.loadChecklist();
    return Observable.just(result);
  }
}
