/*
 * Walks a view hierarchy in pre-order and tests each descendant against a Views.FinderByType's
 * class, collecting matches into its list. The container itself is never tested. The processor is
 * cast to FinderByType, so it must be one.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.view.View;
import android.view.ViewGroup;

public class LayoutTraverser {
  public final Processor processor;

  public LayoutTraverser(Processor processor) {
    this.processor = processor;
  }

  public final void traverse(ViewGroup container) {
    int count = container.getChildCount();
    // 遍历所有子View
    for (int i = 0; i < count; i++) {
      final View view = container.getChildAt(i);
      Views.FinderByType finder = (Views.FinderByType) processor;
      if (finder.viewClass.isInstance(view)) {
        finder.views.add(view);
      }

      if (view instanceof ViewGroup) {
        traverse((ViewGroup) view);
      }
    }
  }

  public interface Processor {
  }
}
