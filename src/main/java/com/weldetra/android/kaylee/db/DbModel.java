/*
 * Keeps the app's local SQLite data behind one lazily built DbHelper and offers typed reads,
 * upserts and removals over its tables. Most writes follow one pattern: turn the object or values
 * into ContentValues, UPDATE the row found by its key (uuid, id, or date plus data_key), and
 * INSERT when no row changed, with batches in one transaction ended in a finally block. Removals
 * mostly stamp time_removed and time_modified rather than delete, readers filter on time_removed,
 * and the ModifiedSince queries select rows by time_modified. Many writers post a change event
 * through Train after the transaction ends, and some start PushService. Saving pregnancies also
 * mirrors the newest one into a SingleObjectStore, while the log and chart queries merge
 * daily_data rows with notes and timer sessions into DailyDataCompat entries.
 */
package com.weldetra.android.kaylee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.kaylee.data.NotificationData;
import com.weldetra.android.kaylee.event.ChecklistChanged;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent;
import com.weldetra.android.kaylee.event.InsightUpdateEvent;
import com.weldetra.android.kaylee.event.NotificationUpdateEvent;
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent;
import com.weldetra.android.kaylee.event.ReminderChanged;
import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.DailyDataCompat;
import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.model.LogItem;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.model.Notification;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.TimerRecord;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.brasavia.ChartLog;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func0;

public class DbModel {
    /**
     * Public so callers can reach the same Context this model uses for the helper, the object
     * stores, AppPrefs, resources and PushService.
     */
    public final Context context;
    /**
     * Memoized, so every database accessor shares one DbHelper instance.
     */
    private final Supplier<DbHelper> dbHelperSupplier;

    public DbModel(final Context context) {
        this.context = Preconditions.checkNotNull(context);
        // Suppliers.memoize builds the DbHelper on the first get() and returns that same instance
        // afterwards, so constructing a DbModel opens no database.
        this.dbHelperSupplier = Suppliers.memoize(new Supplier<DbHelper>() {
            @Override public DbHelper get() {
                return new DbHelper(context);
            }
        });
    }

