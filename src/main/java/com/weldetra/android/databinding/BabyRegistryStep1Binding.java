/*
 * Holds typed references to the close button, logo and three text views of baby_registry_step_1.
 * Either inflate builds the view tree and passes its root to bind, which looks the children up in
 * a fixed order and builds the binding. bind also works on its own, on a tree inflated elsewhere.
 * A missing child ends binding with a NullPointerException naming that child's resource.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class BabyRegistryStep1Binding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView viewLogo;

  @NonNull
  public final TextView viewText1;

  @NonNull
  public final TextView viewText2;

  @NonNull
  public final TextView viewText3;

  public BabyRegistryStep1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView buttonClose, @NonNull ImageView viewLogo, @NonNull TextView viewText1,
      @NonNull TextView viewText2, @NonNull TextView viewText3) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.viewLogo = viewLogo;
    this.viewText1 = viewText1;
    this.viewText2 = viewText2;
    this.viewText3 = viewText3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyRegistryStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyRegistryStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here, and attaching is done by addView below; with
    // attachToParent true, a null parent fails there.
    View root = inflater.inflate(R.layout.baby_registry_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyRegistryStep1Binding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // The first failing lookup breaks out with id still set to it: if buttonClose and viewLogo
    // exist but viewText1 does not, the message names viewText1 and the later views are never
    // searched.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.viewLogo;
      ImageView viewLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewLogo == null) {
        break missingId;
      }

      id = R.id.viewText1;
      TextView viewText1 = ViewBindings.findChildViewById(rootView, id);
      if (viewText1 == null) {
        break missingId;
      }

      id = R.id.viewText2;
      TextView viewText2 = ViewBindings.findChildViewById(rootView, id);
      if (viewText2 == null) {
        break missingId;
      }

      id = R.id.viewText3;
      TextView viewText3 = ViewBindings.findChildViewById(rootView, id);
      if (viewText3 == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a CoordinatorLayout.
      return new BabyRegistryStep1Binding((CoordinatorLayout) rootView, buttonClose, viewLogo,
          viewText1, viewText2, viewText3);
    }
    // getResourceName gives the readable package:type/entry name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
