/*
 * Shows three checklist pages in a tabbed pager and remembers which tab was open. On creation it
 * binds the views, attaches the pager adapter and links the tabs to it. It then sets up the
 * toolbar as the action bar and records start dates on first use. Finally it picks the starting
 * tab: the last saved tab, overridden by a "tab num" extra when the launching intent has one. The
 * tab index is saved in onPause, and a page impression with the index is logged in onResume.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.TutorialPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ChecklistsActivity extends BaseActivity {
  Toolbar toolbar;

  ViewPager viewPager;

  TabLayout slidingTabs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.checklist_activity);

    // Must run before setupViewPager, which uses the viewPager and slidingTabs fields this fills.
    ButterKnife.inject(this);

    setupViewPager();

    // The caller always receives RESULT_OK with an empty intent, however the screen is left.
    setResult(RESULT_OK, new Intent());

    setSupportActionBar(toolbar);
    // Throws if no action bar is present, so setSupportActionBar must come first.
    ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
    actionBar.setTitle(R.string.title_activity_checklist);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);

    final AppPrefs appPrefs = new AppPrefs(this);
    new TutorialPrefs(this).setShouldShowChecklistRedDot(false);

    String trying_date = appPrefs.getChecklistTryingDate();
    String parenthood_date = appPrefs.getChecklistParenthoodDate();
    // Each date is written only when absent, so the first-open date is kept on later visits.
    if (trying_date == null) {
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      String reportDate = df.format(new Date());
      appPrefs.setChecklistTryingDate(reportDate);
    }
    if (parenthood_date == null) {
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      String reportDate = df.format(new Date());
      appPrefs.setChecklistParenthoodDate(reportDate);
    }

    final int lastOpenTab = appPrefs.getChecklistLastTab();
    // Runs after the adapter is attached, so the index refers to an existing page.
    viewPager.setCurrentItem(lastOpenTab);

    selectTabFromExtras();
  }

  @Override
  protected void onPause() {
    final AppPrefs appPrefs = new AppPrefs(this);
    // Saved before super.onPause so the tab is stored each time the screen leaves the foreground.
    appPrefs.setChecklistLastTab(viewPager.getCurrentItem());

    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_checklist", new HashMap<String, String>() {{
      // Logs the zero-based pager index, which is one less than the fragment's "type" argument.
      put("type", String.valueOf(viewPager.getCurrentItem()));
    }});
  }

  public void selectTabFromExtras() {
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      // The key check matters because getInt returns 0 for a missing key, which would force the
      // first tab.
      if (extras.containsKey("tab num")) {
        int tabNum = extras.getInt("tab num");
        viewPager.setCurrentItem(tabNum);
      }
    }
  }

  void setupViewPager() {
    viewPager.setAdapter(new ChecklistsFragmentStatePagerAdapter(getSupportFragmentManager()));
    slidingTabs.setupWithViewPager(viewPager);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        // Up behaves exactly like Back.
        onBackPressed();
        break;

      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  class ChecklistsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public ChecklistsFragmentStatePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      Fragment fragment = new ChecklistFragment();
      Bundle args = new Bundle();
      // Types are one-based: page 0 gets type 1 and page 2 gets type 3.
      args.putInt("type", i+1);

      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // When extras exist but lack "section num", getInt supplies 0.
        args.putInt("section", extras.getInt("section num"));
      }

      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public int getCount() {
      // The checklists_type_name array must hold at least three names for getPageTitle.
      return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getResources().getStringArray(R.array.checklists_type_name)[position];
    }
  }
}
