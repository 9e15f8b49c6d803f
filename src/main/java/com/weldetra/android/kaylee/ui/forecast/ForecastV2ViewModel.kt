/*
 * Builds the ordered list of forecast screen cards from the premium status and the shared forecast
 * result. The first init block injects managers and reads the week of pregnancy and trimester
 * once. The second init block wires two sources into `cards`: a premium change rebuilds every
 * card, while a forecast change rebuilds only the forecast cards, and only after the first premium
 * build. Each rebuild starts from the cards already posted, keyed by type. It replaces each type
 * whose builder returns a card, removes each type whose builder returns null, and posts the result
 * sorted by card type ordinal. The view model is registered on the Train bus for its whole
 * lifetime to receive daily log events.
 */
package com.weldetra.android.kaylee.ui.forecast

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.kaylee.event.daily.DailyLogDone
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.DailyPrefs
import com.weldetra.android.kaylee.ui.chart.RadarView
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.forecast.card.BabyPromotionCard
import com.weldetra.android.kaylee.ui.forecast.card.FooterCard
import com.weldetra.android.kaylee.ui.forecast.card.FooterSpaceCard
import com.weldetra.android.kaylee.ui.forecast.card.ThisWeekCard
import com.weldetra.android.kaylee.ui.forecast.card.UpcomingCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager.ForecastResult
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.weldetra.android.nurture.R

