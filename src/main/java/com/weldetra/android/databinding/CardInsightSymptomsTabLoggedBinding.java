/*
 * Binds a logged-symptom tab to typed fields: a frame holding a count text, an icon and a red dot.
 * There are two inflate overloads. The one taking a LinearLayout parent resolves the children
 * itself under one set of ids and never attaches the root. The other inflates, optionally
 * attaches, and delegates to bind, which checks a different set of ids. Both paths throw a
 * NullPointerException naming the first missing id, and both return only a fully populated
 * binding.
 */
package com.weldetra.android.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class CardInsightSymptomsTabLoggedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView redDotView;

  public CardInsightSymptomsTabLoggedBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView countView, @NonNull ImageView iconView, @NonNull ImageView redDotView) {
    this.rootLayout = rootLayout;
    this.countView = countView;
    this.iconView = iconView;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardInsightSymptomsTabLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    // The LinearLayout is used only for layout params; the root is never added to it, so the
    // caller has to add getRoot() itself.
    View root = inflater.inflate(R.layout.card_insight_symptoms_tab_logged, parent, false);
    int id;
    missingId: {
      // These ids differ from the ones bind checks, so this overload succeeds only on a layout
      // carrying symptomTabCount, symptomTabIcon and symptomTabRedDot.
      id = R.id.symptomTabCount;
      TextView countView = (TextView) ViewBindings.findChildViewById(root, id);
      if (countView == null) {
        break missingId;
      }
      id = R.id.symptomTabIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.symptomTabRedDot;
      ImageView redDotView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (redDotView == null) {
        break missingId;
      }

      return new CardInsightSymptomsTabLoggedBinding((FrameLayout) root, countView, iconView,
          redDotView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardInsightSymptomsTabLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_insight_symptoms_tab_logged, parent, false);
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInsightSymptomsTabLoggedBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run count, then icon, then red dot; when several views are absent, the first one in
    // this order is the one reported.
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.red_dot_view;
      ImageView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }
      // The root is cast last, so a non-FrameLayout root raises ClassCastException only after all
      // three children were found.
      return new CardInsightSymptomsTabLoggedBinding((FrameLayout) rootView, countView, iconView,
          redDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
