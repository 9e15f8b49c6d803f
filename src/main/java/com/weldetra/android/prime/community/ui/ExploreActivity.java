/*
 * Lets the user browse groups by category. Up to six fixed labels act as a category selector, and
 * a two-tab pager shows the selected category's groups sorted two ways. Categories come from
 * groupService on a fresh start, and they are saved to and restored from the instance state with
 * the selected id, so a recreated activity redraws without a request. Selecting a category,
 * whether the first one loaded or a clicked one, sets currentCategoryId, restyles every label
 * through showCategories and rebuilds the pager adapter through setupPager.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ExploredGroupsLoader;
import com.weldetra.android.prime.community.rest.ExploredCategories;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ExploreActivity extends PrimeBaseActivity {
  /**
   * The category at each list index is shown in the label at the same index.
   */
  private static final int[] exploreCategoryIds = new int[] { R.id.explore_cat0, R.id.explore_cat1,
      R.id.explore_cat2, R.id.explore_cat3, R.id.explore_cat4, R.id.explore_cat5 };
  private TabLayout tabLayout;
  private ViewPager viewPager;

  private List<Category> categories;
  private List<TextView> categoryViews;
  /**
   * Id of the highlighted category. It stays 1 until a loaded list or the saved state supplies
   * one.
   */
  private long currentCategoryId = 1;
  GroupService groupService;
  private Subscription categoriesSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    categories = new ArrayList<>();

    setContentView(R.layout.community_explore);

    CommunityComponentGetter.getComponent(this).inject(this);

    enableHomeAsUp();

    setActionBarTitle(R.string.community_explore);
    tabLayout = ButterKnife.findById(this, R.id.explore_tabs);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);

    viewPager = ButterKnife.findById(this, R.id.explore_groups_container);

    categoryViews = new ArrayList<>();
    // checkNotNull fails fast with NullPointerException if the layout lacks any of the six label
    // ids.
    for (int i = 0; i < exploreCategoryIds.length; i++) {
      TextView textView = ButterKnife.findById(this, exploreCategoryIds[i]);
      Preconditions.checkNotNull(textView);
      categoryViews.add(textView);
    }

    if (savedInstanceState != null) {
      Parcelable[] parcelableArray = savedInstanceState.getParcelableArray("CATEGORIES_KEY");
      for (Parcelable parcelable : parcelableArray) {
        Category category = (Category) parcelable;
        categories.add(category);
      }

      currentCategoryId = savedInstanceState.getLong("CURRENT_CID_KEY", 1);
    }

    // Either reload data or use saved data
    if (categories == null || categories.size() <= 0) {
      loadCategories();
    } else {
      showCategories(categories);
      Category category = findCurrentCategory();

      // If the saved id matches no category, the pager is left without an adapter.
      if (category != null) {
        setupPager(currentCategoryId, category.getDescription(),
            category.getTransparentIntColor(0.1F));
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_forum_explore");
  }

  @Override protected void onDestroy() {
    // Cancels a pending category request so its callbacks do not run on a destroyed activity.
    if (categoriesSubscription != null) {
      categoriesSubscription.unsubscribe();
      categoriesSubscription = null;
    }
    super.onDestroy();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putLong("CURRENT_CID_KEY", currentCategoryId);
    // The saved array is what the restore branch in onCreate reads back, which requires Category
    // to be Parcelable.
    outState.putParcelableArray("CATEGORIES_KEY",
        categories.toArray(new Category[categories.size()]));
    super.onSaveInstanceState(outState);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return false;
  }

  private void showCategories(List<Category> exploreCategories) {
    categories = exploreCategories;

    // Bounded by both the list and the label count, so with fewer categories the remaining labels
    // are left untouched, and categories past the sixth are not shown.
    for (int i = 0; i < categories.size() && i < exploreCategoryIds.length; i++) {
      final Category category = categories.get(i);
      TextView textView = categoryViews.get(i);
      textView.setText(category.getName());

      // The selected label gets its category colour, white text and is disabled, so it cannot be
      // clicked again. The others are reset to black on transparent, re-enabled and given a click
      // listener.
      if (category.getId() == currentCategoryId) {
        textView.setBackgroundColor(category.getTransparentIntColor());
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setEnabled(false);
      } else {
        textView.setEnabled(true);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View c) {
            onCategoryClicked(category, c);
          }
        });
      }
    }
  }

  private void onCategoryClicked(Category category, View categoryView) {
    currentCategoryId = category.getId();
    // Redrawing every label moves the highlight to the new category before the pager is rebuilt.
    showCategories(categories);
    setupPager(currentCategoryId, category.getDescription(), category.getTransparentIntColor(0.1F));

    Map<String, String> properties = new HashMap<>();
    properties.put("category_id", String.valueOf(currentCategoryId));
    Blaster.logEvent("button_click_forum_click_explore_category", properties);
  }

  private void loadCategories() {
    // Skips the request when categories are already held.
    if (categories == null || categories.size() == 0) {
      categoriesSubscription = groupService.getExploredCategories()
          .compose(RXUtils.<ExploredCategories>applySchedulers())
          .subscribe(new Action1<ExploredCategories>() {
            @Override public void call(ExploredCategories categories) {
              onCategoriesLoaded(categories);
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              onCategoriesError(throwable);
            }
          });
    }
  }

  private void onCategoriesLoaded(ExploredCategories exploredCategories) {
    // A null or empty response leaves the screen as it is.
    if (exploredCategories == null || exploredCategories.getCategories() == null
        || exploredCategories.getCategories().size() == 0) return;

    Category topCategory = exploredCategories.getCategories().get(0);
    // The first category returned becomes the selected one, replacing the default id.
    currentCategoryId = topCategory.getId();

    showCategories(exploredCategories.getCategories());

    setupPager(currentCategoryId, topCategory.getDescription(),
        topCategory.getTransparentIntColor(0.1F));
  }

  private static void onCategoriesError(Throwable throwable) {
  }

  private void setupPager(long currentCategoryId, String categoryDescription,
      int transparentIntColor) {
    // The page index is read before the new adapter replaces the old one and is set again
    // afterwards, so switching categories keeps the same tab selected.
    int currentItem = viewPager.getCurrentItem();

    viewPager.setAdapter(
        new Adapter(currentCategoryId, categoryDescription, transparentIntColor));
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setCurrentItem(currentItem);
  }

  private Category findCurrentCategory() {
    for (Category category : categories) {
      if (category.getId() == (int) currentCategoryId) {
        return category;
      }
    }

    return null;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, ExploreActivity.class);
  }

  /**
   * Serves a two-page pager for one category. Page 0 and page 1 each get a
   * GroupsInCategoryListFragment for the same category and colour, with sort index 0 and 1.
   */
  public class Adapter extends FragmentStatePagerAdapter {
    private final long categoryId;
    private final String description;
    private final int color;

    public Adapter(long categoryId, String description, int color) {
      super(ExploreActivity.this.getSupportFragmentManager());
      this.categoryId = categoryId;
      this.description = description;
      this.color = color;
    }

    @Override public Fragment getItem(int position) {
      // With only two pages, position 0 maps to sort 0 and position 1 to sort 1.
      int sortTypeIndex = position == 0 ? 0 : 1;
      return GroupsInCategoryListFragment.newInstance(
          new ExploredGroupsLoader(categoryId, sortTypeIndex),
          new PageInfo(20, ""),
          description,
          color);
    }

    @Override public int getCount() {
      return 2;
    }

    @Override public CharSequence getPageTitle(int position) {
      // Titles follow the same split as getItem: page 0 is popular and page 1 is new.
      return getString(position == 0 ? R.string.explore_popular : R.string.explore_new);
    }
  }
}
