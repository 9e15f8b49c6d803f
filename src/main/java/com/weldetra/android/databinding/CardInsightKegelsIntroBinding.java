/*
 * Binds an intro card that holds only a title TextView under a CardView root. bind fails with a
 * NullPointerException naming the title id when that view is absent. The kegels binding reaches
 * this class by calling bind on its included intro view.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardInsightKegelsIntroBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView title;

  public CardInsightKegelsIntroBinding(@NonNull CardView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightKegelsIntroBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.title;
      // The search covers descendants only, so a root that itself carries this id does not satisfy
      // it.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root must be a CardView, or this cast throws a ClassCastException.
      return new CardInsightKegelsIntroBinding((CardView) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
