/*
 * Renders the weekly exercise insight card. setData passes ExerciseCardData to setCardData, which
 * sums each logged day's minutes, averages those totals into an ExerciseLevel and then fills three
 * sections. setDailySummaryCard draws seven day cells plus an arrow and label over the last day
 * with exercise. setDurationAndTypeCard builds a stacked bar chart with an average label, a today
 * marker and a legend. The population section shows a ring for the leading level. When nothing is
 * logged, or the user is not premium, the fixed sampleExercises week and fixed figures are shown
 * instead of real data.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.weldetra.android.databinding.CardInsightExerciseBinding
import com.weldetra.android.databinding.ItemInsightDailySummaryBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.dailydata.Exercise
import com.weldetra.android.kaylee.ui.insight.widget.ExerciseBarChart.ExerciseBarItem
import com.weldetra.android.kaylee.ui.insight.widget.ExerciseBarChart.ExerciseBarPart
import com.weldetra.android.kaylee.ui.insight.widget.LegendView
import com.weldetra.android.kaylee.utils.TimeTextUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.swerve.util.PixelUtils as SwervePixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.flexbox.FlexboxLayout

class ExerciseCard(context: Context, attrs: AttributeSet?) : BaseInsightCard(context, attrs, 0) {

    /**
     * levelData maps each level to a fraction of 1; setCardData multiplies it by 100 for the
     * percentage text, so 0.5 shows as "50%".
     */
    data class ExercisePopulationData(
        val levelData: Map<ExerciseLevel, Float>,
    )

    data class ExerciseDetail(
        val exercise: Exercise,
        val mins: Int,
    )

    /**
     * loggedExercise is keyed by day offset from startDay (0 to 6), as both section builders call
     * startDay.addDays(key); days absent from the map count as not logged.
     */
    data class ExerciseCardData(
        val weekIndex: Int,
        val startDay: SimpleDate,
        val loggedExercise: Map<Int, List<ExerciseDetail>>,
        val glowPopulationData: ExercisePopulationData?,
        val showIntro: Boolean,
    ) : BaseInsightCardData(startDay)

    override val cardType get() = InsightCardType.EXERCISE

    /**
     * Every view this card touches comes from this one binding, which is created in innerCard when
     * the card is constructed.
     */
    val binding = CardInsightExerciseBinding.inflate(
        LayoutInflater.from(context),
        innerCard
    ).also {
        applyCornerStyle()
    }

    /**
     * The progress values 0.1, 0.5, 0.25 and 0.15 add up to 1; label is the user-facing text and
     * is also used inside the percentage description.
     */
    enum class ExerciseLevel(
        override val progress: Float,
        override val color: Int,
        val label: String
    ) : GlowMomLevel {
        NO(0.1f, Color.parseColor("#87D0FF"), "No"),
        LESS_THAN_THIRTY(0.5f, Color.parseColor("#5EC2F0"), "<30 mins"),
        THIRTY_TO_SIXTY(0.25f, Color.parseColor("#16AAEE"), "30-60 mins"),
        MORE_THAN_SIXTY(0.15f, Color.parseColor("#0390D2"), ">60 mins"),
        ;

        override fun localizedName(context: Context) = label
    }

    /**
     * Both percentage variants list the same ring and number ids, because percentageCard can be
     * either binding and each exposes exercisePercentageRing and exercisePercentage.
     */
    override val animatedViewIds: List<ViewIdentifier> get() {
        return listOf(
            ViewIdentifier(R.id.exercisePercentageRing, R.id.exercisePercentage0),
            ViewIdentifier(R.id.exercisePercentage, R.id.exercisePercentage0),

            ViewIdentifier(R.id.exercisePercentageRing, R.id.exercisePercentage1),
            ViewIdentifier(R.id.exercisePercentage, R.id.exercisePercentage1),

            ViewIdentifier(R.id.exerciseChart, R.id.exerciseDurationAndType),
            ViewIdentifier(R.id.avgExerciseDuration, R.id.exerciseDurationAndType),

            ViewIdentifier(R.id.phaseRing, R.id.exerciseGlowMom),
            ViewIdentifier(R.id.phasePercentage, R.id.exerciseGlowMom),
        )
    }

    override val loggingFocusIds: List<ViewIdentifier> get() {
        return listOf(
            ViewIdentifier(R.id.exercisePercentage0, -1),
            ViewIdentifier(R.id.exercisePercentage1, -1),
            ViewIdentifier(R.id.exerciseDailySummary, -1),
            ViewIdentifier(R.id.exerciseDurationAndType, -1),
            ViewIdentifier(R.id.exerciseGlowMom, -1),
        )
    }

    override val healthTipView: View get() {
        return binding.exerciseHealthTip.root
    }

    override val loggingHealthTipId: ViewIdentifier get() {
        return ViewIdentifier(R.id.exerciseHealthTip, -1)
    }

    /**
     * Any other BaseInsightCardData subtype is ignored and leaves the card unchanged.
     */
    override fun setData(data: BaseInsightCardData) {
        if (data is ExerciseCardData) {
            setCardData(data)
        }
    }

    private fun setCardData(data: ExerciseCardData) {
        val weekIndex = data.weekIndex
        val startDay = data.startDay

        binding.exerciseIntro.root.isVisible = data.showIntro

        val isPremium = PremiumManager.isPremium()

        // One total per map entry, so the average below divides by the number of days present in
        // the map, not by 7; for example, {0: [30], 2: [15, 15]} gives totals [30, 30] and an
        // average of 30.
        val loggedInWeek = data.loggedExercise
            .map { it.value.sumOf { detail -> detail.mins } }
        // For an empty map this is 0/0, which is NaN, so emptiness is tested first in the when
        // below.
        val avgDuration = loggedInWeek.sum() * 1F / loggedInWeek.size
        // An average of exactly 30 or 60 falls into THIRTY_TO_SIXTY, and an average of 60.5 goes
        // to MORE_THAN_SIXTY; level stays null when nothing is logged.
        val level = when {
            loggedInWeek.isEmpty() -> null
            avgDuration == 0F -> ExerciseLevel.NO
            avgDuration < 30F -> ExerciseLevel.LESS_THAN_THIRTY
            avgDuration in 30.0..60.0 -> ExerciseLevel.THIRTY_TO_SIXTY
            else -> ExerciseLevel.MORE_THAN_SIXTY
        }

        // Exactly one of the two percentage layouts is shown, and the chosen one is kept so the
        // population section can fill it.
        val percentageCard = if (loggedInWeek.isEmpty()) {
            // nothing logged this week, the summary shows sample data
            binding.exercisePercentage0.root.isVisible = true
            binding.exercisePercentage1.root.isVisible = false

            setDailySummaryCard(weekIndex, startDay, sampleExercises, true)
            binding.exercisePercentage0
        } else {
            binding.exercisePercentage0.root.isVisible = false
            binding.exercisePercentage1.root.isVisible = true

            setDailySummaryCard(weekIndex, startDay, data.loggedExercise, false)
            setDurationAndTypeCard(
                weekIndex, startDay, data.loggedExercise,
                avgDuration, false, isPremium
            )
            binding.exercisePercentage1
        }

        // This call runs in both branches, with sample data exactly when the logged map is empty.
        setDurationAndTypeCard(
            weekIndex,
            startDay,
            data.loggedExercise,
            avgDuration,
            showSampleData = data.loggedExercise.isEmpty(),
            isPremium
        )

        val glowMom = data.glowPopulationData
        val glowMomBinding = binding.exerciseGlowMom
        val percentageRoot = percentageCard.root
        // Without population data, both the population section and the chosen percentage card are
        // hidden.
        if (glowMom == null) {
            glowMomBinding.root.isVisible = false
            percentageRoot.isVisible = false
        } else {
            glowMomBinding.root.isVisible = true
            percentageRoot.isVisible = true

            glowMomBinding.glowMomTitle.setText(R.string.insight_v2_exercise_glow_mom)
            glowMomBinding.phasePercentageLabel.setText(R.string.insight_v2_exercise_glow_mom_exercised)

            setGlowMomChart(
                glowMomBinding.root,
                weekIndex,
                glowMom.levelData,
                level,
                isPremium,
                cardType.label
            )

            // When updateVisibility returns true, the ring, text and lock overlay below are left
            // as they are.
            if (updateVisibility(weekIndex, percentageRoot)) {
                return
            }

            val levelData = glowMom.levelData
            // Premium users get the level with the largest share, excluding NO; levelData must
            // contain at least one other level, or [0] throws. Example: {NO: 0.1, <30: 0.5, 30-60:
            // 0.25, >60: 0.15} selects LESS_THAN_THIRTY at 0.5.
            val mainLevel = if (isPremium) {
                levelData
                    .filterKeys { it != ExerciseLevel.NO }
                    .toList()
                    .sortedByDescending { it.second }[0].first
            } else {
                defaultLevel
            }
            // A chosen level that is missing from the map shows as 0%.
            val mainPercentage = levelData[mainLevel] ?: 0f
            with(percentageCard.exercisePercentageRing) {
                trackWidth = 8 * dp
                strokeWidth = dp * 16
                invalidate()

                // Non-premium users always see 60% on the ring and in the text, whatever the data
                // holds.
                setPercentage(if (isPremium) mainPercentage else 0.6f)
                play()
            }
            percentageCard.exercisePercentage.setNumbers(
                if (isPremium) "${(100 * mainPercentage).toInt()}%" else "60%"
            )

            // For LESS_THAN_THIRTY this reads "<30 mins / day" and gets the "moderately" modifier;
            // every other level gets "actively".
            val dailyLevel = mainLevel.label + " / day"
            val modifier = if (mainLevel == ExerciseLevel.LESS_THAN_THIRTY) {
                "moderately"
            } else {
                "actively"
            }
            val text = context.getString(
                R.string.insight_v2_exercise_logged_in_week,
                modifier + " " + dailyLevel,
                weekIndex
            )
            val levelText = SpannableString(text)
            // The span assumes the formatted string contains dailyLevel verbatim; otherwise
            // indexOf returns -1 and the span range is invalid.
            val start = text.indexOf(dailyLevel)
            levelText.setSpan(
                ForegroundColorSpan(Color.parseColor("#333333")),
                start,
                start + dailyLevel.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            percentageCard.description.text = levelText

            val lockOverlay = percentageCard.lockOverlay
            // Non-premium users get the overlay over the percentage card.
            if (isPremium) {
                lockOverlay.isVisible = false
            } else {
                lockOverlay.isVisible = true
                lockOverlay.setOnClickListener {
                }
            }
        }
    }

    /**
     * Rebuilds the seven day cells from scratch on each call, then places the highlight arrow and
     * label over the last day that has exercise.
     */
    fun setDailySummaryCard(
        weekIndex: Int,
        startDay: SimpleDate,
        loggedExercises: Map<Int, List<ExerciseDetail>>,
        showSampleData: Boolean,
    ) {
        binding.exerciseDailySummary.apply {
            title.text = context.getString(R.string.insight_v2_exercise_your_in_week, weekIndex)
            // The log-now prompt appears only when sample data is shown.
            exerciseAddLog0.apply {
                if (showSampleData) {
                    isVisible = true
                    val string = context.getString(R.string.insight_v2_exercise_log_now_hint, weekIndex)
                    exerciseAddLogHint0.text = string
                    setOnClickListener {
                    }
                } else {
                    isVisible = false
                }
            }
            val weekDataContainer = weekLogged
            // Cells are cleared first so that repeated setData calls do not add more than seven
            // cells.
            weekDataContainer.removeAllViews()

            val layoutInflater = LayoutInflater.from(context)
            for (i in 0 until 7) {
                val itemBinding = ItemInsightDailySummaryBinding.inflate(
                    layoutInflater,
                    weekDataContainer,
                    false
                )
                // Width 0 with weight 1 gives each of the seven cells an equal share of the row.
                val layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    weight = 1F
                }
                itemBinding.root.layoutParams = layoutParams

                val date = startDay.addDays(i)
                val exercises = loggedExercises[i] ?: emptyList()
                // A day with no entries still shows the generic exercise icon.
                val icons = if (exercises.isEmpty()) {
                    listOf(R.drawable.ic_exercise)
                } else {
                    exercises.map { it.exercise.iconRes }
                }
                itemBinding.iconView.setIcons(icons)

                // Month names appear on the 1st of a month. They also appear on the first cell
                // when the whole week falls in a single month.
                val dateText = when {
                    // Today takes precedence over the month rules. Example: for a week from the
                    // 28th into the next month, the 1st gets "1\nMMM" and cell 0 shows only "28";
                    // for a week inside one month, cell 0 carries the month name.
                    date == SimpleDate.now() -> "Today"
                    date.dayOfMonth == 1 -> date.format("d\nMMM")
                    (startDay.addDays(6).monthOfYear == startDay.monthOfYear) && (i == 0) -> {
                        date.format("d\nMMM")
                    }
                    else -> date.format("d")
                }
                itemBinding.dateText.apply {
                    text = dateText
                    if (date == SimpleDate.now()) setTextColor(Color.parseColor("#333333"))
                }

                weekDataContainer.addView(itemBinding.root)
            }

            // last day of the week with logged exercise
            val highestExerciseIndex = loggedExercises
                .filter { it.value.isNotEmpty() }.toSortedMap()
                .lastKey()

            // The row is assumed to span the screen width minus 64dp. For a 1080px screen at
            // density 3, the week is 888px and each day about 126.9px.
            val screenWidth = resources.displayMetrics.widthPixels.toFloat()
            val weekWidth = screenWidth - PixelUtils.dipToPixels(resources, 64)
            val dayWidth = weekWidth / 7
            highlightArrow.apply {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // Centres the arrow on the chosen day, minus 6dp. In the example, day 6 gives 6.5
                // × 126.9 − 18 ≈ 806px.
                lp.setMargins(
                    (dayWidth * (highestExerciseIndex + .5f) - PixelUtils.dipToPixels(resources, 6)).toInt(),
                    lp.topMargin,
                    lp.rightMargin,
                    lp.bottomMargin
                )
                layoutParams = lp
            }

            val highlightDetails = loggedExercises[highestExerciseIndex]
            // The !! cannot fail, because the key came from the filtered map. A NO entry shows
            // only its name; other entries show name·duration, joined with commas.
            val infoString = highlightDetails!!.joinToString(",") {
                val nameRes = it.exercise.nameRes
                when (it.exercise) {
                    Exercise.NO -> context.getString(nameRes)
                    else -> context.getString(nameRes) + "·" +
                        TimeTextUtil.formatMinutes(it.mins)
                }
            }
            highlightLabel.apply {
                text = infoString
                val halfWidth = paint.measureText(infoString) / 2
                // A label that fits is centred under its day: days 0 to 3 are padded from the
                // left, days 4 to 6 from the right. A negative padding is clamped to 0, which pins
                // the label to that edge. A label wider than the week is left-aligned with no
                // padding.
                if (halfWidth * 2 < weekWidth) {
                    if (highestExerciseIndex <= 3) {
                        gravity = Gravity.START
                        val margin = (dayWidth * (highestExerciseIndex + .5f) - halfWidth).toInt()
                        setPadding(if (margin > 0) margin else 0, 0, 0, 0)
                    } else {
                        gravity = Gravity.END

                        // Distance from the right edge to the day's centre, in days. Example: day
                        // 6 with about 126.9px per day and a 100px half-width gives a negative
                        // margin, so the padding becomes 0.
                        val posYFromRight = 7 - highestExerciseIndex - 0.5f
                        val margin = (dayWidth * posYFromRight - halfWidth).toInt()
                        setPadding(0, 0, if (margin > 0) margin else 0, 0)
                    }
                } else {
                    gravity = Gravity.START
                    setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Non-premium users and empty weeks both see sampleExercises with a fixed 45 min/day average,
     * while the lock overlay is set by premium status.
     */
    fun setDurationAndTypeCard(
        weekIndex: Int,
        startDay: SimpleDate,
        data: Map<Int, List<ExerciseDetail>>,
        avgDuration: Float,
        showSampleData: Boolean,
        isPremium: Boolean,
    ) {
        binding.exerciseDurationAndType.apply {
            setLockOverlay(lockOverlayExerciseChart, cardType.label, isPremium)
            exerciseAddLog1.apply {
                // The log-now prompt here needs premium, because non-premium users see the locked
                // chart instead.
                if (isPremium && showSampleData) {
                    isVisible = true
                    val string = context.getString(R.string.insight_v2_exercise_log_now_hint, weekIndex)
                    exerciseAddLogHint1.text = string
                    setOnClickListener {
                    }
                } else {
                    isVisible = false
                }
            }

            val exerciseData = if (!isPremium || showSampleData) {
                sampleExercises
            } else {
                data
            }

            val barChartList = mutableListOf<ExerciseBarItem>()
            (0 until 7).forEach { index ->
                val loggedExercises = exerciseData[index] ?: emptyList()
                val date = startDay.addDays(index)
                // NO entries add no bar segment, and the remaining segments are stacked in the
                // indexOfExercise order; totalMins still counts every entry.
                val bars = loggedExercises
                    .filter { it.exercise != Exercise.NO }
                    .sortedBy { indexOfExercise(it.exercise) }
                    .map { ExerciseBarPart(it.exercise.color, it.mins) }
                val totalMins = loggedExercises.sumOf { it.mins }
                barChartList.add(ExerciseBarItem(totalMins, date, bars))
            }
            // The average label sits 16dp below the bar top. If that point is past half the
            // chart's height, it is moved up by 100dp. Before the chart is laid out its height is
            // 0, so the label is then always moved up.
            val barTop = exerciseChart.computeBarTop(barChartList, avgDuration)
            val exerciseTitleTop = SwervePixelUtils.dpToPixels(resources, 16) + barTop
            val mTop = if (exerciseTitleTop > exerciseChart.height / 2f) {
                exerciseTitleTop - SwervePixelUtils.dpToPixels(resources, 100)
            } else {
                exerciseTitleTop
            }
            val layoutParams =
                avgDurationLabel.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                mTop.toInt(),
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )

            val avgDailyMins = if (!isPremium || showSampleData) 45 else avgDuration.toInt()
            avgExerciseDuration.setNumbers("${TimeTextUtil.formatMinutes(avgDailyMins)}/day")

            // The today marker appears only when today falls inside this seven-day window.
            val todayIndex = barChartList.indexOfFirst { it.date == SimpleDate.now() }
            todayLabel.apply {
                if (todayIndex >= 0) {
                    isVisible = true

                    // Because offset is a whole number, (offset + 0.5).toInt() equals offset, so
                    // the end margin is 30dp per day to the right of today. Example: todayIndex 4
                    // gives 60dp.
                    val offset = 6 - todayIndex
                    val marginEnd = SwervePixelUtils.dpToPixels(
                        resources,
                        offset * 18 + (offset + 0.5f).toInt() * 12
                    )
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(
                        lp.leftMargin,
                        lp.topMargin,
                        marginEnd.toInt(),
                        lp.bottomMargin
                    )
                    layoutParams = lp
                } else {
                    isVisible = false
                }
            }

            // The legend is rebuilt in its own fixed order, which differs from the bar stacking
            // order.
            exerciseLegendContainer.apply {
                removeAllViews()
                listOf(Exercise.WALKING, Exercise.SWIMMING, Exercise.OTHER, Exercise.YOGA, Exercise.BICYCLING)
                    .forEach {
                        val legendView = LegendView(context).apply {
                            val layoutParams = FlexboxLayout.LayoutParams(
                                WRAP_CONTENT,
                                WRAP_CONTENT
                            ).apply {
                                setMargins(
                                    SwervePixelUtils.dpToPixels(resources, 18).toInt(),
                                    0,
                                    0,
                                    SwervePixelUtils.dpToPixels(resources, 8).toInt()
                                )
                            }
                            setLayoutParams(layoutParams)
                            color = it.color
                            label = context.getString(it.nameRes)
                            invalidate()
                        }
                        addView(legendView)
                    }
            }
        }
    }

    /**
     * Sets the stacking order of bar segments; an exercise not in this list returns -1 and would
     * sort first.
     */
    private fun indexOfExercise(exercise: Exercise) = listOf(
        Exercise.WALKING, Exercise.YOGA, Exercise.SWIMMING, Exercise.OTHER, Exercise.BICYCLING
    ).indexOf(exercise)

    companion object {
        // example week shown when nothing is logged or the user isn't premium
        private val sampleExercises = mapOf(
            0 to listOf(
                ExerciseDetail(Exercise.WALKING, 60)
            ),
            1 to listOf(
                ExerciseDetail(Exercise.WALKING, 20),
                ExerciseDetail(Exercise.BICYCLING, 15)
            ),
            2 to listOf(
                ExerciseDetail(Exercise.WALKING, 12),
                ExerciseDetail(Exercise.SWIMMING, 10),
                ExerciseDetail(Exercise.OTHER, 15)
            ),
            3 to listOf(
                ExerciseDetail(Exercise.NO, 0)
            ),
            4 to listOf(
                ExerciseDetail(Exercise.SWIMMING, 20),
                ExerciseDetail(Exercise.WALKING, 23)
            ),
            5 to listOf(
                ExerciseDetail(Exercise.NO, 0)
            ),
            6 to listOf(
                ExerciseDetail(Exercise.YOGA, 55)
            )
        )

        // The level whose label and text non-premium users see next to the fixed 60%.
        private val defaultLevel = ExerciseLevel.LESS_THAN_THIRTY
    }
}
