/*
 * Binds a ConstraintLayout root holding a Button action, three TextViews and an ImageView named
 * textAvatar. There is no inflate here. bind looks up text_avatar, action, text1, text2 and text3
 * in that order and builds the binding only when all five exist; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSignUpCircleLengthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * textAvatar is typed as an ImageView. It is the first constructor parameter after the root,
   * even though it is declared last.
   */
  @NonNull
  public final ImageView textAvatar;

  /**
   * text1, text2 and text3 share a type, so their order in a call must match the parameters, or
   * the fields swap silently.
   */
  public FragmentSignUpCircleLengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView textAvatar, @NonNull Button action, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.action = action;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textAvatar = textAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpCircleLengthBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.text_avatar;
      ImageView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      // The arguments follow the lookup order, which is also the constructor's parameter order.
      // The root must be a ConstraintLayout.
      return new FragmentSignUpCircleLengthBinding((ConstraintLayout) rootView, textAvatar, action,
          text1, text2, text3);
    }
    // Example: for a layout missing text2, the first three lookups succeed and the break happens
    // with id equal to R.id.text2, so the message ends with ":id/text2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
