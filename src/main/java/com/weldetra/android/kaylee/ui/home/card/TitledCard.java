/*
 * An abstract home-screen card with a title bar, an optional collapse arrow and an optional
 * premium button above a body that subclasses supply. initView runs once: it inflates the subclass
 * layout into the content frame, injects dependencies, binds views and then paints the title. The
 * collapse arrow shows the card's state through its rotation, 0 degrees when collapsed and -180
 * when expanded. isCollapsed tracks that state, and the collapse and expand methods update both
 * the flag and the arrow together.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.trion.R;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public abstract class TitledCard extends BaseCard {

  UserManager userManager;

  FrameLayout container;

  protected TextView premiumButton;

  RelativeLayout titleBar;
  // whether the card is collapsed or not
  protected boolean isCollapsed;
  /**
   * Kept in a field so subclasses can restyle the title after paintTitle.
   */
  protected TextView titleTextView;
  private ImageView collapseImage;

  /**
   * Duration in milliseconds of a full 180 degree arrow turn.
   */
  public static final int DURATION_ROTATE = 200;

  public TitledCard(Context context) {
    super(context);
  }

  public TitledCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TitledCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void premiumButtonClick() {
    Intent intent = NativeNavigatorUtil.INSTANCE.premiumHomeIntent(getContext(), Constants.FeatureTag.GENERAL.getLabel(), "home log card premium");
    getContext().startActivity(intent);
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    // This must come before binding and paintTitle, because those look up views that exist only
    // after inflation.
    View.inflate(context, contentLayoutResourceID(), (ViewGroup) findViewById(R.id.content));
    NurtureApplication.from(this).getComponent().inject(this);
    ButterKnife.inject(getRootView());

    paintTitle();

    if (showPremiumButton()) {
      premiumButton.setText("");
      // The hosting activity must be a BaseActivity or this cast throws. The subscription ends at
      // the activity's STOP event, and visibility updates run on the main thread.
      Swerve.getUserPlanManager().getUserPlansObservable().map(Swerve.getUserPlanManager()::isPremiumPlan)
          .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean premium) {
              // Premium users never see the upsell. On error the button is shown, so the upsell
              // stays visible when status is unknown.
              if (premium) {
                premiumButton.setVisibility(GONE);
              } else {
                premiumButton.setVisibility(VISIBLE);
              }
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              Timber.e(throwable, "Get premium status failed: " + throwable.getMessage());
              premiumButton.setVisibility(VISIBLE);
            }
          });
    }
  }

  public void paintTitle() {
    TextView titleText = (TextView) findViewById(com.weldetra.android.nurture.R.id.cardTitle);
    titleText.setText(getTitle());
    titleTextView = titleText;

    //collapse button
    collapseImage = (ImageView) findViewById(com.weldetra.android.nurture.R.id.collapse_btn);
    if (showCollapseButton()) {
      collapseImage.setVisibility(VISIBLE);
    } else {
      collapseImage.setVisibility(GONE);
    }
  }

  /**
   * Replaces every child of the container with the new layout rather than adding to it, and shows
   * or hides the title bar in the same step.
   */
  protected void setContent(int resourceId, boolean showTitle) {
    if (!showTitle) {
      titleBar.setVisibility(GONE);
    } else {
      titleBar.setVisibility(VISIBLE);
    }
    container.removeAllViews();
    View.inflate(getContext(), resourceId, container);
  }

  protected void setTitleVisibility(boolean visible) {
    titleBar.setVisibility(visible ? VISIBLE : GONE);
  }

  abstract CharSequence getTitle();

  abstract int contentLayoutResourceID();

  abstract boolean showCollapseButton();

  boolean showPremiumButton() {
    return false;
  }

  /**
   * Since isCollapsed starts false, the first allowed tap collapses the card.
   */
  public void onClickCollapseImage(View v) {
    // Taps refused by ClickUtil.isClickAllowed() change nothing.
    if (ClickUtil.isClickAllowed()) {
      if (isCollapsed) {
        logExpanding();
        expandCard(true);
      } else {
        logCollapsing();
        collapseCard(true);
      }
    }
  }

  protected void logExpanding() {
  }

  protected void logCollapsing() {
  }

  public void collapseCard(boolean hasAnimation) {
    // Cards without the arrow ignore this, and isCollapsed stays unchanged.
    if (!showCollapseButton()) return;
    isCollapsed = true;
    if (hasAnimation) {
      // duration scales with the rotation still left to do
      float rotation = collapseImage.getRotation();
      // Example: when the arrow sits at -90 mid-animation, dif is 0.5 and the turn back to 0 takes
      // 100 ms. From a resting -180 it takes the full 200 ms.
      float dif = Math.abs(rotation) / 180f;
      int duration = (int) (dif * DURATION_ROTATE);
      // Cancelling first stops any running expand animation from fighting this one.
      collapseImage.animate().cancel();
      collapseImage.animate().rotation(0f).setDuration(duration).start();
    } else {
      collapseImage.setRotation(0f);
    }
  }

  public void expandCard(boolean hasAnimation) {
    if (!showCollapseButton()) return;
    isCollapsed = false;
    if (hasAnimation) {
      // duration scales with the rotation still left to do
      float rotation = collapseImage.getRotation();
      // The remaining distance here is measured to -180. From 0 this gives dif = 1 and 200 ms, and
      // from -90 it gives 0.5 and 100 ms.
      float dif = Math.abs(rotation + 180f) / 180f;
      int duration = (int) (dif * DURATION_ROTATE);
      collapseImage.animate().cancel();
      collapseImage.animate().rotation(-180f).setDuration(duration).start();
    } else {
      collapseImage.setRotation(-180f);
    }
  }

  /**
   * Final, so every subclass shares the titled shell and supplies only its body through
   * contentLayoutResourceID.
   */
  @Override
  final int layoutResourceID() {
    return com.weldetra.android.nurture.R.layout.card_titled;
  }
}
