/*
 * Group search result page: reuses the group list with a no-result layout, and takes its loader
 * from the host activity each time its view is created.
 */
package com.weldetra.android.prime.community.ui.search;

import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.GroupListFragment;

public class SearchedGroupsPageFragment extends GroupListFragment {
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setEmptyViewLayout(R.layout.community_search_noresult);
    // The host activity must implement SearchLoaderProvider, or this cast throws.
    getArguments().putParcelable("keyDataLoader", ((SearchLoaderProvider) getActivity()).getGroupsLoader());

  }

}
