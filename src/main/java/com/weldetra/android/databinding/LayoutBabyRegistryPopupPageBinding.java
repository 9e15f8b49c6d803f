/*
 * Gives direct access to the one RecyclerView in the baby registry popup page layout, whose root
 * is a FrameLayout. inflate builds the layout and hands the view to bind. bind looks up itemList
 * and creates the binding, or throws an exception naming the id if it is absent.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class LayoutBabyRegistryPopupPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView itemList;

  private LayoutBabyRegistryPopupPageBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView itemList) {
    this.root = root;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBabyRegistryPopupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields layout params from it while returning the
    // page view itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.layout_baby_registry_popup_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBabyRegistryPopupPageBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException here.
      return new LayoutBabyRegistryPopupPageBinding((FrameLayout) rootView, itemList);
    }
    // Reached only when itemList was not found; id then holds R.id.itemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
