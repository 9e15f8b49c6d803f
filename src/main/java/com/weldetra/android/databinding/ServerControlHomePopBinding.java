package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds a root ConstraintLayout, an ImageView and a SimpleDraweeView as photoView. All three are
 * required.
 */
public final class ServerControlHomePopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView photoView;

  public ServerControlHomePopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull SimpleDraweeView photoView) {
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
