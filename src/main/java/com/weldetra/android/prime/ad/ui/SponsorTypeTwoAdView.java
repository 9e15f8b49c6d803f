/*
 * Adds nothing to BaseSponsorAdView; this constructor is the one that XML inflation calls.
 */
package com.weldetra.android.prime.ad.ui;

import android.content.Context;
import android.util.AttributeSet;

public class SponsorTypeTwoAdView extends BaseSponsorAdView {
  public SponsorTypeTwoAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
