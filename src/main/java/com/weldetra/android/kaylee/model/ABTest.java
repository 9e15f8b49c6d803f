/*
 * Holds A/B test flags read from JSON. askBMI binds to key ask_bmi and stays false when that key
 * is absent.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class ABTest extends UnStripable {
  @SerializedName("ask_bmi")
  private boolean askBMI;

  public boolean isAskBMI() {
    return askBMI;
  }

  public void setAskBMI(boolean askBMI) {
    this.askBMI = askBMI;
  }
}
