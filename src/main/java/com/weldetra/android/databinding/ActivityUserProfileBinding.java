/*
 * Gives typed access to the views of the activity_user_profile layout: the profile photo and its
 * container, the name and email texts, the setting rows, the partner and community entries, and
 * log out. inflate builds the tree and calls bind, which resolves fourteen children by id in a
 * fixed order and wraps them with the LinearLayout root. A holder is returned only when every
 * child was found, so no field is null. Otherwise bind throws before any holder exists.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPartnerText;

  @NonNull
  public final TextView addPartnerTextView;

  @NonNull
  public final TextView buttonEmailConfirm;

  @NonNull
  public final TextView communityProfile;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final FrameLayout profilePhotoContainer;

  @NonNull
  public final LinearLayout settingEmail;

  @NonNull
  public final LinearLayout settingFirstName;

  @NonNull
  public final LinearLayout settingLastName;

  @NonNull
  public final LinearLayout settingPassword;

  public ActivityUserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPartnerText, @NonNull TextView addPartnerTextView,
      @NonNull TextView buttonEmailConfirm, @NonNull TextView communityProfile,
      @NonNull TextView email, @NonNull TextView firstName, @NonNull TextView lastName,
      @NonNull TextView logOut, @NonNull ImageView profilePhoto,
      @NonNull FrameLayout profilePhotoContainer, @NonNull LinearLayout settingEmail,
      @NonNull LinearLayout settingFirstName, @NonNull LinearLayout settingLastName,
      @NonNull LinearLayout settingPassword) {
    this.rootView = rootView;
    this.addPartnerText = addPartnerText;
    this.addPartnerTextView = addPartnerTextView;
    this.buttonEmailConfirm = buttonEmailConfirm;
    this.communityProfile = communityProfile;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.logOut = logOut;
    this.profilePhoto = profilePhoto;
    this.profilePhotoContainer = profilePhotoContainer;
    this.settingEmail = settingEmail;
    this.settingFirstName = settingFirstName;
    this.settingLastName = settingLastName;
    this.settingPassword = settingPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing ViewBinding's View return type so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_ attributes are dropped, so the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with false gives the root parent-derived LayoutParams without
    // attaching it. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The lookup order decides which view is reported when several are missing. Example: if
    // profilePhoto and settingEmail are both absent, the first eight lookups pass, id becomes
    // R.id.profilePhoto at the ninth, the break fires, and settingEmail is never looked up.
    missingId: {
      id = R.id.addPartnerText;
      // The id is searched among rootView's descendants. The result is cast to the declared type,
      // so a view of another class fails with ClassCastException.
      LinearLayout addPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (addPartnerText == null) {
        break missingId;
      }

      id = R.id.addPartnerTextView;
      TextView addPartnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPartnerTextView == null) {
        break missingId;
      }

      id = R.id.buttonEmailConfirm;
      TextView buttonEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailConfirm == null) {
        break missingId;
      }

      id = R.id.communityProfile;
      TextView communityProfile = ViewBindings.findChildViewById(rootView, id);
      if (communityProfile == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profilePhotoContainer;
      FrameLayout profilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.settingEmail;
      LinearLayout settingEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingEmail == null) {
        break missingId;
      }

      id = R.id.settingFirstName;
      LinearLayout settingFirstName = ViewBindings.findChildViewById(rootView, id);
      if (settingFirstName == null) {
        break missingId;
      }

      id = R.id.settingLastName;
      LinearLayout settingLastName = ViewBindings.findChildViewById(rootView, id);
      if (settingLastName == null) {
        break missingId;
      }

      id = R.id.settingPassword;
      LinearLayout settingPassword = ViewBindings.findChildViewById(rootView, id);
      if (settingPassword == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups found a view.
      return new ActivityUserProfileBinding((LinearLayout) rootView, addPartnerText,
          addPartnerTextView, buttonEmailConfirm, communityProfile, email, firstName, lastName,
          logOut, profilePhoto, profilePhotoContainer, settingEmail, settingFirstName,
          settingLastName, settingPassword);
    }
    // The message names the view as package:type/name, for example ending in id/settingPassword
    // when that row is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name rather than a holder with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
