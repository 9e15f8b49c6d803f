/*
 * Builds and fills a grid of dashboard cards for one date, each card showing what was logged for
 * one tracker key. onCreate reads the date and the list type from the fragment arguments, picks
 * the keys and works out the pregnancy start day. onViewCreated makes one card per key in a
 * FlexboxLayout and tags each card with its key. onResume loads the date's data off the main
 * thread, and bindCards then fills every card by its tag. Weight cards also draw a trend and the
 * change since the previous entry, and tapping a card opens a line chart or a symptom chart for
 * the date.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.dashboard.listeners.CalendarChartClickListener
import com.weldetra.android.databinding.DashboardFragmentBinding
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.brasavia.ChartRecapCellDataCreateFromBrasaViaDataTypeToken
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellKegel
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.round
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Needs an arguments bundle, because requireArguments throws without one; the date and type
 * entries inside it may be absent.
 */
class DashboardFragment : BaseFragment() {

    @Inject lateinit var dashboardHelper: DashboardHelper
    @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager
    @Inject lateinit var userManager: UserManager

    /**
     * The day the dashboard shows, taken from argDateKey or today when that argument is absent;
     * card values, trend windows and the charts opened all use it.
     */
    lateinit var date: SimpleDate
    /**
     * Read once in onCreate from AppPrefs; it is false, meaning pounds, when the fragment has no
     * activity at that point.
     */
    private var useMetric = false

    /**
     * Day index of the due date minus FULL_TERM; the trend views start here, and getValueChange
     * returns null when the previous entry falls before it.
     */
    private var pregnancyStartIndex = 0

    /**
     * Keys to show as cards, in display order; filled in onCreate and read in onViewCreated.
     */
    private val dataKeys = ArrayList<DataKey>()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DashboardFragmentBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before onCreate uses
        // userManager and pregnancyStatusManager.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationContext = activity?.applicationContext
        useMetric = applicationContext?.let { AppPrefs(it).isUnitMetric } ?: false
        requireArguments().let {
            date = it.getParcelable<SimpleDate>(argDateKey) ?: SimpleDate.now()
            // Cleared so the list holds only the keys chosen here.
            dataKeys.clear()
            // Any type other than REGULAR_TYPE lists medical log keys by the pregnancy status on
            // the date. Any other status leaves the list empty, and since the symptom and mood
            // cards are regular-only, the grid stays empty too.
            when (it.getInt(argTypeKey, REGULAR_TYPE)) {
                REGULAR_TYPE -> dataKeys.addAll(DdConfMgr.getKeysForDate(date, userManager, pregnancyStatusManager))
                else -> {
                    when (userManager.getPregnancyStatusOn(date)) {
                        Pregnancy.Status.PREGNANCY ->
                            dataKeys.addAll(DdConfMgr.pregnancyMedicalLogKeys)

                        Pregnancy.Status.BORN,
                        Pregnancy.Status.MISCARRIAGE ->
                            dataKeys.addAll(DdConfMgr.postPregnancyMedicalLogKeys)

                        else -> {
                        }
                    }
                }
            }
        }

