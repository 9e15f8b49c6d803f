/*
 * Extends User with an A/B test value, read from the JSON key "ab_test", and an inviter.
 * getInviterFullName returns an empty string when no inviter is set.
 */
package com.weldetra.android.kaylee.model;

import com.google.gson.annotations.SerializedName;

public class SignUpUser extends User {
  @SerializedName("ab_test")
  private ABTest abTest;

  private Inviter inviter;

  public ABTest getAbTest() {
    return this.abTest;
  }

  public Inviter getInviter() {
    return this.inviter;
  }

  public String getInviterFullName() {
    if (inviter == null) {
      return "";
    } else {
      return inviter.getInviterFullName();
    }
  }

  public void setAbTest(ABTest abTest) {
    this.abTest = abTest;
  }

  public void setInviter(Inviter inviter) {
    this.inviter = inviter;
  }
}
