/*
 * Turns a list of TopicReply items into reply rows for one topic, each bound through a
 * ReplyViewHolder kept in the row view's tag. The constructor stores the activity, the topic id
 * and the listeners, then fills userInfo, groupService and packManager from the community
 * component reached through the activity. getView reuses a row only when its holder is not
 * expanded. filterByAge applies AgeFilter before the parent's own age filter and tells the
 * listener once when replies are dropped.
 */
package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;
import com.weldetra.android.prime.community.ui.utils.AgeFilter;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.UserInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for {@link TopicReply}
 */
public class SubReplyAdapter extends IdentifiableListAdapter<TopicReply> {
  protected final Activity activity;
  protected final long topicId;
  protected final ReplyViewHolder.OnReplyRemovedListener replyRemovedListener;
  protected final ReplyViewHolder.OnLikeViewStatusListener likeViewStatusListener;

  @Inject UserInfo userInfo;
  @Inject GroupService groupService;
  @Inject PackManager packManager;

  public interface OnReplyAgeFilteredListener {
    void onAgeFiltered();
  }
  private SubReplyAdapter.OnReplyAgeFilteredListener ageFilteredListener;
  /**
   * Once this is true it is not recomputed and nothing here resets it, so the listener gets at
   * most one call per adapter.
   */
  protected boolean ageFiltered = false;

  protected SubReplyAdapter(
      int layoutResourceId, final Activity activity, long articleId,
      ReplyViewHolder.OnReplyRemovedListener replyRemovedListener,
      ReplyViewHolder.OnLikeViewStatusListener likeViewStatusListener,
      SubReplyAdapter.OnReplyAgeFilteredListener ageFilteredListener) {
    super(activity, layoutResourceId);
    this.activity = activity;
    // The articleId argument is kept as topicId and passed to every ReplyViewHolder this adapter
    // creates.
    topicId = articleId;
    this.replyRemovedListener = replyRemovedListener;
    this.likeViewStatusListener = likeViewStatusListener;
    this.ageFilteredListener = ageFilteredListener;

    // This runs after every field is assigned. The activity's application must implement
    // CommunityComponentProvider, or getComponent throws IllegalStateException.
    CommunityComponentGetter.getComponent(activity).inject(this);
  }

  public SubReplyAdapter(final Activity activity, long articleId,
      ReplyViewHolder.OnReplyRemovedListener replyRemovedListener,
      ReplyViewHolder.OnLikeViewStatusListener likeViewStatusListener,
      SubReplyAdapter.OnReplyAgeFilteredListener ageFilteredListener) {
    this(R.layout.community_sub_reply_item,
        activity, articleId, replyRemovedListener, likeViewStatusListener, ageFilteredListener);
  }

  /**
   * Returns the parent's view without creating or binding a holder; TopicReplyAdapter builds on it
   * so it can bind rows without setting a like listener.
   */
  public View getBaseView(final int position, View convertView, ViewGroup parent) {
    return super.getView(position, convertView, parent);
  }

  /**
   * {@inheritDoc}
   */
  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    final View reusingView;
    final ReplyViewHolder holder;

    if (convertView != null) {
      ReplyViewHolder viewHolder = (ReplyViewHolder) convertView.getTag();
      if (viewHolder.isExpanded()) {
        // Passing null instead of an expanded row keeps that row from being recycled into another
        // position.
        reusingView = super.getView(position, null, parent);
      } else {
        reusingView = super.getView(position, convertView, parent);
      }
    } else {
      reusingView = super.getView(position, convertView, parent);
    }

    // Getting the same object back means its tag already carries a holder; any other view is new
    // and gets one here.
    if (reusingView == convertView) {
      holder = (ReplyViewHolder) reusingView.getTag();
    } else {
      holder = new ReplyViewHolder(reusingView, activity, topicId, replyRemovedListener);
      reusingView.setTag(holder);
    }

    // The listener is set on every bind because a recycled holder may have been bound earlier.
    holder.setOnLikeViewStatusListener(likeViewStatusListener);
    holder.bind(getItem(position), activity, "forum_reply");

    return reusingView;
  }

  /**
   * This method not only filters replies by age but also notifies the age filtered listener at
   * most once when replies were filtered out.
   *
   * {@inheritDoc}
   */
  @Override
  protected List<TopicReply> filterByAge(List<TopicReply> before) {
    @SuppressWarnings("TypeMayBeWeakened") final List<TopicReply> afterFilteredByUser =
        AgeFilter.filterTopicReplies(before, activity);

    if (!ageFiltered) {
      // Example: 10 replies in and 7 out of AgeFilter sets the flag and calls the listener. A null
      // list leaves the flag false without reading any sizes.
      ageFiltered = before != null && before.size() != afterFilteredByUser.size();

      if (ageFiltered && ageFilteredListener != null) {
        ageFilteredListener.onAgeFiltered();
      }
    }

    return super.filterByAge(afterFilteredByUser);
  }
}
