/*
 * Binds the "symptoms you logged" insight card to typed fields: a title, several nested section
 * cards, a tab strip and an add-log area. The two-argument inflate resolves children under its own
 * camelCase ids, builds the daily summary binding inline from that section's children, and never
 * attaches the root. The three-argument inflate attaches on request and delegates to bind, which
 * checks a different set of snake_case ids and hands each nested section to that section binding's
 * bind. On each path the first missing id goes into a NullPointerException, and no partly built
 * binding is returned.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.insight.widget.LayerTabBg;
import com.weldetra.android.nurture.R;

public final class CardInsightSymptomsYouLoggedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView cardTitleView;

  @NonNull
  public final CardInsightHealthTipBinding healthTipSection;

  /**
   * The two-argument inflate builds this through the constructor with a CardView root; bind gets
   * it from CardInsightSymptomsDailySummaryBinding.bind instead.
   */
  @NonNull
  public final CardInsightSymptomsDailySummaryBinding dailySummarySection;

  @NonNull
  public final CardInsightGlowMomBinding glowMomSection;

  @NonNull
  public final CardInsightPercentageBinding percentageSection;

  @NonNull
  public final TextView noGlowDataView;

  @NonNull
  public final CardInsightSymtpomsSpottingBinding spottingSection;

  @NonNull
  public final LayerTabBg tabBackground;

  @NonNull
  public final LinearLayout tabInnerContainer;

  @NonNull
  public final ConstraintLayout addLogContainer;

  @NonNull
  public final TextView addLogButton;

  @NonNull
  public final TextView addLogHintView;

  public CardInsightSymptomsYouLoggedBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView cardTitleView, @NonNull CardInsightHealthTipBinding healthTipSection,
      @NonNull CardInsightSymptomsDailySummaryBinding dailySummarySection,
      @NonNull CardInsightGlowMomBinding glowMomSection,
      @NonNull CardInsightPercentageBinding percentageSection, @NonNull TextView noGlowDataView,
      @NonNull CardInsightSymtpomsSpottingBinding spottingSection,
      @NonNull LayerTabBg tabBackground, @NonNull LinearLayout tabInnerContainer,
      @NonNull ConstraintLayout addLogContainer, @NonNull TextView addLogButton,
      @NonNull TextView addLogHintView) {
    this.rootLayout = rootLayout;
    this.cardTitleView = cardTitleView;
    this.healthTipSection = healthTipSection;
    this.dailySummarySection = dailySummarySection;
    this.glowMomSection = glowMomSection;
    this.percentageSection = percentageSection;
    this.noGlowDataView = noGlowDataView;
    this.spottingSection = spottingSection;
    this.tabBackground = tabBackground;
    this.tabInnerContainer = tabInnerContainer;
    this.addLogContainer = addLogContainer;
    this.addLogButton = addLogButton;
    this.addLogHintView = addLogHintView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardInsightSymptomsYouLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is used only for layout params; this overload never adds the root to it, so the
    // caller must attach getRoot() itself.
    View root = inflater.inflate(R.layout.card_insight_symptoms_you_logged, parent, false);
    int id;
    missingId: {
      id = R.id.cardTitle;
      TextView cardTitleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (cardTitleView == null) {
        break missingId;
      }
      id = R.id.symptomHealthTip;
      View healthTipSection = ViewBindings.findChildViewById(root, id);
      if (healthTipSection == null) {
        break missingId;
      }
      // The health tip section is bound before the daily summary is looked up, so a failure inside
      // it surfaces first.
      CardInsightHealthTipBinding binding_healthTipSection = CardInsightHealthTipBinding.bind(healthTipSection);
      id = R.id.symptomLoggedDailySummaryYouLogged;
      View dailySummarySection = ViewBindings.findChildViewById(root, id);
      if (dailySummarySection == null) {
        break missingId;
      }
      // The daily summary card's children are resolved here; a missing one is reported
      // with the summary card's own resources.
      CardInsightSymptomsDailySummaryBinding binding_dailySummarySection = null;
      // summaryId serves as id for the inner block. Meanwhile id keeps the summary section's own
      // id, which was found.
      int summaryId;
      // A break here leaves binding_dailySummarySection null. The check after the block turns that
      // null into the exception, so the outer missingId handler never reports a summary child.
      missingSummaryId: {
        summaryId = R.id.highlightArrow;
        ImageView highlightArrow = (ImageView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (highlightArrow == null) {
          break missingSummaryId;
        }
        summaryId = R.id.highlightLabel;
        TextView highlightLabel = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (highlightLabel == null) {
          break missingSummaryId;
        }
        summaryId = R.id.legendMild;
        TextView legendMild = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (legendMild == null) {
          break missingSummaryId;
        }
        summaryId = R.id.legendModerate;
        TextView legendModerate = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (legendModerate == null) {
          break missingSummaryId;
        }
        summaryId = R.id.legendSevere;
        TextView legendSevere = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (legendSevere == null) {
          break missingSummaryId;
        }
        summaryId = R.id.symptomName;
        TextView symptomName = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (symptomName == null) {
          break missingSummaryId;
        }
        // This id comes from a library's R class, not the app's, so the summary's title view must
        // carry that shared id.
        summaryId = com.facebook.R.id.title;
        TextView summaryTitle = (TextView) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (summaryTitle == null) {
          break missingSummaryId;
        }
        summaryId = R.id.weekLogged;
        LinearLayout weekLogged = (LinearLayout) ViewBindings.findChildViewById(dailySummarySection, summaryId);
        if (weekLogged == null) {
          break missingSummaryId;
        }
        // The section root is cast to CardView here, and its eight children are passed in the same
        // order they were looked up.
        binding_dailySummarySection = new CardInsightSymptomsDailySummaryBinding(
            (CardView) dailySummarySection, highlightArrow, highlightLabel, legendMild,
            legendModerate, legendSevere, symptomName, summaryTitle, weekLogged);
      }
      // This is null only after a break. Example: with legendModerate absent, summaryId is
      // R.id.legendModerate and the message names it, while id still holds
      // R.id.symptomLoggedDailySummaryYouLogged.
      if (binding_dailySummarySection == null) {
        String missingSummary = dailySummarySection.getResources().getResourceName(summaryId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingSummary));
      }
      id = R.id.symptomLoggedGlowMomYouLogged;
      View glowMomSection = ViewBindings.findChildViewById(root, id);
      if (glowMomSection == null) {
        break missingId;
      }
      CardInsightGlowMomBinding binding_glowMomSection = CardInsightGlowMomBinding.bind(glowMomSection);
      id = R.id.symptomLoggedInWeekCardYouLogged;
      View percentageSection = ViewBindings.findChildViewById(root, id);
      if (percentageSection == null) {
        break missingId;
      }
      CardInsightPercentageBinding binding_percentageSection = CardInsightPercentageBinding.bind(percentageSection);
      id = R.id.symptomNoGlowData;
      TextView noGlowDataView = (TextView) ViewBindings.findChildViewById(root, id);
      if (noGlowDataView == null) {
        break missingId;
      }
      id = R.id.symptomSpotYouLogged;
      View spottingSection = ViewBindings.findChildViewById(root, id);
      if (spottingSection == null) {
        break missingId;
      }
      // The spotting section's bind checks six children of its own and throws for the first absent
      // one, before the tab views below are tried.
      CardInsightSymtpomsSpottingBinding binding_spottingSection = CardInsightSymtpomsSpottingBinding.bind(spottingSection);
      id = R.id.symptomTabBg;
      LayerTabBg tabBackground = (LayerTabBg) ViewBindings.findChildViewById(root, id);
      if (tabBackground == null) {
        break missingId;
      }
      id = R.id.symptomTabInnerContainer;
      LinearLayout tabInnerContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (tabInnerContainer == null) {
        break missingId;
      }
      id = R.id.symptomTabOuterContainerYouLogged;
      HorizontalScrollView symptomTabOuterContainerYouLogged = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
      if (symptomTabOuterContainerYouLogged == null) {
        break missingId;
      }
      id = R.id.symptomsAddLog;
      ConstraintLayout addLogContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (addLogContainer == null) {
        break missingId;
      }
      id = R.id.symptomsAddLogButton;
      TextView addLogButton = (TextView) ViewBindings.findChildViewById(root, id);
      if (addLogButton == null) {
        break missingId;
      }
      id = R.id.symptomsAddLogHint;
      TextView addLogHintView = (TextView) ViewBindings.findChildViewById(root, id);
      if (addLogHintView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast to FrameLayout here, so
      // another root type fails with ClassCastException.
      return new CardInsightSymptomsYouLoggedBinding((FrameLayout) root, cardTitleView,
          binding_healthTipSection, binding_dailySummarySection, binding_glowMomSection,
          binding_percentageSection, noGlowDataView, binding_spottingSection, tabBackground,
          tabInnerContainer, addLogContainer, addLogButton, addLogHintView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardInsightSymptomsYouLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params. Attachment happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_insight_symptoms_you_logged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the snake_case ids, not the camelCase ones used by the two-argument inflate, so
    // the inflated layout must carry the former.
    return bind(root);
  }

  @NonNull
  public static CardInsightSymptomsYouLoggedBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookup order decides which id is reported when several views are absent: the earliest in
    // this sequence wins.
    missingId: {
      id = R.id.card_title_view;
      TextView cardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleView == null) {
        break missingId;
      }

      id = R.id.health_tip_section;
      View healthTipSection = ViewBindings.findChildViewById(rootView, id);
      if (healthTipSection == null) {
        break missingId;
      }
      CardInsightHealthTipBinding binding_healthTipSection = CardInsightHealthTipBinding.bind(healthTipSection);

      id = R.id.daily_summary_section;
      View dailySummarySection = ViewBindings.findChildViewById(rootView, id);
      if (dailySummarySection == null) {
        break missingId;
      }
      // Unlike the two-argument inflate, this path resolves the daily summary by delegating to
      // CardInsightSymptomsDailySummaryBinding.bind, not through inline lookups.
      CardInsightSymptomsDailySummaryBinding binding_dailySummarySection = CardInsightSymptomsDailySummaryBinding.bind(dailySummarySection);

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

      id = R.id.no_glow_data_view;
      TextView noGlowDataView = ViewBindings.findChildViewById(rootView, id);
      if (noGlowDataView == null) {
        break missingId;
      }

      id = R.id.spotting_section;
      View spottingSection = ViewBindings.findChildViewById(rootView, id);
      if (spottingSection == null) {
        break missingId;
      }
      CardInsightSymtpomsSpottingBinding binding_spottingSection = CardInsightSymtpomsSpottingBinding.bind(spottingSection);

      id = R.id.tab_background;
      LayerTabBg tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.tab_inner_container;
      LinearLayout tabInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabInnerContainer == null) {
        break missingId;
      }

      id = R.id.add_log_container;
      ConstraintLayout addLogContainer = ViewBindings.findChildViewById(rootView, id);
      if (addLogContainer == null) {
        break missingId;
      }

      id = R.id.add_log_button;
      TextView addLogButton = ViewBindings.findChildViewById(rootView, id);
      if (addLogButton == null) {
        break missingId;
      }

      id = R.id.add_log_hint_view;
      TextView addLogHintView = ViewBindings.findChildViewById(rootView, id);
      if (addLogHintView == null) {
        break missingId;
      }
      return new CardInsightSymptomsYouLoggedBinding((FrameLayout) rootView, cardTitleView,
          binding_healthTipSection, binding_dailySummarySection, binding_glowMomSection,
          binding_percentageSection, noGlowDataView, binding_spottingSection, tabBackground,
          tabInnerContainer, addLogContainer, addLogButton, addLogHintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
