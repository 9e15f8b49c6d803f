/*
 * Holds the answers collected during postpartum onboarding in one shared instance, with a record
 * for each baby seeded from the health profile. getInstance returns the cached object, or calls
 * createInstance, which copies each baby's name and gender from HealthProfile into new BabyInfo
 * records. The array getters fill null arrays and null baby slots with defaults only when they are
 * read. The two Boolean setters clear the matching detail array whenever the flag is not TRUE. The
 * annotations map each field to its preference key and, where present, its JSON name.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.weldetra.android.kaylee.model.HealthProfile.BabyInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Information asked during the postpartum process
 */
@PrefName(value = "postpartum_onboarding")
public class PostpartumOnboarding {
  /**
   * Public and non-final, so every createInstance call replaces it and drops the answers held by
   * the previous object.
   */
  public static PostpartumOnboarding instance;

  @KeyName(value = "wantBreastFeed")
  public Boolean wantBreastFeed;

  @KeyName(value = "hasComplications")
  public Boolean hasComplications;

  @KeyName(value = "hasDeliveryAssist")
  public Boolean hasDeliveryAssist;

  @Expose
  @SerializedName("breastfeed")
  @KeyName(value = "breastfeed")
  public int breastFeed;

  @Expose
  @SerializedName("complications")
  @KeyName(value = "complications")
  protected String[] complications;

  @Expose
  @SerializedName("babies_info")
  @KeyName(value = "babies_info")
  protected BabyInfo[] babiesInfo;

  @Expose
  @SerializedName("delivery_procedure")
  @KeyName(value = "delivery_procedure")
  private String[] deliveryProcedure;

  /**
   * Returns the same object on later calls until createInstance is called again; synchronized so
   * that concurrent first calls go through the null check one at a time.
   */
  public static synchronized PostpartumOnboarding getInstance(Context context) {
    if (instance == null) {
      return createInstance(context);
    }

    return instance;
  }

  /**
   * Always builds a fresh object and stores it in instance. Only name and gender are copied. For
   * example, a profile with two babies gives a two-element array whose entries keep the BabyInfo
   * constructor defaults for every other field.
   */
  public static PostpartumOnboarding createInstance(Context context) {
    BabyInfo[] babyInfos = HealthProfile.getInstance(context).getBabiesInfo();
    instance = new PostpartumOnboarding();
    instance.babiesInfo = new BabyInfo[babyInfos.length];
    for(int i=0; i<instance.babiesInfo.length; i++) {
      instance.babiesInfo[i] = new BabyInfo();
      instance.babiesInfo[i].babyInfoName = babyInfos[i].babyInfoName;
      instance.babiesInfo[i].babyInfoGender = babyInfos[i].babyInfoGender;
    }
    return instance;
  }

  /**
   * A null array becomes a one-element array. Each null slot then gets a BabyInfo with apgar -1,
   * birthTimestamp 0 and stayedInNICUDays null. The stored array itself is returned, so edits made
   * through it change this object.
   */
  public final BabyInfo[] getBabiesInfo() {
    if (babiesInfo == null) {
      babiesInfo = new BabyInfo[1];
    }
    for (int i = 0; i < babiesInfo.length; i++) {
      if (babiesInfo[i] == null) {
        babiesInfo[i] = new BabyInfo();
        babiesInfo[i].apgar = -1;
        babiesInfo[i].birthTimestamp = 0L;
        babiesInfo[i].stayedInNICUDays = null;
      }
    }
    return babiesInfo;
  }

  /**
   * An unset list reads as an empty array, not null. The stored array is returned and kept.
   */
  public final String[] getComplications() {
    if (complications == null) {
      complications = new String[]{};
    }
    return complications;
  }

  public final String[] getDeliveryProcedure() {
    if (deliveryProcedure == null) {
      deliveryProcedure = new String[]{};
    }
    return deliveryProcedure;
  }

  public final void setComplications(String[] complications) {
    this.complications = complications;
  }

  public final void setDeliveryProcedure(String[] deliveryProcedure) {
    this.deliveryProcedure = deliveryProcedure;
  }

  /**
   * False and null both clear complications, so getComplications then returns an empty array.
   */
  public final void setHasComplications(Boolean hasComplications) {
    this.hasComplications = hasComplications;
    if (!Boolean.TRUE.equals(hasComplications)) {
      this.complications = null;
    }
  }

  /**
   * Works like setHasComplications: any value other than TRUE drops deliveryProcedure.
   */
  public final void setHasDeliveryAssist(Boolean hasDeliveryAssist) {
    this.hasDeliveryAssist = hasDeliveryAssist;
    if (!Boolean.TRUE.equals(hasDeliveryAssist)) {
      this.deliveryProcedure = null;
    }
  }
}
