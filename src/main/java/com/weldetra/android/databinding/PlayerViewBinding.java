/*
 * Binds a player view made of a title and left and right icons to an existing root of any View
 * type, since the root is kept uncast. bind looks up the three children by id in order and throws
 * a NullPointerException naming the first one missing; otherwise it builds the binding directly.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  public PlayerViewBinding(@NonNull View rootView, @NonNull TextView titleTextView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // For example, with the title and left_icon present but right_icon absent, the third check
    // breaks with id set to R.id.right_icon.
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }
      // No cast is applied, so any root view type is accepted.
      return new PlayerViewBinding(rootView, titleTextView, leftIcon, rightIcon);
    }
    // getResourceName turns the remembered id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
