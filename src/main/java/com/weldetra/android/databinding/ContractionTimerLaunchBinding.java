package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContractionTimerLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  /**
   * promoteBar is a nested binding for an included layout, not a View. Reach its views through its
   * own fields or its getRoot.
   */
  @NonNull
  public final PromoteBabyBarBinding promoteBar;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Three ImageViews and three TextViews are positional. A wrong order still compiles, but first,
   * second and third end up pointing at the wrong views.
   */
  public ContractionTimerLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull View divider, @NonNull ImageView secondImage,
      @NonNull TextView firstText, @NonNull PromoteBabyBarBinding promoteBar,
      @NonNull ImageView thirdImage, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.divider = divider;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.promoteBar = promoteBar;
    this.thirdImage = thirdImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
