package com.weldetra.android.kaylee.ui.home.card;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Any load error shows the card's empty state with no reprioritizing.
 */
class ChecklistCard$6 implements Action1<Throwable> {
  final ChecklistCard card;

  ChecklistCard$6(final ChecklistCard card) {
    this.card = card;
  }

  @Override
  public void call(Throwable throwable) {
    this.card.onChecklistListLoaded(new ArrayList(), false);
  }
}
