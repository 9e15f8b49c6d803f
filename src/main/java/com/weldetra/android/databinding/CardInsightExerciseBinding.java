/*
 * Binds the card_insight_exercise layout, whose children include seven included views of six
 * binding types. inflate inflates the layout straight into parent, which then serves as the root,
 * and binds parent itself; parent must therefore be a CardView, because bind casts it. bind
 * resolves a header text view, the seven includes and a plain view in a fixed order. For each
 * include it first confirms the view exists, then hands it to that include's own bind, so a
 * failure inside a nested layout throws from there. The percentage layout is included twice and
 * gets two separate bindings.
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

public final class CardInsightExerciseBinding implements ViewBinding {
  /**
   * Typed as View, but the constructor only accepts a CardView, so getRoot always returns a
   * CardView.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final CardInsightExerciseDailySummaryBinding dailySummary;

  @NonNull
  public final CardInsightExerciseDurationAndTypeBinding durationAndType;

  @NonNull
  public final CardInsightGlowMomBinding glowMom;

  @NonNull
  public final CardInsightHealthTipBinding healthTip;

  @NonNull
  public final CardInsightExerciseIntroBinding exerciseIntro;

  @NonNull
  public final CardInsightExercisePercentageBinding exercisePercentage;

  /**
   * Second instance of the same binding type, bound from a different included view.
   */
  @NonNull
  public final CardInsightExercisePercentageBinding secondExercisePercentage;

  @NonNull
  public final View view;

  public CardInsightExerciseBinding(@NonNull CardView rootView,
      @NonNull TextView headerTextView,
      @NonNull CardInsightExerciseDailySummaryBinding dailySummary,
      @NonNull CardInsightExerciseDurationAndTypeBinding durationAndType,
      @NonNull CardInsightGlowMomBinding glowMom, @NonNull CardInsightHealthTipBinding healthTip,
      @NonNull CardInsightExerciseIntroBinding exerciseIntro,
      @NonNull CardInsightExercisePercentageBinding exercisePercentage,
      @NonNull CardInsightExercisePercentageBinding secondExercisePercentage,
      @NonNull View view) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.dailySummary = dailySummary;
    this.durationAndType = durationAndType;
    this.glowMom = glowMom;
    this.healthTip = healthTip;
    this.exerciseIntro = exerciseIntro;
    this.exercisePercentage = exercisePercentage;
    this.secondExercisePercentage = secondExercisePercentage;
    this.view = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInsightExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflate target and the view bound below, so a null is rejected at once
    // with the name parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's children
    // and bind then searches parent.
    inflater.inflate(R.layout.card_insight_exercise, parent);
    return bind(parent);
  }

  @NonNull
  public static CardInsightExerciseBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // Each include is first looked up as a plain View to confirm it exists; only then is its
      // nested binding built, so the message below names the include's id when the include itself
      // is absent.
      id = R.id.daily_summary;
      View dailySummary = ViewBindings.findChildViewById(rootView, id);
      if (dailySummary == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and throws its own NullPointerException
      // when one is absent, which leaves this method without reaching the message below.
      CardInsightExerciseDailySummaryBinding binding_dailySummary = CardInsightExerciseDailySummaryBinding.bind(dailySummary);

      id = R.id.duration_and_type;
      View durationAndType = ViewBindings.findChildViewById(rootView, id);
      if (durationAndType == null) {
        break missingId;
      }
      CardInsightExerciseDurationAndTypeBinding binding_durationAndType = CardInsightExerciseDurationAndTypeBinding.bind(durationAndType);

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

      id = R.id.exercise_intro;
      View exerciseIntro = ViewBindings.findChildViewById(rootView, id);
      if (exerciseIntro == null) {
        break missingId;
      }
      CardInsightExerciseIntroBinding binding_exerciseIntro = CardInsightExerciseIntroBinding.bind(exerciseIntro);

      id = R.id.exercisePercentage;
      View exercisePercentage = ViewBindings.findChildViewById(rootView, id);
      if (exercisePercentage == null) {
        break missingId;
      }
      CardInsightExercisePercentageBinding binding_exercisePercentage = CardInsightExercisePercentageBinding.bind(exercisePercentage);

      // Both percentage includes use the same binding class; each has its own id, so each gets its
      // own instance.
      id = R.id.second_exercise_percentage;
      View secondExercisePercentage = ViewBindings.findChildViewById(rootView, id);
      if (secondExercisePercentage == null) {
        break missingId;
      }
      CardInsightExercisePercentageBinding binding_secondExercisePercentage = CardInsightExercisePercentageBinding.bind(secondExercisePercentage);

      // The last lookup is a plain View with no nested binding.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // The cast requires the root to be a CardView, matching the constructor's parameter type.
      return new CardInsightExerciseBinding((CardView) rootView, headerTextView,
          binding_dailySummary, binding_durationAndType, binding_glowMom, binding_healthTip,
          binding_exerciseIntro, binding_exercisePercentage, binding_secondExercisePercentage,
          view);
    }
    // Reached only after a break in this method; the id of the failed lookup becomes its resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
