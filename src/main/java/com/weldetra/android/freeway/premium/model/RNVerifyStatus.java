/*
 * Gson-mapped holder for the integer under the "status" key, with an enum naming each known code.
 */
package com.weldetra.android.freeway.premium.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class RNVerifyStatus extends UnStripable {
  @SerializedName("status")
  private int status;

  public final int getStatus() {
    return status;
  }

  public final void setStatus(int i) {
    status = i;
  }

  /**
   * getStatus() is a raw int; match it via getValue(); codes outside 0–5 have no constant.
   */
  public enum Status {
    NORMAL(0),
    REVOKED(1),
    CANCELED(2),
    DUPLICATE(3),
    INVALID_TOKEN(4),
    PENDING(5);

    private final int value;

    Status(int value) {
      this.value = value;
    }

    public final int getValue() {
      return value;
    }
  }
}
