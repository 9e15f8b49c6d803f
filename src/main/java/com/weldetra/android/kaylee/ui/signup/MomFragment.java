/*
 * Second onboarding step, collecting pregnancy stage, weight, height and an optional miscarriage
 * answer. Every answer is persisted in OnboardingPref, not held in the fragment. Pickers opened by
 * the view injector write their results into the pref through the nested listener classes.
 * pickerListener then calls refreshViews, which rebuilds each control, the BMI label and the
 * selector from the pref, and notifies the host activity. isFormValid checks only the first three
 * answers.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;
import com.weldetra.android.trion.widget.BooleanSelector;
import com.weldetra.log.Blaster;

public class MomFragment extends BaseFragment implements FormValidate {
  /**
   * Created in onCreate; it is the single source for every value the views show.
   */
  public OnboardingPref onboardingPref;

  // Bound by MomFragment$$ViewInjector.
  GLRaisedPillButton howPregnantButton;
  GLRaisedPillButton weightButton;
  GLRaisedPillButton heightButton;
  TextView bmiLabel;
  BooleanSelector miscarriageSelector;

  /**
   * Shared by all three pickers; onValueSet re-reads the pref into the views after a picker stores
   * its value.
   */
  public BasePickerSetListener pickerListener;
  /**
   * Filled lazily in refreshViews by casting the host activity when it is still null.
   */
  public FragmentUpdateListener updateListener;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onboardingPref = new OnboardingPref(getActivity());
    pickerListener = new BasePickerSetListener() {
      @Override public final void onValueSet() {
        refreshViews();
      }
    };

    Blaster.dispatch("page_impression_onboarding_step_2", null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.signup_mom_fragment, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this the bound views are null, so refreshViews must not run until onViewCreated binds
    // them again.
    ButterKnife.reset(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views have to be bound before refreshViews and the selector listener touch them.
    ButterKnife.inject(this, view);
    refreshViews();

    miscarriageSelector.setOnValueChangeListener(new InputViewController$OnValueChangeListener() {
      @Override public void onValueChanged(boolean changedByUser) {
        // Only user changes are stored, so the selector updates that refreshViews makes do not
        // write the pref back.
        if (changedByUser) {
          if(miscarriageSelector.getSelectedValue() == null) {
            // Pref encoding is -1 for unanswered, 1 for yes, 0 for no; refreshViews reads the same
            // three codes back.
            onboardingPref.setMiscarriage(-1);
          } else if(miscarriageSelector.getSelectedValue().equals(Boolean.TRUE)) {
            onboardingPref.setMiscarriage(1);
          } else {
            onboardingPref.setMiscarriage(0);
          }
          refreshViews();
        }
      }
    });
  }

  public void refreshViews() {
    // -1 means no stage chosen. Any other value is the index from the choice dialog into
    // how_pregnant_options, so choice 2 shows labels[2].
    int howPregnant = onboardingPref.getHowPregnant();
    if (howPregnant == -1) {
      howPregnantButton.setText(null);
      howPregnantButton.setSelected(false);
    } else {
      String[] labels = getResources().getStringArray(R.array.how_pregnant_options);
      howPregnantButton.setText(labels[onboardingPref.getHowPregnant()]);
      howPregnantButton.setSelected(true);
    }

    if (!isWeightValid()) {
      weightButton.setText(null);
      weightButton.setSelected(false);
    } else {
      weightButton.setText(UnitUtil.formatWeightForPrefs(getActivity(), onboardingPref.getWeightKg()));
      weightButton.setSelected(true);
    }

    if (!isHeightValid()) {
      heightButton.setText(null);
      heightButton.setSelected(false);
    } else {
      heightButton.setText(UnitUtil.formatHeightForPrefs(getActivity(), onboardingPref.getHeightCm()));
      heightButton.setSelected(true);
    }

    // BMI is computed only when both values pass their range checks, so height is at least 110 cm
    // here and the division never hits zero.
    if (isWeightValid() && isHeightValid()) {
      float heightM = onboardingPref.getHeightCm() / 100;
      // Weight is divided by height in metres twice. For example 64 kg at 1.6 m gives 64 / 1.6 /
      // 1.6 = 25.00 after two-decimal formatting.
      float bmi = onboardingPref.getWeightKg() / heightM / heightM;
      bmiLabel.setText(getString(R.string.bmi_result, String.format("%1$.2f", bmi)));
    } else {
      bmiLabel.setText(getString(R.string.bmi_result, " -- "));
    }

    bmiLabel.invalidate();

    // Reads the miscarriage code from the shared preferences by its key. A stored code other than
    // -1, 0 or 1 leaves the selector as it was.
    if(OnboardingPref.preferences.get().getInt("miscarriage", -1) == -1) {
      miscarriageSelector.setSelectedValue(null, false);
    } else if(OnboardingPref.preferences.get().getInt("miscarriage", -1) == 1){
      miscarriageSelector.setSelectedValue(true, false);
    } else if(OnboardingPref.preferences.get().getInt("miscarriage", -1) == 0){
      miscarriageSelector.setSelectedValue(false, false);
    }

    if (updateListener == null) {
      // Throws ClassCastException if the host activity does not implement FragmentUpdateListener.
      updateListener = (FragmentUpdateListener) getActivity();
    }
    // Runs on every refresh, including the first one from onViewCreated.
    updateListener.onFragmentUpdated();
  }

  /**
   * Valid only with a chosen stage plus weight and height inside their ranges; all three checks
   * run with no early return.
   */
  @Override public boolean isFormValid() {
    boolean valid = true;
    if (onboardingPref.getHowPregnant() == -1) {
      valid = false;
    }
    if (!isWeightValid()) {
      valid = false;
    }
    if (!isHeightValid()) {
      valid = false;
    }
    // do not verify miscarriage
    return valid;
  }

  public boolean isHeightValid() {
    // Inclusive range: 110 and 280 cm pass, 109.9 fails.
    return onboardingPref.getHeightCm() >= 110 && onboardingPref.getHeightCm() <= 280;
  }

  public boolean isWeightValid() {
    // Inclusive range of 22 to 250 kg; the pref keeps out-of-range values, but this check rejects
    // them.
    return onboardingPref.getWeightKg() >= 22 && onboardingPref.getWeightKg() <= 250;
  }

  /**
   * Stores the dialog's which argument as the stage index; it does not refresh the views itself.
   */
  static class HowPregnantChoiceListener implements DialogInterface.OnClickListener {
    public final MomFragment fragment;
    public HowPregnantChoiceListener(MomFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      fragment.onboardingPref.setHowPregnant(which);
    }
  }

  /**
   * Stores the picked kilograms with no range check; isWeightValid applies the range when the
   * value is read.
   */
  static class WeightResultListener implements FloatPickerInputResultListener {
    public final MomFragment fragment;
    public WeightResultListener(MomFragment fragment) {
      this.fragment = fragment;
    }
    @Override
    public void onFloatResult(float result) {
      fragment.onboardingPref.setWeightKg(result);
    }
  }

  static class HeightResultListener implements FloatPickerInputResultListener {
    public final MomFragment fragment;
    public HeightResultListener(MomFragment fragment) {
      this.fragment = fragment;
    }
    @Override
    public void onFloatResult(float result) {
      fragment.onboardingPref.setHeightCm(result);
    }
  }
}
