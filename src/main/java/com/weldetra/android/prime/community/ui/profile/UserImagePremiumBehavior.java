/*
 * Fades the child out as the app bar it depends on collapses, reaching full transparency a quarter
 * of the way through the scroll range.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class UserImagePremiumBehavior extends CoordinatorLayout.Behavior {
  public UserImagePremiumBehavior() {
  }

  public UserImagePremiumBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof AppBarLayout;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
      View dependency) {
    AppBarLayout appbarLayout = (AppBarLayout) dependency;
    // The cast makes the division floating point, since int division would stay 0 until the bar is
    // fully collapsed. Example: with a range of 400 and a top of -50, alpha is 1 - 0.125 * 4 =
    // 0.5, and from a top of -100 onward it is clamped to 0.
    float alpha = 1.0f - -((float) appbarLayout.getTop() / appbarLayout.getTotalScrollRange()) * 4;
    child.setAlpha(alpha < 0 ? 0 : alpha);
    return super.onDependentViewChanged(parent, child, dependency);
  }
}
