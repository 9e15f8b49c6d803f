/*
 * Shows and edits app settings: the push-notification switch, the Samsung badge switch, the
 * measurement unit and account deletion. onCreate injects dependencies, binds the views, loads the
 * current values through refreshSettingValues and only then attaches the switch listeners. Each
 * change writes to UserPref or AppPrefs and redraws the values. Deletion goes through a warning
 * dialog, then a password dialog, then a server call. If that call needs extra verification, the
 * password stays in pendingPassword until onActivityResult retries with it.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.job.SyncJob;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerSetListener;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.mfa.rest.MFAFailAction;
import com.weldetra.android.prime.mfa.rest.MFASuccessAction;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.android.trion.utils.TouchwizUtil;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import retrofit2.Response;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity {

  /**
   * Given to MFAFailAction as its request code, and matched in onActivityResult to retry the
   * deletion.
   */
  private static final int REQUEST_DELETE_ACCOUNT = 9009;

  SwitchCompat notificationSwitch;
  SwitchCompat notificationSamsungSwitch;
  TextView unitText;
  TextView tosTextView;
  @Inject NurtureAccounts accounts;
  @Inject UserManager userManager;
  @Inject UserClient userClient;
  @Inject public SyncManager syncManager;
  @Inject DbModel dbModel;
  @Inject EmailUsHelper emailUsHelper;
  private UserPref userPref;
  private AppPrefs appPrefs;

  /**
   * Holds the last entered password so the delete call can be retried after the request returns.
   * onActivityResult clears it.
   */
  private String pendingPassword = null;

  private void showDeleteAccountPasswordDialog() {
    final AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.settings_delete_account_confirm_password)
        .setView(R.layout.settings_confirm_password)
        .setPositiveButton(R.string.normal_ok, null)
        .show();

    // The positive button got a null listener in the builder and has its click listener replaced
    // here after show(). An empty password then shows a toast and leaves the dialog open instead
    // of closing it.
    final Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    final EditText password = (EditText) alertDialog.findViewById(R.id.password);
    okButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (isFinishing()) return;
        pendingPassword = password.getText().toString();
        if (TextUtils.isEmpty(pendingPassword)) {
          postOnUiThreadIntPair(R.string.settings_delete_account_confirm_password_check,
              Toast.LENGTH_LONG);
        } else {
          deleteAccount(pendingPassword);
          alertDialog.dismiss();
        }
      }
    });

    alertDialog.show();
  }

  private void deleteAccount(String password) {
    // The call runs on RxJava schedulers and is bound until STOP, so a result arriving after the
    // activity stops is dropped.
    userClient.deleteAccount(password)
        .compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new MFASuccessAction<JsonDictResponse<JsonObject>>() {
          private void navigateToRoot() {
            final Intent intent = new Intent(SettingsActivity.this, RootActivity.class);
            // CLEAR_TOP brings an existing RootActivity to the top and removes the activities
            // above it, and finish() then closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
          }

          @Override public void onSuccess(JsonDictResponse<JsonObject> response) {
            // rc 0 means the account was deleted: the user is logged out and the app returns to
            // the root. Any other rc only shows the server's message, and only if it is non-empty.
            if (response.getRc() == 0) {
              userManager.logout(this::navigateToRoot);
            } else if (!TextUtils.isEmpty(response.getMessage())) {
              postOnUiThreadIntString(Toast.LENGTH_LONG, response.getMessage());
            }
          }
        }, new MFAFailAction(this, REQUEST_DELETE_ACCOUNT) {
          @Override public void onBeforeFailure(Throwable throwable) {
            if (isFinishing()) return;
            Timber.d(throwable);
          }

          @Override public void handleFailure(Throwable throwable) {
            // An HTTP 503 shows the server-error toast. Any other Retrofit failure, including one
            // with no response, shows the connection-failed toast. A non-Retrofit error also gets
            // the server-error toast.
            if (throwable instanceof RetrofitException) {
              Response response = ((RetrofitException) throwable).response;
              if (response != null && response.code() == 503) {
                postOnUiThreadIntPair(R.string.server_error, Toast.LENGTH_LONG);
              } else {
                postOnUiThreadIntPair(R.string.common_connect_server_failed, Toast.LENGTH_LONG);
              }
            } else {
              postOnUiThreadIntPair(R.string.server_error, Toast.LENGTH_LONG);
            }
          }
        });
  }

  @OnClick public void onDeleteAccountClicked() {
    // Nothing happens while the activity is finishing or without an EmailUsHelper, because
    // cancelling the warning needs it to open the email flow.
    if (isFinishing() || emailUsHelper == null) return;
    final SettingsActivity activity = this;
    new AlertDialog.Builder(this)
        .setTitle(R.string.setting_delete_account_warning_title)
        .setMessage(R.string.setting_delete_account_warning)
        .setNegativeButton(R.string.setting_delete_account_cancel, ((dialogInterface, which) -> activity
            .onDeleteWarningCancel(dialogInterface, which)))
        .setPositiveButton(R.string.setting_delete_account_confirm, ((dialogInterface, which) -> activity
            .onDeleteWarningConfirm(dialogInterface, which)))
        .create()
        .show();
  }

  private void onDeleteWarningCancel(DialogInterface dialog, int which) {
    emailUsHelper.emailUs(this);
  }

  private void onDeleteWarningConfirm(DialogInterface dialog, int which) {
    showDeleteAccountPasswordDialog();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the injected fields exist for everything that
    // follows.
    AndroidInjection.inject(this);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
    // View binding must follow setContentView, because the required views are looked up in the
    // inflated layout.
    ButterKnife.inject(this);

    // Throws if the theme gives no support action bar.
    ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
    actionBar.setTitle(R.string.title_activity_settings);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);

    userPref = new UserPref(this);
    appPrefs = AppPrefs.create(this);
    // The stored values are applied before any listener is attached, so these initial setChecked
    // calls do not write preferences or trigger a sync.
    refreshSettingValues();
    notificationSamsungSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onNotificationSamsungChanged(isChecked);
      }
    });

    notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This switch stores the value, marks the field modified, queues a sync 100 ms later and
        // redraws. Unlike onNotificationSamsungChanged, it writes even when the value is
        // unchanged.
        userPref.setReceivePushNotification((isChecked) ? 1 : 0);
        syncManager.addModifiedUserData("receive_push_notification");
        SyncJob.Companion.enqueueDelayed(getApplicationContext(), 100L);
        refreshSettingValues();
      }
    });

    // The string is parsed as HTML, plain web addresses are turned into links, and the movement
    // method makes those links respond to taps.
    tosTextView.setText(Html.fromHtml(getString(R.string.settings_tos)));
    Linkify.addLinks(tosTextView, Linkify.WEB_URLS);
    tosTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The Up arrow behaves like the back button.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_settings");
  }

  private void refreshSettingValues() {
    notificationSamsungSwitch.setChecked(appPrefs.isShowNotificationSamsung());

    // Any non-zero stored value counts as on.
    boolean ison = (userPref.getReceivePushNotification() != 0);
    notificationSwitch.setChecked(ison);
    String unit = getString(AppPrefs.create(this).isUnitMetric() ? R.string.metric : R.string.imperial);
    unitText.setText(unit);
  }

  public void onNotificationSamsungChanged(boolean isChecked) {
    // Acts only on a real change. Turning the badge off sets the badge count to 0, and turning it
    // on sets it to the number of recent unread notifications from dbModel.
    if (appPrefs.isShowNotificationSamsung() != isChecked) {

      appPrefs.setShowNotificationSamsung(isChecked);
      if (!appPrefs.isShowNotificationSamsung()) {
        TouchwizUtil.setBadgeCount(this, 0);
      } else {
        TouchwizUtil.setBadgeCount(this, dbModel.countRecentUnreadNotifications());
      }
    }
  }

  @OnClick public void onUnitClicked() {
    SettingDataAdapter.UnitListPicker picker = new SettingDataAdapter.UnitListPicker();
    // When the picker reports a value set, the unit label is redrawn from AppPrefs.
    picker.setListener = new BasePickerSetListener() {
      @Override
      public void onValueSet() {
        refreshSettingValues();
      }
    };
    picker.show(getSupportFragmentManager(), "UnitPicker");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // For example, if the request comes back with RESULT_OK and a stored password, the deletion is
    // retried with that password. For this request code the password is cleared whatever the
    // result, so a cancelled request cannot be retried later with a stale one.
    if (requestCode == REQUEST_DELETE_ACCOUNT) {
      if (resultCode == RESULT_OK && pendingPassword != null) {
        deleteAccount(pendingPassword);
      }
      pendingPassword = null;
    }
  }
}
