// Stand-in for the anjlab Android In-App Billing v3 library (BillingProcessor) (not served): no billing service here: nothing is owned (only a test may add owned items with setOwned), listings are empty, and purchase flows report BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE (3).
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {
  public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

  private static final Map<String, TransactionDetails> ownedProducts = new LinkedHashMap<>();
  private static final Map<String, TransactionDetails> ownedSubscriptions = new LinkedHashMap<>();

  /** Read by the app through reflection; there is no Play billing service here. */
  private IInAppBillingService billingService;

  private final IBillingHandler handler;
  private final Handler main = new Handler(Looper.getMainLooper());

  public interface IBillingHandler {
    void onProductPurchased(String productId, TransactionDetails details);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    void onBillingInitialized();
  }

  public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
    this.handler = handler;
    if (handler != null) main.post(handler::onBillingInitialized);
  }

  /** No Play billing service answers here. */
  public static boolean isIabServiceAvailable(Context context) {
    return false;
  }

  /** For tests only: an owned in-app product or subscription. */
  public static synchronized void setOwned(TransactionDetails details, boolean subscription) {
    (subscription ? ownedSubscriptions : ownedProducts).put(details.productId, details);
  }

  public static synchronized void resetOwned() {
    ownedProducts.clear();
    ownedSubscriptions.clear();
  }

  public boolean purchase(Activity activity, String productId) {
    return purchase(activity, productId, null);
  }

  public boolean purchase(Activity activity, String productId, String developerPayload) {
    return unavailable();
  }

  public boolean subscribe(Activity activity, String productId) {
    return subscribe(activity, productId, null);
  }

  public boolean subscribe(Activity activity, String productId, String developerPayload) {
    return unavailable();
  }

  private boolean unavailable() {
    if (handler != null) {
      main.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
    }
    return false;
  }

  /** No purchase flow is ever started, so no result is this processor's. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }

  public boolean loadOwnedPurchasesFromGoogle() {
    return true;
  }

  public List<String> listOwnedProducts() {
    synchronized (BillingProcessor.class) {
      return new ArrayList<>(ownedProducts.keySet());
    }
  }

  public List<String> listOwnedSubscriptions() {
    synchronized (BillingProcessor.class) {
      return new ArrayList<>(ownedSubscriptions.keySet());
    }
  }

  public TransactionDetails getPurchaseTransactionDetails(String productId) {
    synchronized (BillingProcessor.class) {
      return ownedProducts.get(productId);
    }
  }

  public TransactionDetails getSubscriptionTransactionDetails(String productId) {
    synchronized (BillingProcessor.class) {
      return ownedSubscriptions.get(productId);
    }
  }

  public boolean consumePurchase(String productId) {
    synchronized (BillingProcessor.class) {
      return ownedProducts.remove(productId) != null;
    }
  }

  public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
    return new ArrayList<>();
  }

  public List<SkuDetails> getSubscriptionListingDetails(ArrayList<String> productIds) {
    return new ArrayList<>();
  }

  /** One product's listing; the catalog is empty, so there is none. */
  public SkuDetails getPurchaseListingDetails(String productId) {
    return null;
  }

  public SkuDetails getSubscriptionListingDetails(String productId) {
    return null;
  }

  public void release() {
    billingService = null;
  }
}
