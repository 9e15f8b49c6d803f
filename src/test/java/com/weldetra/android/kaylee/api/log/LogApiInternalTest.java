package com.weldetra.android.kaylee.api.log;

import static org.junit.Assert.assertEquals;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.trion.utils.RequestUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import server.StandIn;

/** logs/sync through the app's LogApiInternal on its service base URL: the stand-in keeps each row. */
@RunWith(RobolectricTestRunner.class)
public class LogApiInternalTest {
  @BeforeClass
  public static void startStandIn() throws Exception {
    StandIn.start();
  }

  @Test
  public void syncStoresEachAnalyticsRow() throws Exception {
    LogApiInternal api = new Retrofit.Builder()
        .baseUrl(RequestUtils.apiBaseUrl("https://service.example/android/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(LogApiInternal.class);
    MediaType json = MediaType.parse("application/json; charset=utf-8");

    // The first body is an array of two events and the second a lone object. A count that rises by
    // exactly one shows the lone object stored as one row. Comparing with the first reply, not a
    // fixed number, keeps rows left by other tests out of the check.
    NurtureDictionaryResponse first = api.sync(RequestBody.create(json,
        "[{\"event\":\"page_impression_home\"},{\"event\":\"button_click_log\"}]")).execute().body();
    NurtureDictionaryResponse second = api.sync(RequestBody.create(json,
        "{\"event\":\"app_open\"}")).execute().body();

    // Only the second reply's rc is checked.
    assertEquals(0, second.getRc());
    assertEquals(((Number) first.dict.get("count")).intValue() + 1,
        ((Number) second.dict.get("count")).intValue());
  }
}
