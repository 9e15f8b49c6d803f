/*
 * Binds the popup activity's list, premium button and root view: inject looks up each required
 * view in source, stores two of them in fields and attaches two debouncing click listeners, while
 * reset sets both fields back to null and leaves the listeners attached.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class InsightPopupActivity$$ViewInjector<T extends InsightPopupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.listView = ((ListView) finder.findRequiredView(source, R.id.list, "field 'listView'"));
    target.moreInsightsButton = finder.findRequiredView(source, R.id.moreInsightsButton, "field 'moreInsightsButton' and method 'onClickMoreInsightsButton'");
    // Clicks on this button call openPremium on the target.
    target.moreInsightsButton.setOnClickListener(new MoreInsightsClickListener(target));
    // The root view gets no field and is looked up only to attach a listener, so reset has nothing
    // to clear for it.
    finder.<android.view.View>findRequiredView(source, R.id.main, "method 'onClickMain'").setOnClickListener(new MainClickListener(target));
  }
  
  @Override public void reset(T target) {
    target.listView = null;
    target.moreInsightsButton = null;
  }

  /**
   * As a DebouncingOnClickListener it drops further clicks until the main thread runs the
   * re-enable step it posts, so a double tap opens the premium screen once.
   */
  static final class MoreInsightsClickListener extends DebouncingOnClickListener {
    final InsightPopupActivity target;

    MoreInsightsClickListener(InsightPopupActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openPremium();
    }
  }

  static final class MainClickListener extends DebouncingOnClickListener {
    final InsightPopupActivity target;

    MainClickListener(InsightPopupActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onMainClick();
    }
  }
}
