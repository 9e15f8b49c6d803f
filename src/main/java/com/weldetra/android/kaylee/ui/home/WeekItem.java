/*
 * One day cell of the weekly calendar, showing the short weekday name, a today marker, selection
 * colouring and one indicator icon for reminders or logged data. bind stores the date and
 * collaborators and draws what it knows. For each indicator flag still null it starts a background
 * task that counts matching items, stores the count in DailyStatusCache and updates the icon only
 * if the cell still shows the same date. After setup registers the cell on the Train bus, a
 * DailyLogChanged event for its date clears the log flag and rebinds; detaching unregisters it.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.event.DayScrollEvent;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WeekItem extends FrameLayout {

    TextView textView;
    TextView todayTextView;
    ImageView icon;
    View bornDateIcon;

    public DailyStatusCache dailyStatusCache;
    public SimpleDate date;
    public PregnancyStatusManager statusManager;
    /**
     * null means not loaded yet; bind starts a load for each null flag and the tasks fill it in.
     */
    public Boolean hasDailyLog;
    public Boolean hasReminder;

    /**
     * Prevents registering on Train twice; cleared on detach.
     */
    public boolean registered = false;
    /**
     * The weekday name is written on the first bind only; later binds keep it even for another
     * date.
     */
    public boolean weekdayLabelSet = false;
    public int selectedTextColor = 0xFF39B20B;
    public int normalTextColor;

    public WeekItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        normalTextColor = getResources().getColor(R.color.white);
        int color = getResources().getColor(R.color.white_half_transparent);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Home screen cells use their own layout; any other context gets the plain one.
        if (context instanceof HomeActivity) {
            inflater.inflate(R.layout.week_item_home, this, true);
        } else {
            inflater.inflate(R.layout.week_item, this, true);
        }
        // Follows inflation so the four child views exist for the binder.
        ButterKnife.inject(this);
    }

    public final void bind(final SimpleDate date, Boolean hasDailyLog,
        Boolean hasReminder, boolean selectedDate,
        PregnancyStatusManager statusManager, DailyStatusCache dailyStatusCache) {
        this.dailyStatusCache = dailyStatusCache;

        this.date = date;
        this.statusManager = statusManager;
        this.hasDailyLog = hasDailyLog;
        this.hasReminder = hasReminder;

        if (!weekdayLabelSet) {
            int dayOfWeek = date.toCalendar().get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    textView.setText(R.string.sunday_brief);
                    break;
                case Calendar.MONDAY:
                    textView.setText(R.string.monday_brief);
                    break;
                case Calendar.TUESDAY:
                    textView.setText(R.string.tuesday_brief);
                    break;
                case Calendar.WEDNESDAY:
                    textView.setText(R.string.wednesday_brief);
                    break;
                case Calendar.THURSDAY:
                    textView.setText(R.string.thursday_brief);
                    break;
                case Calendar.FRIDAY:
                    textView.setText(R.string.friday_brief);
                    break;
                case Calendar.SATURDAY:
                    textView.setText(R.string.saturday_brief);
                    break;
            }
            weekdayLabelSet = true;
        }

        // Icon first, then selection colour; a disabled cell then hides the icon and returns
        // before any click listener or load task.
        updateIcon();

        setSelected(selectedDate);

        if (!isEnabled()) {
            icon.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Today's marker shows only on today's date and only when that cell isn't the selected
            // one.
            if (SimpleDate.now().equals(date) && !isSelected()) {
                todayTextView.setVisibility(View.VISIBLE);
            } else {
                todayTextView.setVisibility(View.INVISIBLE);
            }

            // A new listener per bind carries this bind's date.
            setOnClickListener(new DayClickListener(date));
        }

        // Only unknown flags trigger loads, so a rebind with known values does no background work.
        if (hasReminder == null) {
            new LoadDailyReminderTask().execute();
        }
        if (hasDailyLog == null) {
            new LoadDailyLogTask().execute();
        }
    }

    /**
     * Reminder wins: when hasReminder is true the reminder icon shows and the log flag is ignored;
     * otherwise the logged icon shows when hasDailyLog is true. E.g. hasReminder false with
     * hasDailyLog true gives the logged icon; both null leaves it hidden.
     */
    public final void updateIcon() {
        this.icon.setVisibility(INVISIBLE);
        if (hasReminder != null) {
            this.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_cal_reminder));
            this.icon.setVisibility(hasReminder ? VISIBLE : INVISIBLE);
        }
        if (this.icon.getVisibility() == VISIBLE) {
            return;
        }
        if (hasDailyLog != null) {
            this.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_cal_logged));
            this.icon.setVisibility(hasDailyLog ? VISIBLE : INVISIBLE);
        }
    }

    public SimpleDate getDate() {
        return date;
    }

    /** Registers the cell for the day events it handles, once; detaching unregisters it. */
    public void setup() {
        if (!registered) {
            Train.getInstance().register(this);
            registered = true;
        }
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            Train.getInstance().unregister(this);
            registered = false;
        }
    }

    /**
     * Rebinds with a null log flag, which starts LoadDailyLogTask; the reminder flag and selection
     * are kept.
     */
    public void onEventMainThread(DailyLogChanged event) {
        if (event.getDate().equals(date)) {
            hasDailyLog = null;
            bind(date, null, hasReminder, isSelected(), statusManager, dailyStatusCache);
        }
    }

    /**
     * Both states reset the text colour to normal, so a selected cell loses its selected colour
     * here; disabled cells are dimmed to 30% and hide the today marker. updateIcon then re-shows
     * the indicator from the current flags.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            icon.setVisibility(INVISIBLE);
            textView.setTextColor(normalTextColor);
            textView.setAlpha(1f);
        } else {
            icon.setVisibility(INVISIBLE);
            textView.setTextColor(normalTextColor);
            textView.setAlpha(0.3f);
            todayTextView.setVisibility(View.INVISIBLE);
        }
        updateIcon();
    }

    /**
     * Rebinds with the current flags so the new colour is applied; does nothing before the first
     * bind.
     */
    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        if (date != null) {
            bind(date, hasDailyLog, hasReminder, isSelected(), statusManager, dailyStatusCache);
        }
    }

    public void setOuterRingTopColor(int top) {
        // Don't do anything for now.
    }

    @Override public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if (isSelected) {
            textView.setTextColor(selectedTextColor);
        } else {
            textView.setTextColor(normalTextColor);
        }
    }

    /**
     * Applied through a rebind once a date is bound.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        if (date != null) {
            bind(date, hasDailyLog, hasReminder, isSelected(), statusManager, dailyStatusCache);
        }
    }

    public void setShowBornIcon(boolean show) {
        bornDateIcon.setVisibility(show? View.VISIBLE :View.INVISIBLE);
    }

    public void onEventMainThread(DayScrollEvent event) {
        getResources().getDimension(R.dimen.day_top_padding);
        throw new NullPointerException();
    }

    /**
     * Counts reminders with an appointment on the cell's date that fit the pregnancy status on
     * that day, caches the count and reports whether any exist.
     */
    public class LoadDailyReminderTask extends AsyncTask<SimpleDate, Void, Boolean> {

        private SimpleDate loadedDay;

        /**
         * The day is read from the cell's date field at run time, not from the arguments, and kept
         * as loadedDay for onPostExecute.
         */
        @Override public final Boolean doInBackground(SimpleDate... dates) {
            DailyStatusCache cache = dailyStatusCache;
            SimpleDate day = date;
            loadedDay = day;
            Pregnancy.Status status = cache.userManager.getPregnancyStatusOn(day);
            ArrayList<Reminder> reminders;
            // The reminder list is loaded from the database once and shared through cachedList;
            // the class lock keeps two tasks from filling it at the same time.
            synchronized (DailyStatusCache.class) {
                if (cache.cachedList == null) {
                    cache.cachedList = new ArrayList<>(cache.dbModel.getReminders());
                }
                reminders = cache.cachedList;
            }
            // Count only appointments that fit the pregnancy status on that day
            int count = 0;
            for (Reminder reminder : reminders) {
                if (!reminder.hasAppointmentAt(day, false)) {
                    continue;
                }
                boolean matchesStatus;
                if (status == Pregnancy.Status.PREGNANCY) {
                    matchesStatus = !reminder.isPostpartumAppointment(cache.context);
                } else if (status == Pregnancy.Status.BORN) {
                    matchesStatus = !reminder.isPregnancyAppointment(cache.context);
                } else {
                    // && binds tighter than ||, so a MISCARRIAGE day counts only reminders that
                    // are neither pregnancy nor postpartum appointments, and any other status
                    // counts every reminder. E.g. a pregnancy appointment plus an appointment of
                    // neither kind gives 1 on a MISCARRIAGE day.
                    matchesStatus = status != Pregnancy.Status.MISCARRIAGE
                        || !reminder.isPregnancyAppointment(cache.context)
                        && !reminder.isPostpartumAppointment(cache.context);
                }
                if (matchesStatus) {
                    count++;
                }
            }
            // Stored under the day number from daysSinceBase; any count above zero returns true.
            cache.reminderCache.put(day.daysSinceBase(), count);
            return count > 0;
        }

        @Override public final void onPostExecute(Boolean aBoolean) {
            // The cell may have been rebound to another date while the task ran; the result is
            // then dropped so it can't mark the wrong day.
            if (!loadedDay.equals(date)) {
                return;
            }
            hasReminder = aBoolean;
            updateIcon();
        }
    }

    public class LoadDailyLogTask extends AsyncTask<SimpleDate, Void, Boolean> {

        private SimpleDate loadedDay;

        /**
         * Answers from the log count cache when the day is there; otherwise counts daily entries
         * from the database and caches that count under the same day key.
         */
        @Override public final Boolean doInBackground(SimpleDate... dates) {
            DailyStatusCache cache = dailyStatusCache;
            SimpleDate day = date;
            loadedDay = day;
            int key = day.daysSinceBase();
            LruCache<Integer, Integer> counts = cache.logCache;
            Integer cached = counts.get(key);
            if (cached != null) {
                return cached > 0;
            }
            new UserPref(cache.context);
            String medications = UserPref.getMedications();
            JSONObject medicationJson = new JSONObject();
            // If the preference is missing or not valid JSON the object stays empty, so no
            // medication entry gets the exception below.
            if (medications != null) {
                try {
                    medicationJson = new JSONObject(medications);
                } catch (JSONException e) {
                    Timber.Forest.e("Error parsing medication string in pref");
                }
            }
            // Empty values don't count as logged, except medications known in prefs with a non-zero value
            int count = 0;
            for (DailyData data : cache.dbModel.getDailyDataForDate(day)) {
                // Example: an empty MEDICATION_DATA entry whose data key is in the preference JSON
                // with integer value 2 still counts; the same entry with value 0 is skipped.
                if (DailyDataChangeManager.isEmpty(data.getKey(), data.getVal())
                    && !(data.getKey().equals(DdConfMgr.DataKey.MEDICATION_DATA)
                    && medicationJson.has(data.getDataKey()) && data.getValInt() != 0)) {
                    continue;
                }
                count++;
            }
            counts.put(key, count);
            return count > 0;
        }

        @Override public final void onPostExecute(Boolean aBoolean) {
            // Same stale-date check as the reminder task.
            if (!loadedDay.equals(date)) {
                return;
            }
            hasDailyLog = aBoolean;
            updateIcon();
        }
    }

    /**
     * Click listener for a day cell. It logs the tap with the date and posts a CurrentDaySelectedEvent
     * carrying that date, which is fixed when bind creates the listener. Home's view model selects
     * that day and the week page closes.
     */
    static class DayClickListener implements View.OnClickListener {
        public final SimpleDate date;

        public DayClickListener(SimpleDate date) {
            this.date = date;
        }

        @Override
        public void onClick(View ignored) {
            //noinspection ConstantConditions
            Blaster.logWithParam("button_click_calendar_select_date", "date", this.date.toString());
            Train.getInstance().postEvent(new CurrentDaySelectedEvent(this.date));
            Timber.Forest.d("send calendar date change: " + this.date);
        }
    }
}
