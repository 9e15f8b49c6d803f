/*
 * Hosts the landing screen where a user chooses Google, email or a saved account to sign in or
 * sign up, and routes the results of those flows. The activity draws WelcomePage in Compose and
 * observes the view model's actions. Those actions either open the root screen or start another
 * activity for a result, and onActivityResult feeds Google intents, MFA results and token retries
 * back into the view model. WelcomePage wraps WelcomePageContent in a bottom sheet holding
 * PrivacyPolicyBottomSheet, and the sheet's answer, kept in the view model's isLoading state,
 * decides whether the email button proceeds or shows the sheet first. On create, a one-tap Google
 * prompt is launched when there is neither a saved account nor a current user; when a user exists
 * but boarding is unfinished, the remaining boarding tasks are queued and the activity finishes.
 */
package com.weldetra.android.kaylee.ui.landing

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.landing.DismissClickListener
import app.landing.GoogleEmailDialogClickListener
import com.weldetra.android.kaylee.data.SignUpExcption
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.mfa.rest.MFAException
import com.weldetra.android.prime.utils.MFAUtil
import com.weldetra.android.prima.AccountInfo
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import timber.log.Timber
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.ui.compose.theme.indigo
import com.weldetra.android.kaylee.ui.compose.theme.mint
import com.weldetra.android.kaylee.ui.signin.SignInActivity
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.prime.ui.widget.AgeLimitView
import com.weldetra.android.ui.cycleanalysis.compose.theme.bodyStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.colorPrimary
import com.weldetra.android.ui.cycleanalysis.compose.theme.headlineStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.linkStyle
import com.weldetra.android.ui.cycleanalysis.compose.theme.subtitleStyle

/**
 * The same view model instance is passed to WelcomePage, so pendingIntent, pendingToken and
 * accountInfo set by the composables are seen here and the other way round.
 */
class NewWelcomeActivity : BoardingActivity() {
    /**
     * Scoped to this activity through viewModels, so it survives configuration changes and keeps
     * pendingIntent and pendingToken for the replays in onActivityResult.
     */
    private val viewModel by viewModels<NewWelcomeViewModel>()

