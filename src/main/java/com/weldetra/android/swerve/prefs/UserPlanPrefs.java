/*
 * Persists the user's plans as Gson JSON, plus a sync timestamp, in a preference store named
 * "UserPlan" through BasePrefs' string and long accessors.
 */
package com.weldetra.android.swerve.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.google.gson.Gson;

public class UserPlanPrefs extends BasePrefs {
  public UserPlanPrefs(Context context) {
    super(context, "UserPlan");
  }

  public void saveUserPlans(UserPlans plans) {
    Gson gson = new Gson();
    String json = gson.toJson(plans);
    putString("user_plans", json);
  }

  public UserPlans getUserPlans() {
    Gson gson = new Gson();
    String json = getString("user_plans", (String) null);
    // A missing key and an empty stored string both give null rather than an empty UserPlans.
    if (!TextUtils.isEmpty(json)) {
      return gson.fromJson(json, UserPlans.class);
    }
    return null;
  }

  public void setSyncTime(long syncTimeMills) {
    putLong(syncTimeMills, "sync_time");
  }

  public long getSyncTime() {
    // Returns 0 when no sync time has been saved.
    return getLong("sync_time", 0L);
  }
}
