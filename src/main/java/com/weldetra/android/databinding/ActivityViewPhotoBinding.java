package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityViewPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * photoView is Fresco's SimpleDraweeView, kept apart from the plain imageView.
   */
  @NonNull
  public final SimpleDraweeView photoView;

  public ActivityViewPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull SimpleDraweeView photoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
