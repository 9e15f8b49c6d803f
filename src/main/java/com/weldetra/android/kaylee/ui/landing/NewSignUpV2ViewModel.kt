/*
 * Drives a multi-step sign-up screen. Compose state holds the step list, the current index and the
 * entered values, and each navigation or input call rechecks whether Next is enabled. The step
 * list is picked at construction from a stored test-type index. moveToNext either advances the
 * index and reloads the stored values, or on the last step marks the user-info task done and hands
 * control to the onboarding manager. Email and password checks call the API, blocking on the IO
 * dispatcher, and then move on, start sign-up or post a PendingAction for the screen. Sign-up
 * chains two requests: account creation, then an onboarding update with the new token, and a
 * failed update still logs in with the user from the first response.
 */
package com.weldetra.android.kaylee.ui.landing

import com.weldetra.android.kaylee.prefs.OnboardingPref
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContentHelpers
import androidx.lifecycle.MutableLiveData
import app.landing.SignUpV2Action
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.kaylee.GoogleAuthManager
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.event.UserActivatedEvent
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.kaylee.utils.EmailAddressUtil
import com.weldetra.android.kaylee.utils.StringUtil
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.android.trion.rx.WebSuccessAction
import com.google.android.gms.auth.api.credentials.Credential
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.observables.BlockingObservable
import rx.schedulers.Schedulers
import timber.log.Timber

class NewSignUpV2ViewModel(app: Application) : BoardingViewModel(app) {

