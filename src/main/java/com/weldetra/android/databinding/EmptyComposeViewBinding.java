/*
 * Binds the empty_compose_view layout: a ConstraintLayout root with a single ComposeView,
 * innerContent. Unlike the other inflate methods here, inflate does its own lookup of innerContent
 * instead of calling bind. Both paths cast the root the same way and throw the same
 * NullPointerException, carrying the resource name, when the view is missing.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class EmptyComposeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView innerContent;

  public EmptyComposeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView innerContent) {
    this.rootView = rootView;
    this.innerContent = innerContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. The explicit addView below does the
    // attaching, and it runs before the lookup, so a failing lookup leaves the root already added.
    View root = inflater.inflate(R.layout.empty_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This repeats bind's check inline, so any change to the required views must be made both here
    // and in bind.
    ComposeView innerContent = ViewBindings.findChildViewById(root, R.id.innerContent);
    if (innerContent == null) {
      String missingId = root.getResources().getResourceName(R.id.innerContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EmptyComposeViewBinding((ConstraintLayout) root, innerContent);
  }

  @NonNull
  public static EmptyComposeViewBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // A single lookup is enough here, so id can only ever name innerContent when the throw below
    // is reached.
    missingId: {
      id = R.id.innerContent;
      ComposeView innerContent = ViewBindings.findChildViewById(rootView, id);
      if (innerContent == null) {
        break missingId;
      }
      return new EmptyComposeViewBinding((ConstraintLayout) rootView, innerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