    /**
     * Dispatches on request code. 2 is the one-tap sender started in onCreate. 9005 is the MFA
     * flow started in handleGoogleResult. 9006 re-runs signInWithToken with the stored
     * pendingToken. 20001 is SignInActivity, started by goSignIn; it shares a branch with 20002
     * and 20004. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult resultCode: $requestCode")
        when (requestCode) {
            2 -> {
                // Result of the one-tap sign-in intent sender
                if (data == null) {
                    // With no intent there is nothing to hand to the view model, so no progress
                    // dialog is opened.
                    return
                }
                // The last argument makes the dialog non-cancelable; handleGoogleResult dismisses
                // it on both the error path and the success path.
                progressDialog =  ProgressDialog.show(this, null, getString(R.string.common_loading_server), false)

                lifecycleScope.launch {
                    handleGoogleResult(data)
                }

            }
            // MFA verification for Google sign-in finished
            9005 -> if (resultCode == Activity.RESULT_OK) {
                // Replays the Google intent that handleGoogleResult stored before MFA was
                // required; if the view model no longer holds it, the result is dropped.
                val intent = viewModel.pendingIntent ?: return
                progressDialog =  ProgressDialog.show(this, null, getString(R.string.common_loading_server), false)
                lifecycleScope.launch {
                    handleGoogleResult(intent)
                }
            }
            9006 -> if (resultCode == Activity.RESULT_OK) {
                // A missing pendingToken ends handling without starting a sign-in.
                val token = viewModel.pendingToken ?: return
                viewModel.signInWithToken(this, token)
            }
            // The child's data is passed on as this activity's result, so whoever started the
            // landing screen for a result receives it. A non-OK result leaves the landing screen
            // open.
            20001, 20002, 20004 -> {
                 if(resultCode == Activity.RESULT_OK){
                     setResult(Activity.RESULT_OK,data)
                     Timber.d("onActivityResult finish")
                     finish()
                 }
            }
        }
    }

    /**
     * The intent is stored first so that a later 9005 MFA result can replay it, and then the view
     * model's sign-in flow is collected. After an error nothing reaches collect, so the dialog is
     * dismissed in both the catch and the collect branch. A null value closes the dialog without
     * calling handleSignUpSuccess.
     */
    private suspend fun handleGoogleResult(data: Intent) {
        viewModel.pendingIntent = data
        viewModel.signInWithGoogle(data)
            .catch { e->
                progressDialog?.dismiss()
                when (e) {
                    is SignUpExcption -> {
                        // Only this sign-up code gets the dialog. Its positive button hands the
                        // error's email, or an empty string when that is null, to
                        // GoogleEmailDialogClickListener. Any other code falls through to
                        // postOnUiThreadIntString with the message.
                        if (e.code == 1000202) {
                            AlertDialog.Builder(this@NewWelcomeActivity)
                                .setMessage(R.string.welcome_signup_with_google_failed_email_used)
                                .setCancelable(true)
                                .setNegativeButton("Cancel", DismissClickListener())
                                .setPositiveButton(
                                    R.string.title_activity_sign_in,
                                    GoogleEmailDialogClickListener(e.email ?: "", this@NewWelcomeActivity)
                                )
                                .show()

                        } else {
                            // An exception without a message passes an empty string.
                            postOnUiThreadIntString(0, e.message ?: "")
                        }
                    }
                    is MFAException -> {
                        // Hands the challenge to MFAUtil with request code 9005, which
                        // onActivityResult matches in order to replay pendingIntent.
                        MFAUtil.startMfaForResult(this@NewWelcomeActivity, e, 9005)
                    }
                    is ApiException -> {
                        // Sign in canceled
                        if(e.statusCode == 16){
                            Timber.d(" google cancel")
                        } else {
                            // Any ApiException status other than 16 is reported with its message;
                            // status 16 is only logged.
                            postOnUiThreadIntString(0, e.message ?: "")
                        }
                    }
                    else -> {
                         postOnUiThreadIntString(0, e.message ?: "")
                    }
                }
            }
            .collect {
                progressDialog?.dismiss()
                if(it != null)
                    viewModel.handleSignUpSuccess(this, it)
            }
    }

