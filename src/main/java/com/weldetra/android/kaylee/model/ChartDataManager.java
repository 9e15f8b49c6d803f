/*
 * Turns the last 280 days of daily-data rows into per-day records and into knot sets for the curve
 * charts, one ChartKnots per tracked data key. loadFromDailyData reads the rows from DbModel once
 * and routes each row by its key's ordinal into a knot set and into that day's DailyDataByDay. It
 * then sets the loaded flag, so later calls return at once until clearAll resets it. Both load and
 * clear lock the instance, but the getters do not. The same day numbers, counted from SimpleDate's
 * base date, key both the knot sets and the per-day map.
 */
package com.weldetra.android.kaylee.model;

import android.util.LruCache;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class responsible for providing chart data.
 */
public class ChartDataManager {

  /**
   * Day number since the base date to that day's measures. Only loadFromDailyData fills it.
   */
  public final HashMap<Integer, DailyDataByDay> dailyDataByDay;
  /**
   * The number in each knot name is the data-key ordinal that feeds it. Blood pressure, ordinal
   * 54, is split into a low set and a high set.
   */
  public final ChartKnots floatKnots5;
  public final ChartKnots floatKnots26 = new ChartKnots();
  public final ChartKnots floatKnots50;
  public final ChartKnots splitKnotsLow54 = new ChartKnots();
  public final ChartKnots splitKnotsHigh54 = new ChartKnots();
  public final ChartKnots intKnots51 = new ChartKnots();
  public final ChartKnots intKnots52 = new ChartKnots();
  public final ChartKnots intKnots53 = new ChartKnots();
  public final ChartKnots intKnots9 = new ChartKnots();
  public final ChartKnots intKnots16 = new ChartKnots();
  public final ChartKnots intKnots11 = new ChartKnots();
  public final ChartKnots intKnots17 = new ChartKnots();

  public final AtomicBoolean loaded = new AtomicBoolean(false);

  public final DbModel dbModel;

  public ChartDataManager(DbModel dbModel) {
    new DailyDataByDay();
    this.dbModel = dbModel;
    this.floatKnots5 = new ChartKnots();
    this.floatKnots50 = new ChartKnots();
    this.dailyDataByDay = new HashMap<>();
  }

  /** One day's logged measures, as the curve chart's info panel shows them (null: not logged). */
  public static class DailyDataByDay {
    public Float dailyWeight;
    public Float medlogWeight;
    public Float babyWeight;
    public Float fundalHeight;
    public Float heartRate;
    public Float fetalHeartRate;
    public Float systolic;
    public Float diastolic;
    /**
     * A plain int, so a day with no exercise entry reads 0 rather than null.
     */
    public int exerciseMinutes;

    /** The medical-log weight where the day has one, else the daily-log weight. */
    public Float getWeight() {
      return medlogWeight != null ? medlogWeight : dailyWeight;
    }
  }

  /** The day's measures (day index since SimpleDate.BASE_DATE); an empty record for a day with no logs. */
  public final DailyDataByDay getDailyData(int day) {
    DailyDataByDay data = dailyDataByDay.get(day);
    // The empty record is created fresh on each call and never stored, so writing to it changes
    // nothing here.
    return data != null ? data : new DailyDataByDay();
  }

  /**
   * Whether the curve chart of this type (1 weight, 2 blood pressure, 3 fundal height, 4 heart
   * rates, 5 baby weight) has no value to draw.
   */
  public final boolean hasNoData(int chartType) {
    switch (chartType) {
      case 1: return floatKnots5.isEmpty() && floatKnots50.isEmpty();
      case 2: return splitKnotsHigh54.isEmpty() && splitKnotsLow54.isEmpty();
      case 3: return intKnots51.isEmpty();
      case 4: return intKnots52.isEmpty() && intKnots53.isEmpty();
      case 5: return floatKnots26.isEmpty();
      default: return true;
    }
  }

