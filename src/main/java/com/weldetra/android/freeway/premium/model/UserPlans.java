/*
 * Gson data model for the user's plan response. It holds the user id, a server time, discount and
 * onboarding-popup settings, ad targeting key values and the array of UserPlan entries. Fields are
 * filled only by Gson deserialization through their SerializedName keys and are read through
 * getters.
 */
package com.weldetra.android.freeway.premium.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserPlans extends UnStripable {
  /**
   * Keyed in JSON as gad_key_values but held under the dfpTargetMap name; null when the key is
   * absent.
   */
  @SerializedName("gad_key_values")
  Map<String, String> dfpTargetMap;
  /**
   * Kept as an int, as sent in the JSON, rather than a boolean.
   */
  @SerializedName("is_newcomer_discount")
  int isNewComerDiscount;
  @SerializedName("onboarding_popup_silence_seconds")
  int onboardingPopupSilenceSeconds;
  @SerializedName("premium_discount")
  int premiumDiscount;
  @SerializedName("premium_discount_time_end")
  long premiumDiscountTimeEnd;
  @SerializedName("show_onboarding_popup")
  boolean showOnboardingPopup;
  @SerializedName("show_premium_look")
  boolean showPremiumLook;
  @SerializedName("time")
  long time;
  @SerializedName("user_id")
  long userId;
  /**
   * Null rather than an empty array when the plans key is missing.
   */
  @SerializedName("plans")
  UserPlan[] userPlans;

  public Map<String, String> getDfpTargetMap() {
    return dfpTargetMap;
  }

  public int getIsNewComerDiscount() {
    return isNewComerDiscount;
  }

  public int getOnboardingPopupSilenceSeconds() {
    return onboardingPopupSilenceSeconds;
  }

  public int getPremiumDiscount() {
    return premiumDiscount;
  }

  public long getPremiumDiscountTimeEnd() {
    return premiumDiscountTimeEnd;
  }

  public boolean getShowPremiumLook() {
    return showPremiumLook;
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
