/*
 * Holds an id string and a user token, with a consumable flag that starts false and can be set but
 * never cleared.
 */
package com.weldetra.android.swerve;

import com.weldetra.android.trion.data.UnStripable;

import java.util.Objects;

public class PlayStorePayload extends UnStripable {
  private String alcGlowId;
  private String userToken;
  private boolean isConsumable;

  {
    isConsumable = false;
  }

  public PlayStorePayload() {
  }

  public boolean isConsumable() {
    return isConsumable;
  }

  public String getAlcGlowId() {
    return alcGlowId;
  }

  public void setAlcGlowId(String alcGlowId) {
    this.alcGlowId = alcGlowId;
  }

  public void setConsumable() {
    // The id must be set first; a null id throws NullPointerException and leaves the flag false.
    Objects.requireNonNull(alcGlowId);
    isConsumable = true;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }
}
