/*
 * Turns topics into rows for the forum lists. getView takes the row from the superclass, pairs a
 * row it has not seen before with a new TopicItemViewHolder kept in the row's tag, and reuses that
 * holder when the row comes back. Each bind also gets the preceding topic, the fragment's activity
 * and the page info given at construction.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.trion.base.BaseFragment;

/**
 * Topic rows of the forum lists, each bound by a TopicItemViewHolder kept as the row's tag.
 */
public class TopicAdapter extends IdentifiableListAdapter<Topic> {

  public final BaseFragment fragment;
  public final PageInfo pageInfo;

  public TopicAdapter(Context context, BaseFragment fragment, PageInfo pageInfo) {
    super(context, R.layout.community_topic_item);
    this.fragment = fragment;
    this.pageInfo = pageInfo;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final View view = super.getView(position, convertView, parent);
    final TopicItemViewHolder holder;
    // A view other than convertView has no holder yet, while a reused row already carries the one
    // set on its first pass.
    if (view != convertView) {
      holder = new TopicItemViewHolder(view, pageInfo);
      view.setTag(holder);
    } else {
      holder = (TopicItemViewHolder) view.getTag();
    }

    // The first row gets a null previous topic.
    Topic previousTopic = position > 0 ? getItem(position - 1) : null;
    holder.bind(position, getItem(position), view.getResources(), fragment.getActivity(),
        previousTopic, fragment);
    return view;
  }
}
