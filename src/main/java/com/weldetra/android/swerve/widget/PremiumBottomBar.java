/*
 * Renders a horizontal row of equally wide plan buttons, each showing its plan's monthly price
 * from the matching SkuDetails and the plan's own header, title and colors. The bar stays hidden
 * until showPlans gets a valid pair of lists, then rebuilds every button and becomes visible. Taps
 * are forwarded with their Plan to the listener set through setOnPlanItemClickListener.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.swerve.R;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.util.PixelUtils;
import com.weldetra.android.swerve.util.PriceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PremiumBottomBar extends LinearLayout {

  private Context context;
  /**
   * Holds the last list accepted by showPlans; starts empty.
   */
  List<Plan> plans = new ArrayList<>();
  OnPlanItemClickListener listener;

  private class ViewHolder {
    TextView header;
    View body;
    TextView title;
    TextView priceSymbol;
    TextView priceWhole;
    TextView priceFraction;
    TextView renewPeriod;
  }

  public PremiumBottomBar(Context context) {
    this(context, null);
  }

  public PremiumBottomBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Turns off baseline alignment, so children are placed by their gravity rather than lined up
    // on text baselines.
    this.setBaselineAligned(false);
    this.context = context;
    setVisibility(GONE);
    setOrientation(LinearLayout.HORIZONTAL);
  }

  private ViewHolder createViewHolder(View view) {
    ViewHolder viewHolder = new ViewHolder();
    viewHolder.header = (TextView) view.findViewById(R.id.plan_header);
    viewHolder.body = view.findViewById(R.id.plan_body);
    viewHolder.title = (TextView) view.findViewById(R.id.plan_title);
    viewHolder.priceSymbol = (TextView) view.findViewById(R.id.plan_price_symbol);
    viewHolder.priceWhole = (TextView) view.findViewById(R.id.plan_price_whole);
    viewHolder.priceFraction = (TextView) view.findViewById(R.id.plan_price_fraction);
    viewHolder.renewPeriod = (TextView) view.findViewById(R.id.plan_renew_period);
    return viewHolder;
  }

  /**
   * Does nothing, keeping the current buttons, unless both lists are non-null, non-empty and the
   * same size; for example 3 plans with 2 sku details leave the bar unchanged.
   */
  public void showPlans(List<Plan> newPlans, List<SkuDetails> skuDetails) {
    if (skuDetails == null) return;
    if (newPlans == null) return;
    if (skuDetails.size() <= 0) return;
    if (newPlans.size() <= 0) return;
    if (newPlans.size() != skuDetails.size()) return;

    // Indexed by product id so skuDetails may come in any order; with duplicate ids the later
    // entry wins.
    Map<String, SkuDetails> productIdSkuMap = new HashMap<>();
    for (SkuDetails sku: skuDetails) {
      productIdSkuMap.put(sku.productId, sku);
    }
    this.plans = newPlans;
    // Old buttons are cleared so repeated calls don't append to the row.
    this.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(context);
    // Zero width with weight 1 gives each button an equal share of the row; one params object
    // serves all buttons.
    LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    for (int i = 0; i < newPlans.size(); i++) {
      View buttonView = inflater.inflate(R.layout.plan_button, this, false);
      ViewHolder viewHolder = createViewHolder(buttonView);
      final Plan plan = newPlans.get(i);
      SkuDetails sku = productIdSkuMap.get(plan.getProductId());
      bindPlan(viewHolder, plan, sku);

      buttonView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is read at tap time, so it may be set after showPlans; with none set,
          // taps are ignored.
          if (listener != null) {
            listener.onPlanItemClick(plan);
          }
        }
      });
      addView(buttonView, params);
    }
    setVisibility(View.VISIBLE);
  }

  private void bindPlan(ViewHolder vh, Plan plan, SkuDetails sku) {
    // Monthly price split into a whole part and a two-digit fraction part
    int scale = 1;
    for (int i = 0; i < 2; i++) {
      scale *= 10;
    }
    // For example, priceValue 59.99 over 12 months is 4.99916..., times 100 is 499.916, floored to
    // 499, giving whole part 4 and fraction 99; flooring means the shown price never rounds up.
    int scaledPrice = (int) Math.floor((sku.priceValue / plan.getMonths()) * scale);
    long pricePart1 = scaledPrice / scale;
    long pricePart2 = scaledPrice % scale;

    vh.priceSymbol.setText(PriceUtil.getCurrencySymbol(sku));

    // Any color string Color.parseColor rejects skips the rest of the styling, but the price and
    // texts below are still set.
    try {
      int headerTextColor = Color.parseColor(plan.getHeaderTextColor());
      int headerBackgroundColor = Color.parseColor(plan.getHeaderBackgroundColor());

      int headerBackgroundColor2;
      // The second header color is optional; without it both gradient stops are the same color.
      if (!TextUtils.isEmpty(plan.getHeaderBackgroundColor2())) {
        headerBackgroundColor2 = Color.parseColor(plan.getHeaderBackgroundColor2());
      } else {
        headerBackgroundColor2 = headerBackgroundColor;
      }

      int textColor = Color.parseColor(plan.getTextColor());
      int backgroundColor = Color.parseColor(plan.getBackgroundColor());

      vh.header.setTextColor(headerTextColor);

      GradientDrawable headerDrawable = new GradientDrawable(
          GradientDrawable.Orientation.LEFT_RIGHT,
          new int[]{headerBackgroundColor, headerBackgroundColor2});
      float radius = PixelUtils.dpToPixels(getResources(),
                                                                  10);

      // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
      // top corners are rounded.
      headerDrawable.setCornerRadii(
          new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});

      vh.header.setBackgroundDrawable(headerDrawable);

      vh.title.setTextColor(textColor);
      vh.priceSymbol.setTextColor(textColor);
      vh.priceWhole.setTextColor(textColor);
      vh.priceFraction.setTextColor(textColor);

      // On Lollipop and later the body gets a ripple in the theme's highlight color, with the
      // colored rectangle as both content and mask; older versions get a plain color.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, tv, true);
        ColorStateList rippleColor = ColorStateList.valueOf(tv.data);

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(backgroundColor);

        RippleDrawable rippleBackground = new RippleDrawable(rippleColor, shapeDrawable, shapeDrawable);
        vh.body.setBackground(rippleBackground);
      } else {
        vh.body.setBackgroundColor(backgroundColor);
      }

    } catch (IllegalArgumentException ex) {
      Timber.e("Invalid text or background color in plan " + plan.getProductId());
    }
    vh.priceWhole.setText(String.format("%d", pricePart1));
    // Zero-pads the fraction, so a fraction of 5 shows as 05.
    vh.priceFraction.setText(String.format("%02d", pricePart2));

    vh.header.setText(plan.getHeader());
    vh.title.setText(plan.getShortTitle());

    // Only ever made visible here; each button is freshly inflated, so non-renewable plans keep
    // the layout's own visibility.
    if (plan.isRenewable()) {
      vh.renewPeriod.setVisibility(VISIBLE);
    }

  }

  public void setOnPlanItemClickListener(OnPlanItemClickListener listener) {
    this.listener = listener;
  }

}
