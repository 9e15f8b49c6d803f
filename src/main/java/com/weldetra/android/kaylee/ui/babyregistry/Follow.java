/*
 * Holds a follow screen's heading, step title, note, a call-to-action text with its link, and an
 * ordered array of FollowStep entries, as read from JSON through Gson.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Follow extends UnStripable implements Serializable {
  @SerializedName("head")
  private final String head;
  @SerializedName("step_title")
  private final String stepTitle;
  @SerializedName("note")
  private final String note;
  @SerializedName("cta")
  private final String cta;
  @SerializedName("cta_link")
  private final String ctaLink;
  @SerializedName("steps")
  private final FollowStep[] steps;

  public Follow() {
    head = "";
    stepTitle = "";
    note = "";
    cta = "";
    ctaLink = "";
    // The array starts empty rather than null, so callers can loop over getSteps without a null
    // check when the key is absent.
    steps = new FollowStep[0];
  }

  public final String getCta() {
    return cta;
  }

  public final String getCtaLink() {
    return ctaLink;
  }

  public final String getHead() {
    return head;
  }

  public final String getNote() {
    return note;
  }

  public final String getStepTitle() {
    return stepTitle;
  }

  public final FollowStep[] getSteps() {
    return steps;
  }
}
