/*
 * Signs a user in with email and password. It validates the input, calls the sign-in API and, on
 * success, replaces the local user before routing by account state. An invited user (status 1) or
 * a user with no pregnancy on record is sent to SignUpActivity under request code 20004. Any other
 * user gets a full account, a data pull off the main thread, and then HomeActivity. A failure that
 * needs MFA comes back as request code 9005, and onActivityResult then reruns loginButtonClicked.
 * The view fields come from SignInActivity$$ViewInjector and the services from
 * SignInActivity_MembersInjector, both filled in onCreate before any handler runs.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.weldetra.android.BuildConfig;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.event.UserActivatedEvent;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.landing.WelcomeActivity;
import com.weldetra.android.kaylee.ui.signup.SignUpActivity;
import com.weldetra.android.kaylee.ui.widget.EmailAutoCompleteTextViewHelper;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.mfa.rest.MFAWebFailAction;
import com.weldetra.android.prime.mfa.rest.MFAWebSuccessAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import java.io.IOException;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login In Activity
 */
public class SignInActivity extends BaseActivity {

  /**
   * Bound by ButterKnife.inject in onCreate and set back to null by the view injector's reset, so
   * the three view fields are only valid between those calls.
   */
  public AutoCompleteTextView emailEditor;
  EditText passwordEditor;
  View signInButton;
  UserClient userClient;
  UserManager userManager;
  Puller puller;
  NurtureAccounts accounts;
  RNPubSub pubSub;
  Application application;
  /**
   * A new instance replaces this on every forgot-password click, so it only ever holds the most
   * recent dialog.
   */
  public RecoverPasswordFragment recoverPasswordFragment;

  public static Intent createIntent(Context context) {
    return new Intent(context, SignInActivity.class);
  }

  /**
   * Checks run in a fixed order and stop at the first failure, so at most one message is posted
   * per call. For example, "a@b" followed by an empty password posts the invalid-email message if
   * EmailAddressUtil rejects that address, and the password is never checked.
   */
  private boolean validateInput() {
    Editable email = emailEditor.getText();
    if (email == null) {
      postOnUiThreadIntPair(R.string.error_invalid_email, Toast.LENGTH_LONG);
      return false;
    }

    if (!EmailAddressUtil.isValidEmail(email.toString())) {
      postOnUiThreadIntPair(R.string.error_invalid_email, Toast.LENGTH_LONG);
      return false;
    }

    Editable password = passwordEditor.getText();
    boolean isValid = (password != null && !TextUtils.isEmpty(password.toString()));
    if (!isValid) {
      postOnUiThreadIntPair(R.string.error_invalid_password, Toast.LENGTH_LONG);
    }
    return isValid;
  }

