/*
 * Feeds a ViewPager with forecast item cards and reuses detached card views instead of creating
 * new ones. Each page is bound either as a full card with a yes/no logging prompt or as a locked,
 * blurred teaser, depending on logMode. When a card reports an answer, the adapter stores it on
 * every item with that name, saves the yes count and runs the review-card condition check. Set
 * items, logMode and hideLogging before notifyDataSetChanged so the rebuilt pages use them.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.forecast.listeners.TodayTopsRefreshClick
import app.forecast.listeners.TodayTopsYesNoClick
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.triggerpref.reviewcard.ForecastExperienceYesCondition
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.LogType
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItem
import com.weldetra.android.kaylee.ui.forecast.card.TodayTopsCard.TodayTopsItemCard
import com.weldetra.android.nurture.R
import java.util.Stack

class TodayTopsAdapter(val context: Context) : PagerAdapter(), TodayTopsCard.OnLogListener {

  var logMode = false
  var hideLogging = false
  /**
   * destroyItem pushes cards here and instantiateItem pops them. A popped card keeps the
   * visibility and listeners from its last bind.
   */
  private val recycledCards = Stack<TodayTopsCard.TodayTopsItemCard>()
  var items: List<TodayTopsCard.TodayTopsItem> = emptyList()
  private val triggerPref = ReviewCardTriggerPref.create(context)

  init {
    // Each new adapter resets the stored yes count to zero until onLog writes the real count.
    triggerPref.putInt(0, "key.forecast.yes.times")
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // instantiateItem returns the card view itself, so the page view and its key are the same
    // object.
    return view == obj
  }

  /**
   * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so changed items or
   * logMode get rebound.
   */
  override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

  override fun getCount() = items.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val card = if (recycledCards.isEmpty()) {
      TodayTopsCard.TodayTopsItemCard(context, null, 0)
    } else {
      recycledCards.pop()
    }
    if (logMode) {
      bindLogCard(card, items[position], hideLogging)
    } else {
      bindNonLogCard(card, items[position], hideLogging)
    }
    card.setOnLogListener(this)
    container.addView(card)
    return card
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    val card = obj as TodayTopsCard.TodayTopsItemCard
    container.removeView(card)
    recycledCards.push(card)
  }

  /**
   * Every item with a matching name takes the answer. The count covers the whole list: with three
   * items, two of them LOG_YES, the stored value is 2.
   */
  override fun onLog(name: String, logType: LogType) {
    for (i in items.indices) {
      if (items[i].name == name) {
        items[i].logType = logType
      }
    }

    val yesTimes = items.count { it.logType == LogType.LOG_YES }
    triggerPref.putInt(yesTimes, "key.forecast.yes.times")
    ForecastExperienceYesCondition(context, ScenarioConditionGroup(context)).check()
  }

  private fun bindLogCard(card: TodayTopsItemCard, item: TodayTopsItem, hideLogging: Boolean) {
    card.binding.nameText.text = item.name
    card.binding.descriptionText.text = item.possibility
    card.bindDetails(item.possibility, item.crowdRatio, item.name, true)
    // A recycled card may still show the lock layers from a teaser bind, so they are hidden
    // explicitly.
    card.binding.unlockArea.visibility = View.GONE
    card.binding.lockIcon.visibility = View.GONE
    card.binding.blurCover.visibility = View.GONE
    card.icons = item.icon

    if (!hideLogging) {
      if (item.logType == LogType.LOG_NONE) {
        card.binding.logConfirmView.root.visibility = View.VISIBLE
        card.binding.loggedView.root.visibility = View.GONE
        card.binding.logConfirmView.messageText.setOnClickListener(TodayTopsYesNoClick(card, item))
        card.binding.logConfirmView.titleText.setOnClickListener(TodayTopsYesNoClick(item, card))
      } else {
        card.showLogged(item.name, item.logType)
      }
    }
  }

  private fun bindNonLogCard(card: TodayTopsItemCard, item: TodayTopsItem, hideLogging: Boolean) {
    // These are reset to visible because a recycled card may come from a full bind that hid them.
    card.binding.unlockArea.visibility = View.VISIBLE
    card.binding.lockIcon.visibility = View.VISIBLE
    card.binding.blurCover.visibility = View.VISIBLE
    card.binding.sampleOverlay.visibility = View.VISIBLE
    card.binding.sampleImage.visibility = View.INVISIBLE

    card.binding.unlockArea.setOnClickListener(TodayTopsRefreshClick(card, 0))
    card.binding.unlockButton.let {
      it.setOnClickListener(TodayTopsRefreshClick(card, 1))
      // While trial days remain, the button shows the unlock string instead of its layout text.
      if (PremiumManager.getTrialDaysLeft() > 0) {
        it.text = card.resources.getString(R.string.unlock)
      }
    }

    card.bindDetails(item.possibility, item.crowdRatio, item.name, false)

    if (!hideLogging) {
      with(card.binding.logConfirmView) {
        root.visibility = View.VISIBLE
        root.setOnClickListener(TodayTopsRefreshClick(card, 2))
        // The prompt stays visible but dimmed, and a tap on it goes to the refresh click instead
        // of logging.
        messageText.alpha = 0.4f
        titleText.alpha = 0.4f
      }
    }
  }
}
