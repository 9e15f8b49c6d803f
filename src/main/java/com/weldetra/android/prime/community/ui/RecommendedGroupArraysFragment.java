/*
 * Shows recommended groups and per-category sample groups in one sectioned list. The list reloads
 * from GroupService on each resume, on pull-to-refresh and on MyGroupDataChangeEvent. Each
 * response is flattened by buildSections into one groupItems list, with a placeholder Group
 * heading each section, plus parallel sectionSizes and categoryList handed to
 * RecommendedGroupArrayAdapter. A floating create button bar slides away or back as the list is
 * scrolled. Tapping the bar checks the group-creation prerequisites before opening
 * GroupCreatorActivity. refreshRequested ties the pull-to-refresh spinner to the outcome of the
 * next load.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.adapter.RecommendedGroupArrayAdapter;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.MyGroupDataChangeEvent;
import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.MyGroupsResponse;
import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

public class RecommendedGroupArraysFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener {

  /**
   * Set by RecommendedGroupArraysFragment_MembersInjector; it is package-private for that reason.
   */
  GroupService groupService;

  protected SwipeRefreshLayout refreshLayout;
  ListView listView;
  View createButtonBar;

  /**
   * Used for toasts and the adapter because it stays valid after the activity is gone.
   */
  private Context appContext;//the application context;
  private Group[] recommendedGroups;
  private Category[] categories;
  private ArrayList<Category> categoryList;
  private ArrayList<Group> groupItems;
  private ArrayList<Integer> sectionSizes;
  /**
   * Set only by onRefresh; the next load's success or error clears it and stops the spinner.
   */
  private boolean refreshRequested = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);
    appContext = getActivity().getApplicationContext();
  }

  @Override public void onResume() {
    super.onResume();
    // Loading on every resume also redoes any request that was dropped when the STOP binding ended
    // it.
    loadGroups();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.community_list, container, false);
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
    // The parent is passed for layout params but not attached, then the bar is added last so it
    // draws above the list.
    createButtonBar = inflater.inflate(R.layout.community_group_create_button_bar,
        rootView, false);
    listView = (ListView) rootView.findViewById(R.id.item_list);
    rootView.addView(createButtonBar);
    return rootView;
  }

  @SuppressWarnings("deprecation")
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // pull to refresh
    refreshLayout.setOnRefreshListener(RecommendedGroupArraysFragment.this);
    refreshLayout.setColorSchemeResources(R.color.category_purple, R.color.category_pink,
        R.color.category_yellow, R.color.category_green, R.color.category_blue);

    // Set up click listener for button
    createButtonBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startGroupCreation();
      }
    });

    // translucent purple background for the create button bar
    int color = getResources().getColor(R.color.purple);
    // An alpha of 230 out of 255 keeps the purple at about 90% opacity.
    int translucentColor = Color.argb(230, Color.red(color), Color.green(color),
        Color.blue(color));
    createButtonBar.setBackgroundColor(translucentColor);

    // Make sure that create button bar is visible or not according to scrolling direction
    GestureDetector gestureDetector = new GestureDetector(listView.getContext(), scrollListener);
    // Every touch on the list goes to the gesture detector, which calls scrollListener.onScroll on
    // drags.
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  private void loadGroups() {
    // bindUntilEvent(STOP) ends the request when the fragment stops, so no callback fires after
    // that.
    groupService.allGroups()
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .doOnError(throwable -> {
          if (refreshRequested) {
            refreshRequested = false;
            refreshLayout.setRefreshing(false);
          }
        })
        .subscribe(response -> onGroupsLoaded(response),
            new WebFailAction(getActivity(), true));
  }

  private void onGroupsLoaded(MyGroupsResponse response) {
    // A response that arrives after the fragment is detached is ignored.
    if (isAdded()) {
      recommendedGroups = response.getRecommended();
      categories = response.getCategories();
      groupItems = new ArrayList<>();
      sectionSizes = new ArrayList<>();
      categoryList = new ArrayList<>();
      buildSections();
      FragmentActivity activity = getActivity();
      if (activity != null) {
        RecommendedGroupArrayAdapter adapter =
            new RecommendedGroupArrayAdapter(activity, appContext, groupItems,
                RecommendedGroupArraysFragment.this, groupService);
        adapter.setSections(sectionSizes.toArray(new Integer[sectionSizes.size()]),
            categoryList.toArray(new Category[categoryList.size()]));
        listView.setAdapter(adapter);
        if (refreshRequested) {
          refreshRequested = false;
          refreshLayout.setRefreshing(false);
        }
      }
    }
  }

  /**
   * Example: 2 recommended groups, category A with 3 samples and B with none give groupItems [ph,
   * r1, r2, ph, a1, a2, a3], sectionSizes [2, 3] and categoryList [null, A]. The null entry marks
   * the recommended section.
   */
  private void buildSections() {
    // One placeholder instance is shared as the header entry of every section.
    Group peacePlaceholder = new Group();

    if (recommendedGroups.length > 0) {
      categoryList.add(null);
      groupItems.add(peacePlaceholder);
      groupItems.addAll(Arrays.asList(recommendedGroups));
      sectionSizes.add(recommendedGroups.length);
    }

    // The loop runs from 1, so each access uses i - 1 to read categories from 0 to length - 1.
    for (int i = 1; i < categories.length + 1; i++) {
      //do not show category if there are no groups
      if (categories[i - 1].getSampledGroups() != null
          && categories[i - 1].getSampledGroups().length > 0) {
        categoryList.add(categories[i - 1]);
        groupItems.add(peacePlaceholder);
        groupItems.addAll(Arrays.asList(categories[i - 1].getSampledGroups()));
        sectionSizes.add(categories[i - 1].getSampledGroups().length);
      }
    }
  }

  @Override public void onRefresh() {
    refreshRequested = true;
    loadGroups();
  }

  /**
   * isHidden and hideRunnable keep the bar state across scroll events.
   */
  private GestureDetector.OnGestureListener scrollListener = new GestureDetector.SimpleOnGestureListener() {

    private boolean isHidden;
    private Runnable hideRunnable;

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
      // Near the top of the list, first visible position 0, the bar is always shown whatever the
      // direction.
      if (listView.getFirstVisiblePosition() > 0) {
        // distanceY is the previous minus the current Y, so a value above 10 means the finger
        // moved up by more than 10 pixels; smaller moves leave the bar as it is.
        if (distanceY > 10) {
          animateButtonBar(true);
        } else if (distanceY < -10) {
          animateButtonBar(false);
        }
      } else {
        animateButtonBar(false);
      }

      // Returning false leaves the scroll to the ListView's own handling.
      return false;
    }

    private void animateButtonBar(final boolean hidden) {
      // Acts only when the state changes. The pending runnable is removed so that only the latest
      // state is animated, 100 ms later.
      if (isHidden != hidden) {
        isHidden = hidden;
        listView.removeCallbacks(hideRunnable);
        hideRunnable = new Runnable() {
          @Override public void run() {
            createButtonBar.animate().cancel();
            createButtonBar.animate()
                .setDuration(100)
                .translationY(hidden ? createButtonBar.getHeight() : 0);
          }
        };
        listView.postDelayed(hideRunnable, 100);
      }
    }
  };

  final void startGroupCreation() {
    final LoadingFragment loadingFragment = new LoadingFragment();
    // The loading dialog is shown before the request and dismissed by whichever callback runs.
    loadingFragment.show(getActivity().getSupportFragmentManager(), "LoadingFragment");

    groupService.prerequisiteGroupCreation()
        .compose(bindUntilEvent(FragmentLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(
            prerequisite -> onPrerequisiteLoaded(loadingFragment, prerequisite),
            throwable -> onPrerequisiteError(loadingFragment, throwable));
  }

  private void onPrerequisiteLoaded(LoadingFragment loadingFragment,
      GroupCreationPrerequisite prerequisite) {
    if (isAdded()) {
      loadingFragment.dismiss();
      // An unqualified user sees the server's message instead of the creator screen.
      if (!prerequisite.isQualified()) {
        Toast.makeText(appContext, prerequisite.getMessage(),
            Toast.LENGTH_LONG)
            .show();
      } else {
        startActivity(GroupCreatorActivity.createIntent(getActivity(),
            prerequisite.getCategories()));
      }
    }
  }

  private void onPrerequisiteError(LoadingFragment loadingFragment,
      Throwable throwable) {
    if (isAdded()) {
      loadingFragment.dismiss();
      Timber.e(throwable, "Group creation prerequisite request failed");
      Toast.makeText(appContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Any change to the user's groups triggers a full reload of the list.
   */
  public void onEvent(MyGroupDataChangeEvent event) {
    loadGroups();
  }
}
