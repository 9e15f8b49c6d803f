package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds typed references to the views of one layout. Every field is final, annotated non-null and
 * set once in the constructor.
 */
public final class ActivityPostVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final LinearLayout optionsContainer;

  /**
   * postButton is a MaterialButton, while cancelButton is a plain Button, so material-only styling
   * applies only to postButton.
   */
  @NonNull
  public final MaterialButton postButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final CheckBox shareCheckBox;

  /**
   * Thirteen views are passed positionally. Several share a type, such as two CheckBoxes and two
   * FrameLayouts, so a swapped argument still compiles.
   */
  public ActivityPostVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull FrameLayout coverContainer,
      @NonNull Button cancelButton, @NonNull FrameLayout progressContainer,
      @NonNull LinearLayout optionsContainer, @NonNull MaterialButton postButton,
      @NonNull TextView counterText, @NonNull SimpleDraweeView coverImage,
      @NonNull Toolbar toolbar, @NonNull EditText descriptionInput,
      @NonNull TextView titleLabel, @NonNull CheckBox shareCheckBox) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.coverContainer = coverContainer;
    this.cancelButton = cancelButton;
    this.progressContainer = progressContainer;
    this.optionsContainer = optionsContainer;
    this.postButton = postButton;
    this.counterText = counterText;
    this.coverImage = coverImage;
    this.toolbar = toolbar;
    this.descriptionInput = descriptionInput;
    this.titleLabel = titleLabel;
    this.shareCheckBox = shareCheckBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed as rootView.
    return rootView;
  }
}
