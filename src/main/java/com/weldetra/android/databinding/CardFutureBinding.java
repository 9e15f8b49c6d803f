/*
 * Binds the card_future layout, a ConstraintLayout root holding one text view. inflate creates the
 * root unattached, optionally adds it to parent and calls bind. bind finds cannotLogFutureContent
 * by id or throws with that id's resource name.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardFutureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cannotLogFutureContent;

  /**
   * Takes the text view first and the root second, the reverse of the field order; bind passes
   * them that way.
   */
  public CardFutureBinding(@NonNull TextView cannotLogFutureContent, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.cannotLogFutureContent = cannotLogFutureContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFutureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.card_future, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFutureBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.cannotLogFutureContent;
      TextView cannotLogFutureContent = ViewBindings.findChildViewById(rootView, id);
      if (cannotLogFutureContent == null) {
        break missingId;
      }
      // The root must itself be a ConstraintLayout for this cast.
      return new CardFutureBinding(cannotLogFutureContent, (ConstraintLayout) rootView);
    }
    // Only one lookup precedes this, so the message always names cannotLogFutureContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
