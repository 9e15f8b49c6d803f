/*
 * Runs once per inject call, in two passes. First, each view field of the target is looked up by
 * id and cast to its widget type. Then a new listener object is attached to each button, each one
 * built with the target. Every lookup goes through the ButterKnife finder with a description
 * string, so a missing view is reported by the field or handler name. Nothing done here is undone
 * later, because reset leaves the target as it is.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import android.widget.Chronometer
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.weldetra.android.nurture.R

/**
 * What ButterKnife.inject(DebugActivity) runs: binds the @InjectView fields and hangs the debug
 * buttons' click listeners (the *Listener and DebugActivityViewInjector* classes of this folder) on
 * their views.
 */
class `DebugActivity$$ViewInjector`<T : DebugActivity> : ButterKnife.Injector<T> {
  /**
   * source is the object the finder searches for views, and target receives the fields. Each cast
   * after a lookup throws ClassCastException when the layout holds a different widget type under
   * that id, so the layout and the field types must match.
   */
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    target.deviceIdTxv = finder.findRequiredView<View>(source, R.id.device_id, "field 'deviceIdTxv'") as TextView
    // Each field below follows the same pattern. The quoted name in the description is the field
    // it fills, and that name only appears in the error text.
    target.showAllRandomHomeCardSwitch =
      finder.findRequiredView<View>(source, R.id.show_all_random_home_card, "field 'showAllRandomHomeCardSwitch'") as Switch
    target.announceIconEdit =
      finder.findRequiredView<View>(source, R.id.announce_icon_edit, "field 'announceIconEdit'") as TextInputEditText
    target.announceTextEdit =
      finder.findRequiredView<View>(source, R.id.announce_text_edit, "field 'announceTextEdit'") as TextInputEditText
    target.announceBgEdit =
      finder.findRequiredView<View>(source, R.id.announce_bg_edit, "field 'announceBgEdit'") as TextInputEditText
    target.announceDarkModeYes =
      finder.findRequiredView<View>(source, R.id.announce_dark_mode_yes, "field 'announceDarkModeYes'") as RadioButton
    target.announceDarkModeNo =
      finder.findRequiredView<View>(source, R.id.announce_dark_mode_no, "field 'announceDarkModeNo'") as RadioButton
    target.announceArrowYes =
      finder.findRequiredView<View>(source, R.id.announce_arrow_yes, "field 'announceArrowYes'") as RadioButton
    target.announceArrowNo =
      finder.findRequiredView<View>(source, R.id.announce_arrow_no, "field 'announceArrowNo'") as RadioButton
    target.announceShowYes =
      finder.findRequiredView<View>(source, R.id.announce_show_yes, "field 'announceShowYes'") as RadioButton
    target.announceShowNo =
      finder.findRequiredView<View>(source, R.id.announce_show_no, "field 'announceShowNo'") as RadioButton
    target.contractionTimer =
      finder.findRequiredView<View>(source, R.id.timer_view_contraction, "field 'contractionTimer'") as Chronometer

