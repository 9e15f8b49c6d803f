/*
 * Builds the day summary text for daily data. prepare runs off the main thread: it loads a day's
 * rows, asks the renderer to compute per-key summary values, and then publishes the rows and
 * values as a snapshot. build renders that snapshot into a SpannableStringBuilder, with a
 * medication line first and captioned sections after it. The working lists and the snapshot are
 * guarded by separate locks, so build sees either the previous snapshot or the complete new one.
 * The renderer field must be set before setDate, prepare or refresh is called.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.kaylee.utils.StringUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class SummaryManager {
    UserManager userManager;

    PregnancyStatusManager pregnancyStatusManager;

    DbModel dbModel;

    protected final Resources resources;
    protected final Context context;
    SummaryRenderParamsProducerConsumer renderer;

    private SimpleDate currentDate;
    /**
     * The working map the renderer fills during prepare. build reads only the published copy.
     */
    ConcurrentHashMap<DataKey, Object[]> valuesByKey = new ConcurrentHashMap<DataKey, Object[]>();
    private final List<DailyData> loadedData = new ArrayList<DailyData>();
    private final List<DailyData> publishedData = new ArrayList<DailyData>();
    private SimpleDate publishedDate;
    private ConcurrentHashMap<DataKey, Object[]> publishedValues = new ConcurrentHashMap<DataKey, Object[]>();

    public SummaryManager(Context context, UserManager userManager,
                          PregnancyStatusManager pregnancyStatusManager, DbModel dbModel) {
        this.context = context;
        this.userManager = Preconditions.checkNotNull(userManager);
        this.pregnancyStatusManager = Preconditions.checkNotNull(pregnancyStatusManager);
        this.dbModel = Preconditions.checkNotNull(dbModel);
        resources = context.getResources();
    }

    public void setDate(SimpleDate date) {
        currentDate = date;
        // This writes through to the renderer, so a null renderer throws NullPointerException.
        renderer.date = date;
    }

    public void prepare(SimpleDate date, List<DailyData> dailyData) {
        // On the main thread this throws IllegalStateException, so callers must use a worker
        // thread.
        Preconditions.checkState(!ThreadUtil.isMainThread());
        setDate(date);
        // The class-level lock lets only one prepare run at a time across all SummaryManager
        // instances.
        synchronized (SummaryManager.class) {
            synchronized (loadedData) {
                valuesByKey.clear();
                loadedData.clear();
                Timber.d("DailyLog prepareSummaryData start %s", date.toString());
                loadedData.addAll(dailyData);
                loadValues(loadedData);
                Timber.d("DailyLog prepareSummaryData end %s", date.toString());
                synchronized (publishedData) {
                    publishedData.clear();
                    publishedData.addAll(loadedData);
                    // The copy keeps the published values intact when the next prepare clears
                    // valuesByKey.
                    publishedValues = new ConcurrentHashMap<DataKey, Object[]>(valuesByKey);
                    publishedDate = date;
                }
            }
        }
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Holding this lock for the whole render stops prepare from swapping the snapshot partway
        // through.
        synchronized (publishedData) {
            renderMedication(builder, Collections.unmodifiableList(publishedData));
            renderSections(builder, Collections.unmodifiableList(publishedData), publishedValues);
        }
        return builder;
    }

    /**
     * This locks only this instance, not the class lock that prepare uses.
     */
    public synchronized void refresh(SimpleDate originalDate, boolean hardRefresh) {
        renderer.loadDataForDate(originalDate, hardRefresh);
    }

    private void loadValues(List<DailyData> dailyData) {
        for (DailyData dd : dailyData) {
            // Rows whose key has cluster -1 get no computed values. A key that appears in several
            // rows is computed once for each row.
            if (-1 != dd.getKey().getSummaryClusterDates()) {
                renderer.computeKeyData(dd.getKey(), valuesByKey);
            }
        }
    }

    private void renderSections(SpannableStringBuilder b, List<DailyData> data,
                                ConcurrentHashMap<DataKey, Object[]> valuesByKey) {
        Map<DataKey, List<DailyData>> dailyDataGroupedByCaption;
        {
            List<DataKey> allKeys = new ArrayList<DataKey>();
            // Keys are ordered as the date's keys, then MED_SECTION, then the medical keys. The
            // published date is used, with currentDate as the fallback before the first prepare.
            allKeys.addAll(DdConfMgr.getKeysForDate(publishedDate != null ? publishedDate : currentDate,
                    userManager, pregnancyStatusManager));
            allKeys.add(DataKey.MED_SECTION);
            allKeys.addAll(DdConfMgr.getMedicalKeys());
            dailyDataGroupedByCaption = SummaryHelper.groupByCaption(data, allKeys);
        }

        for (Map.Entry<DataKey, List<DailyData>> entry : dailyDataGroupedByCaption.entrySet()) {
            if (entry.getValue().size() == 0) continue;

            renderer.renderCaption(b, entry.getKey());

            for (DailyData dd : entry.getValue()) {
                DataKey k = dd.getKey();
                renderer.renderDataText(b, dd);
                // After its data text, each row gets an extra chosen by its description cluster
                // number. Its values may be null if none were computed for the key. Cluster 2
                // passes only the values, not the row.
                switch (k.getSummaryClusterDesc()) {
                    case 1: renderer.renderWeekSum(b, dd, valuesByKey.get(k)); break;
                    case 5: renderer.renderChange(b, dd, valuesByKey.get(k)); break;
                    case 4: renderer.renderMostCommonTrimester(b, dd, valuesByKey.get(k)); break;
                    case 7: renderer.renderTrimesterOrdinal(b, dd, valuesByKey.get(k)); break;
                    case 3: renderer.renderDayOrdinal(b, dd, valuesByKey.get(k)); break;
                    case 2: renderer.renderVitamin(b, valuesByKey.get(k)); break;
                    default:
                        break;
                }
                b.append('\n');
            }
        }
    }

    /**
     * Lists the MEDICATION_DATA rows whose int value is 2. Names longer than 10 characters become
     * their first 10 characters plus "...". At most five names are shown, so seven matching rows
     * give five names followed by ", ...". When no row matches, nothing is appended.
     */
    private void renderMedication(SpannableStringBuilder b, List<DailyData> data) {
        StringBuilder medication = new StringBuilder();
        final int maxLen = 10;
        int idx = 0;
        for (DailyData d : data) {
            // The row's data key string is the name that is displayed.
            String k = d.getDataKey();
            if (!d.getKey().equals(DdConfMgr.DataKey.MEDICATION_DATA)) continue;
            if (d.getValInt() != 2) continue;
            if (medication.length() > 0) medication.append(", ");
            if (idx >= 5) {
                medication.append("...");
                break;
            }
            medication.append(k.length() > maxLen ? k.substring(0, maxLen) + "..." : k);
            idx++;
        }

        if (medication.length() != 0) {
            // The screen density and the user's isMajor flag are passed on to SummaryHelper with
            // the icon and the formatted text.
            float density = context.getResources().getDisplayMetrics().density;
            SummaryHelper.appendWithIcon(b, R.drawable.ic_smry_vitamin,
                    context.getString(R.string.smry_medication, medication.toString()),
                    context.getResources(), density, userManager.getUser().isMajor());
            b.append('\n');
        }
    }
}
