/*
 * Keeps the signed-in user and partner, caching each in memory after the first load from
 * SingleObjectStore, and derives pregnancy and postpartum dates from PregnancyCache and
 * HealthProfile. setUser stores a new user, its pregnancies and email, and clears pending sync
 * items. logout and signOut end the session through clearLocalData, which wipes preferences, the
 * database and caches, then posts ResetDataEvent on Train. The fields articleManager,
 * glowPagesCardCache and lastSeeInsightsTimePrefs are not set by the constructor, yet
 * clearLocalData calls them, so they must be assigned before it runs.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.PartnerChangeEvent;
import com.weldetra.android.kaylee.event.ResetDataEvent;
import com.weldetra.android.kaylee.event.UserLogoutEvent;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs;
import com.weldetra.android.kaylee.prefs.DailyPollPrefs;
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs;
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs;
import com.weldetra.android.kaylee.prefs.SyncPrefs;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.prime.mfa.prefs.MFAPrefs;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import timber.log.Timber;

public class UserManager {
  private final DailyPollManager dailyPollManager;
  private User currentUser;
  private final UserPref userPref;

  private Partner partner;
  public final Context context;
  private final SyncManager syncManager;
  private final NurtureAccounts nurtureAccounts;
  private final DbModel dbModel;

  /**
   * Package-private and assigned outside the constructor; clearLocalData calls reset on it.
   */
  ArticleManager articleManager;

  GlowPagesCardCache glowPagesCardCache;

  LastSeeInsightsTimePrefs lastSeeInsightsTimePrefs;

  public UserManager(final Context context, final SyncManager syncManager,
      final NurtureAccounts nurtureAccounts,
      final DbModel dbModel,
      final DailyPollManager dailyPollManager) {
    this.context = context;
    this.syncManager = syncManager;
    this.nurtureAccounts = nurtureAccounts;
    this.dbModel = dbModel;
    userPref = new UserPref(context);
    this.dailyPollManager = dailyPollManager;
  }

  /**
   * Clear any data bound to the current user.
   */
  public void clearLocalData() {
    // Dropping the in-memory copies makes the next getUser or getPartner read from the store
    // instead of returning the old objects.
    currentUser = null;
    partner = null;

    lastSeeInsightsTimePrefs.removeAll();
    new SyncPrefs(context).clear();
    SingleObjectStore store = new SingleObjectStore(context);
    store.clearPrefs(User.class);
    store.clearPrefs(Partner.class);
    store.clearPrefs(HealthProfile.class);
    store.clearPrefs(PostpartumOnboarding.class);
    new DailyPollPrefs(context).clearAll();
    new PregnancyCache(context).clear();
    new InvitingPartnerPrefs(context).clearAll();
    dbModel.clearAllData();
    AppPrefs.create(context).removeAll();
    new BabyRegistryPrefs(context).clearAll();
    new MFAPrefs(context).removeAll();
    ReviewCardTriggerPref.Companion.getInstance(context).removeAll();
    articleManager.reset();
    glowPagesCardCache.clear();
    dailyPollManager.clearCache();
    // Posted only after every store is cleared, so subscribers that reload see the reset state.
    Train.getInstance().post(new ResetDataEvent());
    // Swerve is reset later on the main thread, not before this method returns.
    new Handler(context.getMainLooper()).post(Swerve::reset);
  }

  public void setPartner(Partner partner) {
    SingleObjectStore store = new SingleObjectStore(context);
    // A failed save is only printed; the in-memory partner and the event still apply, so memory
    // and store can differ.
    try {
      store.saveObject(partner);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // getPartner returns this cached object until clearPartner or clearLocalData nulls it.
    this.partner = partner;
    Train.getInstance().post(new PartnerChangeEvent());
  }

  /**
   * Remove saved partner. But not call API to server
   */
  public void clearPartner() {
    SingleObjectStore store = new SingleObjectStore(context);
    store.clearPrefs(Partner.class);

    partner = null;
    Train.getInstance().post(new PartnerChangeEvent());
  }

  /**
   * Signs out of all accounts and clears the local user data.
   */
  public void signOut() {
    AuthenticationHandler.logout();

    // force logout from 3rd party account
    GoogleAuthManager googleAuthManager = new GoogleAuthManager(context);
    // disableAutoSignIn runs once the connection is available, which can be after the local data
    // below is cleared.
    googleAuthManager.connect();
    googleAuthManager.runWhenAvailable(googleAuthManager::disableAutoSignIn);

    // Local data is cleared before the account data, token and account are removed.
    clearLocalData();
    nurtureAccounts.clearAccountData();
    nurtureAccounts.clearAuthToken();
    nurtureAccounts.removeAccount();
  }

  public SimpleDate getBornDate() {
    HealthProfile healthProfile = HealthProfile.getInstance(context);
    Long bornDateTimeStamp = null;
    // The first baby's birthTimestamp wins; a missing or zero value falls back to the timestamp
    // last cached in PregnancyCache.
    if (healthProfile.getBabiesInfo().length > 0) {
      bornDateTimeStamp = healthProfile.getBabiesInfo()[0].birthTimestamp;
    }
    PregnancyCache pregnancyCache = new PregnancyCache(context);
    if (bornDateTimeStamp == null || bornDateTimeStamp == 0) {
      return SimpleDate.fromTimestamp(pregnancyCache.getBornDateTimeStamp());
    } else {
      // Caching the profile value lets later calls fall back to it if the profile loses its
      // babies.
      pregnancyCache.setBornDateTimeStamp(bornDateTimeStamp);
      return SimpleDate.fromTimestamp(bornDateTimeStamp);
    }
  }

  public SimpleDate getPostpartumEndDate() {
    // The born date counts as day one: born on day D gives D+89, a 90-day inclusive span.
    return getBornDate().addDays(90).addDays(-1);
  }

  public SimpleDate getEarliestSelectableDate() {
    // The later of today and the day after the last period date.
    return getLastPeriodDate().addDays(1).isAfter(SimpleDate.today()) ?
        getLastPeriodDate().addDays(1) : SimpleDate.today();
  }

  /**
   * Each status caps its end date at today: for BORN, an end date of D+89 that has already passed
   * is returned, otherwise today.
   */
  public SimpleDate getRelevantDate() {
    if (getPregnancyStatus() == Pregnancy.Status.BORN) {
      return getPostpartumEndDate().isBefore(SimpleDate.today()) ?
          getPostpartumEndDate() : SimpleDate.today();
    } else if (getPregnancyStatus() == Pregnancy.Status.MISCARRIAGE) {
      return getMiscarriageEndDate().isBefore(SimpleDate.today()) ? getMiscarriageEndDate() :
          SimpleDate.today();
    } else {
      // Any status other than BORN or MISCARRIAGE uses the due date.
      return getDueDate().isBefore(SimpleDate.today()) ?
          getDueDate() : SimpleDate.today();
    }
  }

  public Pregnancy.Status getPregnancyStatus() {
    PregnancyCache cache = new PregnancyCache(context);
    return Pregnancy.Status.get(cache.getStatus());
  }

  public Pregnancy.Status getPregnancyStatusOn(SimpleDate date) {
    Pregnancy.Status pStatus = getPregnancyStatus();
    if (pStatus == Pregnancy.Status.BORN) {
      // Dates before the event still count as pregnancy; the event date itself and later get the
      // current status.
      return date.isBefore(getBornDate()) ? Pregnancy.Status.PREGNANCY : pStatus;
    }
    if (pStatus == Pregnancy.Status.MISCARRIAGE) {
      return date.isBefore(getMiscarriageDate()) ? Pregnancy.Status.PREGNANCY : pStatus;
    }
    // Every other status reports PREGNANCY for any date.
    return Pregnancy.Status.PREGNANCY;
  }

  @Nullable
  public User getUser() {
    User user = null;
    if (currentUser != null) {
      // A cached user skips the store read.
      return currentUser;
    }
    SingleObjectStore store = new SingleObjectStore(context);
    try {
      user = store.loadObject(User.class);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      return null;
    } catch (InstantiationException e) {
      e.printStackTrace();
      return null;
    }

    // A stored user without an id means nobody is signed in; it is not cached, so the next call
    // reads the store again.
    if (TextUtils.isEmpty(user.getId())) {
      user = null;
    } else {
      currentUser = user;
    }
    return user;
  }

  public User getUserOrFake() {
    User user = getUser();
    return user != null ? user : new FakeUser();
  }

  public SimpleDate getDueDate() {
    PregnancyCache cache = new PregnancyCache(context);
    return SimpleDate.fromTimestamp(cache.getDueDateTimestamp());
  }

  public SimpleDate getMiscarriageDate() {
    PregnancyCache cache = new PregnancyCache(context);
    return SimpleDate.fromTimestamp(cache.getMiscarriageTimeStamp());
  }

  public SimpleDate getMiscarriageEndDate() {
    // As with the postpartum end, the miscarriage date is day one of a 45-day inclusive span.
    return getMiscarriageDate().addDays(45).addDays(-1);
  }

  @Nullable
  public Partner getPartner() {
    Partner partner = null;

    if (this.partner != null) return this.partner;

    SingleObjectStore store = new SingleObjectStore(context);
    try {
      partner = store.loadObject(Partner.class);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      return null;
    } catch (InstantiationException e) {
      e.printStackTrace();
      return null;
    }

    // A partner without userID counts as no partner and is not cached.
    if (TextUtils.isEmpty(partner.userID)) {
      partner = null;
    } else {
      this.partner = partner;
    }
    return partner;
  }

  public SimpleDate getLastPeriodDate() {
    SimpleDate dueDate = getDueDate();
    // 280 days, i.e. 40 weeks, before the due date.
    return dueDate.addDays(-280);
  }

  public boolean isDateAfterBirth(SimpleDate date) {
    if (getPregnancyStatus() != Pregnancy.Status.BORN) return false;
    if (getBornDate() == null) return false;

    // True only when the status is BORN and the date is on or before the born date.
    return !date.isAfter(getBornDate());
  }

  public boolean isDateAfterMiscarriage(SimpleDate date) {
    if (getPregnancyStatus() != Pregnancy.Status.MISCARRIAGE) return false;
    if (getMiscarriageDate() == null) return false;

    // True only when the status is MISCARRIAGE and the date is on or before the miscarriage date.
    return !date.isAfter(getMiscarriageDate());
  }

  public boolean isPregnancyIdMissing() {
    // check current user's pregnancy id
    PregnancyCache cache = new PregnancyCache(context);
    // Any id of zero or below counts as missing.
    return cache.getId() <= 0;
  }

  public boolean isSwerveConnected() {
    return Swerve.getInstance().isConnected();
  }

  /**
   * synchronized so that concurrent logouts run signOut at most once for a user held in memory.
   */
  public synchronized void logout(Runnable postLogout) {
    Timber.v("logout");
    // Checks only the in-memory field, not the store, so a user never loaded through getUser or
    // setUser is treated as already logged out.
    if (currentUser == null) {
      Timber.e("Already log out");
      if (postLogout != null) postLogout.run();
      return;
    }
    signOut();
    Train.getInstance().post(new UserLogoutEvent());
    // The callback runs after signOut and the logout event in both branches.
    if (postLogout != null) postLogout.run();
  }

  public void setUser(User user) {
    // Rejects null users and empty ids; clearLocalData or logout is the way to remove a user.
    if (user == null || TextUtils.isEmpty(user.getId())) {
      throw new IllegalArgumentException(
          "User need a userID to proceed. Maybe you want to logout?");
    }
    currentUser = user;

    userPref.setEmailVerified(currentUser.getEmailVerified());
    userPref.setMomHeight(currentUser.getMomHeight());

    SingleObjectStore store = new SingleObjectStore(context);
    try {
      // Unlike setPartner, a failed save propagates as a RuntimeException, after currentUser and
      // userPref were already updated.
      store.saveObjectAs(currentUser, User.class);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }

    dbModel.savePregnancies(user.getPregnanciesInMemory());

    // Pending sync items are discarded whenever a user is set.
    syncManager.clearSyncItems();

    if (!TextUtils.isEmpty(user.getEmail())) {
      String email = user.getEmail();
      String currentEmail = nurtureAccounts.getEmail();
      // The account email changes only when the new email is non-empty and differs from the stored
      // one.
      if (!email.equals(currentEmail)) {
        nurtureAccounts.setEmail(email);
      }
    }
  }
}
