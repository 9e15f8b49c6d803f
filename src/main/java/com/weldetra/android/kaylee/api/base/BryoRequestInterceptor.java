/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. The URL gains fixed app
 * values plus the current locale, time zone, device id and a nanosecond timestamp. An
 * Authorization header is added only for a signed-in user with a token. The accounts and
 * userManager fields must be injected before the first request, or intercept throws a
 * NullPointerException.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.utils.DeviceUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's common query parameters, the authorization header and the version code header to each request.
 */
public class BryoRequestInterceptor implements Interceptor {

  @Inject NurtureAccounts accounts;
  @Inject UserManager userManager;
  Context context;

  public BryoRequestInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {

    Request request = chain.request();

    // addQueryParameter appends rather than replaces, so a URL already carrying one of these names
    // ends up with both values. The random value changes from call to call.
    HttpUrl newUrl = request.url()
        .newBuilder()
        .addQueryParameter("app_version", "2.6.0")
        .addQueryParameter("locale", Locale.getDefault().toString())
        .addQueryParameter("tz", TimeZone.getDefault().getID())
        .addQueryParameter("device_id", DeviceUtil.getDeviceId(context))
        .addQueryParameter("random", String.valueOf(System.nanoTime()))
        .addQueryParameter("code_name", "kaylee")
        .build();
    Request.Builder builder = request.newBuilder()
        .url(newUrl);

    String credential = accounts.getAuthToken();
    // A null user, or a null or empty token, sends the request without Authorization. The token is
    // still read first.
    if (userManager.getUser() != null && !TextUtils.isEmpty(credential)) {
      builder.addHeader("Authorization", credential);
    }

    // Added whether or not a user is signed in.
    builder.addHeader("X-App-Version-Code", String.valueOf(20600));

    return chain.proceed(builder.build());
  }
}
