package com.weldetra.android.kaylee.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user who invited this partner, as the server gives it with the sign-up user. It travels to
 * the onboarding screens as the "inviterInfo" extra, and its name is shown there as the mom's name.
 */
public class Inviter implements Serializable {
  @SerializedName("inviter_full_name")
  private String inviterFullName;

  public String getInviterFullName() {
    return inviterFullName;
  }
}
