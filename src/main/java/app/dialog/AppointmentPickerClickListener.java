/*
 * Applies the value chosen on a number picker to the appointment editor when the dialog button is
 * clicked. The type field picks whether that value sets the reminder's alert or its repeat, and
 * the fragment's matching views are then refreshed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment;

public final class AppointmentPickerClickListener implements DialogInterface.OnClickListener {

  public final int type;
  public final AppointmentEditorDialogFragment fragment;
  public final NumberPicker picker;

  public AppointmentPickerClickListener(final AppointmentEditorDialogFragment fragment,
      final NumberPicker picker, final int type) {
    this.type = type;
    this.fragment = fragment;
    this.picker = picker;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (type) {
      case 0:
        fragment.reminder.setAlert(picker.getValue());
        fragment.updateAlarmView();
        return;
      // Any type other than 0 sets the repeat, and it refreshes the start date view as well as the
      // repeat view.
      default:
        fragment.reminder.setRepeat(picker.getValue());
        fragment.updateStartDateView();
        fragment.updateRepeatView();
    }
  }
}
