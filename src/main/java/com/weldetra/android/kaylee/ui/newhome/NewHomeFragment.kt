/*
 * Runs the home screen: a header with premium, chat and alert badges, a baby animation or status
 * text, a swipeable pager of HomeTab pages, a log button and a slide-up announcement bar. onAttach
 * injects the managers and builds the preference wrappers. onViewCreated then creates the
 * animation controller, wires the click handlers and subscribes to activity-scoped view models,
 * and later lifecycle callbacks rely on both steps having run. Announcement and BR replies,
 * interstitial ad states and tutorial steps arrive through Rx or LiveData callbacks, which update
 * views looked up by id on the current view. onResume may open the daily log for a forecast, then
 * either posts the registry redirect after an import or offers a BR intent dialog, never both in
 * one pass.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weldetra.android.R
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.premium.`Constants$FeatureTag`
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.event.HomeNeedARefreshEvent
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.Announce
import com.weldetra.android.kaylee.model.Insight
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.ads.InterstitialAd
import com.weldetra.android.kaylee.ui.ads.State
import com.weldetra.android.kaylee.ui.ads.toLogString
import com.weldetra.android.kaylee.ui.alert.AlertActivity
import com.weldetra.android.kaylee.ui.alert.AlertType
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.forecast.ForecastViewModel
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import com.weldetra.android.kaylee.ui.home.HomeViewModel
import com.weldetra.android.kaylee.ui.home.WeekActivity
import com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment
import com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment
import com.weldetra.android.kaylee.ui.widget.HTMLTextView
import com.weldetra.android.kaylee.utils.BrIntentQuestionHelper
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.log.Blaster
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.math.abs
import org.cocos2dx.lib.Cocos2dxGLSurfaceView
import timber.log.Timber

/**
 * Most handlers below reach views through view!!, so they assume the fragment's view exists when
 * they run.
 */
class NewHomeFragment : BaseFragment() {

  /**
   * Set by AndroidSupportInjection in onAttach and unusable before it.
   */
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var dfpAdsManager: DFPAdsManager
  @Inject lateinit var userClient: UserClient

  /**
   * Assigned in onViewCreated; the step observer and the show*Tutorial methods read it after that.
   */
  private lateinit var homeTutorialViewModel: HomeTutorialViewModel

  /**
   * Scoped to the activity through ViewModelProvider(requireActivity()), so the same instance is
   * shared with other fragments of that activity; first access needs the fragment attached.
   */
  private val homeFeedListViewModel: HomeFeedListViewModel by lazy {
    ViewModelProvider(requireActivity()).get(HomeFeedListViewModel::class.java)
  }

  private val homeViewModel: HomeViewModel by lazy {
    ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
  }

  private val homeAnalysisViewModel: HomeAnalysisViewModel by lazy {
    ViewModelProvider(requireActivity()).get(HomeAnalysisViewModel::class.java)
  }

  /**
   * All three wrappers are built from the application context in onAttach.
   */
  private lateinit var userPref: UserPref
  private lateinit var appPrefs: AppPrefs
  private lateinit var tutorialPrefs: TutorialPrefs

