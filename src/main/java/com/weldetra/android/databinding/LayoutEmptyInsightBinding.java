/*
 * Wraps a layout whose whole content is a ScrollView root. bind only checks for null and casts,
 * since no child views are exposed.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyInsightBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  public LayoutEmptyInsightBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyInsightBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check turns a null root into a
    // NullPointerException with the message rootView instead of a later failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutEmptyInsightBinding((ScrollView) rootView);
  }
}
