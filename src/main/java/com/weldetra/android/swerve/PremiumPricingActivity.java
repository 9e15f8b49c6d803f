/*
 * Extends BasePricingActivity with analytics events and closes the screen after a verified
 * purchase. onCreate reads the tag and source extras with defaults and records whether the user is
 * already premium. onPurchased sends a purchase to onPaymentSucceeded only when it succeeded and
 * has a purchase object, and sends everything else to onPaymentFailed; both pass the result on to
 * super.onPurchased and then log it. onVerified logs and stores the verification result and then
 * calls onRestoreFinished, which dismisses the base dialog and finishes with RESULT_OK when
 * verification succeeded.
 */
package com.weldetra.android.swerve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import com.weldetra.android.freeway.premium.model.IapProduct;
import com.weldetra.android.freeway.premium.model.IapPurchase;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

public class PremiumPricingActivity extends BasePricingActivity {
  /**
   * Snapshot from onCreate, compared with the premium state after verification to decide whether
   * to show the thank-you screen.
   */
  boolean wasPremium = false;
  /**
   * Written by onPaymentVerified before onRestoreFinished reads it, because onVerified calls them
   * in that order.
   */
  boolean verifySucceeded = false;
  String featureTag;
  String pageSource;

  /**
   * Creates Intent that can be used to launch this {@link android.app.Activity}.
   *
   * @return The {@link android.app.Activity} launching intent.
   */
  public static Intent createIntent(Context context, String productId,
                                   String featureTag, String pageSource) {
    Intent intent = new Intent(context, PremiumPricingActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("product_id", productId);
    intent.putExtra("feature_tag", featureTag);
    intent.putExtra("page_source", pageSource);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null) {
      featureTag = getIntent().getStringExtra("feature_tag");
      pageSource = getIntent().getStringExtra("page_source");
    }

    if (TextUtils.isEmpty(featureTag)) {
      featureTag = Constants.FeatureTag.GENERAL.getLabel();
    }

    if (TextUtils.isEmpty(pageSource)) {
      pageSource = "none";
    }
    // Taken before any purchase, so a later change to premium counts as an upgrade.
    updatePremiumStatus();
  }

  // The current BasePricingActivity reports a purchase through onPurchased and its verification
  // through onVerified; the older hooks below take them.
  @Override
  public void onPurchased(boolean success, String msg, int code, IapPurchase purchase, IapProduct product) {
    if (success && purchase != null) {
      // The success path reads the product id from product, so product must be non-null whenever a
      // purchase succeeds.
      onPaymentSucceeded(product.getProductId(), purchase.getOrderId(), msg, code, purchase, product);
    } else {
      // The message becomes eventString and no throwable is passed; the original success flag goes
      // along unchanged.
      onPaymentFailed(code, msg, null, success, purchase, product);
    }
  }

  @Override
  public void onVerified(boolean success, String msg, List<IapPurchase> purchases, List<IapPurchase> invalidPurchases) {
    // Verification is logged and stored first, so onRestoreFinished sees the current result.
    onPaymentVerified(success, msg, purchases, invalidPurchases);
    onRestoreFinished(success);
  }

  // CHECKSTYLE IGNORE 1 LINE
  public void updatePremiumStatus() {
    wasPremium = Swerve.getUserPlanManager().isPremium();
  }

  public void onPaymentSucceeded(String productId, String orderId, String msg, int code,
      IapPurchase purchase, IapProduct product) {
    // The base class receives the success before the event is logged.
    super.onPurchased(true, msg, code, purchase, product);

    Blaster.logEvent("iap_payment_succeeded",
        ImmutableMap.of(
            "hashtag", featureTag,
            "product_id", productId,
            "order_id", orderId,
            "page_source", pageSource));
  }

  // CHECKSTYLE IGNORE 1 LINE
  public void onPaymentVerified(boolean verifySucceed, String msg, List<IapPurchase> purchases,
      List<IapPurchase> invalidPurchases) {
    Blaster.logEvent("iap_payment_verified",
        ImmutableMap.of(
            "hashtag", featureTag,
            "success", verifySucceed ? "1" : "0",
            "page_source", pageSource));

    verifySucceeded = verifySucceed;
    super.onVerified(verifySucceed, msg, purchases, invalidPurchases);
  }

  public void onPaymentFailed(final int errorCode, String eventString, Throwable throwable,
      boolean success, IapPurchase purchase, IapProduct product) {
    // Forwards the incoming flag as is, so a success with a null purchase reaches the base class
    // as true.
    super.onPurchased(success, eventString, errorCode, purchase, product);

    Blaster.logEvent("iap_payment_failed",
        ImmutableMap.of(
            "hashtag", featureTag,
            "error_code", String.valueOf(errorCode),
            "page_source", pageSource));
  }

  // CHECKSTYLE IGNORE 1 LINE
  public void onRestoreFinished(boolean restoreSucceeded) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // The dialog belongs to the base class and is reached through its getter and setter.
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
          getProgressDialog().dismiss();
          setProgressDialog(null);
        }
        boolean isPremium = Swerve.getUserPlanManager().isPremium();
        // A failed verification keeps the screen open so the user can try again.
        if (verifySucceeded) {
          if (!wasPremium && isPremium) {
            startActivity(IapThankYouActivity.createIntent(PremiumPricingActivity.this));
          }
          setResult(RESULT_OK);
          finish();
        }
      }
    });
  }
}
