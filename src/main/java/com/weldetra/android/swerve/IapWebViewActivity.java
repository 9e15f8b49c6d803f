/*
 * Runs an in-app purchase screen whose content is an HTML page shown in a WebView, with the page
 * calling back into Java through a JavaScript bridge named "Iap". onCreate reads the tag and
 * source extras and starts loadPlanConfig. That chain fetches the plan config, waits for the
 * billing support status, gathers SKU details and only then loads the page HTML. Purchases and
 * restores go through IapManager, which reports back through the IIapHandler callbacks. Those
 * callbacks share the flags and progressDialog: onInitialized records the starting premium state,
 * onPurchaseResult stores the verification result, and onUserPlanFetched closes the screen with
 * RESULT_OK when verification succeeded.
 */
package com.weldetra.android.swerve;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.util.IapUtils;
import com.weldetra.android.swerve.util.PriceUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

// CHECKSTYLE IGNORE 1 LINE
public class IapWebViewActivity extends BaseWebViewActivity implements IapManager.IIapHandler {
  /**
   * Built in onCreate, and its billing processor is released in onDestroy; onActivityResult and
   * purchaseProduct both reach billing through it.
   */
  IapManager iapManager;
  IapApi iapApi;
  UserInfoForSwerve userInfo;
  BuildConfigInfo buildConfigInfo;
  /**
   * Only set once the first step of loadPlanConfig succeeds; purchaseProduct iterates it, so a
   * purchase depends on that load having finished.
   */
  PlanConfig planConfig;
  /**
   * Set only when the loadPlanConfig chain delivers; the bridge's getSkuList converts it for the
   * page.
   */
  List<SkuDetails> skuList;
  /**
   * Opened by onRestore or onProductPurchased and dismissed and nulled by onUserPlanFetched, so
   * one dialog spans purchase, verification and plan refresh.
   */
  ProgressDialog progressDialog;
  String featureTag;
  String pageSource;
  String baseUrl;

  /**
   * Premium state captured in onInitialized and compared with the state after the plan refresh, so
   * the thank-you screen appears only on an actual upgrade.
   */
  boolean wasPremium = false;
  /**
   * Set by onRestore and cleared in onUserPlanFetched; while true, onPurchaseResult shows a toast
   * for the verification outcome.
   */
  boolean restoring = false;
  /**
   * Latest verification outcome; onUserPlanFetched finishes the activity only when it is true.
   */
  boolean verifySucceeded = false;

