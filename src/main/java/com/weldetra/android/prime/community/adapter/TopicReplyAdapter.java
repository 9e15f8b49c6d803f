package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.CommentViewHolder;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;

/**
 * Shows replies with the reply layout and CommentViewHolder. It passes no like listener because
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
    final CommentViewHolder holder;

    if (convertView != null) {
      CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();
      if (viewHolder.needsNewView()) {
        // getBaseView skips SubReplyAdapter.getView, which would cast this row's tag to
        // ReplyViewHolder.
        reusingView = super.getBaseView(position, null, parent);
      } else {
        reusingView = super.getBaseView(position, convertView, parent);
      }
    } else {
      reusingView = super.getBaseView(position, convertView, parent);
    }

    // A view built just now gets a new CommentViewHolder; a reused view keeps the one in its tag.
    if (reusingView == convertView) {
      holder = (CommentViewHolder) reusingView.getTag();
    } else {
      holder = new CommentViewHolder(topicId, activity, reusingView, replyRemovedListener);
      reusingView.setTag(holder);
    }

    holder.bind(getItem(position), topicId, activity);

    return reusingView;

  }
}
