/*
 * Shows one tab view per pager page inside a single strip child of a horizontal scroll view, and
 * keeps the strip's selection and scroll position in step with the pager. setViewPager attaches an
 * inner listener to the pager and builds the tabs. That listener copies each scroll position and
 * offset into the strip, redraws it, scrolls the row and then passes the event on to any outside
 * listener. Each tab view comes from a TabInflater, else a custom layout, else a default bold text
 * view. Tabs are built only in setViewPager, so tab settings must be made before it is called.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs for a ViewPager, one per page titled by the adapter's page title, with a
 * coloured indicator under the selected tab that follows the pager as it scrolls. The row scrolls
 * sideways when the tabs are wider than the view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  /**
   * Colours of the selection indicator and of the divider after each tab, by tab position.
   */
  public interface TabColorizer {
    int getIndicatorColor(int position);

    int getDividerColor(int position);
  }

  /**
   * Builds the view of the tab at a position, in place of the default text tab.
   */
  public interface TabInflater {
    View inflateTab(int position);
  }

  /**
   * The only child of this scroll view; it holds the tab views in page order and receives the
   * selection state this class writes into it.
   */
  private final SlidingTabStrip tabStrip;
  /**
   * Zero means no custom layout, so populateTabStrip uses the default text tab unless a
   * TabInflater is set.
   */
  private int tabViewLayoutId;
  private int tabViewTextViewId;
  /**
   * When set, this takes priority over tabViewLayoutId.
   */
  private TabInflater tabInflater;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
  /**
   * Kept so that this same instance can be removed from the old pager when setViewPager is called
   * again.
   */
  private InternalViewPagerListener internalPageListener;

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Fill viewport stretches the strip to at least this view's width, so a few tabs still span
    // the row.
    setHorizontalScrollBarEnabled(false);
    setFillViewport(true);
    tabStrip = new SlidingTabStrip(context);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  public void setCustomTabColorizer(TabColorizer tabColorizer) {
    tabStrip.customTabColorizer = tabColorizer;
    // Asks for a redraw so the new colorizer takes effect without waiting for a scroll.
    tabStrip.invalidate();
  }

  /**
   * Tabs are inflated from layoutResId, and their title goes into its textViewId.
   */
  public void setCustomTabView(int layoutResId, int textViewId) {
    tabViewLayoutId = layoutResId;
    tabViewTextViewId = textViewId;
  }

  public void setTabInflater(TabInflater tabInflater) {
    this.tabInflater = tabInflater;
  }

  /**
   * Told of the pager's page changes after this layout has followed them.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    viewPagerPageChangeListener = listener;
  }

  /**
   * Builds one tab per page of the pager's adapter and follows the pager from now on.
   */
  public void setViewPager(ViewPager viewPager) {
    // Old tabs are cleared first, so passing null leaves an empty row and no pager listener.
    tabStrip.removeAllViews();
    // Without this removal, the old pager would keep moving this layout's indicator.
    if (this.viewPager != null && internalPageListener != null) {
      this.viewPager.removeOnPageChangeListener(internalPageListener);
      internalPageListener = null;
    }
    this.viewPager = viewPager;
    if (viewPager != null) {
      internalPageListener = new InternalViewPagerListener();
      viewPager.addOnPageChangeListener(internalPageListener);
      // Tabs reflect the adapter's count at this moment only; pages added later get no tab until
      // setViewPager is called again.
      populateTabStrip();
    }
  }

  public View getTabViewAt(int position) {
    return tabStrip.getChildAt(position);
  }

  private TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setAllCaps(true);
    // 16dp in pixels, truncated: at density 1.33, 21.28 becomes 21px.
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);
    return textView;
  }

  private void populateTabStrip() {
    PagerAdapter adapter = viewPager.getAdapter();
    if (adapter == null) {
      return;
    }
    // A zero count leaves the strip empty.
    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;
      if (tabInflater != null) {
        // A TabInflater may return null, which falls through to the default text tab below.
        tabView = tabInflater.inflateTab(i);
      } else if (tabViewLayoutId != 0) {
        tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
        // If textViewId is not in the inflated layout, the title view is null, and the tab gets no
        // text unless its root is itself a TextView.
        tabTitleView = tabView.findViewById(tabViewTextViewId);
      }
      if (tabView == null) {
        tabView = createDefaultTabView(getContext());
      }
      // Covers the default tab and inflated tabs that are plain TextViews, which have no separate
      // title view.
      if (tabTitleView == null && tabView instanceof TextView) {
        tabTitleView = (TextView) tabView;
      }
      if (tabTitleView != null) {
        tabTitleView.setText(adapter.getPageTitle(i));
      }
      final int position = i;
      // position is a final copy of i for the lambda. A tap selects that page, and the pager
      // reports the change back through the inner listener.
      tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
      // Only the pager's current page starts selected; later changes are applied in
      // onPageSelected.
      tabView.setSelected(i == viewPager.getCurrentItem());
      tabStrip.addView(tabView);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (viewPager != null) {
      // Brings the current page's tab back into view each time this view is attached.
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  private void scrollToTab(int tabIndex, int positionOffset) {
    int tabStripChildCount = tabStrip.getChildCount();
    // Ignores positions with no tab, such as when the adapter count changed after the tabs were
    // built.
    if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
      return;
    }
    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      // The target is the tab's left edge plus how far, in pixels, the pager has moved toward the
      // next page.
      int targetScrollX = selectedChild.getLeft() + positionOffset;
      // The first tab at rest scrolls to its left edge with no margin; any other case subtracts
      // 24dp. At density 2, tab 2 with left 300 and offset 0 scrolls to 300 - 48 = 252.
      if (tabIndex > 0 || positionOffset > 0) {
        // Leaves part of the previous tab showing, so the row reads as scrollable.
        targetScrollX -= (int) (24 * getResources().getDisplayMetrics().density);
      }
      // HorizontalScrollView clamps the target to the scrollable range, so a negative value ends
      // at 0.
      scrollTo(targetScrollX, 0);
    }
  }

  private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
    /**
     * The pager's last scroll state; onPageSelected moves the strip itself only while this is
     * idle.
     */
    private int scrollState;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabStripChildCount = tabStrip.getChildCount();
      if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
        return;
      }
      tabStrip.selectedPosition = position;
      tabStrip.selectionOffset = positionOffset;
      tabStrip.invalidate();
      View selectedTitle = tabStrip.getChildAt(position);
      // The tab's width is scaled by the page fraction: at 0.5 past a 200px tab, 100px is added to
      // the scroll.
      int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
      scrollToTab(position, extraOffset);
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      scrollState = state;
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override
    public void onPageSelected(int position) {
      // During a drag or settle, onPageScrolled frames already move the indicator and the scroll,
      // so they are not overridden here.
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = 0f;
        tabStrip.invalidate();
        scrollToTab(position, 0);
      }
      // Selected state is updated in every scroll state, unlike the indicator, so only the tab at
      // position stays marked.
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        tabStrip.getChildAt(i).setSelected(position == i);
      }
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageSelected(position);
      }
    }
  }
}
