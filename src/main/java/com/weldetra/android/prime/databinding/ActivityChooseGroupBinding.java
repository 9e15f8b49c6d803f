package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds typed references to the views of one layout. Every field is final, annotated non-null and
 * set once in the constructor.
 */
public final class ActivityChooseGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final Toolbar toolbar;

  public ActivityChooseGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchIcon, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView groupList, @NonNull EditText searchInput,
      @NonNull LinearLayout emptyState, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.progressBar = progressBar;
    this.groupList = groupList;
    this.searchInput = searchInput;
    this.emptyState = emptyState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed as rootView. The other fields are its children and are
    // not returned here.
    return rootView;
  }
}
