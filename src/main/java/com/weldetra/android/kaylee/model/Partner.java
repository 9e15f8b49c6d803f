/*
 * Partner profile fields read from JSON and stored as preferences under "partner", with each field
 * using the same name for its JSON key and its preference key. All fields are public and have no
 * getters, so callers read and write them directly.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * A user's partner.
 */
@PrefName("partner")
public class Partner extends UnStripable {

  @KeyName("user_id")
  @SerializedName("user_id")
  public String userID;

  @KeyName("first_name")
  @SerializedName("first_name")
  public String firstName;

  @KeyName("last_name")
  @SerializedName("last_name")
  public String lastName;

  @KeyName("profile_image")
  @SerializedName("profile_image")
  public String profileImageUrl;

  @KeyName("email")
  @SerializedName("email")
  public String email;
}
