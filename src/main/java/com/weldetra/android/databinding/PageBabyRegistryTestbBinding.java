/*
 * Binds a second registry page, also rooted in a NestedScrollView, with three HTML text views, two
 * images, an inner constraint layout and one recycler view. The inflate overloads create the
 * layout and delegate to bind. bind finds seven children by id and stops at the first one missing
 * with a NullPointerException that names it. Otherwise it keeps the cast root with all seven
 * views.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Scroll-rooted registry page; each constructor argument is kept as a field.
 */
public final class PageBabyRegistryTestbBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HTMLTextView firstHtmlText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final HTMLTextView secondHtmlText;

  @NonNull
  public final HTMLTextView thirdHtmlText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The three HTMLTextView arguments share a type, so swapping them compiles. bind passes them as
   * first, second, third in lookup order.
   */
  public PageBabyRegistryTestbBinding(@NonNull NestedScrollView rootView,
      @NonNull HTMLTextView firstHtmlText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull HTMLTextView secondHtmlText, @NonNull HTMLTextView thirdHtmlText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstHtmlText = firstHtmlText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.constraintLayout = constraintLayout;
    this.secondHtmlText = secondHtmlText;
    this.thirdHtmlText = thirdHtmlText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBabyRegistryTestbBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBabyRegistryTestbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent only controls the addView call after inflating; a true value needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.page_baby_registry_testb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBabyRegistryTestbBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The ids here mix naming styles, such as recyclerView beside first_html_text. Each must match
    // the layout's id exactly, or the lookup returns null and the search stops.
    missingId: {
      id = R.id.first_html_text;
      HTMLTextView firstHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (firstHtmlText == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.second_html_text;
      HTMLTextView secondHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (secondHtmlText == null) {
        break missingId;
      }

      id = R.id.third_html_text;
      HTMLTextView thirdHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (thirdHtmlText == null) {
        break missingId;
      }

      // This is the last check. If only this view is missing, the message names R.id.recyclerView
      // after six successful lookups.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Casts the root to NestedScrollView; a layout with another root type fails here rather than
      // during the lookups.
      return new PageBabyRegistryTestbBinding((NestedScrollView) rootView, firstHtmlText, firstImage,
          secondImage, constraintLayout, secondHtmlText, thirdHtmlText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
