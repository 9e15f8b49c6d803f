/*
 * Binds a TaskCard's views from a source: the TitledCard views first, then the required list view
 * as `taskList`. `reset` clears the views in the same order.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class TaskCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskCard target, Object source) {
    TitledCard$$ViewInjector.inject(finder, target, source);

    View view;
    // `findRequiredView` throws if the id is absent, and the quoted label goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.list, "field 'taskList'");
    target.taskList = (LinearLayout) view;
  }

  public static void reset(TaskCard target) {
    TitledCard$$ViewInjector.reset(target);

    target.taskList = null;
  }
}
