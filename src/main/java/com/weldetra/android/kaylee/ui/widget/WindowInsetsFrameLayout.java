/*
 * Keeps the most recent window insets and passes them to each visible child on every measure, so
 * children can still apply insets that this layout consumed. Insets arrive as a Rect through
 * fitSystemWindows or as WindowInsets through onApplyWindowInsets. Either path requests a new
 * layout only when the new insets differ from the stored value.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.util.ObjectsCompat;

public class WindowInsetsFrameLayout extends FrameLayout {

  public Object insets;

  public WindowInsetsFrameLayout(Context context, AttributeSet atts) {
    super(context, atts);
  }

  @Override
  public final boolean fitSystemWindows(Rect insets) {
    if (!ObjectsCompat.equals(this.insets, insets)) {
      if (this.insets == null) {
        // Copied so that later changes to the caller's Rect do not alter the stored value; after
        // the first copy it is updated in place.
        this.insets = new Rect(insets);
      } else {
        ((Rect) this.insets).set(insets);
      }
      requestLayout();
    }
    return true;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH) @Override
  public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
    if (!ObjectsCompat.equals(this.insets, insets)) {
      this.insets = insets;
      requestLayout();
    }
    // The returned copy has its system window insets marked as consumed.
    return insets.consumeSystemWindowInsets();
  }

  @SuppressLint("DrawAllocation") @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (insets != null) {
      int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        if (child.getVisibility() != View.GONE) {
          child.dispatchApplyWindowInsets((WindowInsets) insets);
        }
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
