/*
 * Binds TaskItemView's three required views (title, selector and read-more text), each looked up
 * through an id from a different R class. The quoted labels only appear in the error message for a
 * missing view. `reset` sets all three to null.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TaskItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskItemView target, Object source) {

    View view;
    view = finder.findRequiredView(source, com.layer.atlas.R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, com.weldetra.android.prime.R.id.yes_selector, "field 'yesSelector'");
    target.selector = (FrameLayout) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.view_all, "field 'viewAllTextView'");
    target.viewAll = (TextView) view;
  }

  public static void reset(TaskItemView target) {
    target.title = null;
    target.selector = null;
    target.viewAll = null;
  }
}
