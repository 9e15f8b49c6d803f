package app.callback;

import android.content.DialogInterface;

import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment;
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.NumberUnitPicker;
import com.weldetra.android.prime.utils.TimeUtil;

/**
 * Dialog button shared by several dialogs. Kind 6 saves the appointment being edited; kinds 9 and
 * 10 ("start over" in the heart-rate and fundal-height pickers) clear the cell's value. Any other
 * kind does nothing.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 6: {
                AppointmentEditorDialogFragment fragment = (AppointmentEditorDialogFragment) this.target;
                // Title and note are read from the fields, then the reminder is saved before the
                // update is posted.
                fragment.saveTextFields();
                Reminder reminder = fragment.reminder;
                reminder.setTimeModified(TimeUtil.now());
                fragment.dbModel.saveReminders(new Reminder[]{reminder});
                fragment.train.postEvent(new AppointmentUpdateEvent(reminder));
                return;
            }
            case 9:
            case 10:
                ((NumberUnitPicker) this.target).updateValue(0);
                return;
            default:
                return;
        }
    }
}
