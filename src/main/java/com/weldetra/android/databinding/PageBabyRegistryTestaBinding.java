/*
 * Binds a registry page whose root is a NestedScrollView holding images, text views, an HTML text
 * view, an inner constraint layout and two recycler views. Either inflate overload builds the
 * layout and passes its root to bind. The one-argument form uses no parent and never attaches.
 * bind checks eight children by id in a fixed order and throws a NullPointerException naming the
 * first one missing; otherwise it casts the root and builds the binding.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Scroll-rooted registry page; each constructor argument is kept as a field.
 */
public final class PageBabyRegistryTestaBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final HTMLTextView firstHtmlText;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Callers must pass all nine views in this order.
   */
  public PageBabyRegistryTestaBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView firstImage, @NonNull TextView firstTextView,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull HTMLTextView firstHtmlText, @NonNull TextView secondTextView,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView) {
    // Fields are assigned in a different order than the arguments arrive, but each field takes the
    // argument of the same name.
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.constraintLayout = constraintLayout;
    this.firstHtmlText = firstHtmlText;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBabyRegistryTestaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither added to a parent nor
    // given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBabyRegistryTestaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached, and any attachment happens right after. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.page_baby_registry_testa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBabyRegistryTestaBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The search order matches the constructor's argument order after the root. For example, a
    // layout missing both second_image and first_html_text reports second_image, because it is
    // checked first.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // This is looked up like any other child, so it must sit inside the scroll view under this
      // id; it is not the root.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.first_html_text;
      HTMLTextView firstHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (firstHtmlText == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Both recycler views are required. A page with only one of them fails here, and the message
      // names first_recycler_view or second_recycler_view.
      id = R.id.first_recycler_view;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.second_recycler_view;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }
      // The cast requires the layout root to be a NestedScrollView.
      return new PageBabyRegistryTestaBinding((NestedScrollView) rootView, firstImage, firstTextView,
          secondImage, constraintLayout, firstHtmlText, secondTextView, firstRecyclerView,
          secondRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
