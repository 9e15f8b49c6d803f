/*
 * Shows reminders in a RecyclerView followed by one footer row that holds the import button and
 * the show-all/active-only toggle. setReminders keeps the full list, filters it by the current
 * status, notes whether any title matches the importable defaults and hands the old and new
 * visible lists to updateItems, which merges them into items and notifies the view.
 * onBindViewHolder fills the footer at position items.size() and a reminder row at any position
 * before it. Holders write back through the adapter: the switch saves its reminder and posts an
 * update event, and toggleExpanded flips status and re-runs setReminders on the stored full list.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.reminder.AppointmentDisplayStyleDidChangeEvent;
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Provider;

public class AppointmentAdapter extends RecyclerView.Adapter {

  /**
   * Rows currently displayed, in the order of the last list passed to updateItems; the footer is
   * not in this list.
   */
  public final ArrayList<Reminder> items = new ArrayList<>();
  /**
   * Full list from the last setReminders call, reused when the filter is toggled.
   */
  public final ArrayList<Reminder> allReminders = new ArrayList<>();
  /**
   * Snapshot of items taken at the start of setReminders and passed to updateItems as the old
   * list.
   */
  public ArrayList<Reminder> previousItems = new ArrayList<>();
  public final ArrayList<Reminder> visibleReminders = new ArrayList<>();
  /**
   * Set to true by setReminders when any reminder title matches a default import title; it
   * switches the footer's import label to the reset text.
   */
  public boolean hasDefaultAppointments = false;
  public final DbModel dbModel;
  public final Context context;
  public final Train train;
  public final Provider<UserApiInternal> userApiProvider;
  public final FragmentManager fragmentManager;
  public final UserManager userManager;
  public final boolean isAppointmentMode;

  public enum Status {ACTIVE_ONLY,ALL}
  /**
   * ACTIVE_ONLY hides reminders whose start date is not after now; ALL shows every reminder.
   */
  public Status status;

  public AppointmentAdapter(FragmentActivity activity,
      Provider<UserApiInternal> userApiProvider,
      DbModel dbModel, Train train, FragmentManager fragmentManager,
      UserManager userManager, boolean isAppointmentMode) {
    context = activity;
    this.userApiProvider = userApiProvider;
    this.dbModel = dbModel;
    this.train = train;
    this.fragmentManager = fragmentManager;
    this.userManager = userManager;
    status = Status.ACTIVE_ONLY;
    this.isAppointmentMode = isAppointmentMode;
  }

  /**
   * Merges newItems into items and picks the notifications to send. When isAppointmentMode is
   * false, an empty old list with a non-empty new one is simply appended, and a non-empty old list
   * with an empty new one clears items. Otherwise rows missing from newItems are removed, and if
   * any were, per-row notifications are skipped for one full refresh. Example: items [A,B],
   * newItems [A,C,B]: nothing is removed, A is set at 0 and changed, C is inserted at 1, B (now at
   * 2) is set and changed.
   */
  public final void updateItems(List<Reminder> oldItems, ArrayList<Reminder> newItems) {
    // 1 only when newItems is empty; notified row positions are shifted by it, the footer is not.
    int diff = (newItems.size() > 0 ? 0 : 1);
    boolean complete = false;
    if (isAppointmentMode || oldItems.size() != 0 || newItems.size() <= 0) {
      if (!isAppointmentMode && oldItems.size() > 0 && newItems.size() == 0) {
        items.clear();
        notifyDataSetChanged();
      } else {
        for (int i = 0; i < items.size(); i++) {
          // indexOf matches with Reminder.equals, so a row counts as kept when an equal reminder
          // is in newItems.
          int idx = newItems.indexOf(items.get(i));
          if (idx == -1) {
            items.remove(i--);
            complete = true;
          }
        }

        // The copy holds only the kept rows, so lookups below are not disturbed by reminders
        // inserted during the loop.
        ArrayList<Reminder> copy = new ArrayList<>(items);

        for (int i = 0; i < newItems.size(); i++) {
          Reminder remoteReminder = newItems.get(i);
          int idx = copy.indexOf(remoteReminder);
          if (idx == -1) {
            items.add(i, remoteReminder);
            if (!complete) {
              notifyItemInserted(i + diff);
            }
          } else {
            items.set(i, remoteReminder);
            if (!complete) {
              notifyItemChanged(i + diff);
            }
          }
        }

        if (complete) {
          notifyDataSetChanged();
        }
      }
    } else {
      items.addAll(newItems);
      notifyDataSetChanged();
    }

    // The footer sits at position items.size() and is refreshed after every update so its labels
    // follow status and hasDefaultAppointments.
    notifyItemChanged(items.size());
  }

  public final synchronized void setReminders(List<Reminder> reminders) {
    //此前的条目列表
    previousItems = new ArrayList<>(items);
    // toggleExpanded passes allReminders itself; clearing it before addAll would empty both, so
    // the copy is skipped when the same list comes in.
    if (allReminders != reminders) {
      allReminders.clear();
      allReminders.addAll(reminders);
    }

    //要展示的条目列表
    visibleReminders.clear();
    if (status == Status.ACTIVE_ONLY) {
      ArrayList<Reminder> activeReminders = new ArrayList<>();
      for (Reminder reminder : reminders) {
        // A start date equal to or before SimpleDate.now() fails the strict after test and is
        // hidden.
        if (reminder.getStartDate().after(SimpleDate.now().toCalendar())) {
          activeReminders.add(reminder);
        }
      }
      visibleReminders.addAll(activeReminders);
    } else {
      visibleReminders.addAll(reminders);
    }

    //是否有导入的默认预约条目
    final HashSet<String> importTitles = new HashSet<>(
        Arrays.asList(context.getResources().getStringArray(R.array.import_appt_titles)));
    // Titles are compared after trimming and with exact case, against the full reminders list
    // rather than only the visible ones.
    importTitles.add(context.getResources().getString(R.string.import_appt_titles_postpartum));
    for (Reminder reminder : reminders) {
      if (importTitles.contains(reminder.getTitle().trim())) {
        hasDefaultAppointments = true;
        break;
      }
    }

    updateItems(previousItems, visibleReminders);
  }

  @Override
  public final int getItemCount() {
    // One extra position for the footer, so the count is 1 even with no reminders.
    return items.size() + 1;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    ViewHolder holder = (ViewHolder) h;
    final int realPosition = position;
    if (realPosition == items.size()) {
      holder.reminder = null;
      holder.detail.setVisibility(View.GONE);
      holder.styleChangerContainerLayout.setVisibility(View.VISIBLE);
      if (isAppointmentMode) {
        holder.importAppt.setVisibility(View.VISIBLE);
        // The import button is hidden when getUser().isMajor() is false or the pregnancy status is
        // MISCARRIAGE; otherwise it shows the reset label when defaults exist and the import label
        // when not.
        if (!userManager.getUser().isMajor() ||
            Pregnancy.Status.MISCARRIAGE == userManager.getPregnancyStatus()) {
          holder.importAppt.setVisibility(View.GONE);
        } else if (hasDefaultAppointments) {
          holder.importAppt.setEnabled(true);
          holder.importAppt.setText(Html.fromHtml(context.getString(R.string.appt_reset_appt)));
        } else {
          holder.importAppt.setText(Html.fromHtml(context.getString(R.string.appt_import_appt)));
          holder.importAppt.setEnabled(true);
        }
      } else {
        holder.importAppt.setVisibility(View.GONE);
      }
      if (status == Status.ALL) {
        holder.styleChanger.setText(R.string.appt_show_active);
        holder.styleChanger.setActivated(true);
      } else {
        holder.styleChanger.setText(R.string.appt_show_all);
        holder.styleChanger.setActivated(false);
      }
    } else {
      holder.importAppt.setVisibility(View.GONE);
      holder.styleChangerContainerLayout.setVisibility(View.GONE);
      holder.detail.setVisibility(View.VISIBLE);
      Reminder reminder = items.get(realPosition);
      holder.reminder = reminder;
      holder.title.setText(reminder.getTitle());
      holder.note.setText(reminder.getNote());
      if (TextUtils.isEmpty(reminder.getNote())) {
        holder.note.setVisibility(View.GONE);
      } else {
        holder.note.setVisibility(View.VISIBLE);
      }
      holder.aSwitch.setChecked(reminder.isOn());
      holder.nextDate.setText(reminder.getStartDateTimeStr(context));

      // When isMajor() is false the switch is shown at half opacity, its touches are consumed and
      // the blocker view is made visible.
      holder.aSwitch.setAlpha(userManager.getUser().isMajor() ? 1 : 0.5f);
      if (!userManager.getUser().isMajor()) {
        holder.aSwitch.setOnTouchListener(new BlockingTouchListener());
      }
      holder.blocker.setVisibility(userManager.getUser().isMajor() ?
          View.GONE : View.VISIBLE);
    }
    // The red dot copies the import button's visibility, so it is hidden on every reminder row and
    // whenever import is hidden.
    holder.redDot.setVisibility(holder.importAppt.getVisibility());

    boolean haveTapped = new AppPrefs(context).getBoolean("haveTappedImportAppointments", false);
    // Alpha is set on every bind because holders are recycled; it drops to 0 once the import
    // button has been tapped.
    holder.redDot.setAlpha(1f);
    if (haveTapped) {
      holder.redDot.setAlpha(0f);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.genius_appt_item, parent, false);
    return new ViewHolder(v);
  }

  /**
   * Non-static so getAdapter() can return the enclosing adapter and toggleExpanded can change its
   * status.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    TextView importAppt;

    View redDot;

    FrameLayout detail;

    TextView title;

    TextView nextDate;

    TextView note;

    SwitchCompat aSwitch;

    FrameLayout styleChangerContainerLayout;

    TextView styleChanger;

    View blocker;

    /**
     * Null while the holder shows the footer row.
     */
    public Reminder reminder;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.inject(this, view);
      aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
          // setChecked during binding also fires this listener; since bind sets reminder first,
          // the switch then matches it and nothing is saved, so a rebind never writes.
          if (reminder == null || aSwitch.isChecked() == reminder.isOn()) {
            return;
          }

          reminder.setOn(aSwitch.isChecked());
          reminder.setTimeModified(TimeUtil.now());
          AppointmentAdapter adapter = getAdapter();
          adapter.dbModel.saveReminders(new Reminder[]{reminder});

          adapter.train.postEvent(new AppointmentUpdateEvent(reminder));
        }
      });
    }

    /**
     * Flips status, logs whether the list is now expanded, rebuilds the visible rows from
     * allReminders and posts the style event through Train.getInstance() rather than the adapter's
     * train field.
     */
    public final void toggleExpanded() {
      status = (status == Status.ACTIVE_ONLY) ? Status.ALL : Status.ACTIVE_ONLY;
      ImmutableMap<String, String> map = ImmutableMap.of("expanded",
          Boolean.toString(status == Status.ALL));
      Blaster.log("button_click_appointment_show_more", map);
      setReminders(allReminders);
      Train.getInstance().postEvent(new AppointmentDisplayStyleDidChangeEvent());
    }

    // Gives the view injector's listeners access to the owning adapter.
    final AppointmentAdapter getAdapter() {
      return AppointmentAdapter.this;
    }
  }

  /**
   * Consumes every touch event so the switch cannot be toggled.
   */
  static class BlockingTouchListener implements android.view.View.OnTouchListener {
    public BlockingTouchListener() {}

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
      return true;
    }
  }
}
