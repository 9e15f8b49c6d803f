/*
 * Gson model for the plan/config response, grouping the plan list, the feature list, a popup, a
 * footnote and a hint. Unlike the other response models it has setters for features and the popup,
 * so callers can replace those two after parsing.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class PlanConfig extends UnStripable {
  @SerializedName("plans")
  Plan[] plans;

  @SerializedName("features")
  PlanFeature[] features;

  @SerializedName("popup")
  PremiumPopup premiumPopup;

  @SerializedName("footnote")
  String footnote;

  @SerializedName("hint")
  String hint;

  public PlanFeature[] getFeatures() {
    return features;
  }

  public String getFootnote() {
    return footnote;
  }

  public String getHint() {
    return hint;
  }

  public Plan[] getPlans() {
    return plans;
  }

  public PremiumPopup getPremiumPopup() {
    return premiumPopup;
  }

  public void setFeatures(PlanFeature[] features) {
    this.features = features;
  }

  public void setPremiumPopup(PremiumPopup premiumPopup) {
    this.premiumPopup = premiumPopup;
  }
}
