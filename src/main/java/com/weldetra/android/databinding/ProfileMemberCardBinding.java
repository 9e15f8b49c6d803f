/*
 * Holds typed references to the views of a profile member card whose root is a CardView, so
 * callers read fields instead of searching the view tree. The static bind method looks up ten
 * child ids in a fixed order. It stops at the first absent one and throws; otherwise it builds the
 * holder from the root and four TextViews. getRoot hands back that same root.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Every field is final and set once by the constructor, so a different card view needs a new
 * binding instance.
 */
public final class ProfileMemberCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView memberSinceTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Stores the given views as they are, with no checks; bind is the path that confirms each child
   * exists before calling here.
   */
  public ProfileMemberCardBinding(@NonNull CardView rootView, @NonNull TextView bioTextView,
      @NonNull TextView locationTextView, @NonNull TextView memberSinceTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.bioTextView = bioTextView;
    this.locationTextView = locationTextView;
    this.memberSinceTextView = memberSinceTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView, because the cast before the constructor call throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ProfileMemberCardBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // The labelled block lets each failed lookup jump past the return to the error path while id
    // still holds the failing id; for example, if bioTextView is absent, id equals
    // R.id.bioTextView when the break happens.
    missingId: {
      // Six of the ten views found here (the five ImageViews and containerInfo) are only checked
      // for presence and are not kept in the binding.
      id = R.id.activeStatusLabel;
      ImageView activeStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeStatusLabel == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.bioTextView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = R.id.containerInfo;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.memberSinceTextView;
      TextView memberSinceTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.premiumAvatarIcon;
      ImageView premiumAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumAvatarIcon == null) {
        break missingId;
      }

      id = R.id.tagImageView;
      ImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagImageView == null) {
        break missingId;
      }

      return new ProfileMemberCardBinding((CardView) rootView, bioTextView, locationTextView,
          memberSinceTextView, nameTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
