package com.weldetra.android.kaylee.notification;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.google.android.gms.iid.InstanceIDListenerService;

public class KayleeInstanceIdListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // Clear the stored gcm token and register the new one with the server
        AppPrefs prefs = new AppPrefs(this);
        // An empty stored token makes RegistrationService skip its already-registered check, so
        // the refreshed token is fetched and sent.
        prefs.setGcmToken("");
        RegistrationService.start(this);
    }
}
