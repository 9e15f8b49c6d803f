/*
 * Holds the nine required views of the meditation intro screen, from the collapsing app bar and
 * header image down to the brief list and play button. inflate creates the layout and passes it to
 * bind, and bind may also be called directly on a root inflated elsewhere. Either way, the
 * instance exists only when every child id was found under the root.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldetra.android.nurture.R;

/**
 * View binding for the meditation package intro screen.
 */
public final class PrimaActivityMeditationIntroBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final View briefScrollView;

  @NonNull
  public final LinearLayout briefContainer;

  @NonNull
  public final TextView playButton;

  private PrimaActivityMeditationIntroBinding(@NonNull View rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolBar,
      @NonNull Toolbar toolbar, @NonNull ImageView headerImage, @NonNull TextView titleTextView,
      @NonNull TextView subTitleTextView, @NonNull View briefScrollView,
      @NonNull LinearLayout briefContainer, @NonNull TextView playButton) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolBar = collapsingToolBar;
    this.toolbar = toolbar;
    this.headerImage = headerImage;
    this.titleTextView = titleTextView;
    this.subTitleTextView = subTitleTextView;
    this.briefScrollView = briefScrollView;
    this.briefContainer = briefContainer;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaActivityMeditationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaActivityMeditationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching still lets the root pick up that parent's layout
    // params. If attachToParent is true and parent is null, the call to addView throws.
    View root = inflater.inflate(R.layout.prima_activity_meditation_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static PrimaActivityMeditationIntroBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the exception can name it. It is always set before a
    // break.
    int id = 0;
    missing: {
      // Lookups run top to bottom in the order the fields are declared. The first absent id ends
      // the block, and later ids are never searched.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missing;
      }

      id = R.id.collapsing_tool_bar;
      CollapsingToolbarLayout collapsingToolBar = rootView.findViewById(id);
      if (collapsingToolBar == null) {
        break missing;
      }

      id = R.id.toolbar;
      // The assignment casts whatever view carries this id, so a toolbar id on a view of another
      // type throws ClassCastException instead of the missing-view error.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missing;
      }

      id = R.id.header_image;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missing;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missing;
      }

      id = R.id.sub_title_text_view;
      TextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missing;
      }

      id = R.id.brief_scroll_view;
      // Typed as View, so this check only needs the id to exist, whatever the view's class.
      View briefScrollView = rootView.findViewById(id);
      if (briefScrollView == null) {
        break missing;
      }

      id = R.id.brief_container;
      LinearLayout briefContainer = rootView.findViewById(id);
      if (briefContainer == null) {
        break missing;
      }

      id = R.id.play_button;
      TextView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missing;
      }

      return new PrimaActivityMeditationIntroBinding(rootView, appbarLayout, collapsingToolBar,
          toolbar, headerImage, titleTextView, subTitleTextView, briefScrollView, briefContainer,
          playButton);
    }
    // getResourceName gives the id's full package:type/entry name, and concat appends it to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
