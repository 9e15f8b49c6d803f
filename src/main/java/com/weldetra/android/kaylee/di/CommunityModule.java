/*
 * Provides the community feature's dependencies: a BuildInfo with fixed flags and endpoints,
 * Retrofit-backed ad, chat and group services, an OkHttpClient with an added interceptor and
 * certificate pinning, and bindings that pass implementations through as their interfaces.
 * BuildInfo supplies the forum base URL to the chat and group services. The module holds no
 * fields, so every call either builds what it returns or hands its argument straight back.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.community.GoogleAppIndexingServiceImpl;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.kaylee.ui.community.UserInfoUpdateListenerImpl;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.assistant.AssistantDelegate;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.api.base.CommunityRequestInterceptor;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.kaylee.ui.community.UserInfoImpl;
import com.weldetra.android.prime.ad.network.AdService;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;
import com.weldetra.android.trion.utils.RequestUtils;
import com.google.common.base.Objects;
import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommunityModule {

  /**
   * Every flag and URL is a literal, so release and production report true and debug reports false
   * whatever the actual build; switching environments means editing these returns.
   */
  public BuildInfo buildInfo() {
    return new BuildInfo() {
      @Override
      public boolean isRelease() {
        return true;
      }

      @Override
      public boolean isProduction() {
        return true;
      }

      @Override
      public boolean isDebug() {
        return false;
      }

      @Override
      public String getForumApiUrl() {
        return "https://forum.app.example/android/";
      }

      @Override
      public String getChatFirebaseUrl() {
        return "https://example-project-id.firebaseio.com/chat";
      }

      @Override
      public String getAccountUrl() {
        return "https://account.app.example";
      }

      @Override
      public String getForumUrl() {
        return "https://forum.app.example";
      }

      @Override
      public String getAppName() {
        return "Nurture Android";
      }
    };
  }

  public CommunityLinkDispatcher.PushLinkDispatcherFactory pushLinkDispatcherFactory() {
    // The anonymous subclass overrides nothing, so it relies entirely on what
    // PushLinkDispatcherFactory itself declares.
    return new CommunityLinkDispatcher.PushLinkDispatcherFactory() {
    };
  }

  public AdService adService(OkHttpClient okHttpClient, Gson gson) {
    // The base URL is a literal passed through RequestUtils.apiBaseUrl rather than one taken from
    // BuildInfo, and unlike the chat and group services this converter uses the injected Gson.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(com.weldetra.android.trion.utils.RequestUtils.apiBaseUrl("https://account.app.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
    return retrofit.create(AdService.class);
  }

  UserInfo userInfo(UserInfoImpl userInfoImpl) {
    // Returns the argument unchanged, so UserInfo resolves to that very UserInfoImpl object.
    return userInfoImpl;
  }

  public OkHttpClient okHttpClient(Interceptor interceptor, OkHttpClient.Builder okHttpBuilder) {
    // addInterceptor changes the builder passed in, so anything that reuses that builder also gets
    // these interceptors; OkHttp runs interceptors in the order they are added, so this one runs
    // before logging.
    okHttpBuilder.addInterceptor(interceptor);

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // At level NONE the logging interceptor passes requests through and logs nothing.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    okHttpBuilder.addInterceptor(loggingInterceptor);

    // Certificate pinning is skipped only for beta builds
    if (!Objects.equal("release", "beta")) {
      okHttpBuilder.certificatePinner(RequestUtils.certificatePinner());
    }

    return okHttpBuilder.build();
  }

  Gson gson() {
    // A default Gson with no custom adapters; adService is the only method here that takes an
    // injected Gson.
    return new Gson();
  }

  public ChatService chatService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    // GsonConverterFactory.create() with no argument makes its own default Gson and does not use
    // the injected one.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(RequestUtils.apiBaseUrl(buildInfo.getForumApiUrl()))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
    return retrofit.create(ChatService.class);
  }

  public GroupService groupService(BuildInfo buildInfo, OkHttpClient okHttpClient) {
    // Set up the same way as chatService on the same forum base URL, so a change to one Retrofit
    // setup likely belongs in both.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(RequestUtils.apiBaseUrl(buildInfo.getForumApiUrl()))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
    return retrofit.create(GroupService.class);
  }

  /**
   * Community requests carry the community interceptor's headers.
   */
  public Interceptor requestInterceptor(CommunityRequestInterceptor communityRequestInterceptor) {
    // Returns the argument unchanged, so the Interceptor binding is that same
    // CommunityRequestInterceptor object.
    return communityRequestInterceptor;
  }

  public OnUserInfoUpdateListener userInfoUpdateListener(
      UserInfoUpdateListenerImpl userInfoUpdateListenerImpl) {
    // Pass-through binding: the implementation is returned as the interface with no wrapping.
    return userInfoUpdateListenerImpl;
  }

  public GoogleAppIndexingService googleAppIndexingService(
      GoogleAppIndexingServiceImpl googleAppIndexingServiceImpl) {
    return googleAppIndexingServiceImpl;
  }

  /**
   * Profiles without a background image of their own show the app's default background.
   */
  public UserProfileActivity.DefaultBackgroundImageGetter defaultBackgroundImageGetter() {
    // The getter takes no input and returns the same drawable resource id on every call.
    return () -> com.weldetra.android.nurture.R.drawable.nurture_default_onboarding_background;
  }

  /**
   * AssistantDelegate declares no members, so the assistant gets a plain one.
   */
  public AssistantDelegate provideAssistantDelegate(UserManager userManager) {
    return new AssistantDelegate() {
    };
  }
}
