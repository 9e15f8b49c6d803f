/*
 * Gathers everything changed locally since the last successful push into one JSON body and sends
 * it through the user API. push2 reads lastPushTime from SyncPrefs. It takes the changed user
 * fields from buildUserJson and the rows with time_modified at or after that time from the add
 * methods, then posts {"data": ...}. On success, onPushSuccess stores the push start time as the
 * new lastPushTime, trims the modified-field set, saves returned insights and stamps the health
 * profile. On error, handleError may log the user out. buildUserJson must run before
 * onPushSuccess, because stillModifiedUserData compares against the pushedUserJson it leaves.
 */
package com.weldetra.android.kaylee.sync;

import app.analytics.MediaCallbackRouter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.material.ripple.PostedTaskRunnable;

import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.rx.RetrofitException;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.common.collect.Iterators;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Pusher {
  public final Context context;
  public final Provider<UserApiInternal> userApi;
  public final DbModel db;
  public final SyncManager syncManager;
  public final UserManager userManager;
  public final Gson gson;

  /**
   * Both callbacks are optional; when set, they are posted to the main looper. successCallback
   * runs on every success, including a null response, and errorCallback runs on every error.
   */
  public Runnable successCallback;
  public Runnable errorCallback;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Copy of the user fields sent by the latest buildUserJson, without "tz". It is an empty object
   * when no field was marked modified.
   */
  private JSONObject pushedUserJson;

  /**
   * Returns the modified-field names whose current value, compared as text, no longer equals the
   * value that was sent. For example, with stored {"name","weight"}, sent weight 60, weight now 61
   * and name unchanged, the result is {"weight"}. A key absent on both sides compares "null" with
   * "null" and is dropped.
   */
  private Set<String> stillModifiedUserData() {
    Set<String> stored = SyncPrefs.preferences.get().getStringSet("modifiedUserData", null);
    // Works on a copy, because the set SharedPreferences returns must not be modified. The loop
    // walks stored while removing from remaining, so it never changes the set it iterates.
    Set<String> remaining = stored == null ? new HashSet<String>() : new HashSet<>(stored);
    JSONObject sent = pushedUserJson;
    if (sent == null || remaining.isEmpty()) {
      return remaining;
    }
    try {
      JSONObject current = new JSONObject(this.gson.toJson(new SingleObjectStore(this.context).read(User.class)));
      for (String key : stored) {
        if (String.valueOf(current.opt(key)).equals(String.valueOf(sent.opt(key)))) {
          remaining.remove(key);
        }
      }
    } catch (IllegalAccessException | InstantiationException | JSONException e) {
      throw new RuntimeException(e);
    }
    return remaining;
  }

  public final ExclusionStrategy excludeIdStrategy = new ExclusionStrategy() {
    @Override public final boolean shouldSkipField(FieldAttributes f) {
      return f.getName().equals("id");
    }

    @Override public final boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }
  };

  public Pusher(Context context, Provider<UserApiInternal> userApi,
      DbModel db, SyncManager syncManager, UserManager userManager) {
    this.context = context;
    this.userApi = userApi;
    this.db = db;
    this.syncManager = syncManager;
    this.userManager = userManager;
    // Only fields marked @Expose are written or read by this.gson.
    GsonBuilder builder = new GsonBuilder();
    builder.excludeFieldsWithoutExposeAnnotation();
    this.gson = builder.create();
  }

  /**
   * Selects rows with time_modified at or after lastPushTime. A row changed in that same second is
   * sent again.
   */
  public final void addDailyData(long lastPushTime, JSONObject data) throws JSONException {
    Timber.Forest.d("last push time: " + lastPushTime);
    SQLiteDatabase sqLiteDatabase = db.getDatabase();

    Cursor c = sqLiteDatabase.query(
        "daily_data",
        null,
        "time_modified>=" + lastPushTime,
        null,
        null,
        null,
        null,
        null
    );
    ArrayList<DailyData> dailyDatas = Processor.readAll(c, DailyData.class);

    // With no matching rows, the "daily_data" key is left out entirely rather than sent as an
    // empty array.
    if (dailyDatas.size() > 0) {
      data.put("daily_data", new JSONArray(gson.toJson(dailyDatas.toArray())));
    }
    Timber.Forest.d("push logs" + dailyDatas.size() +":" +data.toString());
  }

  public final void addNotes(long lastPushTime, JSONObject data) throws JSONException {
    SQLiteDatabase sqLiteDatabase = db.getDatabase();

    Cursor c = sqLiteDatabase.query(
        "note",
        null,
        "time_modified>=" + lastPushTime,
        null,
        null,
        null,
        null,
        null
    );
    ArrayList<Note> notes = Processor.readAll(c, Note.class);

    if (notes.size() > 0) {
      data.put("notes", new JSONArray(gson.toJson(notes.toArray())));
    }
  }


  public final void addPregnancies(long lastPushTime, JSONObject data) throws JSONException {
    SingleObjectStore storage = new SingleObjectStore(this.context);
    // serializer that skips the "id" field
    GsonBuilder builder = new GsonBuilder();
    builder.addSerializationExclusionStrategy(this.excludeIdStrategy);
    final Gson gson = builder.create();
    List<String> pregnancies = new ArrayList<>();
    try {
      for (Pregnancy p : db.getPregnanciesAscending()) {
        pregnancies.add(gson.toJson(p));
      }

      Pregnancy p = storage.read(Pregnancy.class);
      // The stored pregnancy is sent when it was modified at or after the last push, or was never
      // stamped (time 0), and is not a client record. With lastPushTime 1000, a time of 1000 or 0
      // is sent and 999 is not.
      if ((p.getTimeModifiedSec() >= lastPushTime || p.getTimeModifiedSec() == 0)
          && !p.isClientRecord()) {
        pregnancies.add(this.gson.toJson(p));
      }

      if (pregnancies.size() > 0) {
        // Each element is already JSON text; the AppHelpers.joinWithCommas output is bracketed and parsed back as one
        // array.
        String json = "[" + AppHelpers.joinWithCommas(pregnancies) + "]";
        data.put("pregnancies", new JSONArray(json));
      }

    } catch (IllegalAccessException | InstantiationException e) {
      throw new RuntimeException(e);
    }
  }
  public final void addReminders(long lastPushTime, JSONObject data) throws JSONException {
    SQLiteDatabase sqLiteDatabase = db.getDatabase();

    Cursor c = sqLiteDatabase.query(
        "reminder",
        null,
        "time_modified>=" + lastPushTime,
        null,
        null,
        null,
        null,
        null
    );
    ArrayList<Reminder> reminders = Processor.readAll(c, Reminder.class);

    if (reminders.size() > 0) {
      data.put("reminders", new JSONArray(gson.toJson(reminders.toArray())));
    }
  }

  public final void addKicksAndContractions(long lastPushTime, JSONObject data) throws JSONException {
    Timber.Forest.d("last push time: " + lastPushTime);
    List<?> kicks, contractions;
    // The second argument picks the record kind: 1 gives the rows sent as "kick_counter" and 2 the
    // rows sent as "contraction_timer".
    kicks = db.getTimerRecordsModifiedSince(lastPushTime, 1);
    if (kicks.size() > 0) {
      data.put("kick_counter", new JSONArray(gson.toJson(kicks.toArray())));
    }

    contractions = db.getTimerRecordsModifiedSince(lastPushTime, 2);
    if (contractions.size() > 0) {
      JSONArray jsonArray = new JSONArray(gson.toJson(contractions.toArray()));
      // Each contraction object loses its "count" field before it is sent; kick records keep
      // theirs.
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        object.remove("count");
      }
      data.put("contraction_timer", jsonArray);
    }
  }

  public final JSONObject buildUserJson() throws JSONException {
    new SyncPrefs(this.context);
    Set<String> modifiedUserData = SyncPrefs.preferences.get().getStringSet("modifiedUserData", null);

    if (modifiedUserData == null || modifiedUserData.isEmpty()) {
      pushedUserJson = new JSONObject();
      JSONObject data = new JSONObject();
      data.put("tz", TimeZone.getDefault().getID());
      return data;
    }

    SingleObjectStore storage = new SingleObjectStore(this.context);
    try {
      User user = storage.read(User.class);

      JSONObject data = new JSONObject(this.gson.toJson(user));
      Iterator<String> it = data.keys();
      HashSet<String> keys = new HashSet<>();
      // Key names are copied into a separate set first, because removing from data while walking
      // data.keys() would change what that iterator walks.
      Iterators.addAll(keys, it);
      for (String temp: keys) {
        // Keeps only fields named in modifiedUserData. For example, if User serializes to name,
        // email and weight with modified {"weight"}, only weight is left, and then "tz" is added.
        if (!modifiedUserData.contains(temp)) {
          data.remove(temp);
        }
      }
      // The snapshot is taken before "tz" is added, so the time zone is never compared by
      // stillModifiedUserData.
      pushedUserJson = new JSONObject(data.toString());
      data.put("tz", TimeZone.getDefault().getID());

      return data;

    } catch (IllegalAccessException | InstantiationException e) {
      throw new RuntimeException(e);
    }
  }

  public final HealthProfile getHealthProfileSince(long lastPushTime) {
    SingleObjectStore storage = new SingleObjectStore(this.context);
    try {
      HealthProfile h = storage.read(HealthProfile.class);
      // Returns the profile when it was modified at or after lastPushTime or its time is 0;
      // otherwise returns null. With lastPushTime 500, a time of 1 (as onPushSuccess stamps it)
      // gives null, while 0 or 600 returns the profile.
      if (h.getTimeModified() < lastPushTime && h.getTimeModified() != 0) {
        h = null;
      }
      return h;

    }  catch (IllegalAccessException | InstantiationException e) {
      throw new RuntimeException(e);
    }
  }

  static public class Response extends UnStripable {
    private Insight[] insights;

    public static Insight[] getInsights(Response response) {
      return response.insights;
    }
  }

  /**
   * errorCallback is posted first for every error. A RetrofitException with status 401 or 403 logs
   * the user out. One with another status or no response is neither printed nor reported. Any
   * other throwable is printed and recorded in Crashlytics.
   */
  public final void handleError(Throwable e) {
    if (errorCallback != null) {
      mainHandler.post(errorCallback);
    }
    final boolean isUnauthorized;
    if (e instanceof RetrofitException) {
      retrofit2.Response<?> response = ((RetrofitException) e).response;
      isUnauthorized = response != null && (response.code() == 403 || response.code() == 401);

      if (isUnauthorized) {
        userManager.logout(new PostedTaskRunnable(this, 4));
      }

    } else {
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * pushTime is the time push2 captured before building the body.
   */
  public final void onPushSuccess(long pushTime, boolean hasHealthProfile, Response response) {
    if (successCallback != null) {
      mainHandler.post(successCallback);
    }

    // A null response returns before lastPushTime or modifiedUserData change, so the next push
    // resends everything since the old time.
    if (response == null) {
      return;
    }

    SyncManager syncManager = this.syncManager;
    new SyncPrefs(syncManager.context);
    SharedPreferences.Editor editor = SyncPrefs.preferences.get().edit();
    // Replaces the stored set with the fields that changed again after being sent; fields
    // confirmed by this push drop out.
    editor.putStringSet("modifiedUserData", stillModifiedUserData());
    editor.apply();

    Insight[] insight = Response.getInsights(response);
    Context context = this.context;
    // All returned insights are saved, but only the first one's creation time is kept under
    // "lastReturnInsightTime".
    if (insight != null && Response.getInsights(response).length > 0) {
      db.saveInsights(Response.getInsights(response));
      Timber.Forest.d("update insight received time:" + Response.getInsights(response)[0].getTimeCreated());

      new AppPrefs(context).putLong(Response.getInsights(response)[0].getTimeCreated(), "lastReturnInsightTime");
    }

    new SyncPrefs(syncManager.context);
    SharedPreferences.Editor pushTimeEditor = SyncPrefs.preferences.get().edit();
    pushTimeEditor.putLong("lastPushTime", pushTime);
    pushTimeEditor.apply();
    final String tmp = "update last push time: " + pushTime;
    Timber.Forest.d(tmp );

    // mark health profile's timeModified as 1 so it is not pushed again
    if (hasHealthProfile) {
      SingleObjectStore storage = new SingleObjectStore(context);
      try {
        HealthProfile h = storage.read(HealthProfile.class);
        // Only a profile modified before pushTime is stamped; one edited during the request keeps
        // its newer time and goes out next push. Using 1 rather than 0 matters because
        // getHealthProfileSince always returns a profile with time 0.
        if (h.getTimeModified() < pushTime) {
          h.setTimeModified(1);
          h.save(context);
        }

      }  catch (IllegalAccessException | InstantiationException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Builds and sends one push; without a user it only logs and returns. Notes are always included.
   * Daily data, timers, pregnancies, health profile, reminders and checklists are included only
   * when updateDataProtectionState() returns false.
   */
  public final void push2() throws JSONException {
    UserManager um = this.userManager;
    if (um.getUser() == null) {
      Timber.Forest.e("Trying to push when no user present");
      return;
    }

    new SyncPrefs(syncManager.context);
    long lastPushTime = SyncPrefs.preferences.get().getLong("lastPushTime", 0L);
    // Captured before any query and passed to onPushSuccess as the next lastPushTime. Records
    // written while the body is built or sent therefore fall on or after it and are pushed again.
    long now = TimeUtil.nowSeconds();

    JSONObject claims = buildUserJson();
    addNotes(lastPushTime, claims);
    if (!um.updateDataProtectionState()) {
      addDailyData(lastPushTime, claims);
      addKicksAndContractions(lastPushTime, claims);
      addPregnancies(lastPushTime, claims);

      HealthProfile h = getHealthProfileSince(lastPushTime);
      if (h != null) {
        claims.put("health_profiles", new JSONObject(this.gson.toJson(h)));
      }
      addReminders(lastPushTime, claims);
      // Under the key that the pull hands checklists back with (Puller.Response's "checklist").
      List<Checklist> checklists = db.getChecklistsModifiedSince(lastPushTime);
      if (!checklists.isEmpty()) claims.put("checklist", new JSONArray(gson.toJson(checklists.toArray())));
    }

    JSONObject data = new JSONObject();
    data.put("data", claims);

    // Read from the body actually sent, so onPushSuccess stamps the health profile only when one
    // went out.
    final boolean hasHealthProfile = claims.has("health_profiles");
    userApi.get().push(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString()))
        .map(new MediaCallbackRouter(13))
        .subscribe(given -> onPushSuccess(now, hasHealthProfile, (Response) given),
            this::handleError);
  }

}
