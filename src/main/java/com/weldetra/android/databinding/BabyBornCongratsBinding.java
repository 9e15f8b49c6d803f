/*
 * Binds the baby born congratulations screen, a ConstraintLayout root with a call-to-action
 * button, a toolbar and two TextViews. inflate builds baby_born_congrats and passes it to bind.
 * bind looks up the four children in field order and throws a NullPointerException naming the
 * first id it cannot find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BabyBornCongratsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * buttonCta is found under button_cta and is the first lookup in bind.
   */
  @NonNull
  public final Button buttonCta;

  /**
   * The field is named toolBar, with a capital B, and comes from the id tool_bar, unlike the
   * toolbar fields in the other bindings.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewTextTop;

  /**
   * Views are taken in field order. titleText and viewTextTop share a type, so swapping them
   * still compiles.
   */
  public BabyBornCongratsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCta,
      @NonNull Toolbar toolBar, @NonNull TextView titleText, @NonNull TextView viewTextTop) {
    this.rootView = rootView;
    this.buttonCta = buttonCta;
    this.toolBar = toolBar;
    this.titleText = titleText;
    this.viewTextTop = viewTextTop;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static BabyBornCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and addView runs only when attachToParent is
   * true, which requires a non-null parent.
   */
  @NonNull
  public static BabyBornCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_born_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is button_cta, tool_bar, title_text, view_text_top. If title_text and
   * view_text_top are both missing, only title_text is reported.
   */
  @NonNull
  public static BabyBornCongratsBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.button_cta;
      Button buttonCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCta == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_text_top;
      TextView viewTextTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTextTop == null) {
        break missingId;
      }
      // The argument order matches the constructor's. rootView must be a ConstraintLayout, or this
      // cast throws a ClassCastException.
      return new BabyBornCongratsBinding((ConstraintLayout) rootView, buttonCta, toolBar, titleText,
          viewTextTop);
    }
    // Resolves the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
