/*
 * Runs the account side of an onboarding flow. beginFlow rebuilds the manager's task list and
 * pre-completes the tasks the chosen flow type skips. handleSignUpSuccess switches between the
 * main and IO dispatchers: it registers the account, stores the returned profile in preferences,
 * sends it to the server, pulls data, marks the answered tasks done and advances the flow. Both
 * methods read the lateinit manager, so it must be assigned before either is called. The optional
 * A/B-test fetch rewrites manager.isStarted, which the later task marking reads.
 */
package com.weldetra.android.kaylee.ui.landing

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.data.RespSignUp
import com.weldetra.android.kaylee.model.OnboardingLGPJsonAdapter
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.DUE_DATE
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.ENTER_BIRTHDAY
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.HOME
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.LGP
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.PASSWORD
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.PAYWALL
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Task.USER_INFO
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Type
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Type.SIGN_UP_EMAIL
import com.weldetra.android.kaylee.ui.landing.BoardingManager.Type.SIGN_IN_GOOGLE
import com.weldetra.android.trion.di.Injection
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class BoardingViewModel(app: Application) : AndroidViewModel(app) {
  private val application = app

  @Inject
  lateinit var nurtureAccounts: NurtureAccounts

  @Inject
  lateinit var userApiProvider: Provider<UserApiInternal>

  @Inject
  lateinit var userClient: UserClient

  @Inject
  lateinit var puller: Puller

  @Inject
  lateinit var userManager: UserManager

  lateinit var manager: BoardingManager

  @JvmField val onboardingPref = OnboardingPref(app)

  @JvmField val globalPrefs = GlobalPrefs(app)

  val mutex = Mutex()

  private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

  init {
    // Injection happens in init, so the injected lateinit fields are set before any subclass
    // initializer runs.
    Injection.inject(app, this)
  }

  suspend fun handleSignUpSuccess(activity: NewWelcomeActivity, response: RespSignUp) {
    // account created more than an hour ago (timestamp is in seconds)
    val shouldShowHalfstep = System.currentTimeMillis() - response.glowOpenTimeCreated * 1000L >= 3600000L

    manager.hasHalfStep = shouldShowHalfstep

    withContext(Dispatchers.Main) {
      nurtureAccounts.createAccountWithMissInfo(response.email, response.token, response.firstName, false)
      // The A/B fetch can set isStarted to false when the server reports no LGP, and the check at
      // the end of this method then marks LGP done.
      if (manager.isStarted) {
        fetchOnboardingAbtest()
      }
      // PASSWORD is written straight into completedTasks rather than through markTaskDone.
      manager.completedTasks[PASSWORD] = true
    }

    withContext(Dispatchers.IO) {
      with(response) {
        try {
          // Birthday and due date are in seconds. They are formatted in the device's default time
          // zone, so 86400 becomes 1970-01-02 in UTC.
          if (birthday > 0) {
            OnboardingPref.setBirthday(DateFormat.format("yyyy-MM-dd", birthday * 1000).toString())
          }
          pregnancies.getOrNull(0)?.let {
            OnboardingPref.setDueDate(DateFormat.format("yyyy-MM-dd", it.dueDate * 1000).toString())
          }
        } catch (e: Exception) {
          OnboardingPref.setBirthday("")
          OnboardingPref.setDueDate("")
        }
        OnboardingPref.setFirstName(firstName)
        OnboardingPref.setLastName(lastName)
        // The trim predicate drops leading and trailing control characters and spaces, so an empty
        // last name turns "Ann " into "Ann".
        OnboardingPref.setFullName("$firstName $lastName".trim { it <= ' ' })
        OnboardingPref.setEmail(email)
        // The server update, and any local login it triggers, completes before the pull starts.
        updateOnboardingInfo(response)
        puller.pull()
      }
    }

    withContext(Dispatchers.Main) {
      with(response) {
        // This reads isStarted after the A/B fetch above, so a server answer of no LGP skips that
        // task.
        if (!manager.isStarted) {
          manager.markTaskDone(LGP)
        }
        if (pregnancies.isNotEmpty()) {
          manager.markTaskDone(DUE_DATE)
        }
        if (birthday != 0L) {
          manager.markTaskDone(ENTER_BIRTHDAY)
        }
        manager.markTaskDone(USER_INFO)
        // Premium accounts and accounts old enough for the half-step skip both LGP and the
        // paywall.
        if (isPremium || shouldShowHalfstep) {
          manager.markTaskDone(LGP)
          manager.markTaskDone(PAYWALL)
        }
        logRegistrationComplete()
        // The flow advances only after every task above has been marked.
        attachContext(activity)
      }
    }
    Timber.d("nurtureAccounts.token present : ${!nurtureAccounts.authToken.isNullOrEmpty()}")
  }

  fun logEvent2(progress: Float, name: String) {
    logEventWithValue(name, progress, emptyMap<String, String>())
  }

  fun beginFlow(type: Type) {
    with(manager) {
      flowType = type

      // The reset comes before the tasks are added, and the tasks are added in this fixed order.
      reset()

      val flowId = if (type == SIGN_IN_GOOGLE) "google" else "email"
      // Google sign-in stores "google"; every other type stores "email".
      OnboardingPref.preferences.get().edit().putString("flowId", flowId).apply()

      tasks.add(DUE_DATE)
      tasks.add(USER_INFO)
      tasks.add(ENTER_BIRTHDAY)
      tasks.add(LGP)
      tasks.add(PASSWORD)
      tasks.add(PAYWALL)
      tasks.add(HOME)

      // Email sign-up skips the birthday step, and Google sign-in skips the password and user-info
      // steps. Other types pre-complete nothing here.
      when (type) {
        SIGN_UP_EMAIL -> {
          completedTasks[ENTER_BIRTHDAY] = true
        }
        SIGN_IN_GOOGLE -> {
          completedTasks[PASSWORD] = true
          completedTasks[USER_INFO] = true
        }
        else -> {
        }
      }

      // This uses isStarted as it stands when the flow begins, before any A/B fetch has run.
      if (!manager.isStarted) {
        completedTasks[LGP] = true
      }
    }
  }

  fun logEventWithValue(event: String, value: Float, params: Map<String, String>) = manager.logEvent(event, value, params)

  /**
   * The manager's current progress is sent as the event value.
   */
  fun logEventWithParams(event: String, params: Map<String, String>) = manager.logEvent(event, manager.progress, params)

  fun attachContext(context: Context) {
    manager.moveToNextTask(context)
  }

  fun saveCurrentUser(user: SignUpUser) {
    Timber.d("doOnSignUpSuccess saveCurrentUser")
    // Local data is cleared before login, so nothing left from a previous user remains.
    userManager.clearLocalData()
    userManager.login(user)
    user.abTest?.apply {
      OnboardingPref.setWillShownBmi(isAskBMI)
    }
  }

  /**
   * Only non-empty names and positive birthday and major values are sent. A failed request becomes
   * null through runCatching, and then no user is saved.
   */
  private suspend fun updateOnboardingInfo(up: RespSignUp) {
    Timber.d("doOnSignUpSuccess updateOnboardingInfo")
    val userMap = mutableMapOf<String, Any>()
    if (up.firstName.isNotEmpty()) userMap.put("first_name", up.firstName)
    if (up.lastName.isNotEmpty()) userMap.put("last_name", up.lastName)
    if (up.birthday > 0) userMap.put("birthday", up.birthday)
    if (up.major > 0) userMap.put("major", up.major)

    val res = withContext(Dispatchers.IO) {
      runCatching { userClient.updateOnboardingWithToken(up.token, userMap).toBlocking().first() }.getOrNull()
    }

    // The user is saved only when the server returns one with a non-empty id.
    res?.`object`?.let { userData ->
      if (!TextUtils.isEmpty(userData.id)) {
        saveCurrentUser(userData)
      }
    }
  }

  fun logRegistrationComplete() {
    AppsFlyerLib.getInstance().logEvent(application, AFInAppEventType.COMPLETE_REGISTRATION, null)
    FirebaseAnalytics.getInstance(application).logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle())
    AppEventsLogger.newLogger(application).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
  }

  private suspend fun fetchOnboardingAbtest() {
    // The lock is held across the network call. The early return on a null result still unlocks,
    // through finally.
    mutex.lock()
    try {
      val result = withContext(Dispatchers.IO) {
        runCatching { userApiProvider.get().onboardingLGPTest().toBlocking().first() }.getOrNull()?.data
      } ?: return

      result.getAsJsonObject("onboarding_lgp").toString().let {
        val onboardingLGP = OnboardingLGPJsonAdapter(moshi).fromJson(it)
        if (onboardingLGP != null) {
          val onboardingOther = onboardingLGP.otherInfo
          val group_id = onboardingLGP.groupId
          // The group id is stored under "onboardingTestType". A null hasLGP counts as false, both
          // in preferences and in isStarted.
          OnboardingPref.preferences.get().edit().putInt("onboardingTestType", group_id).apply()
          OnboardingPref.setHasLgp(onboardingOther.hasLGP ?: false)
          manager.isStarted = onboardingOther.hasLGP ?: false
        }
      }
    } finally {
      mutex.unlock()
    }
  }
}
