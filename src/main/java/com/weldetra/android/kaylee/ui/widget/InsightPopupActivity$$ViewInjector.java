package com.weldetra.android.kaylee.ui.widget;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class InsightPopupActivity$$ViewInjector {
  /**
   * Binds the activity's views and click handlers. Must run after setContentView.
   */
  public static void inject(ButterKnife.Finder finder, final InsightPopupActivity target, Object source) {
    target.listView = ((ListView) finder.findRequiredView(source, R.id.list, "field 'listView'"));
    target.moreInsightsButton = finder.findRequiredView(source, R.id.moreInsightsButton, "field 'moreInsightsButton' and method 'onClickMoreInsightsButton'");
    target.moreInsightsButton.setOnClickListener(new InsightPopupActivity$$ViewInjector$1(target));
    finder.<android.view.View>findRequiredView(source, R.id.main, "method 'onClickMain'").setOnClickListener(new InsightPopupActivity$$ViewInjector$2(target));
  }
  
  /**
   * Clears the view fields only. The listeners stay on the views.
   */
  public static void reset(InsightPopupActivity target) {
    target.listView = null;
    target.moreInsightsButton = null;
  }
}
