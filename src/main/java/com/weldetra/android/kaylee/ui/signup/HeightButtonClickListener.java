/*
 * The ButterKnife debouncing listener base calls doClick, which forwards a height button click to
 * the BMI fragment's heightButtonClicked handler.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeightButtonClickListener extends DebouncingOnClickListener {
  private final BMIFragment fragment;

  public HeightButtonClickListener(BMIFragment target) {
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.heightButtonClicked();
  }

}
