/*
 * Shows topic search results as a list page using TopicAdapter, with a no-result layout when the
 * list is empty. newInstance stores the loader and a PageInfo as fragment arguments. onViewCreated
 * replaces that loader with the one the host activity holds, so the page follows the keyword set
 * by the latest search. onEvent logs clicks on a topic result with the keyword, topic id and list
 * position.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.IdentifiableListAdapter;
import com.weldetra.android.prime.community.adapter.TopicAdapter;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.event.OnClickTopicItemEvent;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class SearchedTopicsPageFragment
    extends ListItemLoaderFragment<Topic> {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyViewLayout(R.layout.community_search_noresult);
    // The host activity must implement SearchLoaderProvider, or this cast throws. The argument is
    // rewritten each time the view is created.
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity()).getTopicsLoader());
  }

  @Override protected IdentifiableListAdapter<Topic> createAdapter() {
    // The adapter gets this fragment and its page info, which come from the arguments set in
    // setLoader.
    return new TopicAdapter(context, this, getPageInfo());
  }

  public static SearchedTopicsPageFragment newInstance(SearchTopicsLoader loader) {
    SearchedTopicsPageFragment fragment = new SearchedTopicsPageFragment();
    // The raw cast lets the concrete SearchTopicsLoader pass to setLoader, which takes
    // ItemLoader<Topic>.
    fragment.setLoader((ItemLoader) loader);
    return fragment;
  }

  public void setLoader(ItemLoader<Topic> loader) {
    // Must be called before the fragment is attached, as setArguments requires.
    setArguments(ListItemLoaderFragment.createArguments(loader, new PageInfo(9, "Search")));
  }

  public void onEvent(final OnClickTopicItemEvent event) {
    final Topic topic = event.getTopic();
    // Events without a topic are skipped. The cast assumes this page's loader is a
    // SearchTopicsLoader, as newInstance and onViewCreated set it.
    if (topic != null) {
      final SearchTopicsLoader loader = (SearchTopicsLoader) getItemLoader();
      Blaster.log("button_click_click_result_in_search_result", new HashMap<String, String>() {
        {
          put("keyword", loader.getKeyword());
          put("topic_id", String.valueOf(topic.getId()));
          put("result_index", String.valueOf(event.getPosition()));
        }
      });
    }
  }
}
