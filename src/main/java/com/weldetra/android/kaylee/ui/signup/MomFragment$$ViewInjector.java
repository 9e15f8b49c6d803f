/*
 * Binds MomFragment's three picker buttons, BMI label and miscarriage selector from the inflated
 * view, and gives each button a click listener that opens a picker dialog. reset clears the same
 * five fields that inject sets. Each listener shows its picker in the fragment's child fragment
 * manager. It hands the picker pickerListener, whose onValueSet calls refreshViews, and a result
 * listener from MomFragment that writes the choice into onboardingPref.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.picker.HeightPicker;
import com.weldetra.android.kaylee.ui.picker.HowPregnantPicker;
import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class MomFragment$$ViewInjector<T extends MomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method; findRequiredView puts it in the
    // error it throws when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.how_pregnant_button, "field 'howPregnantButton' and method 'howPregnantButtonClicked'");
    target.howPregnantButton = (GLRaisedPillButton) view;
    // The listener keeps the fragment, not the view, so each click reads the fragment's current
    // pref and pickerListener.
    view.setOnClickListener(new HowPregnantClickListener(target));
    view = finder.findRequiredView(source, R.id.weight_button, "field 'weightButton' and method 'weightButtonClicked'");
    target.weightButton = (GLRaisedPillButton) view;
    view.setOnClickListener(new WeightClickListener(target));
    view = finder.findRequiredView(source, R.id.height_button, "field 'heightButton' and method 'heightButtonClicked'");
    target.heightButton = (GLRaisedPillButton) view;
    view.setOnClickListener(new HeightClickListener(target));
    target.bmiLabel = (TextView) finder.findRequiredView(source, R.id.bmi, "field 'bmiLabel'");
    target.miscarriageSelector = (BooleanSelector) finder.findRequiredView(source, R.id.miscarriage_selector, "field 'miscarriageSelector'");
  }

  /**
   * Runs through ButterKnife.reset in MomFragment.onDestroyView and nulls exactly the fields
   * inject assigned.
   */
  @Override public void reset(T target) {
    target.howPregnantButton = null;
    target.weightButton = null;
    target.heightButton = null;
    target.bmiLabel = null;
    target.miscarriageSelector = null;
  }

  /**
   * Opens the pregnancy-stage picker. The chosen index is stored through
   * MomFragment.HowPregnantChoiceListener, and the view refreshes through pickerListener.
   */
  static class HowPregnantClickListener extends DebouncingOnClickListener {

    public final MomFragment fragment;

    public HowPregnantClickListener(MomFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * The debouncing base class calls doClick only after it drops rapid repeated clicks.
     */
    @Override
    public void doClick(View view) {
      MomFragment fragment = this.fragment;

      HowPregnantPicker howPregnantPicker = new HowPregnantPicker();
      howPregnantPicker.setListener = fragment.pickerListener;
      howPregnantPicker.userClickListener = new MomFragment.HowPregnantChoiceListener(fragment);
      // The tag identifies the dialog inside the fragment's child fragment manager.
      howPregnantPicker.show(fragment.getChildFragmentManager(), "HowPregnantPicker");
    }

  }

  static class WeightClickListener extends DebouncingOnClickListener {

    public final MomFragment fragment;

    public WeightClickListener(MomFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      MomFragment fragment = this.fragment;

      // This check comes on top of the base class debouncing; when ClickUtil refuses, no picker is
      // created.
      if (!ClickUtil.allowClick()) return;

      WeightPicker weightPicker = new WeightPicker();
      weightPicker.setListener = fragment.pickerListener;
      // The stored weight is preloaded only if it lies in the 22 to 250 kg range of isWeightValid;
      // otherwise currentWeight keeps the picker's own starting value.
      if (fragment.isWeightValid()) weightPicker.currentWeight = fragment.onboardingPref.getWeightKg();
      weightPicker.resultListener = new MomFragment.WeightResultListener(fragment);
      weightPicker.show(fragment.getChildFragmentManager(), "WeightPicker");
    }

  }

  static class HeightClickListener extends DebouncingOnClickListener {

    public final MomFragment fragment;

    public HeightClickListener(MomFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      MomFragment fragment = this.fragment;

      if (!ClickUtil.allowClick()) return;

      HeightPicker heightPicker = new HeightPicker();
      heightPicker.setListener = fragment.pickerListener;
      // The stored height is preloaded only if it lies in the 110 to 280 cm range of
      // isHeightValid, so an unset or out-of-range value is never shown as the start.
      if (fragment.isHeightValid()) heightPicker.heightCm = fragment.onboardingPref.getHeightCm();
      heightPicker.resultListener = new MomFragment.HeightResultListener(fragment);
      heightPicker.show(fragment.getChildFragmentManager(), "HeightPicker");
    }

  }
}
