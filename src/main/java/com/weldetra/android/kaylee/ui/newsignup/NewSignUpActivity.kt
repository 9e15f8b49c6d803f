/*
 * Runs a multi-step sign-up form. On first launch it settles an A/B group, either from the server
 * or at random as 0 or 1, then builds either one all-in-one step or six separate steps and swaps
 * them into a container one at a time. The current step index is saved in OnboardingPref's shared
 * preferences under "signUpFlowStep". showStep, onBackPressed and onEvent read and write that
 * index to move backward and forward. After the last step, onEvent posts the collected fields to
 * sign up and sends onboarding dates with the returned token, and onSignUpUserReceived logs the
 * user in and routes them by status.
 */
package com.weldetra.android.kaylee.ui.newsignup

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContentHelpers
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.weldetra.android.databinding.NewSignUpActivityBinding
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.kaylee.GoogleAuthManager
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.BryoAPI
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.SignUpDoNextEvent
import com.weldetra.android.kaylee.event.UserActivatedEvent
import com.weldetra.android.kaylee.model.Inviter
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserDueDateFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserNameFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPasswordFragment
import com.weldetra.android.kaylee.ui.newsignup.userinfosteps.NewUserPrivacyPolicyFragment
import com.weldetra.android.kaylee.ui.signup.SignUpActivity
import com.weldetra.android.kaylee.utils.StringUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.android.trion.rx.WebSuccessAction
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import dagger.android.AndroidInjection
import app.chat.init.DialogClickHandler
import app.analytics.ErrorHandlerEvent
import java.util.TimeZone
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.newsignup.EmailDialogClickListener
import app.newsignup.PostSignUpAction
import timber.log.Timber

/**
 * Step answers live in OnboardingPref rather than in the fragments, so each step can be replaced
 * without losing earlier input.
 */
class NewSignUpActivity : BaseActivity() {
  @Inject
  lateinit var userClient: UserClient

  @Inject
  lateinit var bryoAPI: BryoAPI

  @Inject
  lateinit var nurtureAccounts: NurtureAccounts

  @Inject
  lateinit var userManager: UserManager

  @Inject
  lateinit var puller: Puller

  @Inject
  lateinit var rnPubSub: RNPubSub

  /**
   * Class of the step currently on screen; onEvent compares it with the email and password step
   * classes to decide whether a server check must run before advancing.
   */
  private var stepFragmentClass: Class<out Fragment>? = null
  /**
   * Built from the final email, password and joined name when the last step submits.
   */
  var credential: Credential? = null
  /**
   * Set from SignUpDoNextEvent.source whenever that is non-null, and sent as the sign-up password
   * after the last step.
   */
  var password: String = ""
  /**
   * Ordered step classes; an index into this list is what "signUpFlowStep" stores.
   */
  private val stepFragments = ArrayList<Class<out Fragment>>()
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before the rest of onCreate so the @Inject fields are set before initSteps
    // and the event handlers use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = NewSignUpActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    setSupportActionBar(binding.toolbar)
    enableHomeAsUp()
    title = null
    // Must be assigned before initSteps, which calls clear() on this instance.
    onboardingPref = OnboardingPref(this)
    if (GlobalPrefs(this).getBoolean("age_limited", false)) {
      finish()
    }

