/*
 * Models a Gson-mapped response that holds a single GDPR acceptance flag.
 */
package com.weldetra.android.prima.gdpr;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class GDPRResponse extends UnStripable {
  /**
   * Gson fills this field from the JSON key gdpr_accepted, and it stays false when that key is
   * missing.
   */
  @SerializedName("gdpr_accepted")
  private boolean accepted;

  public final boolean getAccepted() {
    return this.accepted;
  }

  public final void setAccepted(boolean accepted) {
    this.accepted = accepted;
  }
}
