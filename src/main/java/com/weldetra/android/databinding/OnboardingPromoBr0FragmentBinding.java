/*
 * Binds an onboarding promo layout with three buttons and a message text view to a view that is
 * already inflated; only bind is offered, not inflate. bind searches the root's children by id in
 * a fixed order and stops at the first missing view, throwing a NullPointerException that names
 * it. Otherwise it casts the root to ConstraintLayout and keeps every view in a final field.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OnboardingPromoBr0FragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView messageTextView;

  /**
   * The buttons are passed first to third, in the same order bind finds them.
   */
  public OnboardingPromoBr0FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPromoBr0FragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The three buttons are checked before the message text. A layout missing both third_button
    // and message_text_view therefore reports third_button.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new OnboardingPromoBr0FragmentBinding((ConstraintLayout) rootView, firstButton,
          secondButton, thirdButton, messageTextView);
    }
    // This is reached only through a break. id then holds the missing view's resource id, which is
    // turned into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
