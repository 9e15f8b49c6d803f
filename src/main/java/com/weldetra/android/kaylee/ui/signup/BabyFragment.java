/*
 * Drives the pregnancy step of signup. It reads the answers from OnboardingPref and the
 * numberOfPregnancy preference, shows or hides the input cells to match them, and notifies the
 * hosting activity after each redraw. refreshViews makes the screen match the stored state; it
 * runs after view binding, after a picker sets a value through pickerListener, and after the user
 * toggles the due-date selector. The selector stores a three-way flag (-1 unanswered, 1 known, 0
 * unknown). That flag decides whether the due date cell or the last-period cells are shown, and
 * which fields isFormValid requires.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.widget.BooleanSelector;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

public class BabyFragment extends BaseFragment implements FormValidate {
  View lastPeriodDayCell;
  View lastCycleDurationCell;
  View dueDateCell;
  GLRaisedPillButton firstBabyButton;
  GLRaisedPillButton dueDateButton;
  GLRaisedPillButton cycleDurationButton;
  GLRaisedPillButton cycleDateButton;
  BooleanSelector knowDueDateSelector;
  TextView estimatedDueDateResult;
  public BasePickerSetListener pickerListener;
  public OnboardingPref onboardingPref;
  public FragmentUpdateListener updateListener;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before onViewCreated, because refreshViews and the injector's click handlers
    // both read it.
    onboardingPref = new OnboardingPref(getActivity());

    // The injector hands this listener to each of its four pickers, so setting a value in any of
    // them redraws the whole screen.
    pickerListener = new BasePickerSetListener() {
      @Override public void onValueSet() {
        refreshViews();
      }
    };

    Blaster.dispatch("page_impression_onboarding_step_1", null);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.signup_baby_fragment, container, false);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    // From here the bound view fields are null until the next onViewCreated injects them again.
    ButterKnife.reset(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before refreshViews, which uses every bound view.
    ButterKnife.inject(this, view);

    refreshViews();

    knowDueDateSelector.setOnValueChangeListener(
        new InputViewController$OnValueChangeListener() {
          @Override public void onValueChanged(boolean explicitUserEdit) {
            // A change not flagged as an explicit user edit returns without storing, logging or
            // redrawing anything.
            if (explicitUserEdit) {
              // A cleared selection maps to -1, true to 1 and false to 0. Both answers dispatch
              // the same event, with know set to "1" or "0".
              if (knowDueDateSelector.getSelectedValue() == null) {
                onboardingPref.setKnownDueDate(-1);
              } else {
                if (knowDueDateSelector.getSelectedValue().equals(Boolean.TRUE)) {
                  onboardingPref.setKnownDueDate(1);

                  Map<String, String> attrs = new HashMap<String, String>();
                  attrs.put("know", "1");
                  Blaster.dispatch("button_click_onboarding_due_date", attrs);
                } else {
                  onboardingPref.setKnownDueDate(0);
                  Map<String, String> attrs = new HashMap<String, String>();
                  attrs.put("know", "0");
                  Blaster.dispatch("button_click_onboarding_due_date", attrs);
                }
              }
              refreshViews();
            }
          }
        });
  }

  public void refreshViews() {
    // Each flag value gives one layout. -1 hides all three cells and the estimate; 1 shows only
    // the due date cell; 0 shows the two last-period cells and the estimate. Any other value
    // leaves the visibility and the selector untouched.
    if (onboardingPref.getKnownDueDate() == -1) {
      lastCycleDurationCell.setVisibility(View.GONE);
      lastPeriodDayCell.setVisibility(View.GONE);
      dueDateCell.setVisibility(View.GONE);

      knowDueDateSelector.setSelectedValue(null, false);
      estimatedDueDateResult.setVisibility(View.GONE);
    } else if (onboardingPref.getKnownDueDate() == 1) {
      lastCycleDurationCell.setVisibility(View.GONE);
      lastPeriodDayCell.setVisibility(View.GONE);
      dueDateCell.setVisibility(View.VISIBLE);
      estimatedDueDateResult.setVisibility(View.GONE);

      knowDueDateSelector.setSelectedValue(true, false);
    } else if (onboardingPref.getKnownDueDate() == 0) {
      lastCycleDurationCell.setVisibility(View.VISIBLE);
      lastPeriodDayCell.setVisibility(View.VISIBLE);
      dueDateCell.setVisibility(View.GONE);
      estimatedDueDateResult.setVisibility(View.VISIBLE);

      knowDueDateSelector.setSelectedValue(false, false);
    }

    int numPregnant = OnboardingPref.preferences.get().getInt("numberOfPregnancy", 0);
    // Only counts 1 to 8 have a label, taken from number_of_child_brief at index count minus one,
    // so a count of 3 shows entry 2. A count of 0, or 9 and above, clears the button.
    if (numPregnant > 0 && numPregnant < 9) {
      firstBabyButton.setText(getResources().getStringArray(R.array.number_of_child_brief)
          [numPregnant - 1]);
      firstBabyButton.setSelected(true);
    } else {
      firstBabyButton.setText(null);
      firstBabyButton.setSelected(false);
    }

    String dueDate = onboardingPref.getDueDate();
    // A null or empty stored date leaves the button blank and unselected; otherwise the parsed
    // date is shown in short form.
    if (dueDate != null && !TextUtils.isEmpty(dueDate)) {
      SimpleDate date = SimpleDate.parse(dueDate);
      dueDateButton.setText(date.formatShort(getActivity()));
      dueDateButton.setSelected(true);
    } else {
      dueDateButton.setText(null);
      dueDateButton.setSelected(false);
    }

    String lastCycleDate = onboardingPref.getLastCycleDate();
    if (lastCycleDate != null && !TextUtils.isEmpty(lastCycleDate)) {
      SimpleDate date = SimpleDate.parse(lastCycleDate);
      cycleDateButton.setText(date.formatShort(getActivity()));
      cycleDateButton.setSelected(true);
    } else {
      cycleDateButton.setText(null);
      cycleDateButton.setSelected(false);
    }

    if (onboardingPref.getLastCycleLength() == 0) {
      cycleDurationButton.setText(null);
      cycleDurationButton.setSelected(false);
    } else {
      cycleDurationButton.setText(String.valueOf(onboardingPref.getLastCycleLength()) + " "
          + getString(R.string.cycle_duration_unit));
      cycleDurationButton.setSelected(true);
    }

    // The result shows "--" unless both a cycle length and a last period date are stored. For
    // example, a 30-day cycle places the estimate 280 + 30 - 28 = 282 days after the period start,
    // and a 25-day cycle places it 277 days after.
    estimatedDueDateResult.setText(getString(R.string.estimated_due_date_result, "--"));
    if (onboardingPref.getLastCycleLength() != 0
        && lastCycleDate != null
        && !TextUtils.isEmpty(lastCycleDate)) {
      SimpleDate date = SimpleDate.parse(lastCycleDate);
      // 280 days after the last period start, shifted by the cycle length's difference from 28 days
      SimpleDate dueDateSimple = date.addDays(280 + onboardingPref.getLastCycleLength() - 28);
      estimatedDueDateResult.setText(getString(R.string.estimated_due_date_result,
          dueDateSimple.formatDefault(getActivity())));
    }

    // Taken from the hosting activity on first use, so that activity must implement
    // FragmentUpdateListener. It is called at the end of every refresh.
    if (updateListener == null) {
      updateListener = (FragmentUpdateListener) getActivity();
    }

    updateListener.onFragmentUpdated();
  }

  @Override public final boolean isFormValid() {
    // The form needs a stored pregnancy count and an answered due-date question. A flag of -1
    // fails here.
    if (OnboardingPref.preferences.get().getInt("numberOfPregnancy", 0) == 0) {
      return false;
    }

    if (onboardingPref.getKnownDueDate() < 0) {
      return false;
    }

    // With an unknown due date, both the cycle length and the last period date are required; with
    // a known due date, only the due date is. Any flag above 1 passes without further checks.
    if (onboardingPref.getKnownDueDate() == 0) {
      if (onboardingPref.getLastCycleLength() == 0
          || TextUtils.isEmpty(onboardingPref.getLastCycleDate())) {
        return false;
      }
    } else if (onboardingPref.getKnownDueDate() == 1) {
      if (TextUtils.isEmpty(onboardingPref.getDueDate())) {
        return false;
      }
    }

    return true;
  }
}
