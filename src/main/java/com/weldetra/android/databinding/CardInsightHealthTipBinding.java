/*
 * Binds a health-tip card. bind looks up four required TextViews under a CardView root in a fixed
 * order and passes them to a constructor that only stores them in public final fields. A missing
 * view stops the lookup and fails with a NullPointerException naming that view's resource. The
 * kegels and sleep bindings reach this class by calling bind on an included child.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class CardInsightHealthTipBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView healthTipContent;

  @NonNull
  public final TextView healthTipName;

  @NonNull
  public final TextView healthTipSource;

  @NonNull
  public final TextView healthTipUnread;

  public CardInsightHealthTipBinding(@NonNull CardView rootView,
      @NonNull TextView healthTipContent, @NonNull TextView healthTipName,
      @NonNull TextView healthTipSource, @NonNull TextView healthTipUnread) {
    this.rootView = rootView;
    this.healthTipContent = healthTipContent;
    this.healthTipName = healthTipName;
    this.healthTipSource = healthTipSource;
    this.healthTipUnread = healthTipUnread;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightHealthTipBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.healthTipContent;
      // Searches only the descendants of rootView; a match on rootView itself does not count.
      TextView healthTipContent = ViewBindings.findChildViewById(rootView, id);
      if (healthTipContent == null) {
        break missingId;
      }

      id = R.id.healthTipName;
      TextView healthTipName = ViewBindings.findChildViewById(rootView, id);
      if (healthTipName == null) {
        break missingId;
      }

      id = R.id.healthTipSource;
      TextView healthTipSource = ViewBindings.findChildViewById(rootView, id);
      if (healthTipSource == null) {
        break missingId;
      }

      id = R.id.healthTipUnread;
      TextView healthTipUnread = ViewBindings.findChildViewById(rootView, id);
      if (healthTipUnread == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root handed to bind is not a CardView.
      return new CardInsightHealthTipBinding((CardView) rootView, healthTipContent, healthTipName,
          healthTipSource, healthTipUnread);
    }
    // Reached only by a break; the message carries the full resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