  /**
   * Static, so onCreate can pass it as a method reference; losing focus logs nothing.
   */
  private static void onEmailFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      Blaster.logEvent("button_click_onboarding_login_page_email");
    }
  }

  private static void onPasswordFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      Blaster.logEvent("button_click_onboarding_login_page_password");
    }
  }


  /**
   * Sends a login event to AppsFlyer, Firebase Analytics and the Facebook logger, all keyed to the
   * application context rather than this activity.
   */
  private void logLoginEvents() {
    AppsFlyerLib.getInstance().logEvent(application, "af_login", null);
    FirebaseAnalytics.getInstance(application).logEvent("login", new Bundle());
    AppEventsLogger.newLogger(application).logEvent("fb_mobile_custom_user_login");
  }

  @Override public void onBackPressed() {
    Blaster.logEvent("button_click_onboarding_login_page_back");
    super.onBackPressed();
  }

  /**
   * Unlike validateInput, this assumes getText is non-null, and it copies the current text whether
   * or not it is a valid email.
   */
  @OnClick public void forgetPasswordButtonClicked() {
    Blaster.logEvent("button_click_onboarding_login_page_reset_password");
    recoverPasswordFragment = new RecoverPasswordFragment();
    recoverPasswordFragment.email = emailEditor.getText().toString();
    recoverPasswordFragment.show(getSupportFragmentManager(), RecoverPasswordFragment.TAG);
  }

  /**
   * Validation runs before the ClickUtil throttle, so a click with bad input still shows its
   * message even when ClickUtil would have rejected the click.
   */
  @OnClick public void loginButtonClicked() {
    if (!validateInput()) {
      return;
    }
    if (!ClickUtil.isClickAllowed()) {
      return;
    }

    // The button stays disabled until the response or the failure handler re-enables it, which
    // blocks a second request while one is pending.
    signInButton.setEnabled(false);
    Blaster.logEvent("button_click_onboarding_login_page_done");

    // Every exit path dismisses this dialog: the null user, both SignUpActivity branches, sync
    // success or failure, and onBeforeFailure.
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.sign_in_loading_title));
    progressDialog.show();

    String email = emailEditor.getText().toString();
    String password = passwordEditor.getText().toString();
    // Bound until the activity is destroyed. Request code 9005 handed to the failure action brings MFA
    // success back through onActivityResult, which runs this method again.
    userClient.signin(email, password)
        .compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
        .subscribe(new MFAWebSuccessAction<JsonDictResponse<JsonObject>>() {
          @Override
          public void onWebSuccess(JsonDictResponse<JsonObject> jsonDictResponse) {
            signInButton.setEnabled(true);
            JsonObject object = jsonDictResponse.getData();
            // If the data has no "user" member, get returns null, Gson returns null, and the
            // branch below ends the attempt without logging in.
            SignUpUser user = new Gson().fromJson(object.get("user"), SignUpUser.class);
            if (user == null) {
              signInButton.setEnabled(true);
              progressDialog.dismiss();
              return;
            }

            // The previous user's local data is cleared before the new user is logged in, so the
            // two users' data do not mix.
            userManager.clearLocalData();
            userManager.login(user);

            // post event to event bus
            Train.getInstance().post(new UserActivatedEvent());

            pubSub.sendEvent("event_sync_finished", false, null);
            // askBmi is false when the user has no AB test object at all.
            boolean askBmi = user.getAbTest() != null && user.getAbTest().isAskBMI();
            if (user.getStatus() == 1) {
              accounts.createAccountWithMissInfo(user.getEmail(), user.getEncryptedToken(),
                  user.getFirstName(), true);
              Intent intent =
                  SignUpActivity.createInviteIntent(SignInActivity.this, askBmi,
                      user.getInviter());
              // Request code 20004 comes back through onActivityResult, which finishes this
              // activity when the result is OK.
              startActivityForResult(intent, 20004);
              progressDialog.dismiss();
            } else if (userManager.hasNoPregnancy()) {
              // missing pregnancy date
              accounts.createAccountWithMissInfo(user.getEmail(), user.getEncryptedToken(),
                  user.getFirstName(), true);
              Intent intent = SignUpActivity.createSignUpIntent(SignInActivity.this, askBmi);
              startActivityForResult(intent, 20004);
              progressDialog.dismiss();
            } else {
              accounts.createAccount(user.getEmail(), user.getEncryptedToken(), user.getFirstName());
              // syncData catches IOException itself, so a failed pull still completes the
              // Completable and opens home. Only other exceptions reach the WebFailAction.
              Completable.fromAction(() -> syncData())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(() -> openHomeAndDismiss(progressDialog), new WebFailAction(SignInActivity.this, false) {
                    @Override public void call(Throwable e) {
                      super.call(e);
                      progressDialog.dismiss();
                    }
                  });
            }
            // Runs for all three branches as soon as they are dispatched, so in the third branch
            // it logs before the data sync has finished.
            logLoginEvents();
          }

          private void syncData() {
            try {
              puller.pull();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          private void openHomeAndDismiss(ProgressDialog progressDialog) {
            Intent intent = new Intent(SignInActivity.this, HomeActivity.class);
            // Clearing the task removes this activity from the back stack, so Back from home
            // cannot return to sign-in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            progressDialog.dismiss();
          }
        }, new MFAWebFailAction(9005, this, false, false) {
          // onBeforeFailure closes the progress dialog as well as enabling the button. onWebFailure
          // only enables the button.
          @Override public void onBeforeFailure(Throwable throwable) {
            // Both failure paths re-enable the button, so the user can retry after any failure.
            signInButton.setEnabled(true);
            progressDialog.dismiss();
          }

          @Override public void onWebFailure(Throwable throwable) {
            signInButton.setEnabled(true);
          }
        });
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    // Services must be injected before super.onCreate, and the views must be bound after
    // setContentView, or the bound lookups would find no views.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sign_in_activity);
    ButterKnife.inject(this);
    new EmailAutoCompleteTextViewHelper(this, emailEditor).useFirstEmail();

    emailEditor.setOnFocusChangeListener(SignInActivity::onEmailFocusChanged);
    passwordEditor.setOnFocusChangeListener(SignInActivity::onPasswordFocusChanged);

    Editable email = emailEditor.getText();
    // The focus choice runs after the helper may have filled the email. A null Editable counts as
    // filled and sends focus to the password.
    if (email != null && TextUtils.isEmpty(email.toString())) {
      emailEditor.requestFocusFromTouch();
    } else {
      passwordEditor.requestFocusFromTouch();
    }

    if (Feature.AUTO_FILL_LOGIN.isEnabled()) {
      try {
        // The values are read by reflection, so builds without these BuildConfig fields only print
        // a stack trace. If only the password field is missing, the email has already been filled
        // before the exception.
        emailEditor.setText((CharSequence) BuildConfig.class.getField("TEST_USER_NAME").get(null));
        passwordEditor.setText((CharSequence) BuildConfig.class.getField("TEST_USER_PASSWORD").get(null));
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }


  @Override protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_signin");
    // Runs on every resume, including a return from SignUpActivity or MFA.
    new WelcomeActivity.RemoveAccount(this, accounts, userManager).execute();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 9005: MFA verification, 20004: account completion in SignUpActivity
    if (requestCode == 9005) {
      // After MFA succeeds, the whole login runs again from the current field contents, including
      // validation and the click throttle. Any other result is ignored.
      if (resultCode == Activity.RESULT_OK) {
        loginButtonClicked();
      }
    } else if (requestCode == 20004) {
      if (resultCode == Activity.RESULT_OK) {
        // The OK result is passed on to whichever activity started this one, and this screen then
        // closes.
        setResult(resultCode);
        finish();
      }
    }
  }
}
