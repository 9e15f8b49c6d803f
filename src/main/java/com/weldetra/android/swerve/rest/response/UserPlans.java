/*
 * Gson model for the plan/fetch response that both fetch methods in IapApi return. It holds the
 * user id, a time value, the per-plan entries, the onboarding popup settings and a string map.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserPlans extends UnStripable {
  @SerializedName("user_id")
  long userId;

  @SerializedName("time")
  long time;

  @SerializedName("plans")
  UserPlan[] userPlans;

  @SerializedName("show_onboarding_popup")
  boolean showOnboardingPopup;

  @SerializedName("onboarding_popup_silence_seconds")
  int onboardingPopupSilenceSeconds;

  /**
   * The field name differs from its JSON key, gad_key_values, and the map stays null when that key
   * is absent.
   */
  @SerializedName("gad_key_values")
  Map<String, String> dfpTargetMap;

  public Map<String, String> getDfpTargetMap() {
    return dfpTargetMap;
  }

  public int getOnboardingPopupSilenceSeconds() {
    return onboardingPopupSilenceSeconds;
  }

  public long getTime() {
    return time;
  }

  public long getUserId() {
    return userId;
  }

  public UserPlan[] getUserPlans() {
    return userPlans;
  }

  public boolean isShowOnboardingPopup() {
    return showOnboardingPopup;
  }
}
