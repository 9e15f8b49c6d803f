/*
 * Binds two views of a ChecklistCommunitySearchActivity and routes the placeholder's clicks to the
 * activity's askQuestion method; reset clears both fields again. Lookups go through the
 * ButterKnife finder, which throws when a required view is absent.
 */
package com.weldetra.android.kaylee.ui.community;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.prime.R;

/**
 * A view injector for {@link ChecklistCommunitySearchActivity ChecklistCommunitySearchActivity}
 * activities.
 */
public class ChecklistCommunitySearchActivity$$ViewInjector<T extends ChecklistCommunitySearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    // The third argument names the field and method being bound, and ButterKnife puts it in the
    // error it raises when the view id is not found.
    view = finder.findRequiredView(source, R.id.placeHolder, "field 'holder' and method 'askQuestion'");
    target.holder = (LinearLayout) view;
    view.setOnClickListener(
          new AskQuestionClickListener(target));
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.pager, "field 'viewPager'");
    target.viewPager = view;
  }

  @Override public void reset(T target) {
    target.holder = null;
    target.viewPager = null;
  }

  /**
   * DebouncingOnClickListener ignores further clicks until the current one has been handled, so a
   * quick double tap calls askQuestion once.
   */
  static final class AskQuestionClickListener extends DebouncingOnClickListener {
    final ChecklistCommunitySearchActivity activity;

    AskQuestionClickListener(ChecklistCommunitySearchActivity activity) {
        super();
        this.activity = activity;
      }

    @Override
    public void doClick(View view) {
        activity.askQuestion();
      }
  }
}
