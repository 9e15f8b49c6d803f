/*
 * Reads the cached user plans from a preferences store named UserPlan by parsing the JSON string
 * stored under user_plans into a UserPlans object.
 */
package com.weldetra.android.freeway.premium.prefs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.freeway.premium.model.UserPlans;
import com.google.gson.Gson;

public class UserPlanPrefs extends BasePrefs {
  public UserPlanPrefs(Context context) {
    super(context, "UserPlan");
  }

  @Nullable
  public final UserPlans getUserPlans() {
    String userPlansStr = getString("user_plans", null);
    // A missing or empty string yields null without attempting a parse.
    if (TextUtils.isEmpty(userPlansStr)) {
      return null;
    } else {
      // A new Gson instance is made on every call; malformed JSON makes Gson throw instead of
      // returning null.
      return (UserPlans) new Gson().fromJson(userPlansStr, UserPlans.class);
    }
  }
}
