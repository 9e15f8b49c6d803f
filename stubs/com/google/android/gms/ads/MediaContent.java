// Stand-in for Google Mobile Ads (MediaContent) (not served): the media of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
  float getAspectRatio();

  boolean hasVideoContent();

  VideoController getVideoController();

  Drawable getMainImage();
}
