/*
 * Binds the symptoms card, whose only named child is a LinearLayout container under a CardView
 * root. inflate attaches the layout to a given parent and binds that parent. bind fails with a
 * NullPointerException naming symptoms_container when that view is absent.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardInsightSymptomsBinding implements ViewBinding {
  /**
   * Typed as View, but set from the CardView constructor argument.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout symptomsContainer;

  public CardInsightSymptomsBinding(@NonNull CardView rootView,
      @NonNull LinearLayout symptomsContainer) {
    this.rootView = rootView;
    this.symptomsContainer = symptomsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightSymptomsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate attaches the new views to parent instead of returning a
    // separate root, so bind searches parent and casts it to CardView.
    inflater.inflate(R.layout.card_insight_symptoms, parent);
    return bind(parent);
  }

  @NonNull
  public static CardInsightSymptomsBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.symptoms_container;
      LinearLayout symptomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (symptomsContainer == null) {
        break missingId;
      }
      // The cast fails with a ClassCastException if the root, which is the parent when called from
      // inflate, is not a CardView.
      return new CardInsightSymptomsBinding((CardView) rootView, symptomsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
