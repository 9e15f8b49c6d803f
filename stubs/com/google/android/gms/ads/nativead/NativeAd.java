// Stand-in for Google Mobile Ads (NativeAd) (not served): the native ad type; the stand-in never loads one.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

/**
 * Only part of the real NativeAd's abstract API is declared; members such as getExtras and
 * performClick are absent from this stub.
 */
public abstract class NativeAd {
  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract Image getIcon();

  public abstract List<Image> getImages();

  @androidx.annotation.Nullable
  public abstract Double getStarRating();

  public abstract String getStore();

  public abstract String getPrice();

  public abstract String getAdvertiser();

  public abstract MediaContent getMediaContent();

  public abstract ResponseInfo getResponseInfo();

  public abstract void destroy();

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }

  public abstract static class Image {
    public abstract Drawable getDrawable();

    public abstract Uri getUri();

    public abstract double getScale();
  }
}
