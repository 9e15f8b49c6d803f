package com.weldetra.android.kaylee.ui.widget;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class InsightPopupActivity$$ViewInjector<T extends InsightPopupActivity> implements ButterKnife.Injector<T> {
  /**
   * Binds the activity's views and click handlers. Must run after setContentView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.listView = ((ListView) finder.findRequiredView(source, R.id.list, "field 'listView'"));
    target.moreInsightsButton = finder.findRequiredView(source, R.id.moreInsightsButton, "field 'moreInsightsButton' and method 'onClickMoreInsightsButton'");
    target.moreInsightsButton.setOnClickListener(new InsightPopupActivity$$ViewInjector$1(target));
    finder.<android.view.View>findRequiredView(source, R.id.main, "method 'onClickMain'").setOnClickListener(new InsightPopupActivity$$ViewInjector$2(target));
  }
  
  /**
   * Clears the view fields only. The listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.moreInsightsButton = null;
  }
}
