/*
 * Connects an appointment row holder to its layout views and turns taps on them into actions.
 * inject looks up each required view by id, stores most of them in the holder's fields and
 * attaches listeners that keep a reference to the holder; reset clears those fields again. Each
 * listener reads the holder's current reminder and reaches the owning adapter through
 * getAdapter(). A null reminder marks the footer row, where only import acts, while reminder rows
 * open the editor on a tap and offer deletion on a long press. Both style controls toggle the
 * adapter's active/all filter.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.log.Blaster;

public class AppointmentAdapter$ViewHolder$$ViewInjector<T extends AppointmentAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names what needed the view, so a layout lacking this id makes the
    // lookup fail with a message naming importAppt and onImportClicked.
    view = finder.findRequiredView(source, R.id.import_appt, "field 'importAppt' and method 'onImportClicked'");
    target.importAppt = (TextView) view;
    view.setOnClickListener(new ImportClickListener(target));

    target.redDot = (View) finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.detail = (FrameLayout) finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.nextDate = (TextView) finder.findRequiredView(source, R.id.next_date, "field 'nextDate'");
    target.note = (TextView) finder.findRequiredView(source, R.id.note, "field 'note'");
    target.aSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.appt_switch, "field 'aSwitch'");
    view = finder.findRequiredView(source, R.id.style_change_container, "field 'styleChangerContainerLayout' and method 'onStyleChange'");
    target.styleChangerContainerLayout = (FrameLayout) view;
    view.setOnClickListener(new StyleChangeContainerClickListener(target));

    // The label and its container share the same action, so a tap on either one flips the
    // adapter's filter once.
    view = finder.findRequiredView(source, R.id.style_change, "field 'styleChanger' and method 'onStyleChange'");
    target.styleChanger = (TextView) view;
    view.setOnClickListener(new StyleChangeClickListener(target));

    target.blocker = (View) finder.findRequiredView(source, R.id.blocker, "field 'blocker'");
    // The root view is not kept in a field; it only receives a tap listener that opens the editor
    // and a long-press listener that offers deletion.
    view = finder.findRequiredView(source, R.id.root, "method 'onRootClicked' and method 'deleteReminder'");
    view.setOnClickListener(new RootClickListener(
        target));

    view.setOnLongClickListener(new DeleteReminderLongClickListener(
        target));
  }

  /**
   * Only view references are cleared; the holder's reminder and the listeners already set on the
   * views are left as they are.
   */
  @Override public void reset(T target) {
    target.importAppt = null;
    target.redDot = null;
    target.detail = null;
    target.title = null;
    target.nextDate = null;
    target.note = null;
    target.aSwitch = null;
    target.styleChangerContainerLayout = null;
    target.styleChanger = null;
    target.blocker = null;
  }

  /**
   * DebouncingOnClickListener filters rapid repeated clicks before passing one on to doClick.
   */
  static class ImportClickListener extends DebouncingOnClickListener {
    public final AppointmentAdapter.ViewHolder holder;

    public ImportClickListener(AppointmentAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
    }

    @Override
    public final void doClick(View view) {
      AppointmentAdapter.ViewHolder viewHolder = this.holder;
      // onBindViewHolder sets reminder to null only on the footer row, so import runs only from
      // there.
      if (viewHolder.reminder == null) {
        Blaster.log("button_click_import_default_appointment", null);
        DialogFragment fragment = new SuggestedAppointmentsDialogFragment();
        AppointmentAdapter adapter = viewHolder.getAdapter();
        fragment.show(adapter.fragmentManager, "SuggestedAppointmentsDialogFragment");
        // The flag is stored before the full refresh so that every rebind reads it as true and
        // sets the red dot's alpha to 0.
        new AppPrefs(adapter.context).putBoolean("haveTappedImportAppointments", true);
        adapter.notifyDataSetChanged();
      }
    }
  }

  static class StyleChangeContainerClickListener extends DebouncingOnClickListener {
    public final AppointmentAdapter.ViewHolder holder;

    public StyleChangeContainerClickListener(AppointmentAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
    }

    @Override
    public final void doClick(View view) {
      this.holder.toggleExpanded();
    }
  }

  static class StyleChangeClickListener extends DebouncingOnClickListener {
    public final AppointmentAdapter.ViewHolder holder;

    public StyleChangeClickListener(AppointmentAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
    }

    @Override
    public final void doClick(View view) {
      this.holder.toggleExpanded();
    }
  }

  static class RootClickListener extends DebouncingOnClickListener {
    public final AppointmentAdapter.ViewHolder holder;

    public RootClickListener(AppointmentAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
    }

    @Override
    public final void doClick(View view) {
      AppointmentAdapter.ViewHolder viewHolder = this.holder;
      Reminder reminder = viewHolder.reminder;
      // On the footer row there is no reminder, so a tap there does nothing.
      if (reminder != null) {
        AppointmentAdapter adapter = viewHolder.getAdapter();
        AppointmentEditorDialogFragment instance = AppointmentEditorDialogFragment.newInstance(reminder, adapter.userManager.getUser().isMajor(), true);
        instance.show(adapter.fragmentManager, "ReminderEditorDialogFragment");
      }
    }
  }

  static class DeleteReminderLongClickListener implements View.OnLongClickListener {
    public final AppointmentAdapter.ViewHolder holder;

    public DeleteReminderLongClickListener(AppointmentAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
      final AppointmentAdapter.ViewHolder viewHolder = this.holder;
      // Returning true even here consumes the long press, so the footer row does not also receive
      // a click when the finger lifts.
      if (viewHolder.reminder == null) {
        return true;
      }
      final AppointmentAdapter adapter = viewHolder.getAdapter();
      final Reminder selected = viewHolder.reminder;
      AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
      builder.setTitle(adapter.isAppointmentMode ? R.string.delete_appt_alert_title : R.string.delete_reminder_alert_title);
      builder.setPositiveButton("Delete", (dialog, which) -> {
        // Holding the lock on dbModel serialises this write with any other block that locks the
        // same instance.
        synchronized (adapter.dbModel) {
          // Uses the reminder the holder showed when the dialog was opened, not at the moment
          // Delete is tapped.
          Reminder reminder = selected;
          // Deletion marks the reminder removed with the current time and switches it off instead
          // of dropping it from the adapter's lists; the saved copy and the posted
          // AppointmentUpdateEvent carry that state to other listeners.
          reminder.setTimeRemoved(TimeUtil.now());
          reminder.setOn(false);
          reminder.setTimeModified(TimeUtil.now());
          adapter.dbModel.saveReminders(new Reminder[]{reminder});

          adapter.train.postEvent(new AppointmentUpdateEvent(reminder));
        }
      });
      // Cancel only closes the dialog; nothing is changed or saved.
      builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
      builder.create().show();
      return true;
    }
  }
}
