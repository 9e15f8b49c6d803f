/*
 * Builds the forecast screen's card list and collects the daily answers given on those cards.
 * Changes to premium status or to the forecast result each start a background rebuild. The rebuild
 * keys the current cards by type, reruns every card function to add, replace or drop entries, and
 * passes the map to the aggregate function picked by cardSetIndex, which posts the ordered list to
 * cards. DailyLogDone events arrive through Train between register in init and unregister in
 * onCleared, and are staged in dailyDataChangeManager until saveDailyDataIfNeed writes them.
 * Injection has to run before the property initializers that read injected managers.
 */
package com.weldetra.android.kaylee.ui.forecast

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.daily.DailyLogDone
import com.weldetra.android.kaylee.model.ArticleManager
import com.weldetra.android.kaylee.model.DailyData
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.DailyPrefs
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import com.weldetra.android.nurture.R

class ForecastViewModel(val app: Application) : AndroidViewModel(app) {
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var pregnancyStatusManager: PregnancyStatusManager
  @Inject lateinit var babyInfoManager: BabyInfoManager
  @Inject lateinit var dbModel: DbModel
  @Inject lateinit var dailyPrefs: DailyPrefs
  @Inject lateinit var articleManager: ArticleManager
  /**
   * Every use goes through a safe call, so while this is null no answers are staged, and saving
   * works on an empty map.
   */
  @Inject @JvmField var dailyDataChangeManager: DailyDataChangeManager? = null
  val pendingLogs = mutableSetOf<Any>()
  val resources = app.resources
  val premium = PremiumManager.getPremiumLiveData()
  val forecastResult = ForecastManager.resultLiveData
  val cards = CardsLiveData()

  /**
   * Kotlin runs initializers and init blocks in declaration order, so this has to stay above the
   * properties below that read lateinit managers.
   */
  init {
    Injection.inject(app, this)
  }

