/*
 * An HTMLTextView whose link clicks are handled by a TooltipLinkClickMaker built from this view's
 * context.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.weldetra.android.kaylee.utils.TooltipLinkClickMaker;

public class ToolTipTextView extends HTMLTextView {

  public ToolTipTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLinkClickMaker(new TooltipLinkClickMaker(getContext()));
  }
}
