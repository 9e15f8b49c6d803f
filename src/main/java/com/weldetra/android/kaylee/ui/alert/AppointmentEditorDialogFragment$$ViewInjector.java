/*
 * Binds the appointment editor's views onto the fragment's fields and wires their click handlers.
 * The repeat and alarm rows open a dialog with a single number picker seeded from target.reminder.
 * The time and date rows open the platform pickers with the fragment as the listener, so the
 * chosen values come back through the fragment's onTimeSet and onDateSet. inject needs the already
 * inflated editor layout as its source, and reset later clears only the view fields.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.reminder.AppointmentConf;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.nurture.R;

import app.appointments.LinkDismissListener;
import app.dialog.AppointmentPickerClickListener;

import java.util.Calendar;

/**
 * Generic over the fragment type so the same binder can fill the package-private fields of the
 * fragment or a subclass.
 */
public class AppointmentEditorDialogFragment$$ViewInjector<T extends com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent, and the quoted text names the field or method in
    // that failure.
    target.titleEditText = (EditText) finder.findRequiredView(source, R.id.name, "field 'titleEditText'");
    target.startDateLayout = (LinearLayout) finder.findRequiredView(source, R.id.start_date, "field 'startDateLayout'");
    // One local is reused for each view that needs both a field assignment and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.repeat, "field 'repeatView' and method 'onRepeatClicked'");
    target.repeatView = (TextView) view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not stack
    // two dialogs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The activity and reminder are read at click time, so the dialog reflects whatever the
          // reminder holds at that moment.
          Context activity = target.getActivity();
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(R.string.repeat_dlg_title);
          View dialogView = View.inflate(activity, R.layout.double_number_picker_dialog, null);
          NumberPicker picker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
          // The range 0..3 gives four positions, matching the four labels below in order: NONE,
          // DAILY, WEEKLY, MONTHLY.
          picker.setMinValue(0);
          picker.setMaxValue(3);
          picker.setValue(target.reminder.getRepeat());
          // The displayed array must cover every value in the range, here exactly four entries.
          picker.setDisplayedValues(new String[] {
              activity.getString(AppointmentConf.Repeat.NONE.labelResId),
              activity.getString(AppointmentConf.Repeat.DAILY.labelResId),
              activity.getString(AppointmentConf.Repeat.WEEKLY.labelResId),
              activity.getString(AppointmentConf.Repeat.MONTHLY.labelResId)});
          // only the left picker is used
          ((NumberPicker) dialogView.findViewById(com.facebook.R.id.right)).setVisibility(View.GONE);
          builder.setView(dialogView);
          // The listener receives the fragment, the picker and the code 1; the alarm dialog passes
          // 0 instead.
          builder.setPositiveButton(R.string.repeat_btn_set,
              new AppointmentPickerClickListener(target, picker, 1));
          Dialog dialog = builder.create();
          // Only the repeat dialog gets a dismiss listener; the alarm dialog below has none.
          dialog.setOnDismissListener(new LinkDismissListener(target, 2));
          dialog.show();
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_alert, "field 'alarmView' and method 'onAlarmAlertClicked'");
    target.alarmView = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          FragmentActivity activity = target.getActivity();
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(R.string.alarm_alert_dlg_title);
          View dialogView = View.inflate(activity, R.layout.double_number_picker_dialog, null);
          NumberPicker picker = (NumberPicker) dialogView.findViewById(com.facebook.R.id.left);
          // The alarm choices come from a resource array, so the picker range follows its length;
          // for example, five entries give 0..4.
          String[] alarmAlertDescs = target.getResources().getStringArray(R.array.alarm_alert_descs);
          picker.setMinValue(0);
          picker.setMaxValue(alarmAlertDescs.length - 1);
          // Starts on the reminder's current alert index, which also indexes the displayed
          // descriptions.
          picker.setValue(target.reminder.getAlert());
          picker.setDisplayedValues(alarmAlertDescs);
          // only the left picker is used
          ((NumberPicker) dialogView.findViewById(com.facebook.R.id.right)).setVisibility(View.GONE);
          builder.setView(dialogView);
          builder.setPositiveButton(R.string.alarm_alert_btn_set,
              new AppointmentPickerClickListener(target, picker, 0));
          builder.create().show();
        }
      });
    // This container is scanned by the fragment to disable its text views in read-only mode.
    target.content = (ViewGroup) finder.findRequiredView(source, com.appsflyer.R.id.content, "field 'content'");
    target.note = (TextView) finder.findRequiredView(source, R.id.note, "field 'note'");
    // The time row has no field and is bound for its click handler only.
    view = finder.findRequiredView(source, com.facebook.R.id.time, "method 'onTimeClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          FragmentActivity activity = target.getActivity();
          // A zero epoch time marks an unset start date.
          Calendar startDate = target.reminder.getStartDate();
          // an unset start date defaults to now
          if (startDate.getTimeInMillis() == 0L) {
            // nowInSeconds is scaled by 1000 because Calendar works in milliseconds.
            startDate.setTimeInMillis(TimeUtil.nowInSeconds() * 1000L);
          }
          // The last argument false requests the 12-hour picker layout.
          new TimePickerDialog(activity, target, startDate.get(Calendar.HOUR_OF_DAY),
              startDate.get(Calendar.MINUTE), false).show();
        }
      });
    view = finder.findRequiredView(source, R.id.date, "method 'onDateClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          FragmentActivity activity = target.getActivity();
          Calendar startDate = target.reminder.getStartDate();
          // an unset start date defaults to now
          if (startDate.getTimeInMillis() == 0L) {
            startDate.setTimeInMillis(TimeUtil.nowInSeconds() * 1000L);
          }
          // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged.
          new DatePickerDialog(activity, target, startDate.get(Calendar.YEAR),
              startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)).show();
        }
      });
  }

  /**
   * Nulls the six bound view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.titleEditText = null;
    target.startDateLayout = null;
    target.repeatView = null;
    target.alarmView = null;
    target.content = null;
    target.note = null;
  }
}
