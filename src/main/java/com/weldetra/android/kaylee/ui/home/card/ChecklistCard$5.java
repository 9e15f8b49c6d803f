package com.weldetra.android.kaylee.ui.home.card;

import android.util.Pair;

import com.weldetra.android.kaylee.model.Checklist;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands loaded checklists to the card. The Boolean tells onChecklistListLoaded whether to move the
 * card to the top.
 */
class ChecklistCard$5 implements Action1<Pair<List<Checklist>, Boolean>> {
  final ChecklistCard card;

  ChecklistCard$5(final ChecklistCard card) {
    this.card = card;
  }

  @Override
  public void call(Pair<List<Checklist>, Boolean> result) {
    if(!this.card.shouldHideInternal()) {
        ChecklistCard target = this.card;
        List<Checklist> checklists = result.first;
        boolean moveToTop = result.second.booleanValue();
        target.onChecklistListLoaded(checklists, moveToTop);
    }
  }
}
