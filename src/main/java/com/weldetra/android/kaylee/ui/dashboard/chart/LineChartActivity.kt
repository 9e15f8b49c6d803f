/*
 * Shows one logged health measure as a line chart, picked by an integer chart type from the
 * intent, with text labels for the day the user selects. onCreate reads the unit setting, chart
 * type and start date, then calls loadChartData. That method fills the shared ChartDataManager on
 * an IO thread. Back on the main thread it picks the series for the chart type, converts or
 * filters it, and hands it to binding.lineChart with a y-axis maximum and a callback. The callback
 * turns a day index into a date counted from SimpleDate.BASE_DATE and refreshes the labels. Saving
 * in the weight/height dialog, or returning from the daily log, clears the manager and reloads.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import com.weldetra.android.databinding.ActivityLineChartBinding
import com.weldetra.android.kaylee.model.ChartDataManager
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.genius.chart.ChartConstants
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Implements the dialog's OnSaveListener, so onSave below runs when AddWeightAndHeightDialog saves
 * and the chart is rebuilt from fresh data.
 */
class LineChartActivity : BaseActivity(), AddWeightAndHeightDialog.OnSaveListener {
    /**
     * Integer code that selects both the series loaded in loadChartData and the key logged in
     * onResume. It defaults to 1 (weight), which is also used when the intent carries no
     * EXTRA_CHART_TYPE.
     */
    private var chartType = 1
    /**
     * Date whose values fill the labels when a chart first draws; it is also handed to the chart
     * view at the end of loadChartData's callback. onCreate overwrites it with the
     * EXTRA_CURRENT_DATE extra.
     */
    private var currentDate = SimpleDate.now()
    lateinit var appPref: AppPrefs
    lateinit var userPref: UserPref
    /**
     * Read once in onCreate from AppPrefs. Later changes to the unit setting are not picked up
     * while this activity lives. When false, weights are shown in pounds and fundal height in
     * inches.
     */
    private var isMetric = true
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var chartDataManager: ChartDataManager
    lateinit var binding: ActivityLineChartBinding

    /**
     * Order matters here: injection runs before super.onCreate and before any use of userManager
     * or chartDataManager below. The view is inflated before loadChartData, whose callback writes
     * into the binding.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLineChartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }

        appPref = AppPrefs(this)
        userPref = UserPref(this)
        // Unit choice must be known before loadChartData, because the weight and fundal-height
        // branches convert values with it.
        isMetric = appPref.isUnitMetric
        chartType = intent.getIntExtra("EXTRA_CHART_TYPE",
            1)
        currentDate = intent.getParcelableExtra<SimpleDate>("EXTRA_CURRENT_DATE")
        val weeksText = getString(R.string.chart_x_weeks)
        binding.xAxisText.setText(weeksText)
        // When isBeforeMiscarriage is true for today, the week label is hidden and the x-axis
        // caption switches from weeks to dates. The same check is repeated per load to set the
        // chart's miscarriage flag.
        if (userManager.isBeforeMiscarriage(SimpleDate.now())) {
            binding.weekText.setVisibility(View.GONE)
            val dateText = getString(R.string.chart_x_date)
            binding.xAxisText.setText(dateText)
        }
        loadChartData()
    }

    /**
     * The up arrow closes the activity, and the event is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps the chart type to a DdConfMgr data key only to log the page impression. For example,
     * type 8 logs WATER. An unknown type falls through the empty else and keeps the WEIGHT
     * default, so logging never lacks a key.
     */
    protected override fun onResume() {
        super.onResume()
        var chart = DdConfMgr.DataKey.WEIGHT
        when (chartType) {
            1 -> chart = DdConfMgr.DataKey.WEIGHT
            10 -> chart = DdConfMgr.DataKey.ALCOHOL
            8 -> chart = DdConfMgr.DataKey.WATER
            11 -> chart = DdConfMgr.DataKey.SMOKE
            9 -> chart = DdConfMgr.DataKey.SLEEP
            5 -> chart = DdConfMgr.DataKey.BABY_WEIGHT
            6 -> chart = DdConfMgr.DataKey.MED_WEIGHT
            3 -> chart = DdConfMgr.DataKey.MED_FUNDAL_HEIGHT
            2 -> chart = DdConfMgr.DataKey.MED_BLOOD_PRESSURE
            4 -> chart = DdConfMgr.DataKey.MED_HEART_RATE
            7 -> chart = DdConfMgr.DataKey.MED_BABY_HEART_RATE
            else -> {
            }
        }
        Blaster.logWithParam("page_impression_dashboard_chart", "chart_type", chart.string)
    }

