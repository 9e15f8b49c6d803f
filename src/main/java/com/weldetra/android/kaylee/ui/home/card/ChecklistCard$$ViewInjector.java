/*
 * Binds ChecklistCard's views and its goToChecklist click handler from a source object, and clears
 * the same fields in reset. inject first runs the TitledCard binder so inherited fields are set
 * before this class's own, and reset follows the same order.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class ChecklistCard$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final ChecklistCard target, final Object source) {
    TitledCard$$ViewInjector.inject(finder, target, source);


    // checklistsContainer and hint may be missing from the current layout, in which case they stay
    // null; onChecklistListLoaded checks for that. The countdown view and the goToChecklist view
    // must exist, or the finder fails.
    target.checklistsContainer = (LinearLayout) finder.findOptionalView(source, R.id.checklistsContainer, null);
    target.hint = finder.findOptionalView(source, R.id.hint, null);
    target.countdownView = (CountdownView) finder.findRequiredView(source, R.id.countdown, "field 'countdownView'");

    // Method injection: ChecklistCard.goToChecklist
    finder.<android.view.View>findRequiredView(source, R.id.goToChecklist, "method 'goToChecklist'").setOnClickListener(
      new GoToChecklistClickListener(target));
  }

  public static void reset(final ChecklistCard target) {
    TitledCard$$ViewInjector.reset(target);

    target.checklistsContainer = null;
    target.hint = null;
    target.countdownView = null;
  }

  // Method injection: ChecklistCard.goToChecklist
  static final class GoToChecklistClickListener extends DebouncingOnClickListener {
    GoToChecklistClickListener(final ChecklistCard card) {
      this.card = card;
    }

    /**
     * DebouncingOnClickListener passes only the first of several rapid clicks to doClick, so a
     * burst of taps calls goToChecklist once.
     */
    @Override public void doClick(final View view) {
      card.goToChecklist();
    }


    final ChecklistCard card;
  }
}
