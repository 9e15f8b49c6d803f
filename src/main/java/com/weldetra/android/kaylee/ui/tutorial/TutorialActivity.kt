/*
 * Runs the guided home-screen tutorial over a copy of the home layout, cutting a hole in a dimming
 * mask around one target view per step and placing a tooltip and arrow next to it. The step number
 * is kept in TutorialPrefs. onResume reads it through routeToCurrentStep, which draws the matching
 * step or finishes to HomeActivity. Clicks on home entries, the date label and the registry tab
 * move that number forward. The view model drives the badges and the progress ring, and a network
 * check of registry status picks the step 4 text. Layout-dependent positioning is posted to the
 * target views so it runs after they have been measured.
 */
package com.weldetra.android.kaylee.ui.tutorial

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.R
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.TimerPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity
import com.weldetra.android.kaylee.ui.genius.InsightFragment
import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.home.WeekActivity
import com.weldetra.android.kaylee.ui.newhome.BabyAnimationController
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.AnimRippleBg
import com.weldetra.android.kaylee.ui.widget.CircularProgressBar
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.kaylee.utils.buildBabyRegistryUrl
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.roughike.bottombar.BottomBar
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.cocos2dx.lib.Cocos2dxGLSurfaceView
import timber.log.Timber

class TutorialActivity : BaseActivity() {

  /**
   * Filled by AndroidInjection.inject in onCreate, which must run before any of these three are
   * read.
   */
  @Inject
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  @Inject
  lateinit var userManager: UserManager
  @Inject
  lateinit var userClient: UserClient
  /**
   * Created in onCreate from the application context.
   */
  private lateinit var userPref: UserPref
  /**
   * Holds the current tutorial step that every routing and click handler reads and writes; created
   * in onCreate before any listener can fire.
   */
  private lateinit var tutorialPrefs: TutorialPrefs
  private lateinit var babyAnimationController: BabyAnimationController
  /**
   * Starts false and is set only by fetchBrActive's response; showStep4 reads whatever value it
   * holds at that moment, so a reply that has not arrived yet leaves it false.
   */
  private var isBrActive = false
  /**
   * Created on first access, which is the refresh call in onCreate, and scoped to this activity
   * through ViewModelProvider.
   */
  private val viewModel: TutorialViewModel by lazy {
    ViewModelProvider(this).get(TutorialViewModel::class.java)
  }
  /**
   * Set by showStep4 to the plain text it chose, so the step 4 impression and dismiss events can
   * log the exact wording.
   */
  private var tooltipText: String = ""

  /**
   * Draws an animated ripple with a minimum radius of 20 dp behind the daily log icon, which is
   * the step 1 target.
   */
  private fun initLogIconRipple() {
    val ripple = findViewById<AnimRippleBg>(com.weldetra.android.nurture.R.id.viewLogIconRipple)
    val rediusMin = PixelUtil.dpToPx(this, 20)
    ripple.setRippleColor(0xFF39B20B.toInt())
    ripple.setRediusMin(rediusMin)
    ripple.setShowAnimation(true)
  }

  /**
   * Called from each onResume and after the insight sheet closes, so a step changed while another
   * screen or sheet was open is drawn on return. Any step with no case, including -1 set on
   * completion, finishes to HomeActivity. The impression event is logged even in that case.
   */
  private fun routeToCurrentStep() {
    // isMinorUser is true only when a user is loaded and is not major; a null user takes the full
    // tutorial path.
    if (isMinorUser) {
      // Minor users only see step 3
      if (tutorialPrefs.currentStep == 3) {
        showStep3()
      } else {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
      }
    } else {
      when (tutorialPrefs.currentStep) {
        1 -> showStep1()
        2 -> showStep2()
        3 -> showStep3()
        4 -> showStep4()
        else -> {
          startActivity(Intent(this, HomeActivity::class.java))
          finish()
        }
      }
    }

    Blaster.logEvent(
        "page_impression_tutorial_tooltip",
        "step",
        tutorialPrefs.currentStep.toString(),
        "step_name",
        getStepName(tutorialPrefs.currentStep)
    )

  }

