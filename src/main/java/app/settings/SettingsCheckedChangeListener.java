/*
 * Handles switch toggles on the settings screen, with the type field choosing the switch. Type 0
 * stores the badge notification preference and sets the launcher badge count to match. Any other
 * type handles the data protection switch: it logs the new state and opens the data protection
 * activity, and it does not store the switch state.
 */
package app.settings;

import android.content.Intent;
import android.widget.CompoundButton;

import com.weldetra.android.kaylee.ui.me.SettingsActivity;
import com.weldetra.android.kaylee.ui.me.dataprotection.DataProtectionActivity;
import com.weldetra.android.trion.utils.TouchwizUtil;
import com.weldetra.log.Blaster;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final int type;
  public final SettingsActivity settings;

  public SettingsCheckedChangeListener(final SettingsActivity settings, final int type) {
    this.type = type;
    this.settings = settings;
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    switch (type) {
      case 0:
        // Nothing is written when the stored value, which defaults to true, already equals the new
        // state.
        if (settings.prefs.getBoolean("showNotificationSamsung", true) != isChecked) {
          settings.prefs.putBoolean("showNotificationSamsung", isChecked);
          // The value is read back after the write rather than taken from isChecked. Off clears
          // the badge to 0, and on restores the badge counter's current count.
          if (!settings.prefs.getBoolean("showNotificationSamsung", true)) {
            TouchwizUtil.setBadgeCount(0, settings);
            return;
          }
          TouchwizUtil.setBadgeCount(settings.badgeCounter.getCount(), settings);
        }
        return;
      default:
        // If the switch already matches the current data protection state, nothing is logged and
        // no activity starts.
        if (isChecked != settings.dataProtection.isEnabled()) {
          Blaster.logWithParam("button_click_offline_data_protection",
              "new_status", isChecked ? "1" : "0");
          Intent intent = new Intent(settings, DataProtectionActivity.class);
          intent.putExtra("DataProtectionActivity.ARG_INTRO_ONLY", false);
          settings.startActivity(intent);
        }
    }
  }
}
