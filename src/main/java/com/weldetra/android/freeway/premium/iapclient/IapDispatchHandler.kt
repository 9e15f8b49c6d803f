/*
 * Serves as one of two callbacks, depending on how it was built. As an Rx transformer it ends an
 * observable at an activity or fragment lifecycle event. As a Samsung consume listener it reports
 * the consume result to an IapClientResponseListener. The casts on target and value succeed only
 * if the constructor arguments match the role being used.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import rx.Observable
import timber.log.Timber

/**
 * Shared callback object: a lifecycle-binding transformer ([kind] 1 binds to an activity) and the
 * Samsung consume listener.
 */
class IapDispatchHandler<Component>(private val kind: Int, private val target: Any, private val value: Any) : OnConsumePurchasedItemsListener, Observable.Transformer<Component, Component> {

  /**
   * Kind 1 casts target to BaseActivity and value to ActivityLifeCycleEvent; every other kind is
   * treated as a fragment with a FragmentLifeCycleEvent.
   */
  override fun call(observable: Observable<Component>): Observable<Component> {
  return when (kind) {
    1 -> BaseActivity.bindUntilEvent(target as BaseActivity, value as ActivityLifeCycleEvent, observable)
    else -> BaseFragment.bindUntilEvent(target as BaseFragment, value as FragmentLifeCycleEvent, observable)
  } as Observable<Component>
  }

  override fun onConsumePurchasedItems(errorVo: ErrorVo?, consumeList: ArrayList<ConsumeVo>?) {
  val listener = target as IapClientResponseListener
  val purchaseList = value as List<IapPurchase>;
    Timber.d("consumeProductsResp: ${errorVo?.dump() ?: "errorVo null"}")
    Timber.d("consumeProductsResp: ${consumeList?.joinToString("\n") { it.toString() } ?: "consumeList null"}")
  // Success needs a non-null errorVo whose code is 0, so a null errorVo counts as a failure.
  if (errorVo != null && errorVo.errorCode == 0) {
    if (consumeList == null) {
      listener.onConsumed(true, errorVo.errorString, purchaseList, emptyList());
    } else {
      val consumeIds = consumeList.map { it.purchaseId };
      // A purchase counts as consumed when its orderId equals a returned purchaseId; for example,
      // orderIds A and B with a returned purchaseId of B yields only B.
      val consumedPurchases = purchaseList.filter { it.orderId in consumeIds };
      listener.onConsumed(true, errorVo.errorString, purchaseList, consumedPurchases);
    }
  } else {
    // Failure always passes an empty consumed list and uses UNKNOWN_ERROR_MESSAGE when errorVo is
    // null.
    listener.onConsumed(false, errorVo?.errorString ?: IapClient.UNKNOWN_ERROR_MESSAGE, purchaseList, emptyList());
  }
  }
}
