package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.picker.HowPregnantPicker;

/**
 * Opens the pregnancy-stage picker. The chosen index is stored through MomFragment.HowPregnantChoiceListener, and the view
 * refreshes through pickerListener.
 */
class MomFragment$$ViewInjector$1 extends DebouncingOnClickListener {

  public final MomFragment fragment;

  public MomFragment$$ViewInjector$1(MomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    MomFragment fragment = this.fragment;

    HowPregnantPicker howPregnantPicker = new HowPregnantPicker();
    howPregnantPicker.setListener = fragment.pickerListener;
    howPregnantPicker.userClickListener = new MomFragment.HowPregnantChoiceListener(fragment);
    // The tag names the dialog in the child fragment manager.
    howPregnantPicker.show(fragment.getChildFragmentManager(), "HowPregnantPicker");
  }

}
