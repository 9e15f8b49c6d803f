/*
 * Binds the BMI sign-up fragment's back, submit, weight, height and result views from its layout.
 * It also connects the weight and height buttons to the fragment's click handlers through
 * debouncing listeners. inject must run before the fragment touches those fields, and reset clears
 * them again.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

// ButterKnife finds this injector through its class name.
public class BMIFragment$$ViewInjector<T extends BMIFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.backButton = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.submitButton = (TextView) finder.findRequiredView(source, R.id.submit_btn, "field 'submitButton'");
    // The found view is kept in a local so the same instance is cast into the field and also given
    // its click listener.
    view = finder.findRequiredView(source, R.id.weight_btn, "field 'weightButton' and method 'weightButtonClicked'");
    target.weightButton = (TextView) view;
    view.setOnClickListener(new WeightButtonClickListener(target));
    view = finder.findRequiredView(source, R.id.height_btn, "field 'heightButton' and method 'heightButtonClicked'");
    target.heightButton = (TextView) view;
    view.setOnClickListener(new HeightButtonClickListener(target));
    target.bmiLabel = (TextView) finder.findRequiredView(source, R.id.bmi_result, "field 'bmiLabel'");
  }

  @Override
  public void reset(T target) {
    // Nulls every field that inject assigned, so the fragment stops holding references to views
    // from a destroyed layout.
    target.backButton = null;
    target.submitButton = null;
    target.weightButton = null;
    target.heightButton = null;
    target.bmiLabel = null;
  }
}
