package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;

/**
 * Shows replies with the reply layout and ReplyViewHolder. It passes no like listener because
 * its getView never sets one.
 */
public class TopicReplyAdapter extends SubReplyAdapter {


  public TopicReplyAdapter(Activity activity, long topicId,
      ReplyViewHolder.OnReplyRemovedListener replyRemovedListener,
      SubReplyAdapter.OnReplyAgeFilteredListener ageFilteredListener) {
    super(R.layout.community_reply_item,
        activity, topicId, replyRemovedListener, null, ageFilteredListener);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final View reusingView;
    final ReplyViewHolder holder;

    if (convertView != null) {
      ReplyViewHolder viewHolder = (ReplyViewHolder) convertView.getTag();
      if (viewHolder.isExpanded()) {
        // getBaseView skips SubReplyAdapter.getView, which would cast this row's tag to
        // ReplyViewHolder.
        reusingView = super.getBaseView(position, null, parent);
      } else {
        reusingView = super.getBaseView(position, convertView, parent);
      }
    } else {
      reusingView = super.getBaseView(position, convertView, parent);
    }

    // A view built just now gets a new ReplyViewHolder; a reused view keeps the one in its tag.
    if (reusingView == convertView) {
      holder = (ReplyViewHolder) reusingView.getTag();
    } else {
      holder = new ReplyViewHolder(reusingView, activity, topicId, replyRemovedListener);
      reusingView.setTag(holder);
    }

    holder.bind(getItem(position), activity, "forum_reply");

    return reusingView;

  }
}
