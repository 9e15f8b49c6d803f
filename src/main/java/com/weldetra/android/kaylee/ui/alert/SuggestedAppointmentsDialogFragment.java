/*
 * Shows a dialog listing suggested appointment reminders, each dated from the user's last period
 * date, and stores them all when the import button is pressed. onAttach fills the injected fields,
 * and then onCreateDialog builds the reminders, hands them to the inner Adapter and wires both
 * buttons. The import button reads the same list back from the adapter, switches each reminder on
 * or off, saves the array and posts one update event. The adapter puts a hint row ahead of the
 * reminder rows.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.reminder.AppointmentConf;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SuggestedAppointmentsDialogFragment extends BaseDialogFragment {
  /**
   * These three are filled by injection during onAttach; they are package-visible so the members
   * injector can assign them.
   */
  UserManager userManager;
  DbModel dbModel;
  Train train;

  private AlertDialog alertDialog;
  RecyclerView recyclerView;
  private Adapter adapter;

  @Override public void onAttach(@NonNull Context context) {
    // Injection comes before super.onAttach, so userManager, dbModel and train are set before
    // onCreateDialog reads them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Context context = getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    View layout = inflater.inflate(R.layout.genius_import_appt_dlg, null);
    builder.setTitle(R.string.appt_dlg_title_import);
    builder.setView(layout);
    builder.setNegativeButton(R.string.appt_dlg_btn_later, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        Blaster.logEvent("button_click_import_default_appointment_do_it_later");
        dismiss();
      }
    });
    builder.setPositiveButton(R.string.appt_dlg_btn_import, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Reminders that start before today are saved switched off; those dated today or later
        // are switched on.
        for (Reminder reminder : adapter.reminders) {
          reminder.setTimeModified(TimeUtil.now());
          // SimpleDate drops the time of day, so a reminder set for today stays on even if its
          // hour has already passed.
          reminder.setOn(!SimpleDate.fromCalendar(reminder.getStartDate()).isBefore(SimpleDate.today()));
        }

        Reminder[] reminders = adapter.reminders.toArray(new Reminder[adapter.reminders.size()]);
        dbModel.removeReminders(reminders);
        dbModel.saveReminders(reminders);

        // The guard keeps an empty suggestion list from indexing reminders[0]; only the first
        // reminder rides on the event, however many were saved.
        if (reminders.length > 0) {
          Reminder eventCarrier = reminders[0];
          train.post(new AppointmentUpdateEvent(eventCarrier));
        }

        Blaster.logEvent("button_click_import_default_appointment_import");
      }
    });
    // Must come before the recyclerView calls below, which would otherwise hit a null field.
    ButterKnife.inject(this, layout);

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new Adapter();
    // The reminders are built each time the dialog is created, from the last period date the user
    // manager holds at that moment.
    adapter.setReminders(buildAppointmentReminders(
        context, userManager.getLastPeriodDate()));
    recyclerView.setAdapter(adapter);

    alertDialog = builder.create();
    return alertDialog;
  }

  /**
   * One appointment per suggested title, dated its interval in weeks after the last period date,
   * at the default hour.
   */
  private static List<Reminder> buildAppointmentReminders(Context context, SimpleDate lastPeriodDate) {
    // notes, AppointmentConf.intervals and AppointmentConf.defaultSteps are indexed by the title
    // index, so each must hold at least as many entries as titles, or the loop throws
    // ArrayIndexOutOfBoundsException.
    String[] titles = context.getResources().getStringArray(R.array.import_appt_titles);
    String[] notes = context.getResources().getStringArray(R.array.import_appt_notes);
    List<Reminder> reminders = new ArrayList<>();
    for (int i = 0; i < titles.length; i++) {
      Reminder reminder = Reminder.newEmptyAppointment(context);
      reminder.setTitle(titles[i]);
      // The interval is counted in weeks: an interval of 12 places the appointment 84 days after
      // the last period date.
      Calendar startDate = lastPeriodDate.addDays(AppointmentConf.intervals[i] * 7).toCalendar();
      // defaultSteps supplies the hour; minutes and seconds are zeroed so every suggestion starts
      // exactly on the hour.
      startDate.set(Calendar.HOUR_OF_DAY, AppointmentConf.defaultSteps[i]);
      startDate.set(Calendar.MINUTE, 0);
      startDate.set(Calendar.SECOND, 0);
      reminder.setStartDate(startDate);
      reminder.setNote(notes[i]);
      reminders.add(reminder);
    }
    return reminders;
  }

  /**
   * Shows one hint row at position 0, then one row per reminder, so a reminder's list index is its
   * adapter position minus one.
   */
  public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView startDateView;

      public ViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
      }
    }

    private final List<Reminder> reminders = new ArrayList<>();

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      // The hint row has no reminder behind it and gets no binding.
      if (position == 0) return;

      // Example: with three reminders, position 3 shows reminders.get(2).
      holder.titleView.setText(reminders.get(position - 1).getTitle());
      holder.startDateView.setText(reminders.get(position-1)
          .getStartDateTimeStr(getActivity()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
        View hintView =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.genius_import_appt_hint_cell, parent, false);
        return new ViewHolder(hintView);
      }
      View itemView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.genius_import_appt_cell, parent, false);
      return new ViewHolder(itemView);
    }

    /**
     * Replaces the rows rather than appending them; because the elements are copied into the
     * adapter's own list, adding to or removing from the caller's list later does not change the
     * rows.
     */
    public void setReminders(List<Reminder> reminders) {
      this.reminders.clear();
      this.reminders.addAll(reminders);
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      // One extra row for the hint, so an empty list still yields a count of 1.
      return reminders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0) return 1;

      return 0;
    }
  }
}
