// Stand-in for Google Play Billing (BillingClient) (not served): no store on this device: it connects, finds no purchases (only a test may add some through BillingStandIn), answers product queries from BillingStandIn's catalog (empty unless a test fills it), and a purchase flow ends BILLING_UNAVAILABLE unless a test set the purchase it ends with (BillingStandIn.setNextPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers every call from BillingStandIn's lists, each result posted to the main looper, and never
 * contacts the Play Store, unlike the library, whose client binds to the Play billing service.
 */
public class BillingClient {
  public @interface BillingResponseCode {
    int SERVICE_TIMEOUT = -3;
    int FEATURE_NOT_SUPPORTED = -2;
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int SERVICE_UNAVAILABLE = 2;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_UNAVAILABLE = 4;
    int DEVELOPER_ERROR = 5;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
    int ITEM_NOT_OWNED = 8;
  }

  public @interface ProductType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public @interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public @interface FeatureType {
    String SUBSCRIPTIONS = "subscriptions";
    String PRODUCT_DETAILS = "fff";
  }

  private final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean ready;

  BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    /**
     * This is a no-op here, and build() does not check for it, unlike the library, whose build()
     * throws when pending purchases were not enabled.
     */
    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      return new BillingClient(listener);
    }
  }

  public boolean isReady() {
    return ready;
  }

  public void startConnection(BillingClientStateListener stateListener) {
    // This always succeeds with OK on a later main-looper turn and never calls
    // onBillingServiceDisconnected; the library can report a failed or lost connection.
    main.post(() -> {
      ready = true;
      stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    });
  }

  public void endConnection() {
    ready = false;
  }

  public BillingResult isFeatureSupported(String feature) {
    // Every feature string is reported as supported here; the library answers from what the
    // installed Play Store offers.
    return result(BillingResponseCode.OK, "");
  }

  /**
   * The queries here do not check ready, so they answer even before startConnection, where the
   * library answers SERVICE_DISCONNECTED.
   */
  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
    List<Purchase> purchases = new ArrayList<>();
    for (Purchase purchase : BillingStandIn.purchases()) {
      if (params.getProductType().equals(purchase.getProductType())) purchases.add(purchase);
    }
    main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
  }

  public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
    List<PurchaseHistoryRecord> records = new ArrayList<>();
    for (Purchase purchase : BillingStandIn.purchases()) {
      if (params.getProductType().equals(purchase.getProductType())) {
        records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
      }
    }
    main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
  }

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
      for (ProductDetails details : BillingStandIn.products()) {
        if (details.getProductId().equals(wanted.getProductId()) && details.getProductType().equals(wanted.getProductType())) {
          found.add(details);
        }
      }
    }
    main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> found = new ArrayList<>();
    for (SkuDetails details : BillingStandIn.skuDetails()) {
      if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getSkuType())) found.add(details);
    }
    main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
  }

  /** No store app is here, so no purchase can be made, unless a test set the one the flow ends with. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    Purchase bought = BillingStandIn.completePurchase();
    BillingResult r = bought != null ? result(BillingResponseCode.OK, "")
        : result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play is not available on this device.");
    main.post(() -> listener.onPurchasesUpdated(r, bought == null ? null : List.of(bought)));
    return r;
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
    boolean owned = BillingStandIn.acknowledge(params.getPurchaseToken());
    BillingResult r = owned ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
    main.post(() -> responseListener.onAcknowledgePurchaseResponse(r));
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
    boolean owned = BillingStandIn.consume(params.getPurchaseToken());
    BillingResult r = owned ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
    main.post(() -> responseListener.onConsumeResponse(r, params.getPurchaseToken()));
  }

  private static BillingResult result(int code, String message) {
    return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
  }
}