    /**
     * Order matters here. The action observer is registered before the age check returns early, so
     * view model actions keep working for an age-limited user, while the account-driven Google
     * prompt and boarding setup below are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            WelcomePage(viewModel)
        }

        // Branches on the ordinal of the action's type; ordinals other than 3 and 4 are ignored.
        viewModel.actionsAlias.observe(this) { pendingAction ->
            when (pendingAction.type.ordinal) {
                // Finish the landing page and open the root screen
                3 -> {
                    setResult(Activity.RESULT_OK)
                    Timber.d("pendingAction finish")
                    startActivity(Intent(this, RootActivity::class.java))
                    finish()
                }
                // Start the given intent for a result
                4 -> {
                    // The action's data map must hold an Intent under intent and an Int under
                    // request_code. The casts throw if either value is missing or has another
                    // type.
                    val googleIntent = pendingAction.data["intent"] as Intent
                    val requestCode = pendingAction.data["request_code"] as Int
                    startActivityForResult(googleIntent, requestCode)
                }
            }
        }

        // Age-limited users see AgeLimitView from WelcomePageContent and get no automatic Google
        // prompt or boarding setup.
        if(globalPrefs.getBoolean("age_limited",false)){
            return
        }

        lifecycleScope.launch {
            // Each accountInfo value passes through transform. A null account with no current user
            // forwards every sender that launchOneTapSignIn yields. A non-null account, or a null
            // one while a user exists, emits nothing and may set up boarding instead.
            viewModel.accountInfo.asFlow().transform<AccountInfo?, IntentSender?> {
                if (it == null &&
                    viewModel.userManager.getUser() == null) {
                    // The flow type is set to SIGN_IN_GOOGLE before the prompt, so later boarding
                    // steps follow the Google path.
                    viewModel.beginFlow(BoardingManager.Type.SIGN_IN_GOOGLE)
                    viewModel.launchOneTapSignIn(true)
                        .catch {
                            Toast.makeText(
                                this@NewWelcomeActivity,
                                "Google account unavailable. " + it.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        .collect { sender ->
                            emit(sender)
                        }
                    // Returning here skips the boarding setup below, which needs a signed-in user.
                    return@transform
                }
                onboardingPref = OnboardingPref(this@NewWelcomeActivity)
                // This runs only when the boardingCompleted flag is false and a user is signed in;
                // in every other case the landing screen stays open.
                if(!OnboardingPref.preferences.get().getBoolean("boardingCompleted", false) && viewModel.userManager.getUser() != null){
                    // Set up the remaining boarding steps for a Google sign-in
                    val manager = viewModel.boardingManager
                    // Tasks are appended in the order due date, birthday, LGP and paywall, then
                    // HOME, so HOME is always last. Example: a non-premium user with a saved due
                    // date and a set birthday gets LGP, PAYWALL, HOME.
                    manager.flowType = BoardingManager.Type.SIGN_IN_GOOGLE
                    val user = viewModel.userManager.getUser()
                    if (user != null) {
                        val noDueDate = TextUtils.isEmpty(OnboardingPref.getDueDate())
                        val tasks = manager.tasks
                        if (noDueDate) {
                            val pregnancies = user.pregnancies
                            if (pregnancies == null || pregnancies.isEmpty()) {
                                // The due date is asked for only when there is no saved due date
                                // and the user has no pregnancies; a null list counts as empty.
                                tasks.add(BoardingManager.Task.DUE_DATE)
                            }
                        }
                        // A birthday timestamp of zero or below counts as unset.
                        if (user.birthdayTimestamp <= 0L) {
                            tasks.add(BoardingManager.Task.ENTER_BIRTHDAY)
                        }
                        if (!OnboardingPref.preferences.get().getBoolean("isPremium", false)) {
                            tasks.add(BoardingManager.Task.LGP)
                            tasks.add(BoardingManager.Task.PAYWALL)
                        }
                        tasks.add(BoardingManager.Task.HOME)
                        // LGP is pre-marked as completed when the manager has not started or the
                        // hasLGP flag is false. Only a started manager with hasLGP true leaves it
                        // open.
                        if (!manager.isStarted || !OnboardingPref.preferences.get().getBoolean("hasLGP", false)) {
                            manager.completedTasks[BoardingManager.Task.LGP] = true
                        }
                    }
                    // Hands this activity to the view model after the tasks are queued on the
                    // shared boarding manager and before the screen finishes.
                    viewModel.attachContext(this@NewWelcomeActivity)

                    // The transform emits nothing on this path, so no one-tap prompt follows the
                    // finish.
                    finish()
                }
            }
                .collect {
                    // Only non-null senders start the one-tap UI, under request code 2, with no
                    // fill-in intent and zero flags.
                    if (it != null) {
                        startIntentSenderForResult(
                            it, 2,
                            null, 0, 0, 0
                        )
                    }
                }
        }
    }

    override fun  onResume() {
        super.onResume()
        // Logs the landing impression on every resume, including returns from child activities
        // such as SignInActivity.
        logEvent("page_impression_onboarding_signin_landing", 0f, emptyMap())
    }

}

/**
 * Shows the terms and privacy text with tappable links, plus agree and decline actions. onClose
 * receives true for agree and false for decline.
 */
@Composable
fun PrivacyPolicyBottomSheet(
    gdprRequired:Boolean,
    onClose: (Boolean) -> Unit
){
    val context = LocalContext.current
    // Created again on each recomposition from the current context.
    val prefs = GlobalPrefs(context)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(20.dp))
        Image(painterResource(id = R.drawable.icon_privacy_policy),
            contentDescription = "icon privacy policy")
        Text(
            text = "We highly value your privacy",
            style = headlineStyle
        )
        Spacer(Modifier.height(24.dp))
        // gdprRequired chooses between two texts. Both tag their link words with the same
        // annotation names, so a single click handler serves either text.
        val text = if (gdprRequired) {
            buildAnnotatedString {
                append("As part of the new General Data Protection Regulation (GDPR) law in the European Union (EU), we have updated our ")
                withStyle(
                    style = SpanStyle(
                        color = colorPrimary,
                        textDecoration = TextDecoration.Underline)
                ) {
                    // The tag and the annotation value are the same string; the click handler
                    // looks annotations up by tag only.
                    pushStringAnnotation("terms of service", "terms of service")
                    append("Terms Of Service")
                }
                append(" and ")
                withStyle(
                    style = SpanStyle(
                        color = colorPrimary,
                        textDecoration = TextDecoration.Underline)
                ) {
                    pushStringAnnotation("privacy policy", "privacy policy")
                    append("Privacy Policy")
                }
                append(". Please read it carefully and, if you agree to its terms, click the button below to provide us with an email setting forth your agreement to the collection and processing of your sensitive personal data and to its retention by us in the United States.")
            }
        } else {
            buildAnnotatedString {
                append("Please read and understand our ")
                withStyle(
                    style = SpanStyle(
                        color = colorPrimary,
                        textDecoration = TextDecoration.Underline)
                ) {
                    pushStringAnnotation("terms of service", "terms of service")
                    append("Terms Of Service")
                }
                append(" and ")
                withStyle(
                    style = SpanStyle(
                        color = colorPrimary,
                        textDecoration = TextDecoration.Underline)
                ) {
                    pushStringAnnotation("privacy policy", "privacy policy")
                    append("Privacy Policy")
                }
                append(". Lumen has written its Privacy Policy to help you understand how we collect, use, and store your data.")
            }
        }
        // The click offset is checked against both tags in turn, and each tag found at that offset
        // opens its link through LinkDispatcherUtil's openLink extension on the context.
        ClickableText(
            text = text, modifier = Modifier.fillMaxWidth(), style =
                bodyStyle.copy(textAlign = TextAlign.Center)
        ) { offset ->
            text.getStringAnnotations("terms of service", offset, offset)
                .firstOrNull()?.let {
                    with(LinkDispatcherUtil) { context.openLink(
                        "https://lumen.example/tos"
                    ) }
                }

            text.getStringAnnotations("privacy policy", offset, offset)
                .firstOrNull()?.let {
                    with(LinkDispatcherUtil) { context.openLink(
                        "https://lumen.example/privacy"
                    ) }
                }
        }
        Spacer(Modifier.height(36.dp))
        // onClose runs before check_privacy_policy is written, so the parent hides the sheet and
        // records the answer first. Only agree writes the preference.
        NurtureButton(
            text = "Agree and continue",
            onClick = {
                onClose.invoke(true)
                prefs.putBoolean(
                    "check_privacy_policy",
                    true
                )
            }
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = "Decline",
            modifier = Modifier.clickable {
                // Decline reports false and leaves check_privacy_policy untouched.
                onClose.invoke(false)
            },
            style = linkStyle
        )
    }
}

