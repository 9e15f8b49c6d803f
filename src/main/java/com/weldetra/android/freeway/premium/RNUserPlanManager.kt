/*
 * Keeps track of the user's plans and premium status. Plans are fetched from the server through an
 * RNApi observable, held for 10 seconds in a replaying cache, and written to UserPlanPrefs as JSON
 * with a sync time. Each successful fetch also sends a pub/sub event and posts a premium flag to a
 * main-thread LiveData. Readers get the flag from that LiveData, which is first seeded from the
 * stored plans and refreshed from the server at most once per interval.
 */
package com.weldetra.android.freeway.premium

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import androidx.annotation.UiThread
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.rest.RNApi
import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.android.trion.rx.WebFailAction
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.CachedObservable
import rx.schedulers.Schedulers

class RNUserPlanManager(
    private val iapApi: RNApi,
    private val rnPubSub: RNPubSub,
    private val applicationContext: Context,
) {
  private var iapProducts: Map<IapPurchase, IapProduct>? = null
  private val premiumLiveData = MutableLiveData<Boolean>()

  // Is used to refresh premiumLiveData but not more than once per minute
  var lastRefreshTime = 0L
  private val refreshIntervalMs = 60_000L
  private val cacheTtlMs = 10_000L

  /**
   * Holds the shared observable together with the wall-clock time in milliseconds at which it
   * stops being reused.
   */
  var userPlansObservableCache: Pair<Observable<UserPlans>, Long>? = null

  var activeProductId: String = ""
    private set

  /**
   * Within the TTL every caller gets the same replaying observable, so subscribers share a single
   * network request.
   */
  val userPlansObservable: Observable<UserPlans>
    get() {
      val nowMs = System.currentTimeMillis()
      val cache = userPlansObservableCache
      if (cache != null && nowMs <= cache.second) {
        timber.log.Timber.d("Fetching user plan from memory cache")
        return cache.first
      }
      return fetchAndCacheUserPlans()
    }

  /**
   * The expiry is stamped when the observable is built, not when the response arrives.
   * CachedObservable starts the request on the first subscription and replays the result to later
   * subscribers.
   */
  fun fetchAndCacheUserPlans(): CachedObservable<UserPlans> {
    val nowMs = System.currentTimeMillis()
    timber.log.Timber.d("Fetching user plan from server")
    val local = iapApi.fetchUserPlans()
      .subscribeOn(Schedulers.io()).flatMap { response ->
        if (response.rc == 0) {
          // sync_time is stored before isPremiumPlan runs inside postPremiumStatus, so for a fresh
          // response the elapsed time comes out as roughly zero.
          val userPlans = response.data
          UserPlanPrefs(applicationContext).run {
            putString("user_plans", Gson().toJson(userPlans))
            putLong(System.currentTimeMillis(), "sync_time")
          }
          rnPubSub.sendEvent("GLSKNotificationUserPlansUpdated", true, null)
          postPremiumStatus(response.data.isPremiumPlan)
          return@flatMap Observable.just(response.data)
        }
        // A nonzero rc becomes an error for subscribers, and nothing is cached in prefs or posted.
        throw ResponseCodeError(-1, response.message)
      }
    return CachedObservable.from(local).also {
      userPlansObservableCache = Pair(it, nowMs + cacheTtlMs)
    }
  }

  fun getDfpTargetMap(): Map<String, String>? {
    return UserPlanPrefs(applicationContext).getUserPlans()?.dfpTargetMap
  }

  fun getPremiumDiscountPercent(): Int {
    // The end time is in seconds, so it is compared with the current time divided by 1000. The
    // result is 0 when no plans are stored or the discount has ended.
    return UserPlanPrefs(applicationContext).getUserPlans().let {
      if (it == null) return 0
      else if (it.premiumDiscount > 0
        && it.premiumDiscountTimeEnd > System.currentTimeMillis() / 1000) {
        return it.premiumDiscount
      }
      return 0
    }
  }

  val UserPlans.isPremiumPlan: Boolean
    get() {
      val prefs = UserPlanPrefs(applicationContext)

      val lastSuccessfulSyncTime = prefs.getLong("sync_time")
      val currentTimeStamp = System.currentTimeMillis() - lastSuccessfulSyncTime
      // The elapsed time since the last sync moves the plans' time value forward. For example, if
      // time is 1000 and the sync was 30,000 ms ago, a premium plan counts only if timeExpired is
      // greater than 1030.
      var timeLapsed = if (currentTimeStamp < 0L || lastSuccessfulSyncTime == 0L) {
        // first sync
        0L
      } else {
        currentTimeStamp
      }
      return userPlans.any {
        it.plan == "premium" && it.timeExpired > (time + (timeLapsed / 1000))
      }
    }

  val isPremium: Boolean
    get() {
      return getPremiumLiveData().value ?: false
    }

  fun getPremiumLiveData(): MutableLiveData<Boolean> {
    // The seed is posted to the main looper, so value can still be null right after this call, and
    // isPremium then reads false.
    if (premiumLiveData.value == null) {
      val userPlans = UserPlanPrefs(applicationContext).getUserPlans()
      val isPremium = userPlans?.isPremiumPlan ?: false
      postPremiumStatus(isPremium)
    }

    val currentTime = System.currentTimeMillis()
    // lastRefreshTime is set before subscribing, so further calls inside the interval skip the
    // fetch whether or not it succeeds.
    if (lastRefreshTime + refreshIntervalMs < currentTime) {
      lastRefreshTime = currentTime
      // Subscribing triggers the fetch, which posts the new premium status
      userPlansObservable.observeOn(AndroidSchedulers.mainThread()).subscribe({ plans ->

      }, WebFailAction(applicationContext, true))
    }
    return premiumLiveData
  }

  suspend fun isPremiumUserNoCache(): Boolean? {
    return withContext(Dispatchers.IO) {
      // Blocks an IO thread until the single result arrives. Any error gives null instead of a
      // flag.
      runCatching { userPlansObservable.toBlocking().single() }.getOrNull()?.isPremiumPlan
    }
  }


  @UiThread
  fun updateSubscriptions(subs: Map<IapPurchase, IapProduct>) {
    iapProducts = subs
    // The purchase with the latest purchaseTime counts as active. An empty map leaves
    // activeProductId as an empty string.
    val activeSub = subs.keys.maxByOrNull { it.purchaseTime }
    activeProductId = activeSub?.store ?: ""
    subs.hasAnyProductWithId()
  }

  fun postPremiumStatus(status: Boolean) {
    // Posting to the main looper allows calls from the IO thread used by the fetch, because
    // setting a LiveData value must happen on the main thread.
    Handler(Looper.getMainLooper()).post { premiumLiveData.value = status }
  }
}
