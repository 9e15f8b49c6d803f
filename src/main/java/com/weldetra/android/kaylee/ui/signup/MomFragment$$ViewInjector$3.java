package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.picker.HeightPicker;
import com.weldetra.android.kaylee.utils.ClickUtil;

class MomFragment$$ViewInjector$3 extends DebouncingOnClickListener {

  public final MomFragment fragment;

  public MomFragment$$ViewInjector$3(MomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    MomFragment fragment = this.fragment;

    // Clicks that ClickUtil rejects are dropped, so no picker opens for them.
    if (!ClickUtil.allowClick()) return;

    HeightPicker heightPicker = new HeightPicker();
    heightPicker.setListener = fragment.pickerListener;
    // Prefills only an in-range stored height. Otherwise the picker keeps its own starting value.
    if (fragment.isHeightValid()) heightPicker.heightCm = fragment.onboardingPref.getHeightCm();
    heightPicker.resultListener = new MomFragment.HeightResultListener(fragment);
    heightPicker.show(fragment.getChildFragmentManager(), "HeightPicker");
  }

}
