/*
 * Collects weight and height during sign-up, stores them in the onboarding preferences and shows
 * the BMI computed from them. The weight and height buttons open picker dialogs. Each picker's
 * resultListener writes a positive value back to the preferences and calls updateViews to refresh
 * the button texts and BMI label. Submit advances only when both values fall inside their accepted
 * ranges; otherwise it shows an error toast. Saved state carries both values across recreation,
 * while a fresh start resets them to zero.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.HeightPicker;
import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.widget.OnSingleClickListener;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

import java.util.Locale;

public class BMIFragment extends BaseSignUpFragment implements BasePickerSetListener {
  public static final int DEFAULT_VALUE = 0;
  View backButton;
  TextView submitButton;
  TextView weightButton;
  TextView heightButton;
  TextView bmiLabel;

  @Override public final void onValueSet() {
    updateViews();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sign_up_bmi, container, false);
  }

  @Override public final void onResume() {
    super.onResume();

    Blaster.log("page_impression_onboarding_bmi", null);
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so onViewCreated can restore the entered values after recreation instead of zeroing
    // them.
    outState.putFloat("weight", onboardingPref.getWeightKg());
    outState.putFloat("height", onboardingPref.getHeightCm());
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before any view field below is used, since inject is what assigns them.
    ButterKnife.inject(this, view);
    backButton.setOnClickListener(new SignUpClickListener(this, 1));

    // On a fresh start both values become 0, which fails both range checks, so the buttons start
    // blank and the BMI shows " -- ".
    if (savedInstanceState == null) {
      onboardingPref.setWeightKg(0);
      onboardingPref.setHeightCm(0);
    } else {
      // Falls back to DEFAULT_VALUE (0) when a key is absent.
      onboardingPref.setWeightKg(savedInstanceState.getFloat("weight", DEFAULT_VALUE));
      onboardingPref.setHeightCm(savedInstanceState.getFloat("height", DEFAULT_VALUE));
    }

    if (onboardingPref.isNewPregnancy()) {
      submitButton.setText(R.string.sign_up_done);
    } else {
      submitButton.setText(R.string.sign_me_up_button);
    }

    submitButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // Clicks are ignored once the fragment is detached or isPaused is set.
        if (isDetached() || isPaused) {
          return;
        }

        if (onboardingPref.isNewPregnancy()) {
          // is_onboarding is logged as the negation of isNewPregnancy.
          Blaster.logWithTwoParams("button_click_onboarding_finish_at_bmi",
              "is_onboarding", String.valueOf(!onboardingPref.isNewPregnancy()),
              "button_text", submitButton.getText().toString());
        } else {
          Blaster.logWithTwoParams("button_click_onboarding_finish_at_bmi",
              "is_onboarding", String.valueOf(!onboardingPref.isNewPregnancy()),
              "button_text", submitButton.getText().toString());
        }
        // Both values must be inside their inclusive ranges before the flow may move on.
        boolean shouldFinish = isWeightValid() && isHeightValid();
        if (shouldFinish) {
          if (actionListener != null) {
            actionListener.onNextAction();
          }
        } else {
          Toast.makeText(getActivity(), R.string.bmi_null_error, Toast.LENGTH_SHORT).show();
        }
      }
    });
    updateViews();
  }

  protected final void weightButtonClicked() {
    if (ClickUtil.allowClick()) {
      Blaster.logWithParam("button_click_onboarding_bmi_weight",
          "is_onboarding", String.valueOf(!onboardingPref.isNewPregnancy()));

      final WeightPicker pickerFragment = new WeightPicker();
      pickerFragment.setListener = this;
      // Only a stored value that passes the range check seeds the picker; otherwise currentWeight
      // is left as the picker sets it.
      if (isWeightValid()) {
        pickerFragment.currentWeight = onboardingPref.getWeightKg();
      }
      pickerFragment.resultListener = value -> {
        // A non-positive result leaves the stored weight unchanged, but the views still refresh.
        if (value > 0) {
          onboardingPref.setWeightKg(value);
        }
        updateViews();
      };
      pickerFragment.show(getChildFragmentManager(), "WeightPicker");
    }
  }

  protected final void heightButtonClicked() {
    if (ClickUtil.allowClick()) {
      Blaster.logWithParam("button_click_onboarding_bmi_height",
          "is_onboarding", String.valueOf(!onboardingPref.isNewPregnancy()));

      final HeightPicker heightPicker = new HeightPicker();
      heightPicker.setListener = this;
      // As with weight, only an in-range stored height seeds the picker.
      if (isHeightValid()) {
        heightPicker.heightCm = onboardingPref.getHeightCm();
      }
      heightPicker.resultListener = value -> {
        // A non-positive result keeps the previous height, and the views refresh either way.
        if (value > 0) {
          onboardingPref.setHeightCm(value);
        }
        updateViews();
      };
      heightPicker.show(getChildFragmentManager(), "HeightPicker");
    }
  }

  public final boolean isWeightValid() {
    float weight = onboardingPref.getWeightKg();
    // Accepted weight is 22 to 250 kg inclusive.
    float minWeightKg = 22 * 1.0f;
    float maxWeightKg = 250 * 1.0f;
    return weight >= minWeightKg && weight <= maxWeightKg;
  }

  public final boolean isHeightValid() {
    float height = onboardingPref.getHeightCm();
    // Accepted height is 110 to 280 cm inclusive.
    float minHeightCm = 110f;
    float maxHeightCm = 280f;
    return height >= minHeightCm && height <= maxHeightCm;
  }

  public final void updateViews() {
    if (!isWeightValid()) {
      // An out-of-range value shows as empty text with the unselected state.
      weightButton.setText(null);
      weightButton.setSelected(false);
    } else {
      weightButton.setText(UnitUtil.formatWeightForPrefs(getActivity(),
          onboardingPref.getWeightKg()));
      weightButton.setSelected(true);
    }

    if (!isHeightValid()) {
      heightButton.setText(null);
      heightButton.setSelected(false);
    } else {
      heightButton.setText(UnitUtil.formatHeightForPrefs(getActivity(),
          onboardingPref.getHeightCm()));
      heightButton.setSelected(true);
    }

    if (isWeightValid() && isHeightValid()) {
      float heightCm = onboardingPref.getHeightCm();
      float weightKg = onboardingPref.getWeightKg();
      // BMI = kg / m^2
      float bmi = weightKg / (heightCm / 100) / (heightCm / 100);
      // Centimetres are divided by 100 to get metres. For example, 70 kg and 175 cm give 70 / 1.75
      // / 1.75 ≈ 22.857, shown as "22.86" with the default locale's decimal separator.
      String bmiString = String.format(Locale.getDefault(), "%1$.2f", bmi);
      bmiLabel.setText(getString(R.string.bmi_result, bmiString));
    } else {
      // Unless both values are in range, the label shows a placeholder instead of a number.
      bmiLabel.setText(getString(R.string.bmi_result, " -- "));
    }
    bmiLabel.invalidate();
  }
}
