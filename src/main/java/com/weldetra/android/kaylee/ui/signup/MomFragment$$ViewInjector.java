package com.weldetra.android.kaylee.ui.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

/**
 * Binds MomFragment's five views by id and wires the three pill buttons to their pickers. The
 * layout must contain every id, and each cast must match the widget type.
 */
public class MomFragment$$ViewInjector<T extends MomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field and method that each id is bound to.
    view = finder.findRequiredView(source, R.id.how_pregnant_button, "field 'howPregnantButton' and method 'howPregnantButtonClicked'");
    target.howPregnantButton = (GLRaisedPillButton) view;
    view.setOnClickListener(new MomFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.weight_button, "field 'weightButton' and method 'weightButtonClicked'");
    target.weightButton = (GLRaisedPillButton) view;
    view.setOnClickListener(new MomFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.height_button, "field 'heightButton' and method 'heightButtonClicked'");
    target.heightButton = (GLRaisedPillButton) view;
    view.setOnClickListener(new MomFragment$$ViewInjector$3(target));
    target.bmiLabel = (TextView) finder.findRequiredView(source, R.id.bmi, "field 'bmiLabel'");
    target.miscarriageSelector = (BooleanSelector) finder.findRequiredView(source, R.id.miscarriage_selector, "field 'miscarriageSelector'");
  }

  /**
   * Drops every view reference. Code that reads these fields afterwards sees null until the next
   * inject.
   */
  @Override public void reset(T target) {
    target.howPregnantButton = null;
    target.weightButton = null;
    target.heightButton = null;
    target.bmiLabel = null;
    target.miscarriageSelector = null;
  }
}
