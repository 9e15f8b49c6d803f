/*
 * Shows a horizontal pager of day pages under a one-week strip, and turns raw scroll and fling
 * callbacks from a track-pad layout into pager and strip movement. handleScroll locks each gesture
 * to one axis. Horizontal movement fake-drags the pager. Vertical movement first slides the week
 * strip, shadow and pager up by at most dayTopPadding, then scrolls the current day's content, and
 * the reverse on the way down. A horizontal fling can start a timed auto-scroll driven by a
 * handler loop. The shown page and week are kept equal to PregnancyStatusManager's selection on
 * view creation, on resume and on each CurrentDaySelectedEvent.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.DayScrollEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialDaysChangedEvent;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;
import com.weldetra.android.kaylee.ui.widget.AlwaysListenInjectionFragment;
import com.weldetra.android.kaylee.ui.widget.ReuseViewPagerAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DaysFragment extends AlwaysListenInjectionFragment implements TrackPadFrameLayout.OnScrollChangedListener {

  /**
   * Axis chosen on a gesture's first movement; NONE means undecided. It returns to NONE in
   * onFlingEnd, at the end of an auto-scroll, and in onTouchUp but only from Y.
   */
  enum ScrollLock {
    SCROLL_LOCK_NONE,
    SCROLL_LOCK_X,
    SCROLL_LOCK_Y
  }

  @Inject UserManager userManager;
  @Inject PregnancyStatusManager pregnancyStatusManager;
  @Inject HomeTutorialController homeTutorialController;


  /**
   * These three are set by ButterKnife.inject in onViewCreated and nulled in onDestroyView, so
   * they are only usable while the view exists.
   */
  @InjectView(R.id.pager) ViewPager daysPager;
  @InjectView(R.id.op_pad) TrackPadFrameLayout opPadView;
  @InjectView(R.id.shadow) View shadow;
  DaySlidePagerAdapter pagerAdapter;
  /**
   * One entry per seven days of the range, built by WeeksViewController and indexed by selectWeek.
   */
  private Week[] weeks;
  ScrollLock scrollLock = ScrollLock.SCROLL_LOCK_NONE;
  /**
   * Largest distance the week strip, shadow and pager move up. It is also the extra height given
   * once to the pager and the bound used for vertical flings.
   */
  private int dayTopPadding;
  /**
   * Set when a selection event arrives while hidden; onResume then syncs once and clears it.
   */
  private boolean needsRefresh = false;
  private boolean paddingApplied = false;


  /**
   * Latest values from onPageScrolled; onFling reads them to decide on auto-scroll and to size it.
   */
  float pageOffset;
  int pageOffsetPixels;

  /* for auto scrolling */
  Handler handler;
  /**
   * Sets the auto-scroll frame delay: 1000 / 40 = 25 ms between frames.
   */
  static float frameRate = 40f;
  /**
   * Milliseconds for a whole page; startAutoScroll scales it by the fraction of the page still to
   * travel.
   */
  private static int scrollDuration = 225;
  /**
   * Pixels per millisecond; the sign gives the drag direction.
   */
  float scrollVelocity;
  long scrollEndTime,
      lastFrameTime;

  /**
   * Each frame drags by elapsed time times velocity, for example 25 ms × 4 px/ms = 100 px. A fake
   * drag is begun here if the horizontal scroll path has not already begun one.
   */
  Runnable scrollRunnable = new Runnable() {
    @Override
    public void run() {
      long currentTime = System.currentTimeMillis();

      if (!daysPager.isFakeDragging()) {
        daysPager.beginFakeDrag();
      }
      daysPager.fakeDragBy((currentTime - lastFrameTime) * scrollVelocity);

      lastFrameTime = currentTime;

      // Ending the fake drag lets the pager settle the rest of the way itself, and clearing the
      // lock lets the next gesture pick an axis.
      if (lastFrameTime >= scrollEndTime) {
        if (daysPager.isFakeDragging()) {
          daysPager.endFakeDrag();
        }
        cancelAutoScroll();
        scrollLock = ScrollLock.SCROLL_LOCK_NONE;
      } else {
        handler.postDelayed(this, (int) (1000f / frameRate));
      }
    }
  };

  private float screenHeightDp;
  private SimpleDate rangeStart;
  private SimpleDate rangeEnd;

  WeeksViewController weeksViewController;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (pagerAdapter != null && requestCode == 50001) {
      pagerAdapter.clearReusableTags();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // inject ourselves
    NurtureApplication.from(this).appComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_days, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Built before the views are bound because its constructor fills weeks, rangeStart and
    // rangeEnd, which getWeekIndex needs in the syncPagerWithSelection call below. It reads the
    // managers injected in onCreate.
    weeksViewController = new WeeksViewController((OneWeekView) view.findViewById(R.id.week));

    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    handler = new Handler();

    dayTopPadding = (int) getResources().getDimension(R.dimen.day_top_padding);
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // Pixel height converted to dp, for example 1920 px at density 3 gives 640 dp.
    screenHeightDp = size.y / getResources().getDisplayMetrics().density;

    opPadView.setScrollChangedListener(this);
    opPadView.setInsets(0, 0, 0, dayTopPadding);

    pagerAdapter = new DaySlidePagerAdapter(getChildFragmentManager());
    // Page count comes from UserManager rather than from the week range.
    pagerAdapter.count = userManager.getPageCount();
    daysPager.setAdapter(pagerAdapter);
    daysPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pageOffset = positionOffset;
        pageOffsetPixels = positionOffsetPixels;
      }

      @Override public void onPageSelected(int i) {
        // While the tutorial waits for a day swipe, every page change is reported to it on the
        // bus.
        if (homeTutorialController.getStep() == HomeTutorialController.Step.SwipeDays) {
          Train.getInstance().post(new TutorialDaysChangedEvent(daysPager));
        }

        DayFragment fragment = pagerAdapter.getFragmentAt(i);
        if (fragment != null) {
          fragment.animateIndicator(true);
        }
      }

      @Override public void onPageScrollStateChanged(int i) {
        // getFragmentAt returns null for positions with no live fragment, including -1 and one
        // past the end, so every neighbour below is null-checked.
        final int currentItem = daysPager.getCurrentItem();
        DayFragment currentFragment = getCurrentDayFragment();
        DayFragment previousFragment = pagerAdapter.getFragmentAt(currentItem - 1);
        DayFragment nextFragment = pagerAdapter.getFragmentAt(currentItem + 1);

        switch (i) {
        // Settling and idle are both treated as the end of a swipe. The manager gets the new date
        // at once, indicators are shown again, and neighbours are scrolled back to the top so they
        // open unscrolled.
        case ViewPager.SCROLL_STATE_IDLE:
        case ViewPager.SCROLL_STATE_SETTLING:
          final SimpleDate selectedDate = pregnancyStatusManager.getDateOfDay(daysPager.getCurrentItem());

          // Computed once, before the manager is told, and reused below to decide whether the bus
          // broadcast is needed.
          final boolean selectionChanged = daysPager.getCurrentItem() != pregnancyStatusManager.getCurrentPosition();
          if (selectionChanged) {
            // The manager is updated synchronously and directly; the bus copy of the same event
            // goes out later from the pager's queue.
            pregnancyStatusManager.onEvent(new CurrentDaySelectedEvent(selectedDate));
          }

          if (currentFragment != null) {
            currentFragment.animateIndicator(true);
          }

          /* reset the previous and the next pages */
          if (previousFragment != null && previousFragment.containerView != null) {
            previousFragment.containerView.scrollTo(0, 0);
          }
          if (nextFragment != null && nextFragment.containerView != null) {
            nextFragment.containerView.scrollTo(0, 0);
          }

          if (selectionChanged) {
            // post CurrentDaySelectedEvent through the pager's message queue
            daysPager.post(new Runnable() {
              @Override
              public void run() {
                Train.getInstance().post(new CurrentDaySelectedEvent(selectedDate));
              }
            });
          }
          break;
        // Any other state is a drag in progress, so indicators on the current page and both
        // neighbours are hidden until it settles.
        default:
          if (currentFragment != null) {
            currentFragment.animateIndicator(false);
          }
          if (previousFragment != null) {
            previousFragment.animateIndicator(false);
          }
          if (nextFragment != null) {
            nextFragment.animateIndicator(false);
          }
          break;
        }
      }
    });
    // Moves the pager and week strip to the current selection as soon as the adapter is attached.
    syncPagerWithSelection();

    view.setOnTouchListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (needsRefresh) {
      syncPagerWithSelection();
      needsRefresh = false;
    }

    // Half a second after resume the selection is synced again and the strip's offset is broadcast
    // as a positive value: a translation of -40 sends 40.
    if (isResumed() && getView() != null) {
      getView().postDelayed(new Runnable() {
        @Override public void run() {
          syncPagerWithSelection();
          Train.getInstance().post(new DayScrollEvent((int) -weeksViewController.getTranslationY()));
        }
      }, 500);
    }
  }

  @Override public void onDestroyView() {
    // Stopped first because scrollRunnable uses daysPager, which ButterKnife.reset sets to null.
    cancelAutoScroll();
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  /**
   * Puts the strip, shadow, pager and current content back to the unscrolled state and tells
   * listeners the offset is 0.
   */
  public void resetPosition() {
    Train.getInstance().post(new DayScrollEvent(0));
    weeksViewController.setTranslationY(0);
    shadow.setTranslationY(0);
    shadow.setAlpha(0);
    daysPager.setTranslationY(0);
    DayFragment fragment = getCurrentDayFragment();
    if (fragment != null && fragment.containerView != null) {
      fragment.containerView.scrollTo(0, 0);
    }
  }

  @Override
  public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    handleScroll(scrollX, scrollY, oldScrollX, oldScrollY, 0);
  }

  /**
   * Works on deltas between old and new scroll positions. The first movement fixes the lock: dx 10
   * and dy 4 give X because 10 > 2 × 4, while dx 6 and dy 4 give Y.
   */
  public void handleScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int distance) {
    float dx = scrollX - oldScrollX;
    float dy = scrollY - oldScrollY;

    // With vertical motion zeroed, any nonzero horizontal movement picks the X lock.
    if (homeTutorialController.getStep() == HomeTutorialController.Step.SwipeDays) {
      dy = 0;
    }

    if (ScrollLock.SCROLL_LOCK_NONE == scrollLock) {
      scrollLock = (Math.abs(dx) > 2 * Math.abs(dy)) ? ScrollLock.SCROLL_LOCK_X : ScrollLock.SCROLL_LOCK_Y;
    }

    if (ScrollLock.SCROLL_LOCK_Y == scrollLock) {
      // Done once, after layout gives a real height. The pager grows by dayTopPadding, so moving
      // it up by as much as that leaves no gap below it.
      if (!paddingApplied && daysPager.getHeight() > 0) {
        final ViewGroup.LayoutParams layoutParams = daysPager.getLayoutParams();
        layoutParams.height = daysPager.getHeight() + dayTopPadding;
        daysPager.setLayoutParams(layoutParams);
        paddingApplied = true;
      }

      // For upward movement the strip is used up before the content. With dayTopPadding 100,
      // translation -80 and dy 30 the offset becomes -110, is clamped to -100, and 100 is
      // broadcast; the remaining 10 px is not passed to the content.
      if (dy > 0) {
        // week view not yet moved up by the full top padding
        if (weeksViewController.getTranslationY() > -dayTopPadding) {
          int offset = (int) (weeksViewController.getTranslationY() - dy);
          offset = Math.min(0, offset);
          offset = Math.max(-dayTopPadding, offset);
          Train.getInstance().post(new DayScrollEvent(-offset));
          weeksViewController.setTranslationY(offset);
          shadow.setTranslationY(offset);
          shadow.setAlpha(0);

          daysPager.setTranslationY(offset);
        } else {
          // Once the strip is fully up, the content scrolls. Shadow alpha is scrollY over 5 dp in
          // pixels: at density 2 that is 10 px, so scrollY 4 gives 0.4.
          DayFragment currentFragment = getCurrentDayFragment();
          if (currentFragment != null && currentFragment.containerView != null) {
            currentFragment.containerView.scrollBy(0, (int) dy);
            ResourceUtil resourceUtil = new ResourceUtil(getActivity());
            float alpha = currentFragment.containerView.getScrollY() / resourceUtil.dpToPx(5);

            shadow.setAlpha(alpha);
          }
        }
      } else {
        // For downward movement the order reverses: the content scrolls back while its scrollY is
        // above 0, then the strip moves down, for example from -100 with dy -30 to -70.
        DayFragment currentFragment = getCurrentDayFragment();
        if (currentFragment != null && currentFragment.containerView != null && currentFragment.containerView.getScrollY() > 0) {
          // scroll the day content back before moving the week view
          currentFragment.containerView.scrollBy(0, (int) dy);
          ResourceUtil resourceUtil = new ResourceUtil(getActivity());
          float alpha = currentFragment.containerView.getScrollY() / resourceUtil.dpToPx(5);

          shadow.setAlpha(alpha);
        } else {
          int offset = (int) (weeksViewController.getTranslationY() - dy);
          offset = Math.min(0, offset);
          offset = Math.max(-dayTopPadding, offset);

          Train.getInstance().post(new DayScrollEvent(-offset));
          weeksViewController.setTranslationY(offset);
          shadow.setTranslationY(offset);
          shadow.setAlpha(0);
          daysPager.setTranslationY(offset);
        }

      }
    } else if (ScrollLock.SCROLL_LOCK_X == scrollLock) {
      // A finger taking over a horizontal gesture stops any running auto-scroll. dx is negated
      // because scroll deltas run opposite to fake-drag offsets.
      cancelAutoScroll();
      if (!daysPager.isFakeDragging()) {
        daysPager.beginFakeDrag();
      }
      daysPager.fakeDragBy(-dx);
    }
  }


  /**
   * Content height plus vertical padding minus viewport height, floored at 0. For example 1500 +
   * 20 + 20 - 1000 = 540; content shorter than the viewport gives 0.
   */
  int getMaxScrollOffset() {
    int maxOffset = 0;
    DayFragment currentFragment = getCurrentDayFragment();
    if (currentFragment != null) {
      DayContainerView containerView = currentFragment.containerView;
      maxOffset = containerView.getChildAt(0).getHeight()
          + containerView.getPaddingTop()
          + containerView.getPaddingBottom()
          - containerView.getHeight();
      maxOffset = maxOffset <= 0 ? 0 : maxOffset;
    }
    return maxOffset;
  }

  @Override
  public void onFlingEnd(int scrollX, int scrollY) {
    if (daysPager != null) {
      if (daysPager.isFakeDragging()) {
        daysPager.endFakeDrag();
      }
    }
    scrollLock = ScrollLock.SCROLL_LOCK_NONE;
  }

  /**
   * Only the Y lock is cleared here; an X lock must survive until onFling has used it.
   */
  @Override public void onTouchUp() {
    if (scrollLock == ScrollLock.SCROLL_LOCK_Y) {
      scrollLock = ScrollLock.SCROLL_LOCK_NONE;
    }
  }

  @Override
  public void onFling(float vX, float vY) {
    DayFragment currentFragment = getCurrentDayFragment();
    if (currentFragment != null) {
      if (ScrollLock.SCROLL_LOCK_Y == scrollLock) {
        // stop any running fling
        opPadView.scroller.forceFinished(true);
        // Fling position joins content scroll and strip offset: scrollY 50 with translation -100
        // gives 150. The range runs from 0 to getMaxScrollOffset() plus dayTopPadding, and the
        // velocity is negated to match scroll direction.
        opPadView.flingOffset = currentFragment.containerView.getScrollY() - (int) weeksViewController.getTranslationY();
        opPadView.scroller.fling(
            0, currentFragment.containerView.getScrollY() - (int) weeksViewController.getTranslationY(),
            0, (int) -vY,
            0, 0,
            0, getMaxScrollOffset() + dayTopPadding);
        ViewCompat.postInvalidateOnAnimation(opPadView);
      } else if (ScrollLock.SCROLL_LOCK_X == scrollLock) {
        // A fling auto-scrolls only when velocity times the distance still to travel passes 40.
        // For example vX 200 at offset 0.5 gives 100, a move toward the earlier page; vX -200 at
        // offset 0.3 gives -60, a move toward the later page. Otherwise the fake drag ends and the
        // pager settles itself.
        if (vX > 0) {
          if (vX * (1f - pageOffset) > 40) {
            startAutoScroll(false, pageOffset, pageOffsetPixels);
            return;
          }
        } else {
          if (vX * pageOffset < -40) {
            startAutoScroll(true, pageOffset, pageOffsetPixels);
            return;
          }
        }
        if (daysPager.isFakeDragging()) {
          daysPager.endFakeDrag();
        }
      }
    }
  }

  /**
   * While hidden the sync is deferred to onResume through needsRefresh.
   */
  public void onEventMainThread(CurrentDaySelectedEvent event) {
    if (isHidden()) {
      needsRefresh = true;
    } else {
      syncPagerWithSelection();
    }
  }

  /**
   * Moves the pager without animation and reselects the week only where they differ from the
   * manager's state. It does nothing before onViewCreated has set both the pager and the
   * controller.
   */
  protected void syncPagerWithSelection() {
    if (daysPager != null && weeksViewController != null) {
      if (daysPager.getCurrentItem() != pregnancyStatusManager.getCurrentPosition()) {
        daysPager.setCurrentItem(pregnancyStatusManager.getCurrentPosition(), false);
      }
      if (weeksViewController.getSelectedIndex() != getWeekIndex(pregnancyStatusManager.getSelectedDay())) {
        weeksViewController.selectWeek(getWeekIndex(pregnancyStatusManager.getSelectedDay()));
      }
    }
  }

  final DayFragment getCurrentDayFragment() {
    if (daysPager != null && pagerAdapter != null) {
      return pagerAdapter.getFragmentAt(daysPager.getCurrentItem());
    } else {
      return null;
    }
  }

  private int getWeekIndex(SimpleDate date) {
    // Whole weeks from rangeStart. For example, 15 days gives 2. Dates before rangeStart or on or
    // after rangeEnd map to week 0.
    int index = Math.abs(date.daysBetween(rangeStart)) / 7;
    if (date.compareTo(rangeStart) < 0 || date.compareTo(rangeEnd) >= 0) {
      // outside the displayed week range
      index = 0;
    }
    return index;
  }

  /**
   * Leftwards, the page width is pageOffsetPixels / pageOffset and the distance left is that width
   * minus pageOffsetPixels. Offset 0.25 with 250 px gives 750 px over (long) 168.75 + 1 = 169 ms,
   * about -4.4 px/ms. Rightwards, the same offset gives 250 px over 57 ms.
   */
  private void startAutoScroll(boolean leftwards, float pageOffset, int pageOffsetPixels) {
    lastFrameTime = System.currentTimeMillis();
    long duration;

    if (leftwards) {
      duration = (long) (scrollDuration * (1f - pageOffset)) + 1;
      scrollVelocity = -(pageOffsetPixels / pageOffset - pageOffsetPixels) / duration;
    } else {
      duration = (long) (scrollDuration * pageOffset) + 1;
      scrollVelocity = (float) pageOffsetPixels / duration;
    }

    // Stops at 90% of the duration, for example 152 ms of 169, and leaves the rest to the pager's
    // settling after endFakeDrag.
    scrollEndTime = lastFrameTime + (long) (0.9f * duration);

    // Any queued frame is removed first, so only one frame loop ever runs.
    handler.removeCallbacks(scrollRunnable);
    handler.post(scrollRunnable);
  }

  final void cancelAutoScroll() {
    handler.removeCallbacks(scrollRunnable);
  }

  /**
   * Reuses day fragments through dequeueFragment and tracks live fragments by position, so
   * neighbours can be reached while swiping.
   */
  class DaySlidePagerAdapter extends ReuseViewPagerAdapter {

    int count;
    SparseArray<DayFragment> fragmentsByPosition = new SparseArray<DayFragment>();

    public DaySlidePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getFragment(int position) {
      // Each page position is turned into a date by the manager, and a reused fragment is rebound
      // to that date.
      SimpleDate date = pregnancyStatusManager.getDateOfDay(position);
      DayFragment fragment = (DayFragment) dequeueFragment();
      if (fragment == null) {
        fragment = new DayFragment();
        Timber.d("Inited a new DayFragment");
      }

      fragment.setSelectedDate(date);
      return fragment;
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      DayFragment fragment = (DayFragment) super.instantiateItem(container, position);
      // The map is added to on instantiate and removed from on destroy, so getFragmentAt only
      // returns fragments the pager still holds.
      fragmentsByPosition.put(position, fragment);
      return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      fragmentsByPosition.remove(position);
      super.destroyItem(container, position, object);
    }

    public DayFragment getFragmentAt(int position) {
      return fragmentsByPosition.get(position);
    }
  }

  /**
   * Parcels only startDate, as its string form, and rebuilds it with SimpleDate.parse.
   */
  public static class Week implements Parcelable {

    SimpleDate startDate;

    public Week() {
    }

    public SimpleDate plusDays(int days) {
      return startDate.addDays(days);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(startDate.toString());
    }

    public static final Parcelable.Creator<Week> CREATOR = new Parcelable.Creator<Week>() {
      @Override
      public Week createFromParcel(Parcel in) {
        Week week = new Week();
        week.startDate = SimpleDate.parse(in.readString());
        return week;
      }

      @Override
      public Week[] newArray(int size) {
        return new Week[size];
      }
    };
  }

  /**
   * The business logic of displaying the days from first week to last week.
   */
  class WeeksViewController {

    private OneWeekView weekView;
    int selectedIndex;

    public WeeksViewController(OneWeekView weekView) {
      this.weekView = weekView;

      Preconditions.checkNotNull(weekView);

      List<Week> weeks = new ArrayList<Week>();

      // Weeks start on Sunday, since Calendar.DAY_OF_WEEK is 1 for Sunday. A last period date on a
      // Wednesday (4) moves back 3 days to give rangeStart.
      SimpleDate dueDate = userManager.getPregnancyEndDate();
      SimpleDate expectedCycleStart = userManager.getLastPeriodDate();

      // align the range bounds to the first day of their weeks
      rangeStart = expectedCycleStart.addDays(-(expectedCycleStart.toCalendar().get(Calendar.DAY_OF_WEEK) - 1));
      // rangeEnd is the Sunday after the due date's week and is exclusive. A Saturday (7) due date
      // moves back 6 days and then forward 7, landing on the next day. The loop then makes one
      // Week per 7 days, for example two weeks for a 14-day range.
      rangeEnd = dueDate.addDays(-(dueDate.toCalendar().get(Calendar.DAY_OF_WEEK) - 1) + 7);

      SimpleDate weekStartDate = rangeStart.addDays(0);
      while (weekStartDate.compareTo(rangeEnd) < 0) {
        Week currentWeek = new Week();
        currentWeek.startDate = weekStartDate;

        weeks.add(currentWeek);

        weekStartDate = weekStartDate.addDays(7);
      }

      DaysFragment.this.weeks = weeks.toArray(new Week[weeks.size()]);

      // Week 0 is shown until syncPagerWithSelection picks the selected day's week.
      selectWeek(0);
    }

    /**
     * index must lie within weeks; getWeekIndex maps dates outside the range to 0 for this reason.
     */
    public void selectWeek(int index) {
      selectedIndex = index;
      final Week week = DaysFragment.this.weeks[index];
      weekView.updateWeek(week, pregnancyStatusManager.getSelectedDay());
    }

    public int getSelectedIndex() {
      return selectedIndex;
    }

    public float getTranslationY() {
      return weekView.getTranslationY();
    }

    public void setTranslationY(float translationY) {
      weekView.setTranslationY(translationY);
    }
  }
}
