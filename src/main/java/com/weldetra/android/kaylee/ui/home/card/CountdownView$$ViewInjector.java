/*
 * Binds the two text views of a CountdownView from a source view hierarchy and clears them again;
 * inject only works once the layout holding both ids has been inflated.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.ButterKnife;

import com.layer.atlas.R;

public class CountdownView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.card.CountdownView target, Object source) {
    View view;
    // If the id is absent from the source, the lookup fails with a message naming the target
    // field.
    view = finder.findRequiredView(source, R.id.title, "field 'remainingDays'");
    target.remainingDays = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.title_number, "field 'remainingDaysNumber'");
    target.remainingDaysNumber = (android.widget.TextView) view;
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.card.CountdownView target) {
    target.remainingDays = null;
    target.remainingDaysNumber = null;
  }
}
