/*
 * Sets up a SlidingTabLayout for the community home screen with a white indicator, transparent
 * dividers and each tab built as a centred, bold, all-caps 12sp TextView. Both setup steps run
 * from the three-argument constructor, and the other two constructors delegate to it, so every
 * instance is configured right after the base class is built.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.ui.widget.SlidingTabLayout;

public class CommunityHomeTabLayoutAthena extends SlidingTabLayout {

  public CommunityHomeTabLayoutAthena(Context context) {
    this(context, null);
  }

  public CommunityHomeTabLayoutAthena(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommunityHomeTabLayoutAthena(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The inflater set next closes over this constructor's context, so every tab is created with
    // that context.
    setupTabColorizer();
    setupTabView(context);
  }

  private void setupTabView(final Context context) {
    setTabInflater(new SlidingTabLayout.TabInflater() {
      @Override public View inflateTab(int position) {
        return createTabView(context, position);
      }
    });
  }

  private void setupTabColorizer() {
    setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override public int getIndicatorColor(int position) {
        return Color.WHITE;
      }

      @Override public int getDividerColor(int position) {
        // A transparent colour for every position hides the dividers between tabs while keeping
        // the indicator white.
        return Color.TRANSPARENT;
      }
    });
  }

  private TextView createTabView(Context context, int position) {
    TextView tabTitle = new TextView(context);
    tabTitle.setGravity(Gravity.CENTER);
    tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    tabTitle.setTextColor(context.getResources().getColorStateList(R.color.tab_text_color_athena));
    tabTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
    tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
    tabTitle.setAllCaps(true);
    // Converts 16dp to pixels with the screen density and truncates, e.g. 16 × 2.75 = 44 px or 16
    // × 1.5 = 24 px; vertical padding stays zero.
    int paddingH = (int) (16 * getResources().getDisplayMetrics().density);
    tabTitle.setPadding(paddingH, 0, paddingH, 0);
    return tabTitle;
  }
}
