/*
 * Holds typed references to the free tag text, icon and index image of
 * card_insight_symptoms_tab_most_common, whose root must be a FrameLayout. Either inflate builds
 * the tab view and passes its root to bind. bind resolves the three children in order and
 * constructs the binding, or throws a NullPointerException with the first missing child's resource
 * name.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

public final class CardInsightSymptomsTabMostCommonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView symptomTabFreeTag;

  @NonNull
  public final ImageView symptomTabIcon;

  @NonNull
  public final ImageView symptomTabIndex;

  public CardInsightSymptomsTabMostCommonBinding(@NonNull FrameLayout rootView,
      @NonNull TextView symptomTabFreeTag, @NonNull ImageView symptomTabIcon,
      @NonNull ImageView symptomTabIndex) {
    this.rootView = rootView;
    this.symptomTabFreeTag = symptomTabFreeTag;
    this.symptomTabIcon = symptomTabIcon;
    this.symptomTabIndex = symptomTabIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightSymptomsTabMostCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInsightSymptomsTabMostCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.card_insight_symptoms_tab_most_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInsightSymptomsTabMostCommonBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each break carries the failing lookup's id out of the block; for instance, a missing
    // symptomTabIndex leaves id at R.id.symptomTabIndex after the other two were found.
    missingId: {
      id = R.id.symptomTabFreeTag;
      TextView symptomTabFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (symptomTabFreeTag == null) {
        break missingId;
      }

      id = R.id.symptomTabIcon;
      ImageView symptomTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (symptomTabIcon == null) {
        break missingId;
      }

      id = R.id.symptomTabIndex;
      ImageView symptomTabIndex = ViewBindings.findChildViewById(rootView, id);
      if (symptomTabIndex == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new CardInsightSymptomsTabMostCommonBinding((FrameLayout) rootView, symptomTabFreeTag,
          symptomTabIcon, symptomTabIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
