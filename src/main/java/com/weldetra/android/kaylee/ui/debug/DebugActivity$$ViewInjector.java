/*
 * Binds the debug screen's layout to a DebugActivity. inject finds each required view in the given
 * source and stores eleven of them in the activity's package-visible fields. It then attaches a
 * debounced click listener to 48 more views, and each listener forwards to one no-argument
 * activity method. reset undoes only the field half by nulling those eleven references. The
 * activity calls ButterKnife.inject after setContentView and ButterKnife.reset in onDestroy. So
 * every id used here must exist in the inflated layout when inject runs, and every field or method
 * named here must stay non-private in DebugActivity.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

/**
 * The type bound lets this injector write fields and call methods of DebugActivity, or a subclass,
 * directly without reflection. ButterKnife's runtime finds the injector for the activity class by
 * this class name, so renaming or moving it breaks binding.
 */
public class DebugActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.debug.DebugActivity>
    implements ButterKnife.Injector<T> {
  /**
   * The finder hides where views come from, and source is the object it searches. target is final
   * so the anonymous listeners below can capture it and call back into the same activity instance
   * for as long as the views live.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that includes the quoted description when the id is
    // absent. A layout missing any of these ids therefore stops injection at that point rather
    // than leaving a null field, and no later binding is made.
    view = finder.findRequiredView(source, R.id.ShowAllRandomHomeCardSwitch, "field 'showAllRandomHomeCardSwitch'");
    // castView converts the found View to the field's declared type, here a Switch. If the layout
    // uses a different widget class for this id, the call fails with the same description in its
    // message.
    target.showAllRandomHomeCardSwitch = finder.castView(view, R.id.ShowAllRandomHomeCardSwitch, "field 'showAllRandomHomeCardSwitch'");
    // The three announcement text inputs are bound in the order icon, text, background. The local
    // view variable is overwritten by each new lookup, so only the field assignments keep the
    // references.
    view = finder.findRequiredView(source, R.id.announceIcon, "field 'announceIconEdit'");
    target.announceIconEdit = finder.castView(view, R.id.announceIcon, "field 'announceIconEdit'");
    view = finder.findRequiredView(source, R.id.announceText, "field 'announceTextEdit'");
    target.announceTextEdit = finder.castView(view, R.id.announceText, "field 'announceTextEdit'");
    view = finder.findRequiredView(source, R.id.announceBg, "field 'announceBgEdit'");
    target.announceBgEdit = finder.castView(view, R.id.announceBg, "field 'announceBgEdit'");
    // Each yes/no option is bound as two separate RadioButton fields. The activity writes both
    // buttons of a pair when it loads the form, but reads only the yes button when it saves.
    view = finder.findRequiredView(source, R.id.darkModeYes, "field 'announceDarkModeYes'");
    target.announceDarkModeYes = finder.castView(view, R.id.darkModeYes, "field 'announceDarkModeYes'");
    view = finder.findRequiredView(source, R.id.darkModeNo, "field 'announceDarkModeNo'");
    target.announceDarkModeNo = finder.castView(view, R.id.darkModeNo, "field 'announceDarkModeNo'");
    view = finder.findRequiredView(source, R.id.announceArrowYes, "field 'announceArrowYes'");
    target.announceArrowYes = finder.castView(view, R.id.announceArrowYes, "field 'announceArrowYes'");
    view = finder.findRequiredView(source, R.id.announceArrowNo, "field 'announceArrowNo'");
    target.announceArrowNo = finder.castView(view, R.id.announceArrowNo, "field 'announceArrowNo'");
    view = finder.findRequiredView(source, R.id.announceShowYes, "field 'announceShowYes'");
    target.announceShowYes = finder.castView(view, R.id.announceShowYes, "field 'announceShowYes'");
    view = finder.findRequiredView(source, R.id.announceShowNo, "field 'announceShowNo'");
    target.announceShowNo = finder.castView(view, R.id.announceShowNo, "field 'announceShowNo'");
    // This field takes the Chronometer with id contraction_timer_playing. The different id
    // contraction_timer further down is a clickable that opens the timer screen, so keep the two
    // ids apart when editing the layout.
    view = finder.findRequiredView(source, R.id.contraction_timer_playing, "field 'contractionTimer'");
    target.contractionTimer = finder.castView(view, R.id.contraction_timer_playing, "field 'contractionTimer'");
    // From here on, views are only wired for clicks and never stored, which is why reset has
    // nothing to clear for them. The debounced listener drops a click that arrives while another
    // debounced click is still being handled in the same main-thread pass, so a double tap runs
    // the target method once.
    view = finder.findRequiredView(source, R.id.setAnnounceBar, "method 'onClickSetAnnounceBar'");
    // doClick ignores its View argument because every bound activity method takes no parameters.
    // Renaming one of those methods requires changing the matching call inside its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetAnnounceBar();
      }
    });
    view = finder.findRequiredView(source, R.id.resetAnnounceBarDismiss, "method 'onClickResetAnnounceBarDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResetAnnounceBarDismiss();
      }
    });
    // testSSLPinning starts four network requests per click, so the debounce keeps a quick double
    // tap from starting eight.
    view = finder.findRequiredView(source, R.id.testSSLPinning, "method 'testSSLPinning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testSSLPinning();
      }
    });
    // restartTutorial, like the two brIntent handlers below it, rewrites stored tutorial
    // preferences as soon as it is clicked. There is no confirmation step between the tap and the
    // write.
    view = finder.findRequiredView(source, R.id.restart_tutorial, "method 'restartTutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restartTutorial();
      }
    });
    view = finder.findRequiredView(source, R.id.br_intent_question_start, "method 'brIntentQuestionStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.brIntentQuestionStart();
      }
    });
    view = finder.findRequiredView(source, R.id.br_intent_question_reshow, "method 'brIntentQuestionReshow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.brIntentQuestionReshow();
      }
    });
    view = finder.findRequiredView(source, R.id.br_intent_question_force_at_w20, "method 'brIntentQuestionForceAtW20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.brIntentQuestionForceAtW20();
      }
    });
    view = finder.findRequiredView(source, R.id.debugAds, "method 'onClickDebugAds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDebugAds();
      }
    });
    view = finder.findRequiredView(source, R.id.increase_open_time, "method 'onClickIncreaseAppOpenTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIncreaseAppOpenTime();
      }
    });
    // kick_counter and contraction_timer only open screens, while clear_kick_counter and
    // clear_contraction_timer delete stored records. Swapping these ids in the layout would make
    // an opening tap destructive.
    view = finder.findRequiredView(source, R.id.kick_counter, "method 'onClickKickCounter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKickCounter();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_kick_counter, "method 'clearKickCounter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearKickCounter();
      }
    });
    view = finder.findRequiredView(source, R.id.contraction_timer, "method 'onClickContractionTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContractionTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_contraction_timer, "method 'clearContractionTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearContractionTimer();
      }
    });
    view = finder.findRequiredView(source, R.id.meditation, "method 'openMeditationPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMeditationPage();
      }
    });
    // pull and push return at once because the activity runs the sync work in AsyncTasks. The
    // outcome arrives later as a toast.
    view = finder.findRequiredView(source, R.id.pull, "method 'pull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pull();
      }
    });
    view = finder.findRequiredView(source, R.id.push, "method 'push'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.push();
      }
    });
    view = finder.findRequiredView(source, R.id.reviewCardPrefReset, "method 'resetReviewCardPref'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetReviewCardPref();
      }
    });
    view = finder.findRequiredView(source, R.id.homePageControlSetBtn, "method 'homepageControlSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homepageControlSet();
      }
    });
    view = finder.findRequiredView(source, R.id.linkTestButton, "method 'testLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testLink();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_daily_motion, "method 'launchDailyMotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchDailyMotion();
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_instagram, "method 'shareToInstagram'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareToInstagram();
      }
    });
    view = finder.findRequiredView(source, R.id.save_to_album, "method 'saveToAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveToAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_baby_registry_popup, "method 'launchBabyRegistryPopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchBabyRegistryPopup();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_dashboard, "method 'launchDashboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchDashboard();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_medical_log, "method 'launchMedicalLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchMedicalLog();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_checklist, "method 'launchChecklist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchChecklist();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_search, "method 'launchSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_kotlin, "method 'launchKotlin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchKotlin();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_alert, "method 'launchAlert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchAlert();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_appt, "method 'launchAppt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchAppt();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_noti, "method 'launchNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.launch_insight, "method 'launchInsight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchInsight();
      }
    });
    // testCrashReport throws from inside doClick, so the exception propagates out of this listener
    // onto the main thread. Nothing in this class catches it.
    view = finder.findRequiredView(source, R.id.TestCrashReport, "method 'testCrashReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testCrashReport();
      }
    });
    view = finder.findRequiredView(source, R.id.TestGLES20RecordingCanvasPoolLimit, "method 'testGLES20RecordingCanvasPoolLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testGLES20RecordingCanvasPoolLimit();
      }
    });
    view = finder.findRequiredView(source, R.id.ResetTodayTask, "method 'resetTodayTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetTodayTask();
      }
    });
    view = finder.findRequiredView(source, R.id.TestViewsDepth, "method 'testViewsDepth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testViewsDepth();
      }
    });
    view = finder.findRequiredView(source, R.id.PopupInsights, "method 'popupInsights'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popupInsights();
      }
    });
    view = finder.findRequiredView(source, R.id.PastMiscarriages, "method 'pastMiscarriages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pastMiscarriages();
      }
    });
    view = finder.findRequiredView(source, R.id.ShareStory, "method 'shareStory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareStory();
      }
    });
    view = finder.findRequiredView(source, R.id.Rate, "method 'rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rate();
      }
    });
    view = finder.findRequiredView(source, R.id.forecastOnBoarding, "method 'forecastOnBoarding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forecastOnBoarding();
      }
    });
    view = finder.findRequiredView(source, R.id.GradientBar, "method 'showGradientBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGradientBar();
      }
    });
    view = finder.findRequiredView(source, R.id.SetAdjustGroupsNeeded, "method 'setAdjustGroupsNeeded'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAdjustGroupsNeeded();
      }
    });
    view = finder.findRequiredView(source, R.id.MakeAllInsightsUnread, "method 'makeAllInsightsUnread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makeAllInsightsUnread();
      }
    });
    view = finder.findRequiredView(source, R.id.MakeAllNotificationsUnread, "method 'makeAllNotificationsUnread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.makeAllNotificationsUnread();
      }
    });
    // crashASubscriber only posts an event and returns normally. The throw happens later, when a
    // DummyEvent handler runs, not in this click callback.
    view = finder.findRequiredView(source, R.id.CrashASubscriber, "method 'crashASubscriber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.crashASubscriber();
      }
    });
    view = finder.findRequiredView(source, R.id.TestPregnancyEval, "method 'testPregnancyEval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testPregnancyEval();
      }
    });
    // This is the last binding. A new debug button needs both an @OnClick method in the activity
    // and a block of this shape here, because this class does the actual wiring.
    view = finder.findRequiredView(source, R.id.FromHTMLParse, "method 'fromHTMLParse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fromHTMLParse();
      }
    });
  }

  /**
   * Nulls exactly the eleven fields assigned in inject, so the destroyed activity no longer holds
   * those views. The listeners attached in inject stay on their views, and each still references
   * the target.
   */
  @Override public void reset(T target) {
    target.showAllRandomHomeCardSwitch = null;
    target.announceIconEdit = null;
    target.announceTextEdit = null;
    target.announceBgEdit = null;
    target.announceDarkModeYes = null;
    target.announceDarkModeNo = null;
    target.announceArrowYes = null;
    target.announceArrowNo = null;
    target.announceShowYes = null;
    target.announceShowNo = null;
    target.contractionTimer = null;
  }
}
