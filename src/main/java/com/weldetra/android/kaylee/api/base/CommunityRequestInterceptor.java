/*
 * Rewrites each outgoing request by appending query parameters: the locale as hl, the fixed
 * version code 20600, the device id, a nanosecond timestamp and the code name. It then adds an
 * Authorization header when a user exists and the token is non-empty. Compared with
 * BryoRequestInterceptor it sends no time zone and no version-code header. Its accounts and
 * userManager fields must be injected before use.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.DeviceUtil;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommunityRequestInterceptor implements Interceptor {

  @Inject NurtureAccounts accounts;
  @Inject UserManager userManager;
  Context context;

  public CommunityRequestInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {

    Request request = chain.request();
    HttpUrl httpUrl = request.url();

    // Appended, not replaced, so parameters already present stay alongside the new ones. The
    // version code goes in the query here rather than in a header.
    HttpUrl newUrl = httpUrl.newBuilder()
        .addQueryParameter("hl", Locale.getDefault().toString())
        .addQueryParameter("android_version", String.valueOf(20600))
        .addQueryParameter("device_id", DeviceUtil.getDeviceId(context))
        .addQueryParameter("random", String.valueOf(System.nanoTime()))
        .addQueryParameter("code_name", "kaylee")
        .build();

    Request.Builder builder = request.newBuilder().url(newUrl);

    String credential = accounts.getAuthToken();
    // The token is fetched even when no user is present; only the header is skipped.
    if (userManager.getUser() != null && !TextUtils.isEmpty(credential)) {
      builder.addHeader("Authorization", credential);
    }

    return chain.proceed(builder.build());
  }
}
