// Stand-in for Google Mobile Ads (AdChoicesView) (not served): a plain frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdChoicesView extends FrameLayout {
  public AdChoicesView(Context context) {
    super(context);
  }

  public AdChoicesView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