/**
 * Binds the view model to the landing content and the privacy bottom sheet. Button callbacks log
 * their events and then call the view model, or start SignInActivity under request code 20001,
 * whose result the activity handles. The sheet's answer is stored in model.isLoading and passed
 * back down as privacyChecked.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WelcomePage(model: NewWelcomeViewModel = viewModel()) {
    val context = LocalContext.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    // confirmStateChange accepts every change, so a swipe or a scrim tap can close the sheet
    // without an answer, and isLoading then keeps its earlier value.
    val state =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmStateChange = {
                true
            }
        )
    // Keyed on visibility, so the impression is logged each time the sheet becomes visible, not on
    // every recomposition.
    LaunchedEffect(state.isVisible) {
        if (state.isVisible) {
            model.logEvent2(0.0f, "page_impression_onboarding_privacy_policy")
        }
    }
    // accountInfo decides which buttons appear. A null value offers email and login; a non-null
    // one offers to continue with that account.
    val account by model.accountInfo.observeAsState()
    ModalBottomSheetLayout(
        sheetContent = {
            PrivacyPolicyBottomSheet(
                gdprRequired = model.gdprRequired.value
            ) { confirm ->
                if (confirm) {
                    model.logEventWithValue(
                        "button_click_onboarding_privacy_policy",
                        0.0f,
                        mapOf("button_type" to "agree")
                    )
                } else {
                    model.logEventWithValue(
                        "button_click_onboarding_privacy_policy",
                        0.0f,
                        mapOf("button_type" to "decline")
                    )
                }
                // hide is a suspending animation, so it runs in the composition's scope while the
                // rest of the callback continues at once.
                scope.launch {
                    state.hide()
                }
                // The answer is stored in isLoading, which WelcomePageContent reads as
                // privacyChecked. After agree, the email button skips the sheet; after decline,
                // the button shows the sheet again.
                model.isLoading.value = confirm
                if (confirm) {
                    // Agreeing advances boarding right away, the same step goSignUp takes once
                    // privacy has been accepted.
                    model.boardingManager.moveToNextTask(context)
                }
            }
        },
        scrimColor = Color.Black.copy(alpha = 0.4f),
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        sheetElevation = 8.dp,
        sheetState = state
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // In changeToNewUser, posting null to accountInfo switches the buttons back to email
            // and login. Unless the user is age-limited, the activity's collector also receives it
            // and starts the one-tap prompt when no user is signed in.
            WelcomePageContent(
                modifier = Modifier.fillMaxSize(),
                account,
                privacyChecked = model.isLoading.value,
                goSignUp = {
                    model.boardingManager.moveToNextTask(context)
                },
                goSignIn = {
                    model.logEvent2(1.0f, "button_click_landing_signin")
                    (context as Activity)
                        .startActivityForResult(
                            Intent(
                                context,
                                SignInActivity::class.java
                            ), 20001
                        )
                },
                signInWithToken = {
                    model.pendingToken = it
                    model.logEvent2(1.0f, "button_click_continue_as_button")
                    model.signInWithToken(context, it)
                },
                signInWithGoogle = {
                    model.beginFlow(BoardingManager.Type.SIGN_IN_GOOGLE)
                    model.toGoogleFlow(context)
                },
                changeToNewUser = {
                    model.accountInfo.postValue(null)
                    model.logEvent2(1.0f, "button_click_switch_account")
                },
                showPrivacyPolicy = {
                    model.beginFlow(BoardingManager.Type.SIGN_UP_EMAIL)
                    model.logEvent2(0.0f, "button_click_onboarding_signin_landing")
                    scope.launch {
                        // showPrivacyPolicy sets the SIGN_UP_EMAIL flow first, so that an agree in
                        // the sheet advances that flow.
                        state.show()
                    }
                },
                finishAll = {
                    activity?.finishAffinity()
                }
            )
            // The spinner is drawn on top of the content, centred, while signingIn is true.
            if (model.signingIn.value) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center),
                    color = colorPrimary
                )
            }
        }
    }
}

/**
 * Stateless apart from reading the age_limited preference: every action goes out through the
 * callbacks, and the flag replaces the whole page with AgeLimitView.
 */
