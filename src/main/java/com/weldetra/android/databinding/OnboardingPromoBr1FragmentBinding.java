/*
 * Binds a two-button onboarding promo layout with a message text view. inflate creates the layout
 * from its resource, adds it to parent if asked, and hands the root to bind. bind finds each
 * required child by id and throws a NullPointerException naming the first one missing. Otherwise
 * it keeps the root, cast to ConstraintLayout, together with the three views.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OnboardingPromoBr1FragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView messageTextView;

  public OnboardingPromoBr1FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPromoBr1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply layout parameters without
    // attaching during inflation. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.onboarding_promo_br1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static OnboardingPromoBr1FragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run first_button, second_button, then message_text_view. The first null leaves the
    // block with id set to that view.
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

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }
      return new OnboardingPromoBr1FragmentBinding((ConstraintLayout) rootView, firstButton,
          secondButton, messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
