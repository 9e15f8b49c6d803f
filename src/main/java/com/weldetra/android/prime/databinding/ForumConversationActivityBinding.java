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
 * Holds the reply screen's views. btnReply is a TextView and tvNewReply a LinkTextView. No click
 * or link handling is set here.
 */
public final class ForumConversationActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final ScrollView msgReplyRootview;

  @NonNull
  public final TextView newCommentDynamic;

  @NonNull
  public final LinkTextView tvNewReply;

  @NonNull
  public final RecyclerView vAiforumreplyRecyclerview;

  /**
   * btnReply and newCommentDynamic are both TextViews and are bound by position only.
   */
  public ForumConversationActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnReply, @NonNull ScrollView msgReplyRootview,
      @NonNull TextView newCommentDynamic, @NonNull LinkTextView tvNewReply,
      @NonNull RecyclerView vAiforumreplyRecyclerview) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.msgReplyRootview = msgReplyRootview;
    this.newCommentDynamic = newCommentDynamic;
    this.tvNewReply = tvNewReply;
    this.vAiforumreplyRecyclerview = vAiforumreplyRecyclerview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
