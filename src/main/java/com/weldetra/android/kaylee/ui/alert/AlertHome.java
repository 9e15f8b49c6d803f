package com.weldetra.android.kaylee.ui.alert;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.GeniusUnreadCountUpdated;
import com.weldetra.android.kaylee.event.daily.ClickApptInMedCardEvent;
import com.weldetra.android.kaylee.link.LinkMatcher;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.widget.TabFragment;
import com.weldetra.android.kaylee.utils.ColorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

/**
 * Alert screen with three tabs; the order of the Page constants fixes both the adapter positions
 * and the tab indices used throughout.
 */
public class AlertHome extends BaseFragment implements TabFragment {
  //View injection
  ViewPager viewPager;
  SlidingTabLayout tabLayout;
  Toolbar toolbar;
  DbModel dbModel;

  /**
   * -1 means no page has been selected yet, so the first selection marks nothing read.
   */
  int currentPage = -1;

  /**
   * Cleared after the first onTabShown call made from onResume(), so that path fires only once.
   */
  private boolean initialShowPending = true;
  private final ArrayMap<Integer, TabHolder> tabHolders = new ArrayMap<>();
  /**
   * Set by onTabShown and used up by the next unread-count result, so automatic page selection
   * happens at most once per showing.
   */
  private boolean pendingPageSelect = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NurtureApplication.get(this).userComponent().injectAlertHome(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.genius_home, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    toolbar.setTitle(R.string.genius_nav_name);
    tabLayout.setCustomTabView(R.layout.genius_tab_layout, R.id.tab_title);
    viewPager.setAdapter(new GeniusAdapter());

    tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override
      public int getIndicatorColor(int position) {
        // The position indexes Page.values(), so the tab order must match the enum order.
        return Page.values()[position].indicatorColor;
      }

      @Override
      public int getDividerColor(int position) {
        return Color.TRANSPARENT;
      }
    });

    tabLayout.setViewPager(viewPager);

    tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      private int scrollState;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The last page has no right neighbour to blend with, so scrolling there leaves the colour
        // alone.
        if (position < 0 || position >= Page.values().length - 1) {
          return;
        }

        int baseColor = Page.values()[position].backgroundColor;
        int blendColor = Page.values()[position + 1].backgroundColor;
        viewPager.setBackgroundColor(ColorUtil.blend(blendColor, baseColor, positionOffset));
      }

      @Override
      public void onPageSelected(int position) {
        // While scrolling, onPageScrolled blends the colour; setting it only when idle keeps this
        // from overriding that blend.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
          int backgroundColor = Page.values()[position].backgroundColor;
          viewPager.setBackgroundColor(backgroundColor);
        }

        // Leaving the notification page marks its items read.
        if (currentPage >= 0) {
          if (Page.values()[currentPage] == Page.NOTIFICATION) {
            dbModel.markAllNotificationsRead();
          }
        }
        currentPage = position;

        // Every selection posts an unread-count refresh event.
        Train.getInstance().post(new GeniusUnreadCountUpdated());

        switch (Page.values()[currentPage]) {
          case NOTIFICATION:
            Blaster.logEvent("android page impression - notification");
            break;
          case APPOINTMENT:
            Blaster.logEvent("android page impression - appointment");
            break;
          case REMINDER:
            Blaster.logEvent("page_impression_reminder");
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
      }
    });

    Uri extraUri = getExtraUri();

    int prePage = -1;
    if (extraUri != null) {
      // Match codes 1 and 2 open the APPOINTMENT and REMINDER pages; other codes keep the default
      // page.
      switch (LinkMatcher.matchUriCode(extraUri)) {
        case 1:
          prePage = 1;
          break;
        case 2:
          prePage = 2;
          break;
      }
    }

    if (prePage >= 0) {
      final int targetPage = prePage;
      // Posted so the selection runs after the pager has been laid out with its adapter.
      viewPager.post(new Runnable() {
        @Override
        public void run() {
          viewPager.setCurrentItem(targetPage);
        }
      });
    }

  }

  @Override
  public void onResume() {
    super.onResume();

    if (initialShowPending && !isHidden()) {
      onTabShown();
      initialShowPending = false;
    }
  }

  public void onEventMainThread(ClickApptInMedCardEvent event) {
    viewPager.post(new Runnable() {
      @Override
      public void run() {
        viewPager.setCurrentItem(3);
      }
    });
  }

  public void onEventMainThread(GeniusUnreadCountUpdated event) {
    if (dbModel != null) {
      new LoadUnreadCountTask().execute();
    }
  }

  private Uri getExtraUri() {
    Uri data = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      String extraUriStr = arguments.getString("extraUri");
      if (!TextUtils.isEmpty(extraUriStr)) {
        data = Uri.parse(extraUriStr);
      }
    }
    return data;
  }

  private TabHolder getTabHolder(Page page) {
    return getTabHolderAt(page.ordinal());
  }

  private TabHolder getTabHolderAt(int i) {
    // Holders are cached per tab index. A missing tab view returns null and is not cached, so a
    // later call can try again.
    if (tabHolders.containsKey(i)) {
      return tabHolders.get(i);
    }
    View tabView = tabLayout.getTabViewAt(i);
    if (tabView == null) {
      return null;
    }
    TabHolder tabHolder = new TabHolder(tabView);
    tabView.setTag(tabHolder);
    tabHolders.put(i, tabHolder);
    return tabHolder;
  }

  @Override
  public void onTabShown() {
    // Arms one automatic page choice for the next count result.
    pendingPageSelect = true;

    if (dbModel != null) {
      new LoadUnreadCountTask().execute();
    }

    if (getActivity() != null) {
      new AppPrefs(getActivity()).putBoolean("alertVisited", true);
      ((HomeActivity) getActivity()).setAlertVisited(true);
    }
  }

  @Override
  public void onTabHidden() {
    if (viewPager != null) {
      // Hiding the tab while notifications are showing marks them read, the same as leaving that
      // page.
      if (viewPager.getCurrentItem() == Page.NOTIFICATION.ordinal()) {
        dbModel.markAllNotificationsRead();
        Train.getInstance().post(new GeniusUnreadCountUpdated());
      }
    }
  }

  private class LoadUnreadCountTask extends AsyncTask<Void, Void, long[]> {
    @Override
    protected long[] doInBackground(Void... params) {
      long reminderCount = dbModel.countNonAppointmentReminders();
      long notiCount = dbModel.countUnreadNotifications();
      return new long[] {notiCount, reminderCount};
    }

    @Override
    protected void onPostExecute(long[] counts) {
      if (!isAdded() || !isVisible()) {
        return;
      }

      Preconditions.checkState(counts.length == 2);

      TabHolder notificationTabHolder = getTabHolder(Page.NOTIFICATION);
      if (notificationTabHolder != null) {
        notificationTabHolder.unreadCount.setText(String.valueOf(counts[1]));
        notificationTabHolder.unreadCount.setVisibility(counts[1] > 0 ? View.VISIBLE : View.GONE);
      }

      // Until a page-selected callback arrives, the first page counts as current.
      if (currentPage < 0) {
        currentPage = 0;
      }

      // With nothing unread there is no automatic selection, and pendingPageSelect stays armed for
      // the next result.
      if (counts[0] == 0 && counts[1] == 0) {
        return;
      }

      if (pendingPageSelect) {
        pendingPageSelect = false;
        Page toBeSelected = Page.NOTIFICATION;
        if (counts[1] > 0) {
          toBeSelected = Page.NOTIFICATION;
        } else {
          currentPage = toBeSelected.ordinal();
        }
        viewPager.setCurrentItem(toBeSelected.ordinal());
      }
    }
  }


  private class GeniusAdapter extends FragmentStatePagerAdapter {

    private final Page[] pages = Page.values();

    public GeniusAdapter() {
      super(getChildFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
      Page page = pages[position];
      return Fragment.instantiate(getActivity(), page.fragmentClass.getName());
    }

    @Override
    public int getCount() {
      return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      Page page = pages[position];
      return getString(page.titleRes);
    }
  }

  /**
   * Declaration order is the tab order; ordinal() serves as the pager index.
   */
  enum Page {
    NOTIFICATION(NotificationFragment.class, R.string.genius_notification_title,
            NotificationFragment.INDICATOR_COLOR, NotificationFragment.BACKGROUND_COLOR),
    APPOINTMENT(AppointmentFragment.class, R.string.genius_appt_title,
            AppointmentFragment.INDICATOR_COLOR, AppointmentFragment.BACKGROUND_COLOR),
    REMINDER(ReminderFragment.class, R.string.genius_reminder_title,
        ReminderFragment.INDICATOR_COLOR, ReminderFragment.BACKGROUND_COLOR),
    ;

    final int indicatorColor;
    final int backgroundColor;
    private final Class<? extends BaseFragment> fragmentClass;
    private final int titleRes;

    Page(Class<? extends BaseFragment> fragmentClass, int titleRes, int indicatorColor, int backgroundColor) {
      this.fragmentClass = fragmentClass;
      this.titleRes = titleRes;
      this.indicatorColor = indicatorColor;
      this.backgroundColor = backgroundColor;
    }

  }

  /**
   * The views are bound from the tab layout's unread_count and tab_title ids.
   */
  public static class TabHolder {
    public TextView unreadCount;
    public TextView title;

    TabHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

}
