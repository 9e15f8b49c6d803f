/*
 * Binds the kegels insight card, which is built from other cards. bind finds a title, a footer and
 * eight included sub-layouts under the root, and passes each included view straight to its own
 * binding's bind, so a view missing inside a sub-card fails there rather than here. Two
 * sub-layouts share CardInsightKegelsAvgBinding and two share CardInsightPercentageBinding, told
 * apart only by the id under which each was found. inflate attaches the layout to a given parent
 * and then binds that parent, so the parent becomes the root.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardInsightKegelsBinding implements ViewBinding {
  /**
   * Declared as View, but the constructor sets it from its CardView parameter.
   */
  @NonNull
  public final View rootView;

  /**
   * Each nested binding's root is the included view found under this card's root by its include
   * id.
   */
  @NonNull
  public final CardInsightKegelsAvgBinding averageOne;

  @NonNull
  public final CardInsightKegelsAvgBinding averageTwo;

  @NonNull
  public final CardInsightKegelsDailySummaryBinding dailySummary;

  /**
   * A plain View with no binding of its own; bind only checks that it exists.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightKegelsIntroBinding intro;

  @NonNull
  public final CardInsightPercentageBinding percentageOne;

  @NonNull
  public final CardInsightPercentageBinding percentageTwo;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order: title comes second and footer last. All arguments
   * are stored as given.
   */
  public CardInsightKegelsBinding(@NonNull CardView rootView, @NonNull TextView title,
      @NonNull CardInsightKegelsAvgBinding averageOne,
      @NonNull CardInsightKegelsAvgBinding averageTwo,
      @NonNull CardInsightKegelsDailySummaryBinding dailySummary,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightKegelsIntroBinding intro,
      @NonNull CardInsightPercentageBinding percentageOne,
      @NonNull CardInsightPercentageBinding percentageTwo, @NonNull View footer) {
    this.rootView = rootView;
    this.averageOne = averageOne;
    this.averageTwo = averageTwo;
    this.dailySummary = dailySummary;
    this.footer = footer;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.intro = intro;
    this.percentageOne = percentageOne;
    this.percentageTwo = percentageTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * inflate with a non-null root attaches the new views to parent, so bind then searches parent.
   * Because bind casts its argument, parent must itself be a CardView.
   */
  @NonNull
  public static CardInsightKegelsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check gives a null
    // parent a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_insight_kegels, parent);
    return bind(parent);
  }

  @NonNull
  public static CardInsightKegelsBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // If title is found but average_one is not, the block breaks with id equal to
    // R.id.average_one, so the message names average_one and none of the later sub-cards are
    // looked up.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.average_one;
      View averageOne = ViewBindings.findChildViewById(rootView, id);
      if (averageOne == null) {
        break missingId;
      }
      // The nested bind may itself throw, naming a view that is missing inside the included
      // average card; that exception passes straight out of this method.
      CardInsightKegelsAvgBinding binding_averageOne = CardInsightKegelsAvgBinding.bind(averageOne);

      id = R.id.average_two;
      View averageTwo = ViewBindings.findChildViewById(rootView, id);
      if (averageTwo == null) {
        break missingId;
      }
      CardInsightKegelsAvgBinding binding_averageTwo = CardInsightKegelsAvgBinding.bind(averageTwo);

      id = R.id.daily_summary;
      View dailySummary = ViewBindings.findChildViewById(rootView, id);
      if (dailySummary == null) {
        break missingId;
      }
      CardInsightKegelsDailySummaryBinding binding_dailySummary = CardInsightKegelsDailySummaryBinding.bind(dailySummary);

      id = R.id.glow_mom;
      View glowMom = ViewBindings.findChildViewById(rootView, id);
      if (glowMom == null) {
        break missingId;
      }
      // Each sub-card is bound before the next lookup, so a fault inside glow_mom is reported
      // before anything missing further down this card.
      CardInsightGlowMomBinding binding_glowMom = CardInsightGlowMomBinding.bind(glowMom);

      id = R.id.health_tip;
      View healthTip = ViewBindings.findChildViewById(rootView, id);
      if (healthTip == null) {
        break missingId;
      }
      CardInsightHealthTipBinding binding_healthTip = CardInsightHealthTipBinding.bind(healthTip);

      id = R.id.intro;
      View intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }
      CardInsightKegelsIntroBinding binding_intro = CardInsightKegelsIntroBinding.bind(intro);

      id = R.id.percentage_one;
      View percentageOne = ViewBindings.findChildViewById(rootView, id);
      if (percentageOne == null) {
        break missingId;
      }
      // percentage_one and percentage_two both bind through CardInsightPercentageBinding, so each
      // included layout must hold the full set of ids that class requires.
      CardInsightPercentageBinding binding_percentageOne = CardInsightPercentageBinding.bind(percentageOne);

      id = R.id.percentage_two;
      View percentageTwo = ViewBindings.findChildViewById(rootView, id);
      if (percentageTwo == null) {
        break missingId;
      }
      CardInsightPercentageBinding binding_percentageTwo = CardInsightPercentageBinding.bind(percentageTwo);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Reached only when every lookup and nested bind succeeded; the cast fails with a
      // ClassCastException if the root is not a CardView.
      return new CardInsightKegelsBinding((CardView) rootView, title, binding_averageOne,
          binding_averageTwo, binding_dailySummary, binding_glowMom, binding_healthTip,
          binding_intro, binding_percentageOne, binding_percentageTwo, footer);
    }
    // Names the first missing id found at this level; errors raised inside sub-cards never reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