  public static class ChartKnots {
    public final ArrayList<Integer> keys;
    /**
     * Values by day number, held in an LRU cache sized 400. keys holds the added days in insertion
     * order until getSortedKeys sorts it.
     */
    public final LruCache<Integer, Float> cache;

    public Float max = null;
    public Float min = null;
    /**
     * ceil(log2 n) + 1 for the n keys added so far, and 0 while empty.
     */
    public int depth = 0;

    public ChartKnots() {
      cache = new LruCache<>(400);
      keys = new ArrayList<>();
    }

    public final void clear() {
      cache.evictAll();
      keys.clear();
      max = null;
      min = null;
      depth = 0;
    }

    public final void add(int index, Float value) {
      // A repeated day adds its key a second time, while the cache keeps only the newest value for
      // that day.
      keys.add(index);
      cache.put(index, value);

      if (min == null || value < min) min = value;
      if (max == null || value > max) max = value;

      // Example: with 5 keys, log2 5 is about 2.32, ceil gives 3, and depth is 4. With 1 key,
      // depth is 1.
      depth = (int) Math.ceil(Math.log(keys.size()) / Math.log(2)) + 1;
    }

    public final Float getValue(int index) {
      return cache.get(index);
    }

    public final Float getValueAt(int index) {
      // index is a position in keys, not a day. The order is insertion order unless getSortedKeys
      // has already sorted the list.
      return cache.get(keys.get(index));
    }

    public final Float getMin() {
      // An empty set reports Float.MAX_VALUE as its minimum and, below, Float.MIN_VALUE as its
      // maximum, so use isEmpty to tell an empty set apart.
      return min == null ? Float.MAX_VALUE : min;
    }

    public final Float getMax() {
      return max == null ? Float.MIN_VALUE : max;
    }

    public final ArrayList<Integer> getSortedKeys() {
      // Sorts the keys list in place and returns it. The stored order therefore changes, and later
      // getValueAt calls use sorted positions.
      ArrayList<Integer> sortedKeys = keys;
      Collections.sort(sortedKeys);
      return sortedKeys;
    }

    public final boolean isEmpty() {
      return keys.size() == 0;
    }

    /** Position in the sorted keys of the last day at or before day; -1 if none. */
    public final int lowerIndexOf(int day) {
      ArrayList<Integer> sorted = getSortedKeys();
      int index = -1;
      // Stops at the first key past day. Example: keys 3, 7, 10 with day 8 give 1, and day 2 gives
      // -1.
      for (int i = 0; i < sorted.size() && sorted.get(i) <= day; i++) index = i;
      return index;
    }

    /** Position in the sorted keys of the first day at or after day; -1 if none. */
    public final int upperIndexOf(int day) {
      ArrayList<Integer> sorted = getSortedKeys();
      for (int i = 0; i < sorted.size(); i++) {
        // Example: keys 3, 7, 10 with day 8 give 2, and day 11 gives -1.
        if (sorted.get(i) >= day) return i;
      }
      return -1;
    }
  }

  /**
   * Clears all data in a thread-safe manner.
   */
  synchronized public final void clearAll() {
    // Resetting the flag first makes the next loadFromDailyData rebuild everything from the
    // database.
    loaded.set(false);
    floatKnots5.clear();
    floatKnots50.clear();
    floatKnots26.clear();
    splitKnotsLow54.clear();
    splitKnotsHigh54.clear();
    intKnots51.clear();
    dailyDataByDay.clear();
    intKnots53.clear();
    intKnots52.clear();
    intKnots9.clear();
    intKnots16.clear();
    intKnots11.clear();
    intKnots17.clear();
  }

