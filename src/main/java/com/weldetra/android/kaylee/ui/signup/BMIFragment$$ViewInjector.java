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
    target.backButton = finder.a(R.id.back_button, "field 'backButton'", source);
    target.submitButton = (TextView) finder.a(R.id.submit_btn, "field 'submitButton'", source);
    view = finder.a(R.id.weight_btn, "field 'weightButton' and method 'weightButtonClicked'", source);
    target.weightButton = (TextView) view;
    view.setOnClickListener(new WeightButtonClickListener(target));
    view = finder.a(R.id.height_btn, "field 'heightButton' and method 'heightButtonClicked'", source);
    target.heightButton = (TextView) view;
    view.setOnClickListener(new HeightButtonClickListener(target));
    target.bmiLabel = (TextView) finder.a(R.id.bmi_result, "field 'bmiLabel'", source);
  }

  @Override
  public void reset(T target) {
    // Nulling the fields leaves the fragment holding no view references after reset.
    target.backButton = null;
    target.submitButton = null;
    target.weightButton = null;
    target.heightButton = null;
    target.bmiLabel = null;
  }
}
