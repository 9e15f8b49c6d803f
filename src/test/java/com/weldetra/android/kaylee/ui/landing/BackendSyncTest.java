package com.weldetra.android.kaylee.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.trion.rest.JsonDictResponse;

import dagger.android.AndroidInjection;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/**
 * Against the backend stand-in, through the UserClient and UserApiInternal that the app's
 * component injects into WelcomeActivity: sign up a new user, push a note, pull it back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {
  @BeforeClass
  public static void startStandIn() throws Exception {
    StandIn.start();
  }

  @Before
  public void giveTheDeviceAnAndroidId() {
    // A device always has one (the request headers carry it); Robolectric's has none.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "5e7a1d2c9b3f4a60");
  }

  @Test
  public void signUpPushANoteAndPullItBack() throws Exception {
    // The injection WelcomeActivity.onCreate starts with, from the NurtureApplication's component.
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
    AndroidInjection.inject(welcome);
    UserClient client = welcome.userClient;
    HashMap<String, Object> info = new HashMap<>();
    info.put("email", "ann@example.test");
    info.put("password", "secret12");
    info.put("first_name", "Ann");
    JsonDictResponse<JsonObject> signUp =
        (JsonDictResponse<JsonObject>) client.signup("", info).toBlocking().first();
    SignUpUser user = new Gson().fromJson(signUp.getData(), SignUpUser.class);
    // As the sign-up screens do: the account and user that the request interceptor reads.
    welcome.nurtureAccounts.createAccountWithMissInfo(
        user.getEmail(), user.getEncryptedToken(), user.getFirstName(), false);
    welcome.userManager.clearLocalData();
    welcome.userManager.login(user);

    UserApiInternal api = client.apiProvider.get();
    api.push(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        "{\"data\":{\"notes\":[{\"uuid\":\"n1\",\"content\":\"First kick\",\"date\":1797292800}]}}"))
        .toBlocking().first();
    NurtureSingleObjectResponse<Puller.Response> pulled = api.pull(0, -1, 0, "", true).execute().body();

    assertEquals(user.getId(), pulled.getObject().getId());
    JsonObject pulledJson = new Gson().toJsonTree(pulled.getObject()).getAsJsonObject();
    assertEquals("First kick", pulledJson.getAsJsonArray("notes").get(0).getAsJsonObject()
        .get("content").getAsString());
    // A pull from the timestamp that pull handed back holds nothing older.
    long since = pulledJson.get("timestamp").getAsLong();
    assertFalse(new Gson().toJsonTree(api.pull(since, -1, 0, "", true).execute().body().getObject())
        .getAsJsonObject().has("notes"));
  }
}
