/*
 * Binds a list item whose LinearLayout root holds a CheckBox, an ImageView and two TextViews. The
 * class offers only bind, so a caller inflates the item and gives its root to bind. bind checks
 * four ids in order and builds the binding only when all of them are found.
 */
package com.weldetra.android.prime.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * status and title are both TextViews and are matched by position alone. bind passes them in the
   * order status, then title.
   */
  public ItemTopicBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull ImageView img, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.img = img;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Example: with check present and img absent, the block breaks with id equal to R.id.img, and
    // status and title are never looked up.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // A root that is not a LinearLayout passes all the lookups and then fails here with
      // ClassCastException.
      return new ItemTopicBinding((LinearLayout) rootView, check, img, status, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
