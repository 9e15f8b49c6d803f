/*
 * When the email input is saved, copies the new email and password onto the settings activity's
 * fields. It then calls updateEmail with the same two values.
 */
package app.settings;

import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.kaylee.ui.me.UserProfileActivity;

public final class SettingsEmailSaveListener implements UserProfileActivity.EmailInput.OnSaveListener {

  public final SettingsActivity settings;

  public SettingsEmailSaveListener(final SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onSave(final String email, final String password) {
    settings.email = email;
    settings.password = password;
    settings.updateEmail(email, password);
  }
}
