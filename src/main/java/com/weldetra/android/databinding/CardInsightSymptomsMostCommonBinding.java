/*
 * Binds the most-common-symptoms insight card's views to typed fields so callers can reach them
 * without searching the view tree. inflate builds the card's layout and hands the new root to
 * bind. bind finds each required child by id in a fixed order and turns the three nested section
 * roots into their own bindings. Only then does it build the instance. A child that cannot be
 * found ends the search at once and is reported by resource name in a NullPointerException, so
 * bind never returns a partly filled binding.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.widget.LayerTabBg;

public final class CardInsightSymptomsMostCommonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Holds a nested binding, not a raw view; bind builds it from the child found under
   * glow_mom_section.
   */
  @NonNull
  public final CardInsightGlowMomBinding glowMomSection;

  @NonNull
  public final CardInsightPercentageBinding percentageSection;

  @NonNull
  public final CardInsightSymtpomsSpottingBinding spottingSection;

  @NonNull
  public final LayerTabBg tabBackground;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final FrameLayout frameContainer;

  public CardInsightSymptomsMostCommonBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull CardInsightGlowMomBinding glowMomSection,
      @NonNull CardInsightPercentageBinding percentageSection,
      @NonNull CardInsightSymtpomsSpottingBinding spottingSection,
      @NonNull LayerTabBg tabBackground, @NonNull LinearLayout contentContainer,
      @NonNull TextView descriptionView, @NonNull FrameLayout frameContainer) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.glowMomSection = glowMomSection;
    this.percentageSection = percentageSection;
    this.spottingSection = spottingSection;
    this.tabBackground = tabBackground;
    this.contentContainer = contentContainer;
    this.descriptionView = descriptionView;
    this.frameContainer = frameContainer;
  }

  /**
   * Returns the root that bind was given, which is why bind casts that root to RelativeLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardInsightSymptomsMostCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params, while
    // adding the root stays with the addView call below. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.card_insight_symptoms_most_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CardInsightSymptomsMostCommonBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below and skips the constructor.
    // Reaching the return means all nine children were found.
    missingId: {
      id = R.id.titleView;
      // findChildViewById is generic, so the assignment casts its result. A view of another type
      // under this id fails with ClassCastException instead of being reported as missing.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.glow_mom_section;
      View glowMomSection = ViewBindings.findChildViewById(rootView, id);
      if (glowMomSection == null) {
        break missingId;
      }
      CardInsightGlowMomBinding binding_glowMomSection = CardInsightGlowMomBinding.bind(glowMomSection);

      id = R.id.percentage_section;
      View percentageSection = ViewBindings.findChildViewById(rootView, id);
      if (percentageSection == null) {
        break missingId;
      }
      CardInsightPercentageBinding binding_percentageSection = CardInsightPercentageBinding.bind(percentageSection);

      id = R.id.spotting_section;
      View spottingSection = ViewBindings.findChildViewById(rootView, id);
      if (spottingSection == null) {
        break missingId;
      }
      // CardInsightSymtpomsSpottingBinding.bind throws its own NullPointerException for a missing
      // child inside the section, before the tab background and later views are looked up.
      CardInsightSymtpomsSpottingBinding binding_spottingSection = CardInsightSymtpomsSpottingBinding.bind(spottingSection);

      id = R.id.tab_background;
      LayerTabBg tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }
      // The root itself is never looked up, only cast. A root that is not a RelativeLayout fails
      // with ClassCastException here, after every lookup has passed.
      return new CardInsightSymptomsMostCommonBinding((RelativeLayout) rootView, titleView,
          subtitleView, binding_glowMomSection, binding_percentageSection, binding_spottingSection,
          tabBackground, contentContainer, descriptionView, frameContainer);
    }
    // Example: if subtitle_view is absent, id still holds R.id.subtitle_view. The message then
    // ends with that id's full name in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
