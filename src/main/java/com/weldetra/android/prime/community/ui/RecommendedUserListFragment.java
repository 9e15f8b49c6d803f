/*
 * Same user list as UserListFragment, with a banner header above the items.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;

public class RecommendedUserListFragment extends UserListFragment {
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    View headerView = LayoutInflater.from(getActivity())
        .inflate(R.layout.community_recommended_people_list_banner, listView, false);
    // The header is added before onViewCreated sets the adapter, and it counts in the
    // totalItemCount used by the load-more check.
    listView.addHeaderView(headerView);
    return view;
  }
}
