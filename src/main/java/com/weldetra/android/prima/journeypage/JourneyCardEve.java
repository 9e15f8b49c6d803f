/*
 * Card for the eve app, with a content layout that needs no view binding. BaseJourneyCard uses its
 * package id for the install check, the app launch and the store link.
 */
package com.weldetra.android.prima.journeypage;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.nurture.R;

public class JourneyCardEve extends BaseJourneyCard {

  public JourneyCardEve(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public int getContentViewResId() {
    return R.layout.prima_journey_card_eve;
  }

  @Override public final void initContentViews() {
  }

  @Override public String getAppName() {
    return getResources().getString(R.string.prima_eve_name);
  }

  @Override public String getAppPackageId() {
    return "com.weldetra.android.eve";
  }
}
