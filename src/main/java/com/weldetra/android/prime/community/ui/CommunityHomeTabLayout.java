/*
 * Builds one tab per page of a ViewPager's adapter inside a SlidingTabStrip. An internal page
 * listener keeps the strip's indicator, tab text colors and horizontal scroll in step with the
 * pager, and a tab click moves the pager. Tab views and their starting colors are built once in
 * setViewPager, so the colorizer and inflater should be set before it. The pager's own page
 * listener is replaced, so outside code listens through setOnPageChangeListener here, which is
 * forwarded after the strip updates.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.prime.community.ui.customizeview.SlidingTabStrip;

/**
 * Horizontally scrolling tab strip bound to a {@link ViewPager}. Tab title colors come from a
 * {@link TabColorizer} and blend towards white while the pager scrolls.
 */

public class CommunityHomeTabLayout extends HorizontalScrollView {
    /**
     * Colors are looked up by tab position; getIndicatorColor also supplies each tab's resting
     * text color.
     */
    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * getTabView builds the view for a position, and getTitleView picks the TextView in it that
     * receives the page title and colors. A null from either falls back to the default tab or to
     * the tab view itself.
     */
    public interface TabInflater {
        TextView getTitleView(View view);

        View getTabView(int position);
    }

    public CommunityHomeTabLayout(Context context) {
        this(context, null);
    }

    public CommunityHomeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityHomeTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24dp in pixels, e.g. 48px at density 2. scrollToTab leaves this gap between the strip's
        // visible left edge and the selected tab.
        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // The strip is this scroll view's only child and holds every tab view.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setTabInflater(TabInflater inflater) {
        this.tabInflater = inflater;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Stored only for forwarding. It is not registered on the pager, whose listener slot is taken
     * by InternalViewPagerListener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }



    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so passing null leaves an empty strip.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // setOnPageChangeListener replaces any listener already on the pager.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            // Expects the pager's adapter to be set already, since populateTabStrip reads its
            // count and titles.
            populateTabStrip();
        }
    }

    /**
     * Fallback tab used when no inflater view is supplied: centered, bold 12sp text, with the
     * theme's selectable background on API 11+ and all caps on API 14+.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Use the theme's selectableItemBackground as the tab background
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // All-caps tab labels
            textView.setAllCaps(true);
        }

        // 16dp of horizontal padding in pixels, e.g. 32px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);

        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // Indexed by tab position for updateTabColors. An entry stays null when a tab has no title
        // TextView, and every reader skips nulls.
        tabViews = new TextView[adapter.getCount()];

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabInflater != null) {
                tabView = tabInflater.getTabView(i);
                tabTitleView = tabInflater.getTitleView(tabView);
            }

            if (tabLayoutRes != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A tab that is itself a TextView doubles as its title view.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // Starting text color is the indicator color for that position, the same base
            // updateTabColors blends from.
            if (tabTitleView != null && tabColorizer != null) {
                tabTitleView.setTextColor(tabColorizer.getIndicatorColor(i));
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }

            tabViews[i] = tabTitleView;

            tabView.setOnClickListener(tabClickListener);

            // WRAP_CONTENT width with weight 1 lets tabs share any spare width of the strip, which
            // fills the viewport. Wider content still scrolls.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // justify content
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.weight = 1;

            tabStrip.addView(tabView, lp);
        }
    }

    /**
     * position is the page left of the scroll, and percentage is the fraction scrolled towards
     * position + 1. The left tab blends with ratio 2p in the first half and the right tab with 2 -
     * 2p in the second half; other tabs return to their indicator color. E.g. p = 0.25 blends the
     * left tab with 0.5, and p = 0.75 blends the right tab with 0.5.
     */
    private void updateTabColors(int position, float percentage) {
        if (getChildCount() <= 0) {
            return;
        }

        // Without a colorizer there are no base colors to blend, so text colors are left as they
        // are.
        if (tabColorizer == null) {
            return;
        }

        if (percentage <= 0.5f && tabViews[position] != null) {
            int colorPlaceHolder = tabColorizer.getIndicatorColor(position);
            tabViews[position].setTextColor(SlidingTabStrip.blendColors(colorPlaceHolder, Color.WHITE, 2 * percentage));
        }

        // The bounds check keeps the last tab from reading one past the array.
        if (percentage >= 0.5f && position + 1 < tabViews.length && tabViews[position + 1] != null) {
            int colorPlaceHolder = tabColorizer.getIndicatorColor(position + 1);
            tabViews[position + 1].setTextColor(SlidingTabStrip.blendColors(colorPlaceHolder, Color.WHITE, 2 - (2 * percentage)));
        }

        // Skips the tab blended above so its blend is kept. Other tabs are reset only when their
        // color differs, which avoids repeated setTextColor calls on every scroll frame.
        for (int i = 0; i < tabViews.length; i++) {
            if ((i == position && percentage < 0.5)
                    || ((i == position + 1) && percentage > 0.5)) continue;
            TextView currentTab = tabViews[i];
            if (currentTab == null) continue;
            int newColorPlaceHolder = tabColorizer.getIndicatorColor(i);
            if (currentTab.getCurrentTextColor() != newColorPlaceHolder) {
                currentTab.setTextColor(newColorPlaceHolder);
            }
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without this the strip would start at scroll 0 even when the pager opens on a later
        // item, since no scroll event has arrived yet.
        if (viewPager != null) {

            // Now update the scroll position to match the ViewPager's current item
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * positionOffset is in pixels and is added to the tab's left edge. E.g. a tab at left 400px,
     * 100px into a drag, with scrollOffset 48px, gives scrollTo(452). Out-of-range indexes are
     * ignored.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Tab 0 at rest scrolls to its own left edge with no gap, so the strip rests at its
            // start.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= scrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private int tabLayoutRes;
    private int tabTitleId;
    /**
     * Pixel gap used by scrollToTab, set once in the constructor.
     */
    private int scrollOffset;
    private TextView[] tabViews;
    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Outside listener, called after the strip's own updates for each pager event.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private TabColorizer tabColorizer;
    private TabInflater tabInflater;

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab's index by identity among the strip's children; a view that is
            // not in the strip changes nothing.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state reported by onPageScrollStateChanged, read by onPageSelected.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Ignores positions that have no matching tab, e.g. before tabs are built.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // Indicator, colors and scroll are all updated before the outside listener hears of
            // the event.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            updateTabColors(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the fractional offset into pixels of the current tab's width, e.g. 0.5 of a
            // 200px tab gives 100px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only applies when idle, because during a drag or settle onPageScrolled already moves
            // the strip. An idle selection snaps the indicator, colors and scroll straight to the
            // new tab.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                updateTabColors(position, 0f);
                scrollToTab(position, 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
