/*
 * Holds one review with its content, comment and image, read from JSON through Gson into a
 * Registry's review list; each field starts as an empty string and stays so when its key is
 * absent.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Review extends UnStripable implements Serializable {
  @SerializedName("content")
  private final String content;
  @SerializedName("comment")
  private final String comment;
  @SerializedName("image")
  private final String image;

  public Review() {
    content = "";
    comment = "";
    image = "";
  }

  public final String getComment() {
    return comment;
  }

  public final String getContent() {
    return content;
  }

  public final String getImage() {
    return image;
  }
}
