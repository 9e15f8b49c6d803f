/*
 * Holds a CoordinatorLayout root with a floating add button, two ComposeViews, a RecyclerView and
 * a top navigation view. There is no inflate or bind, so the class is filled only through its
 * constructor.
 */
package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.newhome.redesign.HomeTopNavView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeRedesignBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HomeTopNavView topNavView;

  @NonNull
  public final ComposeView topTrayComposeView;

  /**
   * topTrayComposeView comes before topNavView in the parameters, the reverse of the field order.
   * bottomComposeView and topTrayComposeView share a type, so mixing those two up still compiles.
   */
  public FragmentHomeRedesignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull ComposeView bottomComposeView,
      @NonNull RecyclerView recyclerView, @NonNull ComposeView topTrayComposeView,
      @NonNull HomeTopNavView topNavView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomComposeView = bottomComposeView;
    this.recyclerView = recyclerView;
    this.topNavView = topNavView;
    this.topTrayComposeView = topTrayComposeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
