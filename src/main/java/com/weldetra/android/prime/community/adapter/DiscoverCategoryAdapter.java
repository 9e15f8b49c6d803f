/*
 * ListView adapter with one row per discover category; each row has a title, a horizontal
 * RecyclerView and a see-all link. setCategories swaps the data and refreshes. getView uses
 * getItemViewType to choose a zero-size placeholder or a full row. It fills row 0 with recommended
 * people and the other rows with groups, and points see-all at the matching full-list screen. Row
 * 4 shows a my-group count in place of see-all.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.rest.DiscoverCategories;
import com.weldetra.android.prime.community.ui.RecommendedGroupActivity;
import com.weldetra.android.prime.community.ui.RecommendedPeopleActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

public class DiscoverCategoryAdapter extends BaseAdapter {

  Context context;
  DiscoverCategories categories;
  private UserInfo userInfo;
  private BaseFragment fragment;

  public DiscoverCategoryAdapter(Context context, BaseFragment fragment, UserInfo userInfo) {
    this.context = context;
    this.fragment = fragment;
    this.userInfo = userInfo;
  }

  public void setCategories(DiscoverCategories categories) {
    this.categories = categories;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    // With no data the list stays empty until setCategories receives a non-null value.
    return categories == null ? 0 : categories.getCategoryCount();
  }

  @Override public Object getItem(final int position) {
    // Rows are built from the category data by index, so no item object is exposed.
    return null;
  }

  @Override public long getItemId(final int position) {
    return position;
  }

  @Override public View getView(final int position, View view, final ViewGroup parent) {
    // Type 1 rows only need an invisible 0x0 frame, and a recycled type 1 view is reused
    // untouched.
    if (getItemViewType(position) == 1) {
      if (view == null) {
        view = new FrameLayout(context);
        view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
      }
    } else {
      DiscoverCategoryViewHolder holder;
      if (view == null) {
        // Holder fields are looked up once per inflated row and kept in the view's tag, so
        // recycled rows skip findViewById.
        view = LayoutInflater.from(context).inflate(R.layout.community_discover_category_item, null);
        holder = new DiscoverCategoryViewHolder();
        holder.title = (TextView) view.findViewById(R.id.discover_category_title);
        holder.recyclerView = (RecyclerView) view.findViewById(R.id.discover_category_list);
        holder.seeAllButton = (TextView) view.findViewById(R.id.discover_category_see_all);
        holder.myGroupCountView =
            (TextView) view.findViewById(R.id.discover_category_my_group_count);
        holder.titleContainer = (ViewGroup) view.findViewById(R.id.discover_category_title_container);
        holder.divider = view.findViewById(R.id.discover_category_divider);
        view.setTag(holder);
      } else {
        holder = (DiscoverCategoryViewHolder) view.getTag();
      }

      final String title = context.getString(DiscoverCategories.getCategoryTitleByIndex(position));
      holder.title.setText(title);
      // Recycled rows already have their horizontal layout manager, so it is only set on first
      // use.
      if (holder.recyclerView.getLayoutManager() == null) {
        holder.recyclerView.setLayoutManager(createLayoutManager());
      }

      OnSingleClickListener onSingleClickListener;
      if (position == 0) {
          // A new inner adapter is built on every bind, so the row always shows this position's
          // data even when the view came from another row.
          DiscoverPeopleAdapter adapter = new DiscoverPeopleAdapter(
                  context, categories.getRecommendedPeoples(),
                  context.getString(DiscoverCategories.getCategoryTitleByIndex(position)),
                  userInfo);
          holder.recyclerView.setAdapter(adapter);

          onSingleClickListener = new OnSingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            Intent intent = new Intent(context, RecommendedPeopleActivity.class);
            context.startActivity(intent);
            Blaster.logEvent("button_click_forum_click_see_all_recommended_people");
          }
        };
      } else {
          DiscoverGroupsAdapter adapter = new DiscoverGroupsAdapter(
                  context, fragment, categories.getGroupsByIndex(position),
                  context.getString(DiscoverCategories.getCategoryTitleByIndex(position)));
          holder.recyclerView.setAdapter(adapter);

          onSingleClickListener = new OnSingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            // position and title are captured per bind, so see-all opens the list for the row as
            // it was last bound.
            Intent intent = RecommendedGroupActivity
                    .createIntent(context, categories.getCategoryTypeByIndex(position), title);
            context.startActivity(intent);
          }
        };
      }
      holder.seeAllButton.setOnClickListener(onSingleClickListener);

      // Index 4 holds the user's own groups and shows a count instead of a see-all link. The count
      // text is set on every row but is visible only here.
      boolean isMyGroupCategory = position == 4; // 5th category.
      holder.seeAllButton.setVisibility(isMyGroupCategory ? View.GONE : View.VISIBLE);
      holder.myGroupCountView.setVisibility(isMyGroupCategory ? View.VISIBLE : View.GONE);
      holder.myGroupCountView.setText(categories.getMyGroupCreatCountRadio());
    }
    return view;
  }

  @Override public int getItemViewType(final int position) {
    // Type 1 applies when there is no data, or to row 1 when its group list is empty; every other
    // row is a full category row.
    if (categories == null || (position == 1 && categories.getGroupsByIndex(position).size() == 0)) {
      // if category info is not available or the 2nd category group list is empty. display a dummy view instead.
      return 1;
    } else {
      return 0;
    }
  }

  @Override public int getViewTypeCount() {
    // Two types let the ListView recycle placeholders and full rows separately, so a view passed
    // back always matches its position's type.
    return 2;
  }

  static class DiscoverCategoryViewHolder  {
    ViewGroup titleContainer;
    TextView title;
    RecyclerView recyclerView;
    TextView seeAllButton;
    TextView myGroupCountView;
    View divider;
  }

  private LinearLayoutManager createLayoutManager() {
    return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
  }
}
