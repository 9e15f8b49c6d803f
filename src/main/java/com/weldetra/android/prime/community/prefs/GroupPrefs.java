package com.weldetra.android.prime.community.prefs;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.auto.pref.BasePrefs;
import com.google.gson.Gson;

/**
 * Preferences for community feature
 */
public class GroupPrefs extends BasePrefs {
  public static final String PREFS_NAME = "GroupPrefs";

  /**
   * Values are kept in the preferences file named by PREFS_NAME.
   */
  public GroupPrefs(final Context activity) {
    super(activity, PREFS_NAME);
    new Gson();
  }

  /**
   * Whether posts by 13-18 year olds show in the forum; shown unless turned off.
   */
  public boolean isJuniorAgeEnabled() {
    return getBoolean("junior_age_enabled", true);
  }

  public void setJuniorAgeEnabled(boolean enabled) {
    putBoolean("junior_age_enabled", enabled);
  }

  /**
   * Whether posts by 19-25 year olds show.
   */
  public boolean isSeniorAgeEnabled() {
    return getBoolean("senior_age_enabled", true);
  }

  public void setSeniorAgeEnabled(boolean enabled) {
    putBoolean("senior_age_enabled", enabled);
  }

  /**
   * Whether posts by users 26 and over show.
   */
  public boolean isOldAgeEnabled() {
    return getBoolean("old_age_enabled", true);
  }

  public void setOldAgeEnabled(boolean enabled) {
    putBoolean("old_age_enabled", enabled);
  }

  /**
   * Hides the reply from now on; the list adapters skip ids in this set.
   */
  public void addHiddenReply(long replyId) {
    addToStringSet("replyIdBlacklist", String.valueOf(replyId));
  }

  /**
   * Hides the topic from now on; the list adapters skip ids in this set.
   */
  public void hideTopic(long topicId) {
    addToStringSet("topicIdBlacklist", String.valueOf(topicId));
  }

  public boolean isWelcomeDismissed() {
    return getBoolean("welcome_dismissed", false);
  }

  public void setWelcomeDismissed(boolean dismissed) {
    putBoolean("welcome_dismissed", dismissed);
  }

  /**
   * The user's own order of their groups, as group ids joined by commas.
   */
  public void setGroupOrder(long[] groupIds) {
    StringBuilder order = new StringBuilder();
    for (int i = 0; i < groupIds.length; i++) {
      if (i > 0) order.append(',');
      order.append(groupIds[i]);
    }
    putString("group_order", order.toString());
  }

  /**
   * The ids saved by setGroupOrder, in order; empty when none are saved.
   */
  public long[] getGroupOrder() {
    String order = getString("group_order", "");
    if (order.isEmpty()) return new long[0];
    String[] parts = order.split(",");
    long[] groupIds = new long[parts.length];
    for (int i = 0; i < parts.length; i++) {
      groupIds[i] = Long.parseLong(parts[i]);
    }
    return groupIds;
  }

  /**
   * Accepting a group's disclaimer keeps it hidden for durationSec seconds from now.
   */
  public void setDisclaimerDuration(long groupId, long durationSec) {
    putLong(System.currentTimeMillis() / 1000 + durationSec, "disclaimer_expiry_" + groupId);
  }

  /**
   * When, in epoch seconds, the group's accepted disclaimer is due again; 0 if never accepted.
   */
  public long getDisclaimerExpiry(long groupId) {
    return getLong("disclaimer_expiry_" + groupId, 0);
  }
}
