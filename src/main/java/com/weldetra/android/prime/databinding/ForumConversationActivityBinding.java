package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.swerve.widget.LinkTextView;

/**
 * Holds the reply screen's views. connectingText is a TextView and convEmptyTextGoPremium a LinkTextView. No click
 * or link handling is set here.
 */
public final class ForumConversationActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final ScrollView convEmpty;

  @NonNull
  public final TextView convEmptyText;

  @NonNull
  public final LinkTextView convEmptyTextGoPremium;

  @NonNull
  public final RecyclerView convList;

  /**
   * connectingText and convEmptyText are both TextViews and are bound by position only.
   */
  public ForumConversationActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView connectingText, @NonNull ScrollView convEmpty,
      @NonNull TextView convEmptyText, @NonNull LinkTextView convEmptyTextGoPremium,
      @NonNull RecyclerView convList) {
    this.rootView = rootView;
    this.connectingText = connectingText;
    this.convEmpty = convEmpty;
    this.convEmptyText = convEmptyText;
    this.convEmptyTextGoPremium = convEmptyTextGoPremium;
    this.convList = convList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
