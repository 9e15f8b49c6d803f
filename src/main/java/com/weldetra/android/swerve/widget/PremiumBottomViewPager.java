/*
 * Shows purchase plans as a horizontally swipeable row of cards, one per Plan, each coloured from
 * the plan's colour strings and titled with a price taken from the matching SkuDetails. setPlans
 * fills the shared plans list and the productId-keyed SkuDetails map, and the inner adapter reads
 * both whenever it builds a page. Clicks on a card go to the registered listener. The pager is
 * inset by side margins with clipping turned off, so neighbouring cards stay visible at the edges.
 */
package com.weldetra.android.swerve.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.swerve.R;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.util.PriceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PremiumBottomViewPager extends FrameLayout {

  ViewPager viewPager;
  PlanButtonPagerAdapter adapter;

  List<Plan> plans = new ArrayList<>();
  Map<String, SkuDetails> skuDetailsById = new HashMap<>();

  public PremiumBottomViewPager(Context context) {
    this(context, null);
  }

  public PremiumBottomViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    int height = getResources().getDimensionPixelSize(R.dimen.premium_bottom_viewpager_height);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, height);

    // The pager is 50dp narrower on each side than this frame; the int cast truncates, so on a 2.0
    // density screen this is 100px per side.
    int cardMargin = (int)dpToPx(50);
    layoutParams.setMargins(cardMargin, 0, cardMargin, 0);

    viewPager = new ViewPager(context);
    // Keeps up to three pages on each side of the current one alive, so nearby cards are not
    // rebuilt while swiping.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Clipping is turned off on both the frame and the pager so off-centre cards can draw into
      // the margins.
      setClipChildren(false);
      viewPager.setClipChildren(false);
    }
    // The adapter starts with an empty plans list, so the pager shows no pages until setPlans
    // supplies data.
    adapter = new PlanButtonPagerAdapter();
    viewPager.setAdapter(adapter);
    addView(viewPager);
    // Set after addView, so these sized, margined params replace whatever addView assigned.
    viewPager.setLayoutParams(layoutParams);
  }

  public PremiumBottomViewPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // Forward touches outside the pager's margins so neighbouring pages can be swiped too
  @Override public boolean onTouchEvent(MotionEvent event) {
    return viewPager.dispatchTouchEvent(event);
  }

  /**
   * Uses the display metrics' density, so 10dp becomes 20px at density 2.0.
   */
  private float dpToPx(int dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  class PlanButtonPagerAdapter extends PagerAdapter {

    @Override public Object instantiateItem(ViewGroup container, int position) {
      // The view is inflated without attaching and then added by hand, and that same view is
      // returned as the page key that isViewFromObject compares against.
      ViewGroup viewPagerIem = (ViewGroup)LayoutInflater.from(getContext())
          .inflate(R.layout.premium_bottom_viewpager_item, container, false);
      container.addView(viewPagerIem);

      final Plan plan = plans.get(position);

      TextView headerView = (TextView)viewPagerIem.findViewById(R.id.plan_header);
      TextView titleView = (TextView)viewPagerIem.findViewById(R.id.plan_title);
      // Every colour is parsed before any is applied, so one malformed string makes parseColor
      // throw and leaves all of this card's colours at their layout defaults.
      try {
        int headerTextColor = Color.parseColor(plan.getHeaderTextColor());
        int headerBackgroundColor = Color.parseColor(plan.getHeaderBackgroundColor());
        int headerBackgroundColor2;
        // With no second colour, the gradient uses the first colour at both ends and draws a solid
        // fill.
        if (TextUtils.isEmpty(plan.getHeaderBackgroundColor2())) {
          headerBackgroundColor2 = headerBackgroundColor;
        } else {
          headerBackgroundColor2 = Color.parseColor(plan.getHeaderBackgroundColor2());
        }
        int titleColor = Color.parseColor(plan.getTextColor());
        int backgroundColor = Color.parseColor(plan.getBackgroundColor());

        headerView.setTextColor(headerTextColor);
        GradientDrawable backgroundShape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
            headerBackgroundColor, headerBackgroundColor2});
        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners get a 10dp radius.
        backgroundShape.setCornerRadii(new float[] {
            dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10),
            0, 0, 0, 0
        });
        headerView.setBackgroundDrawable(backgroundShape);

        titleView.setTextColor(titleColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          TypedValue value = new TypedValue();
          getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true);
          // The ripple uses the theme's highlight colour, and the plain rectangle serves as both
          // content and mask, so the ripple stays inside the card's rectangle.
          ColorStateList colorStateListEmpty = ColorStateList.valueOf(value.data);
          ShapeDrawable backgroundDrawable = new ShapeDrawable(new RectShape());
          backgroundDrawable.getPaint().setColor(backgroundColor);
          titleView.setBackground(
              new RippleDrawable(colorStateListEmpty, backgroundDrawable, backgroundDrawable));
        } else {
          titleView.setBackgroundColor(backgroundColor);
        }
      } catch (IllegalArgumentException e) {
        Timber.e("Invalid text or background color in plan " + position);
      }
      // Runs outside the try, so the header text is set even when the colours fail to parse.
      headerView.setText(plan.getHeader());

      // Renewable plans read as shortTitle, " for ", a monthly price from the plan's months, then
      // "/month"; other plans show the full price. The SkuDetails is looked up by the plan's
      // productId, not by its list position.
      StringBuilder titleText = new StringBuilder();
      titleText.append(plan.getShortTitle());
      titleText.append(" for ");

      if (plan.isRenewable()) {
        titleText.append(PriceUtil.formatMonthlyPrice(skuDetailsById.get(plan.getProductId()), plan.getMonths()));
        titleText.append("/month");
      } else {
        titleText.append(PriceUtil.formatPrice(skuDetailsById.get(plan.getProductId())));
      }
      titleView.setText(titleText);
      viewPagerIem.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // The listener field is read at click time, so a listener set after the pages were built
          // still receives clicks.
          if (listener != null) {
            listener.onPlanItemClick(plan);
          }
        }
      });
      return viewPagerIem;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
    }

    @Override public int getCount() {
      return plans.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages after
     * setPlans.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }

  /**
   * Does nothing unless both lists are non-null, non-empty and the same size. Map entries from
   * earlier calls stay unless the same productId overwrites them, and the caller's plans list is
   * kept by reference. The view becomes visible only after valid data arrives, with the second
   * card selected.
   */
  public void setPlans(List<Plan> plans, List<SkuDetails> skuDetailses) {
    if (skuDetailses == null ||
        plans == null ||
        skuDetailses.size() <= 0 ||
        plans.size() <= 0 ||
        plans.size() != skuDetailses.size()) {
      return;
    }
    for (SkuDetails details : skuDetailses) {
      skuDetailsById.put(details.productId, details);
    }
    this.plans = plans;
    adapter.notifyDataSetChanged();
    viewPager.setCurrentItem(1);
    setVisibility(VISIBLE);
  }

  /**
   * Null until set; clicks made while it is null are ignored.
   */
  OnPlanItemClickListener listener;

  public void setOnPlanItemClickListener(OnPlanItemClickListener listener) {
    this.listener = listener;
  }

}