class ForecastV2ViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * This lateinit field and the two below are read in init right after Injection.inject; if any
     * is still unset there, the access throws UninitializedPropertyAccessException.
     */
    lateinit var userManager: UserManager

    lateinit var pregnancyStatusManager: PregnancyStatusManager

    lateinit var dailyPrefs: DailyPrefs

    private val app: Application

    private val resources: Resources

    val premiumLiveData = PremiumManager.getPremiumLiveData()

    /**
     * Points at the shared ForecastManager.resultLiveData, so any update to that object reaches
     * this view model.
     */
    val forecastResultLiveData: MutableLiveData<ForecastResult>

    /**
     * Computed once at construction from today's date and never advanced afterwards. The card
     * builders hide the forecast cards after week 42 and show the baby card only after week 38.
     */
    val weekOfPregnancy: Int
    /**
     * Read from the AppPrefs key currentTrimester, or -1 when unset, and passed on to the
     * ForecastManager list builders.
     */
    val currentTrimester: Int

    val isMinor: Boolean

    /**
     * Builders for cards that need both premium status and a forecast result; each returns null to
     * drop its card. Map order only sets build order; display order comes from the ordinal sort.
     */
    val forecastCardFunctions: Map<CardType, (Boolean?, ForecastResult?) -> BaseCard?> = mapOf(
        CardType.THIS_WEEK to ::createThisWeekCard,
        CardType.UPCOMING to ::createUpcomingData,
    )

    /**
     * Builders that depend only on premium status, so they rerun on premium changes but not on
     * forecast updates.
     */
    val otherCardFunctions: Map<CardType, (Boolean?) -> BaseCard?> = mapOf(
        CardType.BABY_PROMOTION to ::createBabyPromotionCard,
        CardType.FOOTER to ::createFooterCard,
        CardType.FOOTER_SPACE to ::createFooterSpaceCard
    )

    init {
        // Must come first, because the lines below read pregnancyStatusManager and userManager.
        Injection.inject(app, this)
        this.app = app
        resources = app.resources
        this.forecastResultLiveData = ForecastManager.resultLiveData

        val appPrefs: BasePrefs = AppPrefs(app)
        val currentDay = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now())
        weekOfPregnancy = currentDay.weeks
        currentTrimester = appPrefs.getInt2("currentTrimester", -1)
        // Without a user the account counts as major.
        isMinor = !(userManager.user?.isMajor ?: true)

        // Paired with unregister in onCleared.
        Train.getInstance().register(this)
    }

    /**
     * Fills the resource's placeholder with the partner's first name for a minor who has a
     * partner, and with "You" in every other case.
     */
    private fun getPartnerString(stringRes: Int): String {
        val partnerName = if (isMinor) {
            if (userManager.partner != null) userManager.partner!!.firstName else "You"
        } else {
            "You"
        }
        return app.resources.getString(stringRes, partnerName)
    }

    /**
     * Property initializers and init blocks run in text order, so this must stay above the init
     * block that adds sources to it.
     */
    val cards: ForecastCardsLiveData = ForecastCardsLiveData()

    init {
        // A premium change triggers a full rebuild on Dispatchers.Default, and the first such
        // build sets initialized.
        cards.addSource(premiumLiveData) { isPremium ->
            viewModelScope.launch(Dispatchers.Default) {
                // Reads the forecast at launch time, so this build uses the newest result rather
                // than the older lastResult.
                val lastResultFromAnotherThread =
                    forecastResultLiveData.value
                cards.lastResult =
                    lastResultFromAnotherThread

                // Starts from the list already posted, so card types not rebuilt here keep their
                // instance. Example: posted [THIS_WEEK, FOOTER]; if the UPCOMING builder returns a
                // card and the FOOTER builder returns null, the map becomes THIS_WEEK, UPCOMING.
                val currentMap = cards.value?.associateByTo(LinkedHashMap(), BaseCard::type) ?: LinkedHashMap()
                val forecastResult = cards.lastResult

                withContext(Dispatchers.Default) {
                    forecastCardFunctions.forEach { (cardType, function) ->
                        val card = function.invoke(isPremium, forecastResult)
                        if (card == null) {
                            currentMap.remove(cardType)
                        } else {
                            currentMap[cardType] = card
                        }
                    }
                }

                withContext(Dispatchers.Default) {
                    otherCardFunctions.forEach { (cardType, function) ->
                        val card = function.invoke(isPremium)
                        if (card == null) {
                            currentMap.remove(cardType)
                        } else {
                            currentMap[cardType] = card
                        }
                    }
                }

                // Display order is the CardType ordinal, independent of map insertion order.
                val sortedList = currentMap.values.toList().sortedBy { it.type.ordinal }
                // postValue because this runs off the main thread; only the last value posted
                // before delivery reaches observers.
                cards.postValue(sortedList)

                // Set after posting, so forecast updates arriving before the first premium build
                // are skipped by the second source; that build reads the newest forecast anyway.
                cards.initialized = true
            }
        }

        // Rebuilds only when the first build is done and the new result differs, by equals, from
        // lastResult.
        cards.addSource(forecastResultLiveData) { forecastResultFromOtherThread ->
            if (cards.initialized && forecastResultFromOtherThread != cards.lastResult) {
                // Set before launching, so a repeated emission of the same result fails the check
                // above.
                cards.lastResult = forecastResultFromOtherThread
                viewModelScope.launch(Dispatchers.Default) {
                    // If premium status is null here, both forecast builders return null and their
                    // cards are removed.
                    val isPremiumFromAnotherThread = premiumLiveData.value
                    val currentMap = cards.value?.associateByTo(LinkedHashMap(), BaseCard::type) ?: LinkedHashMap()
                    val forecastResult = cards.lastResult
                    withContext(Dispatchers.Default) {
                        forecastCardFunctions.forEach { (cardType, function) ->
                            val card = function.invoke(isPremiumFromAnotherThread, forecastResult)
                            if (card == null) {
                                currentMap.remove(cardType)
                            } else {
                                currentMap[cardType] = card
                            }
                        }
                    }

                    val sortedList = currentMap.values.toList().sortedBy { it.type.ordinal }
                    cards.postValue(sortedList)
                }
            }
        }
    }

    /**
     * Stops bus delivery to the cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
    }

    fun onEvent(evt: DailyLogDone) {
        val goalId = evt.goalCount
        val question = evt.doneCount
        // A goalCount of -1 records doneCount through recordDailyLogNo.
        if (goalId == -1) {
            dailyPrefs.recordDailyLogNo(question)
        } else {
            val group = question / 100
            DdConfMgr.dataKeys[group - 1].also {
                if (it.usesCompoundSymptom()) {
                    val data = DailyData.CompoundSymptom()
                    data.symptoms[(1 shl question % 100).toString()] = goalId
                    data.intCheck = if (data.loggedCount > 0) {
                        2
                    } else {
                        0
                    }
                }
            }
        }
    }

    /**
     * Returns null while premium status or the forecast is unknown, after week 42, or when the
     * next-7-days list is empty; otherwise it builds one item per list entry.
     */
    private fun createThisWeekCard(isPremium: Boolean?, forecastResult: ForecastResult?)
            : ThisWeekCard? {
        if (isPremium == null || forecastResult == null || weekOfPregnancy > 42) return null

        val dataList = forecastResult.getNext7DaysList(app.resources, currentTrimester)
        if (dataList.isEmpty()) return null

        // Minors get an empty string in the title placeholder; everyone else gets "Your".
        val title = resources.getString(
            R.string.this_week_title,
            if (isMinor) "" else "Your"
        )

        // Two fraction digits: a possibility of 0.1234 formats as 12.34% in an English locale.
        val percentFormat = NumberFormat.getPercentInstance().apply {
            minimumFractionDigits = 2
        }
        val items = ArrayList<ThisWeekCard.ThisWeekItemData>(dataList.size)
        dataList.forEach { data ->
            val name = data.getSymptomName(resources)
            // Lowercases the symptom name and strips spaces, ampersands and hyphens, so "Back
            // Pain" becomes "backpain", which then fills the icon_name format.
            val icon = name.lowercase(Locale.ROOT)
                .replace(" ", "")
                .replace("&", "")
                .replace("-", "")
                .let { compactName ->
                    val id = app.resources.getString(R.string.icon_name, compactName, 2)
                    id
                }
            // Level is 1-based, so level 1 maps to the first Level constant; 0 or a value above
            // the constant count throws.
            val level = ThisWeekCard.Level.values()[(data.level - 1)]
            val date = data.date
            val possibility = percentFormat.format(data.possibility)

            items.add(ThisWeekCard.ThisWeekItemData(date, icon, name, level, possibility))
        }

        val isFromCrowd = forecastResult.next7DaysFromCrowd

        val data = ThisWeekCard.ThisWeekData(title, items, isFromCrowd, isPremium)
        return ThisWeekCard(data)
    }

    /**
     * Returns null under the same premium, forecast and week conditions as the this-week card, or
     * when both the radar list and the cycle list are empty.
     */
    private fun createUpcomingData(isPremium: Boolean?, forecastResult: ForecastResult?)
            : UpcomingCard? {
        if (isPremium == null || forecastResult == null || weekOfPregnancy > 42) return null

        val upcomingRadar = forecastResult.upcomingRadar
        val upcomingRadarSort =
            ForecastManager.sortByProximity(upcomingRadar, currentTrimester, resources).take(8)
        val upcomingCycles = forecastResult.getPossibilityAlongList(resources, currentTrimester)

        if (upcomingRadarSort.isEmpty() && upcomingCycles.isEmpty()) return null

        val radarItems = ArrayList<RadarView.SumData>(upcomingRadarSort.size)
        upcomingRadarSort.forEach { data ->
            val name = data.getSymptomName(app.resources)
            radarItems.add(RadarView.SumData(name, data.possibility.toFloat()))
        }

        val chartItems = ArrayList<com.weldetra.android.kaylee.ui.chart.ChartData>(upcomingCycles.size)
        upcomingCycles.forEach { cycleData ->
            val symptomName = cycleData[0].getSymptomName(app.resources)

            val values = ArrayList<Float>(cycleData.size)
            cycleData.forEach { data ->
                values.add(data.possibility.toFloat())
            }

            val highlights = ArrayList<Boolean>(cycleData.size)
            // One flag per value, true for entries of level 3.
            cycleData.forEach { data ->
                highlights.add(data.level == 3)
            }

            chartItems.add(
                com.weldetra.android.kaylee.ui.chart.ChartData(
                    symptomName,
                    values,
                    highlights
                )
            )
        }

        val string = chartItems.joinToString(separator = ";") {
            "(${it.label}, ${it.values})"
        }
        Timber.d("chart info: $string")

        // Marked as crowd data if either the radar part or the cycle part came from the crowd.
        val isFromCrowd =
            forecastResult.upcomingRadarFromCrowd || forecastResult.possibilityAlongCyclesFromCrowd

        val upcomingData = UpcomingCard.UpcomingData(
            getPartnerString(R.string.what_you_may_experience),
            radarItems,
            getPartnerString(R.string.when_you_may_experience),
            chartItems,
            isFromCrowd,
            isPremium
        )
        return UpcomingCard(upcomingData)
    }

    private fun createBabyPromotionCard(isPremium: Boolean?): BabyPromotionCard? {
        // Requires known premium status and a week above 38; the title and content differ for
        // premium and free users.
        if (isPremium == null || weekOfPregnancy <= 38) return null

        val isInstalled = IntentUtils.isBabyAppInstalled(app)
        // The button text depends on whether the baby app is installed.
        val actionId = if (isInstalled) R.string.open_baby else R.string.download_baby

        val data = if (isPremium) {
            BabyPromotionCard.BabyPromotionData(
                resources.getString(R.string.baby_promotion_title_for_premium),
                resources.getString(R.string.baby_promotion_content_for_premium),
                resources.getString(actionId), isInstalled
            )
        } else {
            BabyPromotionCard.BabyPromotionData(
                resources.getString(R.string.baby_promotion_title_for_free),
                resources.getString(R.string.baby_promotion_content_for_free),
                resources.getString(actionId), isInstalled
            )
        }

        return BabyPromotionCard(data)
    }

    /**
     * The footer appears for both premium and free users once premium status is known.
     */
    private fun createFooterCard(isPremium: Boolean?) = isPremium?.let { FooterCard() }

    /**
     * The spacer appears only for free users: null gives null, true gives null, and false gives a
     * FooterSpaceCard.
     */
    private fun createFooterSpaceCard(isPremium: Boolean?) =
        isPremium?.takeIf { !it }?.let { FooterSpaceCard() }
}
