/*
 * Holds the views of one meditation package card: the header image, the title and subtitle, and
 * the new and premium markers. inflate produces the card layout and passes it to bind. bind checks
 * the six ids in order and returns a binding only when each one is found.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldetra.android.nurture.R;

/**
 * View binding for one meditation package card.
 */
public final class PrimaCardMeditationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final View meditationNewLabel;

  /**
   * premiumLabel and premiumBadge are separate required views, and both ids must be present for
   * bind to succeed.
   */
  @NonNull
  public final View premiumLabel;

  @NonNull
  public final View premiumBadge;

  private PrimaCardMeditationBinding(@NonNull View rootView, @NonNull ImageView headerImage,
      @NonNull TextView titleTextView, @NonNull TextView subTitleTextView,
      @NonNull View meditationNewLabel, @NonNull View premiumLabel, @NonNull View premiumBadge) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.titleTextView = titleTextView;
    this.subTitleTextView = subTitleTextView;
    this.meditationNewLabel = meditationNewLabel;
    this.premiumLabel = premiumLabel;
    this.premiumBadge = premiumBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaCardMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's root gets no container layout params. Inside a list, the
    // three-argument form with the list as parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaCardMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply and leaves attaching to the
    // check below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.prima_card_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static PrimaCardMeditationBinding bind(@NonNull View rootView) {
    // Records the lookup in progress. With six checks, a root that lacks only premium_badge fails
    // at the sixth check, and the exception names premium_badge.
    int id = 0;
    missing: {
      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missing;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missing;
      }

      id = R.id.sub_title_text_view;
      TextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missing;
      }

      id = R.id.meditation_new_label;
      // The new and premium markers are typed as View, so only their ids are checked.
      View meditationNewLabel = rootView.findViewById(id);
      if (meditationNewLabel == null) {
        break missing;
      }

      id = R.id.premium_label;
      View premiumLabel = rootView.findViewById(id);
      if (premiumLabel == null) {
        break missing;
      }

      id = R.id.premium_badge;
      View premiumBadge = rootView.findViewById(id);
      if (premiumBadge == null) {
        break missing;
      }

      return new PrimaCardMeditationBinding(rootView, headerImage, titleTextView, subTitleTextView,
          meditationNewLabel, premiumLabel, premiumBadge);
    }
    // Resolved only after a break, so getResourceName always receives one of the six ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
