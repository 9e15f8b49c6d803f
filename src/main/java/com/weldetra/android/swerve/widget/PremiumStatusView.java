/*
 * A settings widget that shows whether the user holds an active premium plan and acts on taps. The
 * constructor inflates the layout, applies an optional icon from XML and calls
 * refreshStatus(true). refreshStatus shows the progress row, sets status to LOADING, cancels any
 * earlier request and subscribes to plans from the preference cache or the plan manager, updating
 * the views on the main thread. The status field, set by those callbacks, decides what onClick
 * does. planSubscription is shared by refreshStatus and onDetachedFromWindow, so at most one
 * request is live and none outlives the view.
 */
package com.weldetra.android.swerve.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.premium.model.UserPlan;
import com.weldetra.android.freeway.premium.model.UserPlans;
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;

import java.util.Calendar;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionObserver;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;

public class PremiumStatusView
    extends RelativeLayout
    implements View.OnClickListener {

  /**
   * Drives both the UI and onClick: LOADING while a request runs, LOAD_FAIL after an error, and
   * FREE or PREMIUM once plans arrive.
   */
  public enum PremiumStatus {
    LOADING, LOAD_FAIL, FREE, PREMIUM
  }

  public PremiumStatus status = PremiumStatus.LOADING;

  public RNUserPlanManager planManager;

  public ViewGroup progressLayout;

  public Drawable iconDrawable;
  public ImageView iconView;
  public ProgressBar progressBar;
  public TextView progressText;
  public TextView descView;
  public TextView statusText;
  /**
   * The current plan request; refreshStatus replaces it on each call, and it is unsubscribed
   * before each replacement and on detach.
   */
  public Subscription planSubscription;

  public PremiumStatusView(Context context, AttributeSet attr) {
    super(context, attr);
    Injection.Companion.inject(getContext(), this);
    TypedArray typedArray = getContext().obtainStyledAttributes(attr,
        com.weldetra.android.prime.R.styleable.PremiumStatusView, 0, 0);
    // Index 0 is the first attribute of the PremiumStatusView styleable. Without it iconDrawable
    // stays null and the icon view is hidden below.
    if (typedArray.hasValue(0)) {
      iconDrawable = typedArray.getDrawable(0);
    }
    // recycle hands the TypedArray back for reuse, so it must come after the drawable has been
    // read.
    typedArray.recycle();

    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the layout's views become children of this view, which lets the
    // findViewById calls below find them.
    inflater.inflate(R.layout.premium_status_view, this, true);
    descView = ((TextView) findViewById(R.id.premium_status_desc));
    statusText = ((TextView) findViewById(R.id.premium_status_text));
    iconView = ((ImageView) findViewById(R.id.premium_status_icon));
    progressBar = ((ProgressBar) findViewById(R.id.premium_progress_bar));
    progressText = ((TextView) findViewById(R.id.premium_progress_text));
    progressLayout = ((ViewGroup) findViewById(R.id.premium_progress_layout));

    if (iconDrawable != null) {
      iconView.setImageDrawable(iconDrawable);
    } else {
      iconView.setVisibility(View.GONE);
    }

    // planManager must be set before refreshStatus runs, because refreshStatus calls it when the
    // cache is stale or bypassed.
    planManager = Swerve.getUserPlanManager();
    // use the cache whenever possible
    refreshStatus(true);
    // All three views route taps to onClick, which tells the description view apart from the
    // others by id.
    descView.setOnClickListener(this);
    statusText.setOnClickListener(this);
    progressText.setOnClickListener(this);
  }

  /**
   * The constructor passes true here and onClick passes false, so a tap always asks the plan
   * manager instead of the cache.
   */
  public final void refreshStatus(boolean useCache) {
    progressLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    progressText.setText(R.string.loading);
    progressText.setVisibility(View.VISIBLE);
    descView.setVisibility(GONE);
    statusText.setVisibility(GONE);
    status = PremiumStatus.LOADING;
    // Cancelling the earlier request keeps a late result from overwriting the LOADING state this
    // call just set.
    if (planSubscription != null) {
      planSubscription.unsubscribe();
    }
    Observable<UserPlans> observable;
    if (useCache) {
      UserPlanPrefs prefs = new UserPlanPrefs(getContext());
      UserPlans cachedPlans = prefs.getUserPlans();
      // the cached plans are used while their sync time has not passed
      if (cachedPlans != null && prefs.getLong("sync_time") >= System.currentTimeMillis()) {
        Timber.Forest.d("Fetching user plan from pref cache");
        // Observable.just emits the cached plans and completes as soon as it is subscribed;
        // observeOn still moves delivery to the main thread.
        observable = Observable.just(cachedPlans);
      } else {
        observable = planManager.getUserPlansObservable();
      }
    } else {
      observable = planManager.getUserPlansObservable();
    }
    // Views are touched only in callbacks placed after observeOn, so results that arrive on a
    // background thread reach the UI on the main thread.
    Observable<UserPlans> mainThreadPlans = observable.observeOn(AndroidSchedulers.mainThread());
    // Runs only when the source completes. After an error the progress row stays visible with the
    // failure text, so the user can tap it to retry.
    Action0 onCompleted = () -> {
      descView.setVisibility(View.VISIBLE);
      statusText.setVisibility(View.VISIBLE);
      progressLayout.setVisibility(View.GONE);
    };
    Observable<UserPlans> completedPlans = mainThreadPlans.doOnCompleted(onCompleted);
    Action1<Throwable> onError = throwable -> {
      progressBar.setVisibility(View.GONE);
      progressText.setText(R.string.loading_fail);
      status = PremiumStatus.LOAD_FAIL;
    };
    // doOnError updates the views for the failure, and the same error then reaches WebFailAction
    // as the subscriber's error handler.
    planSubscription = completedPlans.doOnError(onError)
        .subscribe(userPlans -> {
          UserPlan[] plans = userPlans.getUserPlans();
          UserPlan currentPlan = null;
          // Takes the first entry whose plan name is "premium" and ignores any later duplicates.
          for (UserPlan p : plans) {
            if (p.getPlan().equals("premium")) {
              currentPlan = p;
              break;
            }
          }
          Timber.Forest.d("Updating User Plan UI", new Object[0]);
          // Premium is shown only when the response has a premium entry and the plan manager also
          // reports premium; in every other case the view shows FREE.
          if (currentPlan != null && planManager.isPremium()) {
            int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_NUMERIC_DATE;
            if (false /* Swerve.debug: the app started Swerve with debug = false */) {
              flag = flag | DateUtils.FORMAT_SHOW_TIME;
            }
            Calendar c = Calendar.getInstance();
            long timeMillis = c.getTimeInMillis();
            // The expiry value is multiplied by 1000 to turn seconds into milliseconds, so
            // 1,500,000,000 becomes 1,500,000,000,000 ms.
            long expireTimeMillis = currentPlan.getTimeExpired() * 1000L;
            String expireText;
            // The 100L makes the product a long, 3,153,600,000,000 ms (100 years of 365 days). Any
            // expiry that far ahead or further shows the never-expires text instead of a date.
            if (expireTimeMillis - timeMillis >= 100L * 365 * 24 * 3600 * 1000) {
              expireText = getContext().getString(R.string.desc_expire_time_never);
            } else {
              expireText = DateUtils.formatDateTime(getContext(), expireTimeMillis, flag);
            }
            descView.setText(R.string.premium_status);
            // Passes either the formatted date or the never-expires text as the format argument of
            // desc_expire_time.
            statusText.setText(getContext().getString(R.string.desc_expire_time, expireText));
            this.status = PremiumStatus.PREMIUM;
          } else {
            descView.setText(R.string.desc_get_premium);
            statusText.setText(R.string.status_free);
            this.status = PremiumStatus.FREE;
          }
        }, new WebFailAction(getContext(), false));
  }

  @Override
  public void onClick(View v) {
    Timber.Forest.d("onClick", new Object[0]);
    // A tap on the description always forces a fresh fetch, whatever the current status.
    if (v.getId() == descView.getId()) {
      Blaster.dispatch("button_click_iap_settings_refresh_premium", null);
      refreshStatus(false);
    } else {
      // For the other views the result depends on status; LOADING has no case, so taps during a
      // fetch do nothing.
      switch (status) {
        case LOAD_FAIL:
          Blaster.dispatch("button_click_iap_settings_refresh_premium", null);
          refreshStatus(false);
          break;
        case FREE:
          Blaster.dispatch("button_click_iap_settings_get_glow_premium", null);
          NativeNavigatorUtil.startPremiumHome(getContext(), "general", "settings");
          break;
        case PREMIUM:
          Blaster.dispatch("button_click_iap_settings_manage_subscription", null);
          // When the active product id equals this fixed value, the tap opens that store's order
          // list page; any other id opens the app's store listing.
          if (planManager.getActiveProductId().equals("samsung")) {
            Context context = getContext();
            Uri uri = Uri.parse("https://apps.samsung.com/appquery/OrderList.as?type=item");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
          } else {
            Context context = getContext();
            String packageName = context.getPackageName();
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app can open either URI, a toast reports it rather than letting the exception
            // escape onClick.
            try {
              context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              // no market app, fall back to the web store
              Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
              try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
              } catch (ActivityNotFoundException e1) {
                Toast.makeText(context, R.string.launch_market_error, Toast.LENGTH_LONG).show();
              }
            }
          }
          break;
      }
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // Stops any pending callback from touching this view's children after it leaves the window.
    if (planSubscription != null) {
      planSubscription.unsubscribe();
    }
    super.onDetachedFromWindow();
  }
}
