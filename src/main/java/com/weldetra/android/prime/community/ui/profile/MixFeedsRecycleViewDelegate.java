/*
 * View delegate for a mixed profile feed. getViewType maps each item to 1 for a Topic, 3 for a
 * TopicReply and 0 otherwise. The create and bind methods switch on those same codes to build and
 * fill the matching view holder.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.utils.Identifiable;

public class MixFeedsRecycleViewDelegate implements HeaderRecyclerViewAdapter.ViewDelegate{

  private HeaderRecyclerViewAdapter<Identifiable> adapter;
  private Activity activity;
  private Author author;
  private PageInfo pageInfo;

  public MixFeedsRecycleViewDelegate(Activity activity, Author author, PageInfo pageInfo) {
    this.activity = activity;
    this.author = author;
    this.pageInfo = pageInfo;
  }

  public void setAdapter(HeaderRecyclerViewAdapter<Identifiable> adapter) {
    this.adapter = adapter;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    LayoutInflater inflater = LayoutInflater.from(activity);

    // Type 0 has no case, so createViewHolder returns null for items that are neither topics nor
    // replies.
    switch (viewType) {
      case 1:
        viewHolder = new TopicItemViewHolder(
            inflater.inflate(R.layout.community_topic_item, viewGroup, false), pageInfo);
        break;
      case 3:
        viewHolder = new ProfileFeedsReplyViewHolder(
            inflater.inflate(R.layout.community_feed_reply_item, viewGroup, false),
            activity,
            author
        );
        break;
      default:
    }

    return viewHolder;
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Identifiable item, int pos) {

    switch (getViewType(item)) {

      case 1:
        // The previous item is looked up by adding the header count to pos - 1; with 2 headers and
        // pos 5 it asks for item 6. The first item gets null, as does a delegate whose setAdapter
        // was never called. A previous item that is not a Topic is also passed as null.
        Identifiable prev = pos > 0 && adapter != null
            ? adapter.getItem(adapter.getHeaderCount() + pos - 1) : null;

        ((TopicItemViewHolder) viewHolder).bind( pos, (Topic) item,
            activity.getResources(),
            activity,
            prev instanceof Topic ? (Topic)prev : null,
            null);
        break;
      case 3:
        ((ProfileFeedsReplyViewHolder) viewHolder).bind((TopicReply) item);
        break;
      default:
    }
  }

  @Override
  public int getViewType(Identifiable item) {
    int viewType = 0;
    if ( item instanceof Topic) {
      viewType = 1;
    } else if (item instanceof TopicReply) {
      viewType = 3;
    }
    return viewType;
  }


}
