/*
 * Holds the views of a card with two tab labels, a phase ring, percentage and level texts with
 * labels, a title, a legend container and a lock overlay. bind walks eleven required ids in a
 * fixed order and stops at the first one that is missing. When all are found, it passes ten of
 * them plus the CardView root to the constructor; phaseLevelWithNumber is checked but has no
 * field. The kegels and sleep bindings reach this class by calling bind on an included child view.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.insight.widget.HighlightPhaseRing;
import com.weldetra.android.kaylee.ui.widget.BigNumberTextView;
import com.weldetra.android.kaylee.ui.widget.LockOverlay;
import com.weldetra.android.nurture.R;
import com.google.android.flexbox.FlexboxLayout;

public final class CardInsightGlowMomBinding implements ViewBinding {
  /**
   * The CardView that bind was given; getRoot returns it unchanged.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView amountTab;

  @NonNull
  public final TextView colorTab;

  @NonNull
  public final LockOverlay glowMomLockOverlay;

  @NonNull
  public final TextView glowMomTitle;

  /**
   * A FlexboxLayout from the Flexbox library, which wraps its children onto new lines as space
   * runs out.
   */
  @NonNull
  public final FlexboxLayout legendContainer;

  @NonNull
  public final TextView phaseLevel;

  @NonNull
  public final TextView phaseLevelLabel;

  @NonNull
  public final BigNumberTextView phasePercentage;

  @NonNull
  public final TextView phasePercentageLabel;

  @NonNull
  public final HighlightPhaseRing phaseRing;

  /**
   * Only stores its arguments and does no lookups or null checks, so a caller using it directly
   * must supply all eleven views itself.
   */
  public CardInsightGlowMomBinding(@NonNull CardView rootView, @NonNull TextView amountTab,
      @NonNull TextView colorTab, @NonNull LockOverlay glowMomLockOverlay,
      @NonNull TextView glowMomTitle, @NonNull FlexboxLayout legendContainer,
      @NonNull TextView phaseLevel, @NonNull TextView phaseLevelLabel,
      @NonNull BigNumberTextView phasePercentage, @NonNull TextView phasePercentageLabel,
      @NonNull HighlightPhaseRing phaseRing) {
    this.rootView = rootView;
    this.amountTab = amountTab;
    this.colorTab = colorTab;
    this.glowMomLockOverlay = glowMomLockOverlay;
    this.glowMomTitle = glowMomTitle;
    this.legendContainer = legendContainer;
    this.phaseLevel = phaseLevel;
    this.phaseLevelLabel = phaseLevelLabel;
    this.phasePercentage = phasePercentage;
    this.phasePercentageLabel = phasePercentageLabel;
    this.phaseRing = phaseRing;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightGlowMomBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // A labeled block: each failed lookup breaks out to the throw below and skips the return. With
    // amountTab present and colorTab absent, id is R.id.colorTab at the break, so the message
    // names colorTab.
    missingId: {
      id = R.id.amountTab;
      TextView amountTab = ViewBindings.findChildViewById(rootView, id);
      if (amountTab == null) {
        break missingId;
      }

      id = R.id.colorTab;
      TextView colorTab = ViewBindings.findChildViewById(rootView, id);
      if (colorTab == null) {
        break missingId;
      }

      id = R.id.glowMomLockOverlay;
      LockOverlay glowMomLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (glowMomLockOverlay == null) {
        break missingId;
      }

      id = R.id.glowMomTitle;
      TextView glowMomTitle = ViewBindings.findChildViewById(rootView, id);
      if (glowMomTitle == null) {
        break missingId;
      }

      id = R.id.legendContainer;
      FlexboxLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.phaseLevel;
      TextView phaseLevel = ViewBindings.findChildViewById(rootView, id);
      if (phaseLevel == null) {
        break missingId;
      }

      id = R.id.phaseLevelLabel;
      TextView phaseLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (phaseLevelLabel == null) {
        break missingId;
      }

      // phaseLevelWithNumber must be found for bind to succeed, though the constructor takes no
      // parameter for it.
      id = R.id.phaseLevelWithNumber;
      BigNumberTextView phaseLevelWithNumber = ViewBindings.findChildViewById(rootView, id);
      if (phaseLevelWithNumber == null) {
        break missingId;
      }

      id = R.id.phasePercentage;
      BigNumberTextView phasePercentage = ViewBindings.findChildViewById(rootView, id);
      if (phasePercentage == null) {
        break missingId;
      }

      id = R.id.phasePercentageLabel;
      TextView phasePercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (phasePercentageLabel == null) {
        break missingId;
      }

      id = R.id.phaseRing;
      HighlightPhaseRing phaseRing = ViewBindings.findChildViewById(rootView, id);
      if (phaseRing == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast fails with a ClassCastException
      // if rootView is not a CardView.
      return new CardInsightGlowMomBinding((CardView) rootView, amountTab, colorTab,
          glowMomLockOverlay, glowMomTitle, legendContainer, phaseLevel, phaseLevelLabel,
          phasePercentage, phasePercentageLabel, phaseRing);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
