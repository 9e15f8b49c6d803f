/*
 * Runs the signed-in Home screen: a bottom bar whose items swap tab fragments inside one
 * container, plus the first-run tutorial overlay. onCreate injects dependencies, sets the fragment
 * factory before super.onCreate, and inflates the menu that fits the user. On a fresh start it
 * then selects Home. Bar taps pass through onBottomTabSelected, which updates red dots, icons and
 * the registry visit date, then call selectTab. selectTab keeps Home hidden and removes every
 * other tab fragment. onResume closes the screen when there is no user or no linked account;
 * otherwise it pulls data and sets the dots. EventBus events and tutorial steps from
 * HomeTutorialViewModel switch tabs, show dialogs or run queued pending tasks.
 */
package com.weldetra.android.kaylee.ui.home;

import app.home.action.RatingPrefRunnable;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent;
import com.weldetra.android.freeway.pubsub.event.UserProfileUpdatedEvent;
import com.weldetra.android.freeway.rn.BaseRNActivity;
import com.weldetra.android.kaylee.AppOpenAdApplication;
import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.api.base.NurtureDataResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.api.photo.PhotoClient;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.GoCommunityTabEvent;
import com.weldetra.android.kaylee.event.GoRecommendTabEvent;
import com.weldetra.android.kaylee.event.GoRegistryTabEvent;
import com.weldetra.android.kaylee.event.HomeCheckPendingTasks;
import com.weldetra.android.kaylee.event.HomeTimerUpdateEvent;
import com.weldetra.android.kaylee.event.InsightPageCloseEvent;
import com.weldetra.android.kaylee.event.OpenPollProductTopicEvent;
import com.weldetra.android.kaylee.event.UserLogoutEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialStartedEvent;
import com.weldetra.android.kaylee.job.RegistrationJob;
import com.weldetra.android.kaylee.link.LinkMatcher;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs;
import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.prefs.TutorialPrefs;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.triggerpref.reviewcard.BabyBornConditionGroup;
import com.weldetra.android.kaylee.triggerpref.reviewcard.HomePageConditionGroup;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup;
import com.weldetra.android.kaylee.ui.alert.AlertActivity;
import com.weldetra.android.kaylee.ui.alert.AlertType;
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity;
import com.weldetra.android.kaylee.ui.babyregistry.RegistryData;
import com.weldetra.android.kaylee.ui.babyregistry.RnBabyRegistryFragment;
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity;
import com.weldetra.android.kaylee.ui.forecast.ForecastViewModel;
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager;
import com.weldetra.android.kaylee.ui.landing.OnboardingBabyPage;
import com.weldetra.android.kaylee.ui.me.ProfileFragment;
import com.weldetra.android.kaylee.ui.medication.MedicationActivity;
import com.weldetra.android.kaylee.ui.newhome.AnalysisFragment;
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialMask;
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel;
import com.weldetra.android.kaylee.ui.newhome.NewHomeFragment;
import com.weldetra.android.kaylee.ui.newhome.WhatIsNewDialogFragment;
import com.weldetra.android.kaylee.ui.recommend.RnRecommendFragment;
import com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment;
import com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;
import com.weldetra.android.kaylee.utils.BabyRegistryPromotionUtilKt;
import com.weldetra.android.kaylee.utils.TrimesterUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.gdpr.GDPRActivity;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.swerve.IapAccountHoldActivity;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

// The app-open ad's host: the screen a signed-in user is on when the app comes to the foreground
// (AppOpenAdApplication shows its overlay on the current host and calls onAdClosed when done).
public class HomeActivity extends BaseRNActivity implements AppOpenAdApplication.AppOpenAdHost {

  /** The overlay removes itself; nothing on Home waits for it. */
  @Override public void onAdClosed() {}

  /**
   * Filled by ButterKnife.inject in onCreate, after setContentView; these four are null before
   * then.
   */
  BottomNavigationView bottomBar;
  View tipContainer;
  TextView tipText;
  View homeFragmentsContainer;
  @Inject NurtureAccounts nurtureAccounts;
  @Inject UserManager userManager;
  @Inject ArticleManager articleManager;
  @Inject UserClient userClient;
  @Inject Puller puller;
  @Inject ChartDataManager chartDataManager;
  @Inject ArticleClient articleClient;
  @Inject PregnancyStatusManager pregnancyStatusManager;
  /**
   * Posts tutorial NextStepEvents; the two static tip handlers post the same kind of event through
   * Train.getInstance().
   */
  @Inject Train train4;
  @Inject DbModel dbModel;
  @Inject PregnancyStatusManager pregnancyStatusHelper;
  /**
   * A shared singleton, taken as is rather than injected; onResume uses it to load the forecast
   * for pregnant users.
   */
  ForecastManager forecastManager = ForecastManager.INSTANCE;
  @Inject PhotoClient photoClient;
  @Inject DailyStatusCache dailyStatusCache;
  @Inject ReactInstanceManagerProvider reactInstanceManagerProvider2;
  @Inject RNPubSub pubSub2;
  @Inject HomeTutorialController tutorialController;
  @Inject GDPRApi gdprApi;
  @Inject IapApi iapApi;
  @Inject RNUserPlanManager userPlanManager;

  /**
   * Persist a list of user's registry id.
   */
  private void saveRegistryIds(NurtureListResponse<Integer> nurtureListResponse) {
    // Unboxes the response's Integer array into an int array. objects must be non-null with
    // non-null elements, or the copy throws. An empty list stores an empty array.
    int size = nurtureListResponse.objects.length;
    int[] regIds = new int[size];
    for (int i = 0; i < size; i++) {
      regIds[i] = nurtureListResponse.objects[i];
    }
    babyRegistryPrefs.setRegisteredChannelTypes(regIds);
  }

