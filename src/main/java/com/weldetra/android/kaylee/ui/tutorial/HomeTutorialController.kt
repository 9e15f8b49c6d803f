/*
 * Shows coach-mark overlays over the home and week screens: an overlay layout is inflated into the
 * activity's decor or content view, a HighlightView inside it is pointed at a target view, and the
 * overlay is revealed with a circular animation on Lollipop and later. The activity is reached
 * only through a weak reference, and requireActivity also switches the stored context to the
 * activity's application context. showBackToToday is called from outside and retries on the
 * main-thread handler until week items and today's item are laid out. Tutorial state lives in the
 * step and active fields and in TutorialPrefs, and clicks on overlays post tutorial events on
 * Train.
 */
package com.weldetra.android.kaylee.ui.tutorial

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat

import com.weldetra.android.kaylee.event.tutorial.TutorialBackToTodayClickEvent
import com.weldetra.android.kaylee.event.tutorial.TutorialEndEvent
import com.weldetra.android.kaylee.event.tutorial.TutorialOpenWeeklyViewEvent
import com.weldetra.android.kaylee.event.tutorial.TutorialStartedEvent
import com.weldetra.android.kaylee.event.ResetDataEvent
import com.weldetra.android.kaylee.event.tutorial.TutorialDaysChangedEvent
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.home.WeekActivity
import com.weldetra.android.kaylee.ui.home.WeekItem
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.ResourceUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import java.lang.ref.WeakReference

import javax.inject.Inject

import timber.log.Timber

/**
 * Built by injection; construction runs start and registers the instance with Train, so every new
 * instance is registered.
 */
