/*
 * Hosts a three-tab community search screen (topics, comments, groups) under a toolbar search box,
 * and passes each submitted query to all three search loaders. The activity creates the loaders or
 * restores them from saved state, and saves them again in onSaveInstanceState. It hands the same
 * instances to the pager adapter and, through SearchLoaderProvider, to the page fragments. A
 * search intent, from onCreate or onNewIntent, sets the keyword on every loader and forces the
 * pager to rebuild its pages. The options menu restyles the platform SearchView by looking up
 * framework view ids and calling its text field through reflection.
 */
package com.weldetra.android.prime.community.ui.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.loader.SearchCommentsLoader;
import com.weldetra.android.prime.community.loader.SearchGroupsLoader;
import com.weldetra.android.prime.community.loader.SearchTopicsLoader;
import com.weldetra.android.prime.community.ui.ListItemLoaderFragment;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;
import com.weldetra.log.Blaster;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class CommunitySearchActivity extends PrimeBaseActivity implements SearchLoaderProvider {

  Toolbar toolbar;
  SlidingTabLayout tabLayout;
  ViewPager viewPager;
  SearchTopicsLoader topicsLoader;
  SearchCommentsLoader commentsLoader;
  SearchGroupsLoader groupsLoader;

  MySearchPageAdapter pageAdapter;

  /**
   * Order matters here: the loaders must exist before the adapter is built, and the adapter must
   * be set before handleIntent, which calls pageAdapter.search.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_search);
    // After recreation, the loaders that onSaveInstanceState stored under these keys are reused,
    // so pages keep their keyword. On a first launch, fresh loaders start with an empty keyword.
    if (savedInstanceState != null) {

      topicsLoader = savedInstanceState.getParcelable("searchTopicsLoader");
      commentsLoader = savedInstanceState.getParcelable("searchCommentsLoader");
      groupsLoader = savedInstanceState.getParcelable("searchGroupsLoader");
    } else {
      topicsLoader = createTopicsLoader();
      commentsLoader = createCommentsLoader();
      groupsLoader = createGroupsLoader();
    }
    toolbar = ButterKnife.findById(this, R.id.toolbar);
    tabLayout = ButterKnife.findById(this, R.id.tabs);
    viewPager = ButterKnife.findById(this, R.id.pager);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // set tab
    tabLayout.setCustomTabView(R.layout.community_search_tab, R.id.tab_title);
    // The indicator is the same white on every tab, whatever the position.
    final int color = getResources().getColor(R.color.white);
    tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override public int getIndicatorColor(int position) {
        return color;
      }

      @Override public int getDividerColor(int position) {
        // A color int of 0 is fully transparent, so no divider is drawn between tabs.
        return 0;
      }
    });
    tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
      }

      @Override public void onPageSelected(int position) {
        doNothing();
      }

      @Override public void onPageScrollStateChanged(int state) {
        // nothing
      }
    });
    // The adapter gets the same loader objects the activity holds, so search() on the adapter
    // changes the loaders the getters below return.
    pageAdapter = new MySearchPageAdapter(getSupportFragmentManager(), topicsLoader,
        commentsLoader, groupsLoader);

    viewPager.setAdapter(pageAdapter);
    tabLayout.setViewPager(viewPager);
    // handle the initial intent
    int initPage = getIntent().getIntExtra("KEY_INIT_PAGE", 0);
    // The optional KEY_INIT_PAGE extra picks the first tab, defaulting to 0: 0 is topics, 1
    // comments and 2 groups, matching MySearchPageAdapter.getItem.
    viewPager.setCurrentItem(initPage);

    // for autocomplete bg
    toolbar.setBackgroundResource(R.drawable.search_bar_bg);

    // The launching intent can already be a search, in which case its query is applied at once.
    handleIntent(getIntent());
  }

  @Override public SearchTopicsLoader getTopicsLoader() {
    return topicsLoader;
  }

  @Override public SearchCommentsLoader getCommentsLoader() {
    return commentsLoader;
  }

  @Override public SearchGroupsLoader getGroupsLoader() {
    return groupsLoader;
  }

  /**
   * The protected factories let a subclass supply its own loaders; by default each starts with an
   * empty keyword until a search arrives.
   */
  protected SearchTopicsLoader createTopicsLoader() {
    return new SearchTopicsLoader("");
  }

  protected SearchCommentsLoader createCommentsLoader() {
    return new SearchCommentsLoader("");
  }

  protected SearchGroupsLoader createGroupsLoader() {
    return new SearchGroupsLoader("");
  }

  /**
   * setIntent makes later getIntent() calls, such as the one in setQueryText, see the newest query
   * and not the first launch intent.
   */
  @Override protected void onNewIntent(Intent intent) {
    setIntent(intent);
    handleIntent(intent);
  }

  /**
   * Passes the query of a search intent to all search pages.
   * @param intent the intent to handle
   */
  private void handleIntent(Intent intent) {

    // Any action other than ACTION_SEARCH is ignored. The query extra may be null, and it goes to
    // the loaders and the log as it is.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      String query = intent.getStringExtra(SearchManager.QUERY);

      pageAdapter.search(query);

      // blaster
      Map<String, String> map = new HashMap<String, String>();
      map.put("keyword", query);

      Blaster.log("button_click_do_search", map);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate menu resource file.
    getMenuInflater().inflate(R.menu.community_search, menu);

    // Get the action view used in the activity search item so we can set it up.
    SearchManager searchManager =
        (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    MenuItem searchItem = menu.findItem(R.id.menu_search);
    SearchView searchView = (SearchView) searchItem.getActionView();
    // Searchable info for this activity's own component, so a submitted query comes back here as
    // an ACTION_SEARCH intent.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    // Non-iconified keeps the text field expanded and lets it take focus at once, not just a
    // search icon.
    searchView.setIconifiedByDefault(false);

    searchView.setFocusable(true);
    searchView.requestFocusFromTouch();
    Point size = new Point();
    getWindowManager().getDefaultDisplay().getSize(size);
    // Capping the width at the full display width in pixels lets the search view stretch across
    // the whole toolbar.
    searchView.setMaxWidth(size.x);

    // A failure in the reflective styling is only printed, and the menu still shows a working,
    // unstyled search view.
    try {
      customizeSearchView(searchView);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    // Return true to display the search menu item in the Toolbar.
    return true;
  }

  /**
   * Hides the magnifier, shows an icon hint and clears the backgrounds of the search view.
   *
   * @param searchView the search view to customize
   */
  private void customizeSearchView(SearchView searchView)
      throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
      IllegalAccessException {
    // remove magnifier first
    ImageView mag_icon = (ImageView) searchView.findViewById(
        searchView.getResources().getIdentifier("android:id/search_mag_icon", null, null));
    // Zero width and height keep the magnifier view in the layout but take up no space. The params
    // type assumes its parent is a LinearLayout.
    LinearLayout.LayoutParams zeroSize = new LinearLayout.LayoutParams(0, 0);
    mag_icon.setLayoutParams(zeroSize);

    // get autocomplete textview
    View autoCompleteTextView =
        searchView.findViewById(searchView.getResources().getIdentifier("android:id/search_src_text", null, null));
    // The text field's class is nested inside SearchView, so getTextSize and setHint are reached
    // through reflection on that class name.
    Class<?> clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");

    // make a leading space
    SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
    ssb.append(getString(R.string.community_search_menu_title));
    // The icon is a square 1.25 times the field's text size in pixels; for example, a text size of
    // 40 px gives 50 x 50. Bounds are set only when the drawable is non-null.
    Drawable d = getResources().getDrawable(R.drawable.ic_community_search);
    //noinspection ConstantConditions
    int sizeInPx = (int) ((Float) clazz.getMethod("getTextSize")
        .invoke(autoCompleteTextView) * 1.25);
    if (d != null) {
      d.setBounds(0, 0, sizeInPx, sizeInPx);
    }
    ImageSpan imageSpan = new ImageSpan(d);
    // The span covers index 1 to 2, the second of the two leading spaces. The hint renders as a
    // space, the icon, then the title that starts at index 2.
    ssb.setSpan(imageSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    clazz.getMethod("setHint", CharSequence.class).invoke(autoCompleteTextView, ssb);

    View view = searchView.findViewById(searchView.getContext().getResources()
        .getIdentifier("android:id/search_plate", null, null));
    // The plate and submit area get a transparent background only when their framework ids resolve
    // to a view, so the toolbar's search_bar_bg shows through.
    if (view != null) view.setBackgroundResource(R.color.transparent);
    view = searchView.findViewById(searchView.getContext().getResources()
        .getIdentifier("android:id/submit_area", null, null));
    if (view != null) view.setBackgroundResource(R.color.transparent);
    // Called while the menu is built, so a view recreated for a search intent shows that intent's
    // query in the box.
    setQueryText((AutoCompleteTextView) autoCompleteTextView);
  }

  private void setQueryText(AutoCompleteTextView autoCompleteTextView) {
    String query = getIntent().getStringExtra(SearchManager.QUERY);
    // Without a query extra the field is left as it is and shows the icon hint.
    if (query != null) {
      autoCompleteTextView.setText(query);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation just finishes this activity. Every other item returns false so it gets default
    // handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return false;
    }
  }

  /**
   * The loaders are stored as Parcelables under the same keys that onCreate reads back.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("searchTopicsLoader", topicsLoader);
    outState.putParcelable("searchCommentsLoader", commentsLoader);
    outState.putParcelable("searchGroupsLoader", groupsLoader);
  }

  private void doNothing() {

  }

  /**
   * Serves the three result pages in a fixed order and fans a keyword out to the loaders it was
   * given.
   */
  private final class MySearchPageAdapter extends FragmentPagerAdapter {

    private SearchTopicsLoader topicsLoader;
    private SearchCommentsLoader commentsLoader;
    private SearchGroupsLoader groupsLoader;

    public MySearchPageAdapter(FragmentManager fm, SearchTopicsLoader topicsLoader,
                               SearchCommentsLoader commentsLoader,
                               SearchGroupsLoader groupsLoader) {
      super(fm);
      this.topicsLoader = topicsLoader;
      this.commentsLoader = commentsLoader;
      this.groupsLoader = groupsLoader;
    }

    @Override public int getCount() {
      // Fixed at three pages; getItem and getPageTitle handle positions 0 to 2 only.
      return 3;
    }

    @Override public Fragment getItem(int i) {
      ListItemLoaderFragment fragment = null;
      switch (i) {
        case 0:
          fragment = SearchedTopicsPageFragment.newInstance(topicsLoader);
          break;
        case 1:
          fragment = SearchedCommentsPageFragment.newInstance(commentsLoader);
          break;
        case 2:
          fragment = new SearchedGroupsPageFragment();
          // The groups page takes its arguments directly with its own PageInfo. The other two
          // pages use their newInstance factories.
          fragment.setArguments(ListItemLoaderFragment.createArguments(groupsLoader, new PageInfo(19, "")));
          break;
      }
      return fragment;
    }

    /**
     * The keyword is set on all three loaders before notifyDataSetChanged, so every page that
     * rebuilds reads the new keyword.
     */
    public void search(String keyword) {
      topicsLoader.setKeyword(keyword);
      commentsLoader.setKeyword(keyword);
      groupsLoader.setKeyword(keyword);
      notifyDataSetChanged();
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged and
     * instantiate each item again, so no page keeps stale results.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      switch (position) {
        case 0:
          return getString(R.string.community_search_page_topic);
        case 1:
          return getString(R.string.community_search_page_comment);
        case 2:
          return getString(R.string.community_search_page_group);
        // Positions outside 0 to 2 get no title.
        default:
          return null;
      }
    }
  }
}
