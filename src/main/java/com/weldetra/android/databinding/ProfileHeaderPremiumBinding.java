/*
 * Wraps an already-built profile header view tree so callers can reach its name, bio, location and
 * member-since text views as typed fields instead of repeated id lookups. The static bind method
 * is the only way in. It finds each required child by id, stops at the first one that is absent,
 * and otherwise passes every found view to the private constructor. The resulting object keeps the
 * root and the four text views, which stay fixed for its lifetime.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class ProfileHeaderPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView memberSinceTextView;

  @NonNull
  public final TextView nameTextView;

  private ProfileHeaderPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView bioTextView,
      @NonNull ConstraintLayout containerDetail, @NonNull LinearLayout containerInfo,
      @NonNull TextView locationTextView, @NonNull TextView memberSinceTextView,
      @NonNull TextView nameTextView, @NonNull ImageView premiumAvatarIcon,
      @NonNull ImageView tagImageView) {
    this.rootView = rootView;
    this.bioTextView = bioTextView;
    this.locationTextView = locationTextView;
    this.memberSinceTextView = memberSinceTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderPremiumBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break out of the labelled
    // block it still names the first view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent view decides the error; for example, if
      // both the avatar and the bio are missing, the message names only the avatar id.
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bioTextView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = R.id.containerDetail;
      ConstraintLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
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

      // Reached only when all nine lookups succeed; the root must itself be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ProfileHeaderPremiumBinding((ConstraintLayout) rootView, avatarImageView,
          bioTextView, containerDetail, containerInfo, locationTextView, memberSinceTextView,
          nameTextView, premiumAvatarIcon, tagImageView);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
