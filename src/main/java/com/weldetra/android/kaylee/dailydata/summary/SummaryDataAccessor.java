/*
 * Caches summary values for daily-data keys in three static caches picked by day number, and loads
 * the rows those summaries are built from out of DbModel. A key's summary cluster number sets how
 * long a cached value stays valid: 1 for its week, 2 for its calendar month, 3 for its pregnancy
 * stage, and 4 for a per-day history map. refresh moves a cache to a date, putValues stores only
 * for that same day, and fillValues reads back whatever is still valid. loadRange uses the same
 * cluster numbers to choose the date span and the keys it queries.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.PregStage;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SummaryDataAccessor {
    UserManager userManager;

    PregnancyStatusManager pregnancyStatusManager;

    DbModel dbModel;

    /**
     * Static, so every accessor instance shares these three caches; each cache is created on first
     * use with the managers of the instance that first reached cacheFor.
     */
    private static SummaryDataCache cacheA;
    private static SummaryDataCache cacheB;
    private static SummaryDataCache cacheC;

    public SummaryDataAccessor(UserManager userManager, PregnancyStatusManager pregnancyStatusManager, DbModel dbModel) {
        this.userManager = Preconditions.checkNotNull(userManager);
        this.pregnancyStatusManager = Preconditions.checkNotNull(pregnancyStatusManager);
        this.dbModel = dbModel;
    }

    /**
     * With isHard, clearing lastDate first means setDate finds no matching week, month or stage,
     * so it empties all three value maps. History maps are kept in either case.
     */
    public void refresh(SimpleDate date, boolean isHard) {
        SummaryDataCache cache = cacheFor(date);
        if (isHard) cache.reset();
        cache.setDate(date);
    }

    /**
     * A miss adds nothing to valuesByKey, which is a ConcurrentHashMap and so cannot hold null
     * values.
     */
    void fillValues(SimpleDate date, DataKey key, ConcurrentHashMap<DataKey, Object[]> valuesByKey) {
        SummaryDataCache cache = cacheFor(date);
        // On a miss, history keys load up to 20 rows before the date seven days ahead and then
        // look again; other clusters only read what putValues stored.
        if (4 == key.getSummaryClusterDates()) { // history
            Object[] vals = cache.get(date, key);
            if (vals == null) {
                cache.loadHistory(key, dbModel.getLatestDailyDataBefore(date.addDays(7), key, 20));
                vals = cache.get(date, key);
            }
            if (vals != null) valuesByKey.put(key, vals);
        } else {
            Object[] vals = cache.get(date, key);
            if (vals != null) valuesByKey.put(key, vals);
        }
    }

    /**
     * The value is dropped without notice when date is not the day last passed to refresh for this
     * cache, because put returns false and the result is ignored.
     */
    void putValues(SimpleDate date, DataKey key, Object[] values) {
        SummaryDataCache cache = cacheFor(date);
        cache.put(date, key, values);
    }

    /**
     * For history keys this returns the single latest row before date. Otherwise it returns every
     * row in the week, month or stage span that holds date, for all keys of that cluster and not
     * only dataKey.
     */
    List<DailyData> loadRange(int type, SimpleDate date, DataKey dataKey) {
        List<DailyData> result;
        if (4 == dataKey.getSummaryClusterDates()) { // history
            result = dbModel.getLatestDailyDataBefore(date, dataKey, 1);
        } else {
            SimpleDate[] range = dateRange(date, type);
            SimpleDate start = range[0];
            SimpleDate end = range[1];
            // A null bound comes from a type other than 1 to 3, or from a stage outside the four
            // handled, and yields an empty list.
            if (start == null || end == null) {
                result = new ArrayList<DailyData>();
            } else {
                Set<DataKey> set = keysForCluster(type);
                List<String> dataKeys = new ArrayList<String>();
                for (DataKey dKey : set) dataKeys.add(dKey.getName());
                result = dbModel.getDailyDataBetweenForKeys(start, end,
                        dataKeys.toArray(new String[dataKeys.size()]));
            }
        }
        return result;
    }

    private Set<DataKey> keysForCluster(int type) {
        Set<DataKey> set;
        switch (type) {
            case 1: set = DdConfMgr.cluster1Keys; break;
            case 2: set = DdConfMgr.cluster2Keys; break;
            case 3: set = DdConfMgr.cluster3Keys; break;
            // Unknown types get an empty set, so the query is made with no keys.
            default: set = new HashSet<DataKey>();
        }
        return set;
    }

    // Returns {start, end} of the week, month or pregnancy stage containing the date.
    private SimpleDate[] dateRange(SimpleDate date, int type) {
        SimpleDate start = null, end = null;
        switch (type) {
            case 1:
                start = date.firstDayOfWeek();
                // The start plus 6 days gives a 7-day span with both ends included.
                end = start.addDays(6);
                break;
            case 2:
                GregorianCalendar cal = date.toCalendar();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                start = SimpleDate.fromCalendar(cal);
                // Months run from day 1 to the month's last day. A 30-day month gives days 1 to 30.
                end = start.addDays(cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                break;
            case 3:
                PregStage stage = DdConfMgr.getPregStage(date, userManager, pregnancyStatusManager);
                SimpleDate firstDate = userManager.getLastPeriodDate();
                // Offsets count from the last period date: days 0 to 27 are weeks 1 to 4, days 28
                // to 90 are 63 days or weeks 5 to 13, days 91 to 181 are 91 days or weeks 14 to
                // 26, and days 182 to 293 are 112 days or weeks 27 to 42.
                switch (stage) {
                    case PREG_STAGE_W1_TO_4:
                        start = firstDate.addDays(0); end = firstDate.addDays(27); break;
                    case PREG_STAGE_W5_TO_13:
                        start = firstDate.addDays(28); end = firstDate.addDays(90); break;
                    case PREG_STAGE_W14_TO_26:
                        start = firstDate.addDays(91); end = firstDate.addDays(181); break;
                    case PREG_STAGE_W27_TO_42:
                        start = firstDate.addDays(182); end = firstDate.addDays(293); break;
                }
                break;
        }
        return new SimpleDate[]{start, end};
    }

    /**
     * Chooses a cache by day number mod 3, so each cache serves every third day. For example, day
     * 10 gives 1 and returns cacheB. A negative remainder falls through to cacheC.
     */
    SummaryDataCache cacheFor(SimpleDate date) {
        cacheA = cacheA == null ? new SummaryDataCache(userManager, pregnancyStatusManager) : cacheA;
        cacheB = cacheB == null ? new SummaryDataCache(userManager, pregnancyStatusManager) : cacheB;
        cacheC = cacheC == null ? new SummaryDataCache(userManager, pregnancyStatusManager) : cacheC;
        switch (date.daysSinceBase() % 3) {
            case 0: return cacheA;
            case 1: return cacheB;
            default: return cacheC;
        }
    }

    /**
     * Holds summary values that are valid relative to lastDate, plus history maps that do not
     * depend on lastDate.
     */
    private static class SummaryDataCache {
        private UserManager userManager;
        private PregnancyStatusManager pregnancyStatusManager;

        /**
         * Null until the first setDate and after reset. While it is null, get returns nothing for
         * clusters 1 to 3 and put stores nothing.
         */
        private SimpleDate lastDate = null;
        /**
         * Maps a key, then a day number, to an array of {value, date}.
         */
        private ConcurrentHashMap<DataKey, ConcurrentHashMap<Integer, Object[]>> historyByKey
                = new ConcurrentHashMap<DataKey, ConcurrentHashMap<Integer, Object[]>>();
        private ConcurrentHashMap<DataKey, Object[]> valuesType1 = new ConcurrentHashMap<DataKey, Object[]>();
        private ConcurrentHashMap<DataKey, Object[]> valuesType2 = new ConcurrentHashMap<DataKey, Object[]>();
        private ConcurrentHashMap<DataKey, Object[]> valuesType3 = new ConcurrentHashMap<DataKey, Object[]>();

        public SummaryDataCache(UserManager userManager, PregnancyStatusManager pregnancyStatusManager) {
            this.userManager = userManager;
            this.pregnancyStatusManager = pregnancyStatusManager;
        }

        private boolean sameDay(SimpleDate date) {
            return lastDate != null && lastDate.daysSinceBase() == date.daysSinceBase();
        }

        /**
         * Two dates fall in the same week when their first days of week have the same day number.
         */
        boolean sameWeek(SimpleDate date) {
            return lastDate != null && lastDate.firstDayOfWeek().daysSinceBase() == date.firstDayOfWeek().daysSinceBase();
        }

        boolean sameYearMonth(SimpleDate date) {
            // Year and month are compared together as their "yyyyMM" text.
            return lastDate != null && lastDate.format("yyyyMM").equals(date.format("yyyyMM"));
        }

        /**
         * Both stages are recomputed through DdConfMgr on every call.
         */
        boolean sameStage(SimpleDate date) {
            return lastDate != null && DdConfMgr.getPregStage(lastDate, userManager, pregnancyStatusManager)
                    == DdConfMgr.getPregStage(date, userManager, pregnancyStatusManager);
        }

        /**
         * History lookups need only the day number. Clusters 1 to 3 return a value only when date
         * falls in the same week, month or stage as lastDate. Any other cluster number throws
         * IllegalArgumentException.
         */
        Object[] get(SimpleDate date, DataKey key) {
            Object v = null;
            switch (key.getSummaryClusterDates()) {
                case 4:
                    ConcurrentHashMap<Integer, Object[]> hist = historyByKey.get(key);
                    v = hist == null ? null : hist.get(date.daysSinceBase());
                    break;
                case 1:
                    if (sameWeek(date)) v = valuesType1.get(key);
                    break;
                case 2:
                    if (sameYearMonth(date)) v = valuesType2.get(key);
                    break;
                case 3:
                    if (sameStage(date)) v = valuesType3.get(key);
                    break;
                default: throw new IllegalArgumentException();
            }
            return (Object[]) v;
        }

        /**
         * Returns false without storing unless date is the same day as lastDate. History keys
         * (cluster 4) and any cluster outside 1 to 3 throw IllegalArgumentException.
         */
        boolean put(SimpleDate date, DataKey key, Object[] vals) {
            if (!sameDay(date)) return false;
            switch (key.getSummaryClusterDates()) {
                case 1: valuesType1.put(key, vals); break;
                case 2: valuesType2.put(key, vals); break;
                case 3: valuesType3.put(key, vals); break;
                default: throw new IllegalArgumentException();
            }
            return true;
        }

        /**
         * Each check compares against the old lastDate, so the maps are cleared before lastDate
         * moves to the new date.
         */
        public void setDate(SimpleDate date) {
            if (!sameWeek(date)) valuesType1.clear();
            if (!sameYearMonth(date)) valuesType2.clear();
            if (!sameStage(date)) valuesType3.clear();
            lastDate = date;
        }

        public void reset() {
            lastDate = null;
        }

        // Maps each entry's day to the value and date of the entry that follows it in the list.
        public void loadHistory(DataKey key, List<DailyData> list) {
            ConcurrentHashMap<Integer, Object[]> keyMap = new ConcurrentHashMap<Integer, Object[]>();
            // The loop stops one row early because the last row has no row after it. An empty or
            // one-row list still replaces the key's earlier map, with an empty one. For example,
            // rows for days 100, 95 and 90 map day 100 to the day-95 row and day 95 to the day-90
            // row.
            for (int i = 0; i < list.size() - 1; i++) {
                int d = list.get(i).getDate().daysSinceBase();
                DailyData monitoredDate = list.get(i + 1);
                keyMap.put(d, new Object[]{monitoredDate.getVal(), monitoredDate.getDate()});
            }
            historyByKey.put(key, keyMap);
        }
    }
}
