package com.weldetra.android.swerve;

import android.os.SystemClock;
import android.util.Pair;

import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.freeway.premium.prefs.AfterLandingPrefs;
import com.weldetra.android.swerve.prefs.UserPlanPrefs;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.UserPlan;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserPlanManager {

  /**
   * The time after which a new REST call will be made and the cache will be updated.
   */
  private static long cacheTtlMillis = 30 * 1000; // 30 seconds

  /**
   * The {@link IapApi} of the Swerve component for {@link Swerve#context}.
   */
  IapApi iapApi;

  /**
   * A simple memory cache.
   * The first item is an observable that makes the REST call to {@link #iapApi};
   * The second is the time in {@link android.os.SystemClock#elapsedRealtime()}
   * after which this cache should be invalidated.
   */
  private Pair<Observable<UserPlans>, Long> memoryCache = null;

  UserPlanManager() {
    iapApi = SwerveComponentGetter.getComponent(Swerve.context).getIapApi();
  }

  /**
   * Returns an observable of current user's plans. While the memory cache is fresh its
   * observable is returned; otherwise the plans are fetched from the server and saved
   * to the prefs together with the sync time.
   * See also {@link #observePlanActive(Constants.Plans)}
   */
  public Observable<UserPlans> getUserPlans() {

    Observable<UserPlans> up;
    long now = SystemClock.elapsedRealtime();

    if (memoryCache == null || now > memoryCache.second) {
      Timber.d("Fetching user plan from server");
      up = iapApi.fetchUserPlans()
          .subscribeOn(Schedulers.io())
          .flatMap(new Func1<JsonDataResponse<UserPlans>, Observable<UserPlans>>() {
            @Override
            public Observable<UserPlans> call(JsonDataResponse<UserPlans> response) {
              if (response.getRc() != 0) {
                throw new ResponseCodeError(response.getRc(), response.getMessage());
              }
              UserPlans plans = response.getData();
              UserPlanPrefs prefs = new UserPlanPrefs(Swerve.context);
              prefs.saveUserPlans(plans);
              // The sync time is stored in uptimeMillis, the clock isPlanActiveIn subtracts from.
              // The memory cache uses elapsedRealtime instead.
              prefs.setSyncTime(SystemClock.uptimeMillis());
              return Observable.just(plans);
            }
          })
          .cache();
      // The entry is stored as soon as the observable is built, before any request has run, so
      // every call within the TTL gets this same observable.
      memoryCache = Pair.create(up, now + cacheTtlMillis);
    } else {
      Timber.d("Fetching user plan from memory cache");
      up = memoryCache.first;
    }

    return up;
  }

  /**
   * Return a cached UserPlan if it exists and hasn't expired;
   * otherwise refresh the cache.
   */
  public Observable<UserPlans> getCachedUserPlans() {

    Observable<UserPlans> up;

    UserPlanPrefs prefs = new UserPlanPrefs(Swerve.context);
    UserPlans plans = prefs.getUserPlans();
    long syncTime = prefs.getSyncTime();

    if (plans == null || syncTime + cacheTtlMillis < SystemClock.uptimeMillis()) {
      // if no plans or cache expired
      up = getUserPlans();
    } else {
      Timber.d("Fetching user plan from pref cache");
      up = Observable.just(plans);
    }

    return up;
  }

  /**
   * Given a user plan object, check if a plan is active.
   * The server time of the plans is advanced by the uptime passed since the last sync;
   * if the uptime went backwards (e.g. after a reboot) or there was no sync, nothing is added.
   */
  final boolean isPlanActiveIn(Constants.Plans plan, UserPlans userPlans) {
    long syncTime = new UserPlanPrefs(Swerve.context).getSyncTime();
    long timePassed = SystemClock.uptimeMillis() - syncTime;
    if (timePassed < 0 || syncTime == 0) {
      timePassed = 0;
    }
    for (UserPlan userPlan : userPlans.getUserPlans()) {
      if (userPlan.getPlan().equals(plan.getLabel()) &&
          userPlan.getTimeExpired() > (userPlans.getTime() + (timePassed / 1000))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks a plan's status using the cached user plans, refreshing them when the
   * cache has expired.
   */
  public Observable<Boolean> observePlanActive(final Constants.Plans plan) {
    return getCachedUserPlans()
        .flatMap(new Func1<UserPlans, Observable<Boolean>>() {
      @Override public Observable<Boolean> call(UserPlans userPlans) {
        return Observable.just(isPlanActiveIn(plan, userPlans));
      }
    });
  }

  /**
   * The returned value will be based on the cache, which may be outdated.
   */
  public boolean isPlanActive(Constants.Plans plan) {
    UserPlanPrefs preferences = new UserPlanPrefs(Swerve.context);
    UserPlans plans = preferences.getUserPlans();
    // With no plans saved in the prefs the answer is false, without any network call.
    return plans != null && isPlanActiveIn(plan, plans);
  }

  /**
   * Flush the cache.
   */
  public void clearCache() {
    new UserPlanPrefs(Swerve.context).clear();
    memoryCache = null;
  }

  /**
   * Emits whether the onboarding popup should be shown: never once it was dismissed;
   * otherwise only if the server enables it and the silence window, which starts at
   * the first check, is over.
   *
   * @param plan the plan whose activity is recorded in the prefs
   */
  public Observable<Boolean> observeShouldShowOnboardingPopup(final Constants.Plans plan) {
    return getCachedUserPlans()
        .flatMap(new Func1<UserPlans, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(UserPlans userPlans) {
            AfterLandingPrefs prefs = new AfterLandingPrefs(Swerve.context);

            if (isPlanActiveIn(plan, userPlans)) {
              // This only ever sets the flag to true; an inactive plan leaves it unchanged.
              prefs.setPlanActive(true);
            }

            if (prefs.isPopupDismissed()) {
              return Observable.just(false);
            } else {
              // Zero means no window yet, so the first check fixes the window and later calls keep
              // it. For example, 86400 silence seconds puts the end 86400000 ms ahead. The 1000L
              // keeps the multiplication in long.
              if (prefs.getPopupSilentUntil() == 0) {
                prefs.setPopupSilentUntil(System.currentTimeMillis() +
                    userPlans.getOnboardingPopupSilenceSeconds() * 1000L);
              }

              // The window is set even when the server disables the popup; both conditions must
              // hold to show it.
              boolean showPopup = userPlans.isShowOnboardingPopup() &&
                  System.currentTimeMillis() >= prefs.getPopupSilentUntil();

              return Observable.just(showPopup);
            }
          }
        });
  }
}
