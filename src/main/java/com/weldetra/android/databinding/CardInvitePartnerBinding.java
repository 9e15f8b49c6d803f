/*
 * Gives typed access to the banner image and the negButton and posButton views of
 * card_invite_partner. inflate builds the card, attaches it only on request and calls bind. bind
 * finds the three children in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

/**
 * Binding for R.layout.card_invite_partner: the banner and the two answer buttons.
 */
public final class CardInvitePartnerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * negButton and posButton are typed only as View, so no cast limits their layout types.
   */
  @NonNull
  public final View negButton;

  @NonNull
  public final View posButton;

  public CardInvitePartnerBinding(@NonNull View rootView, @NonNull ImageView bannerImage,
      @NonNull View negButton, @NonNull View posButton) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.negButton = negButton;
    this.posButton = posButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInvitePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent here only shapes layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.card_invite_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInvitePartnerBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookup order is bannerImage, negButton, posButton, so the earliest missing one is reported.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.negButton;
      View negButton = ViewBindings.findChildViewById(rootView, id);
      if (negButton == null) {
        break missingId;
      }

      id = R.id.posButton;
      View posButton = ViewBindings.findChildViewById(rootView, id);
      if (posButton == null) {
        break missingId;
      }
      return new CardInvitePartnerBinding(rootView, bannerImage, negButton, posButton);
    }
    // Only reached by a break; getResourceName gives the id's readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
