/*
 * Binds the baby registry card, a ConstraintLayout root with an explore image and a hide image.
 * Inflation takes a parent and an attach flag. It inflates baby_registry_card and passes the tree
 * to bind, which requires both images before it builds the binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * babyRegistryExplore is an AppCompatImageView and babyRegistryButtonHide a plain ImageView. Both are stored as given.
   */
  @NonNull
  public final AppCompatImageView babyRegistryExplore;

  /**
   * babyRegistryButtonHide is found under baby_registry_button_hide, the second and last lookup in
   * bind.
   */
  @NonNull
  public final ImageView babyRegistryButtonHide;

  public BabyRegistryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView babyRegistryExplore, @NonNull ImageView babyRegistryButtonHide) {
    this.rootView = rootView;
    this.babyRegistryExplore = babyRegistryExplore;
    this.babyRegistryButtonHide = babyRegistryButtonHide;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false and added only when attachToParent is true.
   * With a true flag, parent must be non-null, or addView throws.
   */
  @NonNull
  public static BabyRegistryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_registry_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * baby_registry_explore is checked before baby_registry_button_hide. A view under
   * baby_registry_explore that is not an AppCompatImageView fails the assignment with a
   * ClassCastException.
   */
  @NonNull
  public static BabyRegistryCardBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.baby_registry_explore;
      AppCompatImageView babyRegistryExplore = ViewBindings.findChildViewById(rootView, id);
      if (babyRegistryExplore == null) {
        break missingId;
      }

      id = R.id.baby_registry_button_hide;
      ImageView babyRegistryButtonHide = ViewBindings.findChildViewById(rootView, id);
      if (babyRegistryButtonHide == null) {
        break missingId;
      }
      // Reached only when both images are found, and the root must be a ConstraintLayout for the
      // cast to succeed.
      return new BabyRegistryCardBinding((ConstraintLayout) rootView, babyRegistryExplore, babyRegistryButtonHide);
    }
    // For example, a tree missing only the hide button arrives with id equal to
    // R.id.baby_registry_button_hide, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
