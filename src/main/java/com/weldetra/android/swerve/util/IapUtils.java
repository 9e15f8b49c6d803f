package com.weldetra.android.swerve.util;

import com.anjlab.android.iab.v3.SkuDetails;
import com.weldetra.android.swerve.IapManager;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.trion.rest.JsonDataResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class IapUtils {

  /**
   * Waits for the billing support status, then loads the product details of the given product.
   *
   * @param manager IapManager to fetch details with
   * @param productId product id to fetch details for
   * @return Observable containing sku details for the product
   */
  public static Observable<SkuDetails> getSubscriptionSkuDetails(final IapManager manager,
                                                                 final String productId) {
    // The support status only decides whether an error is logged. Product details are requested
    // for every emitted status, supported or not.
    return manager.observeSupportStatus()
        .subscribeOn(Schedulers.io())
        .flatMap(new Func1<IapManager.IapSupportStatus, Observable<SkuDetails>>() {
          @Override
          public Observable<SkuDetails> call(IapManager.IapSupportStatus status) {
            if (status != IapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS) {
              Timber.e("Iap Not Supported: %s", status.toString());
            }
            return manager.loadProductDetails(productId);
          }
        });
  }

  /**
   * Waits for the billing support status, then loads the subscription details of the given
   * product.
   *
   * @param manager IapManager to fetch details with
   * @param productId product id to fetch details for
   * @return Observable containing sku details for the product
   */

  public static Observable<SkuDetails> getPurchaseSkuDetails(final IapManager manager,
                                                             final String productId) {
    // As above, an unsupported status is only logged, and the lookup still runs for it.
    return manager.observeSupportStatus()
        .subscribeOn(Schedulers.io())
        .flatMap(new Func1<IapManager.IapSupportStatus, Observable<SkuDetails>>() {
          @Override
          public Observable<SkuDetails> call(IapManager.IapSupportStatus status) {
            if (status != IapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS) {
              Timber.e("Iap Not Supported: %s", status.toString());
            }
            return manager.loadSubscriptionDetails(productId);
          }
        });
  }

  /**
   * Fetches a plan config and maps it with the given function.
   *
   * @param iapApi Swerve IapApi
   * @param planConfigId plan config id
   * @param planConfigFunction function turning the plan config response into an Observable of
   * IapSupportStatus
   * @return Observable emitting the statuses produced by planConfigFunction
   */
  public static Observable<IapManager.IapSupportStatus> fetchIapSupportStatus(IapApi iapApi,
                                                                   String planConfigId,
                                  Func1<JsonDataResponse<PlanConfig>, Observable<IapManager.IapSupportStatus>>
                                                                       planConfigFunction) {
    Timber.d("Fetching Plans");
    // planConfigFunction receives the whole JsonDataResponse, not just the PlanConfig, and its
    // statuses are what the caller observes.
    return iapApi.getPlanConfig(planConfigId)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMap(planConfigFunction);
  }

  /**
   * Method to create a list of SkuDetails for the products of a plan config
   *
   * @param planConfig {@code PlanConfig} consisting the products information
   * @param iapManager IapManager to fetch product details from Google Play
   * @return List of SkuDetails for the subscriptions followed by the regular purchases
   */
  public static List<SkuDetails> getPlanSkuDetails(PlanConfig planConfig,
                                                   IapManager iapManager) {
    Timber.d("Getting Subscriptions Details");
    List<String> subscriptionIds = new ArrayList<>();
    List<String> purchaseIds = new ArrayList<>();
    // Renewable plans are looked up as subscriptions and all others as one-time purchases. Ids
    // keep plan order within each group.
    for (Plan plan : planConfig.getPlans()) {
      if (plan.isRenewable()) {
        subscriptionIds.add(plan.getProductId());
      } else {
        purchaseIds.add(plan.getProductId());
      }
    }

    // A null subscription listing is treated as an empty list
    List<SkuDetails>
        subscriptionListingDetails =
        iapManager.getBillingProcessor().getSubscriptionListingDetails(new ArrayList<>(subscriptionIds));
    if (subscriptionListingDetails == null) {
      subscriptionListingDetails = new ArrayList<>();
    }

    // A null purchase listing is treated as an empty list
    List<SkuDetails>
        purchaseListingDetails =
        iapManager.getBillingProcessor().getPurchaseListingDetails(new ArrayList<>(purchaseIds));
    if (purchaseListingDetails == null) {
      purchaseListingDetails = new ArrayList<>();
    }

    // The result holds all subscription details first, then all purchase details, so it need not
    // follow plan order. PremiumBottomBar matches details to plans by product id, not by position.
    subscriptionListingDetails.addAll(purchaseListingDetails);
    return subscriptionListingDetails;
  }
}
