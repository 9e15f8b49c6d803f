/*
 * Binds item_choose_pregnancy, a LinearLayout row with a nickname text, a check icon and a
 * duration text. inflate creates the row, attaches it to a parent only on request, and passes the
 * root to bind. bind resolves the three children in order and returns a binding, or throws naming
 * the first one it could not find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class ItemChoosePregnancyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView babyNickName;

  /**
   * The binding sets no image or visibility on this ImageView, so showing or hiding the check is
   * left to the code using the binding.
   */
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView pregnancyDuration;

  public ItemChoosePregnancyBinding(@NonNull LinearLayout rootView, @NonNull TextView babyNickName,
      @NonNull ImageView checkIcon, @NonNull TextView pregnancyDuration) {
    this.rootView = rootView;
    this.babyNickName = babyNickName;
    this.checkIcon = checkIcon;
    this.pregnancyDuration = pregnancyDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosePregnancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosePregnancyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params suited to that parent
    // while still returning the row itself.
    View root = inflater.inflate(R.layout.item_choose_pregnancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosePregnancyBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups go babyNickName, checkIcon, pregnancyDuration; when checkIcon is missing the block
    // breaks before pregnancyDuration is searched.
    missingId: {
      id = R.id.babyNickName;
      TextView babyNickName = ViewBindings.findChildViewById(rootView, id);
      if (babyNickName == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.pregnancyDuration;
      TextView pregnancyDuration = ViewBindings.findChildViewById(rootView, id);
      if (pregnancyDuration == null) {
        break missingId;
      }
      return new ItemChoosePregnancyBinding((LinearLayout) rootView, babyNickName, checkIcon,
          pregnancyDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
