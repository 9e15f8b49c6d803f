// Stand-in for React Native (com.facebook.react.uimanager.ViewGroupManager): a ViewManager of a view with children.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, LayoutShadowNode> {
  public void addView(T parent, View child, int index) {
    parent.addView(child, index);
  }

  public boolean needsCustomLayoutForChildren() {
    return false;
  }
}
