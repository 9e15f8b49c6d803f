package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo
import com.samsung.android.sdk.iap.lib.vo.ErrorVo
import rx.Observable
import timber.log.Timber

/**
 * Shared callback object; [kind] selects which behaviour the transformer, critical section and listener events run.
 */
class IapDispatchHandler<Component>(private val kind: Int, private val target: Any, private val value: Any) : OnConsumePurchasedItemsListener, Observable.Transformer<Component, Component>, SynchronizationGuard.CriticalSection<Void?>, ListenerSet.Event<Component>, ListenerSet.IterationFinishedEvent<Component> {

  /**
   * Only kind 1 binds to an activity; every other kind casts target to BaseFragment and value to
   * FragmentLifeCycleEvent.
   */
  override fun call(observable: Observable<Component>): Observable<Component> {
  return when (kind) {
    1 -> BaseActivity.bindUntilEvent(target as BaseActivity, value as ActivityLifeCycleEvent, observable)
    else -> BaseFragment.bindUntilEvent(target as BaseFragment, value as FragmentLifeCycleEvent, observable)
  }
  }

  override fun onConsumePurchasedItems(errorVo: ErrorVo?, consumeList: ArrayList<ConsumeVo>?) {
  // For this callback, target must be the response listener and value the purchases that were sent
  // for consumption.
  val listener = target as IapClientResponseListener
  val purchaseList = value as List<IapPurchase>;
    Timber.d("consumeProductsResp: ${errorVo?.a() ?: "errorVo null"}")
    Timber.d("consumeProductsResp: ${consumeList?.joinToString("\n") { it.toString() } ?: "consumeList null"}")
  // Success needs a non-null errorVo whose code a is 0; a null consumeList still counts as success
  // with nothing consumed.
  if (errorVo != null && errorVo.a == 0) {
    if (consumeList == null) {
      listener.onConsumed(true, errorVo.errorString, purchaseList, emptyList());
    } else {
      val consumeIds = consumeList.map { it.a };
      // Purchases are matched by orderId against the returned ids, so purchases absent from the
      // response are left out, and each purchase appears at most once.
      val consumedPurchases = purchaseList.filter { it.orderId in consumeIds };
      listener.onConsumed(true, errorVo.errorString, purchaseList, consumedPurchases);
    }
  } else {
    // A null errorVo reports UNKNOWN_ERROR_MESSAGE.
    listener.onConsumed(false, errorVo?.errorString ?: IapClient.UNKNOWN_ERROR_MESSAGE, purchaseList, emptyList());
  }
  }

  /**
   * Kind 3 treats value as persisted events; every other kind treats it as a map of key to count
   * and records each entry as dropped for an invalid payload. An empty map records nothing.
   */
  override fun execute(): Void? {
  return when (kind) {
    3 -> {
      (target as Uploader).c.d(value as Iterable<PersistedEvent>)
      null
    }
    else -> {
      val map = value as Map<String, Int>
      for (entry in map.entries) {
        (target as Uploader).i.g(
          entry.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key
        )
      }
      null
    }
  }
  }

  /**
   * This ignores kind and value.
   */
  override fun e(obj: Component, eventFlag: FlagSet?) {
  val collector = target as AnalyticsCollector
  AnalyticsListener.Events(eventFlag, collector.e)
  (obj as AnalyticsListener).z()
  }

  override fun invoke(analyticsListener: Component?) {
  when (kind) {
    5 -> (analyticsListener as AnalyticsListener).K()
    7 -> (analyticsListener as AnalyticsListener).h0()
    // Kind 8 calls s0 before n0 on the same listener.
    8 -> {
      val videoSize = value as VideoSize
      (analyticsListener as AnalyticsListener).s0()
      videoSize.a;
      (analyticsListener as AnalyticsListener).n0()
    }
    9 -> (analyticsListener as AnalyticsListener).l()
    10 -> (analyticsListener as AnalyticsListener).P()
    11 -> (analyticsListener as AnalyticsListener).g0()
    else -> (analyticsListener as AnalyticsListener).l0()
  }
  }
}
