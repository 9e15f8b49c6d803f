/*
 * Runs a multi-step sign-up and onboarding flow, showing one fragment per step and sending the
 * collected answers to the server. onCreate resets the onboarding preferences (keeping two
 * values), picks the first step from the launch type and intent extras, and shows that step's
 * fragment. Fragments report back through onNextAction and onSkipAction. onNextAction either
 * submits account info or the partner invite, or calls goToNextStep, which asks SignUpFlowManager
 * for the next step and sends the onboarding data once there is none. currentStep and stepStack
 * must change in step with the fragment transactions so back navigation stays aligned. Server
 * replies go through handleSignUpResponse, and the password and pending invite fields let
 * onActivityResult replay a request after results for codes 9010 and 9006.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContentHelpers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.UserActivatedEvent;
import com.weldetra.android.kaylee.model.Inviter;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.weldetra.android.kaylee.utils.StringUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.mfa.rest.MFAWebFailAction;
import com.weldetra.android.prime.mfa.rest.MFAWebSuccessAction;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.rx.WebSuccessAction;
import com.weldetra.log.Blaster;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import app.dialog.DialogClickListener;
import app.signup.NurtureActivityAction;
import app.signup.SignUpCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseActivity implements FragmentActionListener {

  /**
   * Used when the intent has no "signUpType" extra, and as the fallback when onCreate meets a
   * value outside 1 to 4.
   */
  public static final int defaultSignUpType = 0;

  @Inject public Application application;
  @Inject public UserClient userClient;
  @Inject public UserManager userManager;
  @Inject public NurtureAccounts nurtureAccounts;
  @Inject public DbModel dbModel;
  @Inject public Puller puller;
  @Inject public RNPubSub pubSub;

  /**
   * Set once in onCreate to 0 to 4. Type 4 later makes goToNextStep finish instead of submitting,
   * and makes onResume skip the page impression.
   */
  public int signUpType = defaultSignUpType;
  // for google sign in
  public Credential googleCredential = null;
  public String password = null;  // kept to retry sign up after verification

  /**
   * Created and cleared at every onCreate, so answers from an earlier run do not carry over, apart
   * from the two values restored there.
   */
  public OnboardingPref onboardingPref;
  public ProgressDialog progressDialog;

  // kept to retry the invite sign in after verification
  public HashMap<String, Object> pendingParams = null;
  public String pendingToken = null;
  // set when a verification result has already resent the invite before the next resume
  private boolean inviteResubmitted = false;
  /**
   * Tag of the step now shown; after onCreate, goToNextStep and goBack it equals the last entry of
   * stepStack.
   */
  public String currentStep;
  public ArrayList<String> stepStack;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.sign_in_loading_title));
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.signup_activity);
    ButterKnife.inject(this);

    // finish() only schedules the close, so the rest of onCreate still runs on a recreated
    // activity.
    if (wasRecreated) {
      finish();
    }

    // handle Intent
    signUpType = getIntent().getIntExtra("signUpType", defaultSignUpType);
    onboardingPref = new OnboardingPref(this);
    // save old prefs
    boolean hasLGP = OnboardingPref.preferences.get().getBoolean("hasLGP", false);
    int oldOnboardingTestType = onboardingPref.getOnboardingTestType();
    // clear old prefs
    onboardingPref.clear();
    // restore old prefs
    onboardingPref.setHasLgp(hasLGP);
    // The test type goes back through the raw preference key right after the clear, so it survives
    // the reset just like hasLGP.
    ContentHelpers.putIntAndApply(OnboardingPref.preferences.get(), "onboardingTestType", oldOnboardingTestType);

    // Each type sets its own flag, which then picks the first step below. An unknown value such as
    // 7 becomes 0 and sets nothing.
    switch (signUpType) {
      case 1:
        ContentHelpers.putBooleanAndApply(OnboardingPref.preferences.get(), "isMissInfo", true);
        break;
      case 2:
        onboardingPref.setNewPregnancy(true);
        break;
      case 3:
        onboardingPref.setAsPartner(true);
        break;
      case 4:
        ContentHelpers.putBooleanAndApply(OnboardingPref.preferences.get(), "needBRPromo", true);
        break;
      default:
        signUpType = defaultSignUpType;
    }

    boolean willAskBMI = getIntent().getBooleanExtra("willAskBMI", false);
    onboardingPref.setWillShownBmi(willAskBMI);

    Inviter inviterInfo = (Inviter) getIntent().getSerializableExtra("inviterInfo");
    if (inviterInfo != null) {
      onboardingPref.setMomName(inviterInfo.getInviterFullName());
    }

    // preload user info
    if (userManager.getUser() != null) {
      // Values from a signed-in user seed the form; the Google account fields below overwrite them
      // only where those fields are non-empty.
      User user = userManager.getUser();
      onboardingPref.setEmail(user.getEmail());
      onboardingPref.setFirstName(user.getFirstName());
      onboardingPref.setLastName(user.getLastName());
    }

    WelcomeActivity.GoogleUserInfo googleSignInAccount =
        (WelcomeActivity.GoogleUserInfo) getIntent().getSerializableExtra("googleSignInAccount");
    if (googleSignInAccount != null) {
      if (!TextUtils.isEmpty(googleSignInAccount.getEmail())) {
        onboardingPref.setEmail(googleSignInAccount.getEmail());
      }
      if (!TextUtils.isEmpty(googleSignInAccount.getFirstName())) {
        onboardingPref.setFirstName(googleSignInAccount.getFirstName());
      }
      if (!TextUtils.isEmpty(googleSignInAccount.getLastName())) {
        onboardingPref.setLastName(googleSignInAccount.getLastName());
      }
      if (!TextUtils.isEmpty(null)) {
        onboardingPref.setBirthday(null);
      }
    }

    // After the clear above, the partner flag comes only from type 3, which starts at
    // invited_partner. Types 1 and 2 start at enter_due_date, and 0 and 4 start at account_info.
    if (onboardingPref.isAsPartner()) {
      currentStep = SignUpFlowManager.invited_partner;
    } else if (!OnboardingPref.preferences.get().getBoolean("isMissInfo", false)) {
      if (!onboardingPref.isNewPregnancy()) {
        currentStep = SignUpFlowManager.account_info;
      } else {
        currentStep = SignUpFlowManager.enter_due_date;
      }
    } else {
      currentStep = SignUpFlowManager.enter_due_date;
    }

    // The first step is pushed here and shown without a back stack entry, so back at this step
    // reaches finishAffinity in goBack.
    stepStack = new ArrayList<>();

    BaseSignUpFragment fragment = SignUpFlowManager.createFragment(currentStep);
    fragment.actionListener = this;
    stepStack.add(currentStep);
    showFragment(fragment, null, currentStep, false);

  }

  /**
   * Builds the sign-up request from the stored answers plus the given password, and adds birthday
   * only when it parses. It also stores a credential in googleCredential and shows the progress
   * dialog before sending. Success logs the user in and records registration analytics. A 1008
   * error offers sign-in or retry.
   */
  public final void submitAccountInfo(String password) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("email", onboardingPref.getEmail());
    params.put("password", password);

    SimpleDate birth = SimpleDate.parse(onboardingPref.getBirthday());
    if (birth != null) {
      params.put("birthday", birth.calendarEpochSeconds());
    }

    params.put("first_name", onboardingPref.getFirstName());
    params.put("last_name", onboardingPref.getLastName());
    params.put("tz", TimeZone.getDefault().getID());

    // credential for the entered email and password
    String name =
        StringUtil.joinNonEmpty(onboardingPref.getFirstName(), onboardingPref.getLastName());
    googleCredential = GoogleAuthManager.Companion.buildCredential(
        this, onboardingPref.getEmail(), password, name);

    showProgress();

    // Falls back to an empty ads id when none was saved.
    String adsId = getSharedPreferences("Ads", Context.MODE_PRIVATE)
        .getString("ads-id", "");

    Observable<JsonDictResponse<JsonObject>> observable =
        userClient.signup(adsId, params);
    Observable observable1 = (Observable) ContentHelpers.ioToMainThread(observable, observable);
    // The subscription is bound to the PAUSE lifecycle event of this activity.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, observable1)
        .subscribe(new MFAWebSuccessAction<JsonDictResponse<JsonObject>>() {
          @Override public final void onWebSuccess(JsonDictResponse<JsonObject> jsonDictResponse) {
            dismissProgress(SignUpActivity.this);
            SignUpUser object = new Gson().fromJson(jsonDictResponse.getData(), SignUpUser.class);
            // With no data in the reply, no account is created and no analytics are sent; the
            // progress dialog is already gone.
            if (object != null) {
              // The account is stored before handleSignUpResponse, which then logs the user in
              // from the same object.
              nurtureAccounts.createAccountWithMissInfo(object.getEmail(), object.getEncryptedToken(),
                  object.getFirstName(), false);
              handleSignUpResponse(SignUpActivity.this, object);

              AppsFlyerLib.getInstance().logEvent(application, "af_complete_registration", null);

              FirebaseAnalytics.getInstance(application).logEvent("sign_up", new Bundle());

              AppEventsLogger.newLogger(application).logEvent("fb_mobile_complete_registration");
            }
          }
        }, new MFAWebFailAction(9010, this, false, false) {
          @Override public final void onWebFailure(Throwable e) {
            // Only response code 1008 gets a dialog here; other errors get nothing from this
            // method beyond onBeforeFailure.
            if (e instanceof ResponseCodeError
                && ((ResponseCodeError) e).responseCode == 1008) {
              // The dialog is shown only while the activity is resumed.
              if (SignUpActivity.this.isResumed) {
                Blaster.logWithParam("page_impression_onboarding_email_existing", "page_source", "onboarding_signup_page");
                new AlertDialog.Builder(SignUpActivity.this)
                    .setMessage(R.string.email_already_used)
                    .setCancelable(true)
                    .setNegativeButton(R.string.email_already_in_use_sign_in_button,
                        new OptionClickListener(SignUpActivity.this, 2))
                    .setPositiveButton(R.string.email_already_in_use_try_again_button,
                        new DialogClickListener(11))
                    .show();
              }
            }
          }

          // Runs for every failure, including 1008, so the progress dialog never stays up after an
          // error.
          @Override public final void onBeforeFailure(Throwable e) {
            dismissProgress(SignUpActivity.this);
          }
        });
  }

  /**
   * params may be null when called from onResume. A reply is handled by handleSignUpResponse,
   * whose status 1 branch keeps the user on the partner step.
   */
  public final void submitInvite(HashMap<String, Object> params, @NonNull String token) {
    showProgress();
    Observable<JsonDictResponse<JsonObject>> observable = userClient.tokenSignin(params, token);
    Observable observable1 = (Observable) ContentHelpers.ioToMainThread(observable, observable);
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, observable1)
        .subscribe(new MFAWebSuccessAction<JsonDictResponse<JsonObject>>() {
          @Override public final void onWebSuccess(JsonDictResponse<JsonObject> jsonDictResponse) {
            dismissProgress(SignUpActivity.this);
            SignUpUser object = new Gson().fromJson(jsonDictResponse.getData(), SignUpUser.class);
            if (object != null) {
              handleSignUpResponse(SignUpActivity.this, object);
            }
          }
        }, new MFAWebFailAction(9006, this, false, false) {
          @Override public final void onWebFailure(Throwable e) {

          }

          @Override public final void onBeforeFailure(Throwable e) {
            dismissProgress(SignUpActivity.this);
          }
        });
  }

  /**
   * When SignUpFlowManager returns no next step, the flow ends. Type 4 just finishes. Other types
   * send pregnancy data in params and height in params1, and need a logged-in user. Otherwise the
   * next fragment is shown and pushed.
   */
  public final void goToNextStep() {
    String nextStep = SignUpFlowManager.nextStep(currentStep, onboardingPref);
    if (nextStep == null) {
      if (signUpType == 4) {
        finish();
      } else {
        // done
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> params1 = new HashMap<>();

        // Either the due date or the last period is sent, never both. For example, with
        // ifKnowDueDate false, last_period is added only if it parses, and last_cycle is always
        // added.
        if (OnboardingPref.preferences.get().getBoolean("ifKnowDueDate", false)) {

          SimpleDate dueDate = SimpleDate.parse(onboardingPref.getDueDate());
          if (dueDate != null) {
            params.put("due_date", dueDate.calendarEpochSeconds());
          }
        } else {

          SimpleDate lastPeriod = SimpleDate.parse(onboardingPref.getLastCycleDate());
          if (lastPeriod != null) {
            params.put("last_period", lastPeriod.calendarEpochSeconds());
          }
          params.put("last_cycle", onboardingPref.getLastCycleLength());
        }
        params.put("weight", onboardingPref.getWeightKg());
        // True unless this run adds a new pregnancy (type 2).
        params.put("is_onboarding", !onboardingPref.isNewPregnancy());
        params.put("how", onboardingPref.getHowPregnant());
        String whichClinic =
            OnboardingPref.preferences.get().getString("whichClinic", null);
        params.put("fertility_clinic", whichClinic);

        params1.put("height", onboardingPref.getHeightCm());

        // Without a logged-in user nothing is sent and an invalid token toast is shown.
        if (userManager.getUser() != null) {
          // update initial data
          showProgress();
          Observable observable;
          // When updateDataProtectionState returns true, a deferred SignUpCall with the inviter
          // extra is used. Otherwise updateOnboarding is called, and that branch is the only one
          // that sends params1 with the height.
          if (userManager.updateDataProtectionState()) {
            Inviter inviterInfo = (Inviter) getIntent().getSerializableExtra("inviterInfo");
            observable =
                Observable.defer(new SignUpCall(this, params, inviterInfo, userManager.getUser()));
          } else {
            observable = userClient.updateOnboarding(params1, params);
          }
          Observable observable1 = ContentHelpers.ioToMainThread(observable, observable);
          BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE, observable1)
              .subscribe(new WebSuccessAction<NurtureSingleObjectResponse<SignUpUser>>() {
                @Override public final void onSuccess(NurtureSingleObjectResponse<SignUpUser> response) {
                  dismissProgress(SignUpActivity.this);
                  SignUpUser object = response.getObject();
                  if (object != null) {
                    handleSignUpResponse(SignUpActivity.this, object);
                  }
                }
              }, new WebFailAction(this, false) {
                // The dialog is dismissed before the base action handles the error.
                @Override public final void call(Throwable t) {
                  dismissProgress(SignUpActivity.this);
                  super.call(t);
                }
              });
        } else {
          postOnUiThreadIntPair(R.string.invalid_token, Toast.LENGTH_SHORT);
        }
      }
    } else {
      // go to next step
      BaseSignUpFragment fragment = SignUpFlowManager.createFragment(nextStep);
      fragment.actionListener = SignUpActivity.this;
      stepStack.add(nextStep);
      if (SignUpFlowManager.account_info.equals(currentStep)
          || SignUpFlowManager.invited_partner.equals(currentStep)) {
        showFragment(fragment, currentStep, nextStep, false);
      } else {
        showFragment(fragment, currentStep, nextStep, true);
      }
      // Updated only after showFragment, which hides the fragment tagged with the old step.
      currentStep = nextStep;
    }
  }

  /**
   * Replaces local data with the returned user and announces activation. Status 0 either continues
   * onboarding when the user has no pregnancy, or runs NurtureActivityAction 0 on an io thread,
   * then 1 on the main thread. Status 1 marks a partner and advances unless already on the partner
   * step. Any other status changes no screen.
   */
  public static void handleSignUpResponse(SignUpActivity signUpActivity, SignUpUser object) {
    signUpActivity.userManager.clearLocalData();
    signUpActivity.userManager.login(object);
    Train.getInstance().postEvent(new UserActivatedEvent());
    signUpActivity.pubSub.sendEvent("event_sync_finished", false, null);

    if (object.getAbTest() != null) {
      signUpActivity.onboardingPref.setWillShownBmi(object.getAbTest().isAskBMI());
    }

    if (object.getStatus() == 0) {
      boolean isMissInfo = signUpActivity.userManager.hasNoPregnancy();
      signUpActivity.nurtureAccounts.setMissInfoPreference(isMissInfo);
      if (isMissInfo) {
        ContentHelpers.putBooleanAndApply(OnboardingPref.preferences.get(), "isMissInfo", true);
        // The four listed steps all get null from nextStep, so calling goToNextStep there would
        // send the onboarding data again. From account_info it moves on, for example to
        // enter_due_date.
        if (!SignUpFlowManager.enter_bmi.equals(signUpActivity.currentStep)
            && !SignUpFlowManager.enter_due_date.equals(signUpActivity.currentStep)
            && !SignUpFlowManager.enter_last_circle.equals(signUpActivity.currentStep)
            && !SignUpFlowManager.how_get_pregnant.equals(signUpActivity.currentStep)) {
          signUpActivity.goToNextStep();
        }
      } else {
        Completable
            .fromAction(new NurtureActivityAction(signUpActivity, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NurtureActivityAction(signUpActivity, 1),
                new WebFailAction(signUpActivity, false));
      }
    } else if (object.getStatus() == 1) {
      // just refresh ui
      signUpActivity.onboardingPref.setAsPartner(true);
      // Partner flag set first, so goToNextStep from account_info gets invited_partner back from
      // nextStep.
      signUpActivity.onboardingPref.setMomName(object.getInviterFullName());
      if (!SignUpFlowManager.invited_partner.equals(signUpActivity.currentStep)) {
        signUpActivity.goToNextStep();
      }
    }
  }

  /**
   * Static so the anonymous response actions can call it; it does nothing once the activity is
   * finishing or the dialog is hidden.
   */
  public static void dismissProgress(SignUpActivity activity) {
    if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
  }

  /**
   * Re-shows the dialog even if it was already visible; skipped once the activity is finishing.
   */
  public final void showProgress() {
    if (isFinishing()) {
      return;
    }
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    progressDialog.show();
  }

  /**
   * Activity results arrive before onResume. Code 9006 resends the stored invite and sets
   * inviteResubmitted so that resume does not send it again. Code 9010 resends the account info
   * with the kept password. The stored values are cleared whatever the result.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 9006) {
      if (resultCode == Activity.RESULT_OK && pendingToken != null) {
        inviteResubmitted = true;
        submitInvite(pendingParams, pendingToken);
      }
      pendingParams = null;
      pendingToken = null;
    } else if (requestCode == 9010) {
      if (resultCode == Activity.RESULT_OK && password != null) {
        submitAccountInfo(password);
      }
      password = null;
    }
  }

  @Override public final void onResume() {
    super.onResume();

    if (signUpType != 4) {
      // Type 4 skips the sign-up page impression.
      Blaster.dispatch("page_impression_onboarding_signup", null);
    }

    // On a resume at the partner step with a stored token, unless a verification result has just
    // resent it, the invite is sent again with null params. pendingToken is set so a verification
    // result can retry it.
    if (!inviteResubmitted && SignUpFlowManager.invited_partner.equals(currentStep)
        && !TextUtils.isEmpty(nurtureAccounts.getAuthToken())) {
      pendingToken = nurtureAccounts.getAuthToken();
      submitInvite(null, pendingToken);
    }
    // Reset on every resume, so a replayed invite suppresses only the resume right after it.
    inviteResubmitted = false;
  }

  /**
   * The step tag is both the fragment tag and its "single_question_tag" argument. onNextAction
   * finds AccountInfoFragment later by this tag. A null or empty lastTag hides nothing, as for the
   * first step.
   */
  public final void showFragment(BaseSignUpFragment fragment, String lastTag, @NonNull String currentTag,
      boolean addToBackStack) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    Bundle args = new Bundle();
    args.putString("single_question_tag", currentTag);
    fragment.setArguments(args);

    ft.add(R.id.container, fragment, currentTag);
    if (!TextUtils.isEmpty(lastTag)) {
      ft.hide(fm.findFragmentByTag(lastTag));
    }
    if (addToBackStack) {
      ft.addToBackStack(currentTag);
    }
    ft.commit();
  }

  /**
   * Type 1 marks missing info, so the flow starts at enter_due_date.
   */
  public static Intent createSignUpIntent(Context context, boolean willAskBMI) {
    Intent intentToSignUp = new Intent(context, SignUpActivity.class);
    intentToSignUp.putExtra("signUpType", 1);
    intentToSignUp.putExtra("willAskBMI", willAskBMI);
    return intentToSignUp;
  }

  /**
   * Type 3 marks a partner, so the flow starts at invited_partner with the inviter's name stored.
   */
  public static Intent createInviteIntent(Context context, boolean willAskBMI,
      Inviter inviterInfo) {
    Intent intentToInvite = new Intent(context, SignUpActivity.class);
    intentToInvite.putExtra("signUpType", 3);
    intentToInvite.putExtra("willAskBMI", willAskBMI);
    intentToInvite.putExtra("inviterInfo", inviterInfo);
    return intentToInvite;
  }

  @Override public final void onBackPressed() {
    goBack();
  }

  /**
   * Logs a back click for the current step, then drops it from stepStack and hands back to the
   * activity's back handling. At the first step it instead calls finishAffinity, which also closes
   * activities below this one in the task.
   */
  public final synchronized void goBack() {
    if (currentStep != null) {
      boolean isOnboarding = !onboardingPref.isNewPregnancy();
      switch (currentStep) {
        case SignUpFlowManager.enter_bmi:
          Blaster.logWithParam("button_click_onboarding_bmi_back", "is_onboarding", String.valueOf(isOnboarding));
          break;
        case SignUpFlowManager.how_get_pregnant:
          Blaster.logWithParam("button_click_onboarding_back_at_how_pregnant", "is_onboarding", String.valueOf(isOnboarding));
          break;
        case SignUpFlowManager.enter_due_date:
          Blaster.logWithParam("button_click_onboarding_due_date_back_at_input_due_date", "is_onboarding", String.valueOf(isOnboarding));
          break;
        case SignUpFlowManager.enter_last_circle:
          Blaster.logWithParam("button_click_onboarding_due_date_back_at_input_period_length", "is_onboarding", String.valueOf(isOnboarding));
          break;
        case SignUpFlowManager.invited_partner:
          Blaster.dispatch("button_click_onboarding_partner_back", null);
          break;
        case SignUpFlowManager.account_info:
          Blaster.dispatch("button_click_onboarding_signup_page_back", null);
          break;
      }
    }

    if (stepStack.size() > 1) {
      stepStack.remove(stepStack.size() - 1);
      currentStep = stepStack.get(stepStack.size() - 1);
      super.onBackPressed();
    } else {
      finishAffinity();
    }
  }

  /**
   * Skip is handled the same way as back.
   */
  @Override public final void onSkipAction() {
    goBack();
  }

  /**
   * At account_info the password is read from the fragment and kept in password for a 9010 retry.
   * At invited_partner the params and token are kept for a 9006 retry, and a null token shows a
   * toast instead. Every other step just advances.
   */
  @Override public final void onNextAction() {
    if (SignUpFlowManager.account_info.equals(currentStep)) {
      Fragment fg = getSupportFragmentManager().findFragmentByTag(SignUpFlowManager.account_info);
      if (fg != null && fg instanceof AccountInfoFragment) {
        password = ((AccountInfoFragment) fg).password;
        submitAccountInfo(password);
      }
    } else if (SignUpFlowManager.invited_partner.equals(currentStep)) {
      HashMap params = AppHelpers.singleEntryMap("gender", "F");
      if (nurtureAccounts.getAuthToken() == null) {
        postOnUiThreadIntPair(R.string.invalid_token, Toast.LENGTH_SHORT);
      } else {
        pendingParams = params;
        pendingToken = nurtureAccounts.getAuthToken();
        submitInvite(pendingParams, pendingToken);
      }
    } else {
      goToNextStep();
    }
  }
}
