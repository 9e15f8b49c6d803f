/*
 * CoordinatorLayout behaviour for a child that depends on any AppBarLayout sibling; on each change
 * of that sibling it logs the dependency at debug level and otherwise keeps the base behaviour's
 * result.
 */
package com.weldetra.android.prime.healthlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import timber.log.Timber;

public class PurchaseSheetBehaviour extends CoordinatorLayout.Behavior {
  public PurchaseSheetBehaviour() {
  }

  /**
   * This constructor lets the behaviour be named from a layout XML attribute.
   */
  public PurchaseSheetBehaviour(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final boolean layoutDependsOn(CoordinatorLayout parent, View child,
      View dependency) {
    return dependency instanceof AppBarLayout;
  }

  @Override
  public final boolean onDependentViewChanged(CoordinatorLayout parent, View child,
      View dependency) {
    Timber.Forest.d("onDependencViewvhaned" + dependency.toString(), new Object[0]);
    // The base Behavior returns false, so the child's size and position are not reported as
    // changed.
    return super.onDependentViewChanged(parent, child, dependency);
  }
}
