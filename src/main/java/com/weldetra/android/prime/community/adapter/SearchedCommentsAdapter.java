package com.weldetra.android.prime.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder;

/**
 * Comment rows of the search screen, each bound by a SearchedCommentItemViewHolder kept as the
 * row's tag. The context is the hosting activity.
 */
public class SearchedCommentsAdapter extends IdentifiableListAdapter<TopicReply> {

  public final Context context;

  public SearchedCommentsAdapter(Context context) {
    super(context, R.layout.community_searched_comment_item);
    this.context = context;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final View view = super.getView(position, convertView, parent);
    final SearchedCommentItemViewHolder holder;
    // A differing view was just inflated and needs a new holder.
    if (view != convertView) {
      holder = new SearchedCommentItemViewHolder(view, context);
      view.setTag(holder);
    } else {
      holder = (SearchedCommentItemViewHolder) view.getTag();
    }
    holder.bind(position, getItem(position), (Activity) context);
    return view;
  }
}
