package com.weldetra.android.kaylee.ui.landing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.data.RespSignUp
import com.weldetra.android.kaylee.data.RespSignUpJsonAdapter
import com.weldetra.android.kaylee.data.SignUpExcption
import com.weldetra.android.kaylee.model.SignUpUser
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.AccountInfo
import com.weldetra.android.prime.mfa.rest.MFAException
import com.weldetra.android.prime.utils.MFAUtil
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * The welcome page's model (NewWelcomeActivity, WelcomePage): "continue as" the sibling app's
 * account, Google one-tap sign-in/sign-up, and the onboarding tasks of the shared BoardingManager.
 */
class NewWelcomeViewModel(app: Application) : BoardingViewModel(app) {

  @Inject
  lateinit var boardingManager: BoardingManager

  /** The Google result being signed in, kept to replay it after MFA (request code 9005). */
  var pendingIntent: Intent? = null

  /** The sibling app's token being signed in, kept to replay it after MFA (request code 9006). */
  var pendingToken: String? = null

  @JvmField var oneTapInProgress = false

  /** "signin" for one-tap over the accounts used before, "signup" for any Google account. */
  @JvmField var loginType = "signin"

  val pendingActions = MutableLiveData<PendingAction>()
  val actionsAlias: LiveData<PendingAction> = pendingActions

  /** The first account of a sibling app on this device; null offers the new-user buttons. */
  val accountInfo = MutableLiveData<AccountInfo?>()

  /** Whether the privacy policy has been agreed to (the sheet's "Agree" sets it). */
  val isLoading = mutableStateOf(globalPrefs.getBoolean("check_privacy_policy", false))

  val signingIn = mutableStateOf(false)

  val gdprRequired = mutableStateOf(false)

  init {
    manager = boardingManager
    accountInfo.value = nurtureAccounts.getAppAccountInfos().firstOrNull()
  }

  /** Signs in with a sibling app's account token, then pulls and finishes the landing page. */
  fun signInWithToken(context: Context, token: String) {
    signingIn.value = true
    userClient.tokenSignin(null, token)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          signingIn.value = false
          if (response.rc != 0) {
            Timber.e("token sign in failed: ${response.rc} ${response.message}")
            return@subscribe
          }
          // The whole data object is the user.
          val user = Gson().fromJson(response.data, SignUpUser::class.java)
          userManager.clearLocalData()
          userManager.login(user)
          nurtureAccounts.createAccountWithMissInfo(user.email, user.encryptedToken, user.firstName, true)
          pendingToken = null
          try {
            puller.pull()
          } catch (e: Exception) {
            Timber.e(e, "pull after token sign in failed")
          }
          pendingActions.postValue(PendingAction(PendingActionType.FINISH_OK, emptyMap()))
        }, { e ->
          signingIn.value = false
          if (e is MFAException) {
            // Verified through the MFA screen; a success comes back as request code 9006.
            MFAUtil.startMfaForResult(context, e, 9006)
          } else {
            Timber.e(e, "token sign in failed")
          }
        })
  }

  /**
   * Asks one-tap for a Google account: with [signIn] among the accounts used before, otherwise
   * any. Emits the picker to start (its result comes back as request code 2).
   */
  fun launchOneTapSignIn(signIn: Boolean): Flow<IntentSender?> = callbackFlow {
    oneTapInProgress = true
    loginType = if (signIn) "signin" else "signup"
    val request = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(getApplication<Application>().getString(R.string.default_web_client_id))
                .setFilterByAuthorizedAccounts(signIn)
                .build())
        .setAutoSelectEnabled(signIn)
        .build()
    Identity.getSignInClient(getApplication<Application>()).beginSignIn(request)
        .addOnSuccessListener { result ->
          oneTapInProgress = false
          trySend(result.pendingIntent.intentSender)
          close()
        }
        .addOnFailureListener { e ->
          oneTapInProgress = false
          Timber.e("launchOneTapSignIn fail ${e.localizedMessage}")
          logEventWithParams("page_impression_onboarding_google_signin", mapOf(
              "type" to loginType, "success" to "0", "additional_info" to (e.localizedMessage ?: "")))
          close(e)
        }
    awaitClose()
  }

  /** Starts the Google flow from the button: one-tap over any Google account. */
  fun toGoogleFlow(context: Context) {
    viewModelScope.launch {
      launchOneTapSignIn(false)
          .catch { e -> Timber.e("Google account unavailable. ${e.localizedMessage}") }
          .collect { sender ->
            // The picker is started by the activity, whose onActivityResult takes code 2.
            if (sender != null && context is Activity) {
              context.startIntentSenderForResult(sender, 2, null, 0, 0, 0)
            }
          }
    }
  }

  /**
   * Signs up (or in) at the backend with the Google ID token of the one-tap result. A failure
   * reaches the collector: SignUpExcption (1000202: the e-mail belongs to an e-mail account),
   * MFAException, or ApiException from the one-tap result.
   */
  fun signInWithGoogle(data: Intent): Flow<RespSignUp?> = flow {
    val credential = Identity.getSignInClient(getApplication<Application>())
        .getSignInCredentialFromIntent(data)
    val response = userApiProvider.get().signupWithGoogleToken(credential.googleIdToken)
        .toBlocking().first()
    if (response.rc != 0) {
      logEventWithParams("page_impression_onboarding_google_signin", mapOf(
          "type" to loginType, "success" to "0", "additional_info" to (response.message ?: "")))
      throw SignUpExcption(response.message ?: "", response.rc, credential.id)
    }
    logEventWithParams("page_impression_onboarding_google_signin", mapOf(
        "type" to loginType, "success" to "1"))
    pendingIntent = null
    emit(RespSignUpJsonAdapter(Moshi.Builder().build()).fromJson(response.data.toString()))
  }.flowOn(Dispatchers.IO)
}
