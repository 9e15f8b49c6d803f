/*
 * Supplies the dependencies of the premium pages (swerve) by hand: a fixed package name as build
 * info, an IapApi client, and the app's UserInfoImpl as UserInfoForSwerve. The methods share no
 * state, and iapApi builds a new OkHttp client and Retrofit instance on each call.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.api.base.BryoRequestInterceptor;
import com.weldetra.android.kaylee.ui.community.UserInfoImpl;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;
import com.weldetra.android.trion.utils.RequestUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Bindings of the older premium pages (swerve): build values, the IAP API and the user.
 */
public class SwerveModule {
  public BuildConfigInfo buildConfigInfo() {
    // The lambda returns the same fixed package name whatever build is running.
    return () -> "com.weldetra.android.nurture";
  }

  /**
   * IAP calls go to the account host with the Bryo interceptor's headers.
   */
  public IapApi iapApi(BryoRequestInterceptor bryoRequestInterceptor) {
    // Starts from the app's shared OkHttp builder, given null here, and adds the interceptor and
    // certificate pinner before build, so requests on this client carry both.
    OkHttpClient client = AppModule_ProvideOKHttpClientBuilderFactory.provideOKHttpClientBuilder(null)
        .addInterceptor(bryoRequestInterceptor)
        .certificatePinner(RequestUtils.certificatePinner())
        .build();
    // Gson converts request and response bodies, and the Rx error-handling adapter decides how the
    // API's return types are wrapped.
    return new Retrofit.Builder()
        .baseUrl(RequestUtils.apiBaseUrl("https://account.app.example/android/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build()
        .create(IapApi.class);
  }

  /**
   * UserInfoImpl already implements UserInfoForSwerve, so the same object is returned unchanged.
   */
  public UserInfoForSwerve userInfoForSwerve(UserInfoImpl userInfoImpl) {
    return userInfoImpl;
  }
}
