/*
 * Binds one header item layout: a ConstraintLayout root with two dividers, a dot view and two
 * TextViews. BabyRegistryEntryCardBinding.bind calls this class's bind on each of its three
 * included header roots, so one class serves all three headers. A missing child ends in a
 * NullPointerException that names its id.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class BabyRegistryEntryHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * divider1, divider2 and viewDot are typed as plain View, so any view class under those ids is
   * accepted.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View viewDot;

  /**
   * text1 and text2 share the TextView type and are told apart only by their ids.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Stores the arguments as given. The three View parameters and the two TextView parameters can
   * be swapped without a compile error.
   */
  public BabyRegistryEntryHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View viewDot, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.viewDot = viewDot;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookup order is divider1, divider2, viewDot, text1, text2. Because the first three are
   * fetched as View, only their absence can stop the search there, while text1 and text2 can also
   * fail on class.
   */
  @NonNull
  public static BabyRegistryEntryHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new BabyRegistryEntryHeaderItemBinding((ConstraintLayout) rootView, divider1, divider2,
          viewDot, text1, text2);
    }
    // For example, a header root missing viewDot arrives with id equal to R.id.viewDot, and the
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
