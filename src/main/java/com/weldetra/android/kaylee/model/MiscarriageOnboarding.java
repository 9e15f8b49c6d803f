/*
 * Holds the answers collected during miscarriage onboarding, stored as preferences under
 * "miscarriage_onboarding" and serialized to JSON under the same key names. saveToHealthProfile
 * copies the answers into the HealthProfile and saves it, while the clear methods reset single
 * answers to 0 or null before that. The public static instance field is never assigned in this
 * class.
 */
package com.weldetra.android.kaylee.model;

import android.app.Application;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@PrefName("miscarriage_onboarding")
public class MiscarriageOnboarding {

  @KeyName("miscarriage_week") @Expose @SerializedName("miscarriage_week")
  protected int miscarriageWeek;

  @SuppressWarnings("WeakerAccess")
  @KeyName("miscarriage_termination") @Expose @SerializedName("miscarriage_termination")
  protected int miscarriageTermination;

  @KeyName("miscarriage_reason") @Expose @SerializedName("miscarriage_reason")
  protected String[] miscarriageReason;

  @SuppressWarnings("WeakerAccess")
  @KeyName("miscarriage_post_complications") @Expose @SerializedName("miscarriage_post_complications")
  protected String[] miscarriagePostComplications;

  public static MiscarriageOnboarding instance;

  public final int getMiscarriageWeek() {
    return miscarriageWeek;
  }

  public final void saveToHealthProfile(Application context) {
    HealthProfile healthProfile = HealthProfile.getInstance(context);
    healthProfile.setMiscarriageWeek(miscarriageWeek);
    healthProfile.setMiscarriageTermination(miscarriageTermination);
    // Null arrays are replaced by empty ones before copying, so the profile receives a zero-length
    // array instead of null, for example after clearMiscarriageReason; the replacement also stays
    // on this object.
    if (miscarriageReason == null) {
      miscarriageReason = new String[0];
    }
    healthProfile.setMiscarriageReason(miscarriageReason);
    if (miscarriagePostComplications == null) {
      miscarriagePostComplications = new String[0];
    }
    healthProfile.setMiscarriagePostComplications(miscarriagePostComplications);
    // Previous miscarriages are set to an empty array on every save, so any earlier list in the
    // profile is dropped.
    healthProfile.setPreviousMiscarriages(new HealthProfile.Miscarriage[0]);
    // Saving comes last so that every setter call above is included in one write.
    healthProfile.saveWithTimeModifiedSet(context);
  }

  public final void setMiscarriageWeek(int miscarriageWeek) {
    this.miscarriageWeek = miscarriageWeek;
  }

  public final void clearMiscarriageTermination() {
    miscarriageTermination = 0;
  }

  public final void clearMiscarriageReason() {
    miscarriageReason = null;
  }

  public final void clearPostComplications() {
    miscarriagePostComplications = null;
  }
}