  private void applyRegistryData(NurtureDataResponse<RegistryData> response) {
    // Only a zero return code with data applies; any other response leaves every stored pref
    // unchanged.
    if (response.getRc() == 0 && response.getData() != null) {
      RegistryData data = response.getData();
      // The dismiss time only moves forward. With local 500 and server 300 the local value stays;
      // with server 800 it becomes 800.
      if (tutorialPrefs.getBabyRegistryPopupLastDismissSec() < data.getLastDismissSec()) {
        tutorialPrefs.setBabyRegistryPopupLastDismissSec(data.getLastDismissSec());
      }
      // Any nonzero registered value is stored as true.
      tutorialPrefs.setBabyRegistryPopupRegistered(data.getRegistered() != 0);
      tutorialPrefs.setBabyRegistryPopupIntervalSec(data.getIntervalSec());
      tutorialPrefs.setBabyRegistryPageAbRatio(data.getBabyregPageAb());
      ForecastViewModel.Companion.setCycleWeights(data.getForecastAbc());
    }
  }

  /**
   * Errors from both registry fetches are dropped, so the prefs keep their last stored values.
   */
  private static void onRegistryIdsError(Throwable e) {}

  private static void onRegistryDataError(Throwable e) {}

  /**
   * HOME and MORE log page impressions, and REGISTRY logs a button click with its source.
   * COMMUNITY and RECOMMEND log nothing here.
   */
  private void logTabImpression(BottomTab currentTab) {
    switch (currentTab) {
      case HOME:
        Blaster.logEvent("page_impression_home");
        break;
      case REGISTRY:
        Blaster.logEvent("button_click_go_glow_registry_home", "page_source", "home bottom bar");
        break;
      case MORE:
        Blaster.logEvent("page_impression_me");
        break;
    }
  }

  /**
   * NEW_TASK together with CLEAR_TASK starts Home as the only activity of a fresh task, so
   * anything stacked before it is closed.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.setAction("com.weldetra.android.kalyee.home.action");
    return intent;
  }

  /**
   * Each red dot is created on its first show and afterwards only toggled between VISIBLE and
   * GONE.
   */
  private View communityRedDot = null;
  private View recommendRedDot = null;
  private View registryRedDot = null;

  private HomeTutorialMask tutorialMask = null;

