/*
 * Binds a ConstraintLayout screen with three image and text pairs, a divider, start, back and info
 * buttons, an info hint and an included promotional bar. bind looks up each child by id under the
 * root, wraps the included bar's view in its own binding, and passes everything to the
 * constructor, which stores it in public final fields. getRoot returns the root given to bind,
 * stored as a ConstraintLayout.
 */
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
   * promoteBabyBar is a nested binding for an included layout, not a View. Reach its views through its
   * own fields or its getRoot.
   */
  @NonNull
  public final PromoteBabyBarBinding promoteBabyBar;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView infoHint;

  /**
   * Six parameters are ImageView (firstImage, secondImage, thirdImage, startButton, backButton,
   * infoButton) and four are TextView, so only position tells them apart and swapped arguments
   * compile while putting the wrong view in a field.
   */
  public ContractionTimerLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull View divider, @NonNull ImageView secondImage,
      @NonNull TextView firstText, @NonNull PromoteBabyBarBinding promoteBabyBar,
      @NonNull ImageView thirdImage, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull ImageView startButton,
      @NonNull ImageView backButton,
      @NonNull ImageView infoButton,
      @NonNull TextView infoHint) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.divider = divider;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.promoteBabyBar = promoteBabyBar;
    this.thirdImage = thirdImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.startButton = startButton;
    this.backButton = backButton;
    this.infoButton = infoButton;
    this.infoHint = infoHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup is followed by a null check in field order; the first missing id ends the block
   * and is reported by name, so views later in the order are not checked on that call.
   */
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

      id = R.id.promoteBabyBar;
      // The include is found as a plain View by its own id and then handed to
      // PromoteBabyBarBinding.bind; that call runs before thirdImage and the later views are
      // looked up.
      View promoteBabyBar = ViewBindings.findChildViewById(rootView, id);
      if (promoteBabyBar == null) {
        break missingId;
      }
      PromoteBabyBarBinding binding_promoteBabyBar = PromoteBabyBarBinding.bind(promoteBabyBar);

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

      id = R.id.startButton;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.infoHint;
      TextView infoHint = ViewBindings.findChildViewById(rootView, id);
      if (infoHint == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after every lookup has succeeded, so a missing
      // child is reported before a root of the wrong class would raise ClassCastException.
      return new ContractionTimerLaunchBinding((ConstraintLayout) rootView, firstImage, divider,
          secondImage, firstText, binding_promoteBabyBar, thirdImage, secondText, thirdText,
          startButton, backButton, infoButton, infoHint);
    }
    // Example: if infoHint is absent, every earlier lookup has succeeded, id still holds
    // R.id.infoHint, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