    /**
     * Reloading happens only when the daily log started by the empty-weight button comes back with
     * RESULT_OK.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used by the "go to my log" button. Any other result leaves the
        // chart as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The shared chart data is loaded once; cleared so the reload reads the new logs.
            chartDataManager.clearAll()
            loadChartData()
        }
    }

    /**
     * Loads all chart data on an IO thread, then configures the chart on the main thread. The
     * callable returns null because only the side effect on chartDataManager matters, and the
     * subscriber ignores the emitted value. The subscription is composed with the activity's STOP
     * lifecycle binding. Errors are only printed, which leaves the chart as it was. Callers that
     * need new data must call chartDataManager.clearAll() first, as onSave and onActivityResult
     * do.
     */
    fun loadChartData() {
        val observable = Observable.fromCallable<Void?> {
            chartDataManager.loadFromDailyData()
            null
        }

        observable.compose(bindUntilEvent<Void?>(ActivityLifeCycleEvent.STOP))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                    val isMiscarriage = userManager.isBeforeMiscarriage(SimpleDate.now())
                    // Both flags are pushed to the view before any series, so the view knows the
                    // chart kind when the series and axis values arrive.
                    binding.lineChart.miscarriage = isMiscarriage
                    binding.lineChart.chartType = chartType
                    // Each branch follows the same steps: set the title, take one series from
                    // chartDataManager, convert or filter it, put it in knotSeries[0], request a
                    // redraw, and set yAxisValue from LineChartHelper.computeAxisMax. It then
                    // installs onDateIndexChanged and fills the labels for currentDate. An unknown
                    // type leaves the chart without a series.
                    when (chartType) {
                        1 -> {
                            setTitle(getString(R.string.chart_weight_title))
                            // Weights come back sorted by key and, when not metric, in pounds; for
                            // example, 70 kg becomes about 154.3 lb. updateWeightLabel later
                            // converts back to kilograms for the BMI.
                            var mWeightKnots = convertWeights(
                                    chartDataManager.floatKnots5, isMetric
                            )
                            // With no weight entries, a button to the daily log appears. Its
                            // result code 1001 is the one onActivityResult waits for before
                            // reloading.
                            if (mWeightKnots.isEmpty()) {
                                binding.gotoMyLog.setVisibility(
                                        View.VISIBLE)
                                binding.gotoMyLog.setOnClickListener({ v ->
                                    val intent = Intent(this@LineChartActivity,
                                        DailyLogActivity::class.java
                                    )
                                                    .putExtra("EXTRA_SWITCH_AUTO_PREGNANCY",
                                                        true)
                                    startActivityForResult(intent, 1001)
                                })
                                // The add-weight dialog opens only when the profile lacks a prior
                                // weight or height. The showAddWeight flag is cleared before
                                // showing, so the automatic prompt appears at most once while that
                                // preference stays false.
                                val prefs = AppPrefs(this)
                                val profile = HealthProfile.getInstance(this)
                                if ((profile.priorPregnancyWeight <= 0 || profile.height <= 0)
                                        && prefs.getBoolean("showAddWeight",
                                            true)) {
                                    prefs.putBoolean("showAddWeight",
                                        false)
                                    val dialog = AddWeightAndHeightDialog()
                                    // Registering this activity as the listener makes a save in
                                    // the dialog call onSave, which clears the cached data and
                                    // reloads.
                                    dialog.saveListener = this
                                    dialog.show(getSupportFragmentManager(),
                                        "add data")
                                }
                            }
                            binding.lineChart.knotSeries[0] = mWeightKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            Timber.d("weights max : %s, min %s",
                                    mWeightKnots.getMax(),
                                    mWeightKnots.getMin())
                            val axisMax = LineChartHelper.computeAxisMax(mWeightKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            // The chart reports a day index. Adding it as days to
                            // SimpleDate.BASE_DATE recovers the date, and the label reads that
                            // same index back through daysSinceBase().
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateWeightLabel(
                                        thisDate,
                                        mWeightKnots)
                            }
                            updateWeightLabel(
                                    currentDate,
                                    mWeightKnots)
                        }

                        8 -> {
                            setTitle(getString(R.string.chart_water_title))
                            // Water counts go through thresholdAboveTwo. Days with 2 or less drop
                            // out, and the rest are plotted and labeled 2 lower; a stored 5 shows
                            // as 3 glasses.
                            var mWaterKnots = chartDataManager.intKnots9
                            mWaterKnots = thresholdAboveTwo(mWaterKnots)
                            binding.lineChart.knotSeries[0] = mWaterKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mWaterKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateWaterLabel(
                                        thisDate,
                                        mWaterKnots)
                            }
                            updateWaterLabel(
                                    currentDate,
                                    mWaterKnots)
                        }

                        10 -> {
                            setTitle(getString(R.string.chart_alcohol_title))
                            // Sets the same chart type already assigned before the when.
                            binding.lineChart.chartType = 10
                            var mAlcoholKnots = chartDataManager.intKnots16
                            // Same filtering as water: a stored 4 is plotted and labeled as 2
                            // glasses, and days at 2 or below have no point.
                            mAlcoholKnots = thresholdAboveTwo(mAlcoholKnots)
                            binding.lineChart.knotSeries[0] = mAlcoholKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mAlcoholKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateAlcoholLabel(
                                        thisDate,
                                        mAlcoholKnots)
                            }
                            updateAlcoholLabel(
                                    currentDate,
                                    mAlcoholKnots)
                        }