    // -1 means no A/B group has been stored yet; the stored groups are 0 and 1.
    if (OnboardingPref.getSignUpFlowTestType() == -1) {
      binding.loadingView.visibility = View.VISIBLE
      // If the launched block throws and still no group is stored, a random group 0 or 1 is stored
      // and the steps are built anyway, so the screen does not stay on the loading view.
      lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        // Catch the crash from request
        if (OnboardingPref.getSignUpFlowTestType() == -1) {
          OnboardingPref.setSignUpFlowTestType(Random.nextInt(0, 2))
          initSteps()
        }
      }) {
        val response = withContext(
          Dispatchers.Default +
              CoroutineExceptionHandler { _, e -> Timber.e(e) }
        ) {
          // runCatching turns a failed request into null, which sends the code to the random
          // branch below instead of the exception handler.
          runCatching {
            bryoAPI.signUpABTest()
          }.getOrNull()
        }

        // If a group was stored while the request ran, this launch stops without building the
        // steps a second time.
        if (OnboardingPref.getSignUpFlowTestType() != -1) {
          return@launch
        }

        // rc 0 is taken as success and "test_group" is read as the group; for example, 1 leads to
        // the six-step flow in initSteps.
        if (response != null && response.rc == 0) {
          OnboardingPref.setSignUpFlowTestType(
            ((response.data as JsonObject).get("test_group")).getAsInt())
        } else {
          OnboardingPref.setSignUpFlowTestType(Random.nextInt(0, 2))
        }
        initSteps()
      }
    } else {
      initSteps()
    }
  }

  private fun initSteps() {
    binding.loadingView.visibility = View.GONE
    val signUpFlowTestType = OnboardingPref.getSignUpFlowTestType()
    // clear() drops answers from any earlier attempt, and the group is held in a local so it
    // survives.
    onboardingPref.clear()
    // restore the test type, which clear() has wiped
    OnboardingPref.setSignUpFlowTestType(signUpFlowTestType)

    // Intent extras seed the prefs: the BMI flag and, when an inviter is passed, the inviter's
    // full name.
    OnboardingPref.setWillShownBmi(intent.getBooleanExtra("willAskBMI", false))
    (intent.getSerializableExtra("inviterInfo") as Inviter?)?.let {
      OnboardingPref.setMomName(it.inviterFullName)
    }

    // Fields of an existing user are written first; Google account values below then override only
    // those that are non-empty.
    userManager.getUser()?.let {
      OnboardingPref.setEmail(it.email)
      OnboardingPref.setFirstName(it.firstName)
      OnboardingPref.setLastName(it.lastName)
    }

    (intent.getSerializableExtra("googleSignInAccount") as WelcomeActivity.GoogleUserInfo?)?.let {
      if (!TextUtils.isEmpty(it.email)) {
        OnboardingPref.setEmail(it.email)
      }
      if (!TextUtils.isEmpty(it.firstName)) {
        OnboardingPref.setFirstName(it.firstName)
      }
      if (!TextUtils.isEmpty(it.lastName)) {
        OnboardingPref.setLastName(it.lastName)
      }
      if (!TextUtils.isEmpty(null)) {
        OnboardingPref.setBirthday(null)
      }
    }
    // Cleared so that a second call does not append the steps twice.
    stepFragments.clear()
    // Group 0 gets one combined NewUserInfoFragment; any other group gets the six separate steps,
    // and the indicator is hidden when there is only one step.
    if (OnboardingPref.getSignUpFlowTestType() == 0) {
      stepFragments.add(NewUserInfoFragment::class.java)
    } else {
      stepFragments.addAll(
        listOf(
          NewUserNameFragment::class.java,
          NewUserEmailFragment::class.java,
          NewUserPasswordFragment::class.java,
          NewUserBirthdayFragment::class.java,
          NewUserDueDateFragment::class.java,
          NewUserPrivacyPolicyFragment::class.java
        )
      )
    }
    binding.stepIndicator.visibility =
      if (stepFragments.size > 1) View.VISIBLE else View.GONE
    binding.stepIndicator.stepCount = stepFragments.size
    binding.stepIndicator.invalidate()
    showStep(0)
  }

  /**
   * Creates the fragment by class name through the fragment factory and replaces the container
   * with it.
   */
  private fun showStep(i: Int) {
    stepFragmentClass = stepFragments[i]
    val f = supportFragmentManager.fragmentFactory
      .instantiate(
        classLoader, stepFragmentClass!!.name
      )
    val ft = supportFragmentManager.beginTransaction()
      .replace(R.id.container, f)
    // The first step, or any step shown while not resumed, is not added to the back stack, so Back
    // on the first step falls through to the activity's default behaviour.
    if (i != 0 && isResumed) {
      ft.addToBackStack(null)
    }
    // Allows the commit even after state is saved, for example when a network callback arrives
    // late.
    ft.commitAllowingStateLoss()
    binding.stepIndicator.setStep(i)
    // Stores the index that onBackPressed and onEvent read next.
    OnboardingPref.preferences.get().edit { putInt("signUpFlowStep", i) }
  }

  override fun onBackPressed() {
    // super pops the fragment back stack, and the lines below bring the stored index and the
    // indicator in line with it.
    super.onBackPressed()
    val prefs = OnboardingPref.preferences.get()
    // For example, a stored 3 becomes 2, and a stored 0 stays at 0 through the clamp below.
    var backToStep = prefs.getInt("signUpFlowStep", 0) - 1
    if (backToStep < 0) {
      backToStep = 0
    }
    if (backToStep >= 0 && backToStep < stepFragments.size) {
      // Keeps stepFragmentClass in sync so the next onEvent applies the right server check.
      stepFragmentClass = stepFragments[backToStep]
      binding.stepIndicator.setStep(backToStep)
      OnboardingPref.preferences.get().edit { putInt("signUpFlowStep", backToStep) }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The toolbar Up button follows the same path as the Back key.
      android.R.id.home -> {
        onBackPressed()
        return false
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Called when a step reports it is done; it either checks, advances or submits.
   */
  fun onEvent(event: SignUpDoNextEvent) {
    if (GlobalPrefs(this).getBoolean("age_limited", false)) {
      finish()
      return
    }
    // source carries the typed password and is also passed to the password check below.
    if (event.source != null) {
      password = event.source
    }
    // With six steps, a stored 5 gives 6, which is past the last index 5 and so submits; with one
    // step, a stored 0 gives 1 and submits at once.
    val nextStep = OnboardingPref.preferences.get().getInt("signUpFlowStep", 0) + 1
    if (nextStep > stepFragments.size - 1) {
      // Inside this block, this is the password string.
      with(password) {
        val map = mutableMapOf<String, Any>()
        val email = OnboardingPref.getEmail()
        map["email"] = email
        map["password"] = this
        // Birthday is sent only when the stored text parses, as epoch seconds.
        SimpleDate.parse(OnboardingPref.getBirthday())?.let { map["birthday"] = it.calendarEpochSeconds() }
        val firstName = OnboardingPref.getFirstName()
        map["first_name"] = firstName
        val lastName = OnboardingPref.getLastName()
        map["last_name"] = lastName
        map["tz"] = TimeZone.getDefault().id
        // The terms are always sent as agreed.
        map["agree_tos"] = 1

        val memberName = StringUtil.joinNonEmpty(firstName, lastName)
        credential = GoogleAuthManager.buildCredential(this@NewSignUpActivity, email, this, memberName)
        binding.loadingView.visibility = View.VISIBLE
        val adId = getSharedPreferences("Ads", Context.MODE_PRIVATE).getString("ads-id", "")
        // The sign-up request is moved between threads by ioToMainThread and bound to the
        // activity's PAUSE lifecycle event before subscribing.
        val signUpObservable = userClient.signup(adId, HashMap(map))
        (BaseActivity.bindUntilEvent(
          this@NewSignUpActivity,
          ActivityLifeCycleEvent.PAUSE,
          ContentHelpers.ioToMainThread(signUpObservable, signUpObservable) as Observable<*>
        ) as Observable<JsonResponse>)
          .subscribe(object : WebSuccessAction<JsonResponse>() {
            override fun onSuccess(extendedResponse: JsonResponse) {
              binding.loadingView.visibility = View.GONE
              // The response data is parsed into a SignUpUser, whose token authorizes the
              // onboarding update that follows.
              val user = Gson().fromJson(
                (extendedResponse as JsonDictResponse<*>).data as JsonElement?,
                SignUpUser::class.java
              )
              nurtureAccounts.createAccountWithMissInfo(user.email, user.encryptedToken, user.firstName, false)
              // Update onboarding data
              val req = mutableMapOf<String, Any>()
              // Due date and last period are added only when they parse; last_cycle is always
              // sent.
              SimpleDate.parse(OnboardingPref.getDueDate())
                ?.let { req["due_date"] = it.calendarEpochSeconds() }
              SimpleDate.parse(OnboardingPref.getLastCycleDate())
                ?.let { req["last_period"] = it.calendarEpochSeconds() }
              req["last_cycle"] = OnboardingPref.getLastCycleLength()
              binding.loadingView.visibility = View.VISIBLE
              val updateObservable = userClient.updateOnboardingWithToken(user.encryptedToken, req)
              (ContentHelpers.ioToMainThread(updateObservable, updateObservable) as Observable<JsonResponse>)
                .subscribe(object : WebSuccessAction<JsonResponse>() {
                  override fun onSuccess(response: JsonResponse?) {
                    // Success and failure of the update both end in onSignUpUserReceived, so a
                    // failed onboarding update does not stop the login.
                    onSignUpUserReceived(this@NewSignUpActivity, user)
                  }
                }, object : WebFailAction(this@NewSignUpActivity, false) {
                  override fun call(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    onSignUpUserReceived(this@NewSignUpActivity, user)
                  }
                })
              // Registration analytics are logged as soon as the update request starts, without
              // waiting for its result.
              AppsFlyerLib.getInstance().logEvent(application, AFInAppEventType.COMPLETE_REGISTRATION, null)
              FirebaseAnalytics.getInstance(application)
                .logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle())
              val fbLogger = AppEventsLogger.newLogger(application)
              fbLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
            }
          }, object : WebFailAction(this@NewSignUpActivity, false) {
            override fun call(throwable: Throwable) {
              binding.loadingView.visibility = View.GONE
              // Only these two response codes show the in-use dialog, with errorType 1; other
              // errors only hide the loading view.
              if (throwable is ResponseCodeError) {
                val rc = throwable.responseCode
                if (rc == 1001 || rc == 1030001) {
                  showEmailInUseDialog(this@NewSignUpActivity, "onboarding_signup_page", 1)
                }
              }
            }
          })
      }
    } else {
      // The email step advances only when the server reports valid as 1; otherwise the dialog
      // shows with errorType 0.
      if (stepFragmentClass == NewUserEmailFragment::class.java) {
        val email = OnboardingPref.getEmail()
        val checkObservable = userClient.apiProvider.get()
          ._checkEmailExisted(email)
        (ContentHelpers.ioToMainThread(checkObservable, checkObservable) as Observable<JsonDictResponse<JsonObject>>)
          .subscribe(
            {
              if ((it.data as JsonObject).get("valid").getAsInt() == 1) {
                showStep(nextStep)
              } else {
                showEmailInUseDialog(this, "onboarding_email_page", 0)
              }
            }, ErrorHandlerEvent(25)
          )
      } else if (stepFragmentClass == NewUserPasswordFragment::class.java) {
        // The password step checks the email together with the entered password; an invalid result
        // shows the dialog with errorType 1.
        val email = OnboardingPref.getEmail()
        val checkObservable = userClient.apiProvider.get()
          ._checkEmailExistedWithPWD(email, event.source)
        (ContentHelpers.ioToMainThread(checkObservable, checkObservable) as Observable<JsonDictResponse<JsonObject>>)
          .subscribe(
            {
              if ((it.data as JsonObject).get("valid").getAsInt() == 1) {
                showStep(nextStep)
              } else {
                showEmailInUseDialog(this, "onboarding_password_page", 1)
              }
            }, ErrorHandlerEvent(26)
          )
      } else {
        // All other steps advance with no server check.
        showStep(nextStep)
      }
    }
  }

  companion object {

    /**
     * Plain launch with no extras, so initSteps seeds only from the current user, if there is one.
     */
    @JvmStatic
    fun newIntent(context: Context): Intent = Intent(context, NewSignUpActivity::class.java)

    /** googleUserInfo may be null: the form then starts without Google account fields. */
    @JvmStatic
    fun newGoogleSignInIntent(context: Context, googleUserInfo: WelcomeActivity.GoogleUserInfo?): Intent =
      newIntent(context).putExtra("googleSignInAccount", googleUserInfo)

    /**
     * Clears local data before login so nothing from a previous account stays, then posts the
     * activation event and the sync-finished message.
     */
    fun onSignUpUserReceived(activity: NewSignUpActivity, user: SignUpUser) {
      activity.userManager.clearLocalData()
      activity.userManager.login(user)
      Train.getInstance().postEvent(UserActivatedEvent())

      activity.rnPubSub.sendEvent("event_sync_finished", false, null)
      // A server-sent A/B flag overrides the BMI flag that initSteps took from the intent.
      if (user.abTest != null) {
        OnboardingPref.setWillShownBmi(user.abTest.isAskBMI)
      }
      // Status 0 runs PostSignUpAction(activity, 0) on the IO scheduler and then
      // PostSignUpAction(activity, 1) on the main thread once it completes; status 1 opens the
      // invite sign-up and closes this screen; other statuses do nothing more after login.
      if (user.status == 0) {
        Completable.fromAction(PostSignUpAction(activity, 0))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            PostSignUpAction(activity, 1),
            WebFailAction(activity, false)
          )
      } else if (user.status == 1) {
        activity.startActivity(
          SignUpActivity.createInviteIntent(
            activity,
            user.abTest?.isAskBMI == true,
            user.inviter
          )
        )
        activity.finish()
      }
    }

    /**
     * @param errorType 0 shows the plain in-use message, any other value the other-app message
     */
    fun showEmailInUseDialog(
      activity: NewSignUpActivity,
      pageSource: String,
      errorType: Int
    ) {
      // No dialog is built or logged while the activity is not resumed.
      if (!activity.isResumed) {
        return
      }
      // The same map tags the impression log and both button handlers.
      val map = hashMapOf("page_source" to pageSource)
      SignUpLoggingHelper.logEvent(
        activity, "page_impression_onboarding_email_existing", map
      )
      AlertDialog.Builder(activity)
        .setMessage(
          if (errorType == 0)
            R.string.email_already_in_use_content
          else
            R.string.email_already_in_use_content_other_app
        )
        .setCancelable(true)
        .setNegativeButton(
          R.string.email_already_in_use_sign_in_button,
          DialogClickHandler(8, map, activity)
        )
        .setPositiveButton(
          R.string.email_already_in_use_try_again_button,
          EmailDialogClickListener(
            map, activity, errorType
          )
        ).show()
    }
  }

  /**
   * Set in onCreate before any view access.
   */
  private lateinit var binding: NewSignUpActivityBinding

  /**
   * This instance is used only for clear(); the other preference calls in this activity go through
   * static methods on the class.
   */
  lateinit var onboardingPref: OnboardingPref
}
