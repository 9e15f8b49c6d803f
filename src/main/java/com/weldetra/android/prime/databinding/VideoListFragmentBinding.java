/*
 * Binds the video_list_fragment layout: a CoordinatorLayout root holding an empty-state text, a
 * player card with two FrameLayouts, a RecyclerView, and a comments area of a TextView, a CardView
 * sheet and two FrameLayout containers. inflate builds the layout and hands its root to bind. bind
 * resolves nine ids in a fixed order and builds the binding only when every one is found. No view
 * state is set here.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoListFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView noVideosTextView;

  @NonNull
  public final CardView playerCardView;

  @NonNull
  public final FrameLayout playerContainerFrameLayout;

  @NonNull
  public final FrameLayout playerDimmingOverlayFrameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView buttonWriteComments;

  @NonNull
  public final CardView commentsBottomSheet;

  @NonNull
  public final FrameLayout containerRNComments;

  @NonNull
  public final FrameLayout containerWriteComments;

  /**
   * Ten parameters repeat several types: two CardViews, two TextViews and four FrameLayouts.
   * Arguments are bound by position only, so a swap within one type compiles and links a field to
   * the wrong view.
   */
  public VideoListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView noVideosTextView, @NonNull CardView playerCardView,
      @NonNull FrameLayout playerContainerFrameLayout,
      @NonNull FrameLayout playerDimmingOverlayFrameLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView buttonWriteComments, @NonNull CardView commentsBottomSheet,
      @NonNull FrameLayout containerRNComments, @NonNull FrameLayout containerWriteComments) {
    this.rootView = rootView;
    this.noVideosTextView = noVideosTextView;
    this.playerCardView = playerCardView;
    this.playerContainerFrameLayout = playerContainerFrameLayout;
    this.playerDimmingOverlayFrameLayout = playerDimmingOverlayFrameLayout;
    this.recyclerView = recyclerView;
    this.buttonWriteComments = buttonWriteComments;
    this.commentsBottomSheet = commentsBottomSheet;
    this.containerRNComments = containerRNComments;
    this.containerWriteComments = containerWriteComments;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the CoordinatorLayout root itself. With true it
    // would return parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.video_list_fragment, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListFragmentBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups cover the player views first, then recyclerView, then the comments views. Example:
    // if the layout lacks only container_write_comments, eight lookups succeed and the message
    // names that ninth id.
    missingId: {
      id = R.id.no_videos_text_view;
      TextView noVideosTextView = ViewBindings.findChildViewById(rootView, id);
      if (noVideosTextView == null) {
        break missingId;
      }

      id = R.id.player_card_view;
      CardView playerCardView = ViewBindings.findChildViewById(rootView, id);
      if (playerCardView == null) {
        break missingId;
      }

      id = R.id.player_container_frame_layout;
      FrameLayout playerContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.player_dimming_overlay_frame_layout;
      FrameLayout playerDimmingOverlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerDimmingOverlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button_write_comments;
      TextView buttonWriteComments = ViewBindings.findChildViewById(rootView, id);
      if (buttonWriteComments == null) {
        break missingId;
      }

      id = R.id.comments_bottom_sheet;
      // commentsBottomSheet and playerCardView are both CardViews, kept apart only by their
      // distinct ids, comments_bottom_sheet and player_card_view.
      CardView commentsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commentsBottomSheet == null) {
        break missingId;
      }

      id = R.id.container_r_n_comments;
      // containerRNComments and containerWriteComments share the FrameLayout type, so only their
      // ids decide which container each field holds.
      FrameLayout containerRNComments = ViewBindings.findChildViewById(rootView, id);
      if (containerRNComments == null) {
        break missingId;
      }

      id = R.id.container_write_comments;
      FrameLayout containerWriteComments = ViewBindings.findChildViewById(rootView, id);
      if (containerWriteComments == null) {
        break missingId;
      }
      // The root is cast to CoordinatorLayout only after all nine lookups, so a root of another
      // type throws ClassCastException here.
      return new VideoListFragmentBinding((CoordinatorLayout) rootView, noVideosTextView,
          playerCardView, playerContainerFrameLayout, playerDimmingOverlayFrameLayout,
          recyclerView,
          buttonWriteComments, commentsBottomSheet, containerRNComments, containerWriteComments);
    }
    // Only a break reaches this point, so id holds the first of the nine ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
