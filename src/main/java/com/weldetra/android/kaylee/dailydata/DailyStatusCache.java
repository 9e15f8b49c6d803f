package com.weldetra.android.kaylee.dailydata;

import android.content.Context;
import android.util.LruCache;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.event.PrePullCompleted;
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent;
import com.weldetra.android.kaylee.event.ReminderChanged;
import com.weldetra.android.kaylee.event.ResetDataEvent;
import com.weldetra.android.kaylee.event.UserLogoutEvent;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.base.Train;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds per-date caches and clears them when the events that could make them stale arrive.
 */
public class DailyStatusCache {

  public final LruCache<Integer, Integer> logCache;
  public final LruCache<Integer, Integer> statusCache;
  public final DbModel dbModel;
  public final Context context;
  public final UserManager userManager;
  public ArrayList cachedList;
  /** Appointment counts per day (keyed by SimpleDate.daysSinceBase), as the week cells load them. */
  public final LruCache<Integer, Integer> reminderCache;

  public DailyStatusCache(Context context,
      DbModel dbModel,
      UserManager userManager
  ) {
    this.context = context;
    this.dbModel = dbModel;
    this.userManager = userManager;
    // LruCache counts entries here, so each cache holds at most 1024 dates.
    this.logCache = new LruCache<>(1024);
    this.statusCache = new LruCache<>(1024);
    this.reminderCache = new LruCache<>(1024);
    this.cachedList = null;
    // Registers in the constructor, so every instance receives events as soon as it is created.
    Train.getInstance().register(this);
  }

  /**
   * Logout, reset and a completed pre-pull drop every cache.
   */
  public void onEvent(UserLogoutEvent event) {
    logCache.evictAll();
    reminderCache.evictAll();
    statusCache.evictAll();
    cachedList = null;
  }

  public void onEvent(ResetDataEvent event) {
    logCache.evictAll();
    reminderCache.evictAll();
    statusCache.evictAll();
    cachedList = null;
  }

  /**
   * A log edit only affects its own date, so only that entry is removed.
   */
  public void onEvent(DailyLogChanged event) {
    // Keyed by daysSinceBase, as the week cells put and read it (it removed the compact date
    // string's number, a key nothing stores, so a logged day kept its stale count).
    logCache.remove(event.getDate().daysSinceBase());
  }

  /**
   * Reminder and pregnancy changes clear statuses and the list but keep the log cache.
   */
  public void onEvent(ReminderChanged event) {
    this.cachedList = null;
    this.statusCache.evictAll();
    this.reminderCache.evictAll();
  }

  public void onEvent(PregnancyStatusChangedEvent event) {
    this.cachedList = null;
    this.statusCache.evictAll();
  }

  /** Whether the day has logs; null until the week cells have counted them. */
  public Boolean getStatus(SimpleDate date) {
    Integer count = logCache.get(date.daysSinceBase());
    return count == null ? null : count > 0;
  }

  /** The day's second flag as the week cells cache it; null until counted. */
  public Boolean getExtraStatus(SimpleDate date) {
    Integer count = statusCache.get(date.daysSinceBase());
    return count == null ? null : count > 0;
  }

  /** The appointments that fall on the given day. */
  public Set<Reminder> getReminders(SimpleDate date) {
    Set<Reminder> reminders = new LinkedHashSet<>();
    for (Reminder reminder : dbModel.getAppointmentReminders()) {
      if (reminder.hasAppointmentAt(date, false)) {
        reminders.add(reminder);
      }
    }
    return reminders;
  }

  public void onEvent(PrePullCompleted event) {
    logCache.evictAll();
    reminderCache.evictAll();
    statusCache.evictAll();
    cachedList = null;
  }

}
