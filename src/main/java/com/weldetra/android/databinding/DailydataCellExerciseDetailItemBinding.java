/*
 * Binds one exercise detail row: a remove button, an image and a text view under a
 * ConstraintLayout root. bind finds the three children by id in a view the caller already
 * inflated, and the constructor stores them with the root for getRoot to return.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class DailydataCellExerciseDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonRemove;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public DailydataCellExerciseDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonRemove, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonRemove = buttonRemove;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run remove button, image, text; the first missing one ends the block and its resource
   * name goes into a NullPointerException, and the root is cast to ConstraintLayout only once all
   * three are found.
   */
  @NonNull
  public static DailydataCellExerciseDetailItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the failing id is still known after the break.
    int id;
    missingId: {
      id = R.id.button_remove;
      ImageView buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DailydataCellExerciseDetailItemBinding((ConstraintLayout) rootView, buttonRemove,
          imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
