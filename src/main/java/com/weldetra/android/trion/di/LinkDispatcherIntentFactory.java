/*
 * Builds an Intent for a link, given the launching activity.
 */
package com.weldetra.android.trion.di;

import android.app.Activity;
import android.content.Intent;

public interface LinkDispatcherIntentFactory {
  Intent createIntent(Activity launcherActivity, String link);
}
