package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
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

  @NonNull
  public static ContractionTimerLaunchBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.promote_bar;
      View promoteBar = ViewBindings.findChildViewById(rootView, id);
      if (promoteBar == null) {
        break missingId;
      }
      PromoteBabyBarBinding binding_promoteBar = PromoteBabyBarBinding.bind(promoteBar);

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }
      return new ContractionTimerLaunchBinding((ConstraintLayout) rootView, firstImage, divider,
          secondImage, firstText, binding_promoteBar, thirdImage, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
