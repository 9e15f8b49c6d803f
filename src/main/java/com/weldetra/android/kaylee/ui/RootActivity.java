/*
 * Routes the user on each resume to either HomeActivity or WelcomeActivity, after an integrity
 * check and a sideload check. onResume checks CertChecker, then queues a CheckAccountTask. Its
 * background step runs migrations and reads the injected account, user and database objects, and
 * its main-thread step starts the chosen activity for a result. Results come back through
 * onActivityResult, where a cancel finishes this activity and a welcome result can set
 * premiumPopup for the next hand-off to home. Each resume also refreshes the review-card trigger
 * groups, seeds rating and community-alert prefs, and logs an impression event.
 */
package com.weldetra.android.kaylee.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.appsflyer.AppsFlyerLib;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.job.SyncJob;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.prefs.TutorialPrefs;
import com.weldetra.android.kaylee.triggerpref.reviewcard.BabyBornConditionGroup;
import com.weldetra.android.kaylee.triggerpref.reviewcard.HomePageConditionGroup;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardControlCache;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialControllerV2;
import com.weldetra.android.kaylee.utils.AdsUtil;
import com.weldetra.android.kaylee.utils.CertChecker;
import com.weldetra.android.kaylee.utils.DeviceUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.conditiontrigger.BaseConditionGroup;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class RootActivity extends BaseActivity {

    /**
     * Static, so every RootActivity instance shares it, and account checks from repeated resumes
     * queue up and run one after another in the order they were submitted.
     */
    private static final Executor ACCOUNT_CHECK_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * This field and the next four stay package-visible so RootActivity_MembersInjector can assign
     * them; they are null until AndroidInjection.inject runs in onCreate.
     */
    UserManager userManager;

    NurtureAccounts nurtureAccounts;

    PregnancyStatusManager pregnancyStatusManager;

    DbModel dbModel;

    Application application;

    /**
     * Set from the WelcomeActivity result extra and forwarded to HomeActivity under the same key;
     * it stays false until such a result arrives.
     */
    private boolean premiumPopup = false;

    /**
     * Loads the control cache first, then builds the three condition groups and asks each to
     * refresh, and bumps the trimester open-day counter once per call, so once per resume.
     */
    private void initReviewCardTriggers() {
        ReviewCardControlCache.loadCache(this);
        BaseConditionGroup<ReviewCardTriggerPref> homeGroup =
                new HomePageConditionGroup(this, pregnancyStatusManager);
        BaseConditionGroup<ReviewCardTriggerPref> pregnancyScenarioGroup =
                new ScenarioConditionGroup(this);
        BaseConditionGroup<ReviewCardTriggerPref> babyBornGroup = new BabyBornConditionGroup(this);

        homeGroup.refreshIfNeeded();
        pregnancyScenarioGroup.refreshIfNeeded();
        babyBornGroup.refreshIfNeeded();

        ReviewCardTriggerPref.Companion.create(this).incrementTrimesterOpenDays();
    }

    /**
     * Returns false when the marker drawable resolves; otherwise returns true after showing a
     * dialog whose only button opens the app's market listing, and onResume stops there.
     */
    private boolean isSideloaded() {
        try {
            // A missing resource means the apk was sideloaded.
            getResources().getResourceName(R.drawable.avoid_sideload);
            return false;
        } catch (Resources.NotFoundException exc) {
            Timber.e(exc, "Sideloaded apk!");
            Blaster.logException(exc);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.root_sideload_msg);
            builder.setTitle(R.string.root_sideload_title);
            builder.setPositiveButton(
                    getText(R.string.root_sideload_pos_btn),
                    (di, i) -> onSideloadAlertClick(di, i)
            );
            // With cancel disabled, back or an outside tap does not dismiss the dialog, so the
            // button is the only way out.
            builder.setCancelable(false);
            builder.create().show();

            return true;
        }
    }

    /**
     * Runs on the account-check background thread. Example: a stored 40700 is below 40801, so it
     * is raised to 40801 and Fresco's disk caches are cleared; on later runs 40801 is not below
     * 40801, so the clear happens once.
     */
    private void clearImageCacheOnUpgrade() {
        AppPrefs appPrefs = AppPrefs.create(application);
        if (appPrefs.getAppVersion() < 40801L) {
            appPrefs.setAppVersion(40801L);
            Fresco.getImagePipeline().clearDiskCaches();
            Timber.v("clearDiskCaches");
        }
    }

    private void onSideloadAlertClick(DialogInterface dialog, int id) {
        IntentUtils.openOwnMarket(this, "sideload_alert");
    }

    /**
     * Sets the community-alert flag and stores today's date when no date is stored or today is
     * before the stored date; otherwise it leaves both alone. Tutorial state is migrated in every
     * case.
     */
    public void showHomeTutorial() {
        AppPrefs appPrefs = AppPrefs.create(this);
        SimpleDate now = SimpleDate.today();
        String dateString = appPrefs.getLastCommunityAlertShowDate();
        SimpleDate lastCommunityAlertShowDate =
            dateString != null ? SimpleDate.parse(dateString) : null;
        if (lastCommunityAlertShowDate == null || now.isBefore(lastCommunityAlertShowDate)) {
            appPrefs.setShowCommunityAlert(true);
            appPrefs.setLastCommunityAlertShowDate(now.toString());
        }


        HomeTutorialControllerV2.migrateTutorialState(this);
    }

    /**
     * Request code 20000 belongs to WelcomeActivity and 20003 to HomeActivity, as started in
     * onPostExecute. A cancel from either one finishes this activity.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20000:
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else {
                    // A missing intent leaves premiumPopup unchanged. The result arrives before
                    // the following onResume, so that resume's CheckAccountTask carries the flag
                    // to HomeActivity.
                    if (data != null) {
                        premiumPopup = data.getBooleanExtra("nurture.popup_premium", false);
                    }
                }
                break;
            case 20003:
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are set before the rest of
        // creation runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        new TutorialPrefs(application);
    }

    @Override public void onResume() {
        super.onResume();

        // Catches the finish() from onActivityResult, so a cancelled child screen does not start
        // another routing pass.
        if (isFinishing()) {
            return;
        }

        // If the integrity check fails, no account task runs and no screen is started, but the
        // prefs, triggers and logging below still run.
        if (CertChecker.checkIntegrity(this)) {
            // A sideloaded build returns here and skips the dynamic links, prefs, triggers and
            // logging below.
            if (isSideloaded()) {
                return;
            }
            // Each resume runs its task on one shared single-thread executor.
            new CheckAccountTask().executeOnExecutor(ACCOUNT_CHECK_EXECUTOR);
        }
        FirebaseAnalytics.getInstance(getApplicationContext());
        // The listener is bound to this activity, so it is removed when the activity stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, RootActivity::handleDynamicLink);

        RatingPref ratingPref = new RatingPref(this);
        // Zero means the install time was never stamped, so it is recorded on the first resume and
        // kept afterwards.
        if (ratingPref.getInstalledAt() == 0L) {
            ratingPref.setInstalledAt(TimeUtil.now());
        }

        initReviewCardTriggers();
        showHomeTutorial();

        // The event carries the OS release string and device model, and is logged on every resume
        // that gets past the sideload check.
        HashMap<String, String> map = new HashMap<>();
        map.put("os_version", "" + Build.VERSION.RELEASE);
        map.put("device_model", DeviceUtil.getDeviceModel());


        Blaster.logEvent("page_impression_root", map);
    }

    private static void handleDynamicLink(PendingDynamicLinkData data) {
        // Dynamic links are received but not handled.
    }

    /**
     * Starts the main activity when a user account is already existed locally.
     */
    private class CheckAccountTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs off the main thread on the shared executor, with migrations first so the later
         * reads see upgraded state. The returned flag depends only on the three account and
         * pregnancy checks; userMissing only decides whether an unlink check runs and whether
         * periodic sync is scheduled.
         */
        @Override protected Boolean doInBackground(Void... params) {
            Timber.v("CheckAccountTask");

            runMigrations(RootActivity.this);

            boolean userMissing = userManager.getUser() == null;
            if (userMissing && nurtureAccounts.hasAnyAppInfo()) {
                nurtureAccounts.unlinkIfNoApps();
            }

            boolean startHome = !nurtureAccounts.isMissInfoEnabled() &&
                    nurtureAccounts.isLinked() &&
                    dbModel.getLatestPregnancy() != null;

            if (startHome && !userMissing) {
                // Schedules only when no work with this tag exists (KEEP), which avoids duplicate
                // periodic jobs. The tag must match the one SyncJob schedules under.
                SyncJob.Companion.schedulePeriodicSync(RootActivity.this);
            }

            return startHome;
        }

        /**
         * Runs on the main thread. The home path queues a delayed one-off sync and opens
         * HomeActivity with the premium flag. The welcome path starts AppsFlyer and an async
         * ads-id fetch, then opens WelcomeActivity. Both paths use startActivityForResult so
         * onActivityResult can finish this screen on cancel.
         */
        @Override protected void onPostExecute(Boolean startHome) {
            if (startHome) {
                SyncJob.Companion.enqueueDelayed(RootActivity.this, 100L);

                Intent intent = new Intent(RootActivity.this, HomeActivity.class);
                intent.putExtra("nurture.popup_premium", premiumPopup);
                startActivityForResult(intent, 20003);
            } else {
                Application applicationContext = getApplication();
                AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, applicationContext);
                AppsFlyerLib.getInstance().start(applicationContext);

                AdsUtil.fetchAdsIdAsync(getApplication());

                Timber.w("appsflyer sends tracking");

                Intent intent = new Intent(RootActivity.this, WelcomeActivity.class);
                startActivityForResult(intent, 20000);
            }
        }
    }

    /**
     * Called from doInBackground, so each upgrade step runs on the background thread before the
     * account checks read the database.
     */
    private static void runMigrations(RootActivity rootActivity) {
        rootActivity.clearImageCacheOnUpgrade();
    }
}
