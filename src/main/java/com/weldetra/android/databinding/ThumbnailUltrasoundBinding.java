package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds an ultrasound thumbnail card with both a plain ImageView and a SimpleDraweeView as
 * photoView.
 */
public final class ThumbnailUltrasoundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameter order is image, photo, title, subtitle. SimpleDraweeView is an ImageView subclass,
   * so passing the photo view as imageView also compiles.
   */
  public ThumbnailUltrasoundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull SimpleDraweeView photoView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.photoView = photoView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
