/*
 * Gives typed access to the card layout genius_notification_item and its six child views, so
 * callers skip repeated findViewById calls. inflate builds the view tree, may add it to a parent,
 * then hands the root to bind. bind finds each child by id, casts the root to CardView and passes
 * everything to the constructor. All fields are final and set once, so a binding stays tied to the
 * one tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class GeniusNotificationItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameters run badge, message, separator, icon, title, time, which is not the field order.
   * bind passes arguments in this parameter order, so a new view must go into the same slot in
   * both places.
   */
  public GeniusNotificationItemBinding(@NonNull CardView rootView, @NonNull TextView badgeText,
      @NonNull TextView messageText, @NonNull View separatorView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.separatorView = separatorView;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GeniusNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the root by hand lets the parent supply layout params
    // while the returned root stays the card itself. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.genius_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeniusNotificationItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // id is set before each search, so a break leaves it on the first view that failed. For
    // example, if message_text is absent, the message names message_text and the last four lookups
    // never run.
    missingId: {
      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a CardView, even though
      // every child was already found.
      return new GeniusNotificationItemBinding((CardView) rootView, badgeText, messageText,
          separatorView, iconImage, titleText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