  /**
   * Captured when the fragment is constructed and never refreshed, so every comparison with today
   * uses that date for the lifetime of this instance.
   */
  private val today = SimpleDate.today()

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are ready for anything the base
    // class does during attach.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    val applicationContext = context.applicationContext
    userPref = UserPref(applicationContext)
    appPrefs = AppPrefs.create(applicationContext)
    tutorialPrefs = TutorialPrefs(applicationContext)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(com.weldetra.android.nurture.R.layout.fragment_home, container, false)
  }

  fun onEvent(event: HomeNeedARefreshEvent) {
    // Touches views through view!!, so this handler depends on the view existing when the event
    // arrives.
    refreshPregnancyStatus()
  }

  fun onEvent(event: PregnancyStatusChangedEvent) {
    refreshPregnancyStatus()
    // The pregnancy status change is also recorded in AppPrefs, on top of the view refresh.
    appPrefs.setPregnancyStatusChanged(true)
  }

  /**
   * Epoch seconds of the last "Import" choice; onResume reads it and clears it.
   */
  private var lastImportTime: Long? = null

  fun onEventMainThread(e: BrIntentQuestionHelper.EventBrIntentChosen) {
    // Only the exact choice string "Import" turns the tutorial off and records the time in
    // seconds.
    if (e.choice == "Import") {
      tutorialPrefs.setTutorialEnabled(false)
      lastImportTime = System.currentTimeMillis() / 1000
    }
  }

  /**
   * Created in onViewCreated; pause and resume calls before that point would find it
   * uninitialised.
   */
  private lateinit var babyAnimationController: BabyAnimationController

  /** The interstitial's state before the latest change, read when deciding to pop an insight. */
  private var previousAdState: State? = null

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Hiding pauses the animation; showing again resumes it and gives the BR intent dialog another
    // chance.
    if (hidden) {
      babyAnimationController.pause()
    } else {
      babyAnimationController.resume()
      showBrIntentIfNeeded()
    }
  }

  override fun onPause() {
    super.onPause()
    babyAnimationController.pause()
  }

  override fun onResume() {
    super.onResume()

    // The order matters: the animation resumes and the status refreshes before the forecast check
    // may start DailyLogActivity.
    babyAnimationController.resume()
    refreshPregnancyStatus()
    showForecastIfNeeded()

    // Example: an import recorded at 100 s and a resume at 115 s gives 15 > 10, so the registry
    // tab event is posted and the BR dialog is skipped; a resume at 105 s gives 5, which falls
    // through to the dialog.
    if (isVisible && lastImportTime != null) {
      val importTime = lastImportTime as Long
      // Cleared before the age check, so an import is acted on at most once, whichever branch
      // runs.
      lastImportTime = null
      // imported over 10 seconds
      if (System.currentTimeMillis() / 1000 - importTime > 10) {
        Train.getInstance().post(GoRegistryTabEvent())
        return
      }
    }

    if (isVisible) {
      showBrIntentIfNeeded()
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    homeTutorialViewModel =
      ViewModelProvider(requireActivity()).get(HomeTutorialViewModel::class.java)

    // The controller wraps the Cocos2dx surface; attaching it to the activity here is what later
    // pause and resume calls act on.
    babyAnimationController =
      BabyAnimationController(view.findViewById<Cocos2dxGLSurfaceView>(R.id.babyAnimationView))
    babyAnimationController.attach(requireActivity())

    view.findViewById<ConstraintLayout>(R.id.weekViewBtn).setOnClickListener(this::onWeekViewClick)

    view.findViewById<ImageView>(R.id.dw_premium_new).setOnClickListener(this::onPremiumClick)
    // Each badge observer maps a Boolean to VISIBLE or INVISIBLE, so the icon rows keep their
    // width when badges disappear.
    homeViewModel.premiumBadgeVisible().observe(viewLifecycleOwner, Observer { isVisible: Boolean? ->
      onPremiumBadgeChanged(
        isVisible!!)
    })

    view.findViewById<ImageView>(R.id.dw_chat_icon).setOnClickListener(this::onChatClick)
    homeViewModel.chatBadgeVisible().observe(viewLifecycleOwner, Observer {
      onChatBadgeChanged(it)
    })

    view.findViewById<ImageView>(R.id.dw_alert_icon).setOnClickListener(this::onAlertClick)
    homeViewModel.alertBadgeVisible().observe(viewLifecycleOwner, Observer {
      onAlertBadgeChanged(it)
    })

    homeViewModel.weekDaysText().observe(viewLifecycleOwner, Observer {
      onWeekDaysTextChanged(it)
    })
    homeViewModel.subtitleText().observe(viewLifecycleOwner, Observer {
      onSubtitleTextChanged(it)
    })

    // forecastFlag drives the analysis "new" marker, which uses GONE rather than INVISIBLE.
    homeAnalysisViewModel.forecastFlag.observe(viewLifecycleOwner, Observer {
      onAnalysisBadgeChanged(it)
    })
    view.findViewById<AppCompatButton>(R.id.forecastBtn).setOnClickListener(this::onForecastButtonClick)
    view.findViewById<LinearLayout>(R.id.animationContainer).setOnClickListener(this::onForecastAnimationClick)

    // Pages belong to the activity's fragment manager. The child manager's factory is used only to
    // build each page from HomeTab.fromIndex(position).
    val pagerAdapter = object : FragmentStateAdapter(requireActivity()) {

      // One page per HomeTab constant, in declaration order.
      override fun getItemCount(): Int = HomeTab.values().size

      override fun createFragment(position: Int): Fragment {
        // Each page is instantiated by class name, so a HomeTab fragment class needs a constructor
        // the factory can call.
        return childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader,
            HomeTab.fromIndex(position).fragmentClass.name)
      }
    }

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Timber.v("onPageSelected $position")
        // Shows the back-to-today button only on page 0 when a date is selected and it differs
        // from today; onSelectedDateChanged applies the same rule when the date changes instead of
        // the page.
        this@NewHomeFragment.view!!.findViewById<View>(R.id.backToTodayBtn).visibility =
            if (position == 0 && homeViewModel.selectedDate().value != null && homeViewModel.selectedDate()
                    .value != today) View.VISIBLE else View.GONE

      }
    }

    view.findViewById<ViewPager2>(R.id.contentVp).apply {
      adapter = pagerAdapter
      registerOnPageChangeCallback(pageChangeCallback)
    }

    // The mediator titles every tab from HomeTab; tab 0's text is later replaced by
    // onSelectedDateChanged with "today" or the selected date.
    TabLayoutMediator(view.findViewById(R.id.homeTabLayout), view.findViewById(R.id.contentVp)) { tab, position ->
      configureTabTitle(tab, position)
    }.attach()

    homeViewModel.selectedDate().observe(viewLifecycleOwner, Observer { onSelectedDateChanged(it) })
    view.findViewById<AppBarLayout>(R.id.appBarLayout)
      .addOnOffsetChangedListener(
      AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        onAppBarOffsetChanged(appBarLayout, verticalOffset)
      })

    view.findViewById<View>(R.id.backToTodayBtn).clipToOutline = true
    view.findViewById<View>(R.id.backToTodayBtn).setOnClickListener(this::onBackToTodayClick)

    // Decided once per view creation: with no tracked daily data the FAB stays hidden and gets no
    // click listener.
    if (userManager.dbModel.getAllTrackedDailyData().isEmpty()) {
      view.findViewById<View>(R.id.homeFab).visibility = View.GONE
    } else {
      view.findViewById<View>(R.id.homeFab).clipToOutline = true
      view.findViewById<View>(R.id.homeFab).setOnClickListener(this::onLogFabClick)
      view.findViewById<View>(R.id.homeFab).visibility = View.VISIBLE
    }

    dfpAdsManager.adStateData.observe(viewLifecycleOwner, Observer {
      onInterstitialAdChanged(it)
    })

    // Held in a val so the identical instance can be removed and observed again as the tutorial
    // state flips.
    val onAnnounceChangedObserver: Observer<Announce?> = Observer {
      onAnnounceChanged(it!!)
    }
    // home tutorial
    homeTutorialViewModel.stepParamLiveData.observe(viewLifecycleOwner, Observer { stepParam ->
      if (stepParam == null) {
        this.view!!.findViewById<ViewPager2>(R.id.contentVp).isUserInputEnabled = true

        homeFeedListViewModel.announce
          .observe(viewLifecycleOwner, onAnnounceChangedObserver)

      } else {
        // disable content view pager
        this.view!!.findViewById<ViewPager2>(R.id.contentVp).isUserInputEnabled = false
        // stop the display
        homeFeedListViewModel.announce
          .removeObserver(onAnnounceChangedObserver)

        this.view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility = View.GONE

        // prepare
        when (stepParam.step) {
          // Each show*Tutorial call is posted to its target view so it runs after queued layout
          // work, when getLocationInWindow and the view size are set.
          HomeTutorialViewModel.Step.T2_LOG_FAB -> this.view!!.findViewById<View>(R.id.homeFab).post {
            showLogFabTutorial()
          }
          HomeTutorialViewModel.Step.T3_TAB_ANALYSIS -> this.view!!.findViewById<TabLayout>(R.id.homeTabLayout).post {
            showTabAnalysisTutorial()
          }
          HomeTutorialViewModel.Step.T4_TAB_TOOL -> this.view!!.findViewById<TabLayout>(R.id.homeTabLayout).post {
            showTabToolTutorial()
          }
          HomeTutorialViewModel.Step.T5_BTN_CALENDAR -> {
            // The calendar step first jumps to page 0 without animation, then measures
            // weekViewBtn.
            this.view!!.findViewById<ViewPager2>(R.id.contentVp).setCurrentItem(0, false)
            this.view!!.findViewById<ConstraintLayout>(R.id.weekViewBtn).post {
              showCalendarTutorial()
            }
          }
          else -> {
            Timber.v("not responsible for prepare ${stepParam.step}")
          }
        }
      }
    })
    // The announcement bar's content for today; nothing else fetches it (an empty answer shows no bar).
    val announce = homeFeedListViewModel.announce
    // A reply with null data leaves the announce LiveData unchanged, so no bar is bound.
    userClient.getAnnouncement(today).compose(RXUtils.applySchedulers())
      .subscribe({ resp -> resp.data?.let { announce.value = it } }, { throwable -> onRequestError(throwable) })
    // fetch br info
    userClient.isBrActive2("").compose(RXUtils.applySchedulers())
      .subscribe({ resp -> onBrActiveResponse(resp) }, { throwable -> onRequestError(throwable) })
  }

  // request failures are ignored
  private fun onRequestError(e: Throwable) {

  }

  /**
   * brActive lives on the companion, so it is shared by every instance and stays false until a
   * reply sets it.
   */
  companion object {
    // set from the "is_br_active" flag of the server response
    private var brActive: Boolean = false

    fun isBrActive(): Boolean = brActive
  }

  private fun onBrActiveResponse(resp: JsonDictResponse<JsonObject>) {
    // Reads data.is_br_active from the body; a missing "data" or a missing or JSON-null flag keeps
    // the previous value. Example: {"data":{"is_br_active":true}} sets brActive to true.
    val respData = resp.data as JsonObject
    if (respData.get("data") != null) {
      if (respData.get("data").getAsJsonObject().get("is_br_active") != null && !respData.get("data").getAsJsonObject().get("is_br_active").isJsonNull()
      ) {
        brActive = respData.get("data").getAsJsonObject().get("is_br_active").getAsBoolean()
      }
    }

    // A visible fragment re-checks the BR intent dialog as soon as the flag arrives, rather than
    // waiting for the next resume.
    if (isVisible) {
      showBrIntentIfNeeded()
    }
  }

  private fun onBackToTodayClick(v: View) {
    // The event is posted only when another date is selected, but the click is logged in both
    // cases.
    if (homeViewModel.selectedDate().value != today) {
      Train.getInstance().post(CurrentDaySelectedEvent(today))
    }
    Blaster.logEvent("button_click_back_to_today")
  }

  private fun onLogFabClick(v: View) {
    // The log opens for the selected date clamped to today: a future date or no selection both
    // open today, and a past date opens as is.
    startActivity(
      DailyLogActivity.newIntent(requireContext(), (homeViewModel.selectedDate().value ?: today).let { if (it.isAfter(today)) today else it }, DailyLogActivity.TAB_LOG
        , "log_button"))

    // Posts NextStepEvent with T2_LOG_FAB's order, so tapping the FAB also feeds the tutorial flow
    // for that step.
    Train.getInstance().post(HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T2_LOG_FAB.order, false))
  }

  private fun onInterstitialAdChanged(ad: InterstitialAd) {
    Timber.v("observe ${ad.toLogString(false)}")
    // previousAdState is overwritten before the when, so the branches compare the new state with
    // the one held in the local copy.
    val previousState = previousAdState
    previousAdState = ad.loadAdConfigState
    when (ad.loadAdConfigState) {
      State.SHOULD_NOT_START -> {
        // the ad flow ended without showing an ad, so a pending insight may pop
        if (previousState == State.SUCCESS) {
          showInsightIfNeeded(InsightsToPopLiveData.value)
        }
      }
      State.SUCCESS -> {
        // The ad fragment is shown only when cntLoadAdFromSdk is 0 and a request config is
        // present.
        if (ad.cntLoadAdFromSdk == 0) {
          val ctx = ad.adRequestConfig
          if (ctx != null) {
            showInterstitialAd(ctx)
          }
        }
      }
      State.AD_LOADED_SUCCESS -> {
        Timber.v("on ad load success")
      }
      State.FAIL, State.AD_LOADED_FAIL -> {
        // Both failure states pop the insight only when the previous state was SUCCESS, the same
        // rule as SHOULD_NOT_START.
        if (previousState == State.SUCCESS) {
          showInsightIfNeeded(InsightsToPopLiveData.value)
        }
      }
      else -> {
        Timber.v("else")
      }
    }
  }

  private fun onAnnounceChanged(announce: Announce) {
    bindAnnouncement(announce)
  }

  private fun showLogFabTutorial() {
    Timber.v("showT2")
    // The highlight is the FAB's window bounds grown by 8 dp on each side, with the pointer at its
    // horizontal centre and a final true flag. Example: FAB at (900,1700), 150x150, 8 dp = 16 px
    // gives Rect(884,1684,1066,1866) and x = 975.
    val logFab = view?.findViewById<View>(R.id.homeFab) ?: return
    val radius = PixelUtils.dpToPixels(resources, 8)
    val location = IntArray(2)
    view!!.findViewById<View>(R.id.homeFab).getLocationInWindow(location)
    homeTutorialViewModel.showStep(HomeTutorialViewModel.Step.T2_LOG_FAB,
        Rect(
            location[0] - radius.toInt(),
            location[1] - radius.toInt(),
            location[0] + logFab.width + radius.toInt(),
            location[1] + logFab.height + radius.toInt()
        ), location[0] + logFab.width / 2, true)
    Timber.v("showT2 do")
  }

  private fun showTabAnalysisTutorial() {
    Timber.v("showT3")
    val homeTabLayout = view?.findViewById<TabLayout>(R.id.homeTabLayout) ?: return
    // Returns quietly if the tab or view is missing. It selects page 1, then highlights the full
    // fragment width from tab 1's top to its bottom plus 240 dp, with the pointer at tab 1's
    // centre.
    val tab1 = homeTabLayout.getTabAt(1) ?: return
    val fragmentView = view ?: return
    val contentVp = view?.findViewById<ViewPager2>(R.id.contentVp) ?: return
    contentVp.setCurrentItem(1)
    Timber.v("showT3 do")
    val padding = PixelUtils.dpToPixels(resources, 4)
    val location = IntArray(2)
    tab1.view.getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val bottom = top + tab1.view.height + PixelUtils.dpToPixels(resources, 240).toInt()
    // The location array is reused: from here it holds the fragment's origin, while left and top
    // kept tab 1's values.
    fragmentView.getLocationInWindow(location)
    homeTutorialViewModel.showStep(HomeTutorialViewModel.Step.T3_TAB_ANALYSIS,
        Rect(
            location[0],
            top,
            location[0] + fragmentView.width,
            bottom
        ),
        left + tab1.view.width / 2, false)
  }

  private fun showTabToolTutorial() {
    Timber.v("showT4")
    val homeTabLayout = view?.findViewById<TabLayout>(R.id.homeTabLayout) ?: return
    // Selects page 2 and highlights from tab 2's top to the fragment's bottom, inset by 4 dp on
    // the left and right, with the pointer x at tab 2's centre.
    val tab2 = homeTabLayout.getTabAt(2) ?: return
    val fragmentView = view ?: return
    val contentVp = view?.findViewById<ViewPager2>(R.id.contentVp) ?: return
    contentVp.setCurrentItem(2)
    val radius = PixelUtils.dpToPixels(resources, 4).toInt()
    val location = IntArray(2)

    tab2.view.getLocationInWindow(location)
    val top = location[1]
    val tabPadding = location[0] + tab2.view.width / 2

    // The location array is reused here for the fragment's origin; top and the pointer x were
    // taken from tab 2 before this call.
    fragmentView.getLocationInWindow(location)
    val bottom = location[1] + fragmentView.height
    val left = location[0] + radius
    val right = location[0] + fragmentView.width - radius
    homeTutorialViewModel.showStep(HomeTutorialViewModel.Step.T4_TAB_TOOL,
        Rect(left, top, right, bottom), tabPadding, false)
    Timber.v("showT4 do")
  }

  private fun showCalendarTutorial() {
    Timber.v("showT5")
    // Same pattern as the FAB step: the week button's window bounds grow by 4 dp on each side, and
    // the pointer sits at its centre.
    val weekCalendarBtn = view?.findViewById<ConstraintLayout>(R.id.weekViewBtn) ?: return
    val location = IntArray(2)
    weekCalendarBtn.getLocationInWindow(location)
    val radius = PixelUtils.dpToPixels(resources, 4).toInt()
    homeTutorialViewModel.showStep(HomeTutorialViewModel.Step.T5_BTN_CALENDAR,
        Rect(
            location[0] - radius,
            location[1] - radius,
            location[0] + weekCalendarBtn.width + radius,
            location[1] + weekCalendarBtn.height + radius
        ), location[0] + weekCalendarBtn.width / 2, false)
    Timber.v("showT5 do")
  }

  private fun refreshPregnancyStatus() {
    val status = userManager.pregnancyStatus
    // Only PREGNANCY shows the animation; every other status, null included, shows the status text
    // from homeViewModel.
    val isPregnant = when (status) {
      Pregnancy.Status.PREGNANCY -> true
      else -> false
    }
    if (isPregnant) {
      view!!.findViewById<LinearLayout>(R.id.animationContainer).visibility =
          View.VISIBLE
      view!!.findViewById<TextView>(R.id.statusTv).visibility = View.GONE
    } else {
      view!!.findViewById<LinearLayout>(R.id.animationContainer).visibility = View.GONE
      view!!.findViewById<TextView>(R.id.statusTv).visibility = View.VISIBLE
      view!!.findViewById<TextView>(R.id.statusTv).text = homeViewModel.statusText()
    }
  }

  private fun showDialogFragmentOnce(tag: String, fragmentClassName: String) {
    val fm = requireActivity().supportFragmentManager
    // The tag lookup stops a second copy of the dialog while one is already attached to the
    // activity's manager.
    var dialogFragment = fm.findFragmentByTag(tag)
    if (dialogFragment == null) {
      dialogFragment =
        fm.fragmentFactory.instantiate(requireActivity().classLoader, fragmentClassName) as DialogFragment
      // The instance is built first but is not shown if the activity is finishing.
      if (requireActivity().isFinishing) {
        return
      }
      dialogFragment.show(fm, tag)
    }
  }

  private fun bindAnnouncement(announce: Announce) {
    val id = announce.id
    // The bar is hidden only when both the stored close date is today and the stored id matches.
    // Example: the same id closed yesterday, or another id closed today, is shown again.
    if (appPrefs.announceClosedDate() == today.toString()) {
      // 今天
      // 看过了
      if (appPrefs.announceClosedId() == id) {
        view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility = View.GONE
        return
      }
    }

    // The impression is logged only on the GONE-to-visible transition, so rebinding a bar that is
    // already showing logs nothing.
    if (view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility == View.GONE) {
      Blaster.logWithTwoParams("page_impression_home_announcement", "ads_id", id, "location", "bottom_bar")
    }

    if (TextUtils.isEmpty(announce.icon)) {
      view!!.findViewById<ImageView>(R.id.announceImg).visibility = View.GONE
    } else {
      view!!.findViewById<ImageView>(R.id.announceImg).visibility = View.VISIBLE
      // The icon is resized to a 32 dp square before it is placed in announceImg.
      Picasso.with(context)
          .load(announce.icon)
          .resize(com.weldetra.android.prima.utils.PixelUtils.dipToPixels(resources, 32).toInt(),
              com.weldetra.android.prima.utils.PixelUtils.dipToPixels(resources, 32).toInt())
          .into(view!!.findViewById<ImageView>(R.id.announceImg))
    }

    // darkMode switches both the text colour and the arrow drawable so they stay readable on the
    // server-supplied background.
    if (announce.darkMode) {
      view!!.findViewById<HTMLTextView>(R.id.announceContentTv).setTextColor(Color.WHITE)
      view!!.findViewById<ImageView>(R.id.announceGoImg)
          .setImageResource(com.weldetra.android.nurture.R.drawable.ic_right_arrow_white)
    } else {
      view!!.findViewById<HTMLTextView>(R.id.announceContentTv)
          .setTextColor(Color.parseColor("#333333"))
      view!!.findViewById<ImageView>(R.id.announceGoImg)
          .setImageResource(com.weldetra.android.nurture.R.drawable.ic_right_arrow_black)
    }
    view!!.findViewById<HTMLTextView>(R.id.announceContentTv).text = announce.text
    view!!.findViewById<ImageView>(R.id.announceGoImg).visibility =
        if (announce.rightArrow) View.VISIBLE else View.GONE
    // An empty bgColor falls back to white; otherwise the string goes through Color.parseColor.
    view!!.findViewById<View>(R.id.pregnancyAnnounceView)
        .setBackgroundColor(
            if (!TextUtils.isEmpty(announce.bgColor)) Color.parseColor(
                announce.bgColor) else Color.WHITE)
    if (!TextUtils.isEmpty(announce.link)) {
      // A click on a linked bar logs, hides the bar, stores its id and today's date as closed,
      // then opens the link through LinkDispatcher.
      view!!.findViewById<View>(R.id.pregnancyAnnounceView).setOnClickListener {
        if (context == null) {
          return@setOnClickListener
        }
        Blaster.logWithTwoParams("button_click_home_announcement_go", "ads_id", id, "location", "bottom_bar")
        view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility = View.GONE
        appPrefs.setAnnounceClosedId(id)
        appPrefs.setAnnounceClosedToday()

        startActivity(LinkDispatcher.createIntent(requireContext(), Uri.parse(announce.link), true, 0L))
      }
    }

    // Closing records the same id and date as a link click, without navigating.
    view!!.findViewById<ImageView>(R.id.pregnancyAnnounceCloseImg).setOnClickListener {
      Blaster.logWithTwoParams("button_click_home_announcement_close", "ads_id", id, "location", "bottom_bar")
      view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility = View.GONE
      appPrefs.setAnnounceClosedId(id)
      appPrefs.setAnnounceClosedToday()
    }

    // It slides in only when it was hidden: starting 800 px down and moving to 0 over 200 ms with
    // acceleration.
    if (view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility == View.GONE) {
      view!!.findViewById<View>(R.id.pregnancyAnnounceView).visibility = View.VISIBLE
      view!!.findViewById<View>(R.id.pregnancyAnnounceView).translationY = 800f
      view!!.findViewById<View>(R.id.pregnancyAnnounceView).animate().translationY(0F)
        .setDuration(200L)
        .setInterpolator(AccelerateInterpolator())
        .start()
    }
  }

  private fun showInterstitialAd(adCtx: AdRequestConfig) {
    // Needs an AppCompatActivity host and an added fragment; otherwise nothing is shown and the ad
    // manager gets no callback.
    val activity = activity as? AppCompatActivity ?: return

    if (!isAdded) {
      return
    }

    // The callback's loaded flag is passed straight to dfpAdsManager.onAdLoaded.
    InterstitialAdFragment.tryShow(activity, parentFragmentManager, dfpAdsManager, adCtx) { loaded ->
      Timber.v("tryShowInterstitialAdFragment $loaded")
      dfpAdsManager.onAdLoaded(loaded)
    }
  }

  /**
   * One colour tints the title and the four header icons, so onAppBarOffsetChanged can switch the
   * whole header at once.
   */
  private fun setThemeColor(@ColorInt color: Int) {
    val csl = ColorStateList.valueOf(color)
    view!!.findViewById<TextView>(R.id.mainTitleTv).setTextColor(color)
    view!!.findViewById<ImageView>(R.id.weekViewArrow).imageTintList = csl
    view!!.findViewById<ImageView>(R.id.dw_premium_new).imageTintList = csl
    view!!.findViewById<ImageView>(R.id.dw_chat_icon).imageTintList = csl
    view!!.findViewById<ImageView>(R.id.dw_alert_icon).imageTintList = csl
  }

  private fun showBrIntentIfNeeded(): Boolean {
    // Three gates must pass: shouldShow, a non-null question and a non-null show type.
    if (!homeViewModel.brIntentQuestionHelper.shouldShow()) {
      return false
    }

    if (homeViewModel.brIntentQuestionHelper.question() == null) {
      return false
    }

    // Returns true once a show type exists, even a type handled by the empty else branch that
    // opens no dialog.
    when (homeViewModel.brIntentQuestionHelper.showType() ?: return false) {
      BrIntentQuestionHelper.ShowType.BrIntentStart -> {
        showDialogFragmentOnce("BR_INTENT_START", BrIntentStartFragment::class.java.name)
      }
      BrIntentQuestionHelper.ShowType.BrIntentGifting -> {
        showDialogFragmentOnce("BR_INTENT_GIFTING", BrIntentGiftingFragment::class.java.name)
      }
      else -> {
      }
    }

    return true
  }

  private fun showInsightIfNeeded(insights: List<Insight>?) {
    // A null or empty queue pops nothing.
    if (insights == null || insights.isEmpty()) {
      return
    }

    // Insights wait while tutorialPrefs.currentStep is anything but -1.
    if (tutorialPrefs.currentStep != -1) {
      return
    }

    val popTime = appPrefs.insightPopTime()
    // latestInsightTime is multiplied by 1000 before the comparison. Example: latestInsightTime
    // 1000 gives 1,000,000, so a popTime of 999,999 passes and 1,000,000 returns.
    if (popTime >= appPrefs.latestInsightTime() * 1000) {
      return
    }
    // whats new dialog show, do not show;
    val fm = activity?.supportFragmentManager ?: return
    if (fm.findFragmentByTag("WhatIsNewDialogFragment") != null) {
      return
    }

    // Any earlier "insight" fragment is removed first, so at most one exists under that tag; the
    // commits allow state loss and so still run after state has been saved.
    val instance = fm.findFragmentByTag("insight")
    if (instance != null) {
      fm.beginTransaction().remove(instance).commitAllowingStateLoss()
    }

    // Only the first insight's date is passed, and the whole queue is then emptied so the same
    // batch cannot pop again on the next ad state change.
    val dialog = InsightFragment.newInstance(insights[0].date.toString())
    fm.beginTransaction().add(dialog, "insight")
        .commitAllowingStateLoss()
    // reset insights queue;
    InsightsToPopLiveData.value = listOf()
  }

  private fun showForecastIfNeeded(): Boolean {
    val forecastViewModel = ForecastViewModel.Companion
    // shouldShowForecast lives on ForecastViewModel's companion, so clearing it below affects
    // every reader in the process.
    if (forecastViewModel.shouldShowForecast) {
      if (tutorialPrefs.currentStep != -1) {
        return false
      }
      // Reads a fresh date here instead of the today field, so the per-day check follows the
      // current calendar day.
      val today = SimpleDate.today()
      val todayStr = today.toString()
      val lastShowDate: String? = appPrefs.forecastShownDate()
      val lastSelectedDate: String? = appPrefs.forecastLoggedDate()

      // today not show, not set;
      if (lastShowDate != todayStr && lastSelectedDate != todayStr) {
        val ctx = context ?: return false

        // The date is stored and the flag cleared before the activity starts, so the next onResume
        // will not open it again.
        appPrefs.setForecastShownDate(todayStr)
        forecastViewModel.shouldShowForecast = false
        startActivity(DailyLogActivity.newIntent(ctx, today, DailyLogActivity.TAB_LOG, "forecast"))
        return true
      }
    }
    return false
  }

  // listeners

  private fun onWeekViewClick(v: View) {

    val intent = WeekActivity.createIntent(requireContext())
    // With SINGLE_TOP, a WeekActivity already at the top of the task is reused instead of stacked
    // again.
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    startActivity(intent)
    Blaster.logEvent("button_click_home_week_view")
  }

  private fun onPremiumClick(v: View) {
    NativeNavigatorUtil.openPremiumHashtag(requireActivity(),
        `Constants$FeatureTag`.GENERAL.value,
        "home appbar")
    // The view model is told about the click after the premium screen has been requested.
    homeViewModel.onPremiumClicked()
  }

  private fun onChatClick(v: View) {
    startActivity(Intent(requireContext(), ConversationActivity::class.java))

    homeViewModel.onChatClicked()
  }

  private fun onAlertClick(v: View) {
    startActivity(AlertActivity.createIntent(requireContext(), AlertType.NOTIFICATION, null))
    homeViewModel.onAlertClicked()

    Blaster.logEvent("button_click_home_alert")
  }

  private fun onPremiumBadgeChanged(visible: Boolean) {
    view!!.findViewById<ImageView>(R.id.premiumBadge).visibility =
      if (visible) View.VISIBLE else View.INVISIBLE
  }

  private fun onChatBadgeChanged(visible: Boolean) {
    view!!.findViewById<ImageView>(R.id.chatBadge).visibility =
        if (visible) View.VISIBLE else View.INVISIBLE
  }

  private fun onAlertBadgeChanged(visible: Boolean) {
    view!!.findViewById<ImageView>(R.id.alertBadge).visibility =
        if (visible) View.VISIBLE else View.INVISIBLE
  }

  private fun onForecastButtonClick(view: View) {
    requireActivity().let {
      it.startActivity(ForecastActivity.createIntent(requireContext(), "home_button"))

      // Only the button path turns off the transition animation; the animation-click path keeps
      // the default.
      it.overridePendingTransition(0, 0)
    }
    homeAnalysisViewModel.onDashboardViewed()
    Blaster.logEvent("button_click_home_view_forecast")
  }

  private fun onForecastAnimationClick(view: View) {
    requireActivity().let {
      it.startActivity(ForecastActivity.createIntent(requireContext(), "home_animation"))
    }
    homeAnalysisViewModel.onDashboardViewed()
  }

  private fun onAnalysisBadgeChanged(visible: Boolean) {
    view!!.findViewById<ImageView>(R.id.analysisNewView).visibility =
        if (visible) View.VISIBLE else View.GONE
  }

  private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    Timber.v("OnOffsetChangedListener $verticalOffset ${appBarLayout.totalScrollRange}")
    // The header counts as collapsed within 5 px of the full scroll range. Example: range 300 and
    // offset -297 leave 3, which gives white; offset -200 leaves 100, which gives the nurture
    // colour on a white_40 tab background.
    if ((appBarLayout.totalScrollRange - abs(verticalOffset)) < 5) {
      setThemeColor(Color.WHITE)
      view!!.findViewById<TabLayout>(R.id.homeTabLayout).setBackgroundColor(Color.WHITE)
    } else {
      setThemeColor(ContextCompat.getColor(requireContext(), com.weldetra.android.nurture.R.color.nurture))
      view!!.findViewById<TabLayout>(R.id.homeTabLayout)
          .setBackgroundColor(
              ContextCompat.getColor(requireContext(), com.weldetra.android.nurture.R.color.white_40))
    }
  }

  private fun configureTabTitle(tab: TabLayout.Tab, position: Int) {
    // Titles come from HomeTab by position, matching the pager's page order.
    tab.text = getString(HomeTab.fromIndex(position).titleRes)
  }

  private fun onSelectedDateChanged(selectedDate: SimpleDate) {
    val isToday = selectedDate == today
    // Uses the pager's current page; the page callback in onViewCreated applies the same rule when
    // the page changes.
    view!!.findViewById<View>(R.id.backToTodayBtn).visibility =
        if (view!!.findViewById<ViewPager2>(R.id.contentVp).currentItem == 0 && !isToday) View.VISIBLE else View.GONE

    if (isToday) {
      view!!.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(0)
          ?.setText(com.weldetra.android.nurture.R.string.today)
    } else {
      // Tab 0 shows the selected date as "MMM dd, yyyy" whenever it is not today.
      view!!.findViewById<TabLayout>(R.id.homeTabLayout).getTabAt(0)?.text =
          selectedDate.format("MMM dd, yyyy")
    }

    // The animation controller is refreshed on every date change, today included.
    babyAnimationController.refresh()
  }

  private fun onWeekDaysTextChanged(weekDaysText: String) {
    val span = SpannableString(weekDaysText)
    // Every run of digits becomes bold and 1.375 times larger. Example: "12 weeks 3 days" styles
    // 0..2 and 9..10; range.last + 1 is needed because setSpan's end is exclusive.
    Regex("\\d+").findAll(weekDaysText).forEachIndexed { index, result ->
      Timber.v("weekDayText $index ${result.range}")
      span.setSpan(StyleSpan(
          Typeface.BOLD), result.range.first, result.range.last + 1,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      span.setSpan(RelativeSizeSpan(1.375f),
          result.range.first, result.range.last + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    view!!.findViewById<TextView>(R.id.weekDaysTv).text = span
  }

  private fun onSubtitleTextChanged(subTitleText: String) {
    val span = SpannableString(subTitleText)
    // Same digit matching as the week text, but bold only, with no size change.
    Regex("\\d+").findAll(subTitleText).forEachIndexed { _, result ->
      span.setSpan(StyleSpan(
          Typeface.BOLD), result.range.first, result.range.last + 1,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    view!!.findViewById<TextView>(R.id.subTitleTv).text = span
  }
}
