/*
 * Shows comment (reply) search results as a list page using SearchedCommentsAdapter, with a
 * no-result layout when the list is empty. newInstance stores the loader and a PageInfo as
 * fragment arguments. onViewCreated swaps in the loader held by the host activity, so the page
 * reads the keyword the activity last set. onEvent logs a click on a result row with the loader's
 * keyword, the reply id and its position.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.SearchedCommentsAdapter;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.event.OnClickTopicReplyItemEvent;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SearchedCommentsPageFragment
    extends ListItemLoaderFragment<TopicReply> {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyViewLayout(R.layout.community_search_noresult);
    // The host activity must implement SearchLoaderProvider, or this cast throws. The argument is
    // rewritten each time the view is created, including after a restore.
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity()).getCommentsLoader());

  }


  @Override protected IdentifiableListAdapter<TopicReply> createAdapter() {
    return new SearchedCommentsAdapter(context);
  }

  public static SearchedCommentsPageFragment newInstance(SearchCommentsLoader loader) {
    SearchedCommentsPageFragment fragment = new SearchedCommentsPageFragment();
    // The raw cast lets the concrete SearchCommentsLoader pass to setLoader, which takes
    // ItemLoader<TopicReply>.
    fragment.setLoader((ItemLoader) loader);
    return fragment;
  }

  public void setLoader(ItemLoader<TopicReply> loader) {
    // Like any setArguments call, this must come before the fragment is attached to its activity.
    setArguments(ListItemLoaderFragment.createArguments(loader, new PageInfo(10, "search")));
  }

  public void onEvent(final OnClickTopicReplyItemEvent event) {
    final TopicReply reply = event.getReply();
    // Events without a reply are ignored. The cast assumes this page's loader is a
    // SearchCommentsLoader, as newInstance and onViewCreated set it.
    if (reply != null) {
      final SearchCommentsLoader loader = (SearchCommentsLoader) getItemLoader();
      Blaster.log("button_click_click_result_in_search_result", new HashMap<String, String>() {
        {
          put("keyword", loader.getKeyword());
          put("topic_id", String.valueOf(reply.getId()));
          put("result_index", String.valueOf(event.getPosition()));
        }
      });
    }
  }
}
