/*
 * Shows a dialog for viewing or editing a Reminder, either an appointment or a plain reminder.
 * newInstance stores the reminder as Gson JSON in the arguments. onCreateDialog rebuilds it from
 * the arguments or from saved state, inflates the layout, binds views through the generated
 * injector and fills them from the reminder. The injector's date and time pickers call back into
 * onDateSet and onTimeSet, which change the reminder's start Calendar and refresh its labels.
 * saveTextFields copies the title and note text back into the reminder.
 */
package com.weldetra.android.kaylee.ui.alert;

import app.callback.DialogButtonListener;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.reminder.AppointmentConf;
import com.weldetra.android.kaylee.ui.tutorial.Views;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import dagger.android.support.AndroidSupportInjection;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * A dialog fragment to edit an appointment.
 */
public class AppointmentEditorDialogFragment extends BaseDialogFragment
    implements TimePickerDialog.OnTimeSetListener,
    DatePickerDialog.OnDateSetListener {
  /**
   * Fallback alert index used when the stored alert lies outside the description array.
   */
  public final static int DEFAULT_VALUE = 0;
  /**
   * The model being edited; the injector's click handlers read and seed their pickers from it.
   */
  public Reminder reminder;

  public Train train;
  public DbModel dbModel;
  /**
   * Read when creating an empty reminder and when formatting the start date.
   */
  public Context context;

  // view components
  EditText titleEditText;
  /**
   * Package-private so the generated injector in this package can assign them.
   */
  LinearLayout startDateLayout;
  TextView repeatView;
  TextView alarmView;
  ViewGroup content;
  TextView note;

  /**
   * Set to true in onCreateDialog when the reminder has a negative id.
   */
  public boolean isNew = false;
  /**
   * Chooses the empty model type, the dialog title and the appt flag sent with logged events.
   */
  public boolean isAppointment = true;

  /**
   * A null reminder stores no appointment JSON, so the editor later creates an empty appointment
   * or reminder.
   */
  public static AppointmentEditorDialogFragment newInstance(Reminder reminder,
      boolean editable, boolean isAppointment) {
    // The keys "appointment", "editable" and "is_appt" are read back in onCreateDialog.
    Bundle args = new Bundle();
    if (reminder != null) {
      Gson gson = new Gson();
      String json = gson.toJson(reminder);
      args.putString("appointment", json);
    }
    args.putBoolean("editable", editable);
    args.putBoolean("is_appt", isAppointment);

    AppointmentEditorDialogFragment f = new AppointmentEditorDialogFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Dagger's injection runs before super.onAttach so injected fields are set before any
    // base-class attach logic.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    Bundle args = getArguments();
    String json = args.getString("appointment");
    boolean editable = args.getBoolean("editable");
    // Defaults to an appointment when the flag is missing.
    isAppointment = args.getBoolean("is_appt", true);

    Gson gson = new Gson();
    // On first creation the model comes from the arguments; on recreation it comes from the saved
    // state.
    if (savedInstanceState == null) {
      // only new empty appointment will have null json string
      if (json == null) {
        reminder = isAppointment
            ? Reminder.newEmptyAppointment(context)
            : Reminder.newEmptyReminder(context);
      } else {
        reminder = gson.fromJson(json, Reminder.class);
      }
    } else {
      reminder = gson.fromJson(savedInstanceState.getString("appointment"), Reminder.class);
      // Recreation takes the editable flag from the saved state rather than from the arguments.
      editable = savedInstanceState.getBoolean("editable");
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View view = LayoutInflater.from(activity).inflate(R.layout.genius_appointment_editor, null);
    builder.setView(view);
    builder.setNegativeButton(R.string.normal_cancel, null);
    // A read-only dialog gets only the Cancel button.
    if (editable) {
      builder.setPositiveButton(R.string.appt_add_confirm, new DialogButtonListener(this, 6));
    }
    // Binding must come after inflation and before any of the view fields below are touched.
    ButterKnife.inject(this, view);

    // An optional "set title" argument pre-fills the title, but a non-empty reminder title set
    // further down overwrites it.
    if (args.containsKey("set title")) {
      titleEditText.setText(args.getString("set title", ""));
    }

    // A non-negative id selects the update title; otherwise the new-item title is used and the
    // dialog is flagged as new.
    if (reminder.getId() >= 0) {
      builder.setTitle(R.string.appt_dlg_title_update);
    } else {
      builder.setTitle(isAppointment
          ? R.string.appt_dlg_title_new_appointment
          : R.string.appt_dlg_title_new_reminder);
      isNew = true;
    }

    if (!editable) {
      // Called after the other setTitle calls so that, because the last call wins, read-only mode
      // always shows the detail title.
      builder.setTitle(R.string.appt_dlg_title_detail);
    }

    // The reminder is switched on every time the dialog is built, whatever it held before.
    reminder.setOn(true);
    if (!TextUtils.isEmpty(reminder.getTitle())) {
      titleEditText.setText(reminder.getTitle());
    }
    updateRepeatView();
    updateStartDateView();
    updateAlarmView();
    if (reminder.getNote() != null && reminder.getNote().length() > 0) {
      note.setText(reminder.getNote());
    }

    if (!editable) {
      // EditText extends TextView, so the first loop already disables edit fields; the second also
      // makes them unfocusable.
      for (TextView textView : Views.findViewsByType(content, TextView.class)) {
        textView.setEnabled(false);
      }
      for (EditText editText : Views.findViewsByType(content, EditText.class)) {
        editText.setEnabled(false);
        editText.setFocusable(false);
      }
    }
    return builder.create();
  }

  /**
   * monthOfYear is zero-based like Calendar.MONTH, so picking March stores 2 directly.
   */
  @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    Calendar cal = reminder.getStartDate();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, monthOfYear);
    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    reminder.setStartDate(cal);
    updateStartDateView();
  }

  @Override public void onPause() {
    super.onPause();
    // Dismissing without the saved-state check avoids a failure once state has been saved, so the
    // dialog does not outlive a pause.
    dismissAllowingStateLoss();
  }

  @Override public void onResume() {
    super.onResume();
    logEvent("page_impression_appointment_detail");
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Copies the typed title and note into the reminder when state is saved.
    saveTextFields();
  }

  /**
   * Only hour and minute change, while the date and seconds already in the Calendar are kept.
   */
  @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    Calendar cal = reminder.getStartDate();
    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
    cal.set(Calendar.MINUTE, minute);
    reminder.setStartDate(cal);
    updateStartDateView();
  }

  public void logEvent(String event) {
    HashMap<String, String> params = new HashMap<String, String>();
    // Every event carries "appt" as "1" for appointments and "0" otherwise.
    params.put("appt", Integer.toString(isAppointment ? 1 : 0));
    Blaster.dispatch(event, params);
  }

  public void updateAlarmView() {
    String[] values = getResources().getStringArray(R.array.alarm_alert_descs);
    int alarmAlert = reminder.getAlert();
    // For example, an alert of 7 with five descriptions falls back to index 0.
    if (alarmAlert < 0 || alarmAlert >= values.length) {
      alarmAlert = DEFAULT_VALUE;
    }

    CharSequence[] alarmAlertDescs = getResources().getTextArray(R.array.alarm_alert_descs);
    alarmView.setText(alarmAlertDescs[alarmAlert]);
  }

  public void updateRepeatView() {
    repeatView.setVisibility(View.VISIBLE);
    // The label comes from whatever Repeat findRepeat resolves for the stored value.
    AppointmentConf.Repeat e = AppointmentConf.findRepeat(reminder.getRepeat());
    repeatView.setText(e.labelResId);
  }

  public void saveTextFields() {
    // Both values are trimmed, so whitespace-only input is stored as an empty string.
    reminder.setTitle(titleEditText.getText().toString().trim());
    reminder.setNote(note.getText().toString().trim());
  }

  /**
   * Update the Date or Time view according to current reminder.
   */
  public void updateStartDateView() {
    Calendar cal = reminder.getStartDate();

    // The date and time text views are found by their "date" and "time" tags inside
    // startDateLayout.
    TextView dateTextView = (TextView) startDateLayout.findViewWithTag("date");
    TextView timeTextView = (TextView) startDateLayout.findViewWithTag("time");

    AppointmentConf.Repeat e = AppointmentConf.findRepeat(reminder.getRepeat());

    // A daily repeat greys out the date and makes it unclickable while leaving its current text in
    // place.
    if (AppointmentConf.Repeat.DAILY == e) {
      dateTextView.setTextColor(ContextCompat.getColor(dateTextView.getContext(), R.color.grey_250));
      dateTextView.setClickable(false);
    } else {
      dateTextView.setTextColor(ContextCompat.getColor(dateTextView.getContext(), R.color.black));
      dateTextView.setClickable(true);
      // If startDate is reset, we should clear the text
      if (0L == cal.getTimeInMillis()) {
        dateTextView.setText("");
      } else {
        // SimpleDate takes a one-based month, so Calendar month 0 (January) becomes 1.
        SimpleDate simpleDate = new SimpleDate(cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH));
        String dateFormat = simpleDate.formatDefault(context);
        dateTextView.setText(dateFormat);
      }
    }

    // Time is always shown as 24-hour two-digit fields with US digits, so 9:05 PM shows as
    // "21:05"; an unset date shows nothing.
    timeTextView.setText((0L == cal.getTimeInMillis()) ? ""
        : String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)));
  }

}
