/*
 * Holds the signed-in user and partner in memory and mirrors them to a single-object store, shared
 * preferences and the app database. Reads go through getUser and getPartner, which fill the cached
 * fields from the store on first use. login and updateUser write the user to all three places,
 * while logout calls signOut, which signs out of Firebase, sets up the Google client and then
 * wipes local data through clearLocalData. The date properties all derive from PregnancyCache: the
 * due date fixes the last period date 280 days earlier, and pregnancy status picks whether birth,
 * miscarriage or due date ends the page range.
 */
package com.weldetra.android.kaylee.model

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import android.content.Context
import android.os.Handler
import android.text.TextUtils

import androidx.compose.material.ripple.PostedTaskRunnable
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData

import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.auto.pref.SingleObjectStore
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.chat.TokenService
import com.weldetra.android.kaylee.GoogleAuthManager
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.ResetDataEvent
import com.weldetra.android.kaylee.event.UserLogoutEvent
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.prefs.DailyPollPrefs
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.InvitingPartnerPrefs
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.prefs.SyncPrefs
import com.weldetra.android.kaylee.sync.SyncManager
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.ui.lgp.LgpDataStore
import com.weldetra.android.prime.mfa.prefs.MFAPrefs
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.google.firebase.auth.FirebaseAuth

import timber.log.Timber