  val appPrefs = AppPrefs(app)
  val weekOfPregnancy = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now()).weeks
  val currentTrimester = appPrefs.getInt("currentTrimester", -1)
  /**
   * With no user this is false, because a missing user counts as major.
   */
  val isMinor: Boolean = !(userManager.user?.isMajor() ?: true)

  val shouldShowHint: Boolean
  val cardSetIndex: Int
  val isPremiumRequired: LiveData<Boolean>
  val forecastCardFunctions: Map<CardType, (Boolean?, Boolean?, ForecastManager.ForecastResult?) -> BaseCard?>
  val otherCardFunctions: Map<CardType, (Boolean?, Boolean?) -> BaseCard?>
  /**
   * cardSetIndex is an index into cycleWeights, so cycleWeights must have no more entries than
   * this list.
   */
  val aggregateCardOptions: List<(Boolean?, Boolean?, Map<CardType, BaseCard>) -> List<BaseCard>>
  /**
   * Resolved on the first rebuild and then kept for the life of this view model.
   */
  val aggregateCardFunc: Lazy<(Boolean?, Boolean?, Map<CardType, BaseCard>) -> List<BaseCard>>

  init {
    val daysSinceLinked = SimpleDate.now().daysBetween(
        SimpleDate.fromUnixSeconds(
            UserPref.getTimeCreated()
        )
    )
    // True only on the day the account was created, when zero days have passed.
    val isFreeDay = daysSinceLinked < 1
    // With the default weights (0, 1, 1), the size is 3 and the sum after the first entry is 2, so
    // the hint shows on the free day.
    shouldShowHint = isFreeDay && cycleWeights.size > 1 && cycleWeights.drop(1).sum() > 0
    Train.getInstance().register(this)

    // With no user the id is 0, and with the default weights that maps to index 1.
    val userId = userManager.user?.id?.toLong() ?: 0L
    var sum = 0
    // Picks a card set by spreading user ids over the weighted options
    cardSetIndex = when {
      // Buckets ids by remainder against cumulative weights: with weights (0, 1, 1) the total is
      // 2, id 7 gives 1, and the running sums 0, 1, 2 first exceed it at index 2. Even ids get
      // index 1, and an entry with weight 0 is never chosen.
      isFreeDay && cycleWeights.sum() > 0 -> {
        val userProb = userId % cycleWeights.sum()
        var i = 0
        loop@ for ((index, cycleWeight) in cycleWeights.withIndex()) {
          sum += cycleWeight
          if (userProb < sum) {
            i = index
            break@loop
          }
        }
        // Stays 0 only if the loop never breaks, for example when a negative id gives a negative
        // remainder that already passes at index 0.
        i
      }
      else -> 0
    }

    // False once the user is premium or the hint is shown.
    isPremiumRequired = premium.map { !(it || shouldShowHint) }
    forecastCardFunctions = mapOf(
        CardType.TODAY_TOPS to TodayTopsCardFunction(this),
        CardType.THIS_WEEK to ThisWeekCardFunction(this),
        CardType.UPCOMING to UpcomingCardFunction(this)
    )
    otherCardFunctions = mapOf(
        CardType.MORE_PRIVILEGES to MorePrivilegesCardFunction(this),
        CardType.PREGNANCY_PROGRESS to PregnancyProgressCardFunction(this),
        CardType.BABY_GROWTH to BabyGrowthCardFunction(this),
        CardType.BABY_PROMOTION to BabyPromotionCardFunction(this),
        CardType.FOOTER to FooterCardFunction(this),
        CardType.FOOTER_SPACE to FooterSpaceCardFunction(this))
    aggregateCardOptions = listOf(AggregateCardsRef(this), AggregateCards1Ref(this), AggregateCards2Ref(this))
    aggregateCardFunc = lazy { aggregateCardOptions[cardSetIndex] }
    // A premium change rebuilds using whatever forecast result is current at that moment.
    cards.addSource(premium) { isPremium ->
      viewModelScope.launch(Dispatchers.Default) {
        val shouldShowHint = this@ForecastViewModel.shouldShowHint
        cards.forecastResult = forecastResult.value
        // Starts from the cards already shown, so types that no function returns survive the
        // rebuild. If two cards share a type, the last one is kept.
        val previousResult = cards.value?.associateBy { it.type }?.toMutableMap() ?: mutableMapOf()
        refreshForecast(cards.forecastResult, isPremium, shouldShowHint, previousResult)
        refreshOthers(isPremium, shouldShowHint, previousResult)
        // Uses postValue because this runs on Dispatchers.Default rather than the main thread.
        cards.postValue(aggregateCardFunc.value(isPremium, shouldShowHint, previousResult))
        cards.isLoaded = true
      }
    }
    cards.addSource(forecastResult) { forecastResult ->
      viewModelScope.launch(Dispatchers.Default) {
        // May be null before premium has emitted, which is why the card functions take Boolean?.
        val isPremium = premium.value
        val shouldShowHint = this@ForecastViewModel.shouldShowHint
        cards.forecastResult = forecastResult
        val previousResult = cards.value?.associateBy { it.type }?.toMutableMap() ?: mutableMapOf()
        refreshForecast(cards.forecastResult, isPremium, shouldShowHint, previousResult)
        refreshOthers(isPremium, shouldShowHint, previousResult)
        cards.postValue(aggregateCardFunc.value(isPremium, shouldShowHint, previousResult))
        cards.isLoaded = true
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this)
  }


  /**
   * Mutates previousResult in place: a null from a function removes that card type, and anything
   * else replaces it.
   */
  suspend fun refreshForecast(
      forecastResult: ForecastManager.ForecastResult?,
      isPremium: Boolean?, shouldShowHint: Boolean,
      previousResult: MutableMap<CardType, BaseCard>) {
    withContext(Dispatchers.Default) {
      previousResult.run {
        forecastCardFunctions.forEach { t, u ->
          u(isPremium, shouldShowHint, forecastResult).let { if (it == null) remove(t) else put(t, it) }
        }
      }
    }
  }

  /**
   * Same update as refreshForecast, for cards that do not depend on the forecast result.
   */
  private suspend fun refreshOthers(
      isPremium: Boolean?, shouldShowHint: Boolean,
      previousResult: MutableMap<CardType, BaseCard>) {
    withContext(Dispatchers.Default) {
      previousResult.run {
        otherCardFunctions.forEach { t, u ->
          u(isPremium, shouldShowHint).let { if (it == null) remove(t) else put(t, it) }
        }
      }
    }
  }

  /**
   * A goalCount of -1 records a count of daily logs. Any other value is an answer: doneCount
   * carries the tracker in its hundreds and the symptom position in its remainder, for example 203
   * means tracker 2 and position 3.
   */
  fun onEvent(evt: DailyLogDone) {
    val logNo = evt.doneCount
    val logVal = evt.goalCount
    if(logVal == -1) {
      dailyPrefs.recordDailyLogNo(evt.doneCount)
    } else {
      val trackerId = logNo / 100
      // Trackers are 1-based, so doneCount must be at least 100 here.
      val ddId = DdConfMgr.dataKeys[trackerId - 1]
      if (ddId.usesCompoundSymptom()) {
        // Merges into any answer already staged for this key, so earlier symptoms on the same
        // tracker are kept.
        val newValue = dailyDataChangeManager?.newValues?.get(ddId)
        val symptoms = if (newValue == null) DailyData.CompoundSymptom()
        else DailyData.CompoundSymptom.fromJson(newValue as String)
        // The position becomes a bit value used as the key: position 3 gives "8".
        val index = 1 shl (logNo % 100)
        symptoms.symptoms[index.toString()] = logVal
        // 2 once any symptom is logged, otherwise 0.
        symptoms.intCheck = if (symptoms.loggedCount > 0) 2 else 0
        dailyDataChangeManager?.newValues?.put(ddId, symptoms.toJson())
      } else {
        dailyDataChangeManager?.newValues?.put(ddId, logVal)
      }
    }
  }

  /** Saves today's answers given on the cards; emits whether anything was written. */
  fun saveDailyDataIfNeed(): Observable<Boolean> = Observable.fromCallable {
    // Runs only on subscription; without a change manager an empty map is passed.
    ForecastViewModelSaveDailyDataIfNeed1(this)(dailyDataChangeManager?.changedData ?: hashMapOf())
  }

  fun updateIfRequireLog() {
    // Runs on viewModelScope with today's date.
    viewModelScope.launch { ForecastViewModelUpdateIfRequireLog1(this@ForecastViewModel, SimpleDate.now())() }
  }

  fun getFormattedNameString(resId: Int): String {

    // Uses the partner's first name for a minor with a partner, and otherwise the literal "You".
    return app.resources.getString(resId, if (isMinor && userManager.partner != null) {
      userManager.partner!!.firstName
    } else "You")
  }


  fun getIconName(ingredientRank: Int, name: String): String {
    // Lowercases the name and strips spaces, "&" and "-", so "Mac & Cheese" becomes "maccheese"
    // before it is formatted with the rank.
    return app.resources.getString(R.string.icon_name,
        name.lowercase()
            .replace(" ", "")
            .replace("&", "")
            .replace("-", ""), ingredientRank)
  }

  fun splitArticle(ingredient: String): Pair<String, String> {
    // Uses the first match, so "size of an apple" gives ("an", "apple"). "of an " never contains
    // "of a ", so the order of the checks is safe. With no match, both parts are empty.
    return when {
      ingredient.contains("of a ") -> "a" to ingredient.substring(
          ingredient.indexOf("of a ") + "of a ".length)
      ingredient.contains("of an ") -> "an" to ingredient.substring(
          ingredient.indexOf("of an ") + "of an ".length)
      else -> "" to ""
    }
  }


  companion object {
    /**
     * Shared by all instances and read only in init, so a change affects only view models created
     * afterwards.
     */
    var cycleWeights: IntArray = intArrayOf(0, 1, 1)

    /** Whether home should open the forecast log; home clears it once it has opened it. */
    var shouldShowForecast = false
  }

}
