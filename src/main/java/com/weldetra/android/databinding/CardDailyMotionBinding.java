package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ConstraintLayout root holding a SimpleDraweeView, a ProgressBar, a FrameLayout, an ImageView and
 * three text views.
 */
public final class CardDailyMotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Arguments map to fields by position. The three TextViews share a type, so swapping them
   * compiles but binds the wrong text.
   */
  public CardDailyMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull SimpleDraweeView simpleDraweeView,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView secondTextView, @NonNull ImageView imageView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.simpleDraweeView = simpleDraweeView;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
