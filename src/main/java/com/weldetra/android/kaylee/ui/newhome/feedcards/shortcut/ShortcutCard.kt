/*
 * Shows a horizontal row of shortcut buttons for one date on the home feed and turns taps into
 * screen launches, analytics events and view-model updates. Binding a feed item passes its date to
 * setCardData, which moves the card's observer from the previous date's LiveData to the one the
 * activity-scoped view model returns for the new date. Each emission in onChanged replaces the
 * adapter's items as a whole. Attach and detach add and remove the observer on the stored
 * LiveData, so the card listens only while it is in a window. onMeasure rebuilds the item spacing
 * from the measured width.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.premium.`Constants$FeatureTag` as FeatureTag
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.home.NoteActivity
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import com.weldetra.android.kaylee.ui.newhome.HomeFeed

/**
 * Looks the RecyclerView up by id on every access rather than caching it.
 */
private val View.rv_new_daily_log_shortcut get() = findViewById<RecyclerView>(R.id.rv_new_daily_log_shortcut)

class ShortcutCard(context: Context) : BaseFeedCard(context), ShortcutActionListener, Observer<List<ShortcutViewData>> {
  private val train = Train.getInstance()
  private val adapter = ShortcutAdapter(context, this)
  // Scoped to the host activity, so every card in that activity shares one view model; the cast
  // throws ClassCastException if the activity is not an AppCompatActivity.
  private val viewModel: ShortcutViewModel = ViewModelProvider(activity as AppCompatActivity).get(
      ShortcutViewModel::class.java)
  // Null until the first bind, which the non-null assertions in the LOG_NOTES and LOG_MEDICAL
  // branches depend on.
  private var cardData: ShortcutCardData? = null
  // Kept so the observer can be removed from the old stream on rebind and on detach.
  private var liveData: LiveData<ViewDataListPlus>? = null
  // Kept so onMeasure can remove the previous decoration before adding a new one; otherwise the
  // offsets would stack on every measure.
  private var itemDecoration: ItemLeftDecoration? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.card_new_daily_log, this, true)
    rv_new_daily_log_shortcut.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    rv_new_daily_log_shortcut.adapter = adapter
  }

  private fun setCardData(data: ShortcutCardData) {
    val prevDate = cardData?.date
    val newDate = data.date

    cardData = data

    // The old stream is captured before liveData is overwritten so the observer can still be taken
    // off it.
    val previousData = liveData
    val dateData = viewModel.getDateData(newDate)
    liveData = dateData

    previousData?.removeObserver(this)
    activity?.let { dateData.observe(it as LifecycleOwner, this) }

    // On the first bind prevDate is null, so the row always starts scrolled to the first item;
    // rebinding the same date keeps the user's scroll position.
    val equals = prevDate == newDate
    Timber.v("setCardData dateOld $prevDate dateNew $newDate")
    if (!equals) {
      rv_new_daily_log_shortcut.scrollToPosition(0)
    }
  }

  override fun onShortcutAction(shortcut: Shortcut, position: Int) {
    when (shortcut) {
      Shortcut.LUCKY_SPIN -> {
        Blaster.logEvent("button_click_home_lucky_spin")
        RNShellActivity.start(context, "/offers/lucky_spin?page_source=home_floating_button",
            Arguments.createMap(), Arguments.createMap())
        // Swaps the tapped slot for the current premium item only once the card is bound, then
        // refreshes that single position.
        cardData?.let { adapter.items[position] = viewModel.getCurrentPremiumData() }
        viewModel.snoozeReminder()
        adapter.notifyItemChanged(position)
      }

      Shortcut.GO_PREMIUM -> {
        NativeNavigatorUtil.openPremiumHashtag(context, FeatureTag.GENERAL.value, "log_card")
        viewModel.dismissPremium()
      }

      Shortcut.BABY_REGISTRY -> {
        Blaster.logEvent("button_click_go_glow_registry_home",
            "page_source", "homepage_log_card", "target_type", "rn_tpbr")
        val sourceMap = Arguments.createMap()
        sourceMap.putString("page_source", "home_log_button")
        RNShellActivity.start(context, "/baby-registry/sign-up", sourceMap, Arguments.createMap())
      }

      Shortcut.KICKS -> {
        Blaster.logEvent("button_click_kick_counter", "page_source", "homepage")
        viewModel.getTimerPrefs().setShowKickNewTag(false)
        val startMS = viewModel.getTimerPrefs().getKickStartTime()
        // A positive stored start time selects the "timer_homepage" source; zero or negative
        // selects "homepage".
        val source = if (startMS <= 0) "homepage" else "timer_homepage"
        context.startActivity(KickCounterActivity.createIntent(context, source))
      }

      Shortcut.CONTRACTIONS -> {
        Blaster.logEvent("button_click_contraction_timer", "page_source", "homepage")
        viewModel.getTimerPrefs().setShowContractionNewTag(false)
        val startMS = viewModel.getTimerPrefs().getContractionStartTime()
        val source = if (startMS <= 0) "homepage" else "timer_homepage"
        context.startActivity(ContractionTimerActivity.createIntent(context, source))
      }

      Shortcut.TIMELAPSE -> {
        context.startActivity(TimelapseActivity.createIntent(context, "homepage"))
      }

      Shortcut.GLOW_BABY -> {
        if (IntentUtils.isBabyAppInstalled(context)) {
          IntentUtils.launchApp(context as Activity, "com.weldetra.android.baby")
        } else {
          Blaster.logEvent("button_click_download_app",
              "app_name", "com.weldetra.android.baby",
              "page_source", "homepage_daily_log_Card")
          IntentUtils.openBabyAppInMarket(context, "home")
        }
      }

      Shortcut.BREAST_PUMP -> {
        val sourceMap = Arguments.createMap()
        sourceMap.putString("page_source", "home_log_button")
        // The token comes from this lookup and the URL from a second lookup; either is put as null
        // when no info is stored.
        val aeroflowInfo = viewModel.appPrefs.getAeroflowInfo()
        sourceMap.putString("dst_token", aeroflowInfo?.dst_token)
        sourceMap.putString("dst_url", viewModel.appPrefs.getAeroflowInfo()?.dst_url)
        RNShellActivity.start(context, "/aeroflow/promotion", sourceMap, Arguments.createMap())
      }

      Shortcut.LOG_MORE, Shortcut.LOG_VITAMIN,
      Shortcut.LOG_MOODS, Shortcut.LOG_SYMPTOMS,
      Shortcut.LOG_EXERCISE, Shortcut.LOG_SLEEP, Shortcut.LOG_WEIGHT -> {
        Blaster.logEvent("button_click_home_shortcut_daily_log", "log_type", shortcut.label)
        // Passes a null date if the card has not been bound yet.
        context.startActivity(DailyLogActivity.newIntentScrollTo(context,
            cardData?.date, "log_card", shortcut.dataKeys))
        // Posts the tutorial event so the log-card step counts as done, tagged with the shortcut's
        // label.
        train.post(HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T1_LOG_CARD.order,
            false, shortcut.label))
      }

      Shortcut.LOG_NOTES -> {
        Blaster.logEvent("button_click_home_shortcut_daily_log", "log_type", shortcut.label)
        // Throws if a shortcut is tapped before any bind has set cardData.
        context.startActivity(NoteActivity.createIntent(context, cardData!!.date))
        train.post(HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T1_LOG_CARD.order,
            false, shortcut.label))
      }

      Shortcut.LOG_MEDICAL -> {
        Blaster.logEvent("button_click_home_shortcut_daily_log", "log_type", shortcut.label)
        context.startActivity(DailyLogActivity.newIntent(context, cardData!!.date, 1, "log_card"))
        train.post(HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T1_LOG_CARD.order,
            false, shortcut.label))
      }

      else -> {}
    }
  }

  // Feed items whose data is not ShortcutCardData are ignored, leaving the card showing its
  // previous date.
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder {
    return object : BaseFeedCard.BaseHomeFeedViewHolder(this) {
      override fun bind(feed: HomeFeed) {
        if (feed.data is ShortcutCardData) setCardData(feed.data as ShortcutCardData)
      }
    }
  }

  override fun onChanged(t: List<ShortcutViewData>) {
    t ?: return
    val hashCode = t.hashCode()
    // The hash and shortcut list are used only for the verbose log line.
    val shortcuts = t.mapTo(arrayListOf(), {it.shortcut})
    Timber.v("onChanged $hashCode $shortcuts ")
    // The whole list is replaced and fully redrawn, which also discards any slot that the
    // LUCKY_SPIN branch changed in place.
    adapter.items = t.toMutableList()
    adapter.notifyDataSetChanged()
  }

  override fun onAttachedToWindow() {
    Timber.v("onAttachedToWindow ${hashCode()}")
    // Puts back the observer that detach removed, so a card reused after scrolling resumes updates
    // for its last bound date.
    activity?.let { liveData?.observe(it as LifecycleOwner, this) }
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    Timber.v("onDetachedFromWindow ${hashCode()}")
    liveData?.removeObserver(this)
    super.onDetachedFromWindow()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // A zero width leaves the current decoration in place until a real measure arrives.
    if (measuredWidth <= 0) return

    itemDecoration?.let { rv_new_daily_log_shortcut.removeItemDecoration(it) }
    val itemWidth = PixelUtils.dpToPixels(context.resources, 64)
    val margin = PixelUtils.dpToPixels(context.resources, 8).toInt()
    // Spread the items so that half of the next one peeks in at the edge
    val restWidth = measuredWidth - margin - (itemWidth / 2)
    val divisor = (restWidth / itemWidth)
    // When divisor is not positive, for example when restWidth is zero or negative, no decoration
    // is added, and the old one has already been removed.
    if (divisor > 0) {
      val hostDivider = restWidth % itemWidth
      val gap = (hostDivider / divisor).toInt()
      itemDecoration = ItemLeftDecoration(margin, gap)
      rv_new_daily_log_shortcut.addItemDecoration(itemDecoration!!)
    }
  }
}
