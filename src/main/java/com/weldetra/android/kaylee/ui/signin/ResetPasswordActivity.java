/*
 * Lets a signed-out user set a new password from a link whose query carries a ut value. onCreate
 * closes the screen when an auth token already exists, the intent has no URI, or ut is missing.
 * Otherwise it keeps ut in token and watches both fields so the reset button is enabled only while
 * both are non-empty. The injected click handler runs ResetPasswordTask, which posts ut with the
 * password, logs in the returned user and finishes with RESULT_OK after a pull.
 */
package com.weldetra.android.kaylee.ui.signin;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.base.APIParameter;
import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import retrofit2.Response;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.event.UserActivatedEvent;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.kaylee.ui.widget.PullTask;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;

import dagger.android.AndroidInjection;

import java.util.HashMap;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher {
  @Inject public UserClient userClient;
  @Inject public UserManager userManager;
  @Inject public Puller puller;
  @Inject public NurtureAccounts accounts;

  protected EditText passwordEditor1;
  protected EditText passwordEditor2;
  protected View resetPasswordButton;

  /**
   * Set from ut before any listener is added; only a missing parameter finishes the activity, so
   * an empty ut value still passes.
   */
  public String token;

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.reset_password_activity);
    // Binding must come before the listener calls below, which use the bound editors.
    ButterKnife.inject(this);

    if (!TextUtils.isEmpty(accounts.getAuthToken())) {
      finish();
      return;
    }

    Uri uri = getIntent().getData();
    if (uri == null) {
      finish();
      return;
    }

    token = uri.getQueryParameter("ut");
    if (token == null) {
      finish();
      return;
    }

    passwordEditor1.addTextChangedListener(this);
    passwordEditor2.addTextChangedListener(this);

    // afterTextChanged fires only on edits, so the starting state is computed here; with both
    // fields empty the button starts disabled.
    updateResetButtonState();
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
    updateResetButtonState();
  }

  public final void updateResetButtonState() {
    Editable text1 = passwordEditor1.getText();
    Editable text2 = passwordEditor2.getText();
    // Only emptiness is checked here, and matching and strength are judged on click. So 'a' and
    // 'b' enable the button, and the click then reports a mismatch.
    if (text1 == null || text2 == null || TextUtils.isEmpty(text1.toString()) ||
        TextUtils.isEmpty(text2.toString())) {
      resetPasswordButton.setEnabled(false);
    } else {
      resetPasswordButton.setEnabled(true);
    }
  }

  public class ResetPasswordTask
      extends NurtureSafeLoadingAsyncTask<NurtureSingleObjectResponse<User>> {

    public ResetPasswordTask(ResetPasswordActivity activity) {
      super(activity);
    }

    @Override public final void onFailure(Throwable error) {

    }

    @Override public void onSuccess(final NurtureSingleObjectResponse<User> response, Response rawResponse) {
      final User user = response.getObject();
      // A null user leaves the activity open with nothing changed.
      if (user != null) {
        // Local data is cleared before login, and the account is created before UserActivatedEvent
        // is posted.
        userManager.clearLocalData();
        userManager.login(user);
        accounts.createAccountWithMissInfo(user.getEmail(), user.getEncryptedToken(),
            user.getFirstName(), false);
        Train.getInstance().postEvent(new UserActivatedEvent());
        new PullTask(ResetPasswordActivity.this, puller) {
          @Override public final void onResult(Object result) {
            super.onResult(result);
            // The result is set and the activity closed only once the pull reports its result.
            ResetPasswordActivity.this.setResult(RESULT_OK);
            ResetPasswordActivity.this.finish();
          }
        }.execute();
      }
    }

    @Override public void startRequest() {
      // Only the first editor is read, because the click handler has already required both entries
      // to be equal.
      String password = passwordEditor1.getText().toString();
      BaseCallback callback = getCallback();
      HashMap userInfo = new HashMap<>();
      // Sends userinfo -> {ut: token, password: password}, and the task's callback receives the
      // response.
      userInfo.put("ut", token);
      userInfo.put("password", password);
      UserApiInternal api = userClient.apiProvider.get();
      APIParameter.Builder builder = new APIParameter.Builder();
      builder.putMap("userinfo", userInfo);
      api._reset_password(new APIParameter(builder).toRequestBody()).enqueue(callback);
    }
  }
}
