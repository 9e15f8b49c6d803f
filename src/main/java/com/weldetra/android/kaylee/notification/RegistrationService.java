/*
 * Registers this device's GCM token with the server once a user token is available, running each
 * request on the IntentService worker thread. A non-empty token stored in AppPrefs marks
 * registration as done, so repeated starts do nothing until the token-refresh listener resets it
 * to an empty string. Each pass checks the user token, then the stored token, then Google Play
 * services, before it fetches a token and posts it. The token is saved only when the server
 * replies with code 0.
 */
package com.weldetra.android.kaylee.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import timber.log.Timber;

public class RegistrationService extends IntentService {
    /**
     * Injected fields are package-private so the generated members injector in the same package
     * can assign them.
     */
    @Inject NurtureAccounts nurtureAccounts;
    @Inject UserApiInternal userApi;

    public RegistrationService() {
        super("RegistrationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onHandleIntent runs, or the injected fields are
        // still null.
        NurtureApplication.from(this).getAppComponent().injectRegistrationService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // In case NurtureAccounts is not ready, we don't do anything
        if (!nurtureAccounts.isUserTokenReady()) {
            Timber.d("User token not ready");
            return;
        }

        // Make sure we don't do the same job twice
        AppPrefs prefs = new AppPrefs(this);
        // The token is stored only after a successful server call, so an empty value means
        // registration never succeeded or was reset.
        if (!TextUtils.isEmpty(prefs.getGcmToken())) {
            Timber.d("Gcm already registered");
            return;
        }

        int resultCode = GoogleApiAvailability.getInstance().a(this);

        // Without Play services no token can be fetched, so the service logs the code and gives up
        // until the next start.
        if (resultCode != ConnectionResult.SUCCESS) {
            Timber.e("Google API is not available. ResultCode: " + resultCode);
            return;
        }

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String gcmToken = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            Timber.e("Gcm registration id received");

            // Register the new gcm token to server
            Gson gson = new Gson();
            JsonObject params = new JsonObject();
            params.add("gcm_token", gson.toJsonTree(gcmToken));
            JsonResponse result = (JsonResponse) userApi.registerGcmToken(params)
                    .h().a();
            // Any rc other than 0 leaves the stored token empty, so the next start retries the
            // whole registration.
            if (result.getRc() == 0) {
                // Update the token in prefs
                prefs.setGcmToken(gcmToken);
            } else {
                Timber.e("Gcm register api returns failure: code=%d, msg=%s", result.getRc(),
                        result.getMessage());
            }
        } catch (Exception e) {
            // Any failure, whether fetching the token or calling the API, is logged and swallowed.
            // Prefs stay untouched, so a later start retries.
            Timber.w(e, "Failed to get token: " + e.toString());
        }
    }

    /**
     * The intent carries no extras, and onHandleIntent ignores its contents.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationService.class);
        context.startService(intent);
    }
}
