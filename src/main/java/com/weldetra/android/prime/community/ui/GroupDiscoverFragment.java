/*
 * Shows a pull-to-refresh list of discover categories with a banner header, filled from the group
 * service. Fields are injected in onCreate, views are built in onCreateView, and the adapter and
 * refresh listener are wired in onViewCreated. onResume fetches only while the adapter is empty,
 * while a swipe or a group-change event always fetches. Each fetch turns the spinner on, and a
 * zero result code feeds both the banner and the adapter. Callbacks leave the views alone once the
 * fragment is detached.
 */
package com.weldetra.android.prime.community.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.DiscoverCategoryAdapter;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.MyGroupDataChangeEvent;
import com.weldetra.android.prime.community.rest.DiscoverCategories;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.customizeview.AbsFloatingActionsMenu;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.base.BaseFragment;

import rx.functions.Action1;

public class GroupDiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  GroupService groupService;
  UserInfo userInfo;

  protected SwipeRefreshLayout refreshLayout;

  private ListView listView;

  DiscoverCategoryAdapter categoryAdapter;

  private DiscoverExploreBannerView bannerView;

  private AbsFloatingActionsMenu floatingMenu;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before onViewCreated, which passes userInfo to the adapter, and before
    // any load, which calls groupService.
    CommunityComponentGetter.getComponent(this).inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.community_list, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
    listView = (ListView) view.findViewById(R.id.item_list);
    bannerView = new DiscoverExploreBannerView(getActivity());
    // The banner is added as a header before setAdapter runs in onViewCreated, so it takes the
    // first list position and list positions run one above adapter positions.
    listView.addHeaderView(bannerView);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.category_purple,
        R.color.category_pink, R.color.category_yellow, R.color.category_green,
        R.color.category_blue);

    int primaryColor = getResources().getColor(R.color.purple);
    int primaryColorDark = Color.argb(230,
        Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));

    // A parent fragment that is not a BaseFragment makes this cast throw ClassCastException.
    categoryAdapter = new DiscoverCategoryAdapter(getActivity(), (BaseFragment) getParentFragment(), userInfo);
    listView.setAdapter(categoryAdapter);
    // The menu only follows list scrolling if setFloatingMenu was called before this point; a
    // later call stores the menu without attaching it.
    if (floatingMenu != null) {
      floatingMenu.attachScrollListener(listView);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Fetching only when empty keeps a resume from reloading categories already shown; the banner
    // header is not counted by the adapter.
    if (categoryAdapter.getCount() == 0) {
      loadGroups();
    }
  }

  private void loadGroups() {
    // The spinner is cleared inside the success and error callbacks.
    refreshLayout.setRefreshing(true);
    groupService.getDiscoverGroups()
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<DiscoverCategories>() {
          @Override public void call(DiscoverCategories discoverCategories) {
            // The response arrives asynchronously, so views are touched only while the fragment is
            // still attached.
            if (isAdded()) {
              // A nonzero rc keeps the previous banner and categories on screen, but the spinner
              // is still stopped.
              if (discoverCategories.getRc() == 0) {

                showCategories(discoverCategories);

                categoryAdapter.setCategories(discoverCategories);
              }
              refreshLayout.setRefreshing(false);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // Errors are dropped silently apart from stopping the spinner.
            if (isAdded()) {
              refreshLayout.setRefreshing(false);
            }
          }
        });
  }

  private void showCategories(DiscoverCategories discoverCategories) {
    bannerView.setup(discoverCategories.getUser());
  }

  @Override public void onRefresh() {
    loadGroups();
  }

  /**
   * A delivered group-change event triggers the same full reload, with spinner, as a swipe.
   */
  public void onEvent(MyGroupDataChangeEvent event) {
    loadGroups();
  }

  public void setFloatingMenu(AbsFloatingActionsMenu menu) {
    this.floatingMenu = menu;
  }
}
