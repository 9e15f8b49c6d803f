/*
 * Runs in-app billing through the anjlab BillingProcessor. It finds out whether in-app products
 * and subscriptions are supported, restores owned purchases, sends each unverified purchase to the
 * server for verification, consumes the consumable ones, and then refreshes the user's plans. The
 * billing handler built in the constructor drives the flow: initialization calls checkSupport,
 * which sets supportStatusFuture and starts restorePurchases, while a new purchase goes straight
 * to verifyPurchases. Verified purchase tokens are stored in PurchasePrefs so later restores skip
 * them. Results reach callers through IIapHandler callbacks and through the support-status and
 * listing-detail observables.
 */
package com.weldetra.android.swerve;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.weldetra.android.swerve.rest.response.VerifyStatus;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class IapManager {
  /**
   * Starts as INITIALIZING and is replaced by checkSupport; getSupportStatus returns it only while
   * the billing service is available.
   */
  private IapSupportStatus supportStatus = IapSupportStatus.INITIALIZING;
  /**
   * checkSupport completes this with the final status, and observeSupportStatus blocks on it for
   * up to five seconds; Guava's set only takes effect the first time.
   */
  SettableFuture<IapSupportStatus> supportStatusFuture = SettableFuture.create();

  /**
   * May be null, so every callback site checks it before use.
   */
  IIapHandler iapHandler;

  GlowBillingProcessor billingProcessor;

  UserPlanManager userPlanManager;

  /**
   * @param iapHandler that handles callbacks.
   */
  IapManager(IIapHandler iapHandler) {
    // Both Swerve values must be set before construction, or Preconditions throws
    // NullPointerException.
    Preconditions.checkNotNull(Swerve.context);
    Preconditions.checkNotNull(Swerve.licenseKey);

    this.iapHandler = iapHandler;
    // The handler reads the iapHandler and billingProcessor fields when each event arrives, not
    // when it is created.
    this.billingProcessor = new GlowBillingProcessor(Swerve.context, Swerve.licenseKey,
                                                     createBillingHandler());
    this.userPlanManager = new UserPlanManager();
  }

  public GlowBillingProcessor getBillingProcessor() {
    return billingProcessor;
  }

  void releaseBillingProcessor() {
    // Once the field is null, restorePurchases and any pending restore callback skip their work.
    billingProcessor.release();
    billingProcessor = null;
  }

  private BillingProcessor.IBillingHandler createBillingHandler() {
    return new BillingProcessor.IBillingHandler() {
      @Override
      public void onProductPurchased(final String productId, TransactionDetails transactionDetails) {
        Timber.d("onProductPurchased: %s", transactionDetails.toString());
        // The caller hears about the order id first; the single transaction then goes through the
        // same verification path as restored purchases.
        if (iapHandler != null) {
          iapHandler.onProductPurchased(productId, transactionDetails.orderId);
        }
        verifyPurchases(Lists.newArrayList(transactionDetails));
      }

      @Override
      public void onPurchaseHistoryRestored() {
        Timber.d("onPurchaseHistoryRestored");
      }

      @Override
      public void onBillingError(int errorCode, Throwable throwable) {
        // The error message passed to the handler is always an empty string; only the log carries
        // the throwable's text.
        String msg = throwable == null ? "null" : throwable.getMessage();
        Timber.e(throwable, "errorCode: %d, errorMessage: %s", errorCode, msg);
        if (iapHandler != null) {
          iapHandler.onError(errorCode, "", throwable);
        }
      }

      @Override
      public void onBillingInitialized() {
        Timber.d("onBillingInitialized");
        synchronized (this) {
          // Runs before onInitialized, so the support status and future are already set when the
          // handler is told.
          checkSupport();
        }
        if (iapHandler != null) {
          iapHandler.onInitialized();
        }
      }
    };
  }

  //check support for subs & inapp
  final void checkSupport() {
    Timber.e("isIabServiceAvailable: %s",
             Boolean.toString(BillingProcessor.isIabServiceAvailable(Swerve.context)));
    if (BillingProcessor.isIabServiceAvailable(Swerve.context)) {
      try {
        IInAppBillingService billingService = getBillingService();
        Preconditions.checkNotNull(billingService);
        int support;

        Timber.e("Checking support");
        // The status starts at SUPPORT_NONE and each query can only overwrite it upward; response
        // 0 is the Play Billing OK code and 3 is the API version. Example: inapp returns 0 and
        // subs returns 3, giving SUPPORT_IN_APP; if subs returns 0, the result is
        // SUPPORT_INAPP_AND_SUBS.
        supportStatus = IapSupportStatus.SUPPORT_NONE;
        support = billingService
          .isBillingSupported(3, Swerve.context.getPackageName(), "inapp");
        Timber.e("Support in app: " + support);
        if (support == 0) {
          supportStatus = IapSupportStatus.SUPPORT_IN_APP;
        }

        support = billingService
          .isBillingSupported(3, Swerve.context.getPackageName(), "subs");
        Timber.e("Support subs: " + support);
        if (support == 0) {
          supportStatus = IapSupportStatus.SUPPORT_INAPP_AND_SUBS;
        }
      } catch (RemoteException e) {
        // A RemoteException from either query resets the status to SUPPORT_NONE, even if in-app
        // support was already found.
        supportStatus = IapSupportStatus.SUPPORT_NONE;
        Timber.e(e, e.getMessage());
      }

      // restore, if any
      restorePurchases();
    } else {
      supportStatus = IapSupportStatus.SUPPORT_NONE;
    }
    // The future is set right after the restore starts, not after it finishes, because the restore
    // is asynchronous.
    supportStatusFuture.set(supportStatus);
  }

  public void restorePurchases() {
    Timber.d("Restore purchase");
    if (billingProcessor != null) {
      // The blocking load runs on the IO scheduler and its result is handled on the main thread;
      // the boolean is only logged, and collection proceeds from the processor's cache either way.
      loadOwnedPurchasesFromGoogle()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean result) {
            Timber.d("loadOwnedPurchasesFromGoogle result: %s",
                     result ? "success" : "failed");
            // Checked again because the processor may have been released while the load was in
            // flight.
            if (billingProcessor != null) {
              final ArrayList<TransactionDetails> list
                = new ArrayList<TransactionDetails>();
              collectOwnedPurchases(list);
              verifyPurchases(list);
            }
          }
        });
    }
  }

  /**
   * Appends subscriptions first, then products, keeping only those whose purchase token
   * PurchasePrefs has not marked verified. If nothing is owned, the list stays empty and
   * verifyPurchases goes straight to refreshing plans.
   */
  private void collectOwnedPurchases(ArrayList<TransactionDetails> list) {
    final PurchasePrefs prefs = new PurchasePrefs(Swerve.context);
    for (String productId : billingProcessor.listOwnedSubscriptions()) {
      Timber.d("Owned Subscription: " + productId);
      TransactionDetails details
        = billingProcessor.getSubscriptionTransactionDetails(productId);
      if (details != null) {
        Timber.d("Detail: " + details.toString());
        Timber.d("Subscription Info: " +
                 details.purchaseInfo.responseData);
        if (!prefs.isTokenVerified(details.purchaseToken)) {
          Timber.d("Owned UnVerified Subscription: " + productId);
          list.add(details);
        }
      }
    }
    for (String productId : billingProcessor.listOwnedProducts()) {
      Timber.d("Owned Products: " + productId);

      TransactionDetails details
        = billingProcessor.getPurchaseTransactionDetails(productId);
      if (details != null) {
        Timber.d("Detail: " + details.toString());
        Timber.d("Purchase Info: " + details.purchaseInfo.responseData);
        if (!prefs.isTokenVerified(details.purchaseToken)) {
          Timber.d("Owned UnVerified Product: " + productId);
          list.add(details);
        }
      }
    }
  }

  /**
   * Consume purchase. This should be only called for consumables.
   * @param productId of product should be consumed
   * @param handler notified once consuming finishes
   */
  final void consumePurchase(final String productId, final IIapHandler handler) {
    // The map step runs on the IO thread and pairs the purchase token, read before consuming, with
    // the consume result, so the token can be marked afterwards.
    Observable.just(productId)
      .map(new Func1<String, Pair<String, Boolean>>() {
        @Override
        public Pair<String, Boolean> call(String s) {
          Timber.d("Start Consume. productId: " + s);
          TransactionDetails details = billingProcessor.getPurchaseTransactionDetails(s);
          return new Pair<String, Boolean>(details.purchaseToken, billingProcessor.consumePurchase(s));
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnTerminate(new Action0() {
        @Override
        public void call() {
          // This runs on both completion and error, so the handler is told true whatever the
          // consume outcome.
          if (handler != null) {
            handler.onPurchaseResult(true);
          }
        }
      })
      .subscribe(new Action1<Pair<String, Boolean>>() {
        @Override public void call(Pair<String, Boolean> pair) {
          if (pair.second) {
            Timber.d("Consume Successful! (productId: " + productId
                     + ")");
            // The token is marked only after a successful consume, so a failed consume leaves it
            // unverified and it is picked up again on the next restore.
            new PurchasePrefs(Swerve.context).markTokenVerified(pair.first);
          } else {
            Timber.e("Consume Fail! (productId: " + productId + ")");
          }
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          Timber.e(throwable, "Consume Fail!");
        }
      });
  }

  /**
   * Deferred so the blocking Google call happens at subscription time, on the subscribeOn
   * scheduler, rather than when this method is called.
   */
  private Observable<Boolean> loadOwnedPurchasesFromGoogle() {
    return Observable.defer(new Func0<Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call() {
        return Observable.just(billingProcessor.loadOwnedPurchasesFromGoogle());
      }
    });
  }

  /**
   * Verifies each transaction on the server, consumes verified consumables, and always ends by
   * refreshing user plans.
   */
  private void verifyPurchases(final List<TransactionDetails> list) {
    final PurchasePrefs prefs = new PurchasePrefs(Swerve.context);
    // flatMap lets verifications overlap; each token is recorded in new_token_set before its
    // request is sent.
    Observable.from(list)
      .flatMap(new Func1<TransactionDetails, Observable<Pair<TransactionDetails, VerifyStatus>>>() {
        @Override
        public Observable<Pair<TransactionDetails, VerifyStatus>> call(TransactionDetails details) {
          // save current verifying token
          prefs.addToStringSet("new_token_set", details.purchaseToken);
          // verifyTransaction can throw IllegalArgumentException; because it runs inside the
          // flatMap function, RxJava turns that into an error on this stream.
          return verifyTransaction(details);
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doOnTerminate(new Action0() {
        @Override
        public void call() {
          // Runs once when the stream completes or errors, including when the list is empty, so
          // plans are refreshed after every batch.
          userPlanManager.getUserPlans().subscribe(new Action1<UserPlans>() {
            @Override
            public void call(UserPlans plans) {
              Timber.d("UserPlan fetch success");
              if (iapHandler != null) {
                iapHandler.onUserPlanFetched(true);
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              Timber.e(throwable, "UserPlan fetch failed");
              if (iapHandler != null) {
                iapHandler.onUserPlanFetched(false);
              }
            }
          });
        }
      })
      .doOnError(new Action1<Throwable>() {
        // The first error ends the stream, so the verifications still pending are dropped; the
        // handler gets false and the error then reaches WebFailAction.
        @Override
        public void call(Throwable throwable) {
          Timber.e(throwable, "Token verify failed");
          if (iapHandler != null) {
            iapHandler.onPurchaseResult(false);
          }
        }
      })
      .subscribe(new Action1<Pair<TransactionDetails, VerifyStatus>>() {
        @Override
        public void call(Pair<TransactionDetails, VerifyStatus> result) {

          Timber.d("Verify success: %s", result.first.productId);
          // Consumables are marked verified only after consumePurchase succeeds; non-consumables
          // are marked here and reported as successful right away.
          if (parsePayload(result.first).isConsumable()) {
            Timber.d("Verify success: %s and start consume.", result.first.productId);
            consumePurchase(result.first.productId, iapHandler);
          } else {
            prefs.markTokenVerified(result.first.purchaseToken);
            if (iapHandler != null) {
              iapHandler.onPurchaseResult(true);
            }
          }
        }
      }, new WebFailAction(Swerve.context, false));
  }

  /**
   * Builds the server verify request from the transaction and emits the transaction paired with
   * the server's status, or errors.
   */
  private Observable<Pair<TransactionDetails, VerifyStatus>> verifyTransaction(
    final TransactionDetails details
  ) {
    PlayStorePayload playStorePayload = parsePayload(details);
    // A consumable must carry an alcGlowId in its payload; without one, verification is refused by
    // throwing.
    if (playStorePayload.isConsumable() && TextUtils.isEmpty(playStorePayload.getAlcGlowId())) {
      String msg =
          "verifyToken fails because product is consumable while alcGlowId is null "
              + "by playStorePayload.(productId is "
              + details.productId;
      Timber.e(msg);
      throw new IllegalArgumentException(msg);
    }

    // alcGlowId is sent only for consumables and is null for everything else.
    String alcGlowId = playStorePayload.isConsumable() ? playStorePayload.getAlcGlowId() : null;

    String orderId = details.orderId;

    // The value sent as userToken is the package name from the purchase data.
    String userToken = details.purchaseInfo.purchaseData.packageName;
    String purchaseToken = details.purchaseToken;
    String productId = details.productId;
    if (TextUtils.isEmpty(orderId)) {
      // A missing order id is replaced with a random UUID, so the request always carries one.
      orderId = UUID.randomUUID().toString();
    }

    Timber.e("Verify order %s", orderId);
    Timber.d(
      "Order detail: product: %s, token: %s, is_consumable: %s, alcGlowId: %s",
      productId, purchaseToken, playStorePayload.isConsumable(), playStorePayload.getAlcGlowId());

    // The request runs on IO and the response is handled on main; rc 0 passes the data through,
    // and any other code becomes a ResponseCodeError on the stream.
    return SwerveComponentGetter.getComponent(Swerve.context).getIapApi()
      .verify(userToken, orderId, productId, purchaseToken, alcGlowId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .flatMap(new Func1<JsonDataResponse<VerifyStatus>, Observable<Pair<TransactionDetails, VerifyStatus>>>() {
        @Override public Observable<Pair<TransactionDetails, VerifyStatus>> call(
          JsonDataResponse<VerifyStatus> response) {
          if (response.getRc() == 0) {
            return Observable.just(new Pair<TransactionDetails, VerifyStatus>(details, response.getData()));
          } else {
            throw new ResponseCodeError(response.getRc(), response.getMessage());
          }
        }
      });
  }

  /**
   * Strips the colon-separated prefix from the developer payload and parses the rest as JSON. The
   * split limit keeps colons inside the JSON intact. Example: "a:b:c:{...}" with limit 4 gives
   * "{...}" at index 3, and "subs:x:{...}" with limit 3 gives it at index 2.
   */
  private PlayStorePayload parsePayload(TransactionDetails transactionDetails) {
    String payload = transactionDetails.purchaseInfo.purchaseData.developerPayload;
    String parsedPayload;
    if (!payload.startsWith("subs")) {
      parsedPayload = payload.split(":", 4)[3];
    } else {
      parsedPayload = payload.split(":", 3)[2];
    }

    Timber.d("get real payload: %s from transactionDetails: %s",
             parsedPayload, payload);

    PlayStorePayload playStorePayload;
    try {
      playStorePayload = new Gson().fromJson(parsedPayload, PlayStorePayload.class);
    } catch (JsonParseException e) {
      // If the text is not JSON, a blank payload is returned that holds the raw string as its user
      // token, so it counts as non-consumable.
      playStorePayload = new PlayStorePayload();
      playStorePayload.setUserToken(parsedPayload);
    }
    return playStorePayload;
  }

  /**
   * Reads BillingProcessor's private billingService field through reflection and returns null if
   * the field cannot be found or read.
   */
  private IInAppBillingService getBillingService() {
    Field billingServiceField;
    try {
      billingServiceField = BillingProcessor.class.getDeclaredField(
        "billingService");
      billingServiceField.setAccessible(true);

      return (IInAppBillingService) billingServiceField.get(billingProcessor);
    } catch (NoSuchFieldException e) {
      Timber.e(e, e.getMessage());
    } catch (IllegalAccessException e) {
      Timber.e(e, e.getMessage());
    }

    return null;
  }

  public IapSupportStatus getSupportStatus() {
    synchronized (this) {
      // Reports SUPPORT_NONE whenever the service is unavailable right now; otherwise it returns
      // the last stored status.
      return !BillingProcessor.isIabServiceAvailable(Swerve.context) ? IapSupportStatus.SUPPORT_NONE : supportStatus;
    }
  }

  public Observable<IapSupportStatus> observeSupportStatus() {
    return Observable.defer(new Func0<Observable<IapSupportStatus>>() {
      @Override
      public Observable<IapSupportStatus> call() {

        // Stays UNKNOWN if the future is not done within five seconds, or if the wait is
        // interrupted or fails; the blocking wait happens on the subscribing thread.
        IapSupportStatus status = IapSupportStatus.UNKNOWN;
        try {
          Timber.e("Get support status - pending");
          status = supportStatusFuture.get(5, TimeUnit.SECONDS);
          Timber.e("Get support status - done: %s", status.toString());
        } catch (InterruptedException e) {
          Timber.e(e, "Iap init interrupted");
        } catch (TimeoutException e) {
          Timber.e(e, "Iap init timeout");
        } catch (ExecutionException e) {
          Timber.e(e, "Iap init execution error");
        }
        return Observable.just(status);
      }
    });
  }

  public Observable<SkuDetails> loadProductDetails(final String productId) {
    return Observable.defer(new Func0<Observable<SkuDetails>>() {
      @Override
      public Observable<SkuDetails> call() {
        // Deferred so the listing lookup runs on whatever scheduler the caller subscribes on.
        return Observable.just(billingProcessor.getPurchaseListingDetails(productId));
      }
    });
  }

  public Observable<SkuDetails> loadSubscriptionDetails(final String subscriptionId) {
    return Observable.defer(new Func0<Observable<SkuDetails>>() {
      @Override
      public Observable<SkuDetails> call() {
        // Deferred in the same way as loadProductDetails, for subscription listings.
        return Observable.just(billingProcessor.getSubscriptionListingDetails(subscriptionId));
      }
    });
  }

  //include uninitialized case
  public enum IapSupportStatus {
    /**
     * Remains the reported value until checkSupport has run.
     */
    INITIALIZING,
    SUPPORT_IN_APP,
    SUPPORT_INAPP_AND_SUBS,
    SUPPORT_NONE,
    /**
     * Produced only by observeSupportStatus when the wait gives up.
     */
    UNKNOWN
  }

  /**
   * The billing handler and verification flow call these only when iapHandler is non-null.
   */
  public interface IIapHandler {
    public void onProductPurchased(String productId, String transactionId);

    /**
     * Can fire several times per batch: once for each verified non-consumable, once after each
     * consume attempt, and with false on a verification error.
     */
    public void onPurchaseResult(boolean success);

    public void onUserPlanFetched(boolean success);

    public void onError(int errorCode, String errorMessage, Throwable throwable);

    public void onInitialized();
  }
}
