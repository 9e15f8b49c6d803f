/*
 * Builds a purchase screen in four steps: it loads a plan configuration from the server, waits for
 * the billing support status, looks up store price details for the plans, and then fills a
 * swipeable banner pager, a feature list and a bottom bar of plans. Tapping a plan starts a
 * subscription or a one-time purchase, and the restore path re-checks earlier purchases. Billing
 * results come back through the IIapHandler callbacks, which log events and show or dismiss a
 * shared progress dialog. Three shared flags, isPremium, isPaymentVerified and isPurchasing,
 * decide whether a toast appears, whether the thank-you screen opens and whether the screen
 * finishes with RESULT_OK. Before the pager and list are built, the feature matching the requested
 * tag is moved to the front of the config in place.
 */
package com.weldetra.android.swerve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.rest.response.PlanFeature;
import com.weldetra.android.swerve.util.IapUtils;
import com.weldetra.android.swerve.widget.OnPlanItemClickListener;
import com.weldetra.android.swerve.widget.PremiumBottomBar;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.samskivert.mustache.Mustache;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Hosts the pricing screen and receives billing callbacks as the IapManager handler;
 * createFeatureView is the only hook meant for subclasses.
 */
public class IapPricingActivity extends BaseActivity implements
        IapManager.IIapHandler {

    /**
     * Created in onCreate with this activity passed in; its billing processor starts purchases and
     * subscriptions and consumes activity results, and it is released in onDestroy.
     */
    IapManager iapManager;

    IapApi iapApi;
    UserInfoForSwerve userInfo;
    BuildConfigInfo buildConfigInfo;

    /**
     * Assigned from the server response in fetchPlans before the store lookup runs;
     * moveFeatureToFront reorders its features in place, and purchaseProduct searches its plans by
     * product id.
     */
    PlanConfig planConfig;

    ViewPager viewPager;
    ViewGroup featureListLayout;
    TextView accessTipText;
    TextView relinkText;
    /**
     * Holds one dot view per banner page; refreshFeatures rebuilds the dots and updateDots marks
     * the current one.
     */
    ViewGroup dotsLayout;

    PremiumBottomBar premiumBottomBar;

    /**
     * Both values come from intent extras, fall back to defaults in onCreate, and go with every
     * logged event; featureTag also picks which feature is moved to the front.
     */
    String featureTag;
    String pageSource;

    // whether the user is a premium before.
    boolean isPremium = false;
    // is the payment verified
    boolean isPaymentVerified = false;
    // if the user tap one of premium plan or restores a purchase.
    boolean isPurchasing = false;

    /**
     * Shown by onRestore and onProductPurchased, then dismissed and cleared by onUserPlanFetched
     * once the user plan has been fetched.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing);
        setTitle(R.string.title_purchase);
        // The toolbar becomes the action bar, so the home button is routed to
        // onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // The cross icon replaces the up arrow; tapping it logs a close event and finishes
            // with RESULT_CANCELED.
            ab.setHomeAsUpIndicator(R.drawable.ic_cross_close);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (ViewGroup) findViewById(R.id.dots);
        featureListLayout = (ViewGroup) findViewById(R.id.feature_list_layout);
        accessTipText = (TextView) findViewById(R.id.access_tip);
        relinkText = (TextView) findViewById(R.id.relink_text);

        // Each swipe logs the newly selected page index and moves the highlighted dot.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // log this event
                Blaster.logEvent("iap_popup_banner_swipe", ImmutableMap.of(
                                "hashtag", featureTag,
                                "target_page", String.valueOf(position),
                                "page_source", pageSource)
                );
                updateDots();
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Runs before any adapter is set; refreshFeatures calls it again once the dots have been
        // created.
        updateDots();

        // Constructed before fetchPlans runs, because the fetch chain calls observeSupportStatus
        // and getPlanSkuDetails on it.
        iapManager = new IapManager(this);
        SwerveComponent swerveComponent = SwerveComponentGetter.getComponent(this);
        iapApi = swerveComponent.getIapApi();
        userInfo = swerveComponent.getUserInfo();
        buildConfigInfo = swerveComponent.getBuildConfigInfo();

        if (getIntent() != null) {
            featureTag = getIntent().getStringExtra("feature_tag");
            pageSource = getIntent().getStringExtra("page_source");
        }

        // Missing or empty extras get defaults because Guava's ImmutableMap.of throws on null
        // values, and every logged event map includes featureTag and pageSource.
        if (TextUtils.isEmpty(featureTag)) {
            featureTag = Constants.FeatureTag.GENERAL.getLabel();
        }

        if (TextUtils.isEmpty(pageSource)) {
            pageSource = "none";
        }

        // Logged once per creation of the activity, after the defaults are applied.
        Blaster.logEvent("page_impression_iap_popup", ImmutableMap.of(
                "hashtag", featureTag,
                "page_source", pageSource));

        premiumBottomBar = (PremiumBottomBar)
                findViewById(R.id.premium_bottom_bar);

        // Setting isPurchasing here makes onPurchaseResult show its toast for this purchase.
        premiumBottomBar.setOnPlanItemClickListener(new OnPlanItemClickListener() {
            @Override
            public void onPlanItemClick(Plan plan) {
                isPurchasing = true;

                final String productId = plan.getProductId();

                Blaster.logEvent("button_click_iap_popup_buy", ImmutableMap.of(
                        "hashtag", featureTag,
                        "product_id", productId,
                        "page_source", pageSource));

                purchaseProduct(productId);
            }
        });

        // Called last so that the views, listeners and iapManager it relies on are ready.
        fetchPlans();
    }

    /**
     * Selects only the dot whose index equals the current page; for example, with three dots on
     * page 1, only the second dot is selected.
     */
    final void updateDots() {
        int selectedPage = viewPager.getCurrentItem();
        for (int i = 0; i < dotsLayout.getChildCount(); ++i) {
            dotsLayout.getChildAt(i).setSelected(i == selectedPage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection before the base class tears the activity down.
        iapManager.releaseBillingProcessor();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // The billing processor consumes results from its own purchase flow; any result it does
        // not handle goes to the base class.
        if (!iapManager.getBillingProcessor().handleActivityResult(
                requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                Blaster.logEvent(
                        "button_click_iap_popup_close",
                        ImmutableMap.of(
                                "hashtag", featureTag,
                                "page_source", pageSource
                        )
                );
                finishWithResult(Activity.RESULT_CANCELED);
                r = true;
                break;
            default:
                r = super.onOptionsItemSelected(item);
        }
        return r;
    }

    /**
     * Shows the verifying dialog and sets isPurchasing so the verification result produces a
     * toast; the dialog stays up until onUserPlanFetched dismisses it.
     */
    public void onRestore(View view) {
        Blaster.dispatch("button_click_iap_popup_relink_subscription", null);
        progressDialog = ProgressDialog.show(IapPricingActivity.this,
                "", getString(R.string.verify_purchase));
        isPurchasing = true;
        iapManager.restorePurchases();
    }

    /**
     * Internal methods
     */

    private void fetchPlans() {
        Timber.d("Fetching Plans");
        // Both doOnTerminate and doOnUnsubscribe dismiss this dialog, so it closes on success, on
        // error, or when the lifecycle binding unsubscribes at STOP.
        final ProgressDialog planConfigProgress = ProgressDialog.show(this,
                "", getString(R.string.plan_config_loading));
        IapUtils.fetchIapSupportStatus(iapApi, getPackageName(),
                new Func1<JsonDataResponse<PlanConfig>,
                        Observable<IapManager.IapSupportStatus>>() {
                    @Override
                    public Observable<IapManager.IapSupportStatus>
                    call(JsonDataResponse<PlanConfig> c) {

                        // A non-zero response code is thrown as ResponseCodeError, which Rx
                        // delivers to WebFailAction as an error, so no plan views are built.
                        if (c.getRc() != 0) {
                            throw new ResponseCodeError(c.getRc(), c.getMessage());
                        }
                        // Stored before the support status arrives, because the next flatMap and
                        // the subscriber both read the field.
                        planConfig = c.getData();
                        return iapManager.observeSupportStatus();
                    }
                })
        .flatMap(new Func1<IapManager.IapSupportStatus,
                Observable<List<SkuDetails>>>() {
            @Override
            public Observable<List<SkuDetails>> call(
                    IapManager.IapSupportStatus s) {
                // The status value itself is ignored; only its arrival matters. The SKU list may
                // be empty, and refreshPlans turns that case into an error dialog.
                return Observable.just(IapUtils.getPlanSkuDetails(
                        planConfig, iapManager));
            }
        })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        planConfigProgress.dismiss();
                    }
                }
                )
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        planConfigProgress.dismiss();
                    }
                })
        .compose(this.<List<SkuDetails>>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SkuDetails>>() {
                    @Override
                    public void call(List<SkuDetails> skuDetailses) {
                        // The default createFeatureView returns null, so the base activity adds
                        // nothing to the container.
                        View v = createFeatureView(planConfig, featureTag);
                        if (v != null) {
                            addContainerView(v);
                        }

                        // Must run before refreshFeatures so that the pager and the list are both
                        // built from the reordered feature array.
                        moveFeatureToFront(planConfig, featureTag);
                        refreshFeatures(planConfig);
                        refreshPlans(planConfig, skuDetailses);
                    }
                }, new WebFailAction(getApplicationContext(), false));

    }

    /**
     * Builds the pager from features that have banner text and the list from features that have a
     * description; for example, four features with two banner texts give two pages and two dots.
     */
    private void refreshFeatures(PlanConfig config) {
        Timber.d("Refreshing Features");
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        FeaturePagerAdapter pa = new FeaturePagerAdapter(getSupportFragmentManager(),
                config);

        // Clearing first keeps repeated refreshes from stacking extra dots or list rows.
        dotsLayout.removeAllViews();
        for (int i = 0; i < pa.getCount(); ++i) {
            View dot = layoutInflater.inflate(R.layout.slide_dot, dotsLayout,
                    false);
            dotsLayout.addView(dot);
        }

        // The adapter is set after the dots exist, so the following updateDots call can highlight
        // one of them.
        viewPager.setAdapter(pa);
        updateDots();

        PlanFeature[] features = config.getFeatures();
        featureListLayout.removeAllViews();
        for (PlanFeature f : features) {
            // A feature without a description is left out of the list but can still appear in the
            // pager if it has banner text.
            if (!TextUtils.isEmpty(f.getDescription())) {
                View fv = layoutInflater.inflate(R.layout.feature_item,
                        featureListLayout, false);
                TextView tv = (TextView) fv.findViewById(R.id.text_title);
                TextView td = (TextView) fv.findViewById(R.id.text_desc);

                tv.setText(f.getTitle());
                td.setText(f.getDescription());

                if (!TextUtils.isEmpty(f.getIcon())) {
                    // The icon field is a Mustache template whose {{host_url}} is replaced with
                    // the application id; for example, "{{host_url}}/a.png" becomes the id
                    // followed by "/a.png".
                    final String iconUrl = Mustache.compiler().compile(f.getIcon())
                            .execute(ImmutableMap.of("host_url",
                                    buildConfigInfo.getApplicationId()));

                    Timber.d("hashtag: %s, icon url: %s", f.getHashtag(),
                            iconUrl);

                    ImageView imageView = (ImageView) fv.findViewById(
                            R.id.image_view);
                    // Cancels any load still aimed at this view before starting the new one.
                    Picasso.with(getApplicationContext()).cancelRequest(imageView);
                    Picasso.with(getApplicationContext()).load(iconUrl).fit().into(
                            imageView);
                }

                featureListLayout.addView(fv);
            }
        }
    }

    /**
     * When no SKU details came back, the message follows the support status: INITIALIZING gives
     * the initializing message, any status other than SUPPORT_INAPP_AND_SUBS gives the
     * not-supported message, and full support gives the fetch-failure message.
     */
    @SuppressLint("DefaultLocale")
    private void refreshPlans(PlanConfig config,
                              List<SkuDetails> detailsList) {
        Timber.d("Refreshing Plans");

        if (detailsList == null || detailsList.size() == 0) {
            IapManager.IapSupportStatus status =
                    iapManager.getSupportStatus();

            Timber.e("IapSupportStatus: " + status.name());

            int errorMessageId;

            if (status == IapManager.IapSupportStatus.INITIALIZING) {
                errorMessageId = R.string.iap_initializing;
            } else if (status !=
                    IapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS) {
                errorMessageId = R.string.iap_not_support;
            } else {
                errorMessageId = R.string.iap_failure_fetch_details;
            }

            // The dialog cannot be cancelled, and its OK button closes the screen with
            // RESULT_CANCELED.
            showErrorDialog(errorMessageId);
        } else {
            accessTipText.setVisibility(View.VISIBLE);
            relinkText.setText(Html.fromHtml(
                    getString(R.string.premium_relink)));
            // The bottom bar receives every configured plan together with the store details
            // fetched for them.
            premiumBottomBar.showPlans(Arrays.asList(config.getPlans()),
                    detailsList);
        }
    }

    /**
     * Scans every plan and keeps the last one whose product id matches; if none matches,
     * checkNotNull throws a NullPointerException.
     */
    private void purchaseProduct(final String productId) {
        Timber.d("Purchase product " + productId);
        Plan plan = null;
        for (Plan p : planConfig.getPlans()) {
            if (p.getProductId().equals(productId)) {
                plan = p;
            }
        }
        Preconditions.checkNotNull(plan);
        PlayStorePayload payload = new PlayStorePayload();
        // The account key is sent as the user token inside a Gson-serialized payload attached to
        // the store request.
        payload.setUserToken(this.userInfo.getAccountKey());

        // Renewable plans go through the subscription flow, and all other plans go through the
        // one-time purchase flow.
        if (plan.isRenewable()) {
            iapManager.getBillingProcessor().subscribe(
                    this, productId, new Gson().toJson(payload));
        } else {
            iapManager.getBillingProcessor().purchase(
                    this, productId, new Gson().toJson(payload));
        }
    }

    /**
     * Moves the first feature whose hashtag equals the tag to index 0 and writes the array back
     * into the config; for example, [a,b,c] with tag c becomes [c,a,b].
     */
    final void moveFeatureToFront(PlanConfig config, String hashtag) {
        List<PlanFeature> features = Lists.newArrayList(config.getFeatures());
        int i = 0;
        while (i < features.size() &&
                !features.get(i).getHashtag().equals(hashtag)) {
            ++i;
        }

        // A match at index 0 needs no change; when nothing matches, i equals the size and the
        // array is written back in its original order.
        if (i == 0) {
            return; // No need to change.
        }
        if (i < features.size()) {
            PlanFeature feature = features.remove(i);
            features.add(0, feature);
        }

        config.setFeatures(features.toArray(new PlanFeature[features.size()]));
    }

    /**
     * Because the dialog cannot be cancelled, the only way out is OK, which ends the activity.
     */
    private void showErrorDialog(int messageResId) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_error).setMessage(messageResId)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                finishWithResult(Activity.RESULT_CANCELED);
                            }
                        }
                ).setCancelable(false).show();
    }

    /**
     * Public and static so the framework can recreate it; the feature travels as a JSON string in
     * the arguments so it survives recreation.
     */
    public static class FeatureFragment extends Fragment {
        PlanFeature planFeature;
        BuildConfigInfo buildConfigInfo;

        static FeatureFragment newInstance(PlanFeature f) {
            Bundle b = new Bundle();
            b.putString("plan_feature", new Gson().toJson(f));

            FeatureFragment pf = new FeatureFragment();
            pf.setArguments(b);
            return pf;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments or a missing key leave planFeature null, and onCreateView then
            // returns the bare layout.
            if (getArguments() != null) {
                String planFeatureJson = getArguments().getString("plan_feature");
                if (planFeatureJson != null) {
                    planFeature = new Gson().fromJson(planFeatureJson,
                            PlanFeature.class);
                } else {
                    planFeature = null;
                }
            }
            // Reads the application id source from the host activity's component, for expanding
            // image templates.
            SwerveComponent swerveComponent =
                    SwerveComponentGetter.getComponent(getActivity());
            buildConfigInfo = swerveComponent.getBuildConfigInfo();
        }


        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                                 Bundle bundle) {

            final View v = layoutInflater.inflate(R.layout.fragment_feature,
                    parent, false);

            if (planFeature != null) {
                TextView tv = (TextView) v.findViewById(R.id.text_title);
                TextView td = (TextView) v.findViewById(R.id.text_desc);

                tv.setText(planFeature.getTitle());
                td.setText(planFeature.getBannerText());

                if (!TextUtils.isEmpty(planFeature.getImage())) {
                    // The same {{host_url}} template expansion as the feature icons, but the image
                    // is centred inside the view.
                    final String imageUrl = Mustache.compiler().compile(planFeature.getImage())
                            .execute(ImmutableMap.of("host_url",
                                    buildConfigInfo.getApplicationId()));

                    Timber.d("hashtag: %s, image url: %s",
                            planFeature.getHashtag(), imageUrl);

                    ImageView imageView = (ImageView) v.findViewById(
                            R.id.image_view);

                    Picasso.with(getActivity().getApplicationContext()).cancelRequest(imageView);
                    Picasso.with(getActivity().getApplicationContext())
                            .load(imageUrl)
                            .fit()
                            .centerInside()
                            .into(imageView);
                }
            }

            return v;
        }
    }

    /**
     * Each page is a feature with non-empty banner text, in the config's array order.
     */
    static class FeaturePagerAdapter extends FragmentPagerAdapter {
        PlanConfig planConfig;

        public FeaturePagerAdapter(FragmentManager fm, PlanConfig config) {
            super(fm);
            planConfig = config;
        }

        @Override
        public int getCount() {
            int count = 0;
            for (PlanFeature f : planConfig.getFeatures()) {
                if (!TextUtils.isEmpty(f.getBannerText())) {
                    ++count;
                }
            }
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Applies the same filter as getCount; for example, with banner texts [x, empty, y],
            // position 1 maps to the third feature. Any position at or above the count fails
            // checkNotNull.
            PlanFeature feature = null;
            int n = 0;
            for (PlanFeature currentFeature : planConfig.getFeatures()) {
                if (!TextUtils.isEmpty(currentFeature.getBannerText())) {
                    if (n == position) {
                        feature = currentFeature;
                        break;
                    }
                    ++n;
                }
            }

            Preconditions.checkNotNull(feature);
            return FeatureFragment.newInstance(feature);
        }
    }

    // Factory methods
    static Intent createIntent(Context context,
                               Constants.FeatureTag featureTag,
                               String pageSource) {
        // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and the activities above
        // it are cleared; the extras are read only in onCreate.
        Intent it = new Intent(context, IapPricingActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.putExtra("feature_tag", featureTag.getLabel());
        it.putExtra("page_source", pageSource);
        return it;
    }

    // IIapHandler implementations.


    @Override
    public void onInitialized() {
        // Records the premium state before any purchase, so onUserPlanFetched can detect the
        // change to premium.
        isPremium = Swerve.getUserPlanManager().isPremium();
    }

    @Override
    public void onProductPurchased(String productId, String orderId) {
        // Logs the order, then shows the verifying dialog, which stays up until the user plan is
        // fetched.
        Blaster.logEvent("iap_payment_succeeded", ImmutableMap.of(
                "hashtag", featureTag,
                "product_id", productId,
                "order_id", orderId,
                "page_source", pageSource
        ));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = ProgressDialog.show(
                        IapPricingActivity.this,
                        "",
                        getString(R.string.verify_purchase)
                        );
            }
        });
    }

    @Override
    public void onError(final int errorCode, String message,
                                    Throwable error) {
        Blaster.logEvent("iap_payment_failed", ImmutableMap.of(
                "hashtag", featureTag,
                "error_code", String.valueOf(errorCode),
                "page_source", pageSource
        ));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A user cancellation is only logged; any other error shows the dialog whose OK
                // closes the screen.
                if (errorCode != Constants.IapError.BILLING_RESPONSE_RESULT_USER_CANCELED) {
                    showErrorDialog(R.string.purchase_failure);
                }
            }
        });
    }

    @Override
    public void onPurchaseResult(final boolean success) {
        Blaster.logEvent("iap_payment_verified", ImmutableMap.of(
                "hashtag", featureTag,
                "success", success ? "1" : "0",
                "page_source", pageSource
        ));
        // The verification result is stored in every case, but the toast appears only after a plan
        // tap or a restore.
        isPaymentVerified = success;
        if (isPurchasing) {
            runOnUiThread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    showToastResource(success ? R.string.verify_success
                            : R.string.verify_failure, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void onUserPlanFetched(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the purchase flag and dismisses the shared dialog before checking the new
                // plan state.
                isPurchasing = false;
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                boolean isPremiumAfter = Swerve.getUserPlanManager().isPremium();

                // Only a verified payment finishes the screen with RESULT_OK; the thank-you screen
                // opens only if the user went from non-premium to premium.
                if (isPaymentVerified) {
                    if (!isPremium && isPremiumAfter) {
                        startActivity(IapThankYouActivity.createIntent
                                (IapPricingActivity.this));
                    }
                    finishWithResult(Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Sets the result before finish so the caller receives it.
     */
    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Subclass should override it to return the feature view. It will be added
     * to the container layout.
     */
    protected View createFeatureView(PlanConfig planConfig, String featureTag) {
        return null;
    }

    /**
     * Adds the subclass view to the container, filling it in both width and height.
     */
    private void addContainerView(View v) {
        ViewGroup vg = (ViewGroup) findViewById(R.id.container_layout);
        vg.addView(v, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