@Composable
fun WelcomePageContent(
    modifier: Modifier = Modifier,
    account: AccountInfo?,
    privacyChecked: Boolean,
    goSignUp: () -> Unit,
    goSignIn: () -> Unit,
    signInWithToken: (String) -> Unit,
    signInWithGoogle: () -> Unit,
    changeToNewUser: () -> Unit,
    showPrivacyPolicy: () -> Unit,
    finishAll: () -> Unit
) {
    val context = LocalContext.current
    val preferences = GlobalPrefs(context)
    // Gate for actions that need privacy consent. It runs the block when privacyChecked is true;
    // otherwise it opens the sheet and drops the block. Nothing is queued, because on agree
    // WelcomePage advances boarding itself.
    val checkPrivacyPolicyCheck: (block: () -> Unit) -> Unit = { block ->
        if (privacyChecked) {
            block.invoke()
        } else {
            showPrivacyPolicy.invoke()
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Read on each recomposition. When the flag is set, only the age-limit view is shown.
        if (!preferences.getBoolean2(
                "age_limited",
                false
            )
        ) {
            Box(modifier = Modifier
                .fillMaxSize()){
                Image(
                    painterResource(
                        R.drawable.img_welcome_bg
                    ),
                    "welcome page bg",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(60.dp))
                    Image(
                        painterResource(id = R.drawable.logo_glow_new),
                        "welcome page lumen nurture icon",
                        modifier = Modifier
                            .height(30.dp)
                    )
                    Text(
                        "Gain unique insights on \nyour pregnancy and baby!",
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth(),
                        color = indigo,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painterResource(id = R.drawable.img_welcome_nurture),
                        "img_welcome_nurture",
                        modifier = Modifier
                            .padding(top = 6.dp)
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The Google button is shown whether or not an account exists, and it bypasses
                    // the privacy gate.
                    NurtureWhiteButton(
                        id = R.drawable.icon_welcome_google,
                        text = "Continue with Google",
                        onClick = {
                            signInWithGoogle.invoke()
                        }
                    )
                    Spacer(Modifier.height(12.dp))
                    // With no saved account, the email route sits behind the privacy gate; with
                    // one, a single button signs in with its authToken.
                    if (account == null) {
                        NurtureWhiteButton(
                            id = R.drawable.icon_welcome_email,
                            text = "Continue with Email",
                            onClick = {
                                checkPrivacyPolicyCheck.invoke {
                                    goSignUp.invoke()
                                }
                            })
                    } else {
                        // A null or empty displayName gives the generic account label; otherwise
                        // the label is "Continue as " followed by the name.
                        NurtureButton(
                            text = "Continue ${
                                if (TextUtils.isEmpty(account.displayName)) "using Lumen account" else "as ${account.displayName}"
                            }", onClick = {
                                signInWithToken.invoke(account.authToken)
                            })
                    }
                    Spacer(Modifier.height(36.dp))
                    if (account == null) {
                        Text(
                            text = "Have an account? Login",
                            modifier = Modifier.clickable {
                                goSignIn.invoke()
                            },
                            style = linkStyle
                        )
                    } else {
                        // The whole line is clickable, not only the underlined part.
                        Text(
                            buildAnnotatedString {
                                append("Not you? ")
                                withStyle(
                                    style = SpanStyle(
                                        color = colorPrimary,
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append("Click here to switch user")
                                }
                            },
                            modifier = Modifier.clickable {
                                changeToNewUser.invoke()
                            },
                            style = subtitleStyle.copy(color = mint)
                        )
                    }
                    Spacer(Modifier.height(30.dp))
                }
            }
        } else {
            // AgeLimitView is a classic View hosted in Compose. A tap on its wrapper calls
            // finishAll, which finishes this activity and the activities below it in the task.
            AndroidView(factory = {
                AgeLimitView(it)
            },
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = finishAll)
            )
        }
    }
}
