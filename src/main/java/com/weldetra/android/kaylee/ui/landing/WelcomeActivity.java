/*
 * Runs the landing screen: it plays a splash slide, then offers sign-up, sign-in, or continuing
 * with an account already stored on the device, and ends by finishing with RESULT_OK or by opening
 * home. Each resume clears local data and stored accounts in the background, refreshes the sign-up
 * test group, applies the age limit overlay and picks between the continue panel and the normal
 * panel. Two sign-in paths share the same outcome logic: signInWithCredential uses an email and
 * password from the Google credential helper, and activateAccount uses a stored auth token. Both
 * log the user in, then either send them to SignUpActivity for missing details or pull their data
 * and leave. Failures that need verification return through onActivityResult with RC_TOKEN_SIGNIN
 * or RC_TOKEN_ACTIVATE, which retries with the pending credential or token.
 */
package com.weldetra.android.kaylee.ui.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.GoogleAuthManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.BryoAPI;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.event.UserActivatedEvent;
import com.weldetra.android.kaylee.link.LinkDispatcher;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.GlobalPrefs;
import com.weldetra.android.kaylee.prefs.OnboardingPref;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity;
import com.weldetra.android.kaylee.ui.signin.SignInActivity;
import com.weldetra.android.kaylee.ui.signup.SignUpActivity;
import com.weldetra.android.kaylee.ui.widget.HTMLTextView;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.EmailAddressUtil;
import com.weldetra.android.kaylee.utils.LinkClickMaker;
import com.weldetra.android.kaylee.utils.PasswordChecker;
import com.weldetra.android.kaylee.utils.StringUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.AccountInfo;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.mfa.rest.MFAWebFailAction;
import com.weldetra.android.prime.mfa.rest.MFAWebSuccessAction;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import me.grantland.widget.AutofitHelper;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class WelcomeActivity extends BaseActivity {
  /**
   * Request codes for startActivityForResult, startResolutionForResult and MFAWebFailAction;
   * onActivityResult switches on them, so each must stay distinct.
   */
  private static final int RC_SAVE_CREDENTIAL = 1001;
  private static final int RC_TOKEN_SIGNIN = 9005;
  private static final int RC_TOKEN_ACTIVATE = 9006;
  private static final int RC_SIGN_UP_OR_IN = 20001;
  private static final int RC_SIGN_UP_EMAIL = 20002;
  private static final int RC_SIGN_UP_OR_IN_GENDER = 20004;
  private static final int RC_GOOGLE_SIGHIN_EMAIL = 1002;

  /* Token and credential of the last attempt, retried when the
   * verification started by MFAWebFailAction comes back with RESULT_OK.
   * */
  private String pendingActivationToken = null;
  private Credential pendingCredential = null;

  /**
   * Filled by WelcomeActivity$$ViewInjector during ButterKnife.inject in onCreate, so they are
   * null until then.
   */
  TextView continueAsButton;
  TextView signupButton;
  HTMLTextView loginButton;
  HTMLTextView slogan;
  TextView updateGlow;
  HTMLTextView useDifferentAccountHint;
  ViewGroup continueContainer;
  ViewGroup normalContainer;
  View ageLimitOverlay;

  /**
   * Set through WelcomeActivity_MembersInjector when AndroidInjection.inject runs at the start of
   * onCreate.
   */
  UserClient userClient;
  NurtureAccounts nurtureAccounts;
  BryoAPI bryoApi;
  UserManager userManager;
  Puller puller;
  RNPubSub rnPubSub;
  Application application;

  /**
   * Created in onCreate and used for the credential request, the sign-up hint picker and handing
   * back credentials that cannot be used to sign in.
   */
  private GoogleAuthManager googleAuthManager;

  /**
   * Clears local user data and removes all stored accounts off the main thread; onResume starts a
   * new one each time the screen resumes.
   */
  public static class RemoveAccount extends SafeLoadingAsyncTask<Void, Void, Void> {
    private NurtureAccounts nurtureAccounts;
    private UserManager userManager;

    public RemoveAccount(FragmentActivity parent, NurtureAccounts nurtureAccounts,
                         UserManager userManager) {
      super(parent);
      this.nurtureAccounts = nurtureAccounts;
      this.userManager = userManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
      userManager.clearLocalData();
      nurtureAccounts.removeAllAccountsAsync();
      return null;
    }
  }

  /**
   * Carries the email and the split first and last name from a picked Google credential into
   * NewSignUpActivity. It is Serializable so it can be placed in an Intent extra.
   */
  public static class GoogleUserInfo implements Serializable {
    String name;
    String email;
    String firstName;
    String lastName;

    public String getName() {
      return name;
    }

    public String getEmail() {
      return email;
    }

    public String getFirstName() {
      return firstName;
    }

    public String getLastName() {
      return lastName;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public void setFirstName(String firstName) {
      this.firstName = firstName;
    }

    public void setLastName(String lastName) {
      this.lastName = lastName;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the dependency fields are set before the base class
    // or any later step reads them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    googleAuthManager = new GoogleAuthManager(this);
    // The credential request waits until the Google client connects, which may be after onCreate
    // returns.
    googleAuthManager.runWhenConnected(this::requestCredentials);
    setContentView(R.layout.welcome_activity);
    // Must follow setContentView, since the injector looks views up in the inflated layout and
    // fails if a required one is missing.
    ButterKnife.inject(this);

    // Lets the slogan shrink its text size to fit its bounds.
    AutofitHelper.create(slogan);

    final View splashPage = findViewById(R.id.splash_page);
    final View landingPage = findViewById(R.id.landing);
    // On recreation the splash is skipped and the landing page is shown in place at once.
    if (savedInstanceState != null) {
      splashPage.setVisibility(View.GONE);
      landingPage.setTranslationY(0);
    } else {
      splashPage.setVisibility(View.VISIBLE);
      // The splash size is known only after layout, so the slide is set up in the first layout
      // pass, and the listener removes itself so a later relayout does not restart it. With a
      // bottom of 1920, the landing page starts 1920 px down; after 1.5 s both views move up 1920
      // px over 1 s at constant speed, and the splash is then hidden.
      splashPage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
          splashPage.removeOnLayoutChangeListener(this);
          landingPage.setTranslationY(bottom);
          splashPage.animate().translationY(-bottom)
              .setDuration(1000)
              .setInterpolator(new LinearInterpolator())
              .setStartDelay(1500)
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  super.onAnimationEnd(animation);
                  splashPage.setVisibility(View.GONE);
                }
              });
          landingPage.animate().translationY(0)
              .setDuration(1000)
              .setInterpolator(new LinearInterpolator())
              .setStartDelay(1500);
        }
      });
    }

    // Sign out in background
    if (savedInstanceState == null) {
      // Only on a fresh start; signOut runs on a plain thread that is not tied to the activity
      // lifecycle.
      new Thread(new Runnable() {
        @Override public void run() {
          userManager.signOut();
        }
      }).start();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // The null check stops the handler from being set again on every resume; both HTML views share
    // linkClickMaker.
    if (loginButton.getLinkClickMaker() == null) {
      loginButton.setLinkClickMaker(linkClickMaker);
      useDifferentAccountHint.setLinkClickMaker(linkClickMaker);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_landing");
    new RemoveAccount(this, nurtureAccounts, userManager).execute();
    fetchSignUpAbTest();

    // If user is age limited, show the age limit screen
    GlobalPrefs prefs = new GlobalPrefs(this);
    // When age_limited is set, the overlay is shown and its touch listener consumes every touch,
    // so nothing beneath it can be tapped.
    if (prefs.getBoolean("age_limited", false)) {
      Blaster.logWithParam("page_imp_age_restricted", "text", prefs.getString("invalid_age", ""));
      ageLimitOverlay.setVisibility(View.VISIBLE);
      ageLimitOverlay.setOnTouchListener(WelcomeActivity::onAgeLimitTouch);
    } else {
      ageLimitOverlay.setVisibility(View.GONE);
    }

    // Only the first stored account is offered. An empty list or a null first entry shows the
    // normal sign-up and sign-in panel instead.
    final List<AccountInfo> list = nurtureAccounts.getAppAccountInfos();
    if (list.size() > 0 && list.get(0) != null) {
      // If there is an account in the system account manager
      AccountInfo accountInfo = list.get(0);

      continueContainer.setVisibility(View.VISIBLE);
      normalContainer.setVisibility(View.GONE);
      // Without a name the button falls back to a generic label.
      if (accountInfo.getName() != null) {
        String name = accountInfo.getName();
        continueAsButton.setText(getString(R.string.continue_as, name));
      } else {
        continueAsButton.setText(getString(R.string.continue_glow_account));
      }
      continueAsButton.setEnabled(true);
      continueAsButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          Blaster.logEvent("button_click_continue_as_button");
          new OnboardingPref(WelcomeActivity.this).setAsPartner(false);
          // The token is kept so that a return from verification can retry activateAccount with
          // it.
          pendingActivationToken = accountInfo.getAuthToken();
          activateAccount(pendingActivationToken);
        }
      });

      useDifferentAccountHint.setVisibility(View.VISIBLE);
      updateGlow.setVisibility(View.GONE);

    } else {
      continueContainer.setVisibility(View.GONE);
      normalContainer.setVisibility(View.VISIBLE);
    }
  }

  private void fetchSignUpAbTest() {
    // The request is dropped at PAUSE, so a response arriving after the screen pauses is ignored;
    // errors are only printed.
    bryoApi.getSignUpABTest().compose(RXUtils.applySchedulers()).compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
        .subscribe(jsonDataResponse -> saveAbTestGroup(jsonDataResponse), Throwable::printStackTrace);
  }

  private void saveAbTestGroup(JsonDataResponse response) {
    // Only rc 0 stores a group, read as an int from test_group; any other rc leaves the saved
    // sign-up flow type unchanged.
    if (response.getRc() == 0) {
      JsonObject object = (JsonObject) response.getData();
      int type = object.get("test_group").getAsInt();
      new OnboardingPref(this).setSignUpFlowTestType(type);
    }
  }

  private static boolean onAgeLimitTouch(View v, MotionEvent event) {
    // Block touch events when the user is age limited
    return true;
  }

  private void requestCredentials() {
    googleAuthManager.requestCredential()
        .subscribe(this::handleCredentialResult, WelcomeActivity::logError);
  }

  private static void logError(Throwable error) {
    Timber.e(error.getMessage());
  }

  /**
   * A status means the user must resolve something first, so it is started with RC_SAVE_CREDENTIAL
   * and handled in onActivityResult. A credential is kept in pendingCredential and tried at once.
   * With neither set, nothing happens.
   */
  private void handleCredentialResult(GoogleAuthManager.CredentialResult result) {
    // The result can arrive after the activity has begun finishing; no UI is started then.
    if (isFinishing()) return;

    if (result.getStatus() != null) {
      try {
        result.getStatus().startResolutionForResult(this, RC_SAVE_CREDENTIAL);
      } catch (IntentSender.SendIntentException e) {
        Timber.e(e, "STATUS: Failed to send resolution.");
      }
    } else if (result.getCredential() != null) {
      pendingCredential = result.getCredential();
      signInWithCredential(pendingCredential);
    }
  }

  /**
   * Handles links in loginButton and useDifferentAccountHint. The values login and switch map to
   * in-app actions; any other value is opened as an external URI.
   */
  LinkClickMaker linkClickMaker = new LinkClickMaker() {
    @Override public void onLinkClick(String link) {
      switch (link) {
        case "login":
          goToSignIn();
          break;
        case "switch":
          switchAccount();
          break;
        default:
          LinkDispatcher.openExternalLink(WelcomeActivity.this, Uri.parse(link));
      }
    }
  };

  /**
   * ClickUtil throttles taps. With a hint intent the Google account picker opens first. If there
   * is none or it fails to launch, email sign-up opens directly.
   */
  @OnClick public void onSignUpClick() {
    if (!ClickUtil.isClickAllowed()) {
      return;
    }

    Blaster.logEvent("button_click_landing_signup");

    PendingIntent intent = googleAuthManager.getHintIntent();
    if (intent != null) {
      try {
        startIntentSenderForResult(intent.getIntentSender(), RC_GOOGLE_SIGHIN_EMAIL, null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
        Timber.e(e, "Could not start hint picker intent");
        startActivityForResult(NewSignUpActivity.newIntent(this), RC_SIGN_UP_EMAIL);
      }
    } else {
      startActivityForResult(NewSignUpActivity.newIntent(this), RC_SIGN_UP_EMAIL);
    }
  }

  /**
   * Clears the partner and new-pregnancy onboarding flags before opening sign-in; a RESULT_OK from
   * it finishes this screen as well.
   */
  public void goToSignIn() {
    Blaster.logEvent("button_click_landing_signin");
    new OnboardingPref(this).setAsPartner(false);
    new OnboardingPref(this).setNewPregnancy(false);
    startActivityForResult(SignInActivity.createIntent(this), RC_SIGN_UP_OR_IN);
  }

  /**
   * Only swaps the panels. The next onResume shows the continue panel again if an account is still
   * stored.
   */
  public void switchAccount() {
    Blaster.logEvent("button_click_switch_account");
    continueContainer.setVisibility(View.GONE);
    normalContainer.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // The resolved credential comes back in the extra and is tried just like one returned
      // directly.
      case RC_SAVE_CREDENTIAL:
        if (resultCode == RESULT_OK && data != null) {
          pendingCredential = data.getParcelableExtra(Credential.EXTRA_KEY);

          signInWithCredential(pendingCredential);
        }
        break;
      // A successful sign-up or sign-in passes its result data back to this activity's caller and
      // closes this screen.
      case RC_SIGN_UP_OR_IN:
      case RC_SIGN_UP_EMAIL:
      case RC_SIGN_UP_OR_IN_GENDER:
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK, data);
          finish();
        }
        break;
      // Retries the email and password sign-in after verification. The pending value is cleared
      // whatever the result, so a later return cannot reuse it.
      case RC_TOKEN_SIGNIN:
        if (resultCode == RESULT_OK) {
          if (pendingCredential != null) signInWithCredential(pendingCredential);
        }
        pendingCredential = null;
        break;
      case RC_TOKEN_ACTIVATE:
        if (resultCode == RESULT_OK) {
          if (pendingActivationToken != null) {
            activateAccount(pendingActivationToken);
          }
        }
        pendingActivationToken = null;
        break;
      // A cancelled pick or a missing credential shows an error and still opens Google sign-up
      // with no prefilled details. Otherwise the credential id is used as the email only if it is
      // valid, and indexes 0 and 1 of the split name become first and last name.
      case RC_GOOGLE_SIGHIN_EMAIL:
        if (resultCode != RESULT_OK || data == null) {
          postOnUiThreadIntPair(R.string.retrieve_google_account_failed, 0);
          startActivityForResult(NewSignUpActivity.newGoogleSignInIntent(this, null), RC_SIGN_UP_EMAIL);
        } else {
          Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
          if (credential != null) {
            GoogleUserInfo googleUserInfo = new GoogleUserInfo();
            if (EmailAddressUtil.isValidEmail(credential.getId())) {
              googleUserInfo.setEmail(credential.getId());
            }
            String[] splittedName = StringUtil.splitName(credential.getName());
            googleUserInfo.setFirstName(splittedName[0]);
            googleUserInfo.setLastName(splittedName[1]);

            startActivityForResult(NewSignUpActivity.newGoogleSignInIntent(this, googleUserInfo), RC_SIGN_UP_EMAIL);
          } else {
            postOnUiThreadIntPair(R.string.retrieve_google_account_failed, 0);
            startActivityForResult(NewSignUpActivity.newGoogleSignInIntent(this, null), RC_SIGN_UP_EMAIL);
          }
        }
        break;
    }
  }

  private void signInWithCredential(Credential credential) {
    // Credentials of the Google account type are skipped; only stored email and password pairs go
    // on to sign in.
    if ("https://accounts.google.com".equals(credential.getAccountType())) {
      // Google, not ours
      // Ignore
    } else {
      Timber.v(credential.getAccountType());

      String email = credential.getId();
      String password = credential.getPassword();

      // A credential without a valid email or password is passed to
      // googleAuthManager.saveCredential and sign-in stops here.
      if (!EmailAddressUtil.isValidEmail(email) || !PasswordChecker.isValidPassword(password)) {
        // Cannot use the stored credential
        googleAuthManager.saveCredential(this, credential);
        return;
      }

      final ProgressDialog progressDialog = new ProgressDialog(this);

      userClient.signin(email, password)
          .compose(com.weldetra.android.trion.utils.RXUtils.applySchedulers()).compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
          .subscribe(new MFAWebSuccessAction<JsonDictResponse<JsonObject>>() {
                @Override
                public void onWebSuccess(JsonDictResponse<JsonObject> response) {
                  progressDialog.dismiss();

                  Gson g = new Gson();
                  // The user is read from the user key of the data; a missing one ends the handler
                  // with nothing changed.
                  SignUpUser user = g.fromJson(response.getData().get("user"), SignUpUser.class);
                  if (user == null) return;

                  // Local data is cleared before login so a previous user's data does not mix with
                  // the new user; the event and the sync message then notify other listeners.
                  userManager.clearLocalData();
                  userManager.login(user);
                  Train.getInstance().post(new UserActivatedEvent());
                  rnPubSub.sendEvent("event_sync_finished", false, null);
                  // The BMI step is requested only when the user has an AB test object with askBMI
                  // set.
                  boolean shouldShowBmi = user.getAbTest() != null && user.getAbTest().isAskBMI();

                  // User signed in with registered email, still fill in gender and pregnancy date
                  if (user.getStatus() == 1) {
                    // Status 1 users and users with no pregnancy get an account marked as missing
                    // info and go to SignUpActivity, whose RESULT_OK comes back as
                    // RC_SIGN_UP_OR_IN_GENDER and closes this screen.
                    nurtureAccounts.createAccountWithMissInfo(
                        user.getEmail(), user.getEncryptedToken(), user.getFirstName(), true);

                    Intent intent = SignUpActivity.createInviteIntent(WelcomeActivity.this, shouldShowBmi, user.getInviter());

                    startActivityForResult(intent, RC_SIGN_UP_OR_IN_GENDER);
                  } else if (userManager.hasNoPregnancy()) {
                    nurtureAccounts.createAccountWithMissInfo(
                        user.getEmail(), user.getEncryptedToken(), user.getFirstName(), true);

                    Intent intent = SignUpActivity.createSignUpIntent(WelcomeActivity.this, shouldShowBmi);
                    startActivityForResult(intent, RC_SIGN_UP_OR_IN_GENDER);
                  } else {
                    // A complete user gets a normal account. Data is then pulled on the io
                    // scheduler and home opens on the main thread.
                    nurtureAccounts.createAccount(user.getEmail(), user.getEncryptedToken(), user.getFirstName());
                    Completable
                        .fromAction(() -> pullUserData())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> openHome(),
                            new WebFailAction(WelcomeActivity.this, false)
                        );
                  }

                  // Runs for every user that parsed, whichever branch was taken.
                  logLoginEvents();
                }

                // An IOException is printed and swallowed, so the Completable still completes and
                // the next screen opens even when the pull failed.
                private void pullUserData() {
                  try {
                    puller.pull();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }

                private void openHome() {
                  Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                  // CLEAR_TASK with NEW_TASK makes home the only activity in its task, which
                  // removes this screen as well.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  startActivity(intent);
                }
              },
              new MFAWebFailAction(RC_TOKEN_SIGNIN, this, false, false) {
                @Override
                public void onWebFailure(Throwable e) {
                  progressDialog.dismiss();
                }
              }
          );
    }
  }

  /**
   * Activates a stored account by token. The dialog cannot be cancelled and is dismissed on
   * success or in onBeforeFailure.
   */
  private void activateAccount(String token) {
    // The non-cancellable dialog blocks the screen until the token request ends.
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.loading));
    progressDialog.setCancelable(false);
    progressDialog.show();

    Observable.just(token).flatMap(t -> fetchUserByToken(t))
        .compose(com.weldetra.android.trion.utils.RXUtils.applySchedulers()).compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE)).subscribe(
        new MFAWebSuccessAction<JsonDictResponse<JsonObject>>() {

          @Override
          public void onWebSuccess(JsonDictResponse<JsonObject> response) {
            // A response that arrives while the screen is not resumed is dropped without logging
            // in.
            if (!isResumed()) return;

            // Unlike signInWithCredential, the whole data object is parsed as the user here.
            SignUpUser user = new Gson().fromJson(response.getData(), SignUpUser.class);
            userManager.clearLocalData();
            userManager.login(user);
            Train.getInstance().post(new UserActivatedEvent());
            boolean shouldShowBmi = user.getAbTest() != null && user.getAbTest().isAskBMI();

            // Every activated user first gets an account marked as missing info; only the
            // complete-user branch below clears that flag.
            nurtureAccounts.createAccountWithMissInfo(
                user.getEmail(), user.getEncryptedToken(), user.getFirstName(), true);
            progressDialog.dismiss();

            if (user.getStatus() == 1) {
              // User with registered email, still fill in gender and pregnancy date
              Intent intent = SignUpActivity.createInviteIntent(WelcomeActivity.this, shouldShowBmi, user.getInviter());

              startActivityForResult(intent, RC_SIGN_UP_OR_IN_GENDER);
            } else if (userManager.hasNoPregnancy()) {
              new OnboardingPref(WelcomeActivity.this).setNewPregnancy(false);
              Intent intent = SignUpActivity.createSignUpIntent(WelcomeActivity.this, shouldShowBmi);
              startActivityForResult(intent, RC_SIGN_UP_OR_IN_GENDER);
            } else {
              // The complete-user branch finishes with RESULT_OK after the pull rather than
              // opening home, so the caller chooses the next screen.
              nurtureAccounts.setMissInfoPreference(false);
              Completable
                  .fromAction(() -> pullUserData())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(() -> closeWithResult(),
                      new WebFailAction(WelcomeActivity.this, false)
                  );
            }

            logLoginEvents();
          }

          private void pullUserData() {
            try {
              puller.pull();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          private void closeWithResult() {
            WelcomeActivity.this.setResult(RESULT_OK);
            WelcomeActivity.this.finish();
          }
        }, new MFAWebFailAction(RC_TOKEN_ACTIVATE, this, false, true) {
          @Override
          public void onBeforeFailure(Throwable e) {
            progressDialog.dismiss();
          }

          @Override
          public void onWebFailure(Throwable error) {
            // After onBeforeFailure has dismissed the dialog, a ResponseCodeError with code 1003
            // sends the user to sign-in; other errors do nothing more here.
            if (error instanceof ResponseCodeError
                && ((ResponseCodeError) error).responseCode == 1003) {
              goToSignIn();
            }
          }
        }
    );
  }

  /**
   * Returns a raw Observable; the success action in activateAccount receives its items as
   * JsonDictResponse<JsonObject>.
   */
  private Observable fetchUserByToken(String token) {
    return userClient.tokenSignin(null, token).compose(com.weldetra.android.trion.utils.RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE));
  }

  /**
   * Reports the login to three analytics SDKs using the injected application.
   */
  private void logLoginEvents() {
    AppsFlyerLib.getInstance().logEvent(application, "af_login", null);
    FirebaseAnalytics.getInstance(application).logEvent("login", new Bundle());
    AppEventsLogger.newLogger(application).logEvent("fb_mobile_custom_user_login");
  }
}
