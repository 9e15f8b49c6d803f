/*
 * Binds DayFragment's view fields to the views found by id under source and makes a click on
 * cardSwitch call startCardSwitchActivity; reset sets the same five fields back to null. inject
 * must run before the fragment reads these fields, and the containerView id comes from a different
 * R class than the others.
 */
package com.weldetra.android.kaylee.ui.home;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.DayFragment target, Object source) {
    target.cardsContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.cardsContainer, "field 'cardsContainer'");
    target.containerView = (com.weldetra.android.kaylee.ui.home.DayContainerView) finder.findRequiredView(source, com.weldetra.android.prima.R.id.container, "field 'containerView'");
    android.view.View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = finder.findRequiredView(source, R.id.cardSwitch, "field 'cardSwitch' and method 'startCardSwitchActivity'");
    target.cardSwitch = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startCardSwitchActivity();
        }
      });
    target.placeholder = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.indicator = (android.widget.ImageView) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.DayFragment target) {
    target.cardsContainer = null;
    target.containerView = null;
    target.cardSwitch = null;
    target.placeholder = null;
    target.indicator = null;
  }
}
