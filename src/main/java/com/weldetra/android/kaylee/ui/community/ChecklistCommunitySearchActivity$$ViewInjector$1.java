package com.weldetra.android.kaylee.ui.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the placeholder view; each accepted click starts askQuestion.
 */
final class ChecklistCommunitySearchActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final ChecklistCommunitySearchActivity activity;

  ChecklistCommunitySearchActivity$$ViewInjector$1(ChecklistCommunitySearchActivity activity) {
      super();
      this.activity = activity;
    }

  @Override
  public void doClick(View view) {
      activity.askQuestion();
    }
}