class HomeTutorialController @Inject constructor(
    appContext: Context,
    private var userManager: UserManager
) {
    /**
     * Gates onEventMainThread; endTutorial and a reset clear it, and so does requireActivity when
     * the activity has been collected.
     */
    private var active = false
    /**
     * Held weakly so the controller does not keep a closed activity in memory; only
     * showBackToToday sets it, and a reset clears it.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The overlay most recently inflated; removeTutorialView detaches it but does not clear the
     * field, so a later removal tries again on the same view.
     */
    private var tutorialView: View? = null

    private var context: Context = appContext

    var step = Step.Unknown
        private set

    private var prefs: TutorialPrefs = TutorialPrefs(appContext)

    private val handler = Handler()

    /**
     * Counts the 100 ms retries in showBackToToday while today's week item is missing; set back to
     * zero once the method proceeds, or on reset.
     */
    private var retryCount = 0

    init {
        start()
        Train.getInstance().register(this)
    }

    private fun start() {
        userManager.getUserOrDefault().isMajor()
    }

    /**
     * Inflates with no parent, so the layout root's own layout params are not applied, then adds
     * the view either over the whole window (decor view) or inside the content area.
     */
    private fun inflateTutorialView(activity: Activity?, @LayoutRes layout: Int, addToDecor: Boolean): View? {
        activity ?: return null

        tutorialView = LayoutInflater.from(activity).inflate(layout, null)

        if (addToDecor) {
            val decorView = activity.window.decorView as ViewGroup
            decorView.addView(tutorialView)

        } else {
            val contentView = activity.findViewById<View>(android.R.id.content)
            if (contentView == null || contentView !is ViewGroup) {
                return null
            }

            contentView.addView(tutorialView)
        }

        return tutorialView
    }

    fun showBackToToday(activity: WeekActivity) {
        activityRef = WeakReference(activity)

        // A repeated or retried call first detaches the earlier overlay so overlays do not stack.
        if (step == Step.BackToToday) {
            removeTutorialView()
        }
        step = Step.BackToToday

        val contentView = activity.findViewById<View>(android.R.id.content)
        val weekItems = Views.findViewsByType(contentView as ViewGroup, WeekItem::class.java)

        var target: WeekItem? = null
        var todayView: WeekItem? = null

        // Tracks the enabled item with the earliest date as the fallback target; on equal dates
        // the first one found wins because isBefore is strict.
        var earliestDate: SimpleDate? = null
        for (week in weekItems) {
            if (week.isEnabled) {
                if (earliestDate == null || week.date.isBefore(earliestDate)) {
                    earliestDate = week.date
                    target = week
                }
            }

            if (week.isEnabled && week.date == SimpleDate.today()) {
                todayView = week
            }
        }

        if (weekItems.isEmpty()) {
            // Cause the view is not loaded yet.
            val pendingRef = WeakReference(activity)
            handler.postDelayed({
                pendingRef.get()?.takeIf { !it.isFinishing }?.let { showBackToToday(it) }
            }, 100)
            return
        }

        // Today's item may not be bound yet, so the call retries up to five times 100 ms apart; on
        // the sixth call retryCount is 6, and the code falls through with the earliest enabled
        // item as target.
        if (todayView == null) {
            retryCount++
            if (retryCount <= 5) {
                handler.postDelayed({
                    showBackToToday(activity)
                }, 100)
                return
            }
        } else {
            target = todayView

        }
        retryCount = 0

        if (target == null) {
            // No enabled week item to point at, so the tutorial is skipped.
            endTutorial()
            return
        }

        val selectedTarget = target
        Blaster.logWithParam("page_impression_home_tutorial", "step", "1")

        // Added to the decor view, so the overlay sits over the whole window rather than only the
        // content area.
        val view = inflateTutorialView(activity, R.layout.tutorial_step_back_to_today, true) ?: return

        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y

        val ssc: HighlightView = view.findViewById(R.id.highlight)
        ssc.setTargetView(selectedTarget)
        ssc.setMaskGradient(false)
        ssc.setMaskColor(0x66000000)
        val location = IntArray(2)
        selectedTarget.getLocationInWindow(location)
        val centerX = location[0] + selectedTarget.width / 2
        val centerY = location[1] + selectedTarget.height / 2

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Posted so the reveal starts once the view is attached; the circle grows from the
            // target's center to a radius equal to the display height.
            view.post {
                if (ViewCompat.isAttachedToWindow(view)) {
                    val circularReveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, height.toFloat())

                    circularReveal.duration = 500
                    circularReveal.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in)
                    circularReveal.start()
                }
            }
        }

        val showCaseTitle: TextView = view.findViewById(R.id.show_case_title)
        showCaseTitle.text = Html.fromHtml(showCaseTitle.text.toString())
        showCaseTitle.alpha = 0f

        val todayViewForTest: View = view.findViewById(R.id.todayViewForTest)

        // Run as a later main-thread message so the title and target have a chance to be laid out;
        // before layout their heights read as zero and the placement below would be off.
        handler.post {
            val selectedLocation = IntArray(2)
            selectedTarget.getLocationInWindow(selectedLocation)
            val targetY = selectedLocation[1]
            val targetBottom = selectedLocation[1] + selectedTarget.height
            val margin = showCaseTitle.height
            val util = ResourceUtil(activity)

            // Moves the tap area onto the selected week item, so a tap there is logged and posts
            // TutorialBackToTodayClickEvent.
            todayViewForTest.translationY = selectedLocation[1].toFloat()
            todayViewForTest.translationX = selectedLocation[0].toFloat()
            todayViewForTest.setOnClickListener {
                Blaster.logEvent("button_click_home_tutorial_today")
                Train.getInstance().post(TutorialBackToTodayClickEvent())
            }

            val translationY: Float
            // The title goes below the target when it fits, otherwise above. Example: targetBottom
            // 400, margin 60, view height 1800 and 20 dp = 60 px give 520; the title then starts
            // 30 dp higher and slides down while fading in.
            if (targetBottom + margin < view.height) {
                translationY = (targetBottom + margin + util.dpToPx(20)).toFloat()
            } else {
                translationY = (targetY - margin - util.dpToPx(20)).toFloat()
            }

            showCaseTitle.translationY = translationY - util.dpToPx(30)
            showCaseTitle.animate().alpha(1f).translationY(translationY)
        }
    }

    /**
     * Stores -1 as the current step, detaches the overlay, clears active and posts
     * TutorialEndEvent on Train.
     */
    private fun endTutorial() {
        Timber.v("tutorial ended")
        prefs.setCurrentStep(-1)
        removeTutorialView()
        active = false
        Train.getInstance().post(TutorialEndEvent())
    }

    /**
     * Throws when activityRef is unset (the !! fails) or its activity was collected, and only the
     * collected case clears active.
     */
    @Throws(Exception::class)
    private fun requireActivity(): Activity {
        val activity = activityRef!!.get() ?: run {
            active = false
            throw Exception()
        }
        context = activity.applicationContext
        return activity
    }

    /**
     * Any failure of requireActivity is printed and swallowed, so this does nothing without a live
     * activity. Both parents are tried because inflateTutorialView may have used either, and
     * removing a view that is not a child does nothing.
     */
    private fun removeTutorialView() {
        if (tutorialView == null) return

        var activity: Activity? = null
        try {
            activity = requireActivity()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        if (activity == null) return

        // Remove from both Decor view and content view.
        val contentView = activity.findViewById<View>(android.R.id.content)
        if (contentView != null && contentView is ViewGroup) {
            contentView.removeView(tutorialView)
        }
        val decorView = activity.window.decorView as ViewGroup
        decorView.removeView(tutorialView)
    }

    /**
     * Can throw from requireActivity, for example when showBackToToday has never run; the only
     * caller shown catches that. The calendar toolbar button is highlighted with a padded
     * rectangle, and the reveal starts from the top-left corner.
     */
    private fun showWeeklyStep() {
        step = Step.SeeWeekly
        Train.getInstance().post(TutorialStartedEvent())

        prefs.setCurrentStep(-1)

        val activity = requireActivity()
        val view = inflateTutorialView(activity, R.layout.tutorial_step_weekly, false) ?: return

        Blaster.logWithParam("page_impression_home_tutorial", "step", "0")

        val toolView = requireActivity().findViewById<View>(R.id.btn_calendar)
        val showcaseView = view.findViewById<View>(R.id.week)
        // Makes the clickable showcase at least as wide as the toolbar button it covers.
        showcaseView.minimumWidth = toolView.width

        // Tapping removes the overlay and posts TutorialOpenWeeklyViewEvent; step stays SeeWeekly.
        showcaseView.setOnClickListener {
            removeTutorialView()
            Train.getInstance().post(TutorialOpenWeeklyViewEvent())
        }

        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y

        val ssc: HighlightView = view.findViewById(R.id.highlight)
        ssc.setMaskGradient(false)
        ssc.setTargetView(toolView)
        ssc.setRectMod(true)
        ssc.setMaskCenter(0, 0)
        val padding = PixelUtil.dpToPx(context, 5).toInt()
        ssc.setRectPadding(-padding, padding, padding, -padding)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.post {
                if (ViewCompat.isAttachedToWindow(view)) {
                    val circularReveal = ViewAnimationUtils.createCircularReveal(view, 0, 0, 0f, height.toFloat())

                    circularReveal.duration = 500
                    circularReveal.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_linear_in)
                    circularReveal.start()
                }
            }
        }

        val showCaseTitle: TextView = view.findViewById(R.id.show_case_title)
        val user: User? = userManager.user
        // When the user or the first name is missing, the hint is formatted with an empty string.
        val babyName = if (user == null || user.firstName == null) "" else user.firstName!!
        showCaseTitle.text = Html.fromHtml(activity.getString(R.string.tutorial_step2_hint, babyName))

        showCaseTitle.alpha = 0f
        showCaseTitle.animate().alpha(1f)
    }

    /**
     * Clears the in-memory state. removeTutorialView runs before activityRef is cleared because it
     * needs the activity to detach the overlay. prefs is rebuilt from context, which may by now be
     * the activity's application context.
     */
    fun onEvent(e: ResetDataEvent) {
        active = false
        removeTutorialView()
        retryCount = 0
        activityRef = null
        tutorialView = null
        step = Step.Unknown

        prefs = TutorialPrefs(context)

        start()
    }

    /**
     * Only while active, swaps the current overlay for the weekly step; any exception, such as a
     * missing activity, is printed and dropped.
     */
    fun onEventMainThread(event: TutorialDaysChangedEvent) {
        if (!active) return

        removeTutorialView()
        try {
            showWeeklyStep()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    val isActive: Boolean
        get() = active

    enum class Step {
        Unknown,
        SwipeDays,
        SeeWeekly,
        BackToToday,
        Appointment
    }

    companion object
}
