/*
 * Pulls the user's data from the server and writes it into the local database, files and
 * preferences. pullIfNeeded applies a five-minute throttle unless forced, then runs pull on an IO
 * thread. pull sends the previous pull timestamp and the stored syncable signatures to one of two
 * endpoints, then saves every non-null section of the Response. Only after all sections are saved
 * does it advance the pull timestamp and sync time in SyncPrefs and announce completion. A pull
 * that stops early therefore leaves the next one starting from the same timestamp.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.base.ServerErrorHandler;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.PrePullCompleted;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.model.Notification;
import com.weldetra.android.kaylee.model.Partner;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.kaylee.model.PregnancyCache;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.TimerRecord;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.weldetra.android.kaylee.prefs.SyncableAttributes;
import com.weldetra.android.kaylee.prefs.TooltipKey;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardControlCache;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.utils.TouchwizUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Provider;

import rx.Completable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class Puller {

  private final Context context;
  private final DbModel dbModel;
  /**
   * UserApiInternal is fetched from the provider inside each pull rather than once at
   * construction.
   */
  private final Provider<UserApiInternal> userApiProvider;
  private final UserManager userManager;
  private final ArticleManager articleManager;
  private final RNPubSub pubSub;

  public Puller(Context context, DbModel dbModel, Provider<UserApiInternal> userApiProvider,
      UserManager userManager, ArticleManager articleManager, RNPubSub pubSub) {
    this.context = context;
    this.dbModel = dbModel;
    this.userApiProvider = userApiProvider;
    this.userManager = userManager;
    this.articleManager = articleManager;
    this.pubSub = pubSub;
  }

  /**
   * Static, so callers can test the throttle without a Puller. For example, with the last sync at
   * 1000, a call at 1299 returns false and a call at 1300 returns true.
   */
  public static boolean shouldPull(Context context) {
    long lastSyncTime = new SyncPrefs(context).getLastSyncTime();
    return TimeUtil.currentTimeSec() - lastSyncTime >= 300L;
  }

  /**
   * Used as the background action. An IOException from saving syncable items is only printed, and
   * when one occurs the remaining sections and the timestamp updates of that pull are skipped.
   */
  private void pullQuietly() {
    try {
      pull();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The file is written before the signature is stored, so a failed save keeps the old signature.
   * The "review_card_control" key also reloads its cache so it reflects the newly written data.
   */
  private void saveSyncableItem(String key, SyncableItem item) throws IOException {
    SyncFileManager manager = new SyncFileManager(context);
    manager.save(key, item.data);
    new SyncableAttributes(context).setSignature(key, item.signature);
    switch (key) {
      case "review_card_control":
        ReviewCardControlCache.loadCache(context);
        break;
    }
  }

  /**
   * Sent with every pull request so the server can compare each syncable attribute against the
   * client's copy.
   */
  public String getSyncableSignatures() {
    return new SyncableAttributes(context).getSignatures();
  }

  public void pull() throws IOException {
    Timber.v("update pull time:" + TimeUtil.currentTimeSec());
    SyncPrefs prefs = new SyncPrefs(context);
    // Written at the end of the previous complete pull from the server's timestamp.
    long lastPullTimestamp = prefs.getLastPullTimestamp();
    // Randomly alternate between the stripped and the full pull endpoint
    boolean strippedCall = System.nanoTime() % 2 == 0;

    Response object = null;
    try {
      // Both endpoints receive identical arguments and return the same wrapped Response.
      retrofit2.Response<NurtureSingleObjectResponse<Response>> r;
      if (strippedCall) {
        r = userApiProvider.get()
            .strippedPull(lastPullTimestamp, -1, prefs.getPullParams(), getSyncableSignatures(), true)
            .execute();
      } else {
        r = userApiProvider.get()
            .pull(lastPullTimestamp, -1, prefs.getPullParams(), getSyncableSignatures(), true)
            .execute();
      }
      // Success needs a non-null response, a successful status and a non-null body. The server
      // timestamp is stored here, before any data is saved.
      if (r != null && r.isSuccessful() && r.body() != null) {
        object = r.body().getObject();
        if (object != null) {
          prefs.setServerTimestamp(object.timestamp);
        }
      } else {
        // On a failed response the handler decides whether to log out, and the logout callback
        // kills the process. With or without a logout, the method returns without touching local
        // data.
        if (ServerErrorHandler.shouldLogout(r)) userManager.logout(new Runnable() {
          @Override public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
          }
        });
        return;
      }
    } catch (Exception e) {
      // Any exception from the request is printed, and only errors the handler does not recognise
      // go to Crashlytics. object then stays null, so the check below ends the pull.
      e.printStackTrace();
      if (!ServerErrorHandler.isKnownError(e)) FirebaseCrashlytics.getInstance().recordException(e);
    }

    if (object == null) return;
    // Response extends User, so the user part is applied only when it carries a non-empty id.
    if (!TextUtils.isEmpty(object.getId())) userManager.updateUser(object);
    if (object.notifications != null) {
      Timber.v("Save notifications");
      dbModel.saveNotifications(object.notifications);
      // The unread count is taken after saving so the badge includes new notifications. The badge
      // is set only when enabled.
      int existingCount = (int) dbModel.countUnreadNotifications();
      if (AppPrefs.create(context).isBadgeEnabled()) TouchwizUtil.setBadgeCount(context, existingCount);
    }
    if (object.insights != null) {
      Timber.v("Save insights");
      dbModel.saveInsights(object.insights);
      AppPrefs.create(context).setInsightReceivedTime(TimeUtil.currentTimeSec());
    }
    if (object.notes != null) {
      Timber.v("Save notes");
      // Pulled notes, tasks, reminders, checklists and breastfeeds each have their modification
      // time overwritten before being saved.
      for (Note n : object.notes) n.clearTimeModified();
      dbModel.saveNotes(object.notes);
    }
    if (object.tasks != null) {
      Timber.v("Save tasks");
      for (DailyTask d : object.tasks) d.setTimeModified(-1);
      dbModel.saveDailyTasks(object.tasks);
    }
    if (object.syncable != null) {
      // Keys are saved one by one, and an IOException on one key aborts the rest of the pull.
      for (String key : object.syncable.keySet()) {
        Timber.v("Update attr: " + key);
        saveSyncableItem(key, object.syncable.get(key));
      }
    }
    if (object.pregnancies != null) {
      dbModel.savePregnancies(object.pregnancies);
      new PregnancyCache(context).setTimeModified(1);
    }
    if (object.dailyDatas != null) {
      dbModel.saveDailyDatas(object.dailyDatas);
      Timber.v("pull logs: " + new Gson().toJson(object.dailyDatas));
    }
    if (object.kickCounterRecords != null) {
      // Kick counter records are tagged type 1 and contraction records type 2. The tag matches the
      // type passed to the save call, so the two arrays of the same class are stored apart.
      for (TimerRecord r : object.kickCounterRecords) r.setType(1);
      dbModel.saveTimerRecordsOfType(object.kickCounterRecords, 1);
    }
    if (object.contractionTimerRecords != null) {
      for (TimerRecord r : object.contractionTimerRecords) r.setType(2);
      dbModel.saveTimerRecordsOfType(object.contractionTimerRecords, 2);
    }
    if (object.reminders != null) {
      for (Reminder r : object.reminders) r.setTimeModified(0);
      dbModel.saveReminders(object.reminders);
    }
    if (object.checklists != null) {
      for (Checklist c : object.checklists) c.setTimeModified(-1);
      dbModel.saveChecklists(object.checklists);
    }
    if (object.partner != null) {
      userManager.updatePartner(object.partner);
    }
    if (object.tooltipKeys != null) {
      // Replaces the stored keys with this set, and duplicate keys collapse into one.
      new TooltipKey(context).setKeys(new HashSet<>(Arrays.asList(object.tooltipKeys)));
    }
    if (object.articles != null) {
      articleManager.saveArticles(Arrays.asList(object.articles));
    }
    if (object.breastfeeds != null) {
      for (Breastfeed b : object.breastfeeds) b.setTimeModified(0);
      dbModel.saveBreastfeeds(object.breastfeeds);
    }
    if (object.healthProfile != null) {
      // The profile is written to the store, read back, given a modification time of 1 and saved.
      // An IllegalAccessException from those steps is printed and the pull continues.
      SingleObjectStore store = new SingleObjectStore(context);
      try {
        store.write(HealthProfile.class, object.healthProfile);
        HealthProfile healthProfile = HealthProfile.getInstance(context);
        healthProfile.setTimeModified(1);
        healthProfile.save(context);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    // Boolean rather than boolean, so a missing field leaves the preference unchanged.
    if (object.ratingPromptDismissed != null) {
      new RatingPref(context).setPromptDismissed(object.ratingPromptDismissed);
    }
    if (object.photos != null) {
      // Each photo is saved separately, so one IllegalAccessException does not stop the others.
      for (Photo p : object.photos) {
        try {
          dbModel.savePhoto(p);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    // Reached only when every section saved without an exception. The next pull sends this
    // timestamp, and shouldPull measures its five minutes from the sync time.
    prefs.setLastPullTimestamp(object.timestamp);
    prefs.setLastSyncTime(TimeUtil.currentTimeSec());
    // PrePullCompleted is posted before PullCompleted, and the pub/sub event follows both.
    Train.getInstance().post(new PrePullCompleted());
    Train.getInstance().post(new PullCompleted());
    pubSub.sendEvent("event_sync_finished", false, null);
  }

  /**
   * forced skips the throttle. The pull runs on the io scheduler, and its failures surface only as
   * printed stack traces.
   */
  public void pullIfNeeded(final boolean forced) {
    if (!shouldPull(context) && !forced) return;
    Completable.fromAction(this::pullQuietly)
        .subscribeOn(Schedulers.io()).subscribe();
  }

  /**
   * One server-side attribute: its raw string is saved to a file under its key, and its signature
   * is kept for the next request.
   */
  public static class SyncableItem extends UnStripable {
    @SerializedName("stringified_attribute")
    private String data;

    private String signature;
  }

  /**
   * Body of both pull endpoints, carrying the user fields plus each data section. Any section
   * absent from the payload stays null and is skipped by pull.
   */
  public static class Response extends User {
    @SerializedName("daily_data")
    private DailyData[] dailyDatas;

    @SerializedName("kick_counter")
    private TimerRecord[] kickCounterRecords;

    @SerializedName("contraction_timer")
    private TimerRecord[] contractionTimerRecords;

    private Note[] notes;
    private Notification[] notifications;
    private Insight[] insights;
    @SerializedName("daily_tasks")
    private DailyTask[] tasks;
    private Map<String, SyncableItem> syncable;
    /**
     * Stored both as the server timestamp and as the next pull's starting timestamp.
     */
    private long timestamp;
    @SerializedName("checklist")
    private Checklist[] checklists;
    private Reminder[] reminders;
    private Partner partner;
    @SerializedName("tooltip_keys")
    private String[] tooltipKeys;
    private Article[] articles;
    private Breastfeed[] breastfeeds;
    @SerializedName("health_profiles")
    private HealthProfile healthProfile;
    @SerializedName("rating_prompt_dismissed")
    private Boolean ratingPromptDismissed;

    @SerializedName("photos")
    private Photo[] photos;
  }
}