  /**
   * Blocks clicks on the mask, bolds the action phrase inside the formatted step text, and
   * positions the tooltip once the log icon placeholder has been laid out.
   */
  private fun showStep1() {
    findViewById<HollowOutTutorialView>(R.id.tutorialMask).setOnClickListener { ignoreClick(it) }

    val action = getString(com.weldetra.android.nurture.R.string.tutorial_1_1)
    val original = getString(com.weldetra.android.nurture.R.string.tutorial_1, UserPref.getFirstName(), action)

    // indexOf finds the first occurrence of the action inside the formatted text. The format
    // string must contain it, or the offset is -1 and setSpan rejects the range.
    val offset = original.indexOf(action)
    val highLight = SpannableString(original)
    highLight.setSpan(StyleSpan(Typeface.BOLD), offset, offset + action.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    findViewById<TextView>(R.id.tutorialTooltip).text = highLight

    val placeHolder = findViewById<View>(com.weldetra.android.nurture.R.id.logIconBgPlaceHolder)
    // Posting delays the measuring until after layout, when getLocationInWindow and the view size
    // are valid.
    placeHolder.post({ positionStep1Tooltip(placeHolder, this@TutorialActivity) })
  }

  /**
   * Step 2 highlights the insight and dashboard row with a rounded rectangle; its text is HTML, so
   * styling comes from the resource instead of spans.
   */
  private fun showStep2() {
    val container = findViewById<LinearLayout>(R.id.insightDashboardLayout)

    findViewById<TextView>(R.id.tutorialTooltip).text =
        Html.fromHtml(getString(com.weldetra.android.nurture.R.string.tutorial_2))

    container.post({ positionStep2Tooltip(container, this@TutorialActivity) })
  }

  /**
   * Bolds two action phrases, highlights the date label, and rechecks registry status so
   * isBrActive has a chance to be set before the user reaches step 4.
   */
  private fun showStep3() {
    findViewById<HollowOutTutorialView>(R.id.tutorialMask).setOnClickListener { ignoreClick(it) }

    val action1 = getString(com.weldetra.android.nurture.R.string.tutorial_3_1)
    val action2 = getString(com.weldetra.android.nurture.R.string.tutorial_3_2)
    val original = getString(com.weldetra.android.nurture.R.string.tutorial_3, action1, action2)

    // Each offset is the first match in the formatted text and must not be -1; the two spans are
    // independent, so the phrases may appear in either order.
    val offset1 = original.indexOf(action1)
    val offset2 = original.indexOf(action2)
    val highLight = SpannableString(original)
    highLight.setSpan(StyleSpan(Typeface.BOLD), offset1, offset1 + action1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    highLight.setSpan(StyleSpan(Typeface.BOLD), offset2, offset2 + action2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    findViewById<TextView>(R.id.tutorialTooltip).text = highLight

    val dateDesc = findViewById<TextView>(R.id.dateDesc)
    dateDesc.post({ positionStep3Tooltip(dateDesc, this@TutorialActivity) })
    fetchBrActive()
  }

  /**
   * Picks one of three texts. If the user answered 1 to the onboarding registry question and has
   * no active registry, the first text is used. With no active registry otherwise, the second text
   * is used with the registry name bolded. With an active registry, the third text is used.
   */
  private fun showStep4() {
    findViewById<HollowOutTutorialView>(R.id.tutorialMask).setOnClickListener { ignoreClick(it) }

    val text1 = "Have multiple registries? Manage everything in one place!"
    val text2 = ("Nope, it's not too early to think about your registry. Get set up with"
            + " Nestly Baby Registry "
        + "now.")
    val text3 = "Keep working on my Baby Registry"

    val highLight: SpannableString
    if(tutorialPrefs.onboardingAlreadyHaveBrAnswer == 1 && !isBrActive) {
        highLight = SpannableString(text1)
      tooltipText = text1
    } else if(!isBrActive) {
        highLight = SpannableString(text2)
        // The bold range is found by searching for the same literal that was concatenated into
        // text2, so the two copies must stay identical.
        val offset = text2.indexOf(" Nestly Baby Registry ")
        highLight.setSpan(StyleSpan(Typeface.BOLD), offset, offset + " Nestly Baby Registry ".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tooltipText = text2
      } else {
        highLight = SpannableString(text3)
        tooltipText = text3
      }

    findViewById<TextView>(R.id.tutorialTooltip).text = highLight

    val indicator = findViewById<View>(R.id.registryTab)
    // The registry tab sits in the bottom bar, so its window position is read only after layout.
    indicator.post {
      positionStep4Tooltip(indicator, this@TutorialActivity)
    }
  }

  /**
   * Fills the date and day-count labels for today. The count text depends on the pregnancy status
   * on that date.
   */
  private fun bindDateInfo() {
    val date = pregnancyStatusManager.getToday()
    findViewById<TextView>(R.id.dateText).text = date.formatShort(this)

    val status = userManager.getPregnancyStatusOn(date)
    when (status) {
      Pregnancy.Status.PREGNANCY -> {
        // A non-negative result selects the days-to-go plural, and a negative one selects overdue,
        // both formatted with the absolute value.
        val days = userManager.getDueDate().daysSince(date)
        val daysAbs = Math.abs(days)
        val content: SpannableString
        if (days >= 0) {
          val daysTogo = resources.getQuantityString(com.weldetra.android.nurture.R.plurals._days_to_go, daysAbs, daysAbs)
          content = SpannableString(daysTogo)
        } else {
          val daysOverdue = resources.getQuantityString(com.weldetra.android.nurture.R.plurals._days_overdue, daysAbs, daysAbs)
          content = SpannableString(daysOverdue)
        }
        // Enlarges and sets the medium font on the first daysAbs.toString().length characters,
        // which assumes the plural string starts with the number. For 12 days to go the span
        // covers the two characters of "12".
        content.setSpan(RelativeSizeSpan(1.2857143f), 0, daysAbs.toString().length, 0)
        content.setSpan(TypefaceSpan("sans-serif-medium"), 0, daysAbs.toString().length, 0)
        findViewById<TextView>(R.id.daysText).text = content
      }
      Pregnancy.Status.BORN -> {
        // Positive days after birth get the styled count, zero gets the just-born text, and a
        // negative value clears the label.
        val cycleDays = pregnancyStatusManager.getDaysElapsed(date)
        val daysAbs = Math.abs(cycleDays)
        if (cycleDays > 0) {
          val daysAfterBirth =
              resources.getQuantityString(com.weldetra.android.nurture.R.plurals.days_afterbirth, daysAbs, daysAbs)
          val content = SpannableString(daysAfterBirth)
          content.setSpan(RelativeSizeSpan(1.2857143f), 0, daysAbs.toString().length, 0)
          content.setSpan(TypefaceSpan("sans-serif-medium"), 0, daysAbs.toString().length, 0)
          findViewById<TextView>(R.id.daysText).text = content
        } else if (cycleDays == 0) {
          findViewById<TextView>(R.id.daysText).setText(com.weldetra.android.nurture.R.string.day_just_born)
        } else {
          findViewById<TextView>(R.id.daysText).text = ""
        }
      }
      Pregnancy.Status.MISCARRIAGE -> findViewById<TextView>(R.id.daysText).setText(com.weldetra.android.nurture.R.string.daily_health_log)
      else -> findViewById<TextView>(R.id.daysText).text = ""
    }
  }

  /**
   * Returns the analytics name for step 3, 1 or 2, and an empty string for any other step,
   * including 4. The lookup reads tutorialPrefs.currentStep, which is the value every caller
   * passes.
   */
  private fun getStepName(step: Int): String {
    return when (tutorialPrefs.currentStep) {
      3 -> "calendar"
      1 -> "log"
      2 -> "insight_and_dashboard"
      else -> ""
    }
  }

  /**
   * Skips the request once a true value is stored. Otherwise it asks the user client and stores
   * the "is_br_active" boolean only when both the "data" object and that key are present. Errors
   * leave the flag unchanged.
   */
  private fun fetchBrActive() {
    if (isBrActive) return

    userClient.isBrActive2("")
      .compose(RXUtils.applySchedulers())
      .subscribe({ jsonDictResponse ->
        if (jsonDictResponse.data.get("data") != null && jsonDictResponse.data.get("data").getAsJsonObject().get("is_br_active") != null) {
          isBrActive = jsonDictResponse.data.get("data").getAsJsonObject().get("is_br_active").getAsBoolean()
        }
        Timber.v("zxdebug isBrActive %s", isBrActive)
      }, { error ->
      })
  }

  /**
   * Read on every routing and click, so it follows the user object as it stands at that moment.
   */
  private val isMinorUser: Boolean
    get() = userManager.user?.isMajor == false

  /**
   * Minor users skip the first two steps and never see the home entries, so no entry listeners are
   * attached for them. Every other user gets a listener on every entry, and each listener opens
   * its screen and then advances the step.
   */
  private fun setUpHomeEntries() {

    if (isMinorUser) {
      if (tutorialPrefs.currentStep == 1) tutorialPrefs.currentStep = 3 // minor users go straight to step 3
      findViewById<HorizontalScrollView>(R.id.homeEntries).visibility = View.GONE
      return
    }

    // Moves the tutorial on from step 1 or 2 when a home entry is opened
    val advanceToNextStep = fun () {
      Blaster.logEvent(
        "btn_clk_home_tutorial",
        "step", tutorialPrefs.currentStep.toString(),
        "step_name", getStepName(tutorialPrefs.currentStep),
        "type", "follow")
      when (tutorialPrefs.currentStep) {
        1 -> tutorialPrefs.currentStep = 2
        2 -> tutorialPrefs.currentStep = 3
      }
    }

    findViewById<FrameLayout>(R.id.dailyLogEntry).setOnClickListener { openDailyLog(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.insightEntry).setOnClickListener { openInsight(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.dashboardEntry).setOnClickListener { openDashboard(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.babyRegistryEntry).setOnClickListener { openBabyRegistry(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.kickCounterEntry).setOnClickListener { openKickCounter(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.contractionTimerEntry).setOnClickListener { openContractionTimer(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.timelapseEntry).setOnClickListener { openTimelapse(this, advanceToNextStep, it) }
    findViewById<FrameLayout>(R.id.babyAppEntry).setOnClickListener { openAppDownload(this, advanceToNextStep, it) }
  }

  /**
   * Only the daily log and dashboard are started for a result. When either returns, the view model
   * reloads so the badges and progress reflect data the user just logged.
   */
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?) {

    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == RC_DATA_LOG || requestCode == RC_DASHBOARD) {
      viewModel.refresh()
    }
  }

  override fun onCreate(bundle: Bundle?) {
    // Injection must precede super.onCreate so that the injected managers exist before any
    // lifecycle work uses them.
    AndroidInjection.inject(this)
    super.onCreate(bundle)
    // Lets the layout extend under a transparent status bar, so window coordinates used for the
    // mask match the full screen.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT

    setContentView(com.weldetra.android.nurture.R.layout.activity_tutorial)

    userPref = UserPref(applicationContext)
    tutorialPrefs = TutorialPrefs(applicationContext)

    // The animation view is paused and resumed in onPause and onResume, so this must be created
    // before the first onResume.
    babyAnimationController = BabyAnimationController(findViewById<Cocos2dxGLSurfaceView>(R.id.babyAnimationView))
            .also { it.attach(this) }

    findViewById<BottomBar>(R.id.bottomBar).setActiveTabColor(ContextCompat.getColor(this, com.weldetra.android.nurture.R.color.nav_highlight))
    findViewById<BottomBar>(R.id.bottomBar).setBadgeBackgroundColor(ContextCompat.getColor(this, com.weldetra.android.nurture.R.color.nav_red_dot))

    // The date label is the step 3 target, and the registry tab is the step 4 target.
    findViewById<TextView>(R.id.dateDesc).setOnClickListener { onFollowClick(this, it) }
    findViewById<View>(R.id.registryTab).setOnClickListener { onRegistryDismiss(this, it) }

    // These bindings run once. The step itself is drawn later in onResume, after layout values
    // such as the entries' visibility are set.
    setUpHomeEntries()
    initLogIconRipple()
    bindDateInfo()
    bindFatigueCards()

    // The first refresh feeds the three observers below; they update the insight badge, the score
    // badge and the progress ring whenever their live data changes.
    viewModel.refresh()
    viewModel.insightCountLive.observe(this, Observer {
      updateFirstBadge(this, it)
    })
    viewModel.scoreLive.observe(this, Observer {
      updateSecondBadge(this, it)
    })
    viewModel.indicatorScoreLive.observe(this, Observer {
      updateProgress(this, it)
    })
    // Starts the registry check early so the flag is more likely to be ready by step 4.
    fetchBrActive()
  }

  override fun onPause() {
    super.onPause()
    babyAnimationController.pause()
  }

  override fun onResume() {
    super.onResume()
    babyAnimationController.resume()
    // Routing happens on each resume because the entries open other screens and the step may have
    // advanced while they were shown.
    routeToCurrentStep()
    Blaster.logEvent("page_impression_home_tutorial", "step", tutorialPrefs.currentStep.toString())
  }

  /**
   * super is not called, so back presses do nothing and the user must finish the tutorial through
   * its own clicks.
   */
  override fun onBackPressed() {
    // Disable back while tutorial is active
  }

  /**
   * Fills the two sample feed cards with fixed titles, text and like counts, then clears comment
   * counts and hides their images.
   */
  private fun bindFatigueCards() {
    val firstRow = findViewById<View>(R.id.firstFeedCard)
    firstRow.findViewById<TextView>(R.id.feedTitle).setText("Fighting Fatigue")
    firstRow.findViewById<TextView>(R.id.feedContent)
      .setText(
          "Millions of Nestly mamas took to their phones to log the variety of emotions and symptoms "
              + "that come with being pregnant and the results are in - fatigue is a constant. "
              + "Starting around the moment they feel the onset of those early pregnancy symptoms, "
              + "users are logging bouts of fatigue that last the duration of their pregnancy."
      )
    firstRow.findViewById<TextView>(R.id.feedLikeCount).text = "1.1K"
    firstRow.findViewById<TextView>(R.id.feedCommentCount).text = ""
    firstRow.findViewById<ImageView>(R.id.feedImage).visibility = View.GONE
    val secondRow = findViewById<View>(R.id.secondFeedCard)
    secondRow.findViewById<TextView>(R.id.feedTitle).setText("The Pressure's On")
    secondRow.findViewById<TextView>(R.id.feedContent)
      .setText(
          "If you’re still feeling uncomfortable about wearing "
              + "maternity jeans, let us quickly profess our undying love for them, "
              + "hailing them as one of the most important inventions in the history of civilization, "
              + "rated somewhere between “the wheel” and “agriculture.” "
              + "They are definitely as comfortable as they look. "
              + "We may or may not occasionally pull them out around Thanksgiving on years where we aren’t even pregnant, "
              + "they are that comfortable. But we digress."
      )
    secondRow.findViewById<TextView>(R.id.feedLikeCount).text = "7K"
    secondRow.findViewById<TextView>(R.id.feedCommentCount).text = ""
    secondRow.findViewById<ImageView>(R.id.feedImage).visibility = View.GONE
  }

  companion object {

    /**
     * Request codes checked in onActivityResult to decide whether to refresh the view model.
     */
    private const val RC_DATA_LOG = 100
    private const val RC_DASHBOARD = 200

    /**
     * Installed as the mask's click listener so taps on the dimmed area are consumed rather than
     * reaching views underneath.
     */
    private fun ignoreClick(v: View) {
      Timber.v("prevent click through the view")
    }

    /**
     * Places the tooltip just below the target, and cuts a circle in the mask centred on the
     * target with a radius of half its width. For a 60 px wide view at (100, 400), the circle is
     * centred at x 130 with a radius of 30.
     */
    private fun positionStep1Tooltip(view: View?, activity: TutorialActivity) {
      if (view == null) return
      val location = intArrayOf(0, 0)
      view.getLocationInWindow(location)

      // The arrow's own height is needed, so it is positioned in a later post and the tip layout
      // is shown only then.
      activity.findViewById<View>(R.id.tutorialArrow).post {
        positionStep1Arrow(activity, location, view)
      }

      val tooltip = activity.findViewById<TextView>(R.id.tutorialTooltip)
      // translationY is measured from the tooltip's layout position, so this places it at the
      // target's bottom edge only when that layout position starts at the window top.
      tooltip.translationY = location[1] + view.height.toFloat()

      val maskView = activity.findViewById<HollowOutTutorialView>(R.id.tutorialMask)
      maskView.setShape(HollowOutTutorialView.Companion.Circle(
          location[0] + view.width / 2.0f,
          (location[1] + view.height.toFloat() / 2),
          view.width.toFloat() / 2)
      )

      val layoutParams = activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams as LinearLayout.LayoutParams
      // Horizontal margins of 16 dp on the left and 48 dp on the right; steps 3 and 4 use
      // different values to follow their targets.
      layoutParams.setMargins(PixelUtil.dpToPx(activity, 16).toInt(), 0, PixelUtil.dpToPx(activity, 48).toInt(), 0)
      activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams = layoutParams
    }

    private fun positionStep1Arrow(activity: TutorialActivity, location: IntArray, view: View) {
      if (activity.findViewById<View>(R.id.tutorialArrow) != null) {
        // Centres the arrow horizontally on the target and offsets it half its height below the
        // target's bottom.
        activity.findViewById<View>(R.id.tutorialArrow).translationX = location[0] + view.width / 2.0f
        activity.findViewById<View>(R.id.tutorialArrow).translationY =
            location[1] + view.height + activity.findViewById<View>(R.id.tutorialArrow).height / 2.0f
      }
      // Makes the tip visible whether or not the arrow exists, and only after the arrow has been
      // moved.
      activity.findViewById<LinearLayout>(R.id.tutorialTipLayout).visibility = View.VISIBLE
    }

    /**
     * Same flow as step 1, but with a rounded rectangle the full size of the container and 8 dp
     * corners. It leaves the tooltip margins and the tip layout visibility as they are.
     */
    private fun positionStep2Tooltip(container: LinearLayout?, activity: TutorialActivity) {
      if(container == null) return

      val location = intArrayOf(0, 0)
      container.getLocationInWindow(location)

      val arrow = activity.findViewById<View>(R.id.tutorialArrow)
      arrow.post {
        positionStep2Arrow(arrow, location, container)
      }

      val tooltip = activity.findViewById<TextView>(R.id.tutorialTooltip)
      tooltip.translationY = location[1] + container.height.toFloat()

      val maskView = activity.findViewById<HollowOutTutorialView>(R.id.tutorialMask)
      maskView.setShape(HollowOutTutorialView.Companion.RoundCornerRectangle(
          location[0] + container.width / 2.0f,
          location[1] + container.height / 2.0f,
          container.width.toFloat(),
          container.height.toFloat(),
          PixelUtil.dpToPx(activity.applicationContext, 8)))
    }

    private fun positionStep2Arrow(view: View, location: IntArray, container: LinearLayout) {
      view.translationX = location[0] + container.width / 2.0f
      view.translationY = location[1] + container.height + view.height / 2.0f
    }

    /**
     * Same flow as step 1, using a plain rectangle matching the date label and a 36 dp left
     * margin.
     */
    private fun positionStep3Tooltip(view: TextView?, activity: TutorialActivity) {
      if(view == null) return

      val location = intArrayOf(0, 0)
      view.getLocationInWindow(location)

      activity.findViewById<View>(R.id.tutorialArrow).post {
        positionStep3Arrow(activity, location, view)
      }

      val tooltip = activity.findViewById<TextView>(R.id.tutorialTooltip)
      tooltip.translationY = location[1] + view.height.toFloat()

      val maskView = activity.findViewById<HollowOutTutorialView>(R.id.tutorialMask)
      maskView.setShape(HollowOutTutorialView.Companion.Rectangle(
          location[0] + view.width / 2.0f,
          (location[1] + view.height.toFloat() / 2),
          view.width.toFloat(),
          view.height.toFloat())
      )

      val layoutParams = activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams as LinearLayout.LayoutParams
      layoutParams.setMargins(PixelUtil.dpToPx(activity, 36).toInt(), 0, PixelUtil.dpToPx(activity, 48).toInt(), 0)
      activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams = layoutParams
    }

    private fun positionStep3Arrow(activity: TutorialActivity, location: IntArray, view: TextView) {
      if (activity.findViewById<View>(R.id.tutorialArrow) != null) {
        activity.findViewById<View>(R.id.tutorialArrow).translationX = location[0] + view.width / 2.0f
        activity.findViewById<View>(R.id.tutorialArrow).translationY =
            location[1] + view.height + activity.findViewById<View>(R.id.tutorialArrow).height / 2.0f
      }
      activity.findViewById<LinearLayout>(R.id.tutorialTipLayout).visibility = View.VISIBLE
    }

    /**
     * Places the tooltip and arrow above the registry tab rather than below it, because the tab
     * sits at the bottom of the screen.
     */
    private fun positionStep4Tooltip(indicator: View?, activity: TutorialActivity) {
      if (indicator == null) return
      val location = intArrayOf(0, 0)
      indicator.getLocationInWindow(location)

      // measure(0, 0) asks for an unspecified size, so measuredHeight gives the text's natural
      // height even if the view has not been laid out yet. The larger of the two heights is used.
      activity.findViewById<TextView>(R.id.tutorialTooltip).measure(0, 0)
      val height = activity.findViewById<TextView>(R.id.tutorialTooltip).height
          .coerceAtLeast(activity.findViewById<TextView>(R.id.tutorialTooltip).measuredHeight)

      // Half the difference between the tab's width and height, plus 10 dp, leaves room for the
      // circular hole. With a 60 by 40 px tab and 10 dp equal to 30 px, this gives 10 + 30 = 40.
      val pauseHeight = (indicator.width - indicator.height) / 2 + PixelUtil.dpToPx(activity, 10)
      // Continuing the example, with the tab top at 1800 and an arrow height of 24, the arrow sits
      // at 1800 - 24 - 40 = 1736. With a tooltip height of 120, the text sits at 1800 - 36 - 40 -
      // 120 = 1604.
      val arrowCenter = location[1] - activity.findViewById<View>(R.id.tutorialArrow).height - pauseHeight
      val textCenter = location[1] - 1.5f * activity.findViewById<View>(R.id.tutorialArrow).height - pauseHeight - height

      activity.findViewById<View>(R.id.tutorialArrow).post { positionStep4Arrow(activity, location, indicator, arrowCenter) }

      val tooltip = activity.findViewById<TextView>(R.id.tutorialTooltip)
      tooltip.translationY = textCenter

      val maskView = activity.findViewById<HollowOutTutorialView>(R.id.tutorialMask)
      maskView.setShape(HollowOutTutorialView.Companion.Circle(
          location[0] + indicator.width / 2.0f,
          (location[1] + indicator.height.toFloat() / 2),
          indicator.width.toFloat() / 2)
      )

      val layoutParams = activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams as LinearLayout.LayoutParams
      layoutParams.setMargins(PixelUtil.dpToPx(activity, 48).toInt(), 0, PixelUtil.dpToPx(activity, 36).toInt(), 0)
      activity.findViewById<TextView>(R.id.tutorialTooltip).layoutParams = layoutParams

      // Logged here rather than in routeToCurrentStep so that the event carries the chosen tooltip
      // text.
      Blaster.logEvent("page_impression_tutorial_tooltip", "step", "4", "step_name", "glow_registry", "text", activity.tooltipText)
    }

    private fun positionStep4Arrow(activity: TutorialActivity, location: IntArray, indicator: View, arrowCenter: Float) {
      if (activity.findViewById<View>(R.id.tutorialArrow) != null) {
        // Subtracts half the arrow's height from the tab centre to place it horizontally; the
        // arrow's vertical centre was computed before the post.
        activity.findViewById<View>(R.id.tutorialArrow).translationX =
            location[0] + indicator.width / 2.0f - activity.findViewById<View>(R.id.tutorialArrow).height / 2.0f
        activity.findViewById<View>(R.id.tutorialArrow).translationY = arrowCenter
      }
      activity.findViewById<LinearLayout>(R.id.tutorialTipLayout).visibility = View.VISIBLE
    }

    /**
     * Companion helpers reach the activity's private state through the activity passed in, because
     * they have no instance of their own.
     */
    private fun getTutorialPrefs(activity: TutorialActivity): TutorialPrefs {
      return activity.tutorialPrefs
    }

    /**
     * The insight sheet is a fragment over this activity. Closing it redraws the current step
     * directly instead of waiting for onResume.
     */
    private fun onInsightClosed(activity: TutorialActivity) {
      activity.routeToCurrentStep()
    }

    private fun openDailyLog(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      // Started for a result so onActivityResult can refresh the view model on return. The step
      // advances right after the launch, so the next resume shows step 2.
      activity.startActivityForResult(
          DailyLogActivity.newIntent(
              activity,
              SimpleDate.getToday(), DailyLogActivity.TAB_LOG, "tutorial"
          ), RC_DATA_LOG)
      completeTutorial.invoke()
    }

    private fun openInsight(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      // The close listener both re-routes and logs an impression with the step that closing the
      // sheet revealed.
      val bottomSheetDialogFragment = InsightFragment.newInstance()
      bottomSheetDialogFragment.onCloseListener = object : InsightFragment.OnCloseListener {
        override fun onClose() {
          onInsightClosed(activity)
          Blaster.logEvent("page_impression_home_tutorial", "step", getTutorialPrefs(activity).currentStep.toString())
        }

      }
      bottomSheetDialogFragment.show(activity.supportFragmentManager, "insight")
      // Runs when the sheet is shown, so by the time it closes the step has already advanced.
      completeTutorial.invoke()
    }

    private fun openDashboard(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      val today = SimpleDate.getToday()
      activity.startActivityForResult(DashboardActivity.newIntent(activity, today), RC_DASHBOARD)
      completeTutorial.invoke()
    }

    private fun openBabyRegistry(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      // Opens the registry link with a source of "home"; unlike the daily log and dashboard, this
      // screen is not started for a result.
      activity.startActivity(LinkDispatcher.createIntentWithNotification(activity, Uri.parse(buildBabyRegistryUrl("home")), true, -1, -1, null))
      completeTutorial.invoke()
    }

    private fun openKickCounter(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      val timerPref = TimerPref(activity)
      // A saved start time above zero means a kick timer is already running, which is reported as
      // a different source.
      val source = if (timerPref.getKickStartTime() > 0) "timer_homepage" else "homepage"
      activity.startActivity(KickCounterActivity.createIntent(activity, source))
      completeTutorial.invoke()
    }

    private fun openContractionTimer(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      val timerPref = TimerPref(activity)
      // Uses the same running-timer check as the kick counter, but reads the contraction start
      // time.
      val source = if (timerPref.getContractionStartTime() > 0) "timer_homepage" else "homepage"
      activity.startActivity(ContractionTimerActivity.createIntent(activity, source))
      completeTutorial.invoke()
    }

    private fun openTimelapse(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      activity.startActivity(TimelapseActivity.createIntent(activity,"tutorial"))
      completeTutorial.invoke()
    }

    private fun openAppDownload(
      activity: TutorialActivity,
      completeTutorial: () -> Unit,
      it: View
    ) {
      // Launches the installed app; otherwise the download click is logged and the store page
      // opens. Either way the step advances.
      if (IntentUtils.isBabyAppInstalled(activity)) {
        IntentUtils.launchApp(activity, "com.weldetra.android.baby")
      } else {
        Blaster.logEvent("button_click_download_app",
            "app_name", "com.weldetra.android.baby",
            "page_source", "homepage_daily_log_Card")
        IntentUtils.openBabyAppInMarket(activity, "home")
      }
      completeTutorial.invoke()
    }

    /**
     * Handles the step 3 target. It logs the click, opens the week screen and records the date
     * click. It then sets the step to 4, or to -1 for minor users, so their next resume sends them
     * to HomeActivity.
     */
    private fun onFollowClick(activity: TutorialActivity, view: View) {
      Blaster.logEvent(
        "btn_clk_home_tutorial",
        "step", activity.tutorialPrefs.currentStep.toString(),
        "step_name", activity.getStepName(activity.tutorialPrefs.currentStep),
        "type", "follow")
      activity.startActivity(WeekActivity.createIntent(activity))
      activity.tutorialPrefs.setClickDate(true)
      activity.tutorialPrefs.currentStep = if (activity.isMinorUser) -1 else 4
    }

    // Registry dismiss is only available at step 4
    private fun onRegistryDismiss(activity: TutorialActivity, view: View) {
      // Any earlier step leaves the tab click with no effect.
      if(activity.tutorialPrefs.currentStep != 4) return
      // -1 marks the tutorial as complete, and the tab-change flag is stored in preferences before
      // this activity closes with no transition animation.
      activity.tutorialPrefs.currentStep = -1
      activity.tutorialPrefs.setNeedChangeTabToBR(true)
      Blaster.logEvent("btn_clk_home_tutorial", mapOf(
          "step" to "4",
          "step_name" to "glow_registry",
          "type" to "dialog_box",
          "text" to activity.tooltipText))
      activity.finish()
      activity.overridePendingTransition(0, 0)
    }

    /**
     * Hides the badge for zero or negative counts and otherwise shows the count as text.
     */
    private fun updateFirstBadge(activity: TutorialActivity, insightCount: Int) {
      if (insightCount <= 0) {
        activity.findViewById<TextView>(R.id.insightBadge).visibility = View.GONE

      } else {
        activity.findViewById<TextView>(R.id.insightBadge).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.insightBadge).text = insightCount.toString()
      }
    }

    private fun updateSecondBadge(
      activity: TutorialActivity,
      count: Int
    ) {
      if (count <= 0) {
        activity.findViewById<TextView>(R.id.scoreBadge).visibility = View.GONE
      } else {
        activity.findViewById<TextView>(R.id.scoreBadge).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.scoreBadge).text = count.toString()
      }
    }

    /**
     * The progress ring replaces the icon and ripple only when there is a positive score and step
     * 1 has been passed. Otherwise the static icon and ripple are shown and the ring is hidden.
     */
    private fun updateProgress(activity: TutorialActivity, score: Float) {
      if (score > 0 && activity.tutorialPrefs.currentStep > 1) {
        activity.findViewById<ImageView>(R.id.indicatorIcon).visibility = View.INVISIBLE
        activity.findViewById<CircularProgressBar>(R.id.indicatorProgress).setProgress(score).restartAnimation()
        activity.findViewById<CircularProgressBar>(R.id.indicatorProgress).visibility = View.VISIBLE
        activity.findViewById<AnimRippleBg>(R.id.indicatorRipple).visibility = View.INVISIBLE

      } else {
        activity.findViewById<ImageView>(R.id.indicatorIcon).visibility = View.VISIBLE
        activity.findViewById<CircularProgressBar>(R.id.indicatorProgress).visibility = View.INVISIBLE
        activity.findViewById<AnimRippleBg>(R.id.indicatorRipple).visibility = View.VISIBLE
      }
    }
  }
}