                        11 -> {
                            setTitle(getString(R.string.chart_cigarettes_title))
                            var mSmokeKnots = chartDataManager.intKnots17
                            // Same filtering as water and alcohol: a stored 12 shows as
                            // "Cigarettes: 10".
                            mSmokeKnots = thresholdAboveTwo(mSmokeKnots)
                            binding.lineChart.knotSeries[0] = mSmokeKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mSmokeKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateCigarettesLabel(
                                        thisDate,
                                        mSmokeKnots)
                            }
                            updateCigarettesLabel(
                                    currentDate,
                                    mSmokeKnots)
                        }

                        9 -> {
                            setTitle(getString(R.string.chart_sleep_title))
                            // Sleep is stored in minutes and rebuilt here in ascending key order
                            // with each value divided by 60. For example, 480 minutes becomes 8
                            // hours, and the axis maximum is computed from the hour values.
                            val mSleepKnots = chartDataManager.intKnots11
                            var mSleepKnotsHours = ChartDataManager.ChartKnots()

                            val sortedKeys = mSleepKnots.sortedKeys
                            Collections.sort(sortedKeys)
                            // minutes to hours
                            for (key in sortedKeys) {
                                val value = mSleepKnots.getValue(key)
                                mSleepKnotsHours.add(key, (value / 60))
                            }
                            binding.lineChart.knotSeries[0] = mSleepKnotsHours
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mSleepKnotsHours, null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateSleepLabel(
                                        thisDate,
                                        mSleepKnotsHours)
                            }
                            updateSleepLabel(
                                    currentDate,
                                    mSleepKnotsHours)
                        }

                        5 -> {
                            setTitle(getString(R.string.chart_baby_weight_title))
                            // Baby weight uses the same kilogram-to-pound conversion as the
                            // mother's weight.
                            var mBabyWeightKnots = convertWeights(
                                    chartDataManager.floatKnots26, isMetric
                            )
                            binding.lineChart.knotSeries[0] = mBabyWeightKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            Timber.d("weights max : %s, min %s",
                                    mBabyWeightKnots.getMax(),
                                    mBabyWeightKnots.getMin())
                            val axisMax = LineChartHelper.computeAxisMax(mBabyWeightKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            // Local label updater, defined here because it needs no BMI. It fills
                            // only the date, week and weight texts and leaves bodyIndexTwo
                            // unchanged.
                            fun updateBabyWeightLabel(date: SimpleDate) {
                            binding.dateText.setText(
                                    date.formatDefault(this@LineChartActivity))
                            binding.weekText.setText(
                                    LineChartHelper.getWeekAndDayText(date,
                                            userManager, this@LineChartActivity))
                            binding.bodyIndexOne.setText(
                                    LineChartHelper.formatWeight(mBabyWeightKnots.getValue(
                                        date.daysSinceBase()),
                                            isMetric))
                            }
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                updateBabyWeightLabel(SimpleDate.BASE_DATE.addDays(index1))
                            }
                            updateBabyWeightLabel(currentDate)
                        }

                        3 -> {
                            setTitle(getString(R.string.chart_fundal_height_title))
                            // Fundal height is stored in centimeters. When not metric, each value
                            // is divided by 2.54, so 30 cm becomes about 11.8, and the label shows
                            // the "IN" unit.
                            val mKnots = chartDataManager.intKnots51
                            var mFundalHeightKnots = ChartDataManager.ChartKnots()

                            val sortedKeys = mKnots.sortedKeys
                            Collections.sort(sortedKeys)
                            // centimeters to inches unless metric
                            for (key in sortedKeys) {
                                val value = mKnots.getValue(key)
                                mFundalHeightKnots.add(key,
                                        if (isMetric) value else value / 2.54f
                                )
                            }
                            binding.lineChart.knotSeries[0] = mFundalHeightKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mFundalHeightKnots,
                                    null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateFundalHeightLabel(
                                        thisDate,
                                        mFundalHeightKnots)
                            }
                            updateFundalHeightLabel(
                                    currentDate,
                                    mFundalHeightKnots)
                        }

                        6 -> {
                            setTitle(getString(R.string.chart_medical_weight_title))
                            // The medical weight uses updateWeightLabel, so it also shows a BMI
                            // from the same height preference as the weight chart.
                            var mFloatKnots = convertWeights(
                                    chartDataManager
                                            .floatKnots50,
                                    isMetric)
                            binding.lineChart.knotSeries[0] = mFloatKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val axisMax = LineChartHelper.computeAxisMax(mFloatKnots, null)
                            binding.lineChart.yAxisValue = axisMax
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateWeightLabel(
                                        thisDate,
                                        mFloatKnots)
                            }
                            updateWeightLabel(
                                    currentDate,
                                    mFloatKnots)
                        }

                        4 -> {
                            setTitle(getString(R.string.chart_heart_rate_title))
                            // Heart rate values are plotted unconverted; only one label is used,
                            // so the second text view is hidden.
                            val mHeartRateKnots = chartDataManager.intKnots52
                            binding.lineChart.knotSeries[0] = mHeartRateKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val max = LineChartHelper.computeAxisMax(mHeartRateKnots, null)
                            binding.lineChart.yAxisValue = max
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateHeartRateLabel(
                                        thisDate,
                                        mHeartRateKnots)
                            }
                            binding.bodyIndexTwo.setVisibility(View.GONE)
                            updateHeartRateLabel(
                                    currentDate,
                                    mHeartRateKnots)
                        }

                        7 -> {
                            setTitle(getString(R.string.chart_baby_heart_rate_title))
                            // Baby heart rate is plotted unconverted, like the mother's heart
                            // rate.
                            val mHeartRateKnots = chartDataManager.intKnots53
                            binding.lineChart.knotSeries[0] = mHeartRateKnots
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val max = LineChartHelper.computeAxisMax(mHeartRateKnots, null)
                            binding.lineChart.yAxisValue = max
                            binding.lineChart.onDateIndexChanged = { index1, _ ->
                                val thisDate = SimpleDate.BASE_DATE.addDays(
                                    index1)
                                updateBabyHeartRateLabel(
                                        thisDate,
                                        mHeartRateKnots)
                            }
                            updateBabyHeartRateLabel(
                                    currentDate,
                                    mHeartRateKnots)
                        }

                        2 -> {
                            setTitle(getString(R.string.chart_blood_pressure_title))
                            // Blood pressure is the only chart with two series: diastolic (low) in
                            // slot 0 and systolic (high) in slot 1. The axis maximum is computed
                            // from both.
                            val mSplitKnotsHigh = chartDataManager.splitKnotsHigh54
                            val mSplitKnotsLow = chartDataManager.splitKnotsLow54
                            binding.lineChart.knotSeries[0] = mSplitKnotsLow
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            binding.lineChart.knotSeries[1] = mSplitKnotsHigh
                            ViewCompat.postInvalidateOnAnimation(binding.lineChart)
                            val max = LineChartHelper.computeAxisMax(mSplitKnotsHigh, mSplitKnotsLow)
                            binding.lineChart.yAxisValue = max
                            // Here the callback receives one index per series, and an index of 0
                            // is skipped. If both are non-zero, the labels are written twice, and
                            // the low index's date wins.
                            binding.lineChart.onDateIndexChanged = { high, low ->
                                if (high != 0) {
                                    val date = SimpleDate.BASE_DATE.addDays(
                                        high)
                                    updateBloodPressureLabel(
                                            date, mSplitKnotsHigh,
                                            mSplitKnotsLow
                                    )
                                }
                                if (low != 0) {
                                    val date = SimpleDate.BASE_DATE.addDays(
                                        low)
                                    updateBloodPressureLabel(
                                            date, mSplitKnotsHigh,
                                            mSplitKnotsLow
                                    )
                                }
                            }
                            // Systolic text is colored red and diastolic text the default curve
                            // color.
                            binding.bodyIndexOne.setTextColor(
                                    ChartConstants.colorRed)
                            binding.bodyIndexTwo.setTextColor(
                                    ChartConstants.colorCurveDefault)
                            updateBloodPressureLabel(currentDate,
                                    mSplitKnotsHigh, mSplitKnotsLow)
                        }

                        else -> {
                        }
                    }
                    // Set after the branch so the view's selected date is applied once the series
                    // and axis values are in place.
                    binding.lineChart.currentDate = currentDate
                }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Labels the alcohol value for a date, keyed by daysSinceBase(). A missing day shows "-.-".
     * The count is truncated with toInt, and only a count of exactly 1 uses "glass"; any other
     * count uses "glasses".
     */
    private fun updateAlcoholLabel(date: SimpleDate, alcoholKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val valueAlcohol = alcoholKnots
                .getValue(date.daysSinceBase())
        binding.bodyIndexOne.setText(if (valueAlcohol == null) {
            "Alcohol: -.-"
        } else {
            val unit = if (valueAlcohol.toInt() == 1) "glass" else "glasses"
            "Alcohol: " + valueAlcohol.toInt() + " " + unit
        })
    }

    /**
     * Same pattern as the alcohol label. The shown count comes from the thresholded series, so it
     * is the logged value minus 2.
     */
    private fun updateWaterLabel(date: SimpleDate, waterKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val value = waterKnots
                .getValue(date.daysSinceBase())
        binding.bodyIndexOne.setText(if (value == null) {
            "Water: -.-"
        } else {
            val unit = if (value.toInt() == 1) "glass" else "glasses"
            "Water: " + value.toInt() + " " + unit
        })
    }

    /**
     * Shows hours with one decimal in US format. The unit is "hour" only when the whole-hour part
     * is 1.
     */
    private fun updateSleepLabel(date: SimpleDate, sleepKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val valueSleep = sleepKnots
                .getValue(date.daysSinceBase())
        binding.bodyIndexOne.setText(if (valueSleep == null) {
            "Sleep: -.-"
        } else {
            val unit = if (valueSleep.toInt() == 1) "hour" else "hours"
            String.format(Locale.US, "Sleep: %.1f %s", valueSleep, unit)
        })
    }

    /**
     * Cigarettes show a truncated whole number, with "--" when the day has no value.
     */
    private fun updateCigarettesLabel(date: SimpleDate, cigaretteKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val value = cigaretteKnots
                .getValue(date.daysSinceBase())

        binding.bodyIndexOne.setText(if (value == null)
            "Cigarettes: --"
        else
            "Cigarettes: " + value.toInt())
    }

    /**
     * The value is already in the chosen unit, because loadChartData divided it by 2.54 when not
     * metric. Here it is only formatted with one decimal in US format.
     */
    private fun updateFundalHeightLabel(date: SimpleDate, fundalHeightKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val value = fundalHeightKnots
                .getValue(date.daysSinceBase())
        val termST = if (isMetric) "cm" else "IN"
        binding.bodyIndexOne.setText(if (value == null)
            "Fundal height: -.-"
        else
            String.format(Locale.US, "Fundal height: %.1f%s", value, termST))
    }

    /**
     * The value is joined to the text as is, followed by "bpm".
     */
    private fun updateHeartRateLabel(date: SimpleDate, heartRateKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val value = heartRateKnots
                .getValue(date.daysSinceBase())

        binding.bodyIndexOne.setText(if (value == null)
            "Heart rate: -.-"
        else
            "Heart rate: " + value + "bpm")
    }

    /**
     * Same format as updateHeartRateLabel with a different prefix.
     */
    private fun updateBabyHeartRateLabel(date: SimpleDate, heartRateKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val value = heartRateKnots
                .getValue(date.daysSinceBase())

        binding.bodyIndexOne.setText(if (value == null)
            "Baby's heart-rate: -.-"
        else
            "Baby's heart-rate: " + value + "bpm")
    }

    /**
     * Fills both text views for one date: systolic from the high series in bodyIndexOne and
     * diastolic from the low series in bodyIndexTwo. Each shows "-.-" when its own series has no
     * value that day.
     */
    private fun updateBloodPressureLabel(
            date: SimpleDate,
            bloodPressureHighKnots: ChartDataManager.ChartKnots,
            bloodPressureLowKnots: ChartDataManager.ChartKnots
    ) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        binding.dateText.setText(date.formatDefault(this))

        val highValue = bloodPressureHighKnots
                .getValue(date.daysSinceBase())
        binding.bodyIndexOne.setText(if (highValue == null)
            "Systolic: -.-    "
        else
            "Systolic: " + highValue + "mmhg    ")

        val lowValue = bloodPressureLowKnots
                .getValue(date.daysSinceBase())
        binding.bodyIndexTwo.setText(if (lowValue == null)
            "Diastolic: -.-"
        else
            "Diastolic: " + lowValue + "mmhg")
    }

    /**
     * Shows the weight through LineChartHelper.formatWeight in the chosen unit, then a BMI in
     * bodyIndexTwo. Both use the same value looked up by daysSinceBase().
     */
    private fun updateWeightLabel(date: SimpleDate, weightKnots: ChartDataManager.ChartKnots) {
        val text = LineChartHelper.getWeekAndDayText(date, userManager, this)
        binding.weekText.setText(text)

        val weightValue = LineChartHelper.formatWeight(weightKnots
                .getValue(date.daysSinceBase()), isMetric)

        binding.bodyIndexOne.setText(weightValue)

        binding.dateText.setText(date.formatDefault(this))

        val value = weightKnots
                .getValue(date.daysSinceBase())
        // Height comes from the "mom_height" preference, defaulting to 0. Because any height under
        // 50 gives the placeholder, a missing height shows "BMI: -.-".
        val height = UserPref.preferences.get().getFloat("mom_height", 0f)

        // BMI is computed from kilograms and a height in centimeters
        val bmi = if (value == null || value < 10 || height < 50)
            "BMI: -.-"
        else
            String.format(Locale.US, "BMI: %.1f",
                    (if (isMetric) value else value * 0.453592f) / Math.pow((height / 100).toDouble(), 2.0).toFloat())

        binding.bodyIndexTwo.setText(bmi)
    }

    /**
     * Called by AddWeightAndHeightDialog after a save. The cache is cleared first so that
     * loadChartData reads the new values.
     */
    override fun onSave() {
        chartDataManager.clearAll()
        loadChartData()
    }

    companion object {
        // kilograms are converted to pounds unless the metric system is used
        private fun convertWeights(
            knots: ChartDataManager.ChartKnots,
            metric: Boolean
        ): ChartDataManager.ChartKnots {
            // Builds a new series in ascending key order. In pounds mode each value is divided by
            // 0.453592, so 50 becomes about 110.2; in metric mode values pass through unchanged.
            var sortedKnots = ChartDataManager.ChartKnots()
            val sortedKeys = knots.sortedKeys
            Collections.sort(sortedKeys)
            for (key in sortedKeys) {
                val value = knots.getValue(key)
                sortedKnots.add(key,
                        if (metric) value else value / 0.453592f
                )
            }
            return sortedKnots
        }

        // keeps only values above 2, shifted down by 2
        private fun thresholdAboveTwo(knots: ChartDataManager.ChartKnots): ChartDataManager.ChartKnots {
            // Works in two passes: first it collects the sorted keys whose value is strictly above
            // 2, then it copies those values minus 2. For example, {1: 1, 2: 2, 3: 5} becomes {3:
            // 3}. An empty input gives an empty series.
            var mKnots = knots
            var smKnots160 = ChartDataManager.ChartKnots()

            val sortedKeys = mKnots.sortedKeys
            Collections.sort(sortedKeys)
            val keysAboveTwo = ArrayList<Int>()
            for (key in sortedKeys) {
                val number = mKnots.getValue(key)
                if (number > 2.0f) keysAboveTwo.add(key)
            }
            for (key in keysAboveTwo) {
                val number = mKnots.getValue(key)
                smKnots160.add(key, (number - 2))
            }
            return smKnots160
        }
    }
}