        // Example: a due date whose day index is 20280 gives 20280 - 280 = 20000 as the first day
        // of the pregnancy.
        pregnancyStartIndex = PregnancyCache(applicationContext).getDueDateTimestamp()
            .let(SimpleDate::fromUnixSeconds).daysSinceBase() - FULL_TERM
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The binding is kept for onViewCreated and bindCards.
        return DashboardFragmentBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; bindCards returns early
        // when it is null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // refresh data
        val helper = dashboardHelper
        // Helper and date are copied into locals, so the callable works on those values rather
        // than on the fragment's fields.
        val currentDate = date
        // loadData runs on a background scheduler and is observed on the main thread, where the
        // cards show what it read. The subscription is dropped at PAUSE.
        val observable = Observable.fromCallable { helper.loadData(currentDate) }
        // The callable's result is ignored. bindCards reads the helper's dailyDataByKey,
        // dailyDataList and chartDataManager, so loadData must leave its results there before the
        // callback runs.
        BaseFragment.bindUntilEvent(this, FragmentLifeCycleEvent.PAUSE, observable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bindCards(helper) }
    }

    /** Each card, found by its tag, shows the date's logged value, or "no log" where nothing was logged. */
    private fun bindCards(helper: DashboardHelper) {
        // A null binding means the view was destroyed before the load finished; nothing is bound
        // then.
        val flex = binding?.flex ?: return
        // Pairs the three weight keys with the knot series their trend cards draw. Other trend
        // cards, such as fundal height, are not in this map, so they fall through to the numeric
        // branch.
        val trends = helper.chartDataManager.run {
            mapOf(DataKey.WEIGHT to floatKnots5, DataKey.BABY_WEIGHT to floatKnots26, DataKey.MED_WEIGHT to floatKnots50)
        }
        // Every flex child must be a ThumbnailCard or the cast throws; onViewCreated clears the
        // flex and adds only cards. The symptom and mood cards carry a String tag, so key and data
        // are null for them.
        for (card in (0 until flex.childCount).map { flex.getChildAt(it) as ThumbnailCard }) {
            val key = card.tag as? DataKey
            val data = helper.dailyDataByKey[key]
            // Branch order matters: the card-type checks come before the key checks, and stateKeys
            // are tested just before the numeric fallback.
            when {
                // The symptoms, or the moods, logged in the date's compound rows, with their severity's icon.
                card is ThumbnailSymptomMoodCard -> card.setValue(helper.dailyDataList
                    .filter { it.key.usesCompoundSymptom() && DdConfMgr.isEmotional(it.key) == (card.tag == moodKey) }
                    .flatMap { row ->
                        val logged = DailyData.CompoundSymptom.fromJson(row.valStr).symptoms
                        // Only levels 1 to 3 count, and level n picks icon n - 1, so a logged 2
                        // gives iconResArray[1]; a symptom missing from the JSON counts as 0 and
                        // is skipped. For the tracker rows, the first non-negative level picks the
                        // icon, clamped to the last one: level 5 with three icons gives index 2.
                        // Rows with no such level are dropped.
                        DdConfMgr.symptomsByKey[row.key].orEmpty().filter { (logged[it.stringKey] ?: 0) in 1..3 }
                            .map { it.stringRes to it.iconResArray[logged.getValue(it.stringKey) - 1] }
                    } + helper.dailyDataList.filter { card.tag == symptomKey && it.key in DdConfMgr.literalSymptomKeys }
                        // and the single-value trackers (cramps...), the index of the option logged as their severity
                        .flatMap { SymptomsCard.createSymptomTriples(it.date, it.key.string, it.valInt, it.valStr) }
                        .mapNotNull { (_, symptom, levels) -> levels.firstOrNull { it >= 0 }?.let { level ->
                            symptom.second.stringRes to symptom.second.iconResArray.run { get(minOf(level, lastIndex)) } }
                        })
                // Only cards tagged with a key in trends get here; data is null when nothing was
                // logged that day.
                card is ThumbnailTrendCard && key in trends -> bindTrendCard(data, trends.getValue(key!!), card)
                // -1 marks "no entry" for the sleep and vitamin cards.
                card is ThumbnailSleepCard -> card.setValue(data?.valInt ?: -1)
                card is ThumbnailVitaminCard -> card.setVitaminState(data?.valInt ?: -1)
                // No entry gives an empty URI.
                card is ThumbnailUltrasoundCard -> card.setUri(data?.valStr.orEmpty())
                // Shown as valInt/valStr with the mmHg unit: 120 and "80" give 120/80. No entry
                // passes a null value.
                key == DataKey.MED_BLOOD_PRESSURE ->
                    card.setValueWithSuffix(R.string.unit_mmhg, data?.let { "${it.valInt}/${it.valStr}" })
                // Kegels store one option's mask value: its word, as the daily log shows it.
                key == DataKey.KEGEL -> card.setValueWithSuffix(0, DailyDataCellKegel.config.arrayOptionMeta
                    .getOrNull(DailyDataCellKegel.config.indexOf(data?.valInt ?: 0))?.let { getString(it.nameRes) })
                // Exercise stores 1 for none, 2 for the minutes of each exercise in valStr: "no", or their sum.
                key == DataKey.EXERCISE -> card.setValueWithSuffix(if (data?.valInt == 2) R.string.unit_mins else 0, when (data?.valInt) {
                    // Only valInt 2 carries the minutes unit. A valInt of 1 shows the word with
                    // unit 0, and any other value, or no entry, shows a null value.
                    1 -> getString(R.string.no)
                    // Gson returns null for a null valStr, which leaves the value null. Example:
                    // {"3": 20, "5": 15} sums to 35.
                    2 -> Gson().fromJson<Map<Int, Int>>(data?.valStr, ChartRecapCellDataCreateFromBrasaViaDataTypeToken().type)?.values?.sum()?.toString()
                    else -> null
                })
                // Only the six keys in stateKeys reach bindStateCard; an empty log passes 0.
                key in stateKeys -> bindStateCard(key!!, data?.valInt ?: 0, card)
                // Water, alcohol and smoke store their count plus 2 (realCount).
                else -> card.setNumericValue(data?.run { if (realCount >= 0) realCount else valInt } ?: -1, when (key) {
                    // Heart rates take bpm and fundal height takes cm; every other key passes 0 as
                    // its unit. No entry gives -1, and a negative realCount falls back to valInt.
                    DataKey.MED_HEART_RATE, DataKey.MED_BABY_HEART_RATE -> R.string.unit_bpm
                    DataKey.MED_FUNDAL_HEIGHT -> R.string.unit_cm
                    else -> 0
                })
            }
        }
    }

    /** Sex, CM, cervical position, the ovulation and pregnancy tests and the C-section scar store a state: its word and icon. */
    private fun bindStateCard(key: DataKey, valInt: Int, card: ThumbnailCard) {
        // Each branch yields a word, which is null when the value matches no state, together with
        // an icon; both are set at the end. Only CSECTION_SCAR reaches the final else, because
        // bindCards calls this method only for stateKeys.
        val (word, icon) = when (key) {
            // 1 is no sex and 2 is sex; anything else shows no word with the had-sex icon.
            DataKey.SEX -> when (valInt) {
                1 -> getString(R.string.dashboard_sex_no) to R.drawable.ic_dashboard_sex_had_no_sex
                2 -> getString(R.string.dashboard_sex_yes) to R.drawable.ic_dashboard_sex_had_sex
                else -> null to R.drawable.ic_dashboard_sex_had_sex
            }
            // The low two bits hold the state: 1 unchecked, 2 checked with one detail bit, whose
            // order differs from the array's (4 is index 2, 8 index 0, 16 index 1).
            DataKey.CM -> when (valInt and 3) {
                1 -> getString(R.string.unchecked) to R.drawable.ic_dashboard_cm_unchecked
                // Only a single detail bit maps to a word: 10 is state 2 with bit 8, giving cm[0].
                // By contrast 14 is state 2 with bits 4 and 8, so it shows the plain checked word.
                2 -> resources.getStringArray(R.array.dailydata_cm).let { cm ->
                    when (valInt and 0xfc) {
                        4 -> cm[2] to R.drawable.ic_dashboard_cm_none
                        8 -> cm[0] to R.drawable.ic_dashboard_cm_white_creamy
                        16 -> cm[1] to R.drawable.ic_dashboard_cm_clear_n_slippery
                        else -> getString(R.string.checked) to R.drawable.ic_dashboard_cm_checked
                    }
                }
                else -> null to R.drawable.ic_dashboard_cm_unchecked
            }
            // 1 is low and 2 is high; other values show no word with the low icon.
            DataKey.CERVIX -> when (valInt) {
                1 -> getString(R.string.dashboard_cp_low) to R.drawable.ic_dashboard_cp_low_n_firm
                2 -> getString(R.string.dashboard_cp_high) to R.drawable.ic_dashboard_cp_high_n_soft
                else -> null to R.drawable.ic_dashboard_cp_low_n_firm
            }
            // The tests' last digit: 1 positive, 2 negative.
            DataKey.OV -> when (valInt % 10) {
                1 -> getString(R.string.dashboard_ov_positive) to R.drawable.ic_dashboard_opk_lh_surge
                2 -> getString(R.string.dashboard_ov_negative) to R.drawable.ic_dashboard_opk_no_lh_surge
                else -> null to R.drawable.ic_dashboard_opk_no_lh_surge
            }
            // Same last-digit rule as the ovulation test.
            DataKey.PREG -> when (valInt % 10) {
                1 -> getString(R.string.dashboard_preg_positive) to R.drawable.ic_dashboard_hpt_pregnant
                2 -> getString(R.string.dashboard_preg_negative) to R.drawable.ic_dashboard_hpt_not_pregnant
                else -> null to R.drawable.ic_dashboard_hpt_not_pregnant
            }
            // The scar's first set detail bit wins, in the order 64, 32, 4, 8, 16.
            else -> when (valInt and 3) {
                1 -> getString(R.string.unchecked) to R.drawable.ic_dashboard_scar_not_logged
                // Example: 42 is state 2 with bits 32 and 8 set, so bloody wins over pink.
                2 -> when {
                    valInt and 64 != 0 -> getString(R.string.csection_infected) to R.drawable.ic_dashboard_scar_infected
                    valInt and 32 != 0 -> getString(R.string.csection_bloody) to R.drawable.ic_dashboard_scar_bloody
                    valInt and 4 != 0 -> getString(R.string.csection_red) to R.drawable.ic_dashboard_scar_red
                    valInt and 8 != 0 -> getString(R.string.csection_pink) to R.drawable.ic_dashboard_scar_pink
                    valInt and 16 != 0 -> getString(R.string.csection_white) to R.drawable.ic_dashboard_scar_white
                    else -> getString(R.string.checked) to R.drawable.ic_dashboard_scar_logged
                }
                // An empty log uses the pink icon, not the unchecked one.
                else -> null to R.drawable.ic_dashboard_scar_pink
            }
        }
        // A null word is passed as it is, with unit 0.
        card.setValueWithSuffix(0, word)
        card.setIcon(icon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity no cards are built.
        val activity = activity ?: return
        // Clears whatever the inflated layout holds, so every child is a card added here, as the
        // cast in bindCards requires.
        binding!!.flex.removeAllViews()

        val padding = binding!!.flex.paddingLeft + binding!!.flex.paddingRight
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val arg = requireArguments()
        // The display width minus the flex's horizontal padding is the width the cards share.
        // Example: a 1080 px display with 24 px padding on each side leaves 1032.
        val containerWidth = size.x - padding
        // Only the regular type gets the full-width symptom and mood cards. They are placed first
        // and tagged with symptomKey and moodKey so bindCards can tell them apart, and
        // MATCH_PARENT is passed as their height.
        if (arg.getInt(argTypeKey, REGULAR_TYPE) == REGULAR_TYPE) {
            ThumbnailSymptomMoodCard(activity).let {
                it.setTitle(R.string.thumbnail_card_title_symptoms)
                layoutCard(it, ViewGroup.LayoutParams.MATCH_PARENT, containerWidth, symptomKey)
                it.setOnClickListener(ChartItemClickListener(this, 0))
                binding!!.flex.addView(it)
            }

            ThumbnailSymptomMoodCard(activity).let {
                it.setTitle(R.string.thumbnail_card_title_moods)
                layoutCard(it, ViewGroup.LayoutParams.MATCH_PARENT, containerWidth, moodKey)
                it.setOnClickListener(ChartItemClickListener(this, 1))
                binding!!.flex.addView(it)
            }
        }

        // All key cards share this fixed height and take half the container width, so two fit per
        // row.
        val height = resources.getDimensionPixelSize(R.dimen.thumbnail_card_height)
        for (dataKey in dataKeys) {
            // Without a context, no card is made for the key.
            val context = getContext()
            // Keys with no branch give null and are skipped. The CM, sex, ultrasound, ovulation
            // test, cervix, scar and pregnancy test cards get no click listener; the other cards
            // open a chart.
            val thumbnailCard: ThumbnailCard? = if (context == null) null else when (dataKey) {
                DataKey.KEGEL -> {
                    SimpleThumbnailCard(context).apply {
                        setIcon(R.drawable.ic_dashboard_kegels)
                        setTitle(R.string.thumbnail_card_title_kegels)
                        // CalendarChartClickListener takes a fixed number per card here: 0 for
                        // vitamin, 1 for cervical state, 2 for kegels and 3 for exercise.
                        setOnClickListener(CalendarChartClickListener(this@DashboardFragment, context, 2))
                    }
                }
                DataKey.VITAMIN -> {
                    ThumbnailVitaminCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_vitamin)
                        setOnClickListener(CalendarChartClickListener(this@DashboardFragment, context, 0))
                    }
                }
                DataKey.WATER -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_water)
                        it.setIcon(R.drawable.ic_dashboard_water)
                        // The listener holds the card, whose tag layoutCard sets below, before any
                        // click can happen.
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.EXERCISE -> {
                    SimpleThumbnailCard(context).apply {
                        setIcon(R.drawable.ic_dashboard_exercise)
                        setTitle(R.string.thumbnail_card_title_exercise)
                        setOnClickListener(CalendarChartClickListener(this@DashboardFragment, context, 3))
                    }
                }
                DataKey.CM -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_cm)
                        it.setIcon(R.drawable.ic_dashboard_cm_unchecked)
                    }
                }
                DataKey.WEIGHT -> {
                    ThumbnailTrendCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_weight)
                        setOnClickListener(ThumbnailCardClickListener(this@DashboardFragment, this, chartTypeOf(dataKey)))
                    }
                }
                DataKey.BABY_WEIGHT -> {
                    ThumbnailTrendCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_weight_baby)
                        setOnClickListener(ThumbnailCardClickListener(this@DashboardFragment, this, chartTypeOf(dataKey)))
                    }
                }
                DataKey.MED_FUNDAL_HEIGHT -> {
                    ThumbnailTrendCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_fundal_height)
                        setOnClickListener(ThumbnailCardClickListener(this@DashboardFragment, this, chartTypeOf(dataKey)))
                    }
                }
                DataKey.MED_HEART_RATE -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_heart_rate)
                        it.setIcon(R.drawable.ic_thumbnail_heart_rate)
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.MED_BABY_HEART_RATE -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_baby_heart_rate)
                        it.setIcon(R.drawable.ic_thumbnail_heart_rate)
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.MED_BLOOD_PRESSURE -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_blood_pressure)
                        it.setIcon(R.drawable.ic_thumbnail_blood_pressure)
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.ALCOHOL -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_alcohol)
                        it.setIcon(R.drawable.ic_dashboard_alcohol)
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.SMOKE -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_cigarettes)
                        it.setIcon(R.drawable.ic_dashboard_cigarettes)
                        it.setOnClickListener(SimpleThumbnailClickListener(this, it, chartTypeOf(dataKey)))
                    }
                }
                DataKey.SEX -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_sex)
                        it.setIcon(R.drawable.ic_dashboard_sex_had_sex)
                    }
                }
                DataKey.MED_ULTRASOUND_PHOTO -> {
                    ThumbnailUltrasoundCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_ultrasound)
                    }
                }
                DataKey.OV -> {
                    SimpleThumbnailCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_ovulation_test)
                        setIcon(R.drawable.ic_dashboard_opk_no_lh_surge)
                    }
                }
                DataKey.MED_WEIGHT -> {
                    ThumbnailTrendCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_weight)
                        setOnClickListener(ThumbnailCardClickListener(this@DashboardFragment, this, chartTypeOf(dataKey)))
                    }
                }
                DataKey.CERVIX -> {
                    SimpleThumbnailCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_cervical_position)
                        setIcon(R.drawable.ic_dashboard_cp_low_n_firm)
                    }
                }
                DataKey.MED_CERVIX_STATE -> {
                    SimpleThumbnailCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_cervical_state)
                        it.setIcon(R.drawable.ic_dashboard_cervix_state_closed)
                        it.setOnClickListener(CalendarChartClickListener(this, context, 1))
                    }
                }
                DataKey.CSECTION_SCAR -> {
                    SimpleThumbnailCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_scar)
                        setIcon(R.drawable.ic_dashboard_scar_pink)
                    }
                }
                DataKey.SLEEP -> {
                    ThumbnailSleepCard(context).also {
                        it.setTitle(R.string.thumbnail_card_title_sleep)
                        // This listener reads the key from the clicked view's tag instead of
                        // holding it.
                        it.setOnClickListener(DataKeyChartClickListener(this))
                    }
                }
                DataKey.PREG -> {
                    SimpleThumbnailCard(context).apply {
                        setTitle(R.string.thumbnail_card_title_pregnancy_test)
                        setIcon(R.drawable.ic_dashboard_hpt_not_pregnant)
                    }
                }
                else -> null
            }

            thumbnailCard?.let {
                // Example: a container of 1032 gives each card a maxWidth of 516.
                layoutCard(it, height, containerWidth / 2, dataKey)
                binding!!.flex.addView(it)
            }
        }
    }

    /**
     * The card's width is maxWidth minus the margin, with half the margin on every side, so each
     * card takes maxWidth in all: maxWidth 516 and a 16 px margin give a 500 px card with 8 px on
     * each side. The tag is what bindCards and the click listeners read back.
     */
    fun layoutCard(card: ThumbnailCard, height: Int, maxWidth: Int, tag: Any?) {
        val margin = resources.getDimensionPixelSize(R.dimen.thumbnail_card_margin)
        val lp: ViewGroup.MarginLayoutParams = FlexboxLayout.LayoutParams(
            maxWidth - margin,
            height
        )
        val gap = margin / 2
        lp.setMargins(gap, gap, gap, gap)
        card.layoutParams = lp
        card.tag = tag

        // View.setForeground exists from API 23, so older devices get no touch-feedback drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let {
                val value = TypedValue()
                it.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                card.foreground = ContextCompat.getDrawable(it, value.resourceId)
            }
        }
    }

    /**
     * Compares the last two valid indices: the newest knot and the one before it. It returns that
     * earlier knot's date with the difference newest minus previous. It returns null with fewer
     * than two indices, when the previous index falls before pregnancyStartIndex, or when either
     * knot has no value. Example: indices [100, 120, 130] with 62.0 at 120 and 64.5 at 130 give
     * (BASE_DATE + 120 days, 2.5). validIndices must be ascending, as getValidDateIndices returns
     * it.
     */
    fun getValueChange(
        chartKnots: ChartDataManager.ChartKnots,
        validIndices: ArrayList<Int>,
    ): Pair<SimpleDate, Float>? {
        Timber.d("currentDateIndex: " + (date.daysBetween(SimpleDate.BASE_DATE)))
        if (validIndices.size > 1) {
            Timber.d("= > current" + validIndices[validIndices.size - 1])
            val valueNew = chartKnots.getValue(validIndices[validIndices.size - 1])
            val latestDateIndex = validIndices[validIndices.size - 2]
            if (latestDateIndex < pregnancyStartIndex) return null

            val valueOld = chartKnots.getValue(latestDateIndex)
            if (valueNew != null && valueOld != null) {
                return Pair(
                    SimpleDate.BASE_DATE.addDays(latestDateIndex),
                    valueNew - valueOld
                )
            }
        }
        return null
    }

    /**
     * Returns the knot indices on or before the shown date, in ascending order, so the last one is
     * the latest entry up to that day. The keys list is sorted in place, and then a copy of it is
     * walked. Example: keys [130, 100, 150] with the date at index 130 give [100, 130].
     */
    fun getValidDateIndices(chartKnots: ChartDataManager.ChartKnots): ArrayList<Int> {
        val validIndices = ArrayList<Int>()
        val currentIndex = date.daysBetween(SimpleDate.BASE_DATE)

        val keys = chartKnots.keys
        Collections.sort(keys)

        for (i in ArrayList(keys)) {
            if (i <= currentIndex) {
                validIndices.add(i)
            }
        }

        return validIndices
    }

    /**
     * Points the trend view at the pregnancy start, the shown date and the knots, then sets the
     * text. valFloat is treated as kilograms and divided by 0.453592 for pounds, and the change is
     * converted the same way. No entry shows an empty value, no change and no date.
     */
    fun bindTrendCard(
        latestEntry: DailyData?,
        chartKnots: ChartDataManager.ChartKnots,
        trendCard: ThumbnailTrendCard,
    ) {
        val startIndex = pregnancyStartIndex
        val currentIndex = date.daysBetween(SimpleDate.BASE_DATE)
        val trendView = trendCard.binding.trendView!!
        trendView.startDateIndex = startIndex
        trendView.currentDateIndex = currentIndex
        trendView.chartKnots = chartKnots
        trendView.invalidate()

        val unit = getString(if (useMetric) R.string.unit_kg_lower else R.string.unit_lbs)
        if (latestEntry == null) {
            trendCard.bindTrend("", 0f, null, unit)
        } else {
            var value = latestEntry.valFloat
            if (!useMetric) {
                value /= 0.453592f
            }
            // A value within 0.05 of a whole number drops the decimal. Example: 70 kg is 154.32
            // lb, which is 0.32 off 154, so it shows "154.3"; a metric 62.03 is 0.03 off, so it
            // shows "62". Locale.US keeps the point as the decimal separator.
            val pattern = if (abs(value - round(value)) < 0.05) "%.0f" else "%.1f"
            val valueStr = String.format(Locale.US, pattern, value)
            val validIndices = getValidDateIndices(chartKnots)
            val valueChange = getValueChange(chartKnots, validIndices)

            if (valueChange != null) {
                // getValueChange always puts a non-null difference here; checkNotNull would throw
                // IllegalStateException otherwise.
                val change = checkNotNull(valueChange.second) { "Required value was null." }
                trendCard.bindTrend(
                    valueStr,
                    if (useMetric) change else change / 0.453592f,
                    valueChange.first, unit
                )
            } else {
                trendCard.bindTrend(valueStr, 0f, null, unit)
            }
        }
    }

    /**
     * Opens LineChartActivity with the chart type and the shown date as extras; does nothing
     * without an activity.
     */
    fun openLineChart(chartType: Int, view: View) {
        val activity = activity ?: return
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val intent = Intent(activity, LineChartActivity::class.java)
        intent.putExtra("EXTRA_CHART_TYPE", chartType)
        intent.putExtra("EXTRA_CURRENT_DATE", date)
        activity.startActivity(intent)
    }

    private class DataKeyChartClickListener internal constructor(
        private val dashboardFragment: DashboardFragment,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag must be the DataKey set by layoutCard. The chart type passed on is
            // chartTypeOf of the key.
            val dataKey = view.tag as DataKey
            brasaViaItemClick(dataKey)
            dashboardFragment.openLineChart(chartTypeOf(dataKey), view)
        }
    }

    /**
     * Holds the card and a chart type fixed at creation; the key it logs is read from the card's
     * tag at click time.
     */
    private class SimpleThumbnailClickListener internal constructor(
        private val dashboardFragment: DashboardFragment,
        private val card: SimpleThumbnailCard,
        private val chartType: Int,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The card's tag must be a DataKey set by layoutCard, or the cast throws.
            brasaViaItemClick(card.tag as DataKey)
            dashboardFragment.openLineChart(chartType, view)
        }
    }

    /**
     * Works like SimpleThumbnailClickListener, but for trend cards.
     */
    private class ThumbnailCardClickListener internal constructor(
        private val dashboardFragment: DashboardFragment,
        private val card: ThumbnailTrendCard,
        private val chartType: Int,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            brasaViaItemClick(card.tag as DataKey)
            dashboardFragment.openLineChart(chartType, view)
        }
    }

    /**
     * Opens SymptomChartActivity for the shown date instead of a line chart, and logs no click.
     */
    private class ChartItemClickListener internal constructor(
        private val dashboardFragment: DashboardFragment,
        private val chartType: Int,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The symptoms card passes 0 and the moods card 1, SymptomChartActivity's mood type.
            dashboardFragment.startActivity(SymptomChartActivity.createIntent(view.context, chartType, dashboardFragment.date))
        }
    }

    companion object {
        /**
         * Argument keys for the list type and the date; a missing type reads as REGULAR_TYPE.
         */
        const val argTypeKey = "com.weldetra.android.args.type"
        const val argDateKey = "com.weldetra.android.args.date"

        const val REGULAR_TYPE = 0

        /**
         * String tags of the symptom and mood cards; bindCards compares them to pick which
         * compound rows each card shows.
         */
        const val moodKey = "mood"
        const val symptomKey = "symptom"

        /**
         * Keys whose card shows a stored state's word and icon through bindStateCard.
         */
        private val stateKeys = setOf(DataKey.SEX, DataKey.CM, DataKey.CERVIX, DataKey.OV, DataKey.PREG, DataKey.CSECTION_SCAR)

        // Length of a full-term pregnancy in days
        private const val FULL_TERM = 280

        /** The chart type LineChartActivity's loadChartData draws for a key; 0 where it has none. */
        fun chartTypeOf(dataKey: DataKey): Int = when (dataKey) {
            DataKey.WEIGHT -> 1
            DataKey.MED_BLOOD_PRESSURE -> 2
            DataKey.MED_FUNDAL_HEIGHT -> 3
            DataKey.MED_HEART_RATE -> 4
            DataKey.BABY_WEIGHT -> 5
            DataKey.MED_WEIGHT -> 6
            DataKey.MED_BABY_HEART_RATE -> 7
            DataKey.WATER -> 8
            DataKey.SLEEP -> 9
            DataKey.ALCOHOL -> 10
            DataKey.SMOKE -> 11
            else -> 0
        }

        /**
         * Logs the click through Blaster with the key's name as the chart_type parameter; the
         * key-card listeners call it before opening a line chart.
         */
        fun brasaViaItemClick(dataKey: DataKey) {
            Blaster.logWithParam("button_click_home_dashboard_chart_item", "chart_type", dataKey.name)
        }
    }
}
