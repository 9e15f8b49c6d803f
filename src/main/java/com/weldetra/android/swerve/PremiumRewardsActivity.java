/*
 * Shows a premium rewards web page in a WebView and, for users who are not premium, a bottom bar
 * of plans they can buy. updateUi runs on create and again when the pricing screen returns OK. It
 * reads the premium flag, sets the plan bar and title, fetches the plan config once, and loads the
 * HTML for that flag. The page calls back through the JSCallback object to open links, copy text
 * and log events. Tapping a plan starts the pricing screen with request code 0, and a successful
 * result closes the loop.
 */
package com.weldetra.android.swerve;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.util.IapUtils;
import com.weldetra.android.swerve.widget.OnPlanItemClickListener;
import com.weldetra.android.swerve.widget.PremiumBottomBar;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.InjectionApplication;
import com.weldetra.android.trion.di.TrionComponent;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.gson.JsonElement;
import com.weldetra.android.trion.utils.RequestUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PremiumRewardsActivity extends BaseActivity implements
    IapManager.IIapHandler {

  WebView webView;
  PremiumBottomBar planBar;
  /**
   * Passed to loadDataWithBaseURL so that relative links and resources in the fetched HTML resolve
   * against it.
   */
  String baseUrl;

  /**
   * Stored after the first successful config response; while it is non-null, fetchPlanConfig does
   * not request it again.
   */
  PlanConfig planConfig;
  IapManager iapManager;

  private SwerveComponent swerveComponent;
  private IapApi iapApi;

  /**
   * Refreshed in onResume and updateUi; it chooses which HTML is loaded and whether plans are
   * fetched at all.
   */
  private boolean isPremium = false;
  private TrionComponent trionComponent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    swerveComponent = SwerveComponentGetter.getComponent(this);
    trionComponent = InjectionApplication.getComponentFrom(this);

    setContentView(R.layout.activity_premium_rewards);

    invalidateOptionsMenu();

    bindViews();

    iapManager = new IapManager(this);
    iapApi = swerveComponent.getIapApi();
    baseUrl = RequestUtils.apiBaseUrl("https://account.app.example/android/");

    webView.getSettings().setJavaScriptEnabled(true);
    // JavaScript must be enabled for page scripts to reach this object under the name JSCallback.
    webView.addJavascriptInterface(new JavaScriptInterface(), "JSCallback");
    planBar.setOnPlanItemClickListener(new OnPlanItemClickListener() {
      @Override public void onPlanItemClick(Plan plan) {
        Intent intent = PremiumPricingActivity.createIntent(PremiumRewardsActivity.this,
            plan.getProductId(), Constants.FeatureTag.PREMIUM_REWARDS.getLabel(),
            "premium rewards");
        // Request code 0 is the value onActivityResult checks before refreshing the UI.
        startActivityForResult(intent, 0);

        Blaster.logEvent("button_click_premium_rewards_purchase_plan",
            "product_id", plan.getProductId());
      }
    });

    updateUi();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the billing processor held by the IapManager created in onCreate.
    iapManager.releaseBillingProcessor();
  }

  @Override protected void onResume() {
    super.onResume();
    // Only feeds the impression event here; the views are updated by updateUi.
    isPremium = Swerve.getUserPlanManager().isPremium();
    Blaster.logEvent("page_impression_premium_rewards",
        "page_source", getPageSource(), "is_premium", isPremium ? "1" : "0");
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        // Home finishes the activity but still falls through to the base handler.
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // After a purchase the flag may now be true, so the plan bar is hidden and the redeem HTML
    // replaces the sales page.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      updateUi();
    }
  }

  private void bindViews() {
    webView = (WebView) findViewById(R.id.web_view);
    planBar = (PremiumBottomBar) findViewById(R.id.premium_bar);
  }

  private void updateUi() {
    isPremium = Swerve.getUserPlanManager().isPremium();

    if (isPremium) {
      planBar.setVisibility(View.GONE);
      setTitle(getString(R.string.premium_rewards));
    } else {
      planBar.setVisibility(View.VISIBLE);
      setTitle(getString(R.string.glow_premium_rewards));
    }

    // Both calls branch on isPremium, so they must run after it is re-read above.
    fetchPlanConfig();

    loadHtml();
  }

  private void loadHtml() {
    Observable<JsonDataResponse<String>> htmlObservable =
        isPremium ? iapApi.getPremiumRewardsRedeemHtml() : iapApi.getPremiumRewardsHtml();

    htmlObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<JsonDataResponse<String>>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new Action1<JsonDataResponse<String>>() {
          @Override public void call(JsonDataResponse<String> response) {
            webView.loadDataWithBaseURL(baseUrl, response.getData(),
                "text/html", "UTF-8", null);
          }
        }, new WebFailAction(getApplicationContext(), false));
  }

  private void fetchPlanConfig() {
    // Skipped for premium users, and skipped once a config has been stored.
    if (!isPremium && planConfig == null) {
      IapUtils.fetchIapSupportStatus(swerveComponent.getIapApi(),
          getPackageName(), new Func1<JsonDataResponse<PlanConfig>, Observable<IapManager.IapSupportStatus>>() {
            @Override public Observable<IapManager.IapSupportStatus> call(
                JsonDataResponse<PlanConfig> response) {
              if (response.getRc() != 0) {
                // A nonzero rc becomes a ResponseCodeError, so the chain fails into WebFailAction
                // without storing a config.
                throw new ResponseCodeError(response.getRc(), response.getMessage());
              } else {
                // Stored before waiting on billing support, because the flatMap below reads
                // planConfig to look up SKU details.
                planConfig = response.getData();
                return iapManager.observeSupportStatus();
              }
            }
          })
          // once we get support status, fetch sku information
          .flatMap(new Func1<IapManager.IapSupportStatus, Observable<List<SkuDetails>>>() {
            @Override public Observable<List<SkuDetails>> call(IapManager.IapSupportStatus status) {
              return Observable.just(
                  IapUtils.getPlanSkuDetails(planConfig, iapManager));
            }
          })
          .compose(this.<List<SkuDetails>>bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<SkuDetails>>() {
            @Override
            public void call(List<SkuDetails> skuDetailses) {
              // If the config carries no plans, the bar is left as it is.
              if (planConfig != null && planConfig.getPlans() != null) {
                planBar.showPlans(Arrays.asList(planConfig.getPlans()), skuDetailses);
              }
            }
          }, new WebFailAction(getApplicationContext(), false));
    }
  }

  /**
   * The IapManager handler callbacks are left empty; purchases run in the pricing screen started
   * from the plan bar.
   */
  @Override public void onInitialized() {

  }

  @Override public void onUserPlanFetched(boolean active) {

  }

  @Override public void onPurchaseResult(boolean success) {

  }

  @Override
  public void onProductPurchased(String productId, String purchaseCompleteData) {

  }

  @Override public void onError(int errorCode, String message, Throwable throwable) {

  }

  private String getPageSource() {
    String source = getIntent().getStringExtra("com.weldetra.android.page_source");
    // A missing or empty extra is reported as an empty page_source.
    return TextUtils.isEmpty(source) ? "" : source;
  }

  public static Intent createIntent(Context context, String pageSource) {
    Intent intent = new Intent(context, PremiumRewardsActivity.class);
    // Uses the same extra key that getPageSource reads.
    intent.putExtra("com.weldetra.android.page_source", pageSource);
    return intent;
  }

  /**
   * The WebView calls these methods from its own background thread, not the UI thread.
   */
  public class JavaScriptInterface {
    @JavascriptInterface public void openExternalLink(String href) {
      Timber.d("url = " + href);
      // The activity's current title, premium or not, becomes the custom tab title.
      CustomTabActivityHelper.launchCustomTab(PremiumRewardsActivity.this,
          Uri.parse(href), getTitle().toString());
    }

    @JavascriptInterface public void openDeepLink(String href) {
      // The link dispatcher factory turns the href into an intent, which is started as a normal
      // activity.
      Intent intent = trionComponent.getLinkDispatcherIntentFactory()
          .createIntent(PremiumRewardsActivity.this, href);
      startActivity(intent);
    }

    @JavascriptInterface public void copy(String text) {
      ClipboardManager clipboard =
          (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

      // The copied text serves as both the clip label and its content.
      clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
      Toast.makeText(PremiumRewardsActivity.this, R.string.premium_rewards_code_copied,
          Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface public void log(String name, String detailJson) {
      // detailJson must parse to a JSON object whose values are primitives; otherwise
      // getAsJsonObject or getAsString throws. For example, {"id":"5"} yields the params id=5.
      JsonObject detail = new JsonParser().parse(detailJson).getAsJsonObject();
      Map<String, String> params = new HashMap<>();

      for (Map.Entry<String, JsonElement> entry : detail.entrySet()) {
        params.put(entry.getKey(), entry.getValue().getAsString());
      }
      // The event name and flattened string map are passed to Blaster unchanged.
      Blaster.dispatch(name, params);
    }
  }
}
