/*
 * Drives the home screen's step-by-step tutorial. When created, it picks a step list, turns the
 * position saved in TutorialPrefs into a Step and publishes it through stepParamLiveData. The
 * screen answers with showStep to place the highlight, which marks the step ready. A NextStepEvent
 * delivered through Train then completes it, logs it, saves the next position and publishes the
 * next step, or ends the tutorial. The saved integer is a Step order, where 0 means unset and -1
 * means finished, and the companion's currentStep mirrors whatever is published.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.event.PullCompleted
import com.weldetra.android.kaylee.event.tutorial.TutorialEndEvent
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class HomeTutorialViewModel(private val app: Application) : AndroidViewModel(app) {
  /**
   * Each order is the integer saved in TutorialPrefs for that step. Step lists are searched by
   * order, so gaps between orders are allowed, and a saved value that falls between two orders
   * resolves to the later step; targetType goes into the analytics props when a step completes.
   */
  enum class Step(val targetType: String, val order: Int) {
    MENU_NAV_INSIGHT("baby_card", 1),
    MENU_NAV_LGP("special_offer", 2),
    WELCOME_ANIMATION("welcome_animation", 3),
    BABY_REGISTRY("br_toast", 4),
    HOME_MENU("baby_card", 11),
    // Steps of the home screen built with HomeActivity (log card, log button, tabs, calendar,
    // registry questions and tab): allSteps walks those a tap completes, the ones above belong to
    // the redesign.
    T1_LOG_CARD("log_card", 21),
    T2_LOG_FAB("log_fab", 22),
    T3_TAB_ANALYSIS("tab_analysis", 23),
    T4_TAB_TOOL("tab_tool", 24),
    T5_BTN_CALENDAR("btn_calendar", 25),
    T6_BABY_REGISTRY_Q_READY("baby_registry_q_ready", 26),
    T7_BABY_REGISTRY_Q_START("baby_registry_q_start", 27),
    T8_BABY_REGISTRY_TAB("baby_registry_tab", 28)
  }

  private val tutorialPrefs = TutorialPrefs(app)
  private val userPref = UserPref(app)
  /**
   * Chosen once when the model is built, so a later change to the old-user flag affects only
   * models created after it. Because it is declared above init, it is already set when init
   * reaches initTutorial.
   */
  val steps: List<Step> = if (tutorialPrefs.isOldUserTutorial()) {
    homeMenuSteps
  } else {
    // outside the US locale, skip the LGP and baby registry steps
    allSteps.filter {
      Locale.US == Locale.getDefault() || (it != Step.MENU_NAV_LGP && it != Step.BABY_REGISTRY)
    }
  }
  /**
   * Null means no tutorial step is shown; otherwise it holds the current step and, once isReady is
   * true, where and what to draw.
   */
  val stepParamLiveData: MutableLiveData<StepParam> = MutableLiveData()
  val onboardingBabyLiveData = MutableLiveData(false)

  @Inject
  lateinit var userManager: UserManager
  /**
   * While true, a PullCompleted does not bring back a step after the published one was cleared.
   */
  var isTutorialPaused = false

  init {
    // Must run before initTutorial below, because setCurrentStepFromPref reads the injected
    // userManager.
    Injection.inject(app, this)
    Train.getInstance().register(this)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !GlobalPrefs(app).getBoolean(
        "show_onboarding_baby",
        false
      )
    ) {
      Timber.d("show onboarding baby for android 13")
      // initTutorial is not called on this branch, so no step is published until the screen calls
      // it itself.
      onboardingBabyLiveData.postValue(true)
    } else {
      Timber.d("no need show onboarding baby")
      initTutorial()
    }
  }

  fun initTutorial() {
    // 0 means no position was ever saved; resetTutorial then stores the first step's order, 21 for
    // a new user (T1_LOG_CARD) or 11 for an old one (HOME_MENU).
    if (tutorialPrefs.getCurrentStep() == 0) {
      Timber.d("tutorial reset if not set")
      resetTutorial(app)
    }
    Timber.d("tutorial steps: ${steps.joinToString()}")
    setCurrentStepFromPref()
  }

  fun setCurrentStepFromPref() {
    val currentStep = tutorialPrefs.getCurrentStep()
    Timber.d("tutorial set current step from pref: $currentStep")
    // Any of these clears both the published step and the companion copy, so nothing is
    // highlighted; -1 is the value saved when the last step completes.
    if (UserPref.getMajor() == 0 || userManager.isBeforeMiscarriage(SimpleDate.now()) || currentStep == -1) {
      Timber.d("tutorial set current step from pref, no tutorial branch 1")
      stepParamLiveData.value = null
      Companion.currentStep = null
    } else {
      // Example: a stored 3 gives WELCOME_ANIMATION, and a stored 5 gives HOME_MENU (order 11).
      // Searched in this screen's step list: HomeTutorialControllerV2 stores 1 for "from the start".
      val step = steps.firstOrNull { it.order >= currentStep }
      Timber.d("tutorial set current step from pref, normal branch 2, step: $step")
      stepParamLiveData.value = step?.let { createStepParam(it) }
      Companion.currentStep = step
    }
  }

  fun showStep(
    action: Step,
    shape: HollowOutTutorialView.Companion.Shape,
    hintWidth: Int,
    style: HintStyle
  ) {
    // Acts only on a published step that is not yet ready and matches action; calls for a ready
    // step or for another step leave the state unchanged.
    val current = stepParamLiveData.value ?: return
    if (current.isReady) {
      return
    }
    if (action == current.step) {
      val keyword = SpanStyle(fontWeight = FontWeight.Bold)
      // Only the three menu steps have hint text, and every other step gets an empty string.
      val textContent = when (action) {
        Step.MENU_NAV_INSIGHT -> AnnotatedString.Builder().apply {
          append("Welcome ${UserPref.getFirstName()}! \uD83C\uDF89 \n")
          append("You can get updates about ")
          withStyle(keyword) { append("your pregnancy") }
          append(" and ")
          withStyle(keyword) { append("baby's growth") }
          append(" here!")
        }.toAnnotatedString()

        Step.MENU_NAV_LGP -> AnnotatedString.Builder().apply {
          append("You can always find new ")
          withStyle(keyword) { append("new offers\nand freebies") }
          append(" here!")
        }.toAnnotatedString()

        Step.HOME_MENU -> AnnotatedString.Builder().apply {
          append("You can now check ")
          withStyle(keyword) { append("baby and your body\nforecast") }
          append(" here!")
        }.toAnnotatedString()

        else -> AnnotatedString.Builder().toAnnotatedString()
      }
      // Replacing the placeholder with isReady true is what allows a NextStepEvent for this step
      // to be accepted.
      stepParamLiveData.value = StepParam(
        step = action, shape = shape, hintStyle = style,
        hintWidth = hintWidth, hint = textContent, isReady = true
      )
      currentStep = action
    }
  }

  /**
   * For the home screen's own steps: highlights [rect] with the hint's arrow at window x [arrowX],
   * the hint above the rect when [hintAbove] and below it otherwise.
   */
  fun showStep(action: Step, rect: Rect, arrowX: Int, hintAbove: Boolean) = showStep(
    action,
    HollowOutTutorialView.Companion.RoundCornerRectangle(
      rect.exactCenterX(), rect.exactCenterY(), rect.width().toFloat(), rect.height().toFloat(), 0f
    ),
    280,
    HintStyle(hintArrowRatio = (arrowX - rect.left).toFloat() / rect.width(), hintArrowIsTop = !hintAbove)
  )

  /**
   * Balances the register call in init so Train stops delivering events to a cleared model.
   */
  override fun onCleared() {
    Train.getInstance().unregister(this)
    super.onCleared()
  }

  fun onEventMainThread(event: PullCompleted) {
    // After a data pull, retries resolving the saved step when none is published, for example
    // after stopTutorial cleared it or an earlier attempt found no major.
    if (stepParamLiveData.value?.step == null &&
      !isTutorialPaused
    ) {
      setCurrentStepFromPref()
    }
  }

  fun onEventMainThread(event: NextStepEvent) {
    val current = stepParamLiveData.value ?: return
    // Events for any other order, or for a step still waiting for showStep, are only logged.
    if (current.step.order == event.stepOrder && current.isReady) {
      Timber.d("NextStepEvent: complete ${current.step} isSkip${event.isSkip}")
      val viewType = if (event.isSkip) "overlay_follow" else "highlight_follow"
      val flowId = if (tutorialPrefs.isOldUserTutorial()) "1" else "0"
      val props = mapOf(
        "target_type" to current.step.targetType,
        "button_type" to "tutorial",
        "action" to viewType,
        "flow_id" to flowId,
        "page_source" to "homepage"
      )
      // WELCOME_ANIMATION completes without a click log.
      if (current.step != Step.WELCOME_ANIMATION) {
        Blaster.dispatch("button_click_tutorial", props)
      }

      // Searches by order plus one rather than by list index, so it works across gaps: T1 (21)
      // finds T3 (23).
      val nextStep = steps.firstOrNull { it.order >= current.step.order + 1 }
      // Stopping only hides the step and leaves the saved position untouched, so the next
      // setCurrentStepFromPref, such as after a PullCompleted while not paused, shows the same
      // step again.
      if (event.stopTutorial) {
        stepParamLiveData.value = null
      } else if (nextStep == null) {
        // -1 marks the tutorial finished, which setCurrentStepFromPref treats as no tutorial.
        tutorialPrefs.setCurrentStep(-1)
        stepParamLiveData.value = null
        with(TutorialPrefs.prefsSupplier.get().edit()) {
          putBoolean("brIntentQuestionToShowAfterTutorial", true)
          apply()
        }
        Train.getInstance().postEvent(TutorialEndEvent())
      } else {
        // Saves the current order plus one, not nextStep.order; completing T1 saves 22, which on
        // restore still resolves to T3 (23).
        tutorialPrefs.setCurrentStep(current.step.order + 1)
        stepParamLiveData.value = createStepParam(nextStep)
      }
      // Keeps the companion copy in step with the published value, which is null after a stop or
      // the end.
      currentStep = stepParamLiveData.value?.step
    } else {
      Timber.d("NextStepEvent: action ${event.stepOrder} is not for current step ${current.step.order}")
    }
  }

  /**
   * With isReady false, this is a placeholder from createStepParam whose shape and hint are still
   * empty. With isReady true, showStep has filled them in or the step needs no highlight, and the
   * step may be completed.
   */
  data class StepParam(
    val step: Step,
    val shape: HollowOutTutorialView.Companion.Shape,
    val hintStyle: HintStyle,
    val hintGravity: Int = Gravity.CENTER,
    val hintWidth: Int,
    val hint: AnnotatedString,
    val needHighlight: Boolean = true,
    val isReady: Boolean
  )

  data class HintStyle(
    val hintArrowRatio: Float = 0.2f,
    val hintArrowIsTop: Boolean = true,
    val hintArrowStyle: Int = 0
  )

  class NextStepEvent @JvmOverloads constructor(
    val stepOrder: Int,
    val isSkip: Boolean,
    val stopTutorial: Boolean = false
  ) {
    /**
     * The name of what was tapped to leave the step, when the sender gives one.
     */
    var label: String? = null
      private set

    constructor(stepOrder: Int, isSkip: Boolean, label: String?) : this(stepOrder, isSkip) {
      this.label = label
    }
  }

  companion object {
    // The built home (HomeActivity, NewHomeFragment, TodayFragment, the tabs and the registry
    // question dialogs) shows and completes the T steps; the menu steps are the redesign's, which
    // nothing shows, so listing them left a new user's home locked on a step never made ready.
    // Only steps that a tap on what they show completes: a new user has no log button (T2), and
    // the calendar button (T5) and the registry question dialogs (T6, T7) post no step event.
    val allSteps = listOf(
      Step.T1_LOG_CARD, Step.T3_TAB_ANALYSIS, Step.T4_TAB_TOOL, Step.T8_BABY_REGISTRY_TAB
    )

    val homeMenuSteps = listOf(Step.HOME_MENU)

    /**
     * Builds the unplaced form of a step, with a zero-size shape, the default hint style, width 0
     * and an empty hint. Steps listed for isReady start out ready, so showStep ignores them and a
     * NextStepEvent can complete them straight away; of the new-user list, only
     * T8_BABY_REGISTRY_TAB is among them.
     */
    fun createStepParam(step: Step): StepParam {
      return StepParam(
        step = step,
        shape = HollowOutTutorialView.Companion.RoundCornerRectangle(
          0f,
          0f,
          0f,
          0f,
          0f
        ),
        hintStyle = HintStyle(), hintWidth = 0,
        hint = AnnotatedString.Builder().toAnnotatedString(),
        // The registry question dialogs and the registry tab tip (T6-T8) likewise get no highlight.
        isReady = listOf(Step.WELCOME_ANIMATION, Step.BABY_REGISTRY, Step.T6_BABY_REGISTRY_Q_READY,
          Step.T7_BABY_REGISTRY_Q_START, Step.T8_BABY_REGISTRY_TAB).contains(step)
      )
    }

    fun resetTutorial(context: ContextWrapper) {
      Timber.d("reset tutorial")
      TutorialPrefs(context).run {
        // Takes index 0 of either list, so the saved value is 21 or 11.
        setCurrentStep((if (isOldUserTutorial()) homeMenuSteps else allSteps)[0].order)
        with(TutorialPrefs.prefsSupplier.get().edit()) {
          // Writing 61100 as the last version also keeps a later migrateTutorial out of its
          // old-user branch.
          putInt("lastShowTutorialAppVersion", 61100)
          apply()
        }
        with(TutorialPrefs.prefsSupplier.get().edit()) {
          putBoolean("shouldShowChecklistRedDot", true)
          apply()
        }
      }
    }

    fun migrateTutorial(context: Context) {
      val tutorialPrefs = TutorialPrefs(context)
      // A missing value reads as 0, so a device with no saved version also takes the old-user
      // branch below.
      val version = TutorialPrefs.prefsSupplier.get().getInt(
        "lastShowTutorialAppVersion",
        0
      )
      Timber.d("tutorial migration, last version: $version, current version: 61100")
      // Versions below 60200 are flagged as old users and moved to HOME_MENU's order 11. The
      // version is written afterwards in every case, so this branch is taken at most once.
      if (version < 60200) {
        with(TutorialPrefs.prefsSupplier.get().edit()) {
          putBoolean("isOldUserTutorial", true)
          apply()
        }
        tutorialPrefs.setCurrentStep(homeMenuSteps[0].order)
      }
      with(TutorialPrefs.prefsSupplier.get().edit()) {
        putInt("lastShowTutorialAppVersion", 61100)
        apply()
      }
    }

    /**
     * Shared copy of the published step, updated by every method here that changes
     * stepParamLiveData, and readable without the model.
     */
    var currentStep: Step? = null
  }
}
