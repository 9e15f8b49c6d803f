/*
 * Turns daily data into per-key summary parameters and then into styled summary text.
 * computeKeyData first lets the data accessor fill stored values. Only when the requested key is
 * still absent does it load a range of entries, group them by key and reduce each group into an
 * Object[] chosen by its cluster description, then store it back through the accessor. The render
 * methods read those arrays in the shapes the reducers wrote and append text or icons to a
 * SpannableStringBuilder. The date field and dataAccessor are not assigned by this class, so both
 * must be set before computing or rendering.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellExtendableCommon;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class SummaryRenderParamsProducerConsumer {

    /** density */
    private final float density;

    /** resources */
    protected final Resources resources;

    /** context */
    protected final Context context;

    /**
     * Read once from the user at construction and passed to every append call, so later changes to
     * the user are not picked up.
     */
    private boolean isMajorUser;

    /**
     * Reference day for computeKeyData and for the pregnancy-stage lookups in the render methods.
     * loadDataForDate takes its own date and does not update this field.
     */
    SimpleDate date;

    UserManager userManager;
    PregnancyStatusManager pregnancyStatusManager;
    /**
     * The constructor does not set this. The members injector assigns it afterwards, so it is null
     * until injection has run.
     */
    SummaryDataAccessor dataAccessor;

    /**
     * Holds AppPrefs.isUnitMetric(), read once at construction and handed to each RenderContext. A
     * later unit change is not seen by this instance.
     */
    private boolean isPrefEnabled;

    public SummaryRenderParamsProducerConsumer(
            final Context context,
            UserManager userManager,
            PregnancyStatusManager pregnancyStatusManager) {

        this.context = context;
        // Both managers are null-checked here. context is dereferenced right after, so a null
        // context fails with a NullPointerException as well.
        this.userManager = Preconditions.checkNotNull(userManager);
        this.pregnancyStatusManager = Preconditions.checkNotNull(pregnancyStatusManager);
        isPrefEnabled = new AppPrefs(context).isUnitMetric();

        this.resources = context.getResources();
        this.density = this.resources.getDisplayMetrics().density;

        // getUser() is called during construction, so the user must already be available when this
        // object is built.
        isMajorUser = userManager.getUser().isMajor();
    }

    // Data Buildup
    // -----------------------------------------------------------------------

    /**
     * Loads the summary data for the date through the data accessor.
     *
     * @param date date requested
     * @param buildRenderParams flag passed on to the data accessor
     */
    public void loadDataForDate(SimpleDate date, boolean buildRenderParams) {
        dataAccessor.refresh(date, buildRenderParams);
    }

    /**
     * Fills renderParams for dataKey, reading the date field as the reference day. A value already
     * present, whether filled from the accessor's store or left by an earlier call, wins over
     * recomputation. Otherwise the key's cluster range is loaded and each key found in it is
     * reduced.
     */
    void computeKeyData(
            final DdConfMgr.DataKey dataKey,
            ConcurrentHashMap<DataKey, Object[]> renderParams) {

        dataAccessor.fillValues(date, dataKey, renderParams);

        // reuse any already existing data
        if (renderParams.containsKey(dataKey)) return;

        // The early return above only covers the requested key. Any other key contained in the
        // loaded range is reduced again and overwrites whatever renderParams already held for it.
        final int summaryClusterDates = dataKey.getSummaryClusterDates();
        List<DailyData> summaryClusterData =
                dataAccessor.loadRange(summaryClusterDates, date, dataKey);
        // An empty range leaves renderParams without an entry for the key and stores nothing
        // through the accessor.
        if (summaryClusterData.size() == 0) {
                return;
        }

        // group the loaded data by key
        ConcurrentHashMap<DataKey, List<DailyData>> data =
                new ConcurrentHashMap<>();

        for (DailyData d : summaryClusterData) {

            // Entries are grouped by their own key, so one loaded range can produce entries for
            // several keys. The put below re-stores the same list when the key already had one.
            List<DailyData> data_for_key = data.get(d.getKey());
            if (data_for_key == null) {
                data_for_key = new ArrayList<>();
            }
            data_for_key.add(d);

            data.put(d.getKey(), data_for_key);
        }

        // compute data per desc
        for (Entry<DataKey, List<DailyData>> entry : data.entrySet()) {

            DataKey key = entry.getKey();

            // The description picks the reducer and so the array shape the render methods expect:
            // 1 is one sum, 2 a week of 0/1 flags, 3 day offsets, 4 symptom id and count, 5 first
            // value and date, 7 a single map. Any other value, including 6, computes nothing here.
            final int desc = key.getSummaryClusterDesc();
            switch (desc) {
                case 1:
                    this.sumRealCounts(
                            renderParams, key, entry.getValue());
                    break;
                case 2:
                    // Builds a seven-day inclusive window from the first day of the reference
                    // week, for example start on day 0 and end on day 6, which gives the seven
                    // slots renderVitamin checks for.
                    SimpleDate start = date.firstDayOfWeek();
                    SimpleDate end = start.addDays(6);
                    this.fillDayRange(
                            renderParams, key, entry.getValue(),
                            start, end);
                    break;
                case 3:

                    this.collectDayOffsets(
                            renderParams, key, entry.getValue());
                    break;
                case 4:
                    this.computeMostCommonSymptom(
                            renderParams, key, entry.getValue());
                    break;
                case 5:
                    this.takeFirstValue(renderParams, key, entry.getValue());
                    break;
                case 7:
                    this.computeSelectionCounts(
                            renderParams, key, entry.getValue());
                    break;
                default:
                    break;
            }

            // store the computed params unless the key's cluster dates value is 4 or -1
            if (4 != key.getSummaryClusterDates() &&
                    -1 != key.getSummaryClusterDates()) {
                dataAccessor.putValues(date, key, renderParams.get(key));
            }
        }
    }

    private void fillDayRange(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            final DataKey key, List<DailyData> data,
            SimpleDate start, SimpleDate end) {

        // The range is inclusive: a start on day 0 and an end on day 6 give 6 + 1 = 7 slots.
        int size = end.daysSince(start) + 1;
        Object[] boom = new Object[size];

        // 1 marks a day with valid data, 0 a day without
        for (int i = 0; i < boom.length; ++i) {
            // Every slot starts as a boxed 0, so days without a valid entry read as 0 rather than
            // null.
            boom[i] = 0;
        }

        for (DailyData d : data) {
            if (!SummaryHelper.isValid(d)) continue;
            int offset = d.getDate().daysSince(start);
            // Entries outside the window are skipped instead of indexing out of bounds. Several
            // valid entries on one day just set the same slot to 1.
            if (offset < 0 || offset >= size) continue;
            boom[offset] = 1;
        }

        renderParams.put(key, boom);
    }

    /**
     * Counts, per symptom id, how many valid entries log it with a positive value, and keeps a
     * running leader. The leader changes only on a strictly higher count, so ties go to the
     * symptom that reached that count first. For example, A, B, then A again gives A with 2, and A
     * and B once each gives whichever was counted first.
     */
    private void computeMostCommonSymptom(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            DataKey key, List<DailyData> data) {

        ConcurrentHashMap<String, Integer> symptomCCount =
                new ConcurrentHashMap<String, Integer>();

        int mc_symptom = -1;
        int mc_count = -1;

        for (DailyData d : data) {
            if (!SummaryHelper.isValid(d)) continue;

            for (Entry<String, Integer> entry : SummaryHelper.getSymptomLog(d).getSymptoms().entrySet()) {
                if (entry.getValue() <= 0) continue;

                Integer count = symptomCCount.get(entry.getKey());
                if (count == null) {
                    count = 1;
                } else {
                    ++count;
                }

                symptomCCount.put(entry.getKey(), count);

                if (count > mc_count) {
                    mc_count = count;
                    // Symptom keys must be numeric strings, since parseInt throws
                    // NumberFormatException otherwise.
                    mc_symptom = Integer.parseInt(entry.getKey());
                }
            }
        }

        // No entry is written when no symptom had a positive value or the leading id is not
        // positive. The array holds the id and then the count, the order renderMostCommonTrimester
        // reads.
        if (mc_count > 0 && mc_symptom > 0) {
            renderParams.put(key, new Object[]{ mc_symptom, mc_count });
        }
    }

    /**
     * Maps each valid entry's day offset to the running count of its selection index up to that
     * entry, in list order. For example, selections A, B, A on days 10, 11, 12 give {10: 1, 11: 1,
     * 12: 2}. The array holds only that map, which renderTrimesterOrdinal casts back.
     */
    private void computeSelectionCounts(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            DataKey key, List<DailyData> data) {

        ConcurrentHashMap<Integer, Integer> selectionsCount =
                new ConcurrentHashMap<Integer, Integer>();

        ConcurrentHashMap<Integer, Integer> countsByDate =
                new ConcurrentHashMap<Integer, Integer>();

        for (DailyData d : data) {

            if (!SummaryHelper.isValid(d)) continue;

            final int selIndex =
                    DailyDataCellExtendableCommon.getSelectionIndex(d.getValInt());

            // ignore, if cannot map
            if (-1 == selIndex) continue;

            // Entries whose value has no selection index were skipped above and advance no count.
            Integer currentCount = selectionsCount.get(selIndex);
            if (currentCount == null) {
                currentCount = 1;
            } else {
                ++currentCount;
            }

            selectionsCount.put(selIndex, currentCount);
            // A second entry on the same day replaces that day's earlier count, so the result
            // depends on the order loadRange returned the entries in.
            countsByDate.put(d.getDate().daysSinceBase(), currentCount);
        }

        renderParams.put(key, new Object[]{countsByDate});
    }

    /**
     * Lists the day offsets of the valid entries in list order. renderDayOrdinal turns a day's
     * position here into an ordinal, so the order loadRange returns decides the numbering.
     */
    private void collectDayOffsets(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            DataKey key, List<DailyData> data) {

        List<Integer> indices = new ArrayList<>();

        for (DailyData d : data) {
            if (!SummaryHelper.isValid(d)) continue;
            indices.add(d.getDate().daysSinceBase());
        }

        // The Integer[] is stored where an Object[] is expected through array covariance.
        // renderDayOrdinal searches it with boxed Integer equality.
        Integer[] array = indices.toArray(new Integer[indices.size()]);
        renderParams.put(key, array);
    }

    /**
     * Adds getRealCount over the valid entries into the one-element array renderWeekSum reads.
     * With no valid entries the sum is 0, but an entry is still written.
     */
    private void sumRealCounts(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            DataKey key, List<DailyData> data) {

        int week_sum = 0;

        for (DailyData d : data) {
            if (!SummaryHelper.isValid(d)) continue;
            week_sum += d.getRealCount();
        }

        renderParams.put(key, new Object[]{ week_sum });
    }

    /**
     * Unlike the other reducers, this one does not filter with SummaryHelper.isValid and takes the
     * first entry's value and date as they are. An empty list stores an empty array.
     */
    private void takeFirstValue(
            ConcurrentHashMap<DataKey, Object[]> renderParams,
            DataKey key, List<DailyData> data) {

        Object[] objects = {};

        if (data != null && data.size() > 0) {
            objects = new Object[]{
                    data.get(0).getVal(), data.get(0).getDate()
            };
        }

        renderParams.put(key, objects);
    }


    // Rendering
    // -----------------------------------------------------------------------

    void renderDataText(SpannableStringBuilder b, DailyData daily_data) {
        // Appends up to two parts: the base renderer's text with the key's icon, then the
        // breastfeed daily text. A key with no renderer of either kind adds nothing for that part.
        DataKey key = daily_data.getKey();

        final SummaryRenderer.BaseRenderer summaryRenderer =
                SummaryRenderer.getBaseRenderer(key);

        // A new RenderContext is built on each call, carrying the unit setting read at
        // construction.
        final SummaryRenderer.RenderContext renderContext =
                new SummaryRenderer.RenderContext(this.context, isPrefEnabled);

        if (summaryRenderer != null) {
            String formatted_data = summaryRenderer
                    .render(daily_data, renderContext);

            SummaryHelper.appendWithIcon(
                    b, key.getSummaryIcon(), formatted_data,
                    this.resources, density, isMajorUser);
        }

        final SummaryRenderer.BreastfeedDailyRenderer bfRenderer =
                SummaryRenderer.getBreastfeedDailyRenderer(key);
        if (bfRenderer != null) {
            SummaryHelper.appendText(
                    b, bfRenderer.render(daily_data, renderContext),
                    isMajorUser, density);
        }
    }

    void renderChange(SpannableStringBuilder b, DailyData daily_data, Object[] params) {
        final DataKey key = daily_data.getKey();

        final SummaryRenderer.ChangeRenderer changeRenderer =
                SummaryRenderer.getChangeRenderer(key);

        // Text is added only when the key has a change renderer and the params pass hasLength for
        // 2. Otherwise the builder is left unchanged.
        if (changeRenderer != null && SummaryHelper.hasLength(params, 2)) {

            final SummaryRenderer.RenderContext renderContext =
                    new SummaryRenderer.RenderContext(this.context, isPrefEnabled);

            String txt = changeRenderer.render(
                    daily_data, params, renderContext);

            SummaryHelper.appendText(b, txt, isMajorUser, density);
        }
    }

    void renderVitamin(SpannableStringBuilder b, Object[] render_params) {
        // The 7 matches the week array fillDayRange builds for description 2. That array is passed
        // with the logged and unlogged drawables to appendLogIcons.
        if (SummaryHelper.hasLength(render_params, 7)) {
            SummaryHelper.appendLogIcons(
                    b, R.drawable.ic_smry_vitamin_log,
                    R.drawable.ic_smry_vitamin_unlog,
                    render_params, this.context, density);
        }
    }

    void renderWeekSum(
            SpannableStringBuilder b, DailyData daily_data,
            Object[] render_params) {

        if (SummaryHelper.hasLength(render_params, 1)) {
            DataKey key = daily_data.getKey();

            // SMOKE picks the smoked wording and every other key the consumed wording. That
            // wording becomes the last format argument, after the glow color and the sum at index
            // 0.
            String txt = this.context.getString(
                    (DataKey.SMOKE == key) ?
                            R.string.smry_smoked : R.string.smry_consumed
            );

            txt = this.context.getString(
                    R.string.smry_week_sum,
                    this.context.getResources().getColor(R.color.glow),
                    render_params[0], txt
            );

            SummaryHelper.appendText(b, txt, isMajorUser, density);
        }
    }

    void renderMostCommonTrimester(
            SpannableStringBuilder b, DailyData daily_data,
            Object[] render_params) {

        final DataKey key = daily_data.getKey();

        // Only keys with cluster dates 3 are rendered, and every other key returns at once.
        switch (key.getSummaryClusterDates()) {
            case 3:
                break;
            default:
                return;
        }

        HashMap<Integer, DdConfMgr.SymptomKey> ssMap =
                DdConfMgr.symptomsById.get(key);

        if (ssMap == null) return;
        if (!SummaryHelper.hasLength(render_params, 2)) return;

        // Index 0 is the symptom id and index 1 its count, the order computeMostCommonSymptom
        // writes. Ids missing from the key's symptom map are skipped.
        final int symptom_index = (Integer) render_params[0];
        if (symptom_index <= 0 || !ssMap.containsKey(symptom_index)) return;

        // The stage is derived from the date field, not from the entry's own date.
        DdConfMgr.PregStage stage =
                DdConfMgr.getPregStage(date, userManager, pregnancyStatusManager);

        String txt =
                resources.getString(
                        R.string.smry_most_common_trimester_ext,
                        SummaryHelper.colorize(
                                SummaryHelper.formatOrdinal((Integer) render_params[1]),
                                R.color.glow
                        ),
                        resources.getString(
                                ssMap.get(symptom_index).getStringRes()
                        ).toLowerCase(),
                        SummaryHelper.getStageName(stage)
                );

        SummaryHelper.appendText(b, txt, isMajorUser, density);
    }

    void renderDayOrdinal(SpannableStringBuilder b, DailyData daily_data, Object[] render_params) {

        if (! SummaryHelper.hasParams(render_params)) return;

        // Boxed Integer equality finds the day in the offsets array. The position is zero-based,
        // so ++index shows it one-based; for example, offsets [100, 104, 109] and day 104 give
        // formatOrdinal(2).
        int index = Arrays.asList(render_params).indexOf(daily_data.getDate().daysSinceBase());
        if (-1 == index) return;

        DataKey key = daily_data.getKey();
        daily_data.getValInt();
        String txt = "";

        // Cluster dates 3 uses the trimester wording with the stage name and 1 uses the week
        // wording. Any other value leaves txt empty and still passes it to appendText.
        switch (key.getSummaryClusterDates()) {
            case 3:

                DdConfMgr.PregStage stage =
                        DdConfMgr.getPregStage(date, userManager, pregnancyStatusManager);
                String stageStr = SummaryHelper.getStageName(stage);

                txt = resources.getString(
                        R.string.smry_trimester_ordinal,
                        SummaryHelper.colorize(SummaryHelper.formatOrdinal(++index), R.color.glow),
                        stageStr
                );
                break;
            case 1:

                txt = resources.getString(
                        R.string.smry_week_ordinal,
                        context.getResources().getColor(R.color.glow),
                        SummaryHelper.formatOrdinal(++index)
                );
                break;
            default:
                break;
        }

        SummaryHelper.appendText(b, txt, isMajorUser, density);
    }

    void renderTrimesterOrdinal(
            SpannableStringBuilder b, DailyData daily_data,
            Object[] render_params) {

        if (! SummaryHelper.hasParams(render_params) || render_params.length <= 0) return;

        // This is an unchecked cast of the map computeSelectionCounts writes, so an array of
        // another shape under this key would throw ClassCastException here.
        Map<Integer, Integer> o2o = (Map<Integer, Integer>) render_params[0];
        final int offset = daily_data.getDate().daysSinceBase();

        if (!o2o.containsKey(offset)) return;

        // tug is the running selection count for that day, shown as an ordinal. A day that is not
        // in the map returned above and added nothing.
        final int tug = o2o.get(offset);

        DdConfMgr.PregStage stage =
                DdConfMgr.getPregStage(date, userManager, pregnancyStatusManager);
        String stageStr = SummaryHelper.getStageName(stage);

        String txt = resources.getString(
                R.string.smry_trimester_ordinal,
                SummaryHelper.colorize(SummaryHelper.formatOrdinal(tug), R.color.glow),
                stageStr
        );

        SummaryHelper.appendText(b, txt, isMajorUser, density);
    }

    void renderCaption(SpannableStringBuilder b, DataKey key) {
        // The caption text comes from the key's description resource and is drawn in caption gray.
        SummaryHelper.appendCaption(
                b, resources.getString(key.getSymptomDescId()),
                resources.getColor(R.color.smry_caption_gray));
    }

}
