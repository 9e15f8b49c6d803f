/*
 * Binds the week view layout's two dividers and its day container to typed fields. Here inflate
 * adds the layout's contents straight into the given parent and then binds that parent, so the
 * parent becomes the root returned by getRoot.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

import java.util.Objects;

public final class WeekViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final LinearLayoutCompat weekDaysContainer;

  private WeekViewBinding(@NonNull View rootView, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull LinearLayoutCompat weekDaysContainer) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.weekDaysContainer = weekDaysContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because both the inflation
    // and the binding below need a real container.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated views to it.
    inflater.inflate(R.layout.week_view, parent);
    // Binding the parent rather than the inflated result means the children are looked up under
    // the caller's container.
    return bind(parent);
  }

  @NonNull
  public static WeekViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.weekDaysContainer;
      LinearLayoutCompat weekDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekDaysContainer == null) {
        break missingId;
      }

      // No cast is needed here, so any View type works as the root once all three children are
      // found.
      return new WeekViewBinding(rootView, dividerBottom, dividerTop, weekDaysContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
