/*
 * Shrinks the child and moves it up as the app bar it depends on collapses.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class UserImageBehavior extends CoordinatorLayout.Behavior {
  public UserImageBehavior() {
  }

  /**
   * CoordinatorLayout needs this constructor to create the behavior when a layout names it.
   */
  public UserImageBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return dependency instanceof AppBarLayout;
  }

  @Override public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
      View dependency) {
    AppBarLayout appBarLayout = (AppBarLayout) dependency;

    float offset = appBarLayout.getTop();
    float totalScrollRange = appBarLayout.getTotalScrollRange();
    // progress is 1 at top 0 and 0 at top -totalScrollRange. scale = 1.2 * progress - 0.2 reaches
    // 0 at progress 1/6 and is clamped to 0 below that. Example: with a range of 300 and a top of
    // -150, progress is 0.5 and scale is 0.4.
    float progress = 1f - -offset / totalScrollRange;

    float scale = progress * 1.2f - 0.2f;
    scale = (scale < 0)? 0 : scale;

    child.setScaleX(scale);
    child.setScaleY(scale);

    // For example, a top of -150 shifts the child up 120 pixels.
    child.setTranslationY(0.8f * offset);
    return super.onDependentViewChanged(parent, child, dependency);
  }
}
