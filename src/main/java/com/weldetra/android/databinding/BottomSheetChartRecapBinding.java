/*
 * Binds the recyclerView, title, emptyView and cta views of the bottom_sheet_chart_recap layout.
 * Since that layout has no root of its own, inflate adds its children straight into parent, and
 * bind treats parent as the root, searching it for the four children in order. A missing child
 * ends binding with a NullPointerException naming it.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

/**
 * The layout is a merge: its children are inflated into the LogRecapBottomSheet itself, which
 * is the root passed to bind.
 */
public final class BottomSheetChartRecapBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View cta;

  public BottomSheetChartRecapBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull android.widget.TextView title, @NonNull View emptyView, @NonNull View cta) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.emptyView = emptyView;
    this.cta = cta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChartRecapBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a container, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null; there is no attach
    // choice, and the return value is not kept.
    inflater.inflate(R.layout.bottom_sheet_chart_recap, parent);
    // parent is bound rather than an inflated root, so the returned binding's getRoot() is parent
    // itself.
    return bind(parent);
  }

  @NonNull
  public static BottomSheetChartRecapBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out with id holding that lookup's id, and the lines after the
    // block turn it into the message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.cta;
      View cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }
      return new BottomSheetChartRecapBinding(rootView, recyclerView, title, emptyView, cta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