  /**
   * Builds the entire data-structure from DailyData
   */
  synchronized public final void loadFromDailyData() {
    // Data already loaded is kept until clearAll, and the shared instance lock orders this check
    // against clearAll.
    if (loaded.get()) return;

    // clearAll locks this instance too, but Java monitors are reentrant, so the nested call does
    // not block.
    clearAll();

    // Rows are read for the span from 280 days before today up to today.
    SimpleDate startDate = SimpleDate.now().addDays(-280);
    List<DailyData> ddData = dbModel.getDailyDataBetween(startDate, SimpleDate.now());
    for (DailyData dd : ddData) {

      final int index = dd.getDate().daysSinceBase();
      // Several rows can share a day, so an existing record is reused and each row adds its own
      // measure to it.
      DailyDataByDay dailyDataByDayObj = dailyDataByDay.get(index);

      if (dailyDataByDayObj == null) {
        dailyDataByDayObj = new DailyDataByDay();
      }

      // Branches are keyed by the ordinal of the data key.
      switch (dd.getKey().ordinal()) {
        case 5: {
          // Weights of 10 or less are skipped for both the chart and the day record, and the same
          // cut applies to ordinal 50.
          if (dd.getValFloat() > 10) {
            floatKnots5.add(index, dd.getValFloat());
            dailyDataByDayObj.dailyWeight = dd.getValFloat();
          }
          break;
        }
        case 6: {
          // Exercise minutes go only to the day record, and no knot set is kept for them.
          dailyDataByDayObj.exerciseMinutes = dd.getValInt();
          break;
        }
        case 26: {
          if (dd.getValFloat() > 0) {
            floatKnots26.add(index, dd.getValFloat());
            dailyDataByDayObj.babyWeight = dd.getValFloat();
          }
          break;
        }
        case 9: {
          if (dd.getValInt() > 0) {
            // Ordinals 9, 11, 16 and 17 feed only their knot sets and leave the day record
            // untouched.
            intKnots9.add(index, (float) dd.getValInt());
          }
          break;
        }
        case 50: {
          if (dd.getValFloat() > 10) {
            floatKnots50.add(index, dd.getValFloat());
            dailyDataByDayObj.medlogWeight = dd.getValFloat();
          }
          break;
        }
        case 51: {
          if (dd.getValInt() > 0) {
            intKnots51.add(index, (float)dd.getValInt());
            dailyDataByDayObj.fundalHeight = (float) dd.getValInt();
          }
          break;
        }
        case 52: {
          if (dd.getValInt() > 0) {
            intKnots52.add(index, (float)dd.getValInt());
            dailyDataByDayObj.heartRate = (float) dd.getValInt();
          }
          break;
        }
        case 53: {
          if (dd.getValInt() > 0) {
            intKnots53.add(index, (float)dd.getValInt());
            dailyDataByDayObj.fetalHeartRate = (float) dd.getValInt();
          }
          break;
        }
        case 54: {
          // getVal packs systolic times 1000 plus diastolic. Example: 120080 splits into diastolic
          // 80 and systolic 120. A part that is zero is left out of both its knot set and the
          // record.
          int val = (Integer) dd.getVal();
          if (val > 0) {
            int diastolic = val % 1000;
            int systolic = val / 1000;
            if (diastolic > 0) splitKnotsLow54.add(index, (float)diastolic);
            if (systolic > 0) splitKnotsHigh54.add(index, (float)systolic);
            if (diastolic > 0) dailyDataByDayObj.diastolic = (float) diastolic;
            if (systolic > 0) dailyDataByDayObj.systolic = (float) systolic;
          }
          break;
        }
        case 11: {
          if (dd.getValInt() > 0) {
            intKnots11.add(index, (float)dd.getValInt());
          }
          break;
        }
        case 16: {
          if (dd.getValInt() > 0) {
            intKnots16.add(index, (float)dd.getValInt());
          }
          break;
        }
        case 17: {
          if (dd.getValInt() > 0) {
            intKnots17.add(index, (float)dd.getValInt());
          }
          break;
        }
        default:
          break;
      }

      // Stored even for rows that no branch used, so the day of every loaded row gets a record.
      dailyDataByDay.put(dd.getDate().daysSinceBase(), dailyDataByDayObj);
    }
    loaded.set(true);
  }
}