    companion object {
        /**
         * Message of the Throwable that updateBirthdayAndDueDate closes its flow with when the
         * birthday is too recent, so collectors can tell that case from a request failure by
         * comparing the message.
         */
        const val ageLimitedErrorMessage = "ageLimited error"

        private val defaultFlowSteps = listOf(
            SignUpFlowStep.USERNAME,
            SignUpFlowStep.BIRTHDAY,
            SignUpFlowStep.EMAIL,
        )

        private val passwordFlowSteps = listOf(
            SignUpFlowStep.USERNAME,
            SignUpFlowStep.BIRTHDAY,
            SignUpFlowStep.EMAIL,
        )

        private val invitedFlowSteps = listOf(
            SignUpFlowStep.USERNAME,
            SignUpFlowStep.BIRTHDAY,
            SignUpFlowStep.EMAIL,
        )

        private val legacyFlowSteps = listOf(
            SignUpFlowStep.USERNAME,
            SignUpFlowStep.BIRTHDAY,
            SignUpFlowStep.EMAIL,
        )

        private val birthdayOnlySteps = listOf(
            SignUpFlowStep.BIRTHDAY
        )

        /**
         * Indexed by OnboardingPref.getOnboardingTestType() in init, so this order is the mapping
         * from stored value to steps: 0 to 3 all give username, birthday, email, and 4 gives
         * birthday alone; any other stored value makes the lookup throw IndexOutOfBoundsException.
         */
        private val flowVariants = listOf(
            legacyFlowSteps,
            defaultFlowSteps,
            passwordFlowSteps,
            invitedFlowSteps,
            birthdayOnlySteps,
        )

        fun moveToNext(
            context: Context,
            model: NewSignUpV2ViewModel
        ) {
            Timber.d("new sign up v2, move to next, current ${model.currentStepIndex.value}, total ${model.flowSteps.size}")
            // With three steps, index 0 or 1 advances to the next page and index 2 leaves sign-up.
            // loadFromPrefs also reruns updateNextEnabled, which is needed because the enabled
            // rule depends on the step that just became current.
            if (model.currentStepIndex.value < model.flowSteps.size - 1) {
                // move to next signup step
                model.currentStepIndex.value++ // update step index will move to next page
                // load data from pref when move to next step
                model.loadFromPrefs()
            } else {
                // move to next onboarding flow
                model.manager.completedTasks[BoardingManager.Task.USER_INFO] = true
                model.manager.moveToNextTask(context)
            }
        }

        /**
         * Reads every field from OnboardingPref rather than the view model's state, so the values
         * must already be stored there. The birthday is sent only when SimpleDate.parse returns a
         * date, and agree_tos is always 1. Next is disabled before the request, and nothing in
         * this method turns it back on, on success or failure.
         */
        fun signUp(model: NewSignUpV2ViewModel, password: String) {
            val params = mutableMapOf<String, Any>()
            params["email"] = OnboardingPref.getEmail()
            params["password"] = password
            SimpleDate.parse(OnboardingPref.getBirthday())?.let {
                params["birthday"] = it.calendarEpochSeconds()
            }
            params["first_name"] = OnboardingPref.getFirstName()
            params["last_name"] = OnboardingPref.getLastName()
            params["tz"] = TimeZone.getDefault().id
            params["agree_tos"] = 1

            val userName = StringUtil.joinNonEmpty(
                OnboardingPref.getFirstName(),
                OnboardingPref.getLastName()
            )
            val context = model.getApplication<Application>()
            // Built from the stored email and this password before the request, so credential is
            // set even if sign-up then fails.
            model.credential = GoogleAuthManager.buildCredential(context, OnboardingPref.getEmail(), password, userName)
            model.isNextEnabled.value = false
            // The ads id comes from the "Ads" shared preferences, falling back to an empty string
            // when it is absent.
            val obs = model.userClient.signup(
                context.getSharedPreferences("Ads", Context.MODE_PRIVATE)
                    .getString("ads-id", ""),
                HashMap(params)
            )
            (ContentHelpers.ioToMainThread(obs, obs) as Observable<JsonResponse>).subscribe(object : WebSuccessAction<JsonResponse>() {
                override fun onSuccess(response: JsonResponse) {
                    // Expects a JsonDictResponse whose data deserializes to SignUpUser; the
                    // account is stored locally with the new encrypted token before the follow-up
                    // request uses that token.
                    val data = (response as JsonDictResponse<*>).data
                    val user = Gson().fromJson(data as JsonElement?, SignUpUser::class.java)
                    // save account locally
                    model.nurtureAccounts.createAccountWithMissInfo(
                        user.email, user.encryptedToken,
                        user.firstName,
                        false
                    )

                    // update onboarding
                    val token = user.encryptedToken
                    // Due date and last period are sent only when their stored strings parse;
                    // last_cycle is always sent.
                    val updateParams = mutableMapOf<String, Any>()
                    SimpleDate.parse(OnboardingPref.getDueDate())?.let {
                        updateParams["due_date"] = it.calendarEpochSeconds()
                    }
                    SimpleDate.parse(OnboardingPref.getLastCycleDate())?.let {
                        updateParams["last_period"] = it.calendarEpochSeconds()
                    }
                    updateParams["last_cycle"] = OnboardingPref.getLastCycleLength()

                    model.setLoading(true)
                    val obs = model.userClient.updateOnboardingWithToken(token, updateParams)
                    ContentHelpers.ioToMainThread(obs, obs).subscribe(object : WebSuccessAction<JsonResponse>() {
                        override fun onSuccess(response: JsonResponse) {
                            val userFromResponse =
                                (response as NurtureSingleObjectResponse<SignUpUser>?)?.`object`
                            // A success whose body has no user object ends here, so
                            // handleUserUpdated is not called and no login happens on this path.
                            if (userFromResponse != null) {
                                handleUserUpdated(model, userFromResponse)
                            }
                        }
                    }, object : WebFailAction(model.getApplication<Application>(), false) {
                        override fun call(throwable: Throwable?) {
                            throwable?.printStackTrace()
                            // On failure the user from the sign-up response is used instead, so a
                            // failed onboarding update still logs the user in.
                            handleUserUpdated(model, user)
                        }
                    })
                    // log complete registration
                    model.logRegistrationComplete()
                }
            }, object : WebFailAction(context, false) {
                override fun call(throwable: Throwable) {
                    // Only this failure path clears loading; on success setLoading(true) is called
                    // later and nothing in this method resets it.
                    model.setLoading(false)
                    if (throwable is ResponseCodeError) {
                        // Both response codes lead to the same email-in-use prompt with type 1;
                        // any other error only clears the loading flag.
                        if (throwable.responseCode == 1001
                            || throwable.responseCode == 1030001){
                            model.pendingAction.postValue(
                                PendingAction(
                                    PendingActionType.EMAIL_ALREADY_IN_USE,
                                    mapOf(
                                        "page_source" to "onboarding_signup_page",
                                        "type" to 1
                                    )
                                )
                            )
                        }
                    }
                }
            })
        }

        /**
         * Clears local data first, then logs in, posts UserActivatedEvent and sends
         * event_sync_finished, in that order.
         */
        private fun handleUserUpdated(model: NewSignUpV2ViewModel, userFromResponse: SignUpUser) {
            model.userManager.clearLocalData()
            model.userManager.login(userFromResponse)
            Train.getInstance().postEvent(UserActivatedEvent())
            model.rnPubSub.sendEvent("event_sync_finished", false, null)

            userFromResponse.abTest?.let { OnboardingPref.setWillShownBmi(it.isAskBMI()) }
            // Status 0 runs SignUpV2Action(model, 0) on the IO scheduler and, once it completes,
            // SignUpV2Action(model, 1) on the main thread, with an error in the first going to
            // WebFailAction. Status 1 posts the invited-success action carrying the user. Any
            // other status stops after login.
            if (userFromResponse.status == 0) {
                Completable.fromAction(SignUpV2Action(model, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SignUpV2Action(model, 1),
                        WebFailAction(model.getApplication<Application>(), false)
                    )
            } else if (userFromResponse.status == 1) {
                model.pendingAction.postValue(
                    PendingAction(
                        PendingActionType.SIGN_UP_SUCCESS_INVITED,
                        mapOf("user" to userFromResponse)
                    )
                )
            }
        }
    }

    /**
     * Filled once in init and not changed elsewhere here; its order sets the page order.
     */
    val flowSteps = mutableStateListOf<SignUpFlowStep>()

    /**
     * Zero-based position in flowSteps; moveToNext is the only code here that changes it, and it
     * never moves it past the last index.
     */
    val currentStepIndex = mutableStateOf(0)

    // derived current step from index and flow steps
    val currentStep = derivedStateOf {
        // getOrNull gives null instead of throwing when the index is outside the list, for example
        // if flowSteps were empty.
        flowSteps.getOrNull(currentStepIndex.value)
    }

    // Use derived state to ensure changes are tracked
    val flowStepsWithoutLgp = derivedStateOf { flowSteps }

    // Calculate step index directly
    val stepIndexWithoutLgp = derivedStateOf {
        // No step appears twice in any variant, so this equals currentStepIndex for every valid
        // index; it falls back to 0 when there is no current step.
        currentStep.value?.let { step ->
            flowStepsWithoutLgp.value.indexOf(step)
        } ?: 0
    }

    val isLoading = mutableStateOf(false)

    val isNextEnabled = mutableStateOf(false)

    lateinit var rnPubSub: RNPubSub

    /**
     * Set by signUp from the stored email and the entered password; stays null until sign-up is
     * attempted.
     */
    var credential: Credential? = null

    // username
    val username = mutableStateOf(OnboardingPref.getFullName() ?: "")

    // birthday
    val birthday = mutableStateOf<SimpleDate?>(SimpleDate.parse(OnboardingPref.getBirthday() ?: ""))

    // email
    val email = mutableStateOf(OnboardingPref.getEmail() ?: "")

    // password
    val password = mutableStateOf("")

    // age limited
    val ageLimited = MutableLiveData<Boolean>()

    // password requirements
    val passwordRules = mutableStateListOf<String>().apply {
        // Starts with every requirement listed; setPasswordStr replaces the contents on each call.
        addAll(PasswordUtil.requirements)
    }
    val passwordRuleFailures = mutableStateListOf<String>()

    val pendingAction = MutableLiveData<PendingAction>()

    /**
     * Same object as pendingAction, not a copy, so observers of either see each posted action.
     */
    val pendingActionEvents = pendingAction

    /**
     * Only prints the stack trace; checkPassword uses its own local handler, which logs through
     * Timber instead.
     */
    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, ex: Throwable) {
                ex.printStackTrace()
            }
        }

    /**
     * Serializes checkPassword so a second call waits until the first has posted its result; the
     * lock is released when signUp returns, which is before its requests finish.
     */
    private val signUpMutex = Mutex()

    init {
        Injection.inject(app, this)
        flowSteps.clear()
        flowSteps.addAll(flowVariants[OnboardingPref.getOnboardingTestType()])
        // Also computes the initial isNextEnabled for step 0.
        loadFromPrefs()
    }

    /**
     * Overwrites unsaved edits in the state fields with the stored values.
     */
    fun loadFromPrefs() {
        username.value = OnboardingPref.getFullName() ?: ""
        birthday.value = SimpleDate.parse(OnboardingPref.getBirthday())
        email.value = OnboardingPref.getEmail() ?: ""
        updateNextEnabled()
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun setPasswordStr(pwd: String) {
        // The first component, the failed requirements, goes to passwordRules and the second goes
        // to passwordRuleFailures, and both lists are rebuilt on every call.
        val (failedReq, metReq) = PasswordUtil.checkRequirements(pwd)

        passwordRules.clear()
        passwordRules.addAll(failedReq)
        passwordRuleFailures.clear()
        passwordRuleFailures.addAll(metReq)

        // reason holds the 1-based positions of the failed requirements in
        // PasswordUtil.requirements, joined with ", ": failing the second and third gives "2, 3"
        // with success "0", and failing none gives an empty reason with success "1".
        logEventWithParams(
            "onboarding_signup_password_enter",
            mapOf(
                "success" to if (failedReq.isEmpty()) "1" else "0",
                "reason" to failedReq.map { PasswordUtil.requirements.indexOf(it) + 1 }.joinToString { "$it" }
            )
        )

        password.value = pwd
        // updateNextEnabled has no password case, so on any step other than username, email or
        // birthday it enables Next regardless of the password.
        updateNextEnabled()
    }

    fun updateNextEnabled() {
        // The else branch also covers a null current step, which enables Next.
        isNextEnabled.value = when (currentStep.value) {
            SignUpFlowStep.USERNAME -> !TextUtils.isEmpty(username.value)
            SignUpFlowStep.EMAIL -> !TextUtils.isEmpty(email.value) && EmailAddressUtil.isValidEmail(email.value)
            SignUpFlowStep.BIRTHDAY -> birthday.value != null
            else -> true
        }
    }

    /**
     * Checks the stored email together with the entered password. A valid of 1 starts signUp, any
     * other value posts the email-in-use prompt from the password page, and a null response does
     * neither.
     */
    suspend fun checkPassword() {
        signUpMutex.withLock {
            setLoading(true)
            val exceptionHandler: CoroutineExceptionHandler =
                object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                    CoroutineExceptionHandler {
                    override fun handleException(
                        context: CoroutineContext,
                        ex: Throwable
                    ) {
                        Timber.e(ex)
                    }
                }
            val response =
                withContext(Dispatchers.IO + exceptionHandler) {
                    // A failed request or a missing "valid" field ends up null, which skips the
                    // whole let block, including signUp and the email-in-use prompt.
                    runCatching {
                        val obs = userClient
                            .apiProvider
                            .get()
                            ._checkEmailExistedWithPWD(OnboardingPref.getEmail(), password.value)
                        // first() blocks the IO thread until the observable emits; an empty or
                        // failing observable throws, which runCatching turns into null.
                        BlockingObservable.from(obs).first() as JsonDictResponse<*>?
                    }.getOrNull()
                }
            (response?.data as JsonObject?)
                ?.get("valid")
                ?.let {
                    if (it.asInt == 1) signUp(this, password.value)
                    else {
                        pendingAction.postValue(
                            PendingAction(
                                PendingActionType.EMAIL_ALREADY_IN_USE,
                                mapOf(
                                    "page_source" to "onboarding_password_page",
                                    "type" to 1
                                )
                            )
                        )
                    }
                }
            // Clears loading as soon as signUp has subscribed, while its requests may still be
            // running.
            setLoading(false)
        }


    }

    /**
     * Validates the current step before moving. The email step queries the stored email, not the
     * email state, so that email must have been saved first.
     */
    suspend fun moveToNextWithCheck(context: Context) {
        if (currentStep.value == SignUpFlowStep.BIRTHDAY) {
            // A null birthday always moves on. Otherwise the date must fall before now less 192
            // months. If it does not, the "age_limited" flag is stored and ageLimited fires
            // without advancing.
            if (birthday.value == null || birthday.value?.isBefore(SimpleDate.now().minusMonths(192)) == true) {
                moveToNext(context, this)
            } else {
                globalPrefs.putBoolean("age_limited", true)
                ageLimited.postValue(true)
            }
        } else if (currentStep.value == SignUpFlowStep.EMAIL) {
            setLoading(true)
            val response =
                withContext(Dispatchers.IO) {
                    // As in checkPassword, a failed request or a non-dict response ends up null,
                    // which hides the spinner and stays on this step.
                    runCatching {
                        val obs =
                            userClient.apiProvider.get()._checkEmailExisted(OnboardingPref.getEmail())
                        BlockingObservable.from(obs).first() as JsonDictResponse<*>
                    }.getOrNull()
                }
            val valid = (response?.data as JsonObject?)
                ?.get("valid")
                ?.asInt
            // Cleared before branching, so loading is off in all three outcomes.
            setLoading(false)

            // A valid of 1 advances, any other number posts the email-in-use prompt with type 0,
            // and null does nothing.
            if (valid == 1) moveToNext(context, this)
            else if (valid != null) {
                pendingAction.postValue(
                    PendingAction(
                        PendingActionType.EMAIL_ALREADY_IN_USE,
                        mapOf(
                            "page_source" to "onboarding_email_page",
                            "type" to 0
                        )
                    )
                )
            }

        } else moveToNext(context, this)
    }

    /**
     * Returns a cold flow, so nothing runs until it is collected. It emits the saved user on each
     * successful update that carries a user object, and stays open after that until the collector
     * cancels or the request fails.
     */
    fun updateBirthdayAndDueDate(
        finalBirthday: SimpleDate?,
        params: Map<String, Any>,
        dueDateParams: Map<String, Any>,
        context: Context
    ) = channelFlow {
        // Same 192-month threshold as moveToNextWithCheck, tested the other way round: a birthday
        // on or after that point fails the flow with ageLimitedErrorMessage and sends no request,
        // while a null birthday passes.
        if (finalBirthday != null && !finalBirthday.isBefore(SimpleDate.now().minusMonths(192))) {
            globalPrefs.putBoolean("age_limited", true)
            close(Throwable(ageLimitedErrorMessage))
            return@channelFlow
        }
        val obs = userClient.updateOnboarding(params, dueDateParams)
        val subscription = ContentHelpers.ioToMainThread(obs, obs)
            .subscribe(object : WebSuccessAction<JsonResponse>() {
                override fun onSuccess(response: JsonResponse) {
                    val userFromResponse =
                        (response as NurtureSingleObjectResponse<SignUpUser>?)?.`object`
                    userFromResponse?.let {
                        saveCurrentUser(it)
                        trySend(it)
                    }
                }
            }, object : WebFailAction(context, false) {
                override fun call(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    // Closing with the throwable makes collection throw it; a null throwable ends
                    // the flow normally.
                    close(throwable)
                }
            })
        // Keeps the producer alive until close, and unsubscribes from the request when the
        // collector cancels.
        awaitClose { subscription.unsubscribe() }
    }
}
