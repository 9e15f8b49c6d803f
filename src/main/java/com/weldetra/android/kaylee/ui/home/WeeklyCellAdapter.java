/*
 * Builds a vertical calendar of week rows from the user's pregnancy dates and binds each row's
 * seven day cells, week label, date range and background. The constructor computes every Week once
 * from UserManager. onBindViewHolder then reads that array, the current UserManager status, the
 * DailyStatusCache log and status maps, and the selectedDate field. onCreateViewHolder stores the
 * Context that onBindViewHolder needs for colours, and onEvent replaces selectedDate, which later
 * binds pick up.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitHelper;

public class WeeklyCellAdapter extends RecyclerView.Adapter {

  public final UserManager userManager;
  public final PregnancyStatusManager pregnancyStatusManager;
  public final DailyStatusCache dailyStatusCache;
  public final Week[] weeks;
  /**
   * First day of the grid: the Sunday on or before minDate, so every row starts on a Sunday.
   */
  public final SimpleDate gridStart;
  /**
   * Exclusive end of the grid: the Sunday right after the week that contains maxDate.
   */
  public final SimpleDate gridEnd;
  public final SimpleDate maxDate;
  public final SimpleDate minDate;
  public Context context;
  public final FragmentActivity activity;
  public SimpleDate selectedDate;

  public WeeklyCellAdapter(UserManager userManager, FragmentActivity activity,
      SimpleDate selectedDate, PregnancyStatusManager pregnancyStatusManager,
      DailyStatusCache dailyStatusCache) {
    this.userManager = userManager;
    this.pregnancyStatusManager = pregnancyStatusManager;
    this.dailyStatusCache = dailyStatusCache;
    ArrayList<Week> weekList = new ArrayList<>();
    maxDate = userManager.getPregnancyEndDate();
    minDate = userManager.getAnchorDate();
    // Steps back DAY_OF_WEEK - 1 days. A Wednesday (4) goes back 3 days to Sunday, and a Sunday
    // (1) stays put.
    gridStart = minDate.addDays(
        -(minDate.toCalendar().get(Calendar.DAY_OF_WEEK) - 1));
    // Equals adding 8 - DAY_OF_WEEK days. A Wednesday (4) moves forward 4 days to the next Sunday,
    // a Saturday (7) moves 1 day, and a Sunday (1) moves a full 7, so maxDate's week always falls
    // inside the grid.
    gridEnd = maxDate.addDays(
        -(maxDate.toCalendar().get(Calendar.DAY_OF_WEEK) - 1 - 7));

    // Pregnancy rows count from -1, so the first row gets no label and the second is labelled as
    // the first week. The born and miscarriage counters start at 0 and count separately.
    int pregnancyWeek = -1;
    int babyWeek = 0;
    int miscarriageWeek = 0;

    // Both bounds are Sundays, so stepping by 7 days stops exactly at gridEnd, giving one Week per
    // row.
    for (SimpleDate start = gridStart.addDays(0);
        start.compareTo(gridEnd) < 0; start = start.addDays(7)) {
      Week week = new Week();
      week.startDate = start;

      // A week takes the BORN or MISCARRIAGE status when it starts on or after
      // the birth or miscarriage date; every other week is PREGNANCY.
      if (userManager.getPregnancyStatus() == Pregnancy.Status.BORN) {
        // A row holding a birth date that is not a Sunday starts before that date and stays
        // PREGNANCY. Only rows starting on or after the birth date are BORN.
        week.status = userManager.getBirthDate().compareTo(week.startDate) <= 0
            ? Pregnancy.Status.BORN
            : Pregnancy.Status.PREGNANCY;
        if (week.status == Pregnancy.Status.BORN) {
          week.weekNumber = babyWeek;
          babyWeek += 1;
        } else {
          week.weekNumber = pregnancyWeek;
          pregnancyWeek += 1;
        }
      } else if (userManager.getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE) {
        week.status =
            userManager.getMiscarriageDate().compareTo(
                week.startDate) <= 0 ? Pregnancy.Status.MISCARRIAGE
                : Pregnancy.Status.PREGNANCY;
        if (week.status == Pregnancy.Status.MISCARRIAGE) {
          week.weekNumber = miscarriageWeek;
          miscarriageWeek += 1;
        } else {
          week.weekNumber = pregnancyWeek;
          pregnancyWeek += 1;
        }
      } else {
        week.status = Pregnancy.Status.PREGNANCY;
        week.weekNumber = pregnancyWeek;
        pregnancyWeek += 1;
      }

      weekList.add(week);
    }
    weeks = weekList.toArray(new Week[weekList.size()]);
    this.activity = activity;
    this.selectedDate = selectedDate != null ? selectedDate : SimpleDate.now();
  }

  /**
   * Maps a date to its row. Dates before gridStart or on or after gridEnd fall back to row 0. Example:
   * 10 days after gridStart gives 10 / 7 = row 1.
   */
  public final int weekIndexOf(SimpleDate date) {
    // The distance is made positive before the range checks. Only dates on or after gridStart
    // reach the final return.
    int index = Math.abs(date.daysBetween(gridStart)) / 7;
    if (date.compareTo(gridStart) < 0) {
      return 0;
    } else if (date.compareTo(gridEnd) >= 0) {
      return 0;
    }
    return index;
  }

  @Override
  public final int getItemCount() {
    return weeks.length;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = (ViewHolder) holder;
    Week week = weeks[position];
    // Sunday comes first to match the Sunday start of each row, so index i is also the day offset
    // from week.startDate.
    WeekItem[]
        items =
        { vh.sunday, vh.monday, vh.tuesday, vh.wednesday, vh.thursday, vh.friday, vh.saturday };

    Pregnancy.Status pregnancyStatus = userManager.getPregnancyStatus();
    SimpleDate birthDate = userManager.getBirthDate();

    for (int i = 0, offset = 0; i < 7; i += 1, offset += 1) {
      WeekItem item = items[i];
      SimpleDate curDay = week.startDate.addDays(offset);

      // Only the exact birth date gets the born icon. Every other cell clears it, because recycled
      // views may still show it from an earlier row.
      if (pregnancyStatus == Pregnancy.Status.BORN && curDay.equals(birthDate)) {
        item.setShowBornIcon(true);
      } else {
        item.setShowBornIcon(false);
      }

      // Inclusive range check: grid padding days before minDate or after maxDate are shown
      // disabled.
      boolean enabled = curDay.compareTo(maxDate) <= 0 && curDay.compareTo(minDate) >= 0;

      item.setEnabled(enabled);

      // A day without a cached count has an unknown (null) state.
      Integer dataCount = dailyStatusCache.logCache.get(curDay.daysSinceBase());
      Boolean hasData = dataCount != null ? Boolean.valueOf(dataCount.intValue() > 0) : null;
      // Both caches are keyed by the day's daysSinceBase value, and any positive count means true.
      Integer doNothingCount = dailyStatusCache.statusCache.get(curDay.daysSinceBase());
      Boolean isDoNothing =
          doNothingCount != null ? Boolean.valueOf(doNothingCount.intValue() > 0) : null;

      item.bind(curDay, hasData, isDoNothing,
          selectedDate.equals(curDay), pregnancyStatusManager, dailyStatusCache);

      if (week.status == Pregnancy.Status.BORN) {
        // Even positions use week_green and odd positions use week_dark_green. Pregnancy rows
        // reverse the dark and plain purple. The row background below repeats the same choice, so
        // neighbouring rows alternate.
        item.setSelectedTextColor(context.getResources()
            .getColor(position % 2 == 0 ? R.color.week_green : R.color.week_dark_green));
      } else if (week.status == Pregnancy.Status.MISCARRIAGE) {
        item.setSelectedTextColor(context.getResources()
            .getColor(position % 2 == 0 ? R.color.week_pink : R.color.week_dark_pink));
      } else {
        item.setSelectedTextColor(context.getResources()
            .getColor(position % 2 == 0 ? R.color.week_dark_purple : R.color.week_purple));
      }
    }

    String formattedPregnancyWeek = "";
    // Only the first pregnancy row has a negative number, and it keeps an empty label. Example:
    // weekNumber 3 shows nth_week with 4, since the count is zero-based.
    if (week.weekNumber > 0) {
      formattedPregnancyWeek = activity.getString(R.string.nth_week, week.weekNumber + 1);
    } else if (week.weekNumber == 0) {
      formattedPregnancyWeek = activity.getString(R.string.first_week);
    }
    vh.week.setText(formattedPregnancyWeek);

    // The end of the range uses the shorter format when the week stays in one month.
    SimpleDate startDate = week.startDate;
    SimpleDate endDate = startDate.addDays(6);
    Calendar startCalendar = startDate.toCalendar();
    Calendar endCalendar = endDate.toCalendar();
    Date startTime = startCalendar.getTime();
    Date endTime = endCalendar.getTime();
    DateFormat startFormat = SimpleDate.MONTH_DAY_FORMAT;
    DateFormat endFormat =
        startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
            ? SimpleDate.DAY_FORMAT
            : startFormat;
    // Locale.US only fixes the joining pattern; the two dates use the SimpleDate formats.
    vh.date.setText(String.format(Locale.US, "%s - %s", startFormat.format(startTime),
        endFormat.format(endTime)));

    if (week.status == Pregnancy.Status.BORN) {
      vh.rootView.setBackgroundColor(context.getResources()
          .getColor(position % 2 == 0 ? R.color.week_green : R.color.week_dark_green));
    } else if (week.status == Pregnancy.Status.MISCARRIAGE) {
      vh.rootView.setBackgroundColor(context.getResources()
          .getColor(position % 2 == 0 ? R.color.week_pink : R.color.week_dark_pink));
    } else {
      vh.rootView.setBackgroundColor(context.getResources()
          .getColor(position % 2 == 0 ? R.color.week_dark_purple : R.color.week_purple));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Kept for the colour lookups in onBindViewHolder, which RecyclerView only calls on a holder
    // created here.
    context = parent.getContext();
    View view = AppHelpers.inflate(parent, R.layout.home_weekly_cell, parent, false);

    return new ViewHolder(view);
  }

  public void onEvent(CurrentDaySelectedEvent event) {
    // Only stores the date. Cells show the new selection when they are next bound.
    selectedDate = event.date;
  }

  /**
   * Row model filled once by the constructor: startDate is a Sunday, weekNumber is the per-status
   * counter, and status picks the label and colours.
   */
  public class Week {
    public SimpleDate startDate;
    public int weekNumber;
    public Pregnancy.Status status;
  }

  /**
   * Holds one row's seven day cells, its two labels and its root view. ButterKnife fills the
   * fields through WeeklyCellAdapter$ViewHolder$$ViewInjector.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public WeekItem monday;
    public WeekItem tuesday;
    public WeekItem wednesday;
    public WeekItem thursday;
    public WeekItem friday;
    public WeekItem saturday;
    public WeekItem sunday;
    public TextView week;
    public TextView date;
    public final View rootView;

    public ViewHolder(final View itemView) {
      super(itemView);
      // This call must come before AutofitHelper.create, which needs the date field already set.
      ButterKnife.inject(this, itemView);
      this.rootView = itemView;

      // Turn on autofitting for the date label.
      AutofitHelper.create(date);
    }
  }
}
