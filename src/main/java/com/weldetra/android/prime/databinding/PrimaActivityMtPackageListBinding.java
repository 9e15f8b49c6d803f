package com.weldetra.android.prime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and the package list. No adapter or layout manager is set on the
 * RecyclerView here; the caller supplies them.
 */
public final class PrimaActivityMtPackageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView packageList;

  public PrimaActivityMtPackageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView packageList) {
    this.rootView = rootView;
    this.packageList = packageList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
