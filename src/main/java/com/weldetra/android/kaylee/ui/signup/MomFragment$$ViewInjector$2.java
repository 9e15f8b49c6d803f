package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.utils.ClickUtil;

class MomFragment$$ViewInjector$2 extends DebouncingOnClickListener {

  public final MomFragment fragment;

  public MomFragment$$ViewInjector$2(MomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    MomFragment fragment = this.fragment;

    // Clicks that ClickUtil rejects are dropped, so no picker opens for them.
    if (!ClickUtil.allowClick()) return;

    WeightPicker weightPicker = new WeightPicker();
    weightPicker.setListener = fragment.pickerListener;
    // Prefills only an in-range stored weight. Otherwise the picker keeps its own starting value.
    if (fragment.isWeightValid()) weightPicker.currentWeight = fragment.onboardingPref.getWeightKg();
    weightPicker.resultListener = new MomFragment.WeightResultListener(fragment);
    weightPicker.show(fragment.getChildFragmentManager(), "WeightPicker");
  }

}