    // This helper keeps each button to one line. The 'method' description names the handler for
    // the failure message when the id is missing, and setOnClickListener replaces any listener the
    // view already had.
    fun click(id: Int, name: String, listener: View.OnClickListener) {
      finder.findRequiredView<View>(source, id, "method '$name'").setOnClickListener(listener)
    }
    // Each listener is created once here and keeps a reference to the target, so injecting the
    // same activity again creates and attaches new instances.
    click(R.id.kick_counter, "onClickKickCounter", OpenKickCounterListener(target))
    // Handler names in the description, such as clearKickCounter, are only text for errors; the
    // click itself runs whatever the listener object does.
    click(R.id.clear_kick_counter, "clearKickCounter", DbModelOneListener(target))
    click(R.id.contraction_timer, "onClickContractionTimer", OpenContractionTimerListener(target))
    click(R.id.clear_contraction_timer, "clearContractionTimer", DbModelTwoListener(target))
    click(R.id.resetAnnounceBarDismiss, "onClickResetAnnounceBarDismiss", DebugActivityViewInjector3(target))
    click(R.id.setAnnounceBar, "onClickSetAnnounceBar", SaveAnnouncementListener(target))
    click(R.id.restart_tutorial, "restartTutorial", DebugActivityViewInjector4(target))
    click(R.id.br_intent_question_start, "brIntentQuestionStart", BabyRegistryListener(target))
    click(R.id.br_intent_question_reshow, "brIntentQuestionReshow", ResetReshowListener(target))
    click(R.id.br_intent_question_force_at_w20, "brIntentQuestionForceAtW20", ResetForceAtW20Listener(target))
    click(R.id.debugAds, "onClickDebugAds", OpenElnoBexListener(target))
    click(R.id.increase_open_time, "onClickIncreaseAppOpenTime", IncreaseOpenTimeListener(target))
    click(R.id.TestCrashReport, "testCrashReport", DebugActivityViewInjector37(target))
    // Unlike the others, this is an inline lambda that builds a new FromHTMLTask on every click.
    // An AsyncTask instance can be executed only once, so reusing one would throw on the second
    // tap.
    click(R.id.FromHTMLParse, "fromHTMLParse", View.OnClickListener { target.FromHTMLTask(target).execute() })
    click(R.id.MakeAllInsightsUnread, "makeAllInsightsUnread", DebugActivityViewInjector48(target))
    click(R.id.SetAdjustGroupsNeeded, "setAdjustGroupsNeeded", DebugActivityViewInjector47(target))
    click(R.id.GradientBar, "showGradientBar", DebugActivityViewInjector46(target))
    click(R.id.ShareStory, "shareStory", DebugActivityViewInjector43(target))
    click(R.id.Rate, "rate", DebugActivityViewInjector44(target))
    click(R.id.PastMiscarriages, "pastMiscarriages", DebugActivityViewInjector42(target))
    click(R.id.PopupInsights, "popupInsights", DebugActivityViewInjector41(target))
    click(R.id.TestViewsDepth, "testViewsDepth", DebugActivityViewInjector40(target))
    click(R.id.TestGLES20RecordingCanvasPoolLimit, "testGLES20RecordingCanvasPoolLimit", DebugActivityViewInjector38(target))
    click(R.id.ResetTodayTask, "resetTodayTask", DebugActivityViewInjector39(target))
    click(R.id.launch_search, "launchSearch", DebugActivityViewInjector31(target))
    click(R.id.launch_insight, "launchInsight", DebugActivityViewInjector36(target))
    click(R.id.launch_appt, "launchAppt", DebugActivityViewInjector34(target))
    click(R.id.launch_alert, "launchAlert", DebugActivityViewInjector33(target))
    click(R.id.forecastOnBoarding, "forecastOnBoarding", DebugActivityViewInjector45(target))
    click(R.id.launch_kotlin, "launchKotlin", DebugActivityViewInjector32(target))
    click(R.id.launch_baby_registry_popup, "launchBabyRegistryPopup", DebugActivityViewInjector28(target))
    click(R.id.launch_daily_motion, "launchDailyMotion", DebugActivityViewInjector35(target))
    click(R.id.launch_medical_log, "launchMedicalLog", DebugActivityViewInjector30(target))
    click(R.id.launch_dashboard, "launchDashboard", DebugActivityViewInjector29(target))
    click(R.id.linkTestButton, "testLink", DebugActivityViewInjector24(target))
    click(R.id.homePageControlSetBtn, "homepageControlSet", DebugActivityViewInjector23(target))
    click(R.id.reviewCardPrefReset, "resetReviewCardPref", ResetReviewCardListener(target))
    click(R.id.share_to_instagram, "shareToInstagram", DebugActivityViewInjector26(target))
    click(R.id.save_to_album, "saveToAlbum", DebugActivityViewInjector27(target))
    click(R.id.meditation, "openMeditationPage", OpenMeditationListener(target))
    click(R.id.pull, "pull", RunFirstDebugTaskListener(target))
    click(R.id.push, "push", RunSecondDebugTaskListener(target))
  }

  /**
   * Leaves the fields and listeners in place, so after reset the target still holds the views that
   * inject found.
   */
  override fun reset(target: T) {
  }
}
