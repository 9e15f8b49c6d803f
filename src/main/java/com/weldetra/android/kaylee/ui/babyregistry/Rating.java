/*
 * Holds a rating's comment and star value for a Registry; stars is a non-final float that stays at
 * 0 when its key is missing.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Rating extends UnStripable implements Serializable {
  @SerializedName("comment")
  private final String comment;
  @SerializedName("stars")
  private float stars;

  public Rating() {
    comment = "";
  }

  public final String getComment() {
    return comment;
  }

  public final float getStars() {
    return stars;
  }
}
