/*
 * Card for the baby app, with a content layout that needs no view binding. BaseJourneyCard uses
 * its package id for the install check, the app launch and the store link.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.nurture.R;

public class JourneyCardBaby extends BaseJourneyCard {

  public JourneyCardBaby(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public int getContentViewResId() {
    return R.layout.prima_journey_card_baby;
  }

  @Override public final void initContentViews() {
  }

  @Override public String getAppName() {
    return getResources().getString(R.string.prima_baby_name);
  }

  @Override public String getAppPackageId() {
    return "com.weldetra.android.baby";
  }
}
