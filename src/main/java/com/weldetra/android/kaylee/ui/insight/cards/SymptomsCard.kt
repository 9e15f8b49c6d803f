/*
 * Builds a weekly symptom insight card with two sections: a "You Logged" section from the user's
 * own daily log, and a "Most Common" section from population data for the top symptoms. setData
 * passes SymptomsCardData to setCardData, which inflates both sections and adds tab click
 * listeners. Each listener refills the section's shared percentage, glow mom, spotting, daily
 * summary and health tip views for one symptom, and a posted click then selects the first tab
 * after layout. Premium status, and whether the shown week is the current week, decide which tabs
 * get real numbers and which get blurred icons and placeholder percentages. The nested types parse
 * population JSON, map severity groups to icons, labels and colors, and turn raw daily-data
 * entries into per-day level lists.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.databinding.CardInsightGlowMomBinding
import com.weldetra.android.databinding.CardInsightPercentageBinding
import com.weldetra.android.databinding.CardInsightSymptomsBinding
import com.weldetra.android.databinding.CardInsightSymptomsDailySummaryBinding
import com.weldetra.android.databinding.CardInsightSymptomsMostCommonBinding
import com.weldetra.android.databinding.CardInsightSymptomsTabLoggedBinding
import com.weldetra.android.databinding.CardInsightSymptomsTabMostCommonBinding
import com.weldetra.android.databinding.CardInsightSymptomsYouLoggedBinding
import com.weldetra.android.databinding.CardInsightSymtpomsSpottingBinding
import com.weldetra.android.databinding.ItemInsightDailySummaryBinding
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBhContractions
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellCramp
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellMorning
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellSpot
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.SymptomKey
import com.weldetra.android.kaylee.ui.dailydata.getPregStageForWeek
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils as PrimaPixelUtils
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.renderscript.Toolkit
import kotlin.random.Random
import org.json.JSONObject
import timber.log.Timber

class SymptomsCard(context: Context, attrs: AttributeSet?) : BaseInsightCard(context, attrs, 0) {

    /**
     * Supplies the per-week unread flags and last-update times that setYouLoggedPart uses to order
     * tabs and show red dots; it is built from the application context rather than the view's
     * context.
     */
    private val appPrefs = AppPrefs(context.applicationContext)

    /**
     * Inflated into innerCard once at construction; only symptomsContainer inside it is cleared
     * and refilled by each setCardData call.
     */
    private val binding = CardInsightSymptomsBinding.inflate(LayoutInflater.from(context), innerCard)

    init {
        applyCornerStyle()
    }

    /**
     * Any data of another type is ignored, so the card keeps whatever it last showed.
     */
    override fun setData(data: BaseInsightCard.BaseInsightCardData) {
        if (data is SymptomsCardData) {
            setCardData(data)
        }
    }

    override val cardType get() = BaseInsightCard.InsightCardType.SYMPTOMS

    /**
     * Each pair names an animated child view and the section that holds it; the same child ids
     * occur in both the You Logged and Most Common sections, so the container id is what tells
     * them apart.
     */
    override val animatedViewIds: List<BaseInsightCard.ViewIdentifier> get() {
        return listOf(
            BaseInsightCard.ViewIdentifier(R.id.percentage, R.id.symptomLoggedInWeekCardYouLogged),
            BaseInsightCard.ViewIdentifier(R.id.percentageRing, R.id.symptomLoggedInWeekCardYouLogged),
            BaseInsightCard.ViewIdentifier(R.id.phaseRing, R.id.symptomLoggedGlowMomYouLogged),
            BaseInsightCard.ViewIdentifier(R.id.phasePercentage, R.id.symptomLoggedGlowMomYouLogged),
            BaseInsightCard.ViewIdentifier(R.id.percentage, R.id.symptomLoggedInWeekCardMostCommon),
            BaseInsightCard.ViewIdentifier(R.id.percentageRing, R.id.symptomLoggedInWeekCardMostCommon),
            BaseInsightCard.ViewIdentifier(R.id.phaseRing, R.id.symptomLoggedGlowMomMostCommon),
            BaseInsightCard.ViewIdentifier(R.id.phasePercentage, R.id.symptomLoggedGlowMomMostCommon),
        )
    }

    /**
     * Inflates a new You Logged layout on every access and returns only its health tip section,
     * unattached; this is a separate view from the health tip section already shown inside the
     * card.
     */
    override val healthTipView: View get() {
        return CardInsightSymptomsYouLoggedBinding.inflate(LayoutInflater.from(context), this, false)
            .healthTipSection.root
    }

    /**
     * Only the section containers are listed here, with -1 as the second id, unlike the child and
     * container pairs in animatedViewIds.
     */
    override val loggingFocusIds: List<BaseInsightCard.ViewIdentifier> get() {
        return listOf(
            // "You Logged"
            BaseInsightCard.ViewIdentifier(R.id.symptomLoggedDailySummaryYouLogged, -1),
            BaseInsightCard.ViewIdentifier(R.id.symptomLoggedInWeekCardYouLogged, -1),
            BaseInsightCard.ViewIdentifier(R.id.symptomSpotYouLogged, -1),
            BaseInsightCard.ViewIdentifier(R.id.symptomLoggedGlowMomYouLogged, -1),
            // "Most Common"
            BaseInsightCard.ViewIdentifier(R.id.symptomLoggedInWeekCardMostCommon, -1),
            BaseInsightCard.ViewIdentifier(R.id.symptomSpotMostCommon, -1),
            BaseInsightCard.ViewIdentifier(R.id.symptomLoggedGlowMomMostCommon, -1),
        )
    }

    override val loggingHealthTipId get() = BaseInsightCard.ViewIdentifier(R.id.symptomHealthTip, -1)

    /**
     * weekIndex is the week on display and currentWeekIndex the present one; non-premium content
     * is unlocked only when they are equal. Each logged value holds day indexes 0 to 6 with their
     * level ints. top3 is in rank order, and a symptom's position decides its top1, top2 or top3
     * badge.
     */
    data class SymptomsCardData(
        val weekIndex: Int,
        val currentWeekIndex: Int,
        val startDay: SimpleDate,
        val logged: Map<SymptomKey, SymptomDetail>,
        val top3: List<Pair<SymptomKey, SymptomPopulationData>>,
        val healthTipData: Map<SymptomKey, Insight>,
        val pageSource: String,
    ) : BaseInsightCard.BaseInsightCardData(startDay)

    /**
     * Rebuilds the whole card: the Most Common section with its three ranked tabs (only if top3
     * has entries), then the You Logged section from real or sample data, then adds both to the
     * container in an order that depends on whether anything was logged.
     */
    private fun setCardData(data: SymptomsCardData) {
        Timber.i("symptom card set data")

        // Without this clear, each repeated setData call would stack another copy of the sections.
        binding.symptomsContainer.removeAllViews()

        val weekIndex = data.weekIndex
        val currentWeekIndex = data.currentWeekIndex
        val startDate = data.startDay
        val logged = data.logged
        val top3 = data.top3
        val healthTipData = data.healthTipData
        val pageSource = data.pageSource

        val layoutInflater = LayoutInflater.from(context)
        val youLoggedBinding = CardInsightSymptomsYouLoggedBinding
            .inflate(layoutInflater, binding.symptomsContainer, false)
        val mostCommonBinding = CardInsightSymptomsMostCommonBinding
            .inflate(layoutInflater, binding.symptomsContainer, false)

        // Inflated without attaching; it is added only when the Most Common section is shown next
        // to the You Logged section.
        val dividerBinding = layoutInflater.inflate(
            R.layout.divider_line,
            binding.symptomsContainer,
            false
        )
        dividerBinding.setBackgroundColor(Color.parseColor("#EEEEEE"))

        // Read once per call, so every click listener created below keeps the premium state from
        // this call until setData runs again.
        val isPremium = PremiumManager.isPremium()
        // With no population ranking the Most Common binding is still inflated but never added to
        // the container.
        if (top3.isNotEmpty()) {
            val isWeekCardVisible = logged.isNotEmpty()
            mostCommonBinding.titleView.text = context.getString(
                R.string.insight_v2_symptoms_most_common_card_title,
                weekIndex
            )
            mostCommonBinding.glowMomSection.glowMomTitle.text =
                resources.getString(R.string.insight_v2_symptoms_glow_mom)
            mostCommonBinding.glowMomSection.phasePercentageLabel.text =
                resources.getString(R.string.insight_v2_symptoms_glow_moms_logged)

            // the free tab for non-premium users is the 2nd or 3rd one
            val freeItemIndex = Random(System.currentTimeMillis()).nextInt(1, 3)
            // Premium users start on the first tab; others start on the free tab, so the first
            // content they see is unlocked. For example, a freeItemIndex of 2 makes the posted
            // click land on the third tab.
            val selectedTabIndex = if (isPremium) 0 else freeItemIndex

            // The background always draws three tab slots, even if top3 holds fewer entries.
            mostCommonBinding.tabBackground.tabCount = 3
            mostCommonBinding.tabBackground.selectedIndex = 0
            mostCommonBinding.tabBackground.invalidate()
            // Each slot is the screen width less 24dp, split three ways. Example: a 1080px screen
            // at density 3 gives (1080 - 72) / 3 = 336px per slot.
            val widthInPx =
                (resources.displayMetrics.widthPixels - PixelUtils.dpToPixels(resources, 24)) / 3
            mostCommonBinding.tabBackground.setTabWidth(widthInPx)

            // tabs
            val tabInnerContainer = mostCommonBinding.contentContainer
            tabInnerContainer.removeAllViews()
            top3.forEachIndexed { index, top ->
                val canAccess = isPremium || index == freeItemIndex
                val binding = CardInsightSymptomsTabMostCommonBinding.inflate(
                    layoutInflater,
                    youLoggedBinding.tabInnerContainer,
                    false
                )
                // The first frame of the symptom's icon array serves as the static tab icon.
                val iconResId = top.first.iconResArray[0]
                val originalBmp = BitmapFactory.decodeResource(resources, iconResId)
                // Unlocked tabs show the icon as decoded; all other tabs get a blurred copy of the
                // same size.
                if (isPremium || (canAccess && weekIndex == currentWeekIndex)) {
                    binding.symptomTabIcon.setImageBitmap(originalBmp)
                } else {
                    // The blur is done on a quarter-size copy and scaled back, which softens the
                    // result further. Example: a 96x96 icon is drawn into 24x24, blurred with
                    // radius 20, then scaled up to 96x96 with filtering.
                    val scale = 4
                    val bitmapWidth = originalBmp.width / scale
                    val bitmapHeight = originalBmp.height / scale
                    val smallBmp = Bitmap.createBitmap(
                        bitmapWidth,
                        bitmapHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(smallBmp)
                    // Scaling the canvas by 1/4 lets the full-size bitmap be drawn at the origin
                    // and still fill the small bitmap exactly.
                    canvas.scale(1f / scale, 1f / scale)
                    val paint = Paint()
                    paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    canvas.drawBitmap(originalBmp, 0f, 0f, paint)
                    val blurBmp = Toolkit.blur(smallBmp, 20, null)
                    val blurBmpInRaw =
                        Bitmap.createScaledBitmap(
                            blurBmp,
                            originalBmp.width,
                            originalBmp.height,
                            true
                        )
                    // Only the scaled-back bitmap is kept by the ImageView, so the two
                    // intermediates are recycled here after use.
                    smallBmp.recycle()
                    blurBmp.recycle()
                    binding.symptomTabIcon.setImageBitmap(blurBmpInRaw)
                }

                // The badge follows rank position; any index past 1 gets the top3 badge.
                binding.symptomTabIndex.setImageResource(
                    when (index) {
                        0 -> R.drawable.ic_tag_nurture_insight_symptoms_top1_24
                        1 -> R.drawable.ic_tag_nurture_insight_symptoms_top2_24
                        else -> R.drawable.ic_tag_nurture_insight_symptoms_top3_24
                    }
                )

                // Zero width with weight 1 makes the tabs split the row evenly however many there
                // are.
                binding.root.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    weight = 1f
                }

                // free view
                binding.symptomTabFreeTag.visibility =
                    if (index == freeItemIndex && !isPremium && weekIndex == currentWeekIndex) View.VISIBLE else View.GONE

                // Clicking a tab moves the background highlight and refills this section's shared
                // sub-views from that symptom's population data. The glow mom card gets an empty
                // logged list and isYouLogged false, so it shows the top-3 titles and highlights
                // no user level.
                binding.root.setOnClickListener {
                    val tabBg = mostCommonBinding.tabBackground
                    tabBg.selectedIndex = index
                    tabBg.invalidate()
                    val key = top.first
                    val populationData = top.second
                    // The same condition as the icon check, so a tab with a blurred icon also gets
                    // the placeholder percentage and the lock overlay.
                    val isUnlocked = isPremium || (canAccess && weekIndex == currentWeekIndex)
                    setPercentageCard(
                        mostCommonBinding.percentageSection,
                        weekIndex,
                        key,
                        populationData.total,
                        isUnlocked
                    )
                    setGlowMomCard(
                        mostCommonBinding.glowMomSection,
                        weekIndex,
                        false,
                        key,
                        populationData.levels,
                        emptyList(),
                        isUnlocked
                    )
                    // The spotting sub-view is shared by all three tabs, so every non-spotting tab
                    // must hide it again after a spotting tab has shown it.
                    if (key == SymptomKey.SPOTTING) {
                        setSpotCard(mostCommonBinding.spottingSection, weekIndex, populationData.levels)
                    } else {
                        mostCommonBinding.spottingSection.root.visibility = View.GONE
                    }
                }
                tabInnerContainer.addView(binding.root)
            }

            // select the initial tab
            tabInnerContainer.post {
                // Posted so the click runs after the tabs are attached. If top3 has fewer entries
                // than selectedTabIndex needs, getChildAt returns null and no tab is selected.
                val cardVisibleTab = tabInnerContainer.getChildAt(selectedTabIndex) ?: return@post
                cardVisibleTab.performClick()
            }

            // The hide details button starts hidden in both branches; setMostCommonCollapsed
            // toggles it together with view details.
            mostCommonBinding.root.findViewById<View>(R.id.hideDetailsButton).visibility = View.GONE
            val viewDetailsButton = mostCommonBinding.root.findViewById<View>(R.id.viewDetailsButton)
            // When the You Logged section has real data, Most Common starts collapsed under it.
            // Otherwise it is the first thing shown, so it stays full height with no expand
            // button, and the card's own layout params are set to wrap content.
            if (isWeekCardVisible) {
                setMostCommonCollapsed(mostCommonBinding, true)
                viewDetailsButton.setOnClickListener { setMostCommonCollapsed(mostCommonBinding, false) }
                mostCommonBinding.root.findViewById<View>(R.id.hideDetailsButton).setOnClickListener {
                    setMostCommonCollapsed(mostCommonBinding, true)
                }
            } else {
                viewDetailsButton.visibility = View.GONE
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }

        // With nothing logged, the You Logged section is built from the sample defaultDetails in
        // showDefault mode, which shows a prompt to log instead of real numbers.
        if (logged.isEmpty()) {
            setYouLoggedPart(
                youLoggedBinding,
                layoutInflater,
                weekIndex,
                currentWeekIndex,
                startDate,
                defaultDetails,
                healthTipData,
                pageSource,
                true,
                isPremium
            )
        } else {
            setYouLoggedPart(
                youLoggedBinding,
                layoutInflater,
                weekIndex,
                currentWeekIndex,
                startDate,
                logged,
                healthTipData,
                pageSource,
                false,
                isPremium
            )
        }

        val youLoggedCard = youLoggedBinding.root
        val mostCommonCard = mostCommonBinding.root
        // With no logs, Most Common goes first, then the divider, then the log prompt; with logs,
        // the user's own data leads. In both cases Most Common is added only for weeks up to 40.
        if (logged.isEmpty()) {
            if (top3.isNotEmpty() && weekIndex <= 40) {
                binding.symptomsContainer.addView(mostCommonCard)
                binding.symptomsContainer.addView(dividerBinding)
            }
            binding.symptomsContainer.addView(youLoggedCard)
        } else {
            binding.symptomsContainer.addView(youLoggedCard)
            if (top3.isNotEmpty() && weekIndex <= 40) {
                binding.symptomsContainer.addView(dividerBinding)
                binding.symptomsContainer.addView(mostCommonCard)
            }
        }
        Timber.i("symptom card added view")
    }

    // collapsed: fixed height with the "view details" button; expanded: full height with the "hide details" button
    fun setMostCommonCollapsed(mostCommonBinding: CardInsightSymptomsMostCommonBinding, collapse: Boolean) {
        val rootLayout = mostCommonBinding.root
        val hideDetailsButton = mostCommonBinding.root.findViewById<View>(R.id.hideDetailsButton)
        val viewDetailsButton = mostCommonBinding.root.findViewById<View>(R.id.viewDetailsButton)
        if (collapse) {
            viewDetailsButton.visibility = View.VISIBLE
            hideDetailsButton.visibility = View.GONE
            // A fixed 280dp height clips the section's lower content while collapsed; the expand
            // branch restores WRAP_CONTENT so the whole section is measured again.
            rootLayout.layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                PixelUtils.dpToPixels(resources, 280).toInt()
            )
        } else {
            viewDetailsButton.visibility = View.GONE
            hideDetailsButton.visibility = View.VISIBLE
            rootLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * Turns weekData (day index to raw level ints) into severity lists and draws seven day cells
     * from startDate. It then places the arrow and label under the latest day that has a
     * recognized level.
     */
    private fun setDailySummaryCard(
        dailySummaryBinding: CardInsightSymptomsDailySummaryBinding,
        layoutInflater: LayoutInflater,
        startDate: SimpleDate,
        key: SymptomKey,
        weekData: List<Pair<Int, List<Int>>>,
        isYouLogged: Boolean
    ) {
        // The summary binding holds only its root, so its views are looked up by id.
        val summaryRoot = dailySummaryBinding.root
        val titleView = summaryRoot.findViewById<TextView>(R.id.symptomName)
        val dailyContainer = summaryRoot.findViewById<LinearLayout>(R.id.weekLogged)
        val indicatorView = summaryRoot.findViewById<View>(R.id.highlightArrow)
        val labelView = summaryRoot.findViewById<TextView>(R.id.highlightLabel)

        // title
        val titleRes = key.stringRes
        titleView.setText(titleRes)
        // The sample summary hides the symptom name; only the real You Logged summary shows it.
        titleView.visibility = when (isYouLogged) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // Mon, -> (1, listOf("Occasional Nausea", "Vomiting")
        val dailySymptomPoints: MutableList<Pair<Int, List<SymptomSeverity>>> = mutableListOf()
        // Each raw int is matched against the group numbers in the symptom's own level list; for
        // spotting, the second value is looked up in the color list. Example: MORNING_SICKNESS
        // value 2 gives VOMITING. A value with no matching group gives null and is dropped, as
        // with the sample day 2 value 4, which matches no nausea level.
        weekData.forEach { (dayIndex, values) ->
            val severityLevels: MutableList<SymptomSeverity> = mutableListOf()
            values.forEachIndexed { index, value ->
                val isSpotDeep = index == 1 // SpotColor is the 2nd value
                val severity = when (key) {
                    SymptomKey.CRAMP -> SymptomSeverity.crampLevels
                    SymptomKey.BH -> SymptomSeverity.bhLevels
                    SymptomKey.MORNING_SICKNESS -> SymptomSeverity.nauseaLevels
                    SymptomKey.SPOTTING -> if (isSpotDeep) {
                        SymptomSeverity.spotDeepLevels
                    } else {
                        SymptomSeverity.spotLightLevels
                    }
                    else -> SymptomSeverity.defaultLevels
                }.lastOrNull { it.group == value }
                Timber.i("get symptom severity for $key, valueInt: $value, spotColor: $isSpotDeep, result: $severity")
                // Values that match no level are dropped, so a day whose values all fail to match
                // ends up with an empty list and shows the fallback icon below.
                severity?.let { severityLevels.add(it) }
            }
            dailySymptomPoints.add(dayIndex to severityLevels)
        }

        // Daily Container
        dailyContainer.removeAllViews()
        // Always seven cells, one per day from startDate, whether or not weekData covers every
        // day.
        for (i in 0 until 7) {
            val cellBinding = ItemInsightDailySummaryBinding.inflate(
                layoutInflater,
                dailyContainer,
                false
            )
            cellBinding.root.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
                weight = 1f
            }
            val date = startDate.addDays(i)
            // A day missing from weekData, or one whose values all failed to match, gets an empty
            // list here.
            val dayPoints = dailySymptomPoints.firstOrNull { it.first == i }?.second.orEmpty()
            val iconResIds =
                if (dayPoints.isEmpty()) listOf(2131232066) else dayPoints.map { it.iconResId }
            cellBinding.iconView.setIcons(iconResIds)
            // Order matters: the current day's cell always reads "Today", even when it is also the
            // first of a month or the first cell.
            val text = when {
                date == SimpleDate.now() -> "Today"
                date.dayOfMonth == 1 -> date.format("d\nMMM")
                // When all seven days share one month, the first cell also shows the month.
                // A cell that falls on the first of a month always shows it.
                startDate.addDays(6).monthOfYear == startDate.monthOfYear && i == 0 -> date.format("d\nMMM")
                else -> date.format("d")
            }

            cellBinding.dateText.text = text
            // Only the current day's date text is recolored; other cells keep the layout's default
            // color.
            if (date == SimpleDate.now()) {
                cellBinding.dateText.setTextColor(Color.parseColor("#333333"))
            }

            dailyContainer.addView(cellBinding.root)
        }

        // Indicator
        val lastDailyPoint = dailySymptomPoints.sortedBy { it.first }.lastOrNull { it.second.isNotEmpty() }
            ?: Pair(0, emptyList<SymptomSeverity>())
        // The latest day with at least one level drives the arrow and label; if there is none, the
        // arrow sits under day 0 and the label is empty.
        val index = lastDailyPoint.first
        val totalWidth = resources.displayMetrics.widthPixels.toFloat()
        // Cell width is the screen width less 64dp, divided by 7, and the label anchor is the
        // center of the chosen cell. Example: 1080px at density 3 gives (1080 - 192) / 7 ≈
        // 126.9px, so day 3 is centered at 3.5 × 126.9 ≈ 444px.
        val width = (totalWidth - PrimaPixelUtils.dipToPixels(resources, 64)) / 7
        val labelLeftMargin = (index.toFloat() + 0.5f) * width
        indicatorView.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // The 6dp offset moves the arrow's left edge back from the cell center; at density 3
            // the day-3 arrow starts near 444 - 18 = 426px.
            val leftMargin = (labelLeftMargin - PrimaPixelUtils.dipToPixels(resources, 6)).toInt()
            params.setMargins(leftMargin, params.topMargin, params.rightMargin, params.bottomMargin)
            layoutParams = params
        }

        // labels
        val labelText = lastDailyPoint.second.joinToString(",") {
            context.getString(it.labelResId)
        }
        // Half the label's measured width, used to center the label on the anchor where padding
        // allows.
        val labelTextWidth = labelView.paint.measureText(labelText) / 2
        labelView.apply {
            text = labelText
            // Days 0 to 3 anchor the label from the left and days 4 to 6 from the right, so long
            // labels grow toward the middle. Padding is clamped at 0. Example: for day 6 with a
            // 200px label, 0.5 × 126.9 - 100 is negative, so the right padding is 0 and the label
            // sits flush right.
            if (index <= 3) {
                gravity = Gravity.START
                val leftMargin = (labelLeftMargin - labelTextWidth).toInt().let { if (it <= 0) 0 else it }
                setPadding(leftMargin, 0, 0, 0)
            } else {
                gravity = Gravity.END
                val rightMargin = ((7 - index - 0.5f) * width - labelTextWidth).toInt().let { if (it <= 0) 0 else it }
                setPadding(0, 0, rightMargin, 0)
            }
        }

        // For symptoms in top3Keys, the extra sections inside the summary root are hidden; the
        // safe calls skip any id the layout does not contain.
        val isTop3 = key in top3Keys
        summaryRoot.findViewById<View>(R.id.spotting_section)?.visibility = if (isTop3) View.GONE else View.VISIBLE
        summaryRoot.findViewById<View>(R.id.percentage_section)?.visibility = if (isTop3) View.GONE else View.VISIBLE
        summaryRoot.findViewById<View>(R.id.glow_mom_section)?.visibility = if (isTop3) View.GONE else View.VISIBLE
    }

    /**
     * Hides the card when there is no population data. Spotting gets amount and color tabs, each
     * charting its own subset of levels. Every other symptom charts all its levels at once. In
     * each case the level matching the user's logged group is highlighted, if any.
     */
    fun setGlowMomCard(
        binding: CardInsightGlowMomBinding,
        weekIndex: Int,
        isYouLogged: Boolean,
        key: SymptomKey,
        populationData: Map<SymptomSeverity, Float>?,
        logged: List<Int>,
        isTop3: Boolean
    ) {
        if (populationData == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        val cardType = this.cardType.label
        when (key) {
            SymptomKey.SPOTTING -> {
                binding.glowMomTitle.text = when (isYouLogged) {
                    true -> resources.getString(R.string.insight_v2_symptoms_glow_mom_spotting)
                    false -> resources.getString(R.string.insight_v2_symptoms_glow_mom_spotting_top_3)
                }
                // The amount and color tabs are shown only for spotting; the else branch hides
                // them because this binding is reused across symptoms.
                binding.amountTab.visibility = View.VISIBLE
                binding.colorTab.visibility = View.VISIBLE

                binding.amountTab.setOnClickListener {
                    binding.amountTab.isSelected = true
                    binding.colorTab.isSelected = false
                    // filterKeys keeps the map's insertion order, so the chart bars follow the
                    // order fromJson put them in.
                    val levels = populationData.filterKeys { it in SymptomSeverity.spotLightLevels }
                    // Index 0 of a spotting log is the amount and index 1 is the color, matching
                    // the two-value lists built by createSymptomTriples. -1 matches no group, so a
                    // missing value highlights nothing.
                    val userCat = logged.getOrNull(0) ?: -1
                    setGlowMomChart(
                        binding.rootView,
                        weekIndex,
                        toPercentages(levels),
                        levels.keys.firstOrNull { it.group == userCat },
                        isTop3,
                        cardType
                    )
                }
                binding.colorTab.setOnClickListener {
                    binding.amountTab.isSelected = false
                    binding.colorTab.isSelected = true
                    val levels = populationData.filterKeys { it in SymptomSeverity.spotDeepLevels }
                    val userCat = logged.getOrNull(1) ?: -1
                    setGlowMomChart(
                        binding.rootView,
                        weekIndex,
                        toPercentages(levels),
                        levels.keys.firstOrNull { it.group == userCat },
                        isTop3,
                        cardType
                    )
                }

                // Perform Click
                binding.amountTab.performClick()
            }
            else -> {
                binding.glowMomTitle.text = when (isYouLogged) {
                    true -> resources.getString(R.string.insight_v2_symptoms_glow_mom)
                    false -> resources.getString(R.string.insight_v2_symptoms_glow_mom_top_3)
                }
                binding.amountTab.visibility = View.GONE
                binding.colorTab.visibility = View.GONE

                // Shares of the summed counts. Example: cramp counts light 30, one_sided 10,
                // consistent 10 become 0.6, 0.2 and 0.2.
                val chartData = toPercentages(populationData)
                val userCat = logged.getOrNull(0) ?: -1
                // Groups are unique within one symptom's levels, so matching by group picks
                // exactly one level or none.
                val userSeverity = populationData.keys.firstOrNull { it.group == userCat }
                setGlowMomChart(
                    binding.rootView,
                    weekIndex,
                    chartData,
                    userSeverity,
                    isTop3,
                    cardType
                )
            }
        }
    }

    /**
     * Hides the card when there is no population total. Otherwise it shows the symptom name, an
     * animated percentage with a ring, the feature icon animation and the lock overlay state.
     */
    fun setPercentageCard(
        percentageBinding: CardInsightPercentageBinding,
        weekIndex: Int,
        key: SymptomKey,
        percentage: Float?,
        isTop3: Boolean
    ) {
        if (percentage == null) {
            percentageBinding.root.visibility = View.GONE
            return
        }
        // When updateVisibility reports true for this week, none of the content below is filled
        // in.
        if (updateVisibility(weekIndex, percentageBinding.rootView)) return

        val nameRes = key.stringRes
        percentageBinding.name.setText(nameRes)
        // locked cards show a fixed placeholder between 15% and 29%
        val showPercentage = when {
            // Callers pass their unlocked flag as isTop3. Unlocked cards show the real share, and
            // locked ones show a seeded value; the fixed seed gives the same placeholder on every
            // call.
            isTop3 -> percentage
            else -> (Random(100).nextInt(0, 15) + 15) / 100f
        }
        // The share is truncated to a whole percent, so 0.429 is shown as 42%.
        percentageBinding.percentage.animateText("${(100 * showPercentage).toInt()}%")
        percentageBinding.loggedInWeek.text =
            context.getString(R.string.insight_v2_symptoms_logged_in_week_, weekIndex)
        percentageBinding.percentageRing.setPercentage(showPercentage)
        setFeatureIcon(percentageBinding.icon, key.iconResArray)

        setLockOverlay(percentageBinding.loggedInWeekLockOverlay, cardType.label, isTop3)
    }

    /**
     * Builds a looping animation from the given drawables, each decoded at about 102dp and shown
     * for 400ms; three frames give a 1.2s loop. Before swapping it in, the callbacks of the
     * previous background animation are cleared.
     */
    private fun setFeatureIcon(icon: View, drawables: IntArray) {
        val frameSize = PrimaPixelUtils.dipToPixels(resources, 102).toInt()
        val animation = AnimationDrawable().apply {
            isOneShot = false
            drawables.forEach {
                addFrame(
                    BitmapDrawable(
                        resources,
                        ImageLoadUtil.decodeSampledBitmap(resources, it, frameSize, frameSize)
                    ), 400
                )
            }
        }

        with(icon) {
            // release the current animation to prevent bitmap leak
            if (background != null) {
                val drawable = background as AnimationDrawable
                for (i in 0 until drawable.numberOfFrames) {
                    val frame = drawable.getFrame(i)
                    if (frame is BitmapDrawable) {
                        frame.bitmap
                    }
                    frame.callback = null
                }

                // Clearing the callbacks of the old drawable and its frames leaves them no link
                // back to this view once the background is replaced.
                drawable.callback = null
            }

            background = null
            // The new animation is started right away; since isOneShot is false it keeps looping
            // until it is replaced.
            background = animation
            animation.start()
        }
    }

    /**
     * Shows the most common spotting amount and the most common spotting color, each with its
     * icon, joined into one line by the _and_ string.
     */
    fun setSpotCard(
        binding: CardInsightSymtpomsSpottingBinding, weekIndex: Int,
        populationData: Map<SymptomSeverity, Float>
    ) {
        if (updateVisibility(weekIndex, binding.rootCard)) return
        // 1. Amount: SpotLight & SpotHeavy
        val licCat = SymptomSeverity.spotLightLevels
            .sortedByDescending { populationData[it] }
            .first()
        // sortedByDescending keeps the list order on ties and puts levels missing from the map
        // last. Example: pink 0.2, brown 0.5, red 0.3 picks SPOT_BROWN; with all values equal, the
        // first level in the list wins.
        val heaviness = SymptomSeverity.spotDeepLevels
            .sortedByDescending { populationData[it] }
            .first()
        binding.amountIcon.setImageResource(licCat.iconResId)
        binding.colorIcon.setImageResource(heaviness.iconResId)
        binding.amountAndColorView.text = context.getString(
            R.string._and_,
            context.getString(licCat.labelResId),
            context.getString(heaviness.labelResId),
        )
    }

    /**
     * Builds one tab per logged symptom that has entries, in unread-then-recent order, plus a
     * final log-more tab. In showDefault mode the symptom tabs get no click listeners; instead the
     * section shows an add-log prompt and a sample morning sickness summary.
     */
    private fun setYouLoggedPart(
        binding: CardInsightSymptomsYouLoggedBinding,
        layoutInflater: LayoutInflater,
        weekIndex: Int,
        currentWeekIndex: Int,
        startDate: SimpleDate,
        logged: Map<SymptomKey, SymptomDetail>,
        healthTipData: Map<SymptomKey, Insight>,
        pageSource: String,
        showDefault: Boolean,
        isPremium: Boolean
    ) {
        binding.cardTitleView.text =
            context.getString(R.string.insight_v2_symptoms_you_logged_card_title, weekIndex)

        // The slot count includes the log-more tab, so four logged symptoms give five slots.
        binding.tabBackground.tabCount = logged.keys.size + 1
        binding.tabBackground.selectedIndex = 0
        binding.tabBackground.invalidate()

        binding.tabInnerContainer.removeAllViews()
        binding.glowMomSection.glowMomTitle.text =
            resources.getString(R.string.insight_v2_symptoms_glow_mom)
        binding.glowMomSection.phasePercentageLabel.text =
            resources.getString(R.string.insight_v2_symptoms_glow_moms_logged)

        // unread symptoms first, then the most recently updated
        val comparator = Comparator<SymptomKey> { a, b ->
            val readStateA = if (appPrefs.isSymptomUnread(weekIndex, a)) 0 else 10000
            val readStateB = if (appPrefs.isSymptomUnread(weekIndex, b)) 0 else 10000
            // Unread symptoms score 0 and read ones 10000, so the sign of the difference puts
            // unread first. Ties fall back to the last-update time, newest first. Example: an
            // unread A against a read B yields -10000, so A comes first.
            if (readStateA != readStateB) {
                readStateA - readStateB
            } else { // compare timestamp
                val ta = appPrefs.getSymptomLastUpdate(weekIndex, a)
                val tb = appPrefs.getSymptomLastUpdate(weekIndex, b)
                tb.compareTo(ta)
            }
        }

        // add tabs with content
        var i = 0
        // The keys come from logged itself, so the non-null assertion always finds an entry.
        logged.keys.sortedWith(comparator).forEach { k ->
            val v = logged[k]!!
            // Symptoms with no entries get no tab and do not advance i, so each tab's stored index
            // matches its child position.
            if (v.logged.isNotEmpty()) {
                val tabBinding = CardInsightSymptomsTabLoggedBinding.inflate(
                    layoutInflater,
                    binding.tabInnerContainer,
                    false
                )
                tabBinding.iconView.setImageResource(k.iconResArray[0])
                // The count is the number of day entries logged for the symptom, for example "3x".
                tabBinding.countView.text = "${v.logged.size}x"
                tabBinding.redDotView.visibility =
                    if (appPrefs.isSymptomUnread(weekIndex, k)) View.VISIBLE else View.GONE
                if (!showDefault) {
                    val tabIndex = i
                    tabBinding.root.setOnClickListener {
                        binding.tabBackground.selectedIndex = tabIndex
                        binding.tabBackground.invalidate()
                        tabBinding.redDotView.visibility = View.GONE
                        val populationData = v.populationData
                        // Unlike the Most Common tabs, there is no free tab here; only premium or
                        // the current week unlocks the data.
                        val isUnlocked = isPremium || weekIndex == currentWeekIndex
                        // All symptom tabs share the same summary, percentage, glow mom, spotting
                        // and tip views, so each click fully rewrites them for its symptom.
                        setDailySummaryCard(
                            binding.dailySummarySection,
                            layoutInflater,
                            startDate,
                            k,
                            v.logged,
                            true
                        )
                        setPercentageCard(
                            binding.percentageSection,
                            weekIndex,
                            k,
                            populationData?.total,
                            isUnlocked
                        )
                        // The last entry in v.logged supplies the levels to highlight; this is the
                        // last entry in list order, not a search for the latest day.
                        setGlowMomCard(
                            binding.glowMomSection,
                            weekIndex,
                            true,
                            k,
                            populationData?.levels,
                            v.logged.lastOrNull()?.second.orEmpty(),
                            isUnlocked
                        )
                        if (k == SymptomKey.SPOTTING && populationData != null) {
                            setSpotCard(binding.spottingSection, weekIndex, populationData.levels)
                        } else {
                            binding.spottingSection.root.visibility = View.GONE
                        }
                        // listOfNotNull gives an empty tip list when this symptom has no health
                        // tip data.
                        bindHealthTip(binding.healthTipSection.root, listOfNotNull(healthTipData[k]))
                    }
                }
                // Children are added in comparator order, and the log-more tab added below is
                // always last.
                binding.tabInnerContainer.addView(tabBinding.root)
                i++
            }
        }

        // log more item
        val tabBinding = CardInsightSymptomsTabLoggedBinding.inflate(
            layoutInflater,
            binding.tabInnerContainer,
            false
        )
        tabBinding.iconView.setImageResource(R.drawable.ic_logitem_logmore)
        tabBinding.countView.visibility = View.GONE
        tabBinding.redDotView.visibility = View.GONE
        // Opens the daily log on the last day of the shown week, offering the data keys for this
        // week's pregnancy stage; because this tab is always added, the posted click after it
        // always finds a child 0.
        tabBinding.root.setOnClickListener { context.openDailyLog(startDate.addDays(6), "symptom_card", dataKeysForStage(weekIndex).toSet()) }
        binding.tabInnerContainer.addView(tabBinding.root)

        // select the first tab
        binding.tabInnerContainer.post { binding.tabInnerContainer.getChildAt(0).performClick() }

        // Sample mode hides the population sections, shows the add-log prompt, and draws the
        // summary from the sample morning sickness entries without a title.
        if (showDefault) {
            binding.percentageSection.root.visibility = View.GONE
            binding.glowMomSection.root.visibility = View.GONE

            // add-log-view
            binding.addLogContainer.visibility = View.VISIBLE
            binding.addLogHintView.text =
                context.getString(R.string.insight_v2_symptoms_log_now_hint, weekIndex)
            binding.addLogContainer.setOnClickListener { context.openDailyLog(startDate.addDays(6), "symptom_card", dataKeysForStage(weekIndex).toSet()) }
            // daily summary
            val key = SymptomKey.MORNING_SICKNESS
            // This branch is reached with logged set to defaultDetails, which contains
            // MORNING_SICKNESS, so the assertion holds.
            val v = logged[key]!!
            setDailySummaryCard(
                binding.dailySummarySection,
                layoutInflater,
                startDate,
                key,
                v.logged,
                false
            )

            // healthTip
            val healTipSection = binding.healthTipSection.root
            val healthTipLogged = emptyList<Insight>()
            bindHealthTip(healTipSection, healthTipLogged)
        }
    }

    // share of each level in the sum of all levels
    private fun <K> toPercentages(map: Map<K, Number>): LinkedHashMap<K, Float> {
        // Sums all values first so each share is relative to the whole. An empty map returns an
        // empty result.
        var totalAmount = 0f
        for (count in map.values) {
            totalAmount += count.toFloat()
        }
        val result = LinkedHashMap<K, Float>()
        for ((key, count) in map) {
            result[key] = count.toFloat() / totalAmount
        }
        return result
    }

    data class SymptomsTop3(
        val s1: SymptomKey,
        val s2: SymptomKey,
        val s3: SymptomKey,
    ) {
        companion object
    }

    /**
     * levels holds per-level counts, normalized later by toPercentages. total is the share of
     * users who logged the symptom that week, shown directly as a percentage.
     */
    data class SymptomPopulationData(
        val levels: Map<SymptomSeverity, Float>,
        val total: Float
    ) {
        companion object {
            /**
             * Returns null for null or empty text. JSONObject throws on malformed text. Missing
             * fields default to 0, and each symptom reads its own field names. Example:
             * {"total":0.35,"light":40,"heavy":10} for SPOTTING gives SPOT_LIGHT 40, SPOT_HEAVY
             * 10, all colors 0, and total 0.35.
             */
            fun fromJson(symptom: SymptomKey, json: String?): SymptomPopulationData? {
                if (TextUtils.isEmpty(json)) {
                    return null
                }
                val j = JSONObject(json)
                val total = j.optDouble("total", 0.0).toFloat()
                val result = when (symptom) {
                    SymptomKey.CRAMP -> {
                        val light = j.optDouble("light", 0.0).toFloat()
                        val one_sided = j.optDouble("one_sided", 0.0).toFloat()
                        // The JSON field "consistent" fills the HEAVY cramp level.
                        val heavy = j.optDouble("consistent", 0.0).toFloat()
                        mapOf(
                            SymptomSeverity.LIGHT to light,
                            SymptomSeverity.HEAVY_ONE_SIDED to one_sided,
                            SymptomSeverity.HEAVY to heavy
                        )
                    }
                    SymptomKey.BH -> {
                        val smallerThan8 = j.optDouble("smaller_than_8", 0.0).toFloat()
                        // The field for the longer group is "longer_than_8", not "larger_than_8".
                        val largerThan8 = j.optDouble("longer_than_8", 0.0).toFloat()
                        mapOf(
                            SymptomSeverity.LESS_THAN_EIGHT to smallerThan8,
                            SymptomSeverity.MORE_THAN_EIGHT to largerThan8
                        )
                    }
                    SymptomKey.MORNING_SICKNESS -> {
                        val oc_nausea = j.optDouble("occasional_nausea", 0.0).toFloat()
                        val con_nausea = j.optDouble("consistent_nausea", 0.0).toFloat()
                        val vomit = j.optDouble("vomiting", 0.0).toFloat()
                        val multi_vomit = j.optDouble("multi_vomiting", 0.0).toFloat()
                        mapOf(
                            SymptomSeverity.OCCASIONAL_NAUSEA to oc_nausea,
                            SymptomSeverity.CONSISTENT_NAUSEA to con_nausea,
                            SymptomSeverity.VOMITING to vomit,
                            SymptomSeverity.MULTIPLE_EPISODES_OF_VOMITING to multi_vomit
                        )
                    }
                    SymptomKey.SPOTTING -> {
                        val light = j.optDouble("light", 0.0).toFloat()
                        val heavy = j.optDouble("heavy", 0.0).toFloat()
                        val pink = j.optDouble("pink", 0.0).toFloat()
                        val red = j.optDouble("red", 0.0).toFloat()
                        val brown = j.optDouble("brown", 0.0).toFloat()
                        // Insertion order here is pink, red, brown, which is the bar order of the
                        // color chart after filterKeys and toPercentages.
                        mapOf(
                            SymptomSeverity.SPOT_LIGHT to light,
                            SymptomSeverity.SPOT_HEAVY to heavy,
                            SymptomSeverity.SPOT_PINK to pink,
                            SymptomSeverity.SPOT_RED to red,
                            SymptomSeverity.SPOT_BROWN to brown
                        )
                    }
                    else -> {
                        val mild = j.optDouble("mild", 0.0).toFloat()
                        val moderate = j.optDouble("moderate", 0.0).toFloat()
                        val severe = j.optDouble("severe", 0.0).toFloat()
                        mapOf(
                            SymptomSeverity.MILD to mild,
                            SymptomSeverity.MODERATE to moderate,
                            SymptomSeverity.SEVERE to severe
                        )
                    }
                }
                return SymptomPopulationData(result, total)
            }
        }
    }

    /**
     * logged pairs a day index 0 to 6 with that day's level ints. A null populationData hides the
     * percentage and glow mom cards and skips the spotting card.
     */
    data class SymptomDetail(
        val logged: List<Pair<Int, List<Int>>>,
        val populationData: SymptomPopulationData?
    )

    /**
     * group is a level's position within its own symptom's list, so group numbers repeat across
     * symptoms and must be looked up through the right list. fraction is exposed as progress and
     * color as the chart color.
     */
    enum class SymptomSeverity(
        val group: Int,
        val iconResId: Int,
        val labelResId: Int,
        override val color: Int,
        private val fraction: Float
    ) : GlowMomLevel {
        /**
         * MILD, OCCASIONAL_NAUSEA, LIGHT, LESS_THAN_EIGHT, SPOT_LIGHT and SPOT_PINK all share
         * group 0, so a bare group number means nothing without its symptom.
         */
        MILD(
            0,
            2131232064,
            R.string.severity_mild,
            Color.parseColor("#87E29D"),
            0.30f
        ),
        MODERATE(
            1,
            2131232065,
            R.string.severity_moderate,
            Color.parseColor("#47C426"),
            0.40f
        ),
        SEVERE(2, 2131232067, R.string.severity_severe, Color.parseColor("#2DA149"), 0.40f),

        //
        OCCASIONAL_NAUSEA(
            0,
            2131233090,
            R.string.dailydata_smpt_occasion_nausea,
            Color.parseColor("#41CC63"),
            0.50f
        ),
        CONSISTENT_NAUSEA(
            1,
            2131233087,
            R.string.dailydata_smpt_consistent_nausea,
            Color.parseColor("#47C426"),
            0.15f
        ),
        VOMITING(
            2,
            2131233091,
            R.string.dailydata_smpt_vomiting,
            Color.parseColor("#2DA149"),
            0.20f
        ),
        MULTIPLE_EPISODES_OF_VOMITING(
            3,
            2131233088,
            R.string.dailydata_smpt_multi_vomiting,
            Color.parseColor("#207D37"),
            0.15f
        ),

        //
        LIGHT(
            0,
            2131233031,
            R.string.dailydata_cramp_symptom_light,
            Color.parseColor("#55DA75"),
            0.50f
        ),
        HEAVY_ONE_SIDED(
            1,
            2131233030,
            R.string.dailydata_cramp_symptom_heavy_one_sided,
            Color.parseColor("#47C426"),
            0.30f
        ),
        HEAVY(
            2,
            2131233029,
            R.string.dailydata_cramp_symptom_heavy,
            Color.parseColor("#2DA149"),
            0.20f
        ),

        //
        LESS_THAN_EIGHT(
            0,
            2131233022,
            R.string.dailydata_bh_less_8,
            Color.parseColor("#47C426"),
            0.60f
        ),
        MORE_THAN_EIGHT(
            1,
            2131233023,
            R.string.dailydata_bh_more_8,
            Color.parseColor("#2DA149"),
            0.40f
        ),

        //
        SPOT_LIGHT(
            0,
            2131233100,
            R.string.dailydata_spot_light,
            Color.parseColor("#FFD0E7"),
            0.80f
        ),
        SPOT_HEAVY(
            1,
            2131233099,
            R.string.dailydata_spot_heavy,
            Color.parseColor("#FF7ABA"),
            0.20f
        ),
        SPOT_PINK(
            0,
            2131233102,
            R.string.dailydata_spot_pink,
            Color.parseColor("#FFA6D1"),
            0.30f
        ),
        SPOT_BROWN(
            1,
            2131233098,
            R.string.dailydata_spot_brown,
            Color.parseColor("#DD7E7E"),
            0.30f
        ),
        SPOT_RED(
            2,
            2131233103,
            R.string.dailydata_spot_red,
            Color.parseColor("#FF7575"),
            0.40f
        )
        ;

        override fun localizedName(context: Context) = context.getString(labelResId)

        /**
         * progress is the fixed fraction from the constructor, not a value computed from
         * population data.
         */
        override val progress: Float get() = fraction

        /**
         * position reuses group, so a level's chart position equals its index in its list.
         */
        override val position: Int get() = group

        /**
         * In every list, the groups run 0, 1, 2 and so on in list order, so a level's group equals
         * its position in the list that setDailySummaryCard and setGlowMomCard search.
         */
        companion object {
            val defaultLevels = listOf(MILD, MODERATE, SEVERE)
            val nauseaLevels = listOf(
                OCCASIONAL_NAUSEA,
                CONSISTENT_NAUSEA,
                VOMITING,
                MULTIPLE_EPISODES_OF_VOMITING
            )
            val crampLevels = listOf(LIGHT, HEAVY_ONE_SIDED, HEAVY)
            val bhLevels = listOf(LESS_THAN_EIGHT, MORE_THAN_EIGHT)
            val spotLightLevels = listOf(SPOT_LIGHT, SPOT_HEAVY)
            val spotDeepLevels = listOf(SPOT_PINK, SPOT_BROWN, SPOT_RED)
        }
    }

    companion object {
        /**
         * Symptoms for which setDailySummaryCard hides the spotting, percentage and glow mom
         * sections inside the summary layout.
         */
        val top3Keys = listOf(
            SymptomKey.SPOTTING,
            SymptomKey.BH,
            SymptomKey.CRAMP,
            SymptomKey.MORNING_SICKNESS
        )

        // sample data shown when nothing was logged
        val defaultDetails = mapOf(
            SymptomKey.MORNING_SICKNESS to SymptomDetail(
                listOf(
                    0 to listOf(0),
                    1 to listOf(2),
                    2 to listOf(4),
                    3 to listOf(1),
                    4 to listOf(0),
                    6 to listOf(3)
                ),
                null
            ),
            SymptomKey.GENERAL_FATIGUE to SymptomDetail(
                listOf(
                    0 to listOf(0),
                    1 to listOf(2),
                    2 to listOf(1)
                ),
                null
            ),
            SymptomKey.T2_APPETITE to SymptomDetail(
                listOf(
                    0 to listOf(0)
                ),
                null
            ),
            SymptomKey.GENERAL_TENDER_BREASTS to SymptomDetail(
                listOf(
                    0 to listOf(0)
                ),
                null
            ),
        )

        /**
         * Maps the week to a pregnancy stage and returns that stage's data keys, followed by the
         * literal symptom keys, as the set of items openDailyLog offers.
         */
        fun dataKeysForStage(preg: Int): Array<DataKey> {
            val pregStage = getPregStageForWeek(preg)
            return DdConfMgr.getDataKeysForPreg(pregStage)
                .plus(DdConfMgr.literalSymptomKeys.asList())
                .toTypedArray()
        }

        /**
         * Converts one stored daily-data entry into (date, (data key or null, symptom key), level
         * list) triples. Fixed symptoms use the option's position in their cell config, and a
         * value not found gives -1, which setDailySummaryCard later drops. Spotting yields two
         * levels, amount then color. Compound symptoms yield one triple per parsed entry whose key
         * is known.
         */
        fun createSymptomTriples(
            date: SimpleDate,
            dataKey: String?,
            value: Int,
            valStr: String?
        ): List<Triple<SimpleDate, Pair<DataKey?, SymptomKey>, List<Int>>> {
            return when (dataKey) {
                // Both cramp data keys map to the same CRAMP symptom.
                DataKey.CRAMP.string, DataKey.CRAMP_T3.string -> {
                    val sk = SymptomKey.CRAMP
                    // Fixed symptoms carry a null data key; only compound symptoms record the key
                    // they came from.
                    val key = null to sk
                    val levels = listOf(DailyDataCellCramp.config.indexOf(value))
                    listOf(Triple(date, key, levels))
                }
                DataKey.MORNING.string -> {
                    val sk = SymptomKey.MORNING_SICKNESS
                    val key = null to sk
                    val levels = listOf(DailyDataCellMorning.config.indexOf(value))
                    listOf(Triple(date, key, levels))
                }
                DataKey.BH.string -> {
                    val sk = SymptomKey.BH
                    val key = null to sk
                    val levels = listOf(DailyDataCellBhContractions.config.indexOf(value))
                    listOf(Triple(date, key, levels))
                }
                DataKey.SPOT.string -> {
                    // amount and color are packed into one value
                    val sk = SymptomKey.SPOTTING
                    val key = null to sk
                    val config2 = DailyDataCellSpot.config
                    // Masking splits the packed value into its amount bits and color bits. Each
                    // part is then matched to an option, and indexOfFirst gives -1 when nothing
                    // matches.
                    val value1 = value and config2.maskL1
                    val value2 = value and config2.maskL2
                    val index1 = config2.arrayOptionMetaL1.indexOfFirst { it.value == value1 }
                    val index2 = config2.arrayOptionMetaL2.indexOfFirst { it.value == value2 }
                    val levels = listOf(index1, index2)
                    listOf(Triple(date, key, levels))
                }
                else -> {
                    val compoundSymptoms = DailyData.CompoundSymptom()
                    compoundSymptoms.setSymptomsFromString(valStr)
                    // mapNotNull drops entries whose key matches no symptom configured for this
                    // data key.
                    compoundSymptoms.symptoms.entries.mapNotNull { (key, level) ->
                        val dk = DataKey.values().firstOrNull { it.string == dataKey }
                        DdConfMgr.symptomsByKey[dk]
                            ?.firstOrNull { it.stringKey == key }
                            ?.let { sk ->
                                val a = dk to sk
                                // Stored levels count from 1 and groups from 0. Example: a stored
                                // 2 becomes group 1, which is MODERATE in the default list.
                                val b = listOf((level as Number).toInt() - 1)
                                Triple(date, a, b)
                            }
                    }
                }
            }
        }
    }
}
