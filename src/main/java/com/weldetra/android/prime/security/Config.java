/*
 * Carries one long value that Gson fills from the remote config JSON.
 */
package com.weldetra.android.prime.security;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class Config extends UnStripable {

  /**
   * Stays 0 when the key is absent from the response.
   */
  @SerializedName("force_upgrade")
  private long forceUpgrade;

  public final long getForceUpgrade() {
    return forceUpgrade;
  }

  public final void setForceUpgrade(long forceUpgrade) {
    this.forceUpgrade = forceUpgrade;
  }

}
