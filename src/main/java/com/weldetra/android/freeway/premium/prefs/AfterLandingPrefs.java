package com.weldetra.android.freeway.premium.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * Stored in the "AfterLanding" prefs file.
 */
public class AfterLandingPrefs extends BasePrefs {

  public AfterLandingPrefs(Context ctx) {
    super(ctx, "AfterLanding");
  }

  /**
   * The time unit is whatever the caller passes. It is not converted here.
   */
  public void setShowTime(long timeStamp) {
    putLong(timeStamp, "show_time");
  }

  public void setPlanActive(boolean active) {
    putBoolean("plan_active", active);
  }

  public void setDialogShown(boolean shown) {
    putBoolean("dialog_shown", shown);
  }

  /**
   * The onboarding popup is done with once it has been shown, or once the user's plan was seen
   * active.
   */
  public boolean isPopupDismissed() {
    return getBoolean("dialog_shown", false) || getBoolean("plan_active", false);
  }

  /**
   * Epoch milliseconds before which the popup stays silent; 0 when no window was set yet.
   */
  public long getPopupSilentUntil() {
    return getLong("popup_silent_until", 0L);
  }

  public void setPopupSilentUntil(long timeMillis) {
    putLong(timeMillis, "popup_silent_until");
  }
}
