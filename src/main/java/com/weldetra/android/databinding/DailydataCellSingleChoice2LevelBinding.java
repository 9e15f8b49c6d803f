/*
 * Binds a two-level single-choice cell: two horizontal scroll containers, an info icon, a title
 * and a subtitle under a ConstraintLayout root. inflate creates the layout unattached and runs its
 * own copy of the lookups, while bind runs them on a view inflated elsewhere. Both hand the five
 * children to the constructor in the same order and throw a NullPointerException naming the first
 * absent id.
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

public final class DailydataCellSingleChoice2LevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView container;

  @NonNull
  public final HorizontalScrollView containerSub;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * container and containerSub are both HorizontalScrollView, and textViewSubtitle and
   * textViewTitle are both TextView, so swapping either pair compiles and binds the wrong view to
   * a field.
   */
  public DailydataCellSingleChoice2LevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView container, @NonNull HorizontalScrollView containerSub,
      @NonNull ImageView imageViewInfo, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerSub = containerSub;
    this.imageViewInfo = imageViewInfo;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailydataCellSingleChoice2LevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflater is told not to attach; the new root leaves only through the binding, so callers
    // add getRoot to a parent themselves.
    View root = inflater.inflate(R.layout.dailydata_cell_single_choice_2_level, parent, false);
    int id;
    // Lookups go container, container_sub, image_view_info, text_view_subtitle, text_view_title; a
    // null at any step breaks out with id still holding that step's id.
    missingId: {
      id = com.karumi.dexter.R.id.container;
      HorizontalScrollView container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_sub;
      HorizontalScrollView containerSub = ViewBindings.findChildViewById(root, id);
      if (containerSub == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(root, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(root, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong
      // class causes ClassCastException.
      return new DailydataCellSingleChoice2LevelBinding((ConstraintLayout) root, container,
          containerSub, imageViewInfo, textViewSubtitle, textViewTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Works from any already inflated view whose descendants carry these ids; a child with a
   * matching id but another class fails with ClassCastException at its assignment instead of the
   * missing-id error.
   */
  @NonNull
  public static DailydataCellSingleChoice2LevelBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container;
      HorizontalScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_sub;
      HorizontalScrollView containerSub = ViewBindings.findChildViewById(rootView, id);
      if (containerSub == null) {
        break missingId;
      }

      id = R.id.image_view_info;
      ImageView imageViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }
      return new DailydataCellSingleChoice2LevelBinding((ConstraintLayout) rootView, container,
          containerSub, imageViewInfo, textViewSubtitle, textViewTitle);
    }
    // For example, if container_sub is absent, container has already been found and the message
    // carries container_sub's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
