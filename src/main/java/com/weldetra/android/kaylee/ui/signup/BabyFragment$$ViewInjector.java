/*
 * Binds the views of BabyFragment's layout into its fields and attaches click handlers that open
 * pickers for the number of pregnancies, the due date, the last cycle length and the last period
 * start date. Each handler passes the fragment's shared pickerListener to its picker, seeds the
 * picker from onboardingPref where needed, and installs a callback that writes the user's choice
 * back to preferences. The handlers read pickerListener and onboardingPref from the fragment when
 * clicked, so both must exist by then. reset clears the view fields once the view is destroyed.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.ui.picker.ChildNumberPicker;
import com.weldetra.android.kaylee.ui.picker.DueDatePicker;
import com.weldetra.android.kaylee.ui.picker.LastCycleDurationPicker;
import com.weldetra.android.kaylee.ui.picker.LastCycleStartDatePicker;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.widget.BooleanSelector;

public class BabyFragment$$ViewInjector<T extends BabyFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Every binding uses findRequiredView, so each of these ids must exist in the view passed as
    // source. The string names the field in the failure message when an id is absent.
    target.knowDueDateSelector = (BooleanSelector) finder.findRequiredView(source, R.id.know_due_date, "field 'knowDueDateSelector'");
    target.lastPeriodDayCell = finder.findRequiredView(source, R.id.last_period_day_cell, "field 'lastPeriodDayCell'");
    target.lastCycleDurationCell = finder.findRequiredView(source, R.id.last_period_length_cell, "field 'lastCycleDurationCell'");
    target.dueDateCell = finder.findRequiredView(source, R.id.estimated_due_date_cell, "field 'dueDateCell'");
    // One local is reused for each button, so the same view can be cast into its field and also
    // given its click listener.
    View $targetView;
    $targetView =  finder.findRequiredView(source, R.id.first_baby_button, "field 'firstBabyButton' and method 'firstBabyButtonClicked'");
    target.firstBabyButton = (GLRaisedPillButton) $targetView;
    $targetView.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(
              android.view.View p0
            ) {
              // The picker opens only when ClickUtil.allowClick() returns true, a second gate on
              // top of ButterKnife's debouncing listener.
              if (ClickUtil.allowClick()) {
                ChildNumberPicker picker = new ChildNumberPicker();
        picker.setListener = target.pickerListener;
        picker.userClickListener = new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The dialog index is zero-based, so which + 1 stores the count: the first row (0)
            // saves 1. refreshViews and isFormValid read this numberOfPregnancy key back and treat
            // 0 as unset.
            androidx.core.content.ContentHelpers.putIntAndApply(OnboardingPref.preferences.get(), "numberOfPregnancy", which + 1);
          }
        };
        // Shown through the child fragment manager, so the dialog is tied to this fragment rather
        // than to the activity.
        picker.show(target.getChildFragmentManager(), "ChildNumberPicker");
              }
            }
          });
    $targetView =  finder.findRequiredView(source, R.id.due_date_button, "field 'dueDateButton' and method 'dueDateButtonClicked'");
    target.dueDateButton = (GLRaisedPillButton) $targetView;
    $targetView.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(
              android.view.View p0
            ) {
              if (ClickUtil.allowClick()) {
                DueDatePicker picker = new DueDatePicker();
        picker.setListener = target.pickerListener;
        // A stored due date seeds the picker. With none stored, the picker opens at today plus 267
        // days, and that date is only shown: it is not saved until the user sets a date.
        String dueDateString = target.onboardingPref.getDueDate();
        if (dueDateString == null) {
          SimpleDate estimatedDueDate = SimpleDate.now().addDays(267);
          dueDateString = estimatedDueDate.toString();
        }
        picker.initialDate = dueDateString;

        picker.userDateListener = new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
              int dayOfMonth) {
            // DatePicker months are zero-based, so adding 1 turns March, which is reported as 2,
            // into 3 before the date is stored as a string.
            SimpleDate selectedDate = new SimpleDate(year, monthOfYear + 1, dayOfMonth);
            target.onboardingPref.setDueDate(selectedDate.toString());
          }
        };
        picker.show(target.getChildFragmentManager(), "DueDatePicker");
              }
            }
          });
    $targetView =  finder.findRequiredView(source, R.id.last_cycle_duration_button, "field 'cycleDurationButton' and method 'durationButtonClicked'");
    target.cycleDurationButton = (GLRaisedPillButton) $targetView;
    $targetView.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(
              android.view.View p0
            ) {
              if (ClickUtil.allowClick()) {
                final LastCycleDurationPicker picker = new LastCycleDurationPicker();
        picker.setListener = target.pickerListener;
        picker.userClickListener = new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Rows map onto lengths starting at 20 days, so row 0 saves 20 and row 8 saves 28.
            // refreshViews treats a stored length of 0 as not set.
            int newDuration = which + 20;
            target.onboardingPref.setLastCycleLength(newDuration);
          }
        };
        picker.show(target.getChildFragmentManager(), "LastCycleDuration");
              }
            }
          });
    $targetView =  finder.findRequiredView(source, R.id.last_period_date_button, "field 'cycleDateButton' and method 'periodDateButtonClicked'");
    target.cycleDateButton = (GLRaisedPillButton) $targetView;
    $targetView.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(
              android.view.View p0
            ) {
              if (ClickUtil.allowClick()) {
                LastCycleStartDatePicker picker = new LastCycleStartDatePicker();
        picker.setListener = target.pickerListener;

        String dateString;
        // When no last period start date is stored (null), the picker opens seven days before
        // today instead, again without saving that date.
        if (target.onboardingPref.getLastCycleDate() != null) {
          dateString = target.onboardingPref.getLastCycleDate();
        } else {
          SimpleDate estimatedDueDate = SimpleDate.now().addDays(-7);
          dateString = estimatedDueDate.toString();
        }
        picker.initialDate = dateString;

        picker.userDateListener = new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
              int dayOfMonth) {
            // Applies the same zero-based month correction as the due date callback before
            // storing.
            final SimpleDate selectedDate = new SimpleDate(year, monthOfYear + 1, dayOfMonth);
            target.onboardingPref.setLastCycleDate(selectedDate.toString());
          }
        };

        picker.show(target.getChildFragmentManager(), "LastCycleStartDate");
              }
            }
          });
    target.estimatedDueDateResult = (TextView) finder.findRequiredView(source, R.id.estimated_due_date_result, "field 'estimatedDueDateResult'");
  }

  /**
   * Reached through ButterKnife.reset when the fragment's view is destroyed. It drops the
   * references to the old layout's views, but pickerListener and onboardingPref are left in place.
   */
  @Override public void reset(T target) {
    target.knowDueDateSelector = null;
    target.lastPeriodDayCell = null;
    target.lastCycleDurationCell = null;
    target.dueDateCell = null;
    target.firstBabyButton = null;
    target.dueDateButton = null;
    target.cycleDurationButton = null;
    target.cycleDateButton = null;
    target.estimatedDueDateResult = null;
  }
}