    /**
     * checkNotNull turns a null helper into a NullPointerException here rather than at some later
     * use of the database.
     */
    public SQLiteDatabase getReadableDatabase2() {
        return Preconditions.checkNotNull(dbHelperSupplier.get()).getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase2() {
        return Preconditions.checkNotNull(dbHelperSupplier.get()).getWritableDatabase();
    }

    /**
     * Alias of getWritableDatabase2, kept for callers that just need a handle to run their own
     * statements.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase2();
    }

    /**
     * Writes one date's values, one per data key, in a single transaction through
     * saveDailyDataValue. An empty map commits an empty transaction but still posts the event.
     */
    public void saveDailyData(SimpleDate date, Map<String, DailyData.DailyDataValueCopy> dailyDataValues) {
        SQLiteDatabase database = getReadableDatabase2();
        database.beginTransaction();
        try {
            for (Map.Entry<String, DailyData.DailyDataValueCopy> dailyDataValue :
                    dailyDataValues.entrySet()) {
                saveDailyDataValue(database, date, dailyDataValue.getKey(), dailyDataValue.getValue());
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Posted in finally after endTransaction, so listeners run after the commit, and also
            // after a rollback when a write threw.
            Train.getInstance().post(new DailyLogChanged(date));
        }
    }

    /**
     * Upsert of one (date, data_key) row; the caller owns the transaction. update returns the
     * number of rows changed, so 0 means the pair is new and an insert follows. All three value
     * columns are written, so whatever the copy holds in each column replaces what the row held
     * before.
     */
    public void saveDailyDataValue(SQLiteDatabase database, SimpleDate date, String dataKey,
                                    DailyData.DailyDataValueCopy value) {
        ContentValues values = new ContentValues();
        values.put("date", date.toString());
        values.put("data_key", dataKey);
        values.put("val_int", value.intValue);
        values.put("val_float", value.floatValue);
        values.put("val_str", value.stringValue);
        // A fresh time_modified is what lets getDailyDataModifiedSince pick up this row
        // afterwards.
        values.put("time_modified", TimeUtil.now());
        if (database.update("daily_data", values, "date=? and data_key=?",
                new String[]{date.toString(), dataKey}) <= 0) {
            database.insert("daily_data", null, values);
        }
    }

    // ================ DailyData ==============

    public void saveDailyDatas(DailyData[] dds) {
        // Null or empty input returns before any database handle or transaction is opened.
        if (dds == null || dds.length == 0) {
            return;
        }

        // One transaction for the whole batch, so either every row is written or, on an exception,
        // none is.
        SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {
            for (DailyData dd : dds) {
                ContentValues values = Processor.toContentValues(dd);
                // The id is dropped so an update never rewrites the row's key and an insert leaves
                // the key to the table; rows are matched on (data_key, date) instead.
                values.remove("id");

                // Despite the name this holds update's changed-row count, not a row id; 0 or less
                // triggers the insert.
                long rowId = db.update("daily_data", values, "data_key=? and date=?",
                        new String[]{dd.getDataKey(), dd.getDate().toString()});
                if (rowId <= 0) {
                    db.insert("daily_data", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads every stored row of one date, then hands the list to DbHelper.normalize and then to
     * DbHelper.fillDefaults, in that order, the latter also receiving this DbModel.
     */
    public List<DailyData> getDailyDataForDate(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("daily_data", null,
                "date=?", new String[]{date.toString()},
                null, null, null, null);
        List<DailyData> ddata = Processor.readAll(cursor, DailyData.class);
        ddata = DbHelper.normalize(ddata);
        ddata = DbHelper.fillDefaults(date, ddata, DbModel.this);
        return ddata;
    }

    /**
     * Dates from startDate to endDate, newest first, that hold at least one non-empty medical-log
     * value.
     */
    public List<SimpleDate> getMedicalLogDates(SimpleDate startDate, SimpleDate endDate) {
        // Arguments must line up with the placeholders: first one medical key name per placeholder
        // from buildPlaceholders, then the start and end dates for the two date tests. The dates
        // are compared as text, both bounds inclusive.
        SQLiteDatabase database = getReadableDatabase2();
        List<String> args = new ArrayList<>(DdConfMgr.getMedicalKeyNames());
        args.add(startDate.toString());
        args.add(endDate.toString());
        // The first argument true makes the query DISTINCT, so a date with several non-empty
        // medical keys appears once.
        Cursor cursor = database.query(true, "daily_data", new String[]{"date"},
                "data_key in (" + DdConfMgr.buildPlaceholders() + ") AND (val_int>0 OR val_float>0"
                        + " OR (val_str IS NOT NULL AND val_str!='' AND val_str!='NULL'))"
                        + " AND date>=? AND date<=?",
                args.toArray(new String[0]), null, null, "date DESC", null);
        List<SimpleDate> dates = new ArrayList<>();
        try {
            // Each date text is parsed with SimpleDate.parse; the cursor is closed in finally even
            // if parsing throws.
            while (cursor.moveToNext()) {
                dates.add(SimpleDate.parse(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return dates;
    }

    /**
     * Empties every medical-log value of the date; the rows stay, stamped, so the next push carries
     * the deletion.
     */
    public void deleteMedicalLog(SimpleDate date) {
        // The written values (0, 0.0 and '') fail every non-empty test of getMedicalLogDates, so
        // the date drops out of that list. Non-medical keys of the date are untouched, and when no
        // medical row exists the update changes nothing and inserts nothing.
        ContentValues values = new ContentValues();
        values.put("val_int", 0);
        values.put("val_float", 0f);
        values.put("val_str", "");
        values.put("time_modified", TimeUtil.now());
        // Same argument order as getMedicalLogDates: the key names fill the IN placeholders, the
        // date fills the last one.
        List<String> args = new ArrayList<>(DdConfMgr.getMedicalKeyNames());
        args.add(date.toString());
        getWritableDatabase2().update("daily_data", values,
                "data_key in (" + DdConfMgr.buildPlaceholders() + ") AND date=?",
                args.toArray(new String[0]));
    }

    /**
     * Returns rows whose date lies in the range, both ends inclusive, unordered, after
     * DbHelper.normalize.
     */
    public List<DailyData> getDailyDataBetween(SimpleDate startDate, SimpleDate endDate) {
        SQLiteDatabase database = getReadableDatabase2();
        // Stored dates carry '/' separators; REPLACE strips them and CAST makes an integer,
        // compared numerically with each bound's compact string, which is concatenated into the
        // SQL rather than bound.
        Cursor cursor = database.query("daily_data", null,
                "CAST(REPLACE(date,'/','') as integer)>=" + startDate.toCompactString() +
                        " AND CAST(REPLACE(date,'/','') as integer)<=" + endDate.toCompactString(),
                null,
                null, null, null, null);
        List<DailyData> ddata = Processor.readAll(cursor, DailyData.class);
        ddata = DbHelper.normalize(ddata);
        return ddata;
    }

    /**
     * ordering DailyData results by #date
     */
    public List<DailyData> getDailyDataBetweenForKeys(SimpleDate startDate,
                                                      SimpleDate endDate,
                                                      String[] keys) {
        // keys are the only bound arguments: makePlaceholders(keys.length) yields one placeholder
        // per key, and the date bounds are inlined as integers like in getDailyDataBetween.
        SQLiteDatabase db = getReadableDatabase2();

        // The ORDER BY sorts on the stored date text, so the stated order holds as far as that
        // text sorts chronologically.
        Cursor cursor = db.query("daily_data", null,
                "data_key in " + DbHelper.makePlaceholders(keys.length) + " AND CAST(REPLACE(date,'/','') " +
                        "as integer)>=" + startDate.toCompactString() +
                        " AND CAST(REPLACE(date,'/','') as integer)<=" +
                        endDate.toCompactString(),
                keys,
                null, null, "date ASC", null);

        List<DailyData> ddata = Processor.readAll(cursor, DailyData.class);
        ddata = DbHelper.normalize(ddata);

        return ddata;
    }

    /**
     * Returns up to limit rows of one key dated strictly before beforeDate, newest first, keeping
     * only rows whose value column is above zero. With limit 1 this is the key's most recent
     * positive entry.
     */
    public List<DailyData> getLatestDailyDataBefore(SimpleDate beforeDate,
                                                    DdConfMgr.DataKey key,
                                                    int limit) {
        SQLiteDatabase db = getReadableDatabase2();

        // key.getFieldType() names the value column to test (the same names saveDailyDataMap
        // switches on) and is concatenated into the SQL, while the key name is bound.
        Cursor cursor = db.query("daily_data",
                null,
                "data_key=? AND " + key.getFieldType() + ">0 AND "
                        + "CAST(REPLACE(date,'/','') as integer)<"
                        + beforeDate.toCompactString(),
                new String[]{
                        key.getName()
                },
                null, null, "date DESC", String.valueOf(limit));

        List<DailyData> dds = Processor.readAll(cursor, DailyData.class);
        return dds;
    }

    /**
     * The twelve placeholders match the twelve key names below one for one; adding or removing a
     * key means changing both. Only the lower date bound applies, inclusive.
     */
    public List<DailyData> getTrackedDailyDataSince(SimpleDate startDate) {
        SQLiteDatabase db = getReadableDatabase2();
        Cursor cursor = db.query("daily_data", null,
                "data_key in (?,?,?,?,?,?,?,?,?,?,?,?)" +
                        "AND CAST(REPLACE(date,'/','') as integer)>=" + startDate.toCompactString(),
                new String[]{
                        DdConfMgr.DataKey.WEIGHT.getName(),
                        DdConfMgr.DataKey.EXERCISE.getName(),
                        DdConfMgr.DataKey.MED_WEIGHT.getName(),
                        DdConfMgr.DataKey.MED_BLOOD_PRESSURE.getName(),
                        DdConfMgr.DataKey.MED_FUNDAL_HEIGHT.getName(),
                        DdConfMgr.DataKey.MED_HEART_RATE.getName(),
                        DdConfMgr.DataKey.MED_BABY_HEART_RATE.getName(),
                        DdConfMgr.DataKey.BABY_WEIGHT.getName(),
                        DdConfMgr.DataKey.ALCOHOL.getName(),
                        DdConfMgr.DataKey.WATER.getName(),
                        DdConfMgr.DataKey.SLEEP.getName(),
                        DdConfMgr.DataKey.SMOKE.getName(),
                }, null, null, null, null);

        List<DailyData> dds = Processor.readAll(cursor, DailyData.class);
        return dds;
    }

    /**
     * Strictly greater than offset, so a row stamped exactly at offset is left out; the task,
     * checklist and reminder variants use >= instead.
     */
    public List<DailyData> getDailyDataModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("daily_data", null,
                "time_modified>" + offset, null, null, null, null, null);

        List<DailyData> results = Processor.readAll(cursor, DailyData.class);
        return results;
    }

    /**
     * Writes the given pregnancy as the single Pregnancy object of a SingleObjectStore; reflection
     * failures become unchecked.
     */
    private void savePregnancyToStore(Pregnancy pregnancy) {
        SingleObjectStore objectStore = new SingleObjectStore(context);
        try {
            objectStore.write(Pregnancy.class, pregnancy);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param pregnancies pregnancies to save.
     * @param fromSharedPreferences save the datas from shared preference
     *                              when set to be {@code true}.
     */
    public void savePregnancies(Pregnancy[] pregnancies, boolean fromSharedPreferences) {
        // Null or empty input returns before the transaction, so neither the store nor any event
        // is touched.
        if (pregnancies == null || pregnancies.length == 0) {
            return;
        }

        new PregnancyCache(context);

        // Rows are matched on the id concatenated into the WHERE clause, and the id stays in the
        // values, so an inserted row keeps the pregnancy's own id and later saves find it.
        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (Pregnancy pregnancy : pregnancies) {
                ContentValues values = Processor.toContentValues(pregnancy);
                long rowId = database.update("pregnancy", values, "id=" +
                        pregnancy.getId(), null);
                if (rowId <= 0) {
                    database.insert("pregnancy", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();

            // Pregnancies read back from the store (savePregnancyFromStore) skip this block, so
            // the store is not written from itself and no refresh, reminder removal or push
            // follows.
            if (!fromSharedPreferences) {
                // Compares the id cached before this save with the newest pregnancy after it.
                // Cached id 5 and a newer row with id 7 count as a change: refresh event,
                // appointment reminders removed, PushService started; saving id 5 again only
                // rewrites the store.
                long oldId = new PregnancyCache(context).getId();

                Pregnancy pregnancy = getLatestPregnancy();
                boolean hasPregnancyChanged;
                if (pregnancy != null) {
                    hasPregnancyChanged = oldId != pregnancy.getId();
                    savePregnancyToStore(pregnancy);
                } else {
                    // An empty pregnancy table also counts as a change, and an empty Pregnancy is
                    // written to the store in place of a real one.
                    hasPregnancyChanged = true;
                    savePregnancyToStore(new Pregnancy());
                }

                if (hasPregnancyChanged) {
                    Train.getInstance().post(new HomeNeedARefreshEvent());
                    deleteAppointmentReminders();
                    PushService.start(context);
                }
            }

            // Posted for every non-empty call, including rollbacks and saves that came from the
            // store.
            Train.getInstance().post(new PregnancyUpdatedEvent());
        }
    }

    /**
     * Upserts records by uuid in one transaction after forcing each one's type to the given value.
     * There is no null or empty check: an empty array commits nothing, while a null array throws
     * inside the try, so the transaction ends without committing.
     */
    public void saveTimerRecordsOfType(TimerRecord[] timerRecords, int type) {
        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (TimerRecord timerRecord : timerRecords) {
                // The type is set on the caller's own objects before conversion, so they keep the
                // new type after the call.
                timerRecord.setType(type);
                ContentValues values = Processor.toContentValues(timerRecord);

                long rowId = database.update("timer_record", values,
                        "uuid=?", new String[]{timerRecord.getUuid()});
                if (rowId <= 0) {
                    database.insert("timer_record", null, values);
                }
            }

            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
        }
    }

    public List<DailyData> getAllTrackedDailyData() {
        SQLiteDatabase db = getReadableDatabase2();
        // One bound name per DdConfMgr.dataKeys entry, in that list's order.
        List<String> keys = new ArrayList<String>();
        for (DdConfMgr.DataKey datakey : DdConfMgr.dataKeys) {
            keys.add(datakey.getName());
        }
        // The placeholder count is fixed at 17, so it has to match the size of
        // DdConfMgr.dataKeys, one bound key per question mark.
        Cursor cursor = db.query("daily_data", null, "data_key in " +
                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                keys.toArray(new String[0]), null, null, null, null);

        List<DailyData> dds = Processor.readAll(cursor, DailyData.class);
        return dds;
    }

    /**
     * Active breastfeed rows whose date text equals the given date; soft-removed rows are left
     * out.
     */
    public List<Breastfeed> getBreastfeedsOn(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("breastfeed", null,
                "date=? and time_removed=0", new String[]{date.toString()},
                null, null, null, null);

        List<Breastfeed> results = Processor.readAll(cursor, Breastfeed.class);
        return results;
    }

    /**
     * Notes changed strictly after offset, removed ones included, since time_removed is not
     * filtered.
     */
    public List<Note> getNotesModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("note", null,
                "time_modified>" + offset, null, null, null, null, null);

        List<Note> notes = Processor.readAll(cursor, Note.class);
        return notes;
    }

    /**
     * Upserts notes by uuid in one transaction; unlike breastfeeds and reminders the id stays in
     * the values, so an insert stores the note's own id.
     */
    public void saveNotes(Note[] notes) {
        if (notes == null || notes.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();

        database.beginTransaction();
        try {
            for (Note note : notes) {
                ContentValues values = Processor.toContentValues(note);
                if (database.update("note", values, "uuid=?", new String[]{note.getUuid()}) <= 0) {
                    database.insert("note", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            // The wrapped error carries only the reflection exception's toString text; the
            // transaction is not marked successful, so the batch rolls back.
            throw new IllegalStateException(e.toString());
        } finally {
            database.endTransaction();
        }
    }

    public List<Breastfeed> getBreastfeedsModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("breastfeed", null,
                "time_modified>" + offset, null, null, null, null, null);

        List<Breastfeed> results = Processor.readAll(cursor, Breastfeed.class);
        return results;
    }

    /**
     * Upserts breastfeeds by uuid in one transaction; null or empty input does nothing.
     */
    public void saveBreastfeeds(Breastfeed[] breastfeeds) {
        if (breastfeeds == null || breastfeeds.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();

        database.beginTransaction();
        try {
            for (Breastfeed breastfeed : breastfeeds) {
                ContentValues values = Processor.toContentValues(breastfeed);
                // The id is dropped so an update never rewrites the stored key and an insert
                // leaves it to the table.
                values.remove("id");
                long rowId = database.update("breastfeed", values,
                        "uuid=?", new String[]{breastfeed.getUuid()});
                if (rowId <= 0) {
                    database.insert("breastfeed", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Counts notifications that are unread and not hidden.
     */
    public long countUnreadNotifications() {
        SQLiteDatabase database = getReadableDatabase2();
        return DatabaseUtils.queryNumEntries(database, "notification", "unread!=0 AND hidden=0");
    }

    /**
     * Marks every unread notification read, hidden ones too since the filter checks only unread.
     * The new time_modified marks the rows as changed, then PushService is started and listeners
     * are told.
     */
    public void markAllNotificationsRead() {
        SQLiteDatabase database = getWritableDatabase2();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        values.put("time_modified", TimeUtil.now());
        database.update("notification", values, "unread!=0", null);
        PushService.start(context);
        Train.getInstance().post(new NotificationUpdateEvent());
    }

    /**
     * Counts unread notifications created after the last app open recorded in AppPrefs whose type
     * is in NotificationData's id list, which is concatenated into the IN clause. Hidden rows are
     * not excluded here.
     */
    public int countRecentUnreadNotifications() {
        long appOpenLastTime = AppPrefs.create(context).getAppOpenLastTime();
        long count = DatabaseUtils.queryNumEntries(getReadableDatabase2(),
                "notification",
                "unread!=0 and time_created>" + appOpenLastTime +
                        " and type in (" + NotificationData.getNotificationIds() + ")");
        // Capped at 30: 45 matching rows report 30, 12 report 12; the cap also makes the cast to
        // int safe.
        if (count > 30) {
            return 30;
        } else {
            return (int) count;
        }
    }

    /** Hides the notification: its row stays with hidden set, so no list shows it again. */
    public void hideNotification(Notification notification) {
        // hide() mutates the caller's object; saving it through saveNotifications upserts by id
        // and posts NotificationUpdateEvent.
        notification.hide();
        saveNotifications(new Notification[]{notification});
    }

    /**
     * The 100 newest visible notifications by time_created; older ones are not returned.
     */
    public List<Notification> getVisibleNotifications() {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("notification", null, "hidden=0", null,
                null, null, "time_created DESC", "100");

        List<Notification> results = Processor.readAll(cursor, Notification.class);
        return results;
    }

    /**
     * Upserts notifications by id in one transaction; the id stays in the values, so an inserted
     * row keeps the notification's id and later saves, such as hideNotification, find it.
     */
    public void saveNotifications(Notification[] notifications) {
        if (notifications == null || notifications.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();

        database.beginTransaction();
        try {
            for (Notification notification : notifications) {
                ContentValues values = Processor.toContentValues(notification);
                if (database.update("notification", values, "id=" + notification.getId(), null) <= 0) {
                    database.insert("notification", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            // Posted in finally, so listeners hear of rolled-back batches as well.
            Train.getInstance().post(new NotificationUpdateEvent());
        }
    }

    /**
     * Reads the single stored Pregnancy and saves it with the from-store flag set, so the
     * post-save mirroring and change handling are skipped. Both reflection failures are rethrown
     * unchecked.
     */
    public void savePregnancyFromStore() {
        SingleObjectStore store = new SingleObjectStore(context);
        try {
            Pregnancy pg = store.read(Pregnancy.class);

            savePregnancies(new Pregnancy[]{pg}, true);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The usual entry point: saves and then runs the store mirroring and change checks.
     */
    public void savePregnancies(Pregnancy[] pregnancies) {
        savePregnancies(pregnancies, false);
    }

    /**
     * Loads every pregnancy and sorts in Java by time_created, newest first, by negating the
     * ascending comparison.
     */
    public List<Pregnancy> getPregnanciesDescending() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("pregnancy", null, null, null, null, null, null, null);
        List<Pregnancy> pregnancies = Processor.readAll(cursor, Pregnancy.class);
        // Negating compareTo turns the ascending Long order into descending; the SQL itself has no
        // ORDER BY.
        Collections.sort(pregnancies, new Comparator<Pregnancy>() {
            @Override
            public int compare(Pregnancy lhs, Pregnancy rhs) {
                Long lhT = lhs.getTimeCreated();
                Long rhT = rhs.getTimeCreated();
                int ret = lhT.compareTo(rhT);
                return -ret;
            }
        });
        return pregnancies;
    }

    /**
     * Oldest first by time_created; getLatestPregnancy relies on this order, taking the last
     * element.
     */
    public List<Pregnancy> getPregnanciesAscending() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("pregnancy",
                null, null, null, null, null, null, null);
        List<Pregnancy> pregnancies = Processor.readAll(cursor, Pregnancy.class);
        Collections.sort(pregnancies, new Comparator<Pregnancy>() {
            @Override
            public int compare(Pregnancy lhs, Pregnancy rhs) {
                Long lhT = lhs.getTimeCreated();
                Long rhT = rhs.getTimeCreated();
                return lhT.compareTo(rhT);
            }
        });
        return pregnancies;
    }

    /**
     * Reacts to a status change: BORN switches off only appointments whose titles come from the
     * imported title list, MISCARRIAGE switches off every active appointment, other statuses touch
     * no reminders. In every case today's daily tasks are removed and PushService is started.
     */
    public void onPregnancyStatusChanged(Pregnancy.Status newStatus) {
        // Titles are compared after trim() against the strings of R.array.import_appt_titles;
        // appointments with other titles stay on.
        if (newStatus == Pregnancy.Status.BORN) {
            HashSet<String> appointmentTitles = new HashSet<>(Arrays
                    .asList(context.getResources()
                            .getStringArray(R.array.import_appt_titles)));
            List<Reminder> appointments = getAppointmentReminders();
            for (Reminder appointment : appointments) {
                if (appointmentTitles.contains(appointment.getTitle().trim())) {
                    appointment.setOn(false);
                    appointment.setTimeModified(TimeUtil.now());
                }
            }
            // Every fetched appointment is saved, changed or not; unchanged ones keep their old
            // time_modified.
            saveReminders(appointments.toArray(new Reminder[appointments.size()]));
        } else if (newStatus == Pregnancy.Status.MISCARRIAGE) {
            disableAppointmentReminders();
        }
        // Runs for every status, including ones with no reminder branch.
        removeDailyTasksOn(SimpleDate.today());
        PushService.start(context);
    }

    /**
     * Sorted in SQL by due_date, latest due date first.
     */
    public List<Pregnancy> getPregnanciesByDueDate() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("pregnancy",
                null, null, null, null, null, "due_date DESC");
        return Processor.readAll(cursor, Pregnancy.class);
    }

    /**
     * Appends a raw log line; only the data column is set, the others take the table's defaults.
     */
    public void addLog(String data) {
        SQLiteDatabase database = getWritableDatabase2();
        ContentValues values = new ContentValues();
        values.put("data", data);
        database.insert("log", null, values);
    }

    /**
     * Unremoved log rows up to limit, in whatever order SQLite returns since there is no ORDER BY.
     */
    public List<LogItem> getLogItems(int limit) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("log", null, "removed=0", null, null, null, null,
                String.valueOf(limit));
        return Processor.readAll(cursor, LogItem.class);
    }

    /**
     * Physically deletes only rows already marked removed. Without instant this happens only when
     * the table holds over 1000 rows in total: with 1200 rows of which 300 are marked, 300 go and
     * 900 stay; with 800 rows nothing goes.
     */
    public void deleteLogs(boolean instant) {
        SQLiteDatabase database = getWritableDatabase2();
        if (instant || DatabaseUtils.queryNumEntries(database, "log") > 1000) {
            database.delete("log", "removed!=0", null);
        }
    }

    /**
     * A soft mark; the row leaves getLogItems at once but is only deleted by a later deleteLogs.
     */
    public void markLogRemoved(long logId) {
        SQLiteDatabase database = getWritableDatabase2();
        ContentValues values = new ContentValues();
        values.put("removed", 1);
        database.update("log", values, "id=" + logId, null);
    }

    /**
     * Hard delete by uuid with no time_removed stamp, so no ModifiedSince query will report it;
     * returns the number of rows deleted, 0 when the uuid is unknown.
     */
    public int deleteReminderByUuid(String uuid) {
        SQLiteDatabase database = getWritableDatabase2();
        int rows = database.delete("reminder", "uuid=?", new String[]{uuid});
        return rows;
    }

    /**
     * Soft-removes every active appointment reminder (up to the 100 getAppointmentReminders
     * returns), stamping one shared time; saveReminders then posts ReminderChanged.
     */
    private void deleteAppointmentReminders() {
        List<Reminder> reminders = getAppointmentReminders();
        long now = TimeUtil.now();
        for (Reminder reminder : reminders) {
            reminder.setTimeRemoved(now);
            reminder.setTimeModified(now);
        }
        saveReminders(reminders.toArray(new Reminder[reminders.size()]));
    }

    /**
     * The pregnancy with the greatest time_created, or null when the table is empty.
     */
    public Pregnancy getLatestPregnancy() {
        List<Pregnancy> pregnancies = getPregnanciesAscending();
        return pregnancies.size() > 0 ? pregnancies.get(pregnancies.size() - 1) : null;
    }

    /**
     * defer makes the photo query run at each subscription, on the subscribing thread or
     * scheduler, not when this method is called.
     */
    public Observable<Photo[]> getPhotosFromDateObservable(final SimpleDate date) {
        return Observable.defer(new Func0<Observable<Photo[]>>() {
            @Override
            public Observable<Photo[]> call() {
                return Observable.just(getPhotosFromDate(date));
            }
        });
    }

    /**
     * Notes store date as epoch seconds; the clause selects the half-open day from the start of
     * date up to, but not including, the start of the next day, and only active notes. A note
     * stamped exactly at the next day's start belongs to that next day.
     */
    public String getNoteDateWhereClause(SimpleDate date) {
        long min = date.startOfDayEpochSeconds();
        long max = date.addDays(1).startOfDayEpochSeconds();

        String timeRestriction = "date<" + max + " and date>=" + min;

        String activeRestriction = "time_removed=0";

        return timeRestriction + " and " + activeRestriction;
    }

    public List<Note> getNotesOnDate(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("note", null, getNoteDateWhereClause(date),
                null, null, null, "time_modified DESC", null);

        List<Note> notes = Processor.readAll(cursor, Note.class);
        return notes;
    }

    /**
     * Uses the same clause as getNotesOnDate, so the count matches that list's size.
     */
    public long countNotesOnDate(SimpleDate date) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase2(), "note", getNoteDateWhereClause(date), null);
    }

    /**
     * Active photos (time_removed at most 0) dated at or after the start of the given day, oldest
     * first. There is no upper bound, so later days are included too.
     */
    public Photo[] getPhotosFromDate(SimpleDate date) {
        long startEpochSeconds = Photo.simpleDateToDate(date);
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("photo", null,
                "date >= ?" + " and " + "time_removed <= 0",
                new String[]{String.valueOf(startEpochSeconds)},
                null, null, "date");

        List<Photo> photos = Processor.readAll(cursor, Photo.class);

        return photos.toArray(new Photo[cursor.getCount()]);
    }

    /**
     * Deletes every row of each listed table one statement at a time, with no transaction and no
     * events; a failure part way leaves the earlier tables already emptied. The log table is not
     * in the list.
     */
    public void clearAllData() {
        SQLiteDatabase db = getWritableDatabase2();
        db.delete("notification", null, null);
        db.delete("insight", null, null);
        db.delete("note", null, null);
        db.delete("task", null, null);
        db.delete("pregnancy", null, null);
        db.delete("daily_data", null, null);
        db.delete("reminder", null, null);
        db.delete("breastfeed", null, null);
        db.delete("photo", null, null);
        db.delete("checklist", null, null);
        db.delete("article3", null, null);
        db.delete("timer_record", null, null);
    }

    /**
     * Active tasks whose date text equals the given date.
     */
    public List<DailyTask> getDailyTasksOn(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("task", null,
                "date=? and time_removed=0",
                new String[]{date.toString()},
                null, null, null, null);
        return Processor.readAll(cursor, DailyTask.class);
    }

    /**
     * task_id of every completed row across all dates, soft-removed rows included since
     * time_removed is not filtered.
     */
    public java.util.Set<Integer> getDoneTaskIds() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("task", new String[]{"task_id"},
                "completed=1", null, null, null, null, null);
        // A set, so a task completed on several dates yields its id once.
        java.util.Set<Integer> ids = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Uses >=, so a task stamped exactly at offset is included.
     */
    public List<DailyTask> getDailyTasksModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("task", null,
                "time_modified>=" + offset, null, null, null, null, null);
        return Processor.readAll(cursor, DailyTask.class);
    }

    /**
     * Soft-removes the date's active tasks by stamping time_removed with the current time, then
     * upserts them through saveDailyTasks; a date without tasks ends in saveDailyTasks'
     * empty-input return.
     */
    public void removeDailyTasksOn(SimpleDate date) {
        getWritableDatabase2();
        List<DailyTask> tasks = getDailyTasksOn(date);
        for (DailyTask task : tasks) {
            task.setTimeRemoved(TimeUtil.now());
        }
        saveDailyTasks(tasks.toArray(new DailyTask[tasks.size()]));
    }

    /**
     * Upserts tasks in one transaction; null or empty input returns early.
     */
    public void saveDailyTasks(DailyTask[] tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (DailyTask task : tasks) {
                ContentValues values = Processor.toContentValues(task);
                // A task row is identified by task_id (concatenated) together with its date
                // (bound), so the same task_id on another date is a separate row.
                if (database.update("task", values, "task_id=" + task.getTaskId() + " and date=?",
                        new String[]{task.getDate()}) <= 0) {
                    database.insert("task", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns TRUE when at least one row exists for the date; every row is read into objects just
     * to test the size.
     */
    public Boolean hasDailyDataOn(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("daily_data", null,
                "date=?",
                new String[]{date.toString()},
                null, null, null, null);
        List<DailyData> dailyData = Processor.readAll(cursor, DailyData.class);
        return dailyData.size() > 0;
    }

    /**
     * Active appointment reminders (is_appt=1), at most 100.
     */
    public List<Reminder> getAppointmentReminders() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("reminder", null, "is_appt=1 and time_removed=0", null, null, null, null, "100");
        return Processor.readAll(cursor, Reminder.class);
    }

    /**
     * At most one insight dated strictly before date by text comparison; with no ORDER BY, which
     * one is SQLite's choice.
     */
    public List<Insight> getInsightsBefore(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("insight", null,
                "date<?", new String[]{date.toString()}, null, null, null, "1");
        return Processor.readAll(cursor, Insight.class);
    }

    /**
     * The 100 newest insights by time_created, across all dates.
     */
    public List<Insight> getRecentInsights() {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("insight", null, null, null, null, null, "time_created DESC", "100");

        List<Insight> results = Processor.readAll(cursor, Insight.class);
        return results;
    }

    public List<Insight> getInsightsOnDate(SimpleDate date) {
        SQLiteDatabase database = getReadableDatabase2();

        // SQLite accepts == as equality, so this is an exact match on the date text.
        Cursor cursor = database.query("insight", null, "date==?",
                new String[]{date.toString()}, null, null, "time_created DESC", "100");

        List<Insight> results = Processor.readAll(cursor, Insight.class);
        return results;
    }

    /**
     * Upserts insights by id in one transaction and posts InsightUpdateEvent in finally, after a
     * commit or a rollback.
     */
    public void saveInsights(Insight[] insights) {
        if (insights == null || insights.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();

        database.beginTransaction();
        try {
            for (Insight insight : insights) {
                ContentValues values;
                // A reflection failure becomes IllegalStateException inside the loop, leaving the
                // try without setTransactionSuccessful, so earlier rows of the batch roll back.
                try {
                    values = Processor.toContentValues(insight);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e.toString());
                }
                long rowId = database.update("insight", values, "id=" + insight.getId(), null);
                if (rowId <= 0) {
                    database.insert("insight", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            Train.getInstance().post(new InsightUpdateEvent());
        }
    }

    /**
     * Upserts reminders by uuid in one transaction and posts ReminderChanged in finally; null or
     * empty input returns with no event.
     */
    public void saveReminders(Reminder[] reminders) {
        if (reminders == null || reminders.length == 0) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (Reminder reminder : reminders) {
                ContentValues values = Processor.toContentValues(reminder);
                // "on" is an SQL keyword, so the column name is quoted
                values.put("`on`", values.getAsInteger("on"));
                // Dropping the unquoted key leaves only the quoted column in the statement.
                values.remove("on");
                // The id is dropped so an update never rewrites the key and an insert leaves it to
                // the table.
                values.remove("id");
                long rowId = database.update("reminder", values,
                        "uuid=?", new String[]{reminder.getUuid()});
                if (rowId <= 0) {
                    database.insert("reminder", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            Train.getInstance().post(new ReminderChanged());
        }
    }

    /**
     * Varargs front for saveReminders; calling it with no arguments passes an empty array, which
     * returns early without an event.
     */
    public void updateReminders(Reminder... reminders) {
        saveReminders(reminders);
    }

    /**
     * Same as getActiveReminders: every active reminder, appointments included, at most 200.
     */
    public List<Reminder> getReminders() {
        return getActiveReminders();
    }

    /**
     * Active reminders that are not appointments, at most 100.
     */
    public List<Reminder> getNonAppointmentReminders() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("reminder", null, "is_appt=0 and time_removed=0", null, null, null, null, "100");
        return Processor.readAll(cursor, Reminder.class);
    }

    /**
     * Null or empty uuid returns null without a query. Returns the one active reminder with that
     * uuid, or null when there is none or it cannot be read.
     */
    public Reminder getActiveReminderByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        SQLiteDatabase database = this.getReadableDatabase2();
        Cursor cursor = database.query("reminder", null, "uuid=? and time_removed=0", new String[]{uuid}, null, null, null, null);
        try {
            if (cursor.getCount() < 1) {
                return null;
            }
            // More than one active row sharing a uuid throws IllegalStateException instead of
            // picking one.
            Preconditions.checkState(cursor.getCount() == 1);
            cursor.moveToFirst();
            return Processor.readEntity(cursor, Reminder.class);
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every active reminder, appointments and others, at most 200.
     */
    public List<Reminder> getActiveReminders() {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("reminder", null, "time_removed=0", null, null, null, null, "200");
        return Processor.readAll(cursor, Reminder.class);
    }

    /**
     * An uncapped count, so it can exceed the 100 rows getAppointmentReminders returns.
     */
    public long countAppointmentReminders() {
        SQLiteDatabase database = getReadableDatabase2();
        return DatabaseUtils.queryNumEntries(database, "reminder", "is_appt=1 and time_removed=0");
    }

    public long countNonAppointmentReminders() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase2(),
                "reminder", "is_appt=0 and time_removed=0");
    }

    /**
     * Switches every active appointment off but keeps it, stamping time_modified so the change is
     * picked up by getRemindersModifiedSince.
     */
    private void disableAppointmentReminders() {
        List<Reminder> appts = getAppointmentReminders();
        for (Reminder appt : appts) {
            appt.setOn(false);
            appt.setTimeModified(TimeUtil.now());
        }
        saveReminders(appts.toArray(new Reminder[appts.size()]));
    }


    /**
     * Active records of one type started strictly between from and to, newest first; a record
     * starting exactly at from or at to is left out. All three numbers are concatenated into the
     * SQL.
     */
    public List<TimerRecord> getTimerRecordsInRange(int type, long from, long to) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("timer_record", null, "type=" + type +
                        " and start_time>" + from + " and start_time<" + to + " and time_removed=0",
                null, null, null, "start_time DESC");

        List<TimerRecord> timerRecords = Processor.readAll(cursor, TimerRecord.class);
        return timerRecords;
    }

    /**
     * Records of one type changed strictly after offset, removed ones included.
     */
    public List<TimerRecord> getTimerRecordsModifiedSince(long offset, int type) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("timer_record", null,
                "time_modified>" + offset + " and type=" + type, null, null, null, null, null);

        return Processor.readAll(cursor, TimerRecord.class);
    }

    public void deleteTimerRecords(int type) {
        // type 0 removes records of every type
        getWritableDatabase2().delete("timer_record", type == 0 ? "" : "type=" + type, null);
    }

    /**
     * Upserts checklists by uuid in one transaction, id kept in the values, and posts
     * ChecklistChanged in finally.
     */
    public void saveChecklists(Checklist... checklists) {
        if (checklists == null || checklists.length == 0) {
            return;
        }

        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (Checklist checklist : checklists) {
                ContentValues values = Processor.toContentValues(checklist);
                if (database.update("checklist",
                        values, "uuid=?", new String[]{checklist.getUuid()}) <= 0) {
                    database.insert("checklist", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            Train.getInstance().post(new ChecklistChanged());
        }
    }


    /**
     * Runs saveChecklists on the AsyncTask thread pool and returns at once, so several saves can
     * run in parallel and their ChecklistChanged events are posted from background threads.
     */
    public void saveChecklistsAsync(final Checklist... checklists) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveChecklists(checklists);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs removeChecklists on the AsyncTask thread pool and returns at once.
     */
    public void removeChecklistsAsync(final Checklist... checklists) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                removeChecklists(checklists);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stamps each given checklist as removed and saves them asynchronously; null or empty input
     * returns with no event.
     */
    public void removeChecklists(Checklist... checklists) {
        if (checklists == null || checklists.length == 0) {
            return;
        }
        // Seconds since the epoch cast to int; the time is set on the caller's objects, which
        // carry it after the call.
        int time = (int) (System.currentTimeMillis() / 1000L);
        for (Checklist checklist : checklists) {
            checklist.setTimeRemoved(time);
        }

        saveChecklistsAsync(checklists);
        // Posted here on the calling thread; saveChecklists posts another ChecklistChanged from
        // the background thread after its write.
        Train.getInstance().post(new ChecklistChanged());
    }

    /**
     * Returns the first checklist with the uuid, removed or not, or null when none matches.
     */
    public Checklist getChecklistByUuid(String uuid) throws Exception {
        SQLiteDatabase db = getReadableDatabase2();
        // String.valueOf turns a null uuid into the text "null", which is then matched as an
        // ordinary uuid.
        Cursor cursor = db.rawQuery("select * from checklist where uuid = ?",
                new String[]{String.valueOf(uuid)});
        List<Checklist> checklists = Processor.readAll(cursor, Checklist.class);
        return (checklists == null || checklists.size() < 1) ? null : checklists.get(0);
    }

    /**
     * A negative section means all sections of the type; the type and section are formatted into
     * the SQL as integers.
     */
    public List<Checklist> getChecklists(int type, int section) {
        SQLiteDatabase db = getReadableDatabase2();
        // Locale.ENGLISH keeps the %d digits ASCII whatever the device locale, so the SQL stays
        // parseable.
        String sql = section >= 0 ? String.format(Locale.ENGLISH, "select * from checklist where type = %d and section = %d and time_removed = 0", type, section)
                : String.format(Locale.ENGLISH, "select * from checklist where type = %d and time_removed = 0", type);
        Cursor cursor = db.rawQuery(sql, null);
        return Processor.readAll(cursor, Checklist.class);
    }

    /** Unremoved checklists of every type. */
    public List<Checklist> getChecklists() {
        Cursor cursor = getReadableDatabase2().rawQuery(
                "select * from checklist where time_removed = 0", null);
        return Processor.readAll(cursor, Checklist.class);
    }

    /** Unremoved checklists due on the day given as yyyy-MM-dd. */
    public List<Checklist> getChecklistsDueOn(String day) {
        // LIKE with the day plus '%' matches any due_time text that starts with the day; a '%' or
        // '_' inside day would also act as a wildcard.
        Cursor cursor = getReadableDatabase2().rawQuery(
                "select * from checklist where due_time like ? and time_removed = 0",
                new String[]{day + "%"});
        return Processor.readAll(cursor, Checklist.class);
    }

    /**
     * Uses >=, so checklists stamped exactly at offset are included, removed ones too.
     */
    public List<Checklist> getChecklistsModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();
        Cursor cursor = database.query("checklist", null,
                "time_modified>=" + offset, null, null, null, null, null);

        List<Checklist> results = Processor.readAll(cursor, Checklist.class);
        return results;
    }

    /**
     * Uses >=, and removed reminders are included, so soft removals reach callers.
     */
    public List<Reminder> getRemindersModifiedSince(long offset) {
        SQLiteDatabase database = getReadableDatabase2();

        Cursor cursor = database.query("reminder", null,
                "time_modified>=" + offset, null, null, null, null, null);
        List<Reminder> reminders = Processor.readAll(cursor, Reminder.class);
        return reminders;
    }

    /**
     * Soft-removes reminders with one shared timestamp in one transaction, posting no event. Rows
     * are matched by title, so every stored reminder with the same title is stamped, whether or
     * not it was passed in.
     */
    public void removeReminders(Reminder[] reminders) {
        if (reminders == null || reminders.length == 0) {
            return;
        }

        SQLiteDatabase db = this.getWritableDatabase2();
        long timeRemoved = TimeUtil.now();
        db.beginTransaction();
        try {
            for (Reminder reminder : reminders) {
                ContentValues values = new ContentValues();
                values.put("time_removed", timeRemoved);
                values.put("time_modified", timeRemoved);
                // Each update runs for a title; a title with no stored row simply changes nothing.
                db.update("reminder", values,
                        "title=?", new String[]{reminder.getTitle()});
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * With time_removed above 0 the row is deleted outright by id; otherwise it is upserted by id.
     * Returns the same object and lets reflection failures through as checked exceptions.
     */
    public Photo savePhoto(Photo photo) throws IllegalAccessException {
        Preconditions.checkNotNull(photo);

        SQLiteDatabase db = getWritableDatabase2();

        ContentValues values = Processor.toContentValues(photo);
        // Deleting here means a removed photo leaves no row behind for any ModifiedSince-style
        // query.
        if (photo.getTimeRemoved() > 0) {
            db.delete("photo", "id=?", new String[]{String.valueOf(photo.getId())});
        } else {
            long rowId = db.update("photo", values,
                    "id=?", new String[]{String.valueOf(photo.getId())});
            if (rowId <= 0) {
                db.insert("photo", null, values);
            }
        }
        return photo;
    }

    /**
     * The save runs at once, when this method is called, not at subscription; a reflection failure
     * is thrown from here wrapped by OnErrorThrowable.from.
     */
    public Observable<Photo> savePhotoObservable(Photo photo) {
        try {
            return Observable.just(savePhoto(photo));
        } catch (IllegalAccessException e) {
            throw OnErrorThrowable.from(e);
        }
    }

    /**
     * Deletes the photo's row by id and returns the same object with time_removed set.
     */
    public Photo removePhoto(Photo photo) {
        Preconditions.checkNotNull(photo);
        // Start-of-day seconds divided by 86400 give whole days since the epoch: 86400 × n seconds
        // gives n. So time_removed here holds days, not seconds.
        long days = SimpleDate.today().startOfDayEpochSeconds() / 86400L;

        SQLiteDatabase database = getWritableDatabase2();
        database.delete("photo", "id=?", new String[]{String.valueOf(photo.getId())});

        photo.setTimeRemoved(days);

        return photo;
    }

    /**
     * Observable.just receives an already computed value, so the delete runs when this method is
     * called.
     */
    public Observable<Photo> removePhotoObservable(final Photo photo) {
        return Observable.just(removePhoto(photo));
    }

    /**
     * Remove the given photos
     */
    public List<Photo> removePhotos(List<Photo> photos) {
        // Each photo is deleted in its own statement, with no transaction; the returned list is
        // the same list, its photos now stamped.
        for (Photo photo : photos) {
            removePhoto(photo);
        }
        return photos;
    }

    public Observable<List<Photo>> removePhotosObservable(final List<Photo> photos) {
        return Observable.just(removePhotos(photos));
    }

    /**
     * Saves one date's values by key, choosing for each key which columns to write, in one
     * transaction; rows are upserted on (date, data_key) and DailyLogChanged is posted in finally.
     */
    public void saveDailyDataMap(SimpleDate date, HashMap<DdConfMgr.DataKey, Object> map) {
        SQLiteDatabase database = getReadableDatabase2();
        database.beginTransaction();
        try {
            for (Map.Entry<DdConfMgr.DataKey, Object> dailyDataValue : map.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("date", date.toString());
                values.put("data_key", dailyDataValue.getKey().getName());

                if (DdConfMgr.DataKey.MED_BLOOD_PRESSURE == dailyDataValue.getKey()) {
                    // blood pressure is packed as value / 1000 and value % 1000
                    int bps = (Integer) dailyDataValue.getValue();
                    // Worked example: 120080 stores val_int 120 and val_str "80"; the remainder
                    // keeps no leading zeros, so 120008 stores "8".
                    int bpd = bps / 1000;
                    String bpds = String.valueOf(bps % 1000);
                    values.put("val_int", bpd);
                    values.put("val_str", bpds);
                } else if (dailyDataValue.getKey().usesCompoundSymptom()) {
                    DailyData.CompoundSymptom symptom = DailyData.CompoundSymptom.fromJson(
                            (String) dailyDataValue.getValue());
                    // Any logged symptom forces the check value to 2 before it is stored in
                    // val_int.
                    if (symptom.getLoggedCount() > 0) {
                        symptom.setIntCheck(2);
                    }

                    values.put("val_int", symptom.getIntCheck());
                    values.put("val_str", symptom.getSymptomsString());
                } else {
                    // Only the column named by the key's field type is written, so an update
                    // leaves the row's other value columns as they were; the value must be the
                    // matching boxed type or the cast throws. An unrecognised field type writes no
                    // value column, yet the row is still stamped and upserted.
                    switch (dailyDataValue.getKey().getFieldType()) {
                        case "val_int":
                            values.put("val_int", (Integer) dailyDataValue.getValue());
                            break;
                        case "val_float":
                            values.put("val_float", (Float) dailyDataValue.getValue());
                            break;
                        case "val_str":
                            switch (dailyDataValue.getKey()) {
                                // These two keys are declared as text, yet only the check value
                                // parsed from their JSON is stored, in val_int; val_str is not
                                // written.
                                case BREASTFEED:
                                case PUMPING:
                                    int value = DailyData.CompoundBreastfeed
                                            .fromJson((String) dailyDataValue.getValue())
                                            .getIntCheck();
                                    values.put("val_int", value);
                                    break;

                                default:
                                    values.put("val_str", (String) dailyDataValue.getValue());
                                    break;
                            }
                    }
                }

                // Stamped for every key, so getDailyDataModifiedSince sees the whole save.
                values.put("time_modified", TimeUtil.now());

                long rowId = database.update("daily_data", values, "date=? and data_key=?",
                        new String[]{date.toString(), dailyDataValue.getKey().getName()});
                if (rowId <= 0) {
                    database.insert("daily_data", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            Train.getInstance().post(new DailyLogChanged(date));
        }
    }

    /**
     * Saves integer values given as text for one date, upserting on (data_key, date) in one
     * transaction; unlike the other daily-data savers it posts no event.
     */
    public void saveDailyDataStrings(HashMap<String, String> dailyDataValues, SimpleDate date) {
        SQLiteDatabase database = getWritableDatabase2();
        database.beginTransaction();
        try {
            for (Map.Entry<String, String> dailyDataValue : dailyDataValues.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("date", date.toString());
                values.put("data_key", dailyDataValue.getKey());
                // Integer.valueOf throws NumberFormatException on non-numeric text, which skips
                // setTransactionSuccessful and rolls back every key of the call.
                values.put("val_int", Integer.valueOf(dailyDataValue.getValue()));

                values.put("time_modified", TimeUtil.now());

                long rowId = database.update("daily_data", values, "data_key=? and date=?",
                        new String[]{dailyDataValue.getKey(), date.toString()});
                if (rowId <= 0) {
                    database.insert("daily_data", null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Soft-removes one record by uuid and returns whether a row was updated; there is no insert,
     * so an unknown uuid returns false while the object is still stamped.
     */
    public boolean removeTimerRecord(TimerRecord timerRecord) {
        SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();

        // Seconds since the epoch, used for both time_modified and time_removed and set on the
        // caller's object.
        long timeRemoved = System.currentTimeMillis() / 1000L;
        timerRecord.setTimeModified(timeRemoved);
        timerRecord.setTimeRemoved(timeRemoved);
        try {
            long rowId = db.update("timer_record", Processor.toContentValues(timerRecord),
                    "uuid=?", new String[]{timerRecord.getUuid()});
            db.setTransactionSuccessful();
            return rowId > 0;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Null returns false. Otherwise upserts by uuid and returns true when the update changed a row
     * or the insert produced a positive row id.
     */
    public boolean saveTimerRecord(TimerRecord timerRecord) {
        if (timerRecord == null) {
            return false;
        }

        SQLiteDatabase db = getWritableDatabase2();
        db.beginTransaction();
        try {
            ContentValues values = Processor.toContentValues(timerRecord);
            long rowId = db.update("timer_record", values,
                    "uuid=?", new String[]{timerRecord.getUuid()});
            if (rowId <= 0) {
                // insert returns -1 on failure, which makes the method return false.
                rowId = db.insert("timer_record", null, values);
            }

            db.setTransactionSuccessful();
            return rowId > 0;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /** The rows logged on date, compound symptoms in their JSON form. */
    public List<DailyDataCompat> getDailyDataOn(SimpleDate date) {
        Cursor cursor = getReadableDatabase2().query("daily_data", null, "date=?",
                new String[]{date.toString()}, null, null, null, null);
        // The symptom conversion happens in place on the list that is returned.
        ArrayList<DailyDataCompat> dds = Processor.readAll(cursor, DailyDataCompat.class);
        DbHelper.convertSymptomsToJson(dds);
        return dds;
    }

    /** Active notes of the days from start to end, both inclusive, oldest first. */
    public List<Note> queryNotes(SimpleDate start, SimpleDate end) {
        // The upper bound is the start of the day after end, so the range is half-open and covers
        // all of end; with start equal to end this matches getNoteDateWhereClause's day.
        Cursor cursor = getReadableDatabase2().query("note", null,
                "date>=? and date<? and time_removed=0",
                new String[]{String.valueOf(start.startOfDayEpochSeconds()),
                        String.valueOf(end.addDays(1).startOfDayEpochSeconds())},
                null, null, "date ASC", null);
        return Processor.readAll(cursor, Note.class);
    }

    /**
     * Kick (type 1) and contraction (type 2) sessions started on the days from start to end, both
     * inclusive, as one entry per day and type.
     */
    public List<DailyDataCompat> queryRangeRecords(SimpleDate start, SimpleDate end) {
        // Same half-open day range as queryNotes, on start_time; ascending order makes each day's
        // list below hold sessions in start order.
        Cursor cursor = getReadableDatabase2().query("timer_record", null,
                "start_time>=? and start_time<? and time_removed=0",
                new String[]{String.valueOf(start.startOfDayEpochSeconds()),
                        String.valueOf(end.addDays(1).startOfDayEpochSeconds())},
                null, null, "start_time ASC", null);
        List<TimerRecord> records = Processor.readAll(cursor, TimerRecord.class);
        // A TreeMap keeps the days in ascending order, so the result lists days oldest first.
        Map<SimpleDate, List<TimerRecord>> byDay = new java.util.TreeMap<>();
        for (TimerRecord record : records) {
            // Records are grouped by the day their start time falls on, not by when they ended.
            SimpleDate day = SimpleDate.fromUnixSeconds(record.getStartTime());
            List<TimerRecord> list = byDay.get(day);
            if (list == null) {
                list = new ArrayList<>();
                byDay.put(day, list);
            }
            list.add(record);
        }
        List<DailyDataCompat> result = new ArrayList<>();
        for (Map.Entry<SimpleDate, List<TimerRecord>> entry : byDay.entrySet()) {
            // Each day is offered to both types; a null means no entry for that type, so a day
            // gives zero, one or two entries.
            for (int type = 1; type <= 2; type++) {
                DailyDataCompat dd = DailyDataCompat.Companion.fromTimerRecords(
                        type, entry.getKey(), entry.getValue());
                if (dd != null) {
                    result.add(dd);
                }
            }
        }
        return result;
    }

    /** Everything logged on date: daily data, its notes and its timer sessions. */
    public List<DailyDataCompat> getLogsByDate(SimpleDate date) {
        // The result order is the date's daily rows, then at most one notes entry, then that day's
        // timer entries.
        List<DailyDataCompat> result = new ArrayList<>(getDailyDataOn(date));
        DailyDataCompat notes = DailyDataCompat.Companion.fromNotes(date, queryNotes(date, date));
        if (notes != null) {
            result.add(notes);
        }
        result.addAll(queryRangeRecords(date, date));
        return result;
    }

    /**
     * The chart's rows of the count logged days before date (date itself too when inclusive),
     * with the notes and timer sessions of the days they span. Mirrors the chart's query for the
     * days after an anchor.
     */
    public List<DailyDataCompat> fetchBeforeFromBackend(SimpleDate date, int count,
                                                        boolean inclusive) {
        // A zero or negative count returns an empty list without querying.
        if (count <= 0) {
            return new ArrayList<>();
        }
        // Argument order follows the SQL: compact date for the date test, one chart key per IN
        // placeholder, then count for the LIMIT. The placeholder count is args.size() - 2, so with
        // 5 chart keys there are 7 arguments and 5 placeholders.
        List<String> args = new ArrayList<>();
        args.add(date.toCompactString());
        for (DdConfMgr.DataKey key : ChartLog.Companion.getChartDataKeys().getValue()) {
            args.add(key.getName());
        }
        args.add(String.valueOf(count));
        // The subquery picks up to count distinct dates holding at least one positive or non-empty
        // chart value before (or on) date, newest first; the join then returns every row of those
        // dates, including keys outside the chart list and empty values.
        String sql = "SELECT * FROM daily_data a INNER JOIN "
                + "(SELECT DISTINCT(date) FROM daily_data "
                + "WHERE CAST(REPLACE(\"date\",'/','') as integer) " + (inclusive ? "<=" : "<") + " ? "
                + "AND data_key IN " + DbHelper.makePlaceholders(args.size() - 2) + " "
                + "AND (val_int > 0 OR val_float > 0 OR (val_str IS NOT NULL AND val_str != '')) "
                + "ORDER BY date DESC LIMIT ?) b ON a.date = b.date";
        ArrayList<DailyDataCompat> list = Processor.readAll(
                getReadableDatabase2().rawQuery(sql, args.toArray(new String[0])),
                DailyDataCompat.class);
        DbHelper.convertSymptomsToJson(list);

        // The window ends at date or the day before and starts count - 1 days earlier. With count
        // 3 and inclusive false, it starts 3 days before date.
        SimpleDate endDate = inclusive ? date : date.addDays(-1);
        SimpleDate startDate = endDate.addDays(-(count - 1));
        for (DailyDataCompat dd : list) {
            // Widened back to the earliest returned row, since logged days can be sparse: if the
            // oldest of the 3 logged days lies 10 days before date, notes and sessions are read
            // from there.
            if (dd.getDate() != null && dd.getDate().isBefore(startDate)) {
                startDate = dd.getDate();
            }
        }
        List<DailyDataCompat> result = new ArrayList<>(list);
        // Notes are grouped per day in ascending order, giving one notes entry per day that has
        // any.
        Map<SimpleDate, List<Note>> notesByDay = new java.util.TreeMap<>();
        for (Note note : queryNotes(startDate, endDate)) {
            List<Note> notes = notesByDay.get(note.getSimpleDate());
            if (notes == null) {
                notes = new ArrayList<>();
                notesByDay.put(note.getSimpleDate(), notes);
            }
            notes.add(note);
        }
        for (Map.Entry<SimpleDate, List<Note>> entry : notesByDay.entrySet()) {
            DailyDataCompat dd = DailyDataCompat.Companion.fromNotes(entry.getKey(), entry.getValue());
            if (dd != null) {
                result.add(dd);
            }
        }
        // Timer sessions cover the same window, including days that have no daily_data rows.
        result.addAll(queryRangeRecords(startDate, endDate));
        return result;
    }

}
