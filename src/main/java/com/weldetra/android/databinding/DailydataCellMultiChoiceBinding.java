/*
 * Binds a multiple-choice cell with an info icon, an ImageTextPicker, a count text and a title
 * text under a ConstraintLayout root. inflate builds the layout without attaching it, then repeats
 * the same four lookups that bind performs, so both paths yield a binding with identical fields.
 * bind serves views inflated elsewhere. Both throw a NullPointerException naming the first missing
 * id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.dailydata.picker.ImageTextPicker;
import com.weldetra.android.nurture.R;

public final class DailydataCellMultiChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final ImageTextPicker picker;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewTitle;

  public DailydataCellMultiChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewInfo, @NonNull ImageTextPicker picker,
      @NonNull TextView textViewCount, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewInfo = imageViewInfo;
    this.picker = picker;
    this.textViewCount = textViewCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailydataCellMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only lends layout parameters; the root is never added to it here, so the caller adds
    // getRoot to a container itself, and a null parent leaves the root without parent-derived
    // layout parameters.
    View root = inflater.inflate(R.layout.dailydata_cell_multi_choice, parent, false);
    int id;
    // Same order and ids as bind below; a change to the layout's ids has to be made in both
    // blocks, or inflate and bind will disagree about which view is missing.
    missingId: {
      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(root, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.picker;
      ImageTextPicker picker = ViewBindings.findChildViewById(root, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text_view_count;
      TextView textViewCount = ViewBindings.findChildViewById(root, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast runs only after all four children are found; a layout whose root has another
      // class fails here with ClassCastException.
      return new DailydataCellMultiChoiceBinding((ConstraintLayout) root, imageViewInfo, picker,
          textViewCount, textViewTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Works on any already inflated view whose descendants carry these ids, for example one included
   * in a larger layout, and does the lookups in image, picker, count, title order.
   */
  @NonNull
  public static DailydataCellMultiChoiceBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.picker;
      ImageTextPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text_view_count;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }
      return new DailydataCellMultiChoiceBinding((ConstraintLayout) rootView, imageViewInfo, picker,
          textViewCount, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