open class UserManager(
    @JvmField val context: Context,
    @JvmField val syncManager: SyncManager,
    @JvmField val nurtureAccounts: NurtureAccounts,
    @JvmField val dbModel: DbModel,
    @JvmField val dailyPollManager: DailyPollManager
) {

    /**
     * articleManager, glowPagesCardCache and lastSeeInsightsTimePrefs are assigned after
     * construction; clearLocalData dereferences all three with !!, so each must be set before it
     * runs or it throws NullPointerException.
     */
    @JvmField
    var articleManager: ArticleManager? = null

    @JvmField
    var glowPagesCardCache: GlowPagesCardCache? = null
    /**
     * In-memory copies, filled lazily by getUser and getPartner and reset to null by
     * clearLocalData.
     */
    @JvmField var user: User? = null
    @JvmField var partner: Partner? = null
    @JvmField val userPref = UserPref(context)
    @JvmField var lastSeeInsightsTimePrefs: LastSeeInsightsTimePrefs? = null

    /** the dataProtectionLiveData of data protection mode  */
    @JvmField val dataProtectionLiveData = MutableLiveData<Boolean>()

    fun clearLocalData() {
        user = null
        partner = null

        lastSeeInsightsTimePrefs!!.clear()

        // The constructor is called only for its effect, before the class-level preferences are
        // read; the same pattern repeats for the other prefs classes below.
        SyncPrefs(context)
        SyncPrefs.preferences.get().edit { clear() }

        SingleObjectStore(context).apply {
            clear2(User::class.java)
            clear2(Partner::class.java)
            clear2(HealthProfile::class.java)
            clear2(PostpartumOnboarding::class.java)
            clear2(Pregnancy::class.java)
        }

        DailyPollPrefs(context)
        DailyPollPrefs.preferences.get().edit { clear() }
        PregnancyCache(context).clear()

        InvitingPartnerPrefs(context)
        InvitingPartnerPrefs.preferences.get().edit { clear() }

        // Delete all content including pregnancy, notes, daily data and reminders
        val db = dbModel.getDatabase()
        // Each call removes all rows, since the where clause and its arguments are null.
        db.delete("notification", null, null)
        db.delete("insight", null, null)
        db.delete("note", null, null)
        db.delete("pregnancy", null, null)
        db.delete("pregnancy_client", null, null)
        db.delete("daily_data", null, null)
        db.delete("reminder", null, null)
        db.delete("photo", null, null)
        db.delete("article3", null, null)
        db.delete(TimerRecord.TABLE_NAME, null, null)
        AppPrefs(context).clear()

        BabyRegistryPrefs(context)
        BabyRegistryPrefs.preferences.get().edit { clear() }

        MFAPrefs(context).clear()

        LgpDataStore(context).clear()

        ReviewCardTriggerPref.create(context).clear()

        articleManager!!.cleanAll()

        glowPagesCardCache!!.cleanAll()

        dailyPollManager.topicCache.cache.evictAll()

        // Posted after every store is cleared, so listeners reacting to the reset read empty data.
        Train.getInstance().postEvent(ResetDataEvent())

        // Queued on the main looper, so Swerve.reset runs only after clearLocalData has returned,
        // even when called on the main thread.
        Handler(context.mainLooper).post { Swerve.reset() }
    }

    fun signOut() {
        val tokenService: TokenService? = AuthenticationHandler.tokenService
        FirebaseAuth.getInstance().signOut()

        val googleAuthManager = GoogleAuthManager(context)

        // The client connects only when Play services are available, but the runnable below is
        // handed to runWhenConnected either way.
        if (googleAuthManager.playServicesAvailable) {
            googleAuthManager.apiClient!!.connect()
        }

        googleAuthManager.runWhenConnected(PostedTaskRunnable(googleAuthManager, 3))

        clearLocalData()

        // GlobalPrefs is not cleared as a whole; only these two flags are set back to false.
        val prefs: BasePrefs = GlobalPrefs(context)
        prefs.putBoolean("check_privacy_policy", false)
        prefs.putBoolean("has_show_lgp_onboarding", false)

        OnboardingPref(context).clear()

        // The account listener is removed first, so it is already gone when the account is
        // unlinked.
        nurtureAccounts.removeAccountListener()
        nurtureAccounts.unlinkAccount()
    }

    /**
     * Get a date of this baby's birth date
     * return the first baby info
     * @return simple date
     */
    val birthDate: SimpleDate
        get() {
            // Example: if the first baby's timestamp is missing or 0, the cached born timestamp is
            // used; otherwise the profile's value wins and is copied into the cache, so later
            // reads without baby info still find it.
            var birthDateTamp: Long? = null
            val info = HealthProfile.getInstance(context)
            // getBabiesInfo(): in this package the protected field itself is visible, and it is null until set.
            if (info.getBabiesInfo().isNotEmpty()) {
                birthDateTamp = info.getBabiesInfo()[0].birthTimestamp
                Timber.d("baby info: ${info.getBabiesInfo()[0].babyInfoName},${info.getBabiesInfo()[0].birthTimestamp}")
            }
            val pregnancyCache = PregnancyCache(context)
            if (birthDateTamp == null || birthDateTamp == 0L) {
                birthDateTamp = pregnancyCache.bornDateTimeStamp
            } else {
                pregnancyCache.setBornDateTimeStamp(birthDateTamp)
            }
            // Timestamps are taken as Unix seconds.
            return SimpleDate.fromUnixSeconds(birthDateTamp)
        }
    val anchorDate: SimpleDate
        get() = when {
            // Example: with a due date of day 300 the last period date is day 20, so the anchor is
            // day 21 if that is before today; otherwise it is today, so it is never later than
            // today.
            getLastPeriodDate().addDays(1).isBefore(SimpleDate.now()) -> getLastPeriodDate().addDays(1)
            else -> SimpleDate.now()
        }
    val pregnancyEndDate: SimpleDate
        get() = when {
            // Under BORN the end is birth plus 89 days, the 90th day counting the birth date;
            // under MISCARRIAGE it is the miscarriage date plus 44; otherwise the due date. Today
            // replaces any of these once it is no longer after today, and each birthDate read
            // repeats the profile and cache lookups.
            pregnancyStatus === Pregnancy.Status.BORN -> if (birthDate.addDays(90).addDays(-1).isAfter(SimpleDate.now())) birthDate.addDays(90).addDays(-1) else SimpleDate.now()
            pregnancyStatus === Pregnancy.Status.MISCARRIAGE -> if (miscarriageDate.addDays(45).addDays(-1).isAfter(SimpleDate.now())) miscarriageDate.addDays(45).addDays(-1) else SimpleDate.now()
            else -> if (getDueDate().isAfter(SimpleDate.now())) getDueDate() else SimpleDate.now()
        }

    /** The older home's day pages: one a day from the anchor date to the pregnancy's end date. */
    fun getPageCount(): Int = pregnancyEndDate.daysBetween(anchorDate) + 1

    /**
     * the status of the current pregnancy
     *
     * @return status
     */
    val pregnancyStatus: Pregnancy.Status
        get() {
            // Read fresh from PregnancyCache on every access; this class keeps no copy.
            val pregnancyCache = PregnancyCache(context)
            return Pregnancy.Status.get(pregnancyCache.status)
        }

    /**
     * Example: with status BORN and birth on day 10, day 9 gives PREGNANCY and day 10 onward gives
     * BORN; MISCARRIAGE splits the same way at its date, and any other status gives PREGNANCY for
     * every date.
     */
    fun getPregnancyStatusOn(date: SimpleDate): Pregnancy.Status {
        val pregnancyStatus = pregnancyStatus
        if (pregnancyStatus == Pregnancy.Status.BORN) {
            return if (date.isBefore(birthDate)) {
                Pregnancy.Status.PREGNANCY
            } else {
                Pregnancy.Status.BORN
            }
        } else if (pregnancyStatus == Pregnancy.Status.MISCARRIAGE) {
            return if (date.isBefore(miscarriageDate)) {
                Pregnancy.Status.PREGNANCY
            } else {
                Pregnancy.Status.MISCARRIAGE
            }
        }
        return Pregnancy.Status.PREGNANCY
    }

    fun getUser(): User? {
        if (user != null) {
            return user
        }
        val singleObjectStore = SingleObjectStore(context)
        val user: User
        // Either reflection failure from the store yields null instead of an exception.
        user = try {
            singleObjectStore.read(User::class.java)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            return null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            return null
        }
        // A stored user without an id counts as signed out and is not cached, so each later call
        // reads the store again.
        if (TextUtils.isEmpty(user.id)) {
            return null
        }
        this.user = user
        return user
    }

    fun getUserOrDefault(): User {
        val user = getUser()
        // Returns a new FakeUser when getUser gives null, so callers need no null check.
        return user ?: FakeUser()
    }

    fun getDueDate(): SimpleDate {
        val pregnancyCache = PregnancyCache(context)
        return SimpleDate.fromUnixSeconds(pregnancyCache.dueDateTimestamp)
    }

    val miscarriageDate: SimpleDate
        get() {
            val pregnancyCache = PregnancyCache(context)
            return SimpleDate.fromUnixSeconds(pregnancyCache.miscarriageTimeStamp)
        }

    fun getPartner(): Partner? {
        // if data protection mode is on, always return null
        if (updateDataProtectionState()) {
            return null
        }

        if (partner != null) {
            return partner
        }
        val singleObjectStore = SingleObjectStore(context)
        val partner: Partner
        partner = try {
            singleObjectStore.read(Partner::class.java)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            return null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            return null
        }
        // A partner with an empty userID counts as none and is not cached.
        if (TextUtils.isEmpty(partner.userID)) {
            return null
        }
        this.partner = partner
        return partner
    }

    fun getLastPeriodDate(): SimpleDate {
        // Example: a due date of day 300 gives a last period date of day 20.
        return getDueDate().addDays(-280)
    }

    fun updateDataProtectionState(): Boolean {
        val isDataProtected = getUser()?.isDataProtectionOn == true
        // postValue delivers on the main thread later, so value may still show the old state and
        // repeated calls before delivery can post the same value again.
        if (dataProtectionLiveData.value == null || isDataProtected != dataProtectionLiveData.value) {
            dataProtectionLiveData.postValue(isDataProtected)
        }
        return isDataProtected
    }

    fun isBeforeMiscarriage(date: SimpleDate): Boolean {
        if (pregnancyStatus != Pregnancy.Status.MISCARRIAGE) {
            return false
        }
        val miscarriageDate = miscarriageDate
        // True only under MISCARRIAGE, for the miscarriage date itself or any later date.
        return !date.isBefore(miscarriageDate)
    }

    /** True only under BORN, for the birth date itself or any later date. */
    fun isDateAfterBirth(date: SimpleDate): Boolean {
        if (pregnancyStatus != Pregnancy.Status.BORN) {
            return false
        }
        return !date.isBefore(birthDate)
    }

    fun hasNoPregnancy(): Boolean {
        val pregnancyCache = PregnancyCache(context)
        // An id of zero or below means no pregnancy is cached.
        return pregnancyCache.id <= 0
    }

    /**
     * Synchronized on this instance, so concurrent logouts run one at a time and the second finds
     * user already cleared by clearLocalData.
     */
    @Synchronized
    fun logout(callback: Runnable?) {
        Timber.d("logout")

        // Checks only the in-memory field, so a user still in the store but not yet loaded by
        // getUser takes this branch; the callback runs on both paths.
        if (user == null) {
            Timber.d("Already log out")
            callback?.run()
            return
        }

        signOut()
        Train.getInstance().postEvent(UserLogoutEvent())

        callback?.run()
    }

    /**
     * The pulled user: cached and stored with its pregnancies as login does, but the set of
     * modified user fields is kept, so local edits not yet pushed stay marked.
     */
    fun updateUser(user: User) {
        this.user = user
        // Email verification and height are copied into UserPref as well as into the stored user.
        UserPref.preferences.get().edit { putInt("email_verified", user.emailVerified) }
        UserPref.preferences.get().edit { putFloat("mom_height", user.momHeight) }
        try {
            SingleObjectStore(context).write(User::class.java, user)
        } catch (e: IllegalAccessException) {
            // A failed write is rethrown unchecked, after the in-memory user has already been
            // replaced.
            throw RuntimeException(e)
        }
        dbModel.savePregnancies(user.pregnanciesInMemory, false)
        // Account info changes only for a non-empty email that differs from the account's.
        if (!TextUtils.isEmpty(user.email) && user.email != nurtureAccounts.email) {
            nurtureAccounts.updateAccountInfo(null, user.email)
        }
    }

    /** The pulled partner, cached and stored. */
    fun updatePartner(partner: Partner) {
        // The cache is set before the write, so a failed write still leaves the new partner in
        // memory.
        this.partner = partner
        try {
            SingleObjectStore(context).write(Partner::class.java, partner)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
    }

    fun login(user: User?) {
        // Null or id-less users are rejected before anything is written.
        if (user == null || TextUtils.isEmpty(user.id)) {
            throw IllegalArgumentException("User need a userID to proceed. Maybe you want to logout?")
        }
        this.user = user
        val emailVerified = user.emailVerified
        UserPref.preferences.get().edit { putInt("email_verified", emailVerified) }
        val momHeight = user.momHeight
        UserPref.preferences.get().edit { putFloat("mom_height", momHeight) }
        val singleObjectStore = SingleObjectStore(context)
        try {
            singleObjectStore.write(User::class.java, user)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
        val pregnancies = user.pregnanciesInMemory
        dbModel.savePregnancies(pregnancies, false)
        // Constructed only for its effect, from the sync manager's context, before its class-level
        // preferences are written.
        SyncPrefs(syncManager.context)
        // Unlike updateUser, the modified-field set is reset to empty, so nothing from before
        // login counts as an unpushed edit.
        SyncPrefs.preferences.get().edit { putStringSet("modifiedUserData", HashSet<String>()) }
        if (!TextUtils.isEmpty(user.email)) {
            val accountEmail = nurtureAccounts.email

            if (user.email != accountEmail) {
                nurtureAccounts.updateAccountInfo(null, user.email)
            }
        }
    }
}
