/*
 * Binds the sleep insight card. bind finds a title and a divider under the root and five included
 * sub-layouts, handing each included view to its own binding's bind before moving on. Two
 * sub-layouts share CardInsightSleepTrendBinding and are told apart only by the ids
 * sleep_trend_first and sleep_trend_second. inflate attaches the layout to a given parent and
 * binds that parent, which must then be a CardView. The first missing view, whether at this level
 * or inside a sub-card, ends binding with a NullPointerException naming it.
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

public final class CardInsightSleepBinding implements ViewBinding {
  /**
   * Typed as View, but set from the CardView constructor argument.
   */
  @NonNull
  public final View rootView;

  /**
   * A plain View with no binding; bind only checks that some descendant of the root has
   * R.id.divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightSleepContractionBinding sleepContraction;

  @NonNull
  public final CardInsightSleepTrendBinding sleepTrendFirst;

  @NonNull
  public final CardInsightSleepTrendBinding sleepTrendSecond;

  @NonNull
  public final TextView title;

  /**
   * divider comes last in the parameters though its field is declared first; all arguments are
   * stored as given.
   */
  public CardInsightSleepBinding(@NonNull CardView rootView, @NonNull TextView title,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightSleepContractionBinding sleepContraction,
      @NonNull CardInsightSleepTrendBinding sleepTrendFirst,
      @NonNull CardInsightSleepTrendBinding sleepTrendSecond, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.sleepContraction = sleepContraction;
    this.sleepTrendFirst = sleepTrendFirst;
    this.sleepTrendSecond = sleepTrendSecond;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a non-null root, inflate attaches the new views to parent, and bind then treats parent as
   * the card root and casts it to CardView.
   */
  @NonNull
  public static CardInsightSleepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_insight_sleep, parent);
    return bind(parent);
  }

  @NonNull
  public static CardInsightSleepBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // If sleep_contraction is missing, title, glow_mom and health_tip have already been found and
    // bound before the break, and the message names sleep_contraction.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.glow_mom;
      View glowMom = ViewBindings.findChildViewById(rootView, id);
      if (glowMom == null) {
        break missingId;
      }
      CardInsightGlowMomBinding binding_glowMom = CardInsightGlowMomBinding.bind(glowMom);

      id = R.id.health_tip;
      View healthTip = ViewBindings.findChildViewById(rootView, id);
      if (healthTip == null) {
        break missingId;
      }
      CardInsightHealthTipBinding binding_healthTip = CardInsightHealthTipBinding.bind(healthTip);

      id = R.id.sleep_contraction;
      View sleepContraction = ViewBindings.findChildViewById(rootView, id);
      if (sleepContraction == null) {
        break missingId;
      }
      CardInsightSleepContractionBinding binding_sleepContraction = CardInsightSleepContractionBinding.bind(sleepContraction);

      id = R.id.sleep_trend_first;
      View sleepTrendFirst = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendFirst == null) {
        break missingId;
      }
      // Both trend sub-cards bind through the same class, so each included layout must contain
      // every id CardInsightSleepTrendBinding requires; a missing one throws from that nested
      // bind.
      CardInsightSleepTrendBinding binding_sleepTrendFirst = CardInsightSleepTrendBinding.bind(sleepTrendFirst);

      id = R.id.sleep_trend_second;
      View sleepTrendSecond = ViewBindings.findChildViewById(rootView, id);
      if (sleepTrendSecond == null) {
        break missingId;
      }
      CardInsightSleepTrendBinding binding_sleepTrendSecond = CardInsightSleepTrendBinding.bind(sleepTrendSecond);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Reached only when all lookups and nested binds succeeded; the cast fails with a
      // ClassCastException if the root is not a CardView.
      return new CardInsightSleepBinding((CardView) rootView, title, binding_glowMom,
          binding_healthTip, binding_sleepContraction, binding_sleepTrendFirst,
          binding_sleepTrendSecond, divider);
    }
    // Reports the id from this level that was not found; failures inside sub-cards have already
    // thrown before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
