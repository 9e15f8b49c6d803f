/*
 * Binds an option picker cell: a horizontal scroll container, an info icon and a title under a
 * ConstraintLayout root. inflate creates the layout unattached and performs the same lookups as
 * bind on the new root, and both pass the found views to the constructor in the same order.
 * getRoot returns the root, which callers add to a container themselves.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class DailydataCellOptionPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the scroll container itself is held; views placed inside it are not fields of this
   * binding.
   */
  @NonNull
  public final HorizontalScrollView containerPicker;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final TextView textViewTitle;

  public DailydataCellOptionPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView containerPicker, @NonNull ImageView imageViewInfo,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.containerPicker = containerPicker;
    this.imageViewInfo = imageViewInfo;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailydataCellOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attaching turned off, a non-null parent only shapes the root's layout parameters; a
    // null parent is allowed by the annotation and leaves them unset.
    View root = inflater.inflate(R.layout.dailydata_cell_option_picker, parent, false);
    int id;
    missingId: {
      id = R.id.container_picker;
      HorizontalScrollView containerPicker = ViewBindings.findChildViewById(root, id);
      if (containerPicker == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(root, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; otherwise control jumps past it
      // with id holding the missing one.
      return new DailydataCellOptionPickerBinding((ConstraintLayout) root, containerPicker,
          imageViewInfo, textViewTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Runs the same sequence as inflate's block, for a view inflated elsewhere; its
   * NullPointerException message carries the resource name of the first missing id, for example
   * container_picker when the scroll view is absent.
   */
  @NonNull
  public static DailydataCellOptionPickerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container_picker;
      HorizontalScrollView containerPicker = ViewBindings.findChildViewById(rootView, id);
      if (containerPicker == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }
      return new DailydataCellOptionPickerBinding((ConstraintLayout) rootView, containerPicker,
          imageViewInfo, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