  /**
   * If nothing is found under the tag, or the fragment is not a DialogFragment, nothing happens.
   * Allowing state loss lets the dismiss run after the activity state has been saved.
   */
  private void dismissDialog(String tag) {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment instanceof DialogFragment) {
      ((DialogFragment)fragment).dismissAllowingStateLoss();
    }
  }

  /**
   * A fragment already present under the tag is left alone, so repeated step emissions do not
   * stack copies. A new instance comes from the fragment factory set in onCreate and is not shown
   * if the activity is finishing. The class must be a DialogFragment, or the cast fails.
   */
  private void showDialogFragment(String tag, Class<?> dialogFragmentClass) {
    final FragmentManager fm = getSupportFragmentManager();
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment == null) {
      fragment = fm.getFragmentFactory().instantiate(
        getClassLoader(), dialogFragmentClass.getName());
      if (isFinishing()) {
        return;
      }
      ((DialogFragment) fragment).show(fm, tag);
    }
  }


  /**
   * Posting to the bottom bar queues the change on the main thread behind the current work, such
   * as a menu inflation still being processed.
   */
  private void postCommunityDot(final boolean newMsg) {
    bottomBar.post(() -> showCommunityDot(newMsg));
  }

  private void postRecommendDot(final boolean show) {
    bottomBar.post(() -> showRecommendDot(show));
  }

  private void postRegistryDot(boolean show) {
    bottomBar.post(() -> showRegistryDot(show));
  }

  /**
   * Unlike the recommend and registry versions, this does not check that the tab view exists
   * before creating the dot.
   */
  private void showCommunityDot(boolean show) {
    if (show) {
      if (communityRedDot == null) {
        communityRedDot = createRedDot(BottomTab.COMMUNITY.tabId);
      }
      communityRedDot.setVisibility(View.VISIBLE);
    } else if (communityRedDot != null) {
      communityRedDot.setVisibility(View.GONE);
    }
  }

  private void showRecommendDot(boolean show) {
    // the tab is not part of every menu
    if (bottomBar.findViewById(BottomTab.RECOMMEND.tabId) == null) {
      return;
    }
    if (show) {
      if (recommendRedDot == null) {
        recommendRedDot = createRedDot(BottomTab.RECOMMEND.tabId);
      }
      recommendRedDot.setVisibility(View.VISIBLE);
    } else if (recommendRedDot != null) {
      recommendRedDot.setVisibility(View.GONE);
    }
  }

  /**
   * Same guard as the recommend dot: if the current menu has no registry item, no dot is created.
   */
  private void showRegistryDot(boolean show) {
    if (bottomBar.findViewById(BottomTab.REGISTRY.tabId) == null) {
      return;
    }
    if (show) {
      if (registryRedDot == null) {
        registryRedDot = createRedDot(BottomTab.REGISTRY.tabId);
      }
      registryRedDot.setVisibility(View.VISIBLE);
    } else if (registryRedDot != null) {
      registryRedDot.setVisibility(View.GONE);
    }
  }

  /**
   * Main users get the full menu and everyone else the partner menu. The menu is inflated only
   * here, in onCreate. Selecting an item calls onBottomTabSelected.
   */
  private void setupBottomBar() {
    if (isMainUser()) {
      bottomBar.inflateMenu(R.menu.home_nav_menu);
    } else {
      bottomBar.inflateMenu(R.menu.home_nav_menu_partner);
    }
    bottomBar.setOnNavigationItemSelectedListener(this::onBottomTabSelected);
  }

  /**
   * An unknown id falls back to HOME instead of null, so callers always get a tab.
   */
  private BottomTab tabForId(int id) {
    for (BottomTab tab : BottomTab.values()) {
      if (tab.tabId == id) {
        return tab;
      }
    }
    return BottomTab.HOME;
  }

  /**
   * Counts distinct visit days. The count rises when the stored date is missing or unparsable, or
   * when today.daysBetween(lastDay) is at least 1. For example, a last visit yesterday with count
   * 4 becomes 5, and a second open today leaves it at 5.
   */
  private void refreshHomeData() {
    SimpleDate lastDay = SimpleDate.parse(tutorialPrefs.getLastVisitDate());
    SimpleDate today = SimpleDate.today();
    if (lastDay == null || today.daysBetween(lastDay) >= 1) {
      tutorialPrefs.setLastVisitDate(today.toString());
      int opens = tutorialPrefs.getVisitDayCount();
      tutorialPrefs.setVisitDayCount(++opens);
    }

    // This subscription is not bound to the lifecycle, unlike the data fetch below, so it can
    // complete after the activity is destroyed.
    userClient.fetchRegistryIds()
        .compose(RXUtils.applySchedulers())
        .subscribe(this::saveRegistryIds, HomeActivity::onRegistryIdsError);

    // Bound until DESTROY, so applyRegistryData does not run for a destroyed activity.
    userClient.fetchRegistryData(-1)
        .compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .subscribe(this::applyRegistryData, HomeActivity::onRegistryDataError);
  }

  /**
   * findItem returns null if the inflated menu has no tab_home item, and the setTitle call would
   * then throw.
   */
  private void setHomeTabTitleAndIcon(int titleRes, int homeIconRes) {
    MenuItem home = bottomBar.getMenu().findItem(R.id.tab_home);
    home.setTitle(getString(titleRes));
    home.setIcon(homeIconRes);
  }

  /**
   * True for major value 1 when the user is not before a miscarriage on today's date. This picks
   * the menu in setupBottomBar and turns off the registry dot in onResume.
   */
  private boolean isMainUser() {
    return userPref.getMajor() == 1 && !userManager.isBeforeMiscarriage(SimpleDate.today());
  }

  /**
   * Once the alerts have been seen, the header's alert badge hides.
   */
  public void setAlertVisited(boolean visited) {
    if (visited) {
      new ViewModelProvider(this).get(HomeViewModel.class).onAlertClicked();
    }
  }

  /**
   * The dot is added to the tab item's own view group. The menu must already be inflated:
   * otherwise findViewById returns null and addView throws.
   */
  @SuppressLint("InflateParams") private View createRedDot(int tabId) {
    View dotView = LayoutInflater.from(this).inflate(R.layout.nav_red_dot, null, false);
    ViewGroup navGroup = bottomBar.findViewById(tabId);
    navGroup.addView(dotView);
    return dotView;
  }

  /**
   * Reads only the launch intent's data URI, and onCreate calls it only on a fresh start, so a
   * recreated activity does not repeat the navigation. Codes 100 to 105 all open Community. Any
   * code not listed does nothing beyond the logged event.
   */
  private void handleIntentLink() {
    Uri uri = getIntent().getData();
    if (uri != null) {
      HashMap<String, String> extra = new HashMap<>();
      extra.put("url", uri.toString());
      Blaster.logEvent("button_click_open_push_notification_with_url", extra);
      int matchCode = LinkMatcher.matchUriCode(uri);
      switch (matchCode) {
        case 1:
          startActivity(AlertActivity.createIntent(this, AlertType.APPOINTMENT, null));
          break;
        case 2:
          startActivity(AlertActivity.createIntent(this, AlertType.REMINDER, null));
          break;
        case 500:
          startActivity(MedicationActivity.createIntent(getApplicationContext(), SimpleDate.today()));
          break;
        case 100:
        case 101:
        case 102:
        case 103:
        case 104:
        case 105:
          selectTab(BottomTab.COMMUNITY);
          break;
      }
    }
  }

  /**
   * Seven days in seconds is 604800, and getTimeCreated is compared in seconds. A user created
   * three days ago (259200 seconds) counts as recent.
   */
  private boolean isRecentSignup() {
    long nowSeconds = System.currentTimeMillis() / 1000;
    return nowSeconds - userPref.getTimeCreated() < 7 * 24 * 3600;
  }

  /**
   * Acts only when the tapped tab is already current. onBottomTabSelected calls this before
   * selectTab updates currentTab, so the comparison still sees the previous tab.
   */
  private void onTabReselected(BottomTab previousTab, BottomTab currentTab) {
    if (previousTab != currentTab) {
      return;
    }

    // On Home with the back-to-top icon showing, a second tap restores the drawer icon. It also
    // sets the view model flag to false, which reaches onDrawerIconStateChanged and sets
    // homeDrawerIconShown back to true.
    if (currentTab == BottomTab.HOME && !homeDrawerIconShown) {
      setHomeTabTitleAndIcon(BottomTab.HOME.titleRes, R.drawable.ic_tab_drawer_home);
      bottomBarViewModel.setShowBackToTop(false);
      return;
    }
    // notify the tab's page of the double tap
    if (currentTab == BottomTab.COMMUNITY) {
      pubSub2.sendEvent("event_double_tap_community_tab", true, null);
    } else if (currentTab == BottomTab.RECOMMEND) {
      pubSub2.sendEvent("event_double_tap_recommend_tab", true, null);
    } else if (currentTab == BottomTab.REGISTRY) {
      pubSub2.sendEvent("event_double_tap_registry_tab", true, null);
    }

    Timber.v("BreadcrumbLogging onTabReSelected: %s", currentTab.breadcrumbName);
  }

  /**
   * True while the Home item shows its normal icon and false while it shows back-to-top. It holds
   * the inverse of the view model's show-back-to-top value.
   */
  private boolean homeDrawerIconShown = true;

  private void showBackToTopIcon() {
    setHomeTabTitleAndIcon(R.string.home_back_to_top, R.drawable.ic_back_to_top);
  }

  private void showHomeDrawerIcon() {
    setHomeTabTitleAndIcon(BottomTab.HOME.titleRes, R.drawable.ic_tab_drawer_home);
  }

  private void saveCredential(GoogleAuthManager authManager, Credential credential) {
    authManager.saveCredential(this, credential);
  }

  private static void exitApp() {
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  private static void exitAppOnLogout() {
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  /**
   * With no accounts on the device, the user is logged out and the process ends. The same happens
   * when accounts exist but are not linked.
   */
  private void onAccountsChanged(Account[] accounts) {
    if (accounts == null || accounts.length == 0) {
      userManager.logout(HomeActivity::exitApp);
    } else if (!nurtureAccounts.isLinked()) {
      userManager.logout(HomeActivity::exitAppOnLogout);
    }
  }

  /**
   * show is the back-to-top flag, so the drawer state is its inverse. The icon is swapped only
   * while Home is selected; on other tabs the flag is just stored, and onBottomTabSelected applies
   * it later.
   */
  private void onDrawerIconStateChanged(Boolean show) {
    homeDrawerIconShown = !show;
    if (bottomBar.getSelectedItemId() == BottomTab.HOME.tabId) {
      if (homeDrawerIconShown) {
        showHomeDrawerIcon();
      } else {
        showBackToTopIcon();
      }
    }
  }

  private HomeBottomBarViewModel bottomBarViewModel;

  private HomeTutorialViewModel homeTutorialViewModel;
  /**
   * Request code for the onboarding page; onActivityResult matches it to start the tutorial.
   */
  private static final int REQUEST_ONBOARDING_BABY = 1001;

  /**
   * A tap on the registry tip advances the tutorial past the registry-tab step, posting the same
   * event as the five-second timeout.
   */
  private static void onRegistryTipClicked(View view) {
    Train.getInstance().post(new HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T8_BABY_REGISTRY_TAB.getOrder(), true, ""));
  }

  /**
   * Only the analysis and tool tab steps advance on a mask tap. Other steps ignore the tap, and so
   * does the case with no current step.
   */
  private void onTutorialMaskClicked(View view) {
    HomeTutorialViewModel.Step step = HomeTutorialViewModel.Companion.getCurrentStep();
    if (step == null) {
      return;
    }
    switch (step) {
      case T3_TAB_ANALYSIS:
      case T4_TAB_TOOL:
        train4.post(new HomeTutorialViewModel.NextStepEvent(step.getOrder(), true, ""));
        break;
    }
  }

  private void setTutorialStep(HomeTutorialViewModel.StepParam it) {
    tutorialMask.setStep(it);
  }

  private static void onRegistryTipTimeout() {
    Train.getInstance().post(new HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T8_BABY_REGISTRY_TAB.getOrder(), true, ""));
  }

  /**
   * A null param hides both the mask and the registry tip. A param that is not ready is skipped
   * and waits for a later emission.
   */
  private void observeTutorialStep(HomeTutorialViewModel.StepParam it) {
    if (it == null) {
      Timber.v("observeStepParam null");
      tutorialMask.setVisibility(View.GONE);
      registryTabTip.setVisibility(View.GONE);
      return;
    }

    Timber.v("observeStepParam%s%s", it.getStep(), it.isReady());
    if (!it.isReady()) {
      return;
    }
    HomeTutorialViewModel.Step step = it.getStep();
    Blaster.logEvent("page_impression_home_tutorial", "step", String.valueOf(step.getOrder()),
      "step_name", step.getTargetType());
    switch (it.getStep()) {
      case T1_LOG_CARD:
        tutorialMask.setVisibility(View.VISIBLE);
        registryTabTip.setVisibility(View.GONE);
        // Posting to the mask defers setStep until after the visibility change has been processed.
        tutorialMask.post(() -> setTutorialStep(it));
        break;
      case T2_LOG_FAB:
      case T3_TAB_ANALYSIS:
      case T4_TAB_TOOL:
      case T5_BTN_CALENDAR:
        tutorialMask.setVisibility(View.VISIBLE);
        registryTabTip.setVisibility(View.GONE);
        tutorialMask.post(() -> setTutorialStep(it));
        break;
      case T6_BABY_REGISTRY_Q_READY:
        tutorialMask.setVisibility(View.GONE);
        registryTabTip.setVisibility(View.GONE);
        showDialogFragment("BR_INTENT_GIFTING", BrIntentGiftingFragment.class);
        break;
      case T7_BABY_REGISTRY_Q_START:
        tutorialMask.setVisibility(View.GONE);
        registryTabTip.setVisibility(View.GONE);
        // Each dialog step closes the previous step's dialog, so only one intent dialog stays up
        // as the steps advance.
        showDialogFragment("BR_INTENT_START", BrIntentStartFragment.class);
        dismissDialog("BR_INTENT_GIFTING");
        break;
      case T8_BABY_REGISTRY_TAB:
        tutorialMask.setVisibility(View.GONE);
        registryTabTip.setVisibility(View.GONE);
        dismissDialog("BR_INTENT_GIFTING");
        dismissDialog("BR_INTENT_START");
        // Users before a miscarriage on today's date get no tip and no timeout, so this step waits
        // for another event, such as a registry tab tap.
        boolean famUser = userManager.isBeforeMiscarriage(SimpleDate.today());
        if (!famUser) {
          registryTabTip.setVisibility(View.VISIBLE);
          // If the tip is not tapped first, the tutorial advances after five seconds.
          registryTabTip.postDelayed(HomeActivity::onRegistryTipTimeout, 5000);
          Blaster.logEvent("page_impression_tutorial_tooltip","step_name", "glow_registry");
        }
        break;
      // Any step not named above clears the mask, the tip and both intent dialogs.
      default:
        tutorialMask.setVisibility(View.GONE);
        registryTabTip.setVisibility(View.GONE);
        dismissDialog("BR_INTENT_GIFTING");
        dismissDialog("BR_INTENT_START");
        break;
    }
  }

  /**
   * Queued in NurtureApplication and run one per call by runPendingTask, with this activity passed
   * in.
   */
  public static abstract class PendingTask {
    public abstract void run(HomeActivity activity);
  }

  private UserPref userPref;
  public RatingPref ratingPref;
  public AppPrefs appPrefs;
  public static boolean sHasPendingNavigation;
  public TutorialPrefs tutorialPrefs;
  private BabyRegistryPrefs babyRegistryPrefs;
  private View registryTabTip;

  /**
   * The tab last shown by selectTab. It is null until the first selection, so the first tap never
   * counts as a reselect.
   */
  private BottomTab currentTab;
  /**
   * A registry URL for the next registry fragment that gets created. selectTab clears it once it
   * is used. If a registry fragment already exists, the URL stays pending.
   */
  private String pendingRegistryUrl;

  /**
   * Each tab ties together a fragment class, a title, a name used as the fragment tag and
   * breadcrumb, and a menu item id. selectTab keys fragments by class name, so two tabs sharing a
   * class would share one fragment.
   */
  public enum BottomTab {
    HOME(NewHomeFragment.class, R.string.home_nav_name, "home", R.id.tab_home),
    COMMUNITY(KayleeHomeRnFragment.class, R.string.community_nav_name, "forum", R.id.tab_community),
    RECOMMEND(RnRecommendFragment.class, R.string.nav_menu_daily_essential, "daily_essential", R.id.tab_daily_essential),
    REGISTRY(RnBabyRegistryFragment.class, R.string.nav_menu_baby_registry, "baby_registry", R.id.tab_baby_registry),
    MORE(ProfileFragment.class, R.string.profile_nav_name, "profile", R.id.tab_more);

    public final int tabId;
    private final @StringRes int titleRes;
    private final Class fragmentClass;
    private final String breadcrumbName;

    BottomTab(Class<? extends Fragment> fragmentClass,
              @StringRes int tabTitleRes, String breadcrumbName, @IdRes int tabId) {
      this.fragmentClass = fragmentClass;
      this.tabId = tabId;
      titleRes = tabTitleRes;
      this.breadcrumbName = breadcrumbName;
    }
  }

  /**
   * Tab fragments keyed by class name. They are held weakly, so a reference that reads null makes
   * selectTab create a new fragment.
   */
  private Map<String, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The onboarding page has closed (the notification permission asked or not): the tutorial
    // starts.
    if (requestCode == REQUEST_ONBOARDING_BABY) {
      // The returned data must be non-null for the dashboard branch. A missing type extra falls
      // back to the log tab.
      homeTutorialViewModel.initTutorial();
    } else if (requestCode == AnalysisFragment.REQUEST_CODE_ANALYST_TO_DASHBOARD && resultCode == RESULT_OK) {
      // The dashboard's "Add log": today's log, on the tab of the dashboard's type.
      startActivity(DailyLogActivity.Companion.newIntent(this, SimpleDate.today(),
          data.getIntExtra("type", DailyLogActivity.TAB_LOG), "dashboard"));
    }
  }

  /**
   * Switch one of the base tab views.
   */
  public void selectTab(@NonNull BottomTab tab) {
    // In one transaction this adds the tab's fragment on first use or shows the kept one, hides
    // Home, and removes every other tab fragment.
    logTabImpression(tab);

    currentTab = tab;
    // Chart data is cleared on every call, including a reselect of the same tab.
    chartDataManager.clearAll();

    if (tab == BottomTab.HOME || tab == BottomTab.MORE) {
      applyStatusBarColor(ContextCompat.getColor(this, R.color.dark_insight_color_v2));
    } else {
      applyStatusBarColor(ContextCompat.getColor(this, R.color.grey_9d));
    }

    if (tab == BottomTab.REGISTRY) {
      Timber.e("why this is not called");
    }
    String className = tab.fragmentClass.getName();

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

    WeakReference<Fragment> ref = fragmentRefs.get(tab.fragmentClass.getName());
    if (ref == null || ref.get() == null) {
      Fragment fragment;
      // A pending URL goes only to a newly created registry fragment, as the args_url argument,
      // and is then cleared so it is used once.
      if (tab == BottomTab.REGISTRY && (pendingRegistryUrl != null && !TextUtils.isEmpty(pendingRegistryUrl))) {
        fragment = new RnBabyRegistryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("args_url", pendingRegistryUrl);
        fragment.setArguments(bundle);
        pendingRegistryUrl = null;
      } else {
        fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
      }
      // breadcrumbName doubles as the fragment's tag in home_container.
      ft.add(R.id.home_container, fragment, tab.breadcrumbName);
      fragmentRefs.put(tab.fragmentClass.getName(), new WeakReference<>(fragment));
    } else {
      ft.show(ref.get());
    }

    // Removing through the iterator lets entries be dropped while the map is being walked without
    // a concurrent modification error.
    for (Iterator<Map.Entry<String, WeakReference<Fragment>>> i =
         fragmentRefs.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry<String, WeakReference<Fragment>> entry = i.next();
      WeakReference<Fragment> subRef = entry.getValue();
      String subClassName = entry.getKey();

      if (!tab.fragmentClass.getName().equals(subClassName) && subRef != null && subRef.get() != null) {

        if (BottomTab.HOME.fragmentClass.getName().equals(subClassName)) {
          // keep home alive
          ft.hide(subRef.get());
        } else {
          // Will be attached again when we call selectTab()
          ft.remove(subRef.get());
          i.remove();
        }
      }
    }

    // Allowing state loss lets tab switches triggered by events or resumes commit after the state
    // is saved; such a change may then be missing on restore.
    ft.commitAllowingStateLoss();

    supportInvalidateOptionsMenu();
    invalidateOptionsMenu();
  }

  /**
   * Below Lollipop the status bar color cannot be set, so the call does nothing there.
   */
  public void applyStatusBarColor(@ColorInt int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(color);
    }
  }

  /**
   * Navigate to a tab through the bottom bar, or directly when the bar is not there.
   */
  public void navigateToTab(BottomTab tab) {
    // With the bar present, selecting the item runs onBottomTabSelected, which handles dots and
    // icons before calling selectTab. Without the bar, only selectTab runs.
    if (bottomBar != null) {
      bottomBar.setSelectedItemId(tab.tabId);
    } else {
      selectTab(tab);
    }
  }

  /**
   * Runs the next queued pending task, if there is one.
   */
  protected void runPendingTask() {
    // Runs at most one task per call. The rest wait for the next onPostResume or
    // HomeCheckPendingTasks event.
    if (NurtureApplication.getPendingTasks().size() > 0) {
      PendingTask pendingTask = NurtureApplication.getPendingTasks().remove();
      pendingTask.run(this);
    }
  }

  /**
   * Only pregnant users are updated. Elapsed whole weeks as of today map to a trimester, which is
   * stored on each post-resume.
   */
  public void updatePregnancyTrimester() {
    Pregnancy.Status status = userManager.getPregnancyStatus();
    if (status != Pregnancy.Status.PREGNANCY) {
      return;
    }
    AppPrefs appPrefs = AppPrefs.create(this);
    appPrefs.getCurrentTrimester();
    int estimatedAge = pregnancyStatusManager.getElapsedWeekDay(SimpleDate.today()).weeks;

    int newTrimester = TrimesterUtils.getTrimester(estimatedAge);

    appPrefs.setCurrentTrimester(newTrimester);
  }

  /**
   * The stored code is updated before the savedInstanceState check, so the dialog is considered
   * once per code: a recreation or any later launch returns early. For example, stored 30000
   * becomes 40801, and the dialog shows if the other conditions hold. On the next launch prev
   * equals 40801, so the method returns at once. A stored code of zero or less never shows it.
   */
  public void showWhatIsNewDialog(@Nullable Bundle savedInstanceState) {
    int currentVersion = 40801;
    int prev = appPrefs.getLastVersionCode();
    if (prev == currentVersion) return;
    appPrefs.setLastVersionCode(currentVersion);
    if (savedInstanceState != null) return;
    if (prev > 0 && prev <= 32700 && userManager.getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE
            && userPref.getMajor() == 1) {
      getSupportFragmentManager()
              .beginTransaction()
              .add(new WhatIsNewDialogFragment(), "WhatIsNewDialogFragment")
              .commitNow();
    }
  }

  // Hides the tip, fading it out when animated
  public void setTipVisible(boolean animated) {
    // Only alpha changes, so the container stays laid out and can still receive touches.
    if (animated) {
      tipContainer.animate().alpha(0).setDuration(200).start();
    } else {
      tipContainer.setAlpha(0);
    }
  }

  /**
   * Back on any tab other than Home returns to Home through the bar; only on Home does it go to
   * the default back handling.
   */
  @Override public void onBackPressed() {
    if (bottomBar.getSelectedItemId() == BottomTab.HOME.tabId) {
      super.onBackPressed();
    } else {
      bottomBar.setSelectedItemId(BottomTab.HOME.tabId);
    }
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    // Injection runs first so the @Inject fields are set before anything below uses them.
    AndroidInjection.inject(this);
    appPrefs = AppPrefs.create(this);
    tutorialPrefs = new TutorialPrefs(this);

    // The factory must be set before super.onCreate, because saved fragments are restored there
    // and need it to be rebuilt.
    getSupportFragmentManager().setFragmentFactory(
      new HomeFragmentFactoryImp(appPrefs, tutorialPrefs));
    super.onCreate(savedInstanceState);

    bottomBarViewModel = new ViewModelProvider(this).get(HomeBottomBarViewModel.class);
    homeTutorialViewModel = new ViewModelProvider(this).get(HomeTutorialViewModel.class);

    GDPRActivity.Companion.checkGDPRStatus(gdprApi, this, () -> kotlin.Unit.INSTANCE);

    // The React context is started only once; a later Home reuses the one already being built.
    if (!getReactInstanceManager().hasStartedCreatingInitialContext()) {
      Timber.i("Init react native context");
      getReactInstanceManager().createReactContextInBackground();
    } else {
      Timber.i("React native already init");
    }

    // A credential passed in the launch intent is saved only after the auth client connects.
    Credential credential = getIntent().getParcelableExtra("nurture.credential_to_save");
    if (credential != null) {
      GoogleAuthManager authManager = new GoogleAuthManager(this);
      authManager.runWhenConnected(() -> saveCredential(authManager, credential));
    }
    OnboardingPref onboardingPref = new OnboardingPref(this);
    onboardingPref.clear();

    // The layout must be set before the injector runs, since it finds views by id in it.
    setContentView(R.layout.home_activity);
    ButterKnife.inject(this);
    userPref = new UserPref(this);
    ratingPref = new RatingPref(this);
    babyRegistryPrefs = new BabyRegistryPrefs(this);

    // The menu is inflated before navigateToTab, which selects a menu item. Home is selected only
    // on a fresh start.
    setupBottomBar();
    if (savedInstanceState == null) {
      navigateToTab(BottomTab.HOME);
    }

    // Removed again in onDestroy.
    nurtureAccounts.addAccountsUpdateListener(this::onAccountsChanged);

    setTipVisible(false);
    if (savedInstanceState == null) {
      handleIntentLink();
    }
    IapAccountHoldActivity.Companion.showIapAccountHold(iapApi, this);

    // Runs on every create, including recreations, so the visit-day count and registry prefs are
    // refreshed each time.
    refreshHomeData();

    showWhatIsNewDialog(savedInstanceState);

    bottomBarViewModel.getShowBackToTop().observe(this, this::onDrawerIconStateChanged);

    // Both views are found here, before the tutorial observer below, which uses both.
    tutorialMask = findViewById(R.id.tutorial_mask);
    registryTabTip = findViewById(R.id.container_registry_tab_tip);
    registryTabTip.setOnClickListener(HomeActivity::onRegistryTipClicked);

    // Any stored step other than -1 shows the mask at once, before the view model's first step
    // arrives.
    if (tutorialPrefs.getCurrentStep() != -1) {
      tutorialMask.setVisibility(View.VISIBLE);
    }

    tutorialMask.getMask().setOnClickListener(this::onTutorialMaskClicked);

    homeTutorialViewModel.getStepParamLiveData().observe(this, this::observeTutorialStep);
    // Opens the onboarding page when the view model asks for it, once (set back at once, so a
    // recreated Home does not open it again).
    homeTutorialViewModel.getOnboardingBabyLiveData().observe(this, show -> {
      if (show) {
        homeTutorialViewModel.getOnboardingBabyLiveData().setValue(false);
        startActivityForResult(new Intent(this, OnboardingBabyPage.class), REQUEST_ONBOARDING_BABY);
      }
    });
  }

  /**
   * Pairs with the accounts listener added in onCreate.
   */
  @Override public void onDestroy() {
    nurtureAccounts.removeAccountListener();
    super.onDestroy();
  }

  /**
   * Delivered on the main thread. It drops the cached plans here and sends PREMIUM_CLEAR_CACHE to
   * the React side.
   */
  public void onEventMainThread(UserLogoutEvent e) {
    userPlanManager.setUserPlansObservableCache(null);
    pubSub2.sendEvent("PREMIUM_CLEAR_CACHE", true, null);
  }

  /**
   * Runs after fragments have resumed, so a pending task finds Home's fragments in place. The
   * resume time is stored in seconds.
   */
  @Override protected void onPostResume() {
    super.onPostResume();
    appPrefs.setLastResumeTime(System.currentTimeMillis() / 1000);
    runPendingTask();
    updatePregnancyTrimester();
  }

  @Override public void onResume() {
    super.onResume();

    getWindow().setBackgroundDrawable(null);

    if (userManager.getUser() != null) {
      FirebaseCrashlytics.getInstance().setCustomKey("nurture_user_id", userManager.getUser().getId());
    }

    // With no user, Home returns RESULT_OK and closes.
    if (userManager.getUser() == null) {
      setResult(RESULT_OK);
      finish();
      return;
    }

    // As in the no-user case, the activity finishes and the rest of onResume is skipped.
    if (!nurtureAccounts.isLinked()) {
      setResult(RESULT_OK);
      finish();
      return;
    }

    boolean showLoading = false;
    // A sticky profile-update event is consumed once, and its presence makes this pull show a
    // loading state.
    UserProfileUpdatedEvent event = EventBus.getDefault().getStickyEvent(UserProfileUpdatedEvent.class);
    if (event != null) {
      EventBus.getDefault().removeStickyEvent(event);
      showLoading = true;
    }
    puller.pullIfNeeded(showLoading);

    nurtureAccounts.updateAccountInfo(userPref.getEmail(), userPref.getEmail());

    if (appPrefs.hasCommunityRedDot()) {
      postCommunityDot(true);
    } else {
      postCommunityDot(false);
    }

    // The recommend and registry dots show when the registry was not visited today and the stored
    // tutorial step is -1. For example, with a last visit yesterday and no step, both dots show;
    // after a registry tap today, both stay hidden.
    String dateString = SimpleDate.today().toString();
    String lastOpenDate = appPrefs.getLastRegistryVisitDate();
    if (!dateString.equals(lastOpenDate)
        && tutorialPrefs.getCurrentStep() == -1) {
      postRecommendDot(true);
      postRegistryDot(true);
    } else {
      postRecommendDot(false);
      postRegistryDot(false);
    }

    // A sticky community event left while Home was paused is consumed here. The dot shows only if
    // Community is not the selected tab.
    if (EventBus.getDefault().removeStickyEvent(CommunityRedDotEvent.class) != null
      && bottomBar.getSelectedItemId() != BottomTab.COMMUNITY.tabId) {
      postCommunityDot(true);
    }

    // Plans are fetched into the cache and the result is not used here; failures are only logged.
    userPlanManager.fetchAndCacheUserPlans().subscribe(plans -> { }, e -> Timber.e(e, "fetch user plans failed"));
    if (userManager.getPregnancyStatus() == Pregnancy.Status.PREGNANCY) {
      forecastManager.loadForecast(this, dbModel, userManager);
    }
    Train.getInstance().post(new HomeTimerUpdateEvent());

    // At most one prompt path runs: the registry follow page when it is due, or else the
    // review-card condition groups. The condition groups are skipped for users who signed up
    // within the last seven days.
    if (BabyRegistryPromotionUtilKt.shouldShowBabyRegistry(userManager.getPregnancyStatus(),
        tutorialPrefs, babyRegistryPrefs)) {
      BabyRegistryFollowActivity.Companion.launch(this);
    } else if (!isRecentSignup()) {
      HomePageConditionGroup homePage = new HomePageConditionGroup(this, pregnancyStatusManager);
      homePage.refreshIfNeeded();

      BabyBornConditionGroup babyBorn = new BabyBornConditionGroup(this);
      babyBorn.refreshIfNeeded();

      ScenarioConditionGroup scenario = new ScenarioConditionGroup(this);
      scenario.refreshIfNeeded();
    }

    // For main users the registry dot is turned off, overriding the date rule above. Posts run in
    // order, so this later false wins.
    if (userPref.getMajor() == 1 && !userManager.isBeforeMiscarriage(SimpleDate.today())) {
      postRegistryDot(false);
    }
  }

  /**
   * Called on the plain background thread started in onResumeFragments.
   */
  private void updateRatingCount() {
    new RatingPrefRunnable(this).run();
  }

  @Override protected void onResumeFragments() {
    super.onResumeFragments();

    // The registration job is scheduled on every fragment resume.
    RegistrationJob.Companion.schedule(this);

    new Thread(this::updateRatingCount).start();

    // The flag is cleared before the toast so the prompt shows only once.
    if (appPrefs.shouldPromptPasswordUpdate()) {
      appPrefs.setPromptPasswordUpdate(false);
      showToastResource(R.string.recommend_update_password, Toast.LENGTH_LONG);
    }
  }

  /**
   * Switches to Home through selectTab alone, so the bar's selected item, dots and icons are not
   * touched. setTipVisible(true) then fades the tip to zero alpha.
   */
  public void onEventMainThread(TutorialStartedEvent event) {
    selectTab(BottomTab.HOME);
    setTipVisible(true);
  }



  /**
   * Order matters. Dots and the registry visit date are updated first. Then onTabReselected
   * compares the old currentTab with the new tab before selectTab replaces it. Returning true lets
   * the bar mark the item as selected.
   */
  private boolean onBottomTabSelected(MenuItem item) {
    BottomTab navItem = tabForId(item.getItemId());

    if (navItem == BottomTab.COMMUNITY) {
      postCommunityDot(false);
      appPrefs.setCommunityRedDot(false);
    }

    String todayString = SimpleDate.today().toString();

    if (navItem == BottomTab.REGISTRY) {
      postRegistryDot(false);

      String lastOpenDate = appPrefs.getLastRegistryVisitDate();
      boolean firstVisit = !todayString.equals(lastOpenDate);
      // A URL is built on the first registry visit of a day, but not on a first-ever visit with no
      // stored date, and not when an event has already set one. With a stored date of yesterday a
      // URL is built; with today's date none is.
      if (lastOpenDate != null && firstVisit && pendingRegistryUrl == null) {
        pendingRegistryUrl = RnBabyRegistryFragment.Companion.buildUrl("home bottom bar");
      }

      appPrefs.setLastRegistryVisitDate(todayString);
      registryTabTip.setVisibility(View.GONE);

      // Opening the registry tab reports the registry-tab step as done, passing false where the
      // tip handlers pass true.
      train4.post(new HomeTutorialViewModel.NextStepEvent(HomeTutorialViewModel.Step.T8_BABY_REGISTRY_TAB.getOrder(), false, ""));
    }

    if (navItem == BottomTab.RECOMMEND) {
      postRecommendDot(false);
    }

    // While back-to-top is active, leaving Home restores the normal icon and returning to Home
    // shows back-to-top again; homeDrawerIconShown itself is not changed.
    if (!homeDrawerIconShown) {
      if (navItem != BottomTab.HOME) {
        showHomeDrawerIcon();
      } else {
        showBackToTopIcon();
      }
    }

    onTabReselected(currentTab, navItem);
    selectTab(navItem);

    Timber.v("BreadcrumbLogging onTabSelected: " + navItem.breadcrumbName);
    return true;
  }

  /**
   * Consumes the sticky event so onResume does not show the dot again, and skips the dot while
   * Community is selected.
   */
  public void onEventMainThread(CommunityRedDotEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    BottomTab tab = tabForId(bottomBar.getSelectedItemId());
    if (tab != BottomTab.COMMUNITY) {
      postCommunityDot(true);
    }
  }

  /**
   * Goes through the bar, so onBottomTabSelected clears the community dot and pref before
   * switching.
   */
  public void onEventMainThread(GoCommunityTabEvent event) {
    bottomBar.setSelectedItemId(BottomTab.COMMUNITY.tabId);
  }

  /**
   * Any IndexOutOfBoundsException from the selection is ignored, and the current tab stays.
   */
  public void onEventMainThread(GoRecommendTabEvent event) {
    try {
      bottomBar.setSelectedItemId(BottomTab.RECOMMEND.tabId);
    } catch (IndexOutOfBoundsException ignored) {}
  }

  /**
   * Ignored while a tutorial step is active. The event's tab value is stored as the pending URL
   * before the selection, so a newly created registry fragment receives it.
   */
  public void onEventMainThread(GoRegistryTabEvent event) {
    if (HomeTutorialViewModel.Companion.getCurrentStep() != null) {
      return;
    }
    try {
      pendingRegistryUrl = event.getTab();
      bottomBar.setSelectedItemId(BottomTab.REGISTRY.tabId);
    } catch (IndexOutOfBoundsException ignored) {}
  }

  /**
   * Runs one queued task per event, like onPostResume.
   */
  public void onEventMainThread(HomeCheckPendingTasks event) {
    runPendingTask();
  }

  public void onEventMainThread(OpenPollProductTopicEvent event) {
    throw new NullPointerException();
  }

  public void onEventMainThread(InsightPageCloseEvent event) {
  }
}
