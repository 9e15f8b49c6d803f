/*
 * Collects each descendant of a container that is an instance of a given class, subclasses
 * included. It runs a LayoutTraverser with a FinderByType holder and returns the holder's list in
 * traversal order. The container itself is not tested, and the list is empty when nothing matches.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class Views {

  public static <T extends View> ArrayList<T> findViewsByType(final ViewGroup container,
                                                              final Class<T> viewClass) {
    FinderByType<T> processor = new FinderByType<>(viewClass);
    new LayoutTraverser(processor).traverse(container);
    return processor.views;
  }

  public static class FinderByType<T extends View> implements LayoutTraverser.Processor {
    public final Class<T> viewClass;
    public final ArrayList<T> views;

    public FinderByType(Class<T> viewClass) {
      this.viewClass = viewClass;
      views = new ArrayList<>();
    }
  }

}