  @Override protected void onCreate(Bundle savedInstanceBundle) {
    super.onCreate(savedInstanceBundle);

    setTitle(R.string.title_purchase);
    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_cross_close);
    }

    // Registered before loadIapHtml runs, so the page's scripts can reach the bridge under the
    // name "Iap" from the moment it loads.
    webView.addJavascriptInterface(new WebAppInterface(this), "Iap");
    iapManager = new IapManager(this);
    SwerveComponent swerveComponent = SwerveComponentGetter.getComponent(this);

    iapApi = swerveComponent.getIapApi();
    userInfo = swerveComponent.getUserInfo();
    buildConfigInfo = swerveComponent.getBuildConfigInfo();
    // The application id serves as the base URL passed to loadDataWithBaseURL.
    baseUrl = swerveComponent.getBuildConfigInfo().getApplicationId();

    if (getIntent() != null) {
      featureTag = getIntent().getStringExtra("feature_tag");
      pageSource = getIntent().getStringExtra("page_source");
    }

    // Missing or empty extras fall back to the general tag and "none", so the analytics events
    // never log null values.
    if (TextUtils.isEmpty(featureTag)) {
      featureTag = Constants.FeatureTag.GENERAL.getLabel();
    }

    if (TextUtils.isEmpty(pageSource)) {
      pageSource = "none";
    }

    // Kicks off the load chain; the WebView stays empty until it reaches loadIapHtml.
    loadPlanConfig();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_iap_webview;
  }

  @Override protected void onResume() {
    super.onResume();
    // Logged on every resume, so returning from the billing flow logs another impression.
    Blaster.logEvent("page_impression_iap_popup",
        "hashtag", featureTag,
        "page_source", pageSource);
  }

  @Override protected void onActivityResult(int requestCode,
                                            int responseCode,
                                            Intent data) {
    // Let iap manager handle google play store billing process.
    if (iapManager.getBillingProcessor()
        .handleActivityResult(requestCode, responseCode, data)) {
      // A result consumed by billing stops here so the base class does not handle it a second
      // time.
      return;
    }
    super.onActivityResult(requestCode, responseCode, data);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home:
        Blaster.logEvent("button_click_iap_popup_close",
            "hashtag", featureTag,
            "page_source", pageSource);
        // Closing from the toolbar counts as a cancellation for the caller.
        finishWithResult(RESULT_CANCELED);
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  private void finishWithResult(int resultCode) {
    setResult(resultCode);
    finish();
  }

  /**
   * The dialog stays up until onUserPlanFetched dismisses it, and the restoring flag makes
   * onPurchaseResult show a toast for the result.
   */
  public void onRestore() {
    Blaster.logEvent("button_click_iap_popup_relink_subscription");
    progressDialog =
        ProgressDialog.show(this, "", getString(R.string.verify_purchase));
    restoring = true;
    iapManager.restorePurchases();
  }

  @Override protected void onDestroy() {
    iapManager.releaseBillingProcessor();
    super.onDestroy();
  }

  /**
   * The account key goes into a JSON developer payload; renewable plans go through subscribe and
   * all others through purchase.
   */
  private void purchaseProduct(String productId) {
    Timber.d("Purchase product " + productId);

    // The last plan with a matching product id wins.
    Plan plan = null;
    for (Plan p : planConfig.getPlans()) {
      if (p.getProductId().equals(productId)) {
        plan = p;
      }
    }

    // An id that matches no plan throws NullPointerException here, before any billing call.
    Preconditions.checkNotNull(plan);

    PlayStorePayload payload = new PlayStorePayload();
    payload.setUserToken(userInfo.getAccountKey());

    if (plan.isRenewable()) {
      iapManager.getBillingProcessor().subscribe(this, productId, new Gson().toJson(payload));
    } else {
      iapManager.getBillingProcessor().purchase(this, productId, new Gson().toJson(payload));
    }
  }

  /**
   * Chains the plan config request, the billing support status and SKU detail lookup, then loads
   * the page; any error goes to WebFailAction and the page is not loaded.
   */
  private void loadPlanConfig() {
    final ProgressDialog dialog =
        ProgressDialog.show(this, "", getString(R.string.plan_config_loading));
    IapUtils.fetchIapSupportStatus(iapApi, getPackageName(),
        new Func1<JsonDataResponse<PlanConfig>, Observable<IapManager.IapSupportStatus>>() {
          @Override
          public Observable<IapManager.IapSupportStatus> call(JsonDataResponse<PlanConfig> resp) {
            // A nonzero response code becomes a ResponseCodeError, which routes the chain to
            // WebFailAction instead of continuing.
            if (resp.getRc() != 0) {
              throw new ResponseCodeError(resp.getRc(), resp.getMessage());
            }

            planConfig = resp.getData();
            return iapManager.observeSupportStatus();
          }
        })
        .flatMap(new Func1<IapManager.IapSupportStatus, Observable<List<SkuDetails>>>() {
          @Override
          public Observable<List<SkuDetails>> call(IapManager.IapSupportStatus status) {
            // Reads the planConfig stored in the previous step; the status value itself is only
            // used as the signal to proceed.
            return Observable.just(IapUtils.getPlanSkuDetails(planConfig, iapManager));
          }
        })
        .doOnTerminate(new Action0() {
          @Override
          public void call() {
            // Runs on success or error, so the loading dialog never outlives the chain.
            dialog.dismiss();
          }
        })
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<SkuDetails>>() {
          @Override
          public void call(List<SkuDetails> skuDetailses) {
            skuList = skuDetailses;
            // An empty list raises the error dialog, yet loadIapHtml still runs behind it.
            handleSkuDetails(skuDetailses);
            loadIapHtml();
          }
        }, new WebFailAction(getApplicationContext(), false));
  }

  /**
   * Fetches the page for the current tag, package and source, and loads the returned string on the
   * main thread as UTF-8 HTML.
   */
  final void loadIapHtml() {
    final ProgressDialog dialog =
        ProgressDialog.show(this, "", getString(R.string.plan_config_loading));
    iapApi.getIapHtml(featureTag, getPackageName(), pageSource)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override
          public void call() {
            dialog.dismiss();
          }
        })
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new Action1<JsonDataResponse<String>>() {
          @Override
          public void call(JsonDataResponse<String> resp) {
            webView.loadDataWithBaseURL(baseUrl, resp.getData(), "text/html", "UTF-8", null);
          }
        }, new WebFailAction(getApplicationContext(), false));
  }

  /**
   * Only null or empty lists produce an error, and the message follows the billing status:
   * INITIALIZING gives iap_initializing, any status other than SUPPORT_INAPP_AND_SUBS gives
   * iap_not_support, and full support with no details gives iap_failure_fetch_details.
   */
  private void handleSkuDetails(List<SkuDetails> skuDetailList) {
    if (skuDetailList == null || skuDetailList.size() == 0) {
      IapManager.IapSupportStatus status = iapManager.getSupportStatus();

      int stringId = status == IapManager.IapSupportStatus.INITIALIZING ?
          R.string.iap_initializing : status != IapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS ?
          R.string.iap_not_support : R.string.iap_failure_fetch_details;

      showErrorDialog(stringId);
    }
  }

  /**
   * The dialog cannot be cancelled, so its OK button, which finishes with RESULT_CANCELED, is the
   * only way out.
   */
  private void showErrorDialog(int errorStringId) {
    new AlertDialog.Builder(this)
        .setTitle(R.string.title_error)
        .setMessage(errorStringId)
        .setPositiveButton(android.R.string.ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finishWithResult(RESULT_CANCELED);
              }
            })
        .setCancelable(false)
        .show();
  }

  // CHECKSTYLE IGNORE 1 LINE
  @Override public void onInitialized() {
    wasPremium = Swerve.getUserPlanManager().isPremium();
  }

  // CHECKSTYLE IGNORE 1 LINE
  @Override
  public void onProductPurchased(String productId, String orderId) {
    Blaster.logEvent("iap_payment_succeeded",
        ImmutableMap.of(
            "hashtag", featureTag,
            "product_id", productId,
            "order_id", orderId,
            "page_source", pageSource));
    // The dialog is created on the UI thread and kept in progressDialog for onUserPlanFetched to
    // dismiss.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        progressDialog =
            ProgressDialog.show(IapWebViewActivity.this, "",
                getString(R.string.verify_purchase));
      }
    });
  }

  // CHECKSTYLE IGNORE 1 LINE
  @Override
  public void onError(final int errorCode, String eventString, Throwable throwable) {
    Blaster.logEvent("iap_payment_failed",
        ImmutableMap.of(
            "hashtag", featureTag,
            "error_code", String.valueOf(errorCode),
            "page_source", pageSource));
    runOnUiThread(new Runnable() {
      @SuppressLint("DefaultLocale") @Override public void run() {
        // For example, error code 7 shows "Purchase Failed: code: 7".
        showToastText(String.format("Purchase Failed: code: %d", errorCode),
            Toast.LENGTH_SHORT);
      }
    });
  }

  // CHECKSTYLE IGNORE 1 LINE
  // CHECKSTYLE IGNORE 1 LINE
  @Override public void onPurchaseResult(final boolean verifySucceed) {
    Blaster.logEvent("iap_payment_verified",
        ImmutableMap.of(
            "hashtag", featureTag,
            "success", verifySucceed ? "1" : "0",
            "page_source", pageSource));
    verifySucceeded = verifySucceed;
    // Ordinary purchases show no toast here; they rely on onUserPlanFetched closing the screen.
    if (restoring) {
      runOnUiThread(new Runnable() {
        @SuppressLint("DefaultLocale") @Override public void run() {
          showToastResource(verifySucceed ? R.string.verify_success : R.string.verify_failure,
              Toast.LENGTH_SHORT);
        }
      });
    }
  }

  // CHECKSTYLE IGNORE 1 LINE
  // CHECKSTYLE IGNORE 1 LINE
  @Override public void onUserPlanFetched(boolean restoreSucceeded) {
    // Clears the restoring flag and any open dialog on the UI thread. When verification succeeded,
    // it shows the thank-you screen only if the user moved from non-premium to premium, then
    // finishes with RESULT_OK. For example, wasPremium false and isPremium true shows the screen,
    // while both true only finishes. A failed verification leaves the activity open.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        restoring = false;
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
          progressDialog = null;
        }
        boolean isPremium = Swerve.getUserPlanManager().isPremium();
        if (verifySucceeded) {
          if (!wasPremium && isPremium) {
            startActivity(IapThankYouActivity.createIntent(IapWebViewActivity.this));
          }
          finishWithResult(RESULT_OK);
        }
      }
    });
  }

  /**
   * CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking another; the
   * tag is passed as its label string.
   */
  static Intent createIntent(Context context, Constants.FeatureTag featureTag, String pageSource) {
    Intent intent = new Intent(context, IapWebViewActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("feature_tag", featureTag.getLabel());
    intent.putExtra("page_source", pageSource);
    return intent;
  }

  /**
   * Flat copy of SkuDetails fields plus a currency symbol from PriceUtil, so Gson can serialize
   * the list for the page.
   */
  public static class SkuDetailsWrapper extends UnStripable {
    //CHECKSTYLE IGNORE 0 LINE
    private String productId;
    private String title;
    private String description;
    private boolean isSubscription;
    private String currency;
    private Double priceValue;
    private long priceLong;
    private String priceText;
    private String symbol;

    public SkuDetailsWrapper(SkuDetails details) {
      this.productId = details.productId;
      this.title = details.title;
      this.description = details.description;
      this.isSubscription = details.isSubscription;
      this.currency = details.currency;
      this.priceValue = details.priceValue;
      this.priceLong = details.priceLong;
      this.priceText = details.priceText;
      this.symbol = PriceUtil.getSymbol(details);
    }

    /**
     * Produces one wrapper per entry, in input order.
     */
    public static List<SkuDetailsWrapper> convert(List<SkuDetails> details) {
      List<SkuDetailsWrapper> list = new ArrayList<>();
      for (SkuDetails detail : details) {
        list.add(new SkuDetailsWrapper(detail));
      }
      return list;
    }

    public String getProductId() {
      return productId;
    }

    public String getTitle() {
      return title;
    }

    public String getDescription() {
      return description;
    }

    public boolean isSubscription() {
      return isSubscription;
    }

    public String getCurrency() {
      return currency;
    }

    public Double getPriceValue() {
      return priceValue;
    }

    public long getPriceLong() {
      return priceLong;
    }

    public String getPriceText() {
      return priceText;
    }

    public String getSymbol() {
      return symbol;
    }
  }

  /**
   * Methods annotated with JavascriptInterface are the only ones the page can call through the
   * "Iap" object.
   */
  public class WebAppInterface {
    Context context;

    /**
     * Instantiate the interface and set the context
     */
    WebAppInterface(Context c) {
      context = c;
    }

    /**
     * Relink purchase
     */
    @JavascriptInterface public void relink() {
      onRestore();
    }

    /**
     * Purchase the product with the given id
     */
    @JavascriptInterface public void purchase(String productId) {
      purchaseProduct(productId);
    }

    /**
     * Re-runs handleSkuDetails, so an empty list raises the error dialog again before the JSON
     * array of wrappers is returned to the page.
     */
    @JavascriptInterface public String getSkuList() {
      Gson gson = new Gson();
      handleSkuDetails(skuList);
      return gson.toJson(SkuDetailsWrapper.convert(skuList));
    }
  }
}
