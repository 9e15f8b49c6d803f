/*
 * Builds the app's dependency graph once, in initialize, as javax.inject Providers, then serves
 * values from it to the application, screens, views, services and workers. Providers wrapped in
 * DoubleCheck make one instance on the first get() and return it after that; the others go back to
 * their factory on each get(). initialize only wires providers and calls no get(), which lets
 * three DelegateFactory placeholders be captured early and filled later in the same method. The
 * injectMembers methods copy provider values into one object each, reached from the
 * AndroidInjector map, the interface methods and UserComponentImpl.
 */
package com.weldetra.android.kaylee.di;

import android.app.Application;
import android.content.Context;
import androidx.work.WorkerParameters;
import com.squareup.moshi.Moshi;
import com.weldetra.android.ads.rest.AdsApi;
import com.weldetra.android.blurr.chat.client.ChatClient_Factory;
import com.weldetra.android.blurr.chat.client.LocalDeletionManager;
import com.weldetra.android.blurr.chat.client.LocalDeletionManager_Factory;
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver_Notifications_Factory;
import com.weldetra.android.freeway.bundle.BundleDownloader_Factory;
import com.weldetra.android.freeway.bundle.BundleManager_Factory;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.BillingClientWrapper;
import com.weldetra.android.freeway.premium.BillingClientWrapper_Factory;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.RNUserPlanManager_Factory;
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient;
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient_Factory;
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient;
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient_Factory;
import com.weldetra.android.freeway.pubsub.RNPubSub_Factory;
import com.weldetra.android.kaylee.NurtureAccounts_Factory;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.article.ArticleClient_Factory;
import com.weldetra.android.kaylee.api.base.ServerErrorHandler_Factory;
import com.weldetra.android.kaylee.api.photo.PhotoClient_Factory;
import com.weldetra.android.kaylee.api.user.UserClient_Factory;
import com.weldetra.android.kaylee.dailydata.DailyStatusCache_Factory;
import com.weldetra.android.kaylee.dailydata.summary.SummaryDataAccessor_Factory;
import com.weldetra.android.kaylee.dailydata.summary.SummaryManager_Factory;
import com.weldetra.android.kaylee.dailydata.summary.SummaryRenderParamsProducerConsumer_Factory;
import com.weldetra.android.kaylee.db.DbModel_Factory;
import com.weldetra.android.kaylee.job.LoggingJob;
import com.weldetra.android.kaylee.job.LoggingJob_Factory;
import com.weldetra.android.kaylee.job.PushJob;
import com.weldetra.android.kaylee.job.PushJob_Factory;
import com.weldetra.android.kaylee.job.RegistrationJob;
import com.weldetra.android.kaylee.job.RegistrationJob_Factory;
import com.weldetra.android.kaylee.job.ReminderJob;
import com.weldetra.android.kaylee.job.SyncJob;
import com.weldetra.android.kaylee.link.NotificationButtonActionDispatcher_Factory;
import com.weldetra.android.kaylee.log.FirebaseLoggerManager;
import com.weldetra.android.kaylee.log.FirebaseLoggerManager_Factory;
import com.weldetra.android.kaylee.log.LoggerManager_Factory;
import com.weldetra.android.kaylee.model.AnnounceBarCache_Factory;
import com.weldetra.android.kaylee.model.ArticleManager_Factory;
import com.weldetra.android.kaylee.model.ChartDataManager_Factory;
import com.weldetra.android.kaylee.model.DailyPollManager_Factory;
import com.weldetra.android.kaylee.model.GlowPagesCardCache_Factory;
import com.weldetra.android.kaylee.model.PregnancyStatusManager_Factory;
import com.weldetra.android.kaylee.model.UserManager_Factory;
import com.weldetra.android.kaylee.prefs.DailyPollPrefs_Factory;
import com.weldetra.android.kaylee.prefs.DailyPrefs_Factory;
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs_Factory;
import com.weldetra.android.kaylee.reminder.ReminderHelper_Factory;
import com.weldetra.android.kaylee.sync.Puller_Factory;
import com.weldetra.android.kaylee.sync.Pusher_Factory;
import com.weldetra.android.kaylee.sync.SyncFileManager_Factory;
import com.weldetra.android.kaylee.sync.SyncManager_Factory;
import com.weldetra.android.kaylee.todo.DailyTaskManager_Factory;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager_Factory;
import com.weldetra.android.kaylee.ui.community.GoogleAppIndexingServiceImpl_Factory;
import com.weldetra.android.kaylee.ui.community.UserInfoImpl_Factory;
import com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartHelper_Factory;
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager_Factory;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController_Factory;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper_Factory;
import com.weldetra.android.kaylee.utils.GlobalEventsListenerUtil;
import com.weldetra.android.kaylee.utils.GlobalEventsListenerUtil_Factory;
import com.weldetra.android.prime.ad.AdManager_Factory;
import com.weldetra.android.prime.ad.AdPrefs_Factory;
import com.weldetra.android.prime.community.di.CommunityModulePartial;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ChatManagerFactory;
import com.weldetra.android.prime.community.di.CommunityModulePartial_GroupServiceFactory;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ProvideRestAdapterFactory;
import com.weldetra.android.prime.community.rn.ForumBridgeModule;
import com.weldetra.android.prime.community.rn.ForumBridgeModule_Factory_Factory;
import com.weldetra.android.prime.community.rn.ForumReactPackage;
import com.weldetra.android.prime.community.rn.ForumReactPackage_Factory;
import com.weldetra.android.prime.community.rn.VideoPickerModule;
import com.weldetra.android.prime.community.rn.VideoPickerModule_Factory_Factory;
import com.weldetra.android.prime.di.PrimeModule;
import com.weldetra.android.prime.di.PrimeModule_ProvideBryoRestAdapterFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideIapApiFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideMFAServiceFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideMoshiFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideRemoteConfigServiceFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideUserApiFactory;
import com.weldetra.android.prime.link.CommunityLinkDispatcher_Factory;
import com.weldetra.android.prime.security.PrivacyManager_Factory;
import com.weldetra.android.prime.security.RemoteConfigService;
import com.weldetra.android.prime.security.SecurityCheck;
import com.weldetra.android.prime.security.SecurityCheck_Factory;
import com.weldetra.android.prime.service.UserApi;
import com.weldetra.android.prime.sticker.PackManager_Factory;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.trion.utils.NotificationHelper_Factory;
import com.weldetra.android.trion.widget.HomeAdsCache_Factory;
import com.weldetra.android.trion.widget.HomeAdsCard;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * The app's component, written in the shape Dagger's own output has (kapt is not part of this
 * build). It builds every binding from the existing *_Factory and module *Factory classes, fills
 * members through the existing *_MembersInjector classes, and hands Activities, Fragments,
 * Services and receivers their injectors through a DispatchingAndroidInjector.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Module objects are made once per component and shared by every factory built from them, so any
  // state a module keeps lasts as long as the component.
  private final AppModule appModule = new AppModule();
  private final CommunityModule communityModule = new CommunityModule();
  private final FreewayModule freewayModule = new FreewayModule();
  private final SwerveModule swerveModule = new SwerveModule();
  private final VideoModule videoModule = new VideoModule();
  private final PrimeModule primeModule = new PrimeModule();
  private final CommunityModulePartial communityModulePartial = new CommunityModulePartial();

  // Wraps the application given to the builder; the application and context bindings, the
  // GaTracker factory and several lambdas below read it.
  private InstanceFactory<NurtureApplication> applicationInstance;
  private AppModule_ApplicationFactory applicationFactory;
  private AppModule_ApplicationContextFactory applicationContextFactory;
  // FreewayModule's view of the application context; only the worker job factories take it, while
  // the other bindings take contextProvider.
  private FreewayModule_ProvideApplicationContextFactory freewayContextFactory;
  // Unscoped builder factory shared by the main client and the RN API binding, so each of them
  // asks the module for a builder on its own.
  private AppModule_ProvideOKHttpClientBuilderFactory okHttpClientBuilderFactory;
  // Placeholder for the client: created empty, captured by Retrofit and the community services,
  // and filled after the interceptor exists. A get() on it before setDelegate would fail, and
  // initialize makes none.
  private DelegateFactory<OkHttpClient> okHttpClientDelegate;
  // Placeholder for the interceptor. The interceptor needs IAppInfo, IAppInfo is built from forum
  // bindings that need GroupService, and GroupService needs the client, which needs the
  // interceptor; this placeholder closes that loop.
  private DelegateFactory<Interceptor> interceptorDelegate;
  // Placeholder for IAppInfo; the interceptor, both store clients, BundleDownloader, BundleManager
  // and the RN module factories capture it before it is set.
  private DelegateFactory<IAppInfo> iAppInfoDelegate;
  // The scoped interceptor itself; the main client and the RN API both reach it through
  // interceptorDelegate, so they share one instance.
  private Provider<Interceptor> requestInterceptorProvider;
  // Kept under its own factory type because DailyPollManager_Factory and AnnounceBarCache_Factory
  // take it directly; userClientProvider is the same object seen as a Provider.
  private UserClient_Factory userClientFactory;
  private DailyPollPrefs_Factory dailyPollPrefsFactory;
  private CommunityModule_ProvideBuildInfoFactory buildInfoFactory;
  private CommunityModule_ProvideGsonFactory gsonFactory;
  private CommunityModulePartial_ProvideRestAdapterFactory communityRestAdapterFactory;
  private CommunityModulePartial_GroupServiceFactory groupServiceProxyFactory;
  private UserInfoImpl_Factory userInfoImplFactory;
  private CommunityModule_ProvideUserInfoFactory userInfoFactory;
  private FreewayModule_ProvideRNApiFactory rnApiFactory;
  private PrimeModule_ProvideBryoRestAdapterFactory bryoRestAdapterFactory;
  // Scoped Retrofit for the Bryo endpoints, used by remote config, the prime user API, the MFA
  // service and GDPRApi; iapApiProvider is built on bryoRestAdapterFactory instead.
  private Provider<Retrofit> bryoRetrofitProvider;
  private Pusher_Factory pusherFactory;
  private AdPrefs_Factory adPrefsFactory;
  private CommunityModule_ProvideAdServiceFactory adServiceFactory;
  private Provider<FirebaseLoggerManager> firebaseLoggerManagerProvider;
  private Provider<GlobalEventsListenerUtil> globalEventsListenerUtilProvider;
  private Provider<RemoteConfigService> remoteConfigServiceProvider;
  private Provider<SecurityCheck> securityCheckProvider;
  private Provider<AdsApi> adsApiProvider;
  // Unscoped: each get() asks AppModule for the home-ads Observable again. HomeAdsCache and
  // getHomeAds share this same provider.
  private Provider<Observable<HomeAdsCard.HomeAds>> homeAdsProvider;
  private Provider<LocalDeletionManager> localDeletionManagerProvider;
  private Provider<BuildConfigInfo> buildConfigInfoProvider;

  private Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;
  private Provider<com.weldetra.android.prime.ad.AdManager> adManagerProvider;
  private Provider<com.weldetra.android.prime.ad.AdPrefs> adPrefsProvider;
  private Provider<com.weldetra.android.prime.ad.network.AdService> adServiceProvider;
  private Provider<com.weldetra.android.kaylee.model.AnnounceBarCache> announceBarCacheProvider;
  private Provider<com.weldetra.android.kaylee.api.app.AppApi> appApiProvider;
  private Provider<android.app.Application> applicationProvider;
  private Provider<com.weldetra.android.kaylee.api.article.ArticleApi> articleApiProvider;
  private Provider<com.weldetra.android.kaylee.api.article.ArticleClient> articleClientProvider;
  private Provider<com.weldetra.android.kaylee.model.ArticleManager> articleManagerProvider;
  private Provider<com.weldetra.android.kaylee.ui.newhome.BabyInfoManager> babyInfoManagerProvider;
  private Provider<com.weldetra.android.ads.BaseDFPAdsManager> baseDFPAdsManagerProvider;
  private Provider<com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver.Notifications> blurrNotificationsProvider;
  private Provider<com.weldetra.android.kaylee.api.BryoAPI> bryoAPIProvider;
  private Provider<com.weldetra.android.prime.community.di.BuildInfo> buildInfoProvider;
  private Provider<com.weldetra.android.freeway.bundle.BundleDownloader> bundleDownloaderProvider;
  private Provider<com.weldetra.android.freeway.bundle.BundleManager> bundleManagerProvider;
  private Provider<com.weldetra.android.kaylee.model.ChartDataManager> chartDataManagerProvider;
  private Provider<com.weldetra.android.blurr.chat.client.ChatClient> chatClientProvider;
  private Provider<com.weldetra.android.blurr.chat.utils.ChatLifecycleManager> chatLifecycleManagerProvider;
  private Provider<com.weldetra.android.chat.ChatManager> chatManagerProvider;
  private Provider<com.weldetra.android.blurr.chat.rest.ChatService> chatServiceProvider;
  private Provider<com.weldetra.android.prime.link.CommunityLinkDispatcher> communityLinkDispatcherProvider;
  private Provider<android.content.Context> contextProvider;
  private Provider<com.weldetra.android.kaylee.model.DailyPollManager> dailyPollManagerProvider;
  private Provider<com.weldetra.android.kaylee.prefs.DailyPrefs> dailyPrefsProvider;
  private Provider<com.weldetra.android.kaylee.dailydata.DailyStatusCache> dailyStatusCacheProvider;
  private Provider<com.weldetra.android.kaylee.todo.DailyTaskManager> dailyTaskManagerProvider;
  private Provider<com.weldetra.android.kaylee.ui.dashboard.DashboardHelper> dashboardHelperProvider;
  private Provider<com.weldetra.android.kaylee.db.DbModel> dbModelProvider;
  private Provider<com.weldetra.android.prime.community.ui.profile.UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider;
  private Provider<com.weldetra.android.kaylee.ui.ads.DFPAdsManager> dfpAdsManagerProvider;
  private Provider<com.weldetra.android.trion.file.DiskLruCache> diskLruCacheProvider;
  private Provider<com.weldetra.android.kaylee.ui.widget.EmailUsHelper> emailUsHelperProvider;
  private Provider<com.weldetra.android.kaylee.api.ForumService> forumServiceProvider;
  private Provider<com.weldetra.android.freeway.modules.FreewayPackageManager> freewayPackageManagerProvider;
  private Provider<com.weldetra.android.prima.rest.GDPRApi> gdprApiProvider;
  private Provider<com.weldetra.android.kaylee.model.GlowPagesCardCache> glowPagesCardCacheProvider;
  private Provider<com.weldetra.android.prime.community.service.GoogleAppIndexingService> googleAppIndexingServiceProvider;
  private Provider<com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener> userInfoUpdateListenerProvider;
  private Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;
  private Provider<com.google.gson.Gson> gsonProvider;
  private Provider<com.weldetra.android.trion.widget.HomeAdsCache> homeAdsCacheProvider;
  private Provider<com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController> homeTutorialControllerProvider;
  private Provider<com.weldetra.android.freeway.di.IAppInfo> iAppInfoProvider;
  // One IapAgent.Factory per component, shared by the application, the pricing and article
  // screens, the debug premium screens and every PremiumFlow.
  private Provider<com.weldetra.android.freeway.premium.IapAgent.Factory> iapAgentFactoryProvider;
  // Scoped, so GoogleIapClient and the debug purchase screen hold the same billing wrapper.
  private Provider<BillingClientWrapper> billingClientWrapperProvider;
  private Provider<com.weldetra.android.swerve.rest.IapApi> iapApiProvider;
  private Provider<com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs> lastSeeInsightsTimePrefsProvider;
  private Provider<com.weldetra.android.trion.di.LinkDispatcherIntentFactory> linkDispatcherIntentFactoryProvider;
  private Provider<com.weldetra.android.kaylee.api.log.LogApiInternal> logApiProvider;
  private Provider<com.weldetra.android.kaylee.log.LoggerManager> loggerManagerProvider;
  private Provider<com.weldetra.android.prime.mfa.rest.MFAService> mfaServiceProvider;
  private Provider<com.weldetra.android.meditation.di.MTInterface> mtInterfaceProvider;
  private Provider<com.weldetra.android.kaylee.link.NotificationButtonActionDispatcher> notificationButtonActionDispatcherProvider;
  private Provider<com.weldetra.android.trion.utils.NotificationHelper> notificationHelperProvider;
  private Provider<com.weldetra.android.kaylee.NurtureAccounts> nurtureAccountsProvider;
  private Provider<com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager> nurtureNativoAdsManagerProvider;
  // Same object as okHttpClientDelegate; every binding that captures this field reaches the one
  // client later set into the delegate.
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
  private Provider<com.weldetra.android.prime.sticker.PackManager> packManagerProvider;
  private Provider<com.weldetra.android.kaylee.api.photo.PhotoApi> photoApiProvider;
  private Provider<com.weldetra.android.kaylee.api.photo.PhotoClient> photoClientProvider;
  private Provider<com.weldetra.android.trion.file.PhotoStore> photoStoreProvider;
  private Provider<com.weldetra.android.kaylee.model.PregnancyStatusManager> pregnancyStatusManagerProvider;
  private Provider<com.weldetra.android.prime.security.PrivacyManager> privacyManagerProvider;
  private Provider<com.weldetra.android.kaylee.sync.Puller> pullerProvider;
  private Provider<com.weldetra.android.prime.link.CommunityLinkDispatcher.PushLinkDispatcherFactory> pushLinkDispatcherFactoryProvider;
  private Provider<com.weldetra.android.kaylee.sync.Pusher> pusherProvider;
  // Scoped holder whose fields are injected once, on its first get(); HomeActivity and every class
  // using the BaseRNActivity injector receive that same holder.
  private Provider<com.weldetra.android.freeway.ReactInstanceManagerProvider> reactInstanceManagerProviderProvider;
  private Provider<com.weldetra.android.kaylee.reminder.ReminderHelper> reminderHelperProvider;
  private Provider<retrofit2.Retrofit> retrofitProvider;
  private Provider<com.weldetra.android.freeway.rest.RNApi> rnApiProvider;
  private Provider<com.weldetra.android.freeway.pubsub.RNPubSub> rnPubSubProvider;
  private Provider<com.weldetra.android.freeway.premium.RNUserPlanManager> rnUserPlanManagerProvider;
  private Provider<com.weldetra.android.kaylee.api.base.ServerErrorHandler> serverErrorHandlerProvider;
  private Provider<com.weldetra.android.kaylee.dailydata.summary.SummaryDataAccessor> summaryDataAccessorProvider;
  private Provider<com.weldetra.android.kaylee.dailydata.summary.SummaryManager> summaryManagerProvider;
  private Provider<com.weldetra.android.kaylee.dailydata.summary.SummaryRenderParamsProducerConsumer> summaryRenderParamsProducerConsumerProvider;
  private Provider<com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartHelper> symptomChartHelperProvider;
  private Provider<com.weldetra.android.kaylee.sync.SyncFileManager> syncFileManagerProvider;
  private Provider<com.weldetra.android.kaylee.sync.SyncManager> syncManagerProvider;
  private Provider<com.squareup.pollexor.Thumbor> thumborProvider;
  // Unscoped: each injection that asks for it gets a TimerPref made for that call.
  private Provider<com.weldetra.android.kaylee.prefs.TimerPref> timerPrefProvider;
  // Unscoped: each get() calls AppModule's provide method again.
  private Provider<com.weldetra.android.trion.base.Train> trainProvider;
  private Provider<com.weldetra.android.kaylee.api.user.UserApiInternal> userApiInternalProvider;
  private Provider<com.weldetra.android.kaylee.api.user.UserClient> userClientProvider;
  private Provider<com.weldetra.android.swerve.di.UserInfoForSwerve> userInfoForSwerveProvider;
  private Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;
  private Provider<com.weldetra.android.kaylee.model.UserManager> userManagerProvider;
  /** One BoardingManager for the whole onboarding flow: each step's screen reads the tasks the last one left. */
  private Provider<com.weldetra.android.kaylee.ui.landing.BoardingManager> boardingManagerProvider;
  private Provider<com.weldetra.android.video.rest.VideoApi> videoApiProvider;
  private Provider<com.weldetra.android.video.di.VideoConfigInterface> videoConfigProvider;

  // Reached only from Builder.build, after the application is checked; the whole graph is wired
  // before the component is returned.
  private DaggerAppComponent(NurtureApplication application) {
    initialize(application);
  }

  // Each builder makes a separate component, and each component holds its own set of singletons.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the one required input and checks it twice: for null when it is set, and for presence
  // when build runs.
  private static final class Builder implements AppComponent.Builder {
    private NurtureApplication application;

    @Override
    public Builder application(NurtureApplication application) {
      // Rejects a null application at once with a NullPointerException, before any wiring starts.
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(application, NurtureApplication.class);
      return new DaggerAppComponent(application);
    }
  }

  // Unchecked cast that only changes the compile-time type; because of erasure a mismatch would
  // show up as ClassCastException where a value is used, not here.
  private static <T> Provider<T> typed(Provider provider) {
    return (Provider<T>) provider;
  }

  // Wires every provider in dependency order. Factory constructors copy the field values passed to
  // them at that moment, so a field must be assigned above any line that passes it; lambdas and
  // method references instead read fields when get() runs, so they see the final values. Loops in
  // the graph are closed with the three DelegateFactory placeholders, all set before this method
  // returns.
  private void initialize(NurtureApplication application) {
    // InstanceFactory returns this same application on every get(); the builder already ruled out
    // null.
    this.applicationInstance = (InstanceFactory<NurtureApplication>) InstanceFactory.create(application);
    this.applicationFactory = new AppModule_ApplicationFactory(appModule, applicationInstance);
    this.applicationContextFactory = new AppModule_ApplicationContextFactory(appModule, applicationFactory);
    this.freewayContextFactory = new FreewayModule_ProvideApplicationContextFactory(freewayModule, applicationContextFactory);
    // applicationProvider and contextProvider are aliases of the two factories above, not new
    // bindings.
    this.applicationProvider = applicationFactory;
    this.contextProvider = applicationContextFactory;
    // DoubleCheck makes NurtureAccounts a component-wide singleton: the first get() builds it
    // under a lock and later calls return the stored instance.
    this.nurtureAccountsProvider = DoubleCheck.provider(new NurtureAccounts_Factory(contextProvider));
    // typed only fits the factory to the field's Provider type; the DoubleCheck wrapper still
    // makes DbModel a singleton.
    this.dbModelProvider = DoubleCheck.provider(typed(new DbModel_Factory(contextProvider)));
    // applicationContextFactory is the same object as contextProvider, so SyncManager gets the
    // same context as the bindings that take contextProvider.
    this.syncManagerProvider = DoubleCheck.provider(new SyncManager_Factory(applicationContextFactory));
    this.articleManagerProvider = DoubleCheck.provider(typed(new ArticleManager_Factory(contextProvider, dbModelProvider)));
    this.okHttpClientBuilderFactory = new AppModule_ProvideOKHttpClientBuilderFactory(appModule);
    // Empty placeholder published through okHttpClientProvider so bindings below can capture the
    // client before its real provider exists; the delegate is set once the interceptor is wired.
    this.okHttpClientDelegate = new DelegateFactory<>();
    this.okHttpClientProvider = okHttpClientDelegate;
    this.interceptorDelegate = new DelegateFactory<>();
    this.iAppInfoDelegate = new DelegateFactory<>();
    this.iAppInfoProvider = iAppInfoDelegate;
    // Retrofit captures the client placeholder rather than a client, which is why it can be wired
    // before the client provider is set.
    this.retrofitProvider = DoubleCheck.provider(new AppModule_ProvideRetrofitFactory(appModule, okHttpClientDelegate));
    this.userApiInternalProvider = DoubleCheck.provider(new AppModule_ProvideUserApiFactory(appModule, retrofitProvider));
    // UserClient stays unscoped: every get() goes back to this factory.
    this.userClientFactory = new UserClient_Factory(contextProvider, userApiInternalProvider);
    this.userClientProvider = typed(userClientFactory);
    this.dailyPollPrefsFactory = new DailyPollPrefs_Factory(contextProvider);
    // DailyPollManager is a singleton, but its two inputs, UserClient and DailyPollPrefs, are
    // handed over as unscoped factories.
    this.dailyPollManagerProvider = DoubleCheck.provider(typed(new DailyPollManager_Factory(userClientFactory, dailyPollPrefsFactory)));
    this.glowPagesCardCacheProvider = DoubleCheck.provider(typed(new GlowPagesCardCache_Factory(userClientProvider)));
    this.lastSeeInsightsTimePrefsProvider = new LastSeeInsightsTimePrefs_Factory(contextProvider);
    // UserManager takes seven providers, all assigned above; it is the singleton most injectors
    // below hand out.
    this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(contextProvider, syncManagerProvider, nurtureAccountsProvider, dbModelProvider, dailyPollManagerProvider, articleManagerProvider, glowPagesCardCacheProvider, lastSeeInsightsTimePrefsProvider));
    // PregnancyStatusManager takes the UserManager singleton, so this line must follow it.
    this.pregnancyStatusManagerProvider = DoubleCheck.provider(new PregnancyStatusManager_Factory(applicationContextFactory, userManagerProvider, dbModelProvider));
    this.boardingManagerProvider = DoubleCheck.provider(typed(new com.weldetra.android.kaylee.ui.landing.BoardingManager_Factory(applicationContextFactory, userManagerProvider, nurtureAccountsProvider)));
    // The single RNPubSub that screens, view models, the bundle classes, the plan manager and the
    // chat manager share.
    this.rnPubSubProvider = DoubleCheck.provider(new RNPubSub_Factory(contextProvider));
    this.buildInfoFactory = new CommunityModule_ProvideBuildInfoFactory(communityModule);
    // buildInfoFactory is reached only through this scoped wrapper, so BuildInfo is made once.
    this.buildInfoProvider = DoubleCheck.provider(typed(buildInfoFactory));
    // The interceptor needs IAppInfo, which is set only later; it captures the IAppInfo
    // placeholder, which is filled by the time initialize returns.
    this.requestInterceptorProvider = DoubleCheck.provider(new AppModule_ProvideRequestInterceptorFactory(appModule, contextProvider, userManagerProvider, nurtureAccountsProvider, iAppInfoProvider));
    // From here interceptorDelegate forwards to the scoped interceptor.
    DelegateFactory.setDelegate(interceptorDelegate, requestInterceptorProvider);
    // Fills the client placeholder with a scoped client made from the interceptor placeholder and
    // the builder factory; every binding above that captured okHttpClientProvider now reaches this
    // one client.
    DelegateFactory.setDelegate(okHttpClientDelegate, DoubleCheck.provider(new AppModule_ProvideOkHttpClientFactory(appModule, interceptorDelegate, okHttpClientBuilderFactory)));
    this.gsonFactory = new CommunityModule_ProvideGsonFactory(communityModule);
    // Gson is unscoped: each get() asks CommunityModule again.
    this.gsonProvider = typed(gsonFactory);
    // GroupService and ChatService are singletons built on the shared client and BuildInfo.
    this.groupServiceProvider = DoubleCheck.provider(new CommunityModule_ProvideGroupServiceFactory(communityModule, buildInfoProvider, okHttpClientProvider));
    this.chatServiceProvider = DoubleCheck.provider(new CommunityModule_ProvideChatServiceFactory(communityModule, buildInfoProvider, okHttpClientProvider));
    this.communityRestAdapterFactory = new CommunityModulePartial_ProvideRestAdapterFactory(communityModulePartial, buildInfoProvider, okHttpClientProvider);
    // ChatManager is a singleton over RNPubSub, BuildInfo and the unscoped community rest adapter
    // factory, which nothing else takes.
    this.chatManagerProvider = DoubleCheck.provider(new CommunityModulePartial_ChatManagerFactory(communityModulePartial, rnPubSubProvider, buildInfoProvider, communityRestAdapterFactory));
    // An unscoped group-service binding that only PackManager takes; screens receive the scoped
    // groupServiceProvider instead.
    this.groupServiceProxyFactory = new CommunityModulePartial_GroupServiceFactory(communityModulePartial, buildInfoProvider, okHttpClientProvider);
    this.userInfoImplFactory = new UserInfoImpl_Factory(contextProvider, nurtureAccountsProvider);
    this.userInfoFactory = new CommunityModule_ProvideUserInfoFactory(communityModule, userInfoImplFactory);
    // UserInfo is cached here; userInfoFactory and userInfoImplFactory themselves stay unscoped
    // for the other bindings that take them.
    this.userInfoProvider = DoubleCheck.provider(typed(userInfoFactory));
    // AccountMissingHandler is a singleton; injectors hand it out either as a value or as a
    // DoubleCheck Lazy over this provider.
    this.accountMissingHandlerProvider = DoubleCheck.provider(typed(new AppModule_ProvideAccountMissingHandlerFactory(appModule, userManagerProvider, nurtureAccountsProvider)));
    this.diskLruCacheProvider = DoubleCheck.provider(new AppModule_ProvideDiskLruCacheFactory(appModule, applicationProvider));
    // PhotoStore takes the DiskLruCache singleton, so both share one cache.
    this.photoStoreProvider = DoubleCheck.provider(new AppModule_ProvidePhotoStoreFactory(appModule, contextProvider, diskLruCacheProvider));
    // Local providers used only to build IAppInfo and not kept as fields;
    // ForumBridgeModule.Factory takes IAppInfo, BuildInfo, GroupService, UserInfo, the account
    // handler, PhotoStore and ChatManager.
    Provider<ForumBridgeModule.Factory> forumBridgeModuleFactoryProvider = new ForumBridgeModule_Factory_Factory(iAppInfoProvider, buildInfoProvider, groupServiceProvider, userInfoProvider, accountMissingHandlerProvider, photoStoreProvider, chatManagerProvider);
    Provider<VideoPickerModule.Factory> videoPickerModuleFactoryProvider = new VideoPickerModule_Factory_Factory(iAppInfoProvider);
    Provider<ForumReactPackage> forumReactPackageProvider = new ForumReactPackage_Factory(forumBridgeModuleFactoryProvider, videoPickerModuleFactoryProvider);
    // Fills the IAppInfo placeholder with a scoped provider; from here the interceptor, the store
    // clients, the bundle classes and the RN views can get IAppInfo.
    DelegateFactory.setDelegate(iAppInfoDelegate, DoubleCheck.provider(typed(new FreewayModule_ProvideIAppInfoFactory(freewayModule, contextProvider, nurtureAccountsProvider, forumReactPackageProvider, userManagerProvider, dbModelProvider))));
    // Train and Thumbor are unscoped: every get() calls AppModule again.
    this.trainProvider = new AppModule_ProvideTrainFactory(appModule);
    this.thumborProvider = new AppModule_ProvideThumborFactory(appModule);
    this.logApiProvider = DoubleCheck.provider(new AppModule_ProvideLogApiFactory(appModule, retrofitProvider));
    // LoggerManager reads the log API that is built on the main Retrofit.
    this.loggerManagerProvider = DoubleCheck.provider(new LoggerManager_Factory(contextProvider, dbModelProvider, logApiProvider));
    // The GaTracker factory is created inline here, from applicationInstance, and only this logger
    // manager takes it.
    this.firebaseLoggerManagerProvider = DoubleCheck.provider(new FirebaseLoggerManager_Factory(new AppModule_ProvideGaTrackerFactory(appModule, applicationInstance), applicationContextFactory));
    // The RN API receives the builder factory and the interceptor placeholder rather than the
    // shared client. rnApiFactory is unscoped; rnApiProvider wraps it as a singleton, while
    // BundleManager takes the unscoped factory.
    this.rnApiFactory = new FreewayModule_ProvideRNApiFactory(freewayModule, okHttpClientBuilderFactory, interceptorDelegate);
    this.rnApiProvider = DoubleCheck.provider(typed(rnApiFactory));
    this.rnUserPlanManagerProvider = DoubleCheck.provider(new RNUserPlanManager_Factory(rnApiProvider, rnPubSubProvider, contextProvider));
    this.bryoRestAdapterFactory = new PrimeModule_ProvideBryoRestAdapterFactory(primeModule, okHttpClientProvider, gsonProvider, buildInfoProvider);
    this.bryoRetrofitProvider = DoubleCheck.provider(bryoRestAdapterFactory);
    // Built on the unscoped bryoRestAdapterFactory, not on bryoRetrofitProvider, so the IAP API
    // gets its Retrofit from that factory on its own.
    this.iapApiProvider = DoubleCheck.provider(new PrimeModule_ProvideIapApiFactory(primeModule, bryoRestAdapterFactory));
    this.billingClientWrapperProvider = DoubleCheck.provider(new BillingClientWrapper_Factory(applicationFactory));
    // The two store clients are locals: each is a singleton reachable only through the
    // IapAgent.Factory below.
    Provider<GoogleIapClient> googleIapClientProvider = DoubleCheck.provider(new GoogleIapClient_Factory(applicationFactory, billingClientWrapperProvider, iAppInfoDelegate));
    Provider<SamsungIapClient> samsungIapClientProvider = DoubleCheck.provider(new SamsungIapClient_Factory(applicationFactory, iAppInfoDelegate));
    // The factory's seven inputs are read only when the first injection asks for it; DoubleCheck
    // then keeps that one factory for the component.
    this.iapAgentFactoryProvider = DoubleCheck.provider(() -> new IapAgent.Factory(contextProvider.get(), iAppInfoProvider.get(), iapApiProvider.get(), rnApiProvider.get(), googleIapClientProvider.get(), samsungIapClientProvider.get(), rnUserPlanManagerProvider.get()));
    // ServerErrorHandler is unscoped and only GlobalEventsListenerUtil takes it.
    this.serverErrorHandlerProvider = new ServerErrorHandler_Factory(contextProvider, retrofitProvider);
    // The local and the field hold the same unscoped provider.
    Provider<Observable<HomeAdsCard.HomeAds>> homeAdsProvider = new AppModule_ProvideHomeAdsFactory(appModule, userApiInternalProvider);
    this.homeAdsProvider = homeAdsProvider;
    this.homeAdsCacheProvider = DoubleCheck.provider(new HomeAdsCache_Factory(homeAdsProvider));
    // GlobalEventsListenerUtil is a singleton the application receives; one of its inputs is the
    // HomeAdsCache singleton assigned just above.
    this.globalEventsListenerUtilProvider = DoubleCheck.provider(new GlobalEventsListenerUtil_Factory(accountMissingHandlerProvider, serverErrorHandlerProvider, contextProvider, dbModelProvider, homeAdsCacheProvider));
    this.remoteConfigServiceProvider = DoubleCheck.provider(new PrimeModule_ProvideRemoteConfigServiceFactory(primeModule, bryoRetrofitProvider));
    // A local, taken only by PrivacyManager.
    Provider<UserApi> userApiProvider = DoubleCheck.provider(new PrimeModule_ProvideUserApiFactory(primeModule, bryoRetrofitProvider));
    this.privacyManagerProvider = DoubleCheck.provider(new PrivacyManager_Factory(applicationProvider, userApiProvider, userInfoProvider, buildInfoProvider));
    // SecurityCheck is a singleton the application receives only as a Lazy, so this chain with
    // remote config and PrivacyManager is built on first use.
    this.securityCheckProvider = DoubleCheck.provider(new SecurityCheck_Factory(applicationProvider, remoteConfigServiceProvider, buildInfoProvider, privacyManagerProvider));
    // Pusher is unscoped: pusherProvider is the same factory, and DFPAdsManager and PushJob take
    // the factory directly, so each get() goes back to Pusher_Factory.
    this.pusherFactory = new Pusher_Factory(contextProvider, userApiInternalProvider, dbModelProvider, syncManagerProvider, userManagerProvider);
    this.pusherProvider = pusherFactory;
    // Puller is unscoped; onboarding, sign-in and sync code each receive one from their own get().
    this.pullerProvider = new Puller_Factory(applicationContextFactory, dbModelProvider, userApiInternalProvider, userManagerProvider, articleManagerProvider, rnPubSubProvider);
    // BundleDownloader is unscoped and handed as a provider to the scoped BundleManager.
    this.bundleDownloaderProvider = typed(new BundleDownloader_Factory(applicationContextFactory, iAppInfoDelegate, rnPubSubProvider));
    this.bundleManagerProvider = DoubleCheck.provider(typed(new BundleManager_Factory(applicationContextFactory, rnApiFactory, iAppInfoDelegate, bundleDownloaderProvider)));
    this.adsApiProvider = DoubleCheck.provider(new AppModule_ProvideAdsApiFactory(appModule, okHttpClientProvider));
    // DFPAdsManager is a singleton shared by the application, the ad cards, the sync job and
    // several screens.
    this.dfpAdsManagerProvider = DoubleCheck.provider(new DFPAdsManager_Factory(contextProvider, adsApiProvider, pusherFactory));
    // Unscoped lambda: each get() runs the module method again on the one DFPAdsManager, and the
    // RN ad views receive whatever it returns.
    this.baseDFPAdsManagerProvider = () -> FreewayModule_ProvideDFPAdsManagerFactory.provideDFPAdsManager(freewayModule, dfpAdsManagerProvider.get());
    this.reminderHelperProvider = new ReminderHelper_Factory(applicationContextFactory, dbModelProvider);
    this.articleApiProvider = DoubleCheck.provider(new AppModule_ProvideArticleApiFactory(appModule, retrofitProvider));
    this.photoApiProvider = DoubleCheck.provider(new AppModule_ProvidePhotoApiFactory(appModule, retrofitProvider));
    // Each get() builds a new ArticleClient and sets its articleApiProvider field to the scoped
    // provider, so the client asks for the API only when it needs it.
    this.articleClientProvider = () -> { com.weldetra.android.kaylee.api.article.ArticleClient c = ArticleClient_Factory.newInstance(); c.articleApiProvider = articleApiProvider; return c; };
    // Each get() builds a new PhotoClient holding the scoped PhotoApi provider and the context
    // read at that moment.
    this.photoClientProvider = () -> { com.weldetra.android.kaylee.api.photo.PhotoClient c = PhotoClient_Factory.newInstance(); c.apiProvider = photoApiProvider; c.context = contextProvider.get(); return c; };
    // DailyPrefs is rebuilt on each get().
    this.dailyPrefsProvider = () -> DailyPrefs_Factory.newInstance(contextProvider.get());
    // DailyStatusCache and ChartDataManager are singletons over the DbModel singleton.
    this.dailyStatusCacheProvider = DoubleCheck.provider(typed(new DailyStatusCache_Factory(applicationContextFactory, dbModelProvider, userManagerProvider)));
    this.chartDataManagerProvider = DoubleCheck.provider(typed(new ChartDataManager_Factory(dbModelProvider)));
    // Unscoped: each get() goes back to HomeTutorialController's factory.
    this.homeTutorialControllerProvider = HomeTutorialController_Factory.create(contextProvider, userManagerProvider);
    this.emailUsHelperProvider = new EmailUsHelper_Factory(userManagerProvider);
    // NotificationButtonActionDispatcher is unscoped, and so is its EmailUsHelper input.
    this.notificationButtonActionDispatcherProvider = typed(new NotificationButtonActionDispatcher_Factory(dbModelProvider, userManagerProvider, emailUsHelperProvider));
    // SyncFileManager is a singleton and is one of DailyTaskManager's inputs.
    this.syncFileManagerProvider = DoubleCheck.provider(SyncFileManager_Factory.create(contextProvider));
    this.dailyTaskManagerProvider = DoubleCheck.provider(DailyTaskManager_Factory.create(userManagerProvider, pregnancyStatusManagerProvider, syncFileManagerProvider, dbModelProvider));
    this.symptomChartHelperProvider = SymptomChartHelper_Factory.create(contextProvider, dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider);
    this.babyInfoManagerProvider = DoubleCheck.provider(new BabyInfoManager_Factory(applicationContextFactory));
    this.announceBarCacheProvider = DoubleCheck.provider(new AnnounceBarCache_Factory(userClientFactory));
    // LinkDispatcherIntentFactory is unscoped; NativeNavigatorModule receives a second, separate
    // instance of this module factory further down.
    this.linkDispatcherIntentFactoryProvider = typed(new AppModule_ProvideLinkDispatcherIntentFactoryFactory(appModule));
    // PackManager is a singleton built on the unscoped group-service binding.
    this.packManagerProvider = DoubleCheck.provider(new PackManager_Factory(applicationContextFactory, groupServiceProxyFactory));
    // AdPrefs and AdService stay unscoped; AdManager takes their raw factories and is itself a
    // singleton.
    this.adPrefsFactory = new AdPrefs_Factory(applicationContextFactory, gsonFactory);
    this.adPrefsProvider = typed(adPrefsFactory);
    this.adServiceFactory = new CommunityModule_ProvideAdServiceFactory(communityModule, okHttpClientProvider, gsonFactory);
    this.adServiceProvider = typed(adServiceFactory);
    this.adManagerProvider = DoubleCheck.provider(typed(new AdManager_Factory(applicationContextFactory, adPrefsFactory, adServiceFactory)));
    // The MFA service comes from the scoped Bryo Retrofit and is made once.
    this.mfaServiceProvider = DoubleCheck.provider(new PrimeModule_ProvideMFAServiceFactory(primeModule, bryoRetrofitProvider));
    // VideoApi is built once, from the main Retrofit, when the lambda first runs.
    this.videoApiProvider = DoubleCheck.provider(() -> VideoModule_ProvideVideoApiFactory.provideVideoApi(videoModule, retrofitProvider.get()));
    // VideoConfig is unscoped.
    this.videoConfigProvider = new VideoModule_ProvideVideoConfigFactory(videoModule, applicationContextFactory);
    // Swerve's user info comes from the unscoped userInfoImplFactory, not from the scoped
    // userInfoProvider, so it is not the UserInfo instance the community screens share.
    this.userInfoForSwerveProvider = new SwerveModule_ProvideUserInfoForSwerveFactory(swerveModule, userInfoImplFactory);
    // BuildConfigInfo is unscoped.
    this.buildConfigInfoProvider = new SwerveModule_ProvideBuildConfigInfoFactory(swerveModule);
    // The meditation interface is one object made from the application and the accounts singleton.
    this.mtInterfaceProvider = DoubleCheck.provider(() -> new MeditationInterfaceImpl(applicationInstance.get(), nurtureAccountsProvider.get()));
    // LocalDeletionManager is unscoped and only ChatClient takes it.
    this.localDeletionManagerProvider = LocalDeletionManager_Factory.create(contextProvider, userInfoProvider);
    // The lambda passed first does nothing with the instance it receives; ChatClient is a
    // singleton.
    this.chatClientProvider = DoubleCheck.provider(ChatClient_Factory.create(instance -> { }, contextProvider, buildInfoProvider, chatServiceProvider, localDeletionManagerProvider));
    this.pushLinkDispatcherFactoryProvider = typed(new CommunityModule_ProvidePushLinkDispatcherFactoryFactory(communityModule));
    // CommunityLinkDispatcher is unscoped and also receives a lambda that does nothing.
    this.communityLinkDispatcherProvider = CommunityLinkDispatcher_Factory.create(instance -> { });
    // GoogleAppIndexingService is unscoped; each get() asks CommunityModule again.
    this.googleAppIndexingServiceProvider = CommunityModule_ProvideGoogleAppIndexingServiceFactory.create(communityModule, GoogleAppIndexingServiceImpl_Factory.create());
    // The inner lambda builds a new UserInfoUpdateListenerImpl each time it is asked.
    this.userInfoUpdateListenerProvider = CommunityModule_ProvideUserInfoUpdateListenerImplFactory.create(communityModule,
        () -> new com.weldetra.android.kaylee.ui.community.UserInfoUpdateListenerImpl(contextProvider.get()));
    // The notifications binding is unscoped and takes a second module factory for the push link
    // dispatcher rather than pushLinkDispatcherFactoryProvider.
    this.blurrNotificationsProvider = new BlurrPushNotificationReceiver_Notifications_Factory(applicationContextFactory, userInfoFactory, new CommunityModule_ProvidePushLinkDispatcherFactoryFactory(communityModule));
    // The three summary classes are unscoped and each takes a method reference that fills the new
    // object's fields. Those methods read the providers only when they run, so SummaryManager's
    // injection can use the render-params provider, whose injection in turn uses the data-accessor
    // provider, regardless of the order of these lines.
    this.summaryDataAccessorProvider = SummaryDataAccessor_Factory.create(this::injectMembersSummaryDataAccessor, userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider);
    this.summaryRenderParamsProducerConsumerProvider = SummaryRenderParamsProducerConsumer_Factory.create(this::injectMembersSummaryRenderParamsProducerConsumer, contextProvider, userManagerProvider, pregnancyStatusManagerProvider);
    this.summaryManagerProvider = SummaryManager_Factory.create(this::injectMembersSummaryManager, contextProvider, userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider);
    // BryoAPI is a singleton; the lambda passes the client provider itself, not a client.
    this.bryoAPIProvider = DoubleCheck.provider(() -> AppModule_ProvideBryoAPIFactory.provideBryoAPI(appModule, okHttpClientProvider));
    // Moshi is a local singleton taken only by the app API.
    Provider<Moshi> moshiProvider = DoubleCheck.provider(typed(new PrimeModule_ProvideMoshiFactory(primeModule)));
    // AppApi and ForumService call AppModule's instance methods directly, once each because of
    // DoubleCheck, with the shared client.
    this.appApiProvider = DoubleCheck.provider(() -> appModule.provideAppApi(okHttpClientProvider.get(), moshiProvider.get()));
    this.forumServiceProvider = DoubleCheck.provider(() -> appModule.provideForumService(okHttpClientProvider.get()));
    this.notificationHelperProvider = new NotificationHelper_Factory();
    this.defaultBackgroundImageGetterProvider = CommunityModule_ProvideDefaultBgImageGetterFactory.create(communityModule);
    // ChatLifecycleManager is one instance made with its no-argument constructor.
    this.chatLifecycleManagerProvider = DoubleCheck.provider(com.weldetra.android.blurr.chat.utils.ChatLifecycleManager::new);
    // TimerPref is rebuilt on each get().
    this.timerPrefProvider = () -> new com.weldetra.android.kaylee.prefs.TimerPref(contextProvider.get());
    // DashboardHelper is rebuilt on each get() from the application and four singletons.
    this.dashboardHelperProvider = () -> new com.weldetra.android.kaylee.ui.dashboard.DashboardHelper(applicationInstance.get(), dbModelProvider.get(), userManagerProvider.get(), pregnancyStatusManagerProvider.get(), chartDataManagerProvider.get());
    // NurtureNativoAdsManager is a singleton over the application and AdsApi.
    this.nurtureNativoAdsManagerProvider = DoubleCheck.provider(() -> new com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager(applicationInstance.get(), adsApiProvider.get()));
    // GDPRApi is created once from the scoped Bryo Retrofit.
    this.gdprApiProvider = DoubleCheck.provider(() -> bryoRetrofitProvider.get().create(com.weldetra.android.prima.rest.GDPRApi.class));
    // Locals taken only by FreewayPackageManager; the navigator factory gets its own
    // LinkDispatcherIntentFactory module factory.
    Provider<com.weldetra.android.freeway.modules.GLRNStoreKitModule.Factory> storeKitFactoryProvider = new com.weldetra.android.freeway.modules.GLRNStoreKitModule_Factory_Factory(iAppInfoDelegate, iapAgentFactoryProvider);
    Provider<com.weldetra.android.freeway.modules.NativeNavigatorModule.Factory> navigatorFactoryProvider = new com.weldetra.android.freeway.modules.NativeNavigatorModule_Factory_Factory(new AppModule_ProvideLinkDispatcherIntentFactoryFactory(appModule), iAppInfoDelegate);
    Provider<com.weldetra.android.freeway.di.MeditationImpl> meditationImplProvider = typed(new FreewayModule_ProvideMeditationImplFactory(freewayModule));
    // FreewayPackageManager receives buildInfoProvider itself and values from the other five, all
    // read when it is first built.
    this.freewayPackageManagerProvider = DoubleCheck.provider(() -> new com.weldetra.android.freeway.modules.FreewayPackageManager(buildInfoProvider, iAppInfoProvider.get(), meditationImplProvider.get(), storeKitFactoryProvider.get(), navigatorFactoryProvider.get(), bundleManagerProvider.get()));
    // Built with its no-argument constructor and then field-injected; as a singleton the injection
    // runs once, on the first get().
    this.reactInstanceManagerProviderProvider = DoubleCheck.provider(() -> {
      com.weldetra.android.freeway.ReactInstanceManagerProvider provider = new com.weldetra.android.freeway.ReactInstanceManagerProvider();
      injectMembersReactInstanceManagerProvider(provider);
      return provider;
    });
  }


  // Called once through injectNurtureApplication. Each get() here builds its singleton if needed;
  // for example the first get on dfpAdsManagerProvider builds AdsApi, which gets the client, which
  // gets the interceptor, which gets IAppInfo, and every placeholder on that path has been set by
  // initialize. When this returns, the DFP manager, accounts, user manager, loggers, IAP factory,
  // plan manager and events util exist.
  private void injectNurtureApplicationMembers(NurtureApplication instance) {
    instance.setDfpAdsManager(dfpAdsManagerProvider.get());
    instance.setNurtureAccounts(nurtureAccountsProvider.get());
    instance.setUserManager(userManagerProvider.get());
    // DoubleCheck.lazy defers SecurityCheck: it is built on the first Lazy.get(), and later gets
    // return the same object.
    instance.setSecurityCheckLazy(DoubleCheck.lazy(securityCheckProvider));
    // Builds the class-to-injector map here, so the application holds one
    // DispatchingAndroidInjector for its lifetime.
    instance.setDispatchingAndroidInjector(dispatchingAndroidInjector());
    // The worker factory keeps this one builder; each build it runs gives a new
    // WorkerSubComponentImpl.
    instance.setWorkerFactory(new NurtureWorkerFactory(new WorkerSubComponentBuilder()));
    instance.setLoggerManager(loggerManagerProvider.get());
    instance.setIapAgentFactory(iapAgentFactoryProvider.get());
    instance.setRnUserPlanManager(rnUserPlanManagerProvider.get());
    instance.setGlobalEventsListenerUtil(globalEventsListenerUtilProvider.get());
    instance.setFirebaseLoggerManager(firebaseLoggerManagerProvider.get());
  }

  // The class-keyed map carries every entry; the string-keyed map is empty.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Registers one injector under an exact class. DispatchingAndroidInjector looks instances up by
  // their runtime class, which is why subclasses below have entries of their own even when they
  // reuse a base class's injector.
  private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map,
      Class<T> key, AndroidInjector<T> injector) {
    // The factory ignores the instance it is given and returns the same injector, which receives
    // the instance when inject is called.
    AndroidInjector.Factory<T> factory = instance -> injector;
    // A later put for the same class would replace an earlier one.
    map.put(key, () -> factory);
  }

  /**
   * One entry per class that calls AndroidInjection/AndroidSupportInjection/Injection.inject or
   * that a binding subcomponent names.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
    // LinkedHashMap keeps the entries in the order they are bound.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();

    // Passes the ChatClient provider and the unscoped notifications provider to the receiver's
    // generated injector.
    bind(map, com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver.class, this::injectMembersBlurrPushNotificationReceiver);
    bind(map, com.weldetra.android.blurr.chat.ui.BlurrBaseActivity.class, this::injectMembersBlurrBaseActivity);
    // ContactActivity needs its own entry for the lookup; it receives only BlurrBaseActivity's
    // three fields.
    bind(map, com.weldetra.android.blurr.chat.ui.contact.ContactActivity.class, this::injectMembersBlurrBaseActivity);
    // The conversation, message and request screens fill the base chat fields first, then their
    // own.
    bind(map, com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity.class, this::injectMembersConversationActivity);
    bind(map, com.weldetra.android.blurr.chat.ui.gating.InitChatActivity.class, this::injectMembersInitChatActivity);
    bind(map, com.weldetra.android.blurr.chat.ui.message.MessageActivity.class, this::injectMembersMessageActivity);
    bind(map, com.weldetra.android.blurr.chat.ui.request.RequestInActivity.class, this::injectMembersRequestInActivity);
    // Sets the IAP factory and plan manager singletons.
    bind(map, com.weldetra.android.freeway.premium.DebugPremiumStatus.class, this::injectMembersDebugPremiumStatus);
    // The paywall's and free-trial page's price-button models inject their plan manager and purchase flow.
    bind(map, com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel.class, this::injectMembersPremiumPriceButtonViewModel);
    // The coupon model shares the base price-button injector, so it gets the same plan manager and
    // a PremiumFlow made for it alone.
    bind(map, com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel.class, this::injectMembersPremiumPriceButtonViewModel);
    // The paid-article and sticker pricing page (Swerve.createIntent) and the older premium pricing page inject their IapAgent factory.
    bind(map, com.weldetra.android.swerve.AlcPricingActivity.class, instance -> instance.iapAgentFactory = iapAgentFactoryProvider.get());
    bind(map, com.weldetra.android.swerve.PremiumPricingActivity.class, instance -> instance.iapAgentFactory = iapAgentFactoryProvider.get());
    // The debug menu's purchase page (deep link code 4001) has three injected fields and no generated injector.
    bind(map, com.weldetra.android.freeway.premium.DebugPremiumPurchase.class, instance -> {
      instance.iAppInfo = iAppInfoProvider.get();
      instance.iapAgentFactory = iapAgentFactoryProvider.get();
      instance.billingClientWrapper = billingClientWrapperProvider.get();
    });
    // BaseRNActivity and the RN subclasses bound to this injector receive IAppInfo, the shared
    // ReactInstanceManagerProvider and RNPubSub.
    bind(map, com.weldetra.android.freeway.rn.BaseRNActivity.class, this::injectMembersBaseRNActivity);
    bind(map, com.weldetra.android.freeway.rn.BaseRNFragment.class, this::injectMembersBaseRNFragment);
    bind(map, com.weldetra.android.freeway.rn.RNShellActivity.class, this::injectMembersBaseRNActivity);
    bind(map, com.weldetra.android.freeway.premium.RNPremiumActivity.class, this::injectMembersBaseRNActivity);
    // Uses the fragment's setter with the DFPAdsManager singleton.
    bind(map, com.weldetra.android.freeway.rn.ads.InterstitialAdFragment.class, instance -> instance.setAdManager(dfpAdsManagerProvider.get()));
    bind(map, com.weldetra.android.freeway.rn.ads.RNDFPAdsView.class, this::injectMembersRNDFPAdsView);
    bind(map, com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView.class, this::injectMembersRNDFPNativeAdRequestView);
    bind(map, com.weldetra.android.kaylee.link.LinkDispatcher.class, this::injectMembersLinkDispatcher);
    bind(map, com.weldetra.android.kaylee.notification.GcmReceiverService.class, this::injectMembersGcmReceiverService);
    // An injector that does nothing: inject on PopupContext finds an entry and sets no field.
    bind(map, com.weldetra.android.kaylee.popup.PopupContext.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup.class, this::injectMembersReviewCardPopup);
    bind(map, com.weldetra.android.kaylee.ui.RootActivity.class, this::injectMembersRootActivity);
    bind(map, com.weldetra.android.kaylee.ui.alert.AlertActivity.class, this::injectMembersAlertActivity);
    bind(map, com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment.class, this::injectMembersAppointmentEditorDialogFragment);
    bind(map, com.weldetra.android.kaylee.ui.alert.AppointmentFragment.class, this::injectMembersAppointmentFragment);
    bind(map, com.weldetra.android.kaylee.ui.alert.NotificationFragment.class, this::injectMembersNotificationFragment);
    bind(map, com.weldetra.android.kaylee.ui.alert.ReminderFragment.class, this::injectMembersReminderFragment);
    bind(map, com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment.class, this::injectMembersSuggestedAppointmentsDialogFragment);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity.class, this::injectMembersBabyRegistryActivity);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A.class, this::injectMembersBabyRegistryFollowStep2A);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B.class, this::injectMembersBabyRegistryFollowStep2B);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryViewModel.class, this::injectMembersBabyRegistryViewModel);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment.class, this::injectMembersChooseRegistryChannelFragment);
    // Three singletons set straight into the view model's fields.
    bind(map, com.weldetra.android.kaylee.ui.brasavia.BrasaViaViewModel.class, instance -> {
      instance.userManager = userManagerProvider.get();
      instance.dbModel = dbModelProvider.get();
      instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    });
    // A new HomeNavMenuPref is made on each injection, from the application.
    bind(map, com.weldetra.android.kaylee.ui.brasavia.BrasaViaActivity.class, instance -> instance.homeNavMenuPref = new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get()));
    bind(map, com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment.class, this::injectMembersBaseDailyDataFragment);
    // DailyDataFragment and DailyMedicalLogFragment receive only the base fragment's three
    // singletons.
    bind(map, com.weldetra.android.kaylee.ui.dailydata.DailyDataFragment.class, this::injectMembersBaseDailyDataFragment);
    bind(map, com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogFragment.class, this::injectMembersBaseDailyDataFragment);
    bind(map, com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity.class, this::injectMembersDailyDataSymptomActivity);
    // Only the UserManager singleton, written directly into the field.
    bind(map, com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity.class, instance -> instance.userManager = userManagerProvider.get());
    bind(map, com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogViewModel.class, this::injectMembersDailyLogViewModel);
    bind(map, com.weldetra.android.kaylee.ui.me.dataprotection.DataProtectionViewModel.class, this::injectMembersDataProtectionViewModel);
    bind(map, com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity.class, this::injectMembersBreastfeedDetailActivity);
    bind(map, com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity.class, this::injectMembersBreastfeedSummaryActivity);
    bind(map, com.weldetra.android.kaylee.ui.dashboard.DashboardActivity.class, this::injectMembersDashboardActivity);
    bind(map, com.weldetra.android.kaylee.ui.dashboard.DashboardFragment.class, this::injectMembersDashboardFragment);
    bind(map, com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog.class, this::injectMembersAddWeightAndHeightDialog);
    bind(map, com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity.class, this::injectMembersCalendarChartActivity);
    bind(map, com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity.class, this::injectMembersLineChartActivity);
    bind(map, com.weldetra.android.kaylee.ui.debug.DebugActivity.class, this::injectMembersDebugActivity);
    // Registered with an empty injector, so inject on it sets nothing.
    bind(map, com.weldetra.android.kaylee.ui.forecast.ForecastV2ViewModel.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.ui.forecast.ForecastViewModel.class, this::injectMembersForecastViewModel);
    bind(map, com.weldetra.android.kaylee.ui.insight.InsightV2ViewModel.class, this::injectMembersInsightV2ViewModel);
    bind(map, com.weldetra.android.kaylee.ui.genius.InsightViewModel.class, this::injectMembersInsightViewModel);
    // InsightFragment gets the user API provider itself plus three values; the user component's
    // injectInsightFragment sets none of them, so only this route fills these fields.
    bind(map, com.weldetra.android.kaylee.ui.genius.InsightFragment.class, instance -> {
      instance.userApiProvider = userApiInternalProvider;
      instance.adsManager = dfpAdsManagerProvider.get();
      instance.dbModel = dbModelProvider.get();
      instance.appApi = appApiProvider.get();
    });
    // Ad cards of several classes share the BaseDFPAdsCard injector and its two ads managers.
    bind(map, com.weldetra.android.kaylee.ui.genius.InsightAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity.class, this::injectMembersSymptomChartActivity);
    bind(map, com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity.class, this::injectMembersBabyInfoActivity);
    bind(map, com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity.class, this::injectMembersHealthProfileActivity);
    bind(map, com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity.class, this::injectMembersPriorLossActivity);
    bind(map, com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity.class, this::injectMembersBabyDueDateBabyProfileActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.ChecklistAddDialog.class, this::injectMembersChecklistAddDialog);
    bind(map, com.weldetra.android.kaylee.ui.home.ChecklistFragment.class, this::injectMembersChecklistFragment);
    bind(map, com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity.class, this::injectMembersForecastOnBoardingActivity);
    // ForecastActivity (home's forecast button, Analysis tab) has one injected field and no generated injector.
    bind(map, com.weldetra.android.kaylee.ui.forecast.ForecastActivity.class, instance -> instance.appApi = appApiProvider.get());
    bind(map, com.weldetra.android.kaylee.ui.home.HomeActivity.class, this::injectMembersHomeActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.HomeViewModel.class, this::injectMembersHomeViewModel);
    bind(map, com.weldetra.android.kaylee.ui.home.NoteActivity.class, this::injectMembersNoteActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.NoteEditorActivity.class, this::injectMembersNoteEditorActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity.class, this::injectMembersPhotoAlbumActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.PhotoDetailActivity.class, this::injectMembersPhotoDetailActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity.class, this::injectMembersPhotoShowcaseActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.WeekActivity.class, this::injectMembersWeekActivity);
    bind(map, com.weldetra.android.kaylee.ui.home.WeekFragment.class, this::injectMembersWeekFragment);
    bind(map, com.weldetra.android.kaylee.ui.home.BabyInfoFragment.class, this::injectMembersBabyInfoFragment);
    // Each onboarding activity shares the BoardingActivity injector, so all of them hold the one
    // BoardingManager and UserManager.
    bind(map, com.weldetra.android.kaylee.ui.landing.DueDateActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.UserBdayActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.UserPasswordActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.AgeLimitWarningActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.LgpActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.NewWelcomeActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.landing.NewSignUpV2Activity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.newhome.PaywallActivity.class, this::injectMembersBoardingActivity);
    bind(map, com.weldetra.android.kaylee.ui.newhome.FreetrialActivity.class, this::injectMembersBoardingActivity);
    // The three onboarding view models share the BoardingViewModel injector, which tells them
    // apart with instanceof for their extra fields.
    bind(map, com.weldetra.android.kaylee.ui.landing.DueDateViewModel.class, this::injectMembersBoardingViewModel);
    bind(map, com.weldetra.android.kaylee.ui.landing.NewWelcomeViewModel.class, this::injectMembersBoardingViewModel);
    bind(map, com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel.class, this::injectMembersBoardingViewModel);
    // Set through setters: the pregnancy status and baby info manager singletons.
    bind(map, com.weldetra.android.kaylee.ui.landing.OnboardingBabyPage.OnboardingBabyViewModel.class, instance -> {
      instance.setPregnancyStatusManager(pregnancyStatusManagerProvider.get());
      instance.setBabyInfoManager(babyInfoManagerProvider.get());
    });
    bind(map, com.weldetra.android.kaylee.ui.landing.WelcomeActivity.class, this::injectMembersWelcomeActivity);
    bind(map, com.weldetra.android.kaylee.ui.me.BabyBornCongratsActivity.class, this::injectMembersBabyBornCongratsActivity);
    bind(map, com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment.class, this::injectMembersDisconnectPartnerDialogFragment);
    bind(map, com.weldetra.android.kaylee.ui.me.ExportPDFFragment.class, this::injectMembersExportPDFFragment);
    bind(map, com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment.class, this::injectMembersInvitePartnerDialogFragment);
    // The Me tab fragment's injector; see injectMembersProfileFragment.
    bind(map, com.weldetra.android.kaylee.ui.me.ProfileFragment.class, this::injectMembersProfileFragment);
    bind(map, com.weldetra.android.kaylee.ui.me.SettingsActivity.class, this::injectMembersSettingsActivity);
    bind(map, com.weldetra.android.kaylee.ui.me.ShareStoryActivity.class, this::injectMembersShareStoryActivity);
    bind(map, com.weldetra.android.kaylee.ui.me.StatusChangeActivity.class, this::injectMembersStatusChangeActivity);
    bind(map, com.weldetra.android.kaylee.ui.me.UserProfileActivity.class, this::injectMembersMeUserProfileActivity);
    bind(map, com.weldetra.android.kaylee.ui.medication.MedicationActivity.class, this::injectMembersMedicationActivity);
    bind(map, com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity.class, this::injectMembersMedicationDetailActivity);
    bind(map, com.weldetra.android.kaylee.ui.newhome.BabyAnimationController.class, this::injectMembersBabyAnimationController);
    // The base card class and each ad card subclass below need their own entries, all pointing at
    // the same injector.
    bind(map, com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.me.ProfileAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.newhome.feedcards.DFPAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.newhome.cards.ad.NotificationDFPAdsCard.class, this::injectMembersBaseDFPAdsCard);
    bind(map, com.weldetra.android.kaylee.ui.newhome.HomeAnalysisViewModel.class, this::injectMembersHomeAnalysisViewModel);
    bind(map, com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel.class, this::injectMembersHomeFeedListViewModel);
    bind(map, com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel.class, this::injectMembersHomeToolViewModel);
    // Only the UserManager singleton, through its setter.
    bind(map, com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel.class, instance -> instance.setUserManager(userManagerProvider.get()));
    bind(map, com.weldetra.android.kaylee.ui.newhome.NewHomeFragment.class, this::injectMembersNewHomeFragment);
    bind(map, com.weldetra.android.kaylee.ui.newhome.TodayFragment.class, this::injectMembersTodayFragment);
    // ToolFragment, DailyVideoCard and several fragments further down are bound to empty
    // injectors, so inject on them sets nothing.
    bind(map, com.weldetra.android.kaylee.ui.newhome.ToolFragment.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard.class, instance -> { });
    // The nested view holder class is its own key; it gets Thumbor through its generated static
    // injector.
    bind(map, com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard.DailyVideoCardViewHolder.class, instance -> com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard_DailyVideoCardViewHolder_MembersInjector.injectThumbor(instance, thumborProvider.get()));
    bind(map, com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel.class, this::injectMembersShortcutViewModel);
    bind(map, com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity.class, this::injectMembersNewSignUpActivity);
    bind(map, com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity.class, this::injectMembersPremiumArticleActivity);
    bind(map, com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity.class, this::injectMembersPremiumChapterActivity);
    bind(map, com.weldetra.android.kaylee.ui.signin.RecoverPasswordFragment.class, this::injectMembersRecoverPasswordFragment);
    bind(map, com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity.class, this::injectMembersResetPasswordActivity);
    bind(map, com.weldetra.android.kaylee.ui.signin.SignInActivity.class, this::injectMembersSignInActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.BornInfoActivity.class, this::injectMembersBornInfoActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment.class, this::injectMembersBornInfoBabyFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.BornInfoMomFragment.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment.class, this::injectMembersBrIntentGiftingFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment.class, this::injectMembersBrIntentStartFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity.class, this::injectMembersHealInfoCurrentActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.HealInfoCurrentFragment.class, this::injectMembersHealInfoCurrentFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity.class, this::injectMembersHealInfoPastActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.HealInfoPastFragment.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrAlreadyHaveFragment.class, this::injectMembersOnboardingPromoBrAlreadyHaveFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrReadinessFragment.class, this::injectMembersOnboardingPromoBrReadinessFragment);
    bind(map, com.weldetra.android.kaylee.ui.signup.SelectClinicActivity.class, this::injectMembersSelectClinicActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.SignUpActivity.class, this::injectMembersSignUpActivity);
    bind(map, com.weldetra.android.kaylee.ui.signup.WhichClinicFragment.class, instance -> { });
    bind(map, com.weldetra.android.kaylee.ui.timelapse.ShareListActivity.class, this::injectMembersShareListActivity);
    bind(map, com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity.class, this::injectMembersTimelapseActivity);
    bind(map, com.weldetra.android.kaylee.ui.tool.ContractionMusicService.class, this::injectMembersContractionMusicService);
    bind(map, com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity.class, this::injectMembersContractionTimerActivity);
    // Cast to TimerRecordBaseViewModel so the base class's static injector can set DbModel; the
    // kick counter model does the same.
    bind(map, com.weldetra.android.kaylee.ui.tool.ContractionTimerViewModel.class, instance -> com.weldetra.android.kaylee.ui.tool.TimerRecordBaseViewModel_MembersInjector.injectDbModel((com.weldetra.android.kaylee.ui.tool.TimerRecordBaseViewModel) instance, dbModelProvider.get()));
    bind(map, com.weldetra.android.kaylee.ui.tool.KickCounterActivity.class, this::injectMembersKickCounterActivity);
    bind(map, com.weldetra.android.kaylee.ui.tool.KickCounterViewModel.class, instance -> com.weldetra.android.kaylee.ui.tool.TimerRecordBaseViewModel_MembersInjector.injectDbModel((com.weldetra.android.kaylee.ui.tool.TimerRecordBaseViewModel) instance, dbModelProvider.get()));
    bind(map, com.weldetra.android.kaylee.ui.tutorial.TutorialActivity.class, this::injectMembersTutorialActivity);
    bind(map, com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel.class, this::injectMembersTutorialViewModel);
    bind(map, com.weldetra.android.kaylee.ui.widget.RatingFragment.class, this::injectMembersRatingFragment);
    bind(map, com.weldetra.android.meditation.MTPackageListActivity.class, this::injectMembersMTPackageListActivity);
    bind(map, com.weldetra.android.meditation.MTSessionCompleteActivity.class, this::injectMembersMTSessionCompleteActivity);
    bind(map, com.weldetra.android.meditation.MeditationIntroActivity.class, this::injectMembersMeditationIntroActivity);
    bind(map, com.weldetra.android.meditation.MeditationViewModel.class, this::injectMembersMeditationViewModel);
    bind(map, com.weldetra.android.meditation.audio.service.AudioPlaybackService.class, this::injectMembersAudioPlaybackService);
    bind(map, com.weldetra.android.prima.gdpr.GDPRActivity.class, this::injectMembersGDPRActivity);
    // The base class itself, for instances whose runtime class is exactly PrimeBaseActivity.
    bind(map, com.weldetra.android.prime.base.PrimeBaseActivity.class, this::injectMembersPrimeBaseActivity);
    // The forum's screens: the base class's members here, their own through CommunityComponent.
    bind(map, com.weldetra.android.prime.community.ui.AgeFilterActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.BlockedUserListActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.CategoryActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.CommunityRulesActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.CommunitySettingActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.ExploreActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.GroupDetailActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.MyGroupsActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.PreviewActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.RecommendedGroupActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.RecommendedPeopleActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.ReplyCreatorActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.StickerReplyActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.TopicCreatorActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.TopicDetailActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.profile.SubscribedGroupsActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.profile.UserProfileActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.profile.UserRelationsActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.search.CommunitySearchActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.kaylee.ui.community.ChecklistCommunitySearchActivity.class, this::injectMembersPrimeBaseActivity);
    bind(map, com.weldetra.android.prime.community.ui.widget.ImageSourceChooser.class, this::injectMembersPrimeBaseActivity);
    // RN fragments of several kinds share the community home injector, which sets RNPubSub through
    // the base fragment injector first.
    bind(map, com.weldetra.android.prime.community.rn.CommunityHomeRnFragment.class, this::injectMembersCommunityHomeRnFragment);
    bind(map, com.weldetra.android.kaylee.ui.home.KayleeHomeRnFragment.class, this::injectMembersCommunityHomeRnFragment);
    bind(map, com.weldetra.android.kaylee.ui.recommend.RnRecommendFragment.class, this::injectMembersCommunityHomeRnFragment);
    bind(map, com.weldetra.android.kaylee.ui.babyregistry.RnBabyRegistryFragment.class, this::injectMembersCommunityHomeRnFragment);
    bind(map, com.weldetra.android.prime.community.rn.TopicDetailRnFragment.class, this::injectMembersTopicDetailRnFragment);
    bind(map, com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity.class, this::injectMembersAlcPricingTransparentActivity);
    bind(map, com.weldetra.android.prime.community.ui.GroupCreatorActivity.class, this::injectMembersGroupCreatorActivity);
    bind(map, com.weldetra.android.prime.community.ui.UserListFragment.class, this::injectMembersUserListFragment);
    bind(map, com.weldetra.android.prime.healthlib.GlowArticleActivity.class, this::injectMembersGlowArticleActivity);
    bind(map, com.weldetra.android.prime.healthlib.GlowArticleHomeActivity.class, this::injectMembersGlowArticleHomeActivity);
    bind(map, com.weldetra.android.prime.mfa.ui.MFACheckActivity.class, this::injectMembersMFACheckActivity);
    bind(map, com.weldetra.android.prime.mfa.ui.MFAConfirmActivity.class, this::injectMembersMFAConfirmActivity);
    bind(map, com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity.class, this::injectMembersStickerPackGatingDialogActivity);
    // Same three fields as injectMembersPackPickerView, written inline.
    bind(map, com.weldetra.android.prime.sticker.PackPickerView.class, instance -> {
      com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
      com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
      com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectPackManager(instance, packManagerProvider.get());
    });
    // The account handler goes in as a Lazy, built only when the button first uses it; the block
    // button below does the same.
    bind(map, com.weldetra.android.prime.community.ui.customizeview.FollowButton.class, instance -> {
      com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
      com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
      com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectAccountMissingHandler(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
    });
    bind(map, com.weldetra.android.prime.community.ui.customizeview.BlockButton.class, instance -> {
      com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
      com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
      com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectAccountMissingHandler(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
    });
    bind(map, com.weldetra.android.prime.ui.widget.AgeLimitView.class, this::injectMembersAgeLimitView);
    bind(map, com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment.class, this::injectMembersPersonalizationConfigFragment);
    bind(map, com.weldetra.android.prime.ui.widget.RatingFlow.class, this::injectMembersRatingFlow);
    bind(map, com.weldetra.android.prime.ui.widget.TopicShareSheet.class, this::injectMembersTopicShareSheet);
    bind(map, com.weldetra.android.prime.ui.widget.VerifyCodeView.class, this::injectMembersVerifyCodeView);
    bind(map, com.weldetra.android.trion.file.CacheProvider.class, this::injectMembersCacheProvider);
    // An empty injector: the activity finds its entry and receives no field.
    bind(map, com.weldetra.android.video.VideoListActivity.class, instance -> { });
    bind(map, com.weldetra.android.video.ads.CompanionNativeAdsView.class, instance -> { });
    // The video list activities use the BaseRNActivity injector.
    bind(map, com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity.class, this::injectMembersBaseRNActivity);
    bind(map, com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment.class, this::injectMembersPickChannelFragment);
    bind(map, com.weldetra.android.video.videoeditor.pickchannel.PickChannelViewModel.class, this::injectMembersPickChannelViewModel);
    bind(map, com.weldetra.android.video.videoeditor.trimmer.TrimVideoViewModel.class, this::injectMembersTrimVideoViewModel);
    // One field, the UserInfo singleton.
    bind(map, com.weldetra.android.video.videolist.VideoFeedItemHolder.class, instance -> instance.userInfo = userInfoProvider.get());
    bind(map, com.weldetra.android.video.videolist.VideoListActivity2.class, this::injectMembersBaseRNActivity);
    // Fields set directly: the VideoApi, UserInfo and RNPubSub singletons.
    bind(map, com.weldetra.android.video.dailymotion.DailyMotionListFragment.class, instance -> {
      instance.videoApi = videoApiProvider.get();
      instance.userInfo = userInfoProvider.get();
      instance.rnPubSub = rnPubSubProvider.get();
    });
    bind(map, com.weldetra.android.video.dailymotion.DailyMotionVideoListViewModel.class, instance -> instance.videoApi = videoApiProvider.get());
    // Four fields set directly; Thumbor is unscoped, the other three are singletons.
    bind(map, com.weldetra.android.video.videolist.VideoListFragment.class, instance -> {
      instance.userInfo = userInfoProvider.get();
      instance.videoApi = videoApiProvider.get();
      instance.thumbor = thumborProvider.get();
      instance.rnPubSub = rnPubSubProvider.get();
    });
    bind(map, com.weldetra.android.kaylee.ui.newhome.cards.AnnouncementBar.class, this::injectMembersAnnouncementBar);
    // One field, Thumbor, from its unscoped provider.
    bind(map, com.weldetra.android.prima.AppGalleryView.class, this::injectMembersAppGalleryView);
    return map;
  }

  // Each call makes a new user component, but it serves the same app singletons.
  @Override
  public UserComponent createUserComponent(UserModule userModule) {
    return new UserComponentImpl(userModule);
  }

  @Override
  public void injectNurtureApplication(NurtureApplication nurtureApplication) {
    // The application calls this on itself; the fields it receives are listed in
    // injectNurtureApplicationMembers.
    injectNurtureApplicationMembers(nurtureApplication);
  }

  @Override
  public void injectLinkDispatcher(com.weldetra.android.kaylee.link.LinkDispatcher instance) {
    // Same injector as the map entry for LinkDispatcher.
    injectMembersLinkDispatcher(instance);
  }

  @Override
  public void injectGcmReceiverService(com.weldetra.android.kaylee.notification.GcmReceiverService instance) {
    injectMembersGcmReceiverService(instance);
  }

  @Override
  public void injectRootActivity(com.weldetra.android.kaylee.ui.RootActivity instance) {
    injectMembersRootActivity(instance);
  }

  @Override
  public void injectPremiumArticleActivity(com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity instance) {
    injectMembersPremiumArticleActivity(instance);
  }

  @Override
  public void injectSignUpActivity(com.weldetra.android.kaylee.ui.signup.SignUpActivity instance) {
    injectMembersSignUpActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.BabyAnimationFragment instance) {
    // Passes providers, not values; the MembersInjector calls get() while injecting, so the three
    // singletons it sets are the shared ones.
    new com.weldetra.android.kaylee.ui.home.BabyAnimationFragment_MembersInjector(userManagerProvider, nurtureAccountsProvider, dbModelProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.TimelapseView instance) {
    // Only the PregnancyStatusManager singleton, through its provider.
    new com.weldetra.android.kaylee.ui.home.TimelapseView_MembersInjector(pregnancyStatusManagerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.genius.chart.ChartActivity instance) {
    // Three singleton providers; ChartActivity has no map entry, so this method is its only route.
    new com.weldetra.android.kaylee.ui.genius.chart.ChartActivity_MembersInjector(chartDataManagerProvider, userManagerProvider, dbModelProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.genius.chart.ChartOverViewFragment instance) {
    // SymptomChartHelper is unscoped, so each injected ChartOverViewFragment gets its own.
    new com.weldetra.android.kaylee.ui.genius.chart.ChartOverViewFragment_MembersInjector(chartDataManagerProvider, symptomChartHelperProvider, userManagerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.DayFragment instance) {
    // DailyTaskManager and DailyStatusCache are singletons; contextProvider gives the application
    // context.
    new com.weldetra.android.kaylee.ui.home.DayFragment_MembersInjector(pregnancyStatusManagerProvider, dbModelProvider, articleManagerProvider, userManagerProvider, dailyStatusCacheProvider, dailyTaskManagerProvider, contextProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.DaysFragment instance) {
    // HomeTutorialController is unscoped, so each DaysFragment gets its own.
    new com.weldetra.android.kaylee.ui.home.DaysFragment_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, homeTutorialControllerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.HomeFragment instance) {
    // Train is unscoped, so each HomeFragment gets whatever AppModule returns on that call.
    new com.weldetra.android.kaylee.ui.home.HomeFragment_MembersInjector(pregnancyStatusManagerProvider, userManagerProvider, trainProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.OneWeekView instance) {
    // Three singleton providers for the week view.
    new com.weldetra.android.kaylee.ui.home.OneWeekView_MembersInjector(pregnancyStatusManagerProvider, dailyStatusCacheProvider, userManagerProvider).injectMembers(instance);
  }




  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.BaseCard instance) {
    // Each home card builds its MembersInjector from providers; UserManager and context come first
    // for every card class here.
    new com.weldetra.android.kaylee.ui.home.card.BaseCard_MembersInjector(userManagerProvider, contextProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.TitledCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.TitledCard_MembersInjector(userManagerProvider, contextProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.ChecklistCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.ChecklistCard_MembersInjector(userManagerProvider, contextProvider, dbModelProvider, pregnancyStatusManagerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.DailyLogCard instance) {
    // DailyLogCard's SummaryManager is unscoped; each injection builds a new one along with its
    // own render-params and data-accessor chain.
    new com.weldetra.android.kaylee.ui.home.card.DailyLogCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider, summaryManagerProvider, dbModelProvider, dailyStatusCacheProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.HomeAdCardWrapper instance) {
    new com.weldetra.android.kaylee.ui.home.card.HomeAdCardWrapper_MembersInjector(userManagerProvider, contextProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.MedicalCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.MedicalCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider, dailyStatusCacheProvider, dbModelProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.PollCard instance) {
    // PollCard gets DailyPollManager and GroupService singletons and an unscoped Train.
    new com.weldetra.android.kaylee.ui.home.card.PollCard_MembersInjector(userManagerProvider, contextProvider, dailyPollManagerProvider, groupServiceProvider, trainProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.RatingCard instance) {
    // RatingCard gets UserClient and EmailUsHelper from unscoped factories.
    new com.weldetra.android.kaylee.ui.home.card.RatingCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider, userClientProvider, emailUsHelperProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.SwitchToGlowCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.SwitchToGlowCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.SwitchToPostpartumCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.SwitchToPostpartumCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.TaskCard instance) {
    // TaskCard receives the UserApiInternal provider among its inputs.
    new com.weldetra.android.kaylee.ui.home.card.TaskCard_MembersInjector(userManagerProvider, contextProvider, dailyTaskManagerProvider, dbModelProvider, userApiInternalProvider).injectMembers(instance);
  }

  @Override
  public void inject(com.weldetra.android.kaylee.ui.home.card.TimelapseCard instance) {
    new com.weldetra.android.kaylee.ui.home.card.TimelapseCard_MembersInjector(userManagerProvider, contextProvider, dbModelProvider).injectMembers(instance);
  }

  @Override
  public void injectWelcomeActivity(com.weldetra.android.kaylee.ui.landing.WelcomeActivity instance) {
    // Same injector as the map entry for WelcomeActivity.
    injectMembersWelcomeActivity(instance);
  }

  @Override
  public void injectResetPasswordActivity(com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity instance) {
    injectMembersResetPasswordActivity(instance);
  }

  @Override
  public void injectSignInActivity(com.weldetra.android.kaylee.ui.signin.SignInActivity instance) {
    injectMembersSignInActivity(instance);
  }

  @Override
  public void injectLoggingService(com.weldetra.android.kaylee.log.LoggingService instance) {
    // LoggingService receives the logger manager and log API singletons.
    injectMembersLoggingService(instance);
  }

  @Override
  public void injectPushService(com.weldetra.android.kaylee.sync.PushService instance) {
    // PushService receives the unscoped Pusher provider.
    injectMembersPushService(instance);
  }

  @Override
  public com.weldetra.android.blurr.chat.client.ChatClient getChatClient() {
    // Returns the ChatClient singleton.
    return chatClientProvider.get();
  }

  @Override
  public com.weldetra.android.prime.community.rest.GroupService getGroupService() {
    // Returns the GroupService singleton.
    return groupServiceProvider.get();
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity instance) {
    // Same injector as the map entry for this activity: one PackManager singleton.
    injectMembersAlcPricingTransparentActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.BookmarkTopicActivity instance) {
    injectMembersBookmarkTopicActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.CommunitySettingActivity instance) {
    injectMembersCommunitySettingActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.ExploreActivity instance) {
    // This route fills ExploreActivity's own fields, through its generated MembersInjector.
    injectMembersExploreActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.GroupCreatorActivity instance) {
    injectMembersGroupCreatorActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.MyGroupsActivity instance) {
    injectMembersMyGroupsActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity instance) {
    injectMembersPhotoTopicImageSourceChooserActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.ReplyCreatorActivity instance) {
    injectMembersReplyCreatorActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.StickerReplyActivity instance) {
    injectMembersStickerReplyActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.TopicCreatorActivity instance) {
    injectMembersTopicCreatorActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.TopicDetailActivity instance) {
    injectMembersTopicDetailActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity instance) {
    injectMembersProfileDispatchActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity instance) {
    injectMembersProfileEditorActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.profile.UserProfileActivity instance) {
    injectMembersUserProfileActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity instance) {
    injectMembersUserProfilePremiumActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.base.PrimeBaseActivity instance) {
    // Same injector as the map entries for PrimeBaseActivity and the forum screens.
    injectMembersPrimeBaseActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.healthlib.GlowArticleActivity instance) {
    injectMembersGlowArticleActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.healthlib.GlowArticleHomeActivity instance) {
    injectMembersGlowArticleHomeActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity instance) {
    injectMembersStickerPackGatingDialogActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.FeedsTopicsFragment instance) {
    injectMembersFeedsTopicsFragment(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.GroupDetailFragment instance) {
    injectMembersGroupDetailFragment(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.GroupDiscoverFragment instance) {
    injectMembersGroupDiscoverFragment(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.GroupListFragment instance) {
    injectMembersGroupListFragment(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment instance) {
    injectMembersRecommendedGroupArraysFragment(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.BlockButton instance) {
    injectMembersBlockButton(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView instance) {
    injectMembersDiscoverExploreBannerView(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.FollowButton instance) {
    injectMembersFollowButton(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.LikeView instance) {
    injectMembersLikeView(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.VotesView instance) {
    // Both fields are Lazy, so UserInfo and the account handler are fetched on first use.
    com.weldetra.android.prime.community.ui.customizeview.VotesView_MembersInjector.injectUserInfo(instance, DoubleCheck.lazy(userInfoProvider));
    com.weldetra.android.prime.community.ui.customizeview.VotesView_MembersInjector.injectAccountMissingHandler(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView instance) {
    injectMembersPremiumAuthorProfileView(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.sticker.PackPickerView instance) {
    injectMembersPackPickerView(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.sticker.PurchasStrategy instance) {
    // The purchase strategy receives PackManager, UserInfo and the account handler providers.
    injectMembersPurchasStrategy(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder instance) {
    injectMembersProfileFeedsReplyViewHolder(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.GroupItemViewHolder instance) {
    injectMembersGroupItemViewHolder(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.ReplyViewHolder instance) {
    injectMembersReplyViewHolder(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.TopicItemViewHolder instance) {
    injectMembersTopicItemViewHolder(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder instance) {
    injectMembersSearchedCommentItemViewHolder(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.adapter.SubReplyAdapter instance) {
    injectMembersSubReplyAdapter(instance);
  }

  @Override
  public void inject(com.weldetra.android.prime.community.adapter.UserListAdapter instance) {
    injectMembersUserListAdapter(instance);
  }

  @Override
  public void inject(com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver instance) {
    injectMembersBlurrPushNotificationReceiver(instance);
  }

  @Override
  public void inject(com.weldetra.android.blurr.chat.ui.request.RequestInActivity instance) {
    injectMembersRequestInActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.blurr.chat.ui.message.MessageActivity instance) {
    injectMembersMessageActivity(instance);
  }

  @Override
  public void inject(com.weldetra.android.blurr.chat.ui.BlurrBaseActivity instance) {
    injectMembersBlurrBaseActivity(instance);
  }

  @Override
  public com.weldetra.android.swerve.rest.IapApi getIapApi() {
    // Returns the IapApi singleton.
    return iapApiProvider.get();
  }

  @Override
  public com.weldetra.android.swerve.di.UserInfoForSwerve getUserInfo() {
    // Unscoped: each call goes back to SwerveModule with the unscoped UserInfoImpl factory.
    return userInfoForSwerveProvider.get();
  }

  @Override
  public BuildConfigInfo getBuildConfigInfo() {
    // Unscoped: each call asks SwerveModule again.
    return buildConfigInfoProvider.get();
  }

  @Override
  public void inject(com.weldetra.android.trion.widget.HomeAdsCard instance) {
    injectMembersHomeAdsCard(instance);
  }

  @Override
  public com.weldetra.android.trion.file.DiskLruCache getDiskLruCache() {
    // Returns the DiskLruCache singleton that PhotoStore also uses.
    return diskLruCacheProvider.get();
  }

  @Override
  public com.weldetra.android.trion.di.LinkDispatcherIntentFactory getLinkDispatcherIntentFactory() {
    // Unscoped: each call asks AppModule again.
    return linkDispatcherIntentFactoryProvider.get();
  }

  @Override
  public Observable<HomeAdsCard.HomeAds> getHomeAds() {
    // Each call asks AppModule for the home-ads Observable again.
    return homeAdsProvider.get();
  }

  @Override
  public com.squareup.pollexor.Thumbor getThumbor() {
    // Unscoped: each call asks AppModule again.
    return thumborProvider.get();
  }

  // Runs once, inside the scoped provider's first get(); getting freewayPackageManagerProvider
  // here builds that singleton first if it does not exist yet.
  private void injectMembersReactInstanceManagerProvider(com.weldetra.android.freeway.ReactInstanceManagerProvider instance) {
    com.weldetra.android.freeway.ReactInstanceManagerProvider_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.freeway.ReactInstanceManagerProvider_MembersInjector.injectPackageManager(instance, freewayPackageManagerProvider.get());
    com.weldetra.android.freeway.ReactInstanceManagerProvider_MembersInjector.injectAppInfo(instance, iAppInfoProvider.get());
    com.weldetra.android.freeway.ReactInstanceManagerProvider_MembersInjector.injectPubSub(instance, rnPubSubProvider.get());
  }

  // Passes providers; the injector reads them as it runs.
  private void injectMembersSummaryDataAccessor(com.weldetra.android.kaylee.dailydata.summary.SummaryDataAccessor instance) {
    new com.weldetra.android.kaylee.dailydata.summary.SummaryDataAccessor_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider).injectMembers(instance);
  }

  private void injectMembersSummaryRenderParamsProducerConsumer(com.weldetra.android.kaylee.dailydata.summary.SummaryRenderParamsProducerConsumer instance) {
    // Needs summaryDataAccessorProvider, which is unscoped, so each injected producer-consumer
    // gets its own data accessor.
    new com.weldetra.android.kaylee.dailydata.summary.SummaryRenderParamsProducerConsumer_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, summaryDataAccessorProvider).injectMembers(instance);
  }

  private void injectMembersSummaryManager(com.weldetra.android.kaylee.dailydata.summary.SummaryManager instance) {
    // Needs the unscoped render-params provider, so each SummaryManager gets its own render-params
    // object and accessor.
    new com.weldetra.android.kaylee.dailydata.summary.SummaryManager_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider, summaryRenderParamsProducerConsumerProvider).injectMembers(instance);
  }

  // CommunityLinkDispatcher, EmailUsHelper and UserClient come from unscoped providers and are
  // made for this injection; the other two are singletons.
  private void injectMembersLinkDispatcher(com.weldetra.android.kaylee.link.LinkDispatcher instance) {
    com.weldetra.android.kaylee.link.LinkDispatcher_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.link.LinkDispatcher_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.link.LinkDispatcher_MembersInjector.injectCommunityLinkDispatcher(instance, communityLinkDispatcherProvider.get());
    com.weldetra.android.kaylee.link.LinkDispatcher_MembersInjector.injectEmailUsHelper(instance, emailUsHelperProvider.get());
    com.weldetra.android.kaylee.link.LinkDispatcher_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  // NurtureAccounts singleton and an unscoped Thumbor.
  private void injectMembersGcmReceiverService(com.weldetra.android.kaylee.notification.GcmReceiverService instance) {
    com.weldetra.android.kaylee.notification.GcmReceiverService_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.notification.GcmReceiverService_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  // Five values, each a singleton or the application.
  private void injectMembersRootActivity(com.weldetra.android.kaylee.ui.RootActivity instance) {
    com.weldetra.android.kaylee.ui.RootActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.RootActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.RootActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.RootActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.RootActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
  }

  private void injectMembersPremiumArticleActivity(com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity instance) {
    // A new ArticleClient for each injection.
    com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity_MembersInjector.injectArticleClient(instance, articleClientProvider.get());
  }

  // Writes fields directly; the onboarding activities bound to this injector share one
  // BoardingManager and one UserManager.
  private void injectMembersBoardingActivity(com.weldetra.android.kaylee.ui.landing.BoardingActivity instance) {
    instance.manager = boardingManagerProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  /**
   * The onboarding models' fields; manager (and NewSignUpV2ViewModel's rnPubSub) have no @Inject,
   * and nothing else sets them for the due-date and sign-up models, so the injector gives them too.
   */
  private void injectMembersBoardingViewModel(com.weldetra.android.kaylee.ui.landing.BoardingViewModel instance) {
    instance.nurtureAccounts = nurtureAccountsProvider.get();
    // The provider itself, not an API, so the model asks for the API when it needs it.
    instance.userApiProvider = userApiInternalProvider;
    instance.userClient = userClientProvider.get();
    instance.puller = pullerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.manager = boardingManagerProvider.get();
    // instanceof picks the extra fields only these subclasses have; NewWelcomeViewModel's
    // boardingManager receives the same singleton as manager.
    if (instance instanceof com.weldetra.android.kaylee.ui.landing.NewWelcomeViewModel) {
      ((com.weldetra.android.kaylee.ui.landing.NewWelcomeViewModel) instance).boardingManager = boardingManagerProvider.get();
    }
    if (instance instanceof com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel) {
      ((com.weldetra.android.kaylee.ui.landing.NewSignUpV2ViewModel) instance).rnPubSub = rnPubSubProvider.get();
    }
  }

  // UserClient and Puller are unscoped; the rest are singletons or the application.
  private void injectMembersSignUpActivity(com.weldetra.android.kaylee.ui.signup.SignUpActivity instance) {
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.signup.SignUpActivity_MembersInjector.injectPubSub(instance, rnPubSubProvider.get());
  }

  // Seven fields; UserClient and Puller are unscoped, BryoAPI and the rest are singletons or the
  // application.
  private void injectMembersWelcomeActivity(com.weldetra.android.kaylee.ui.landing.WelcomeActivity instance) {
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectBryoApi(instance, bryoAPIProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectRnPubSub(instance, rnPubSubProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.landing.WelcomeActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  // Accounts, user manager, an unscoped UserClient and an unscoped Puller.
  private void injectMembersResetPasswordActivity(com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity instance) {
    com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
  }

  // Six fields, including unscoped UserClient and Puller and the RNPubSub singleton.
  private void injectMembersSignInActivity(com.weldetra.android.kaylee.ui.signin.SignInActivity instance) {
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectPubSub(instance, rnPubSubProvider.get());
    com.weldetra.android.kaylee.ui.signin.SignInActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
  }

  // Passes providers; the injector gets the two singletons.
  private void injectMembersLoggingService(com.weldetra.android.kaylee.log.LoggingService instance) {
    new com.weldetra.android.kaylee.log.LoggingService_MembersInjector(loggerManagerProvider, logApiProvider).injectMembers(instance);
  }

  // Passes the unscoped Pusher provider, so the service can ask for a Pusher when it needs one.
  private void injectMembersPushService(com.weldetra.android.kaylee.sync.PushService instance) {
    new com.weldetra.android.kaylee.sync.PushService_MembersInjector(pusherProvider).injectMembers(instance);
  }

  // One PackManager singleton.
  private void injectMembersAlcPricingTransparentActivity(com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity instance) {
    com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity_MembersInjector.injectPackManager(instance, packManagerProvider.get());
  }

  // Passes the UserInfo singleton provider.
  private void injectMembersBookmarkTopicActivity(com.weldetra.android.prime.community.ui.BookmarkTopicActivity instance) {
    new com.weldetra.android.prime.community.ui.BookmarkTopicActivity_MembersInjector(userInfoProvider).injectMembers(instance);
  }

  // The generated MembersInjector receives providers and calls get() itself.
  private void injectMembersCommunitySettingActivity(com.weldetra.android.prime.community.ui.CommunitySettingActivity instance) {
    new com.weldetra.android.prime.community.ui.CommunitySettingActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersExploreActivity(com.weldetra.android.prime.community.ui.ExploreActivity instance) {
    new com.weldetra.android.prime.community.ui.ExploreActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider).injectMembers(instance);
  }

  // Static injectors called one by one with values taken now; all five are singletons.
  private void injectMembersGroupCreatorActivity(com.weldetra.android.prime.community.ui.GroupCreatorActivity instance) {
    com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector.injectPubSub(instance, rnPubSubProvider.get());
  }

  private void injectMembersMyGroupsActivity(com.weldetra.android.prime.community.ui.MyGroupsActivity instance) {
    // Account handler and GroupService providers, both singletons.
    new com.weldetra.android.prime.community.ui.MyGroupsActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersPhotoTopicImageSourceChooserActivity(com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity instance) {
    // Account handler and PhotoStore providers, both singletons.
    new com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity_MembersInjector(accountMissingHandlerProvider, photoStoreProvider).injectMembers(instance);
  }

  private void injectMembersReplyCreatorActivity(com.weldetra.android.prime.community.ui.ReplyCreatorActivity instance) {
    // Four singleton providers for the reply editor.
    new com.weldetra.android.prime.community.ui.ReplyCreatorActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider).injectMembers(instance);
  }

  private void injectMembersStickerReplyActivity(com.weldetra.android.prime.community.ui.StickerReplyActivity instance) {
    // Account handler and GroupService providers for the sticker reply screen.
    new com.weldetra.android.prime.community.ui.StickerReplyActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersTopicCreatorActivity(com.weldetra.android.prime.community.ui.TopicCreatorActivity instance) {
    // Four singleton providers for the topic editor.
    new com.weldetra.android.prime.community.ui.TopicCreatorActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider).injectMembers(instance);
  }

  private void injectMembersTopicDetailActivity(com.weldetra.android.prime.community.ui.TopicDetailActivity instance) {
    // Six providers; GoogleAppIndexingService is unscoped, the others are singletons or the
    // application context.
    new com.weldetra.android.prime.community.ui.TopicDetailActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, googleAppIndexingServiceProvider, contextProvider, packManagerProvider).injectMembers(instance);
  }

  private void injectMembersProfileDispatchActivity(com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity instance) {
    // Only the GroupService singleton provider.
    new com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity_MembersInjector(groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersProfileEditorActivity(com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity instance) {
    // The user-info update listener is unscoped and made when the injector calls get().
    new com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity_MembersInjector(accountMissingHandlerProvider, userInfoUpdateListenerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider).injectMembers(instance);
  }

  private void injectMembersUserProfileActivity(com.weldetra.android.prime.community.ui.profile.UserProfileActivity instance) {
    // DefaultBackgroundImageGetter is unscoped; the other three providers are singletons.
    new com.weldetra.android.prime.community.ui.profile.UserProfileActivity_MembersInjector(accountMissingHandlerProvider, defaultBackgroundImageGetterProvider, userInfoProvider, groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersUserProfilePremiumActivity(com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity instance) {
    // Like the user profile screen, plus the PackManager singleton.
    new com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity_MembersInjector(accountMissingHandlerProvider, defaultBackgroundImageGetterProvider, userInfoProvider, groupServiceProvider, packManagerProvider).injectMembers(instance);
  }

  // Sets only the AccountMissingHandler singleton; every forum screen bound to this in the map
  // gets just this field.
  private void injectMembersPrimeBaseActivity(com.weldetra.android.prime.base.PrimeBaseActivity instance) {
    com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
  }

  private void injectMembersGlowArticleActivity(com.weldetra.android.prime.healthlib.GlowArticleActivity instance) {
    // GroupService and the IAP factory singleton.
    com.weldetra.android.prime.healthlib.GlowArticleActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.prime.healthlib.GlowArticleActivity_MembersInjector.injectIapAgentFactory(instance, iapAgentFactoryProvider.get());
  }

  private void injectMembersGlowArticleHomeActivity(com.weldetra.android.prime.healthlib.GlowArticleHomeActivity instance) {
    // The same two singletons as the article screen, set in the other order.
    com.weldetra.android.prime.healthlib.GlowArticleHomeActivity_MembersInjector.injectIapAgentFactory(instance, iapAgentFactoryProvider.get());
    com.weldetra.android.prime.healthlib.GlowArticleHomeActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
  }

  private void injectMembersStickerPackGatingDialogActivity(com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity instance) {
    // One PackManager singleton.
    com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity_MembersInjector.injectPackManager(instance, packManagerProvider.get());
  }

  private void injectMembersFeedsTopicsFragment(com.weldetra.android.prime.community.ui.FeedsTopicsFragment instance) {
    // Only the GroupService singleton provider.
    new com.weldetra.android.prime.community.ui.FeedsTopicsFragment_MembersInjector(groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersGroupDetailFragment(com.weldetra.android.prime.community.ui.GroupDetailFragment instance) {
    // Three singleton providers for the group detail fragment.
    new com.weldetra.android.prime.community.ui.GroupDetailFragment_MembersInjector(userInfoProvider, groupServiceProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersGroupDiscoverFragment(com.weldetra.android.prime.community.ui.GroupDiscoverFragment instance) {
    // GroupService and UserInfo singleton providers.
    new com.weldetra.android.prime.community.ui.GroupDiscoverFragment_MembersInjector(groupServiceProvider, userInfoProvider).injectMembers(instance);
  }

  private void injectMembersGroupListFragment(com.weldetra.android.prime.community.ui.GroupListFragment instance) {
    // Only the GroupService singleton provider.
    new com.weldetra.android.prime.community.ui.GroupListFragment_MembersInjector(groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersRecommendedGroupArraysFragment(com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment instance) {
    // Only the GroupService singleton provider.
    new com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment_MembersInjector(groupServiceProvider).injectMembers(instance);
  }

  private void injectMembersBlockButton(com.weldetra.android.prime.community.ui.customizeview.BlockButton instance) {
    // Same as the BlockButton map entry: two values now, the account handler as Lazy.
    com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector.injectAccountMissingHandler(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
  }

  private void injectMembersDiscoverExploreBannerView(com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView instance) {
    new com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView_MembersInjector(buildInfoProvider, userInfoProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersFollowButton(com.weldetra.android.prime.community.ui.customizeview.FollowButton instance) {
    // Same as the FollowButton map entry: two values now, the account handler as Lazy.
    com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector.injectAccountMissingHandler(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
  }

  private void injectMembersLikeView(com.weldetra.android.prime.community.ui.customizeview.LikeView instance) {
    // UserInfo and account handler providers, both singletons.
    new com.weldetra.android.prime.community.ui.customizeview.LikeView_MembersInjector(userInfoProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersPremiumAuthorProfileView(com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView instance) {
    // DefaultBackgroundImageGetter is unscoped; the other two are singletons.
    new com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView_MembersInjector(userInfoProvider, accountMissingHandlerProvider, defaultBackgroundImageGetterProvider).injectMembers(instance);
  }

  private void injectMembersPackPickerView(com.weldetra.android.prime.sticker.PackPickerView instance) {
    // Three singletons, set now as values.
    com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.prime.sticker.PackPickerView_MembersInjector.injectPackManager(instance, packManagerProvider.get());
  }

  private void injectMembersPurchasStrategy(com.weldetra.android.prime.sticker.PurchasStrategy instance) {
    // Three singleton providers.
    new com.weldetra.android.prime.sticker.PurchasStrategy_MembersInjector(packManagerProvider, userInfoProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersProfileFeedsReplyViewHolder(com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder instance) {
    // DefaultBackgroundImageGetter is unscoped; the other two are singletons.
    new com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder_MembersInjector(userInfoProvider, accountMissingHandlerProvider, defaultBackgroundImageGetterProvider).injectMembers(instance);
  }

  private void injectMembersGroupItemViewHolder(com.weldetra.android.prime.community.ui.GroupItemViewHolder instance) {
    // Sets both an eager and a Lazy copy of UserInfo and of the account handler; each pair
    // resolves to the same singleton.
    com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector.injectUserInfoLazy(instance, DoubleCheck.lazy(userInfoProvider));
    com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector.injectAccountMissingHandlerLazy(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
    com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
  }

  private void injectMembersReplyViewHolder(com.weldetra.android.prime.community.ui.ReplyViewHolder instance) {
    // Four singleton providers for the reply view holder.
    new com.weldetra.android.prime.community.ui.ReplyViewHolder_MembersInjector(userInfoProvider, groupServiceProvider, packManagerProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersTopicItemViewHolder(com.weldetra.android.prime.community.ui.TopicItemViewHolder instance) {
    // DefaultBackgroundImageGetter is unscoped; the other three are singletons.
    new com.weldetra.android.prime.community.ui.TopicItemViewHolder_MembersInjector(userInfoProvider, accountMissingHandlerProvider, packManagerProvider, defaultBackgroundImageGetterProvider).injectMembers(instance);
  }

  private void injectMembersSearchedCommentItemViewHolder(com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder instance) {
    // UserInfo and account handler providers.
    new com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder_MembersInjector(userInfoProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersSubReplyAdapter(com.weldetra.android.prime.community.adapter.SubReplyAdapter instance) {
    // Three singleton providers for the sub-reply adapter.
    new com.weldetra.android.prime.community.adapter.SubReplyAdapter_MembersInjector(userInfoProvider, groupServiceProvider, packManagerProvider).injectMembers(instance);
  }

  private void injectMembersUserListAdapter(com.weldetra.android.prime.community.adapter.UserListAdapter instance) {
    // UserInfo and account handler providers.
    new com.weldetra.android.prime.community.adapter.UserListAdapter_MembersInjector(userInfoProvider, accountMissingHandlerProvider).injectMembers(instance);
  }

  private void injectMembersBlurrPushNotificationReceiver(com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver instance) {
    // Passes the ChatClient singleton provider and the unscoped notifications provider.
    new com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver_MembersInjector(chatClientProvider, blurrNotificationsProvider).injectMembers(instance);
  }

  private void injectMembersRequestInActivity(com.weldetra.android.blurr.chat.ui.request.RequestInActivity instance) {
    // The base chat fields are set first, then RequestInActivity's own four singletons.
    injectMembersBlurrBaseActivity(instance);
    com.weldetra.android.blurr.chat.ui.request.RequestInActivity_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.blurr.chat.ui.request.RequestInActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.blurr.chat.ui.request.RequestInActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.blurr.chat.ui.request.RequestInActivity_MembersInjector.injectChatManager(instance, chatManagerProvider.get());
  }

  private void injectMembersMessageActivity(com.weldetra.android.blurr.chat.ui.message.MessageActivity instance) {
    // Base chat fields first. ChatService and the account handler are each written through two
    // inject methods, and both receive the same singleton.
    injectMembersBlurrBaseActivity(instance);
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectChatService(instance, chatServiceProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectChatService2(instance, chatServiceProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectAccountMissingHandler2(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectChatManager(instance, chatManagerProvider.get());
    // NotificationHelper is unscoped, made for this injection.
    com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  private void injectMembersBlurrBaseActivity(com.weldetra.android.blurr.chat.ui.BlurrBaseActivity instance) {
    // Passes providers, not values, so the activity calls get() itself later; the ChatService,
    // ChatClient and BuildInfo it reaches are singletons.
    com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector.injectChatService(instance, chatServiceProvider);
    com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector.injectChatClient(instance, chatClientProvider);
    com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider);
  }

  private void injectMembersHomeAdsCard(com.weldetra.android.trion.widget.HomeAdsCard instance) {
    // Thumbor and LinkDispatcherIntentFactory are unscoped; HomeAdsCache is a singleton.
    com.weldetra.android.trion.widget.HomeAdsCard_MembersInjector.injectThumbor(instance, thumborProvider.get());
    com.weldetra.android.trion.widget.HomeAdsCard_MembersInjector.injectHomeAdsCache(instance, homeAdsCacheProvider.get());
    com.weldetra.android.trion.widget.HomeAdsCard_MembersInjector.injectLinkDispatcherIntentFactory(instance, linkDispatcherIntentFactoryProvider.get());
  }

  private void injectMembersCardsSwitchAdapter(com.weldetra.android.kaylee.ui.me.CardsSwitchAdapter instance) {
    // Reached only through UserComponentImpl; passes the UserManager singleton provider.
    new com.weldetra.android.kaylee.ui.me.CardsSwitchAdapter_MembersInjector(userManagerProvider).injectMembers(instance);
  }

  private void injectMembersAlertHome(com.weldetra.android.kaylee.ui.alert.AlertHome instance) {
    // Reached only through UserComponentImpl; passes the DbModel singleton provider.
    new com.weldetra.android.kaylee.ui.alert.AlertHome_MembersInjector(dbModelProvider).injectMembers(instance);
  }

  private void injectMembersAppointmentEditorDialogFragment(com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment instance) {
    // The context here is the application context from contextProvider; Train is unscoped.
    com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment_MembersInjector.injectContext(instance, contextProvider.get());
    com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment_MembersInjector.injectEventBus(instance, trainProvider.get());
    com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersAppointmentFragment(com.weldetra.android.kaylee.ui.alert.AppointmentFragment instance) {
    // Four providers; UserApiInternal and UserManager are singletons, Train is unscoped.
    new com.weldetra.android.kaylee.ui.alert.AppointmentFragment_MembersInjector(dbModelProvider, userApiInternalProvider, trainProvider, userManagerProvider).injectMembers(instance);
  }

  private void injectMembersNotificationFragment(com.weldetra.android.kaylee.ui.alert.NotificationFragment instance) {
    // Runs the generated MembersInjector first, then sets RNPubSub and DFPAdsManager through its
    // static methods.
    new com.weldetra.android.kaylee.ui.alert.NotificationFragment_MembersInjector(dbModelProvider, notificationButtonActionDispatcherProvider, pusherProvider, pullerProvider).injectMembers(instance);
    com.weldetra.android.kaylee.ui.alert.NotificationFragment_MembersInjector.injectPubSub(instance, rnPubSubProvider.get());
    com.weldetra.android.kaylee.ui.alert.NotificationFragment_MembersInjector.injectAdsManager(instance, dfpAdsManagerProvider.get());
  }

  private void injectMembersReminderFragment(com.weldetra.android.kaylee.ui.alert.ReminderFragment instance) {
    // Same four providers as the appointment fragment.
    new com.weldetra.android.kaylee.ui.alert.ReminderFragment_MembersInjector(dbModelProvider, userApiInternalProvider, trainProvider, userManagerProvider).injectMembers(instance);
  }

  private void injectMembersSuggestedAppointmentsDialogFragment(com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment instance) {
    // UserManager and DbModel singletons and an unscoped Train.
    com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment_MembersInjector.injectTrain(instance, trainProvider.get());
  }

  private void injectMembersSymptomChartActivity(com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity instance) {
    // SymptomChartHelper is unscoped and made for this injection.
    com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity_MembersInjector.injectSymptomChartHelper(instance, symptomChartHelperProvider.get());
    com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersInsightPopupActivity(com.weldetra.android.kaylee.ui.widget.InsightPopupActivity instance) {
    // Reached only through UserComponentImpl; LastSeeInsightsTimePrefs is unscoped.
    new com.weldetra.android.kaylee.ui.widget.InsightPopupActivity_MembersInjector(pregnancyStatusManagerProvider, dbModelProvider, userManagerProvider, userApiInternalProvider, lastSeeInsightsTimePrefsProvider).injectMembers(instance);
  }

  private void injectMembersDailyDataActivity(com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity instance) {
    // Reached only through UserComponentImpl: the MembersInjector with five providers first, then
    // three more values by static setters.
    new com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity_MembersInjector(dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider, trainProvider, chartDataManagerProvider).injectMembers(instance);
    com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity_MembersInjector.injectAdsManager(instance, dfpAdsManagerProvider.get());
  }

  private void injectMembersDataProtectionViewModel(com.weldetra.android.kaylee.ui.me.dataprotection.DataProtectionViewModel instance) {
    // Pusher and Puller here come from their unscoped factories; UserClient is unscoped too; the
    // rest are singletons.
    instance.userClient = userClientProvider.get();
    instance.pusher = pusherProvider.get();
    instance.puller = pullerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
  }

  private void injectMembersDailyLogViewModel(com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogViewModel instance) {
    // homeNavMenuPref is made per injection; UserClient is unscoped; the others are singletons.
    instance.dbModel = dbModelProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.chartDataManager = chartDataManagerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.userClient = userClientProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.dfpAdsManager = dfpAdsManagerProvider.get();
    instance.homeNavMenuPref = new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get());
  }

  private void injectMembersDailyDataSymptomActivity(com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity instance) {
    // Only an unscoped Train.
    com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity_MembersInjector.injectTrain(instance, trainProvider.get());
  }

  private void injectMembersDailyMedicalLogActivity(com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity instance) {
    // Reached only through UserComponentImpl; seven providers, Train and UserClient unscoped.
    new com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity_MembersInjector(dbModelProvider, userManagerProvider, pregnancyStatusManagerProvider, chartDataManagerProvider, trainProvider, userClientProvider, photoStoreProvider).injectMembers(instance);
  }

  private void injectMembersMedicalLogHistoryActivity(com.weldetra.android.kaylee.ui.dailydata.MedicalLogHistoryActivity instance) {
    // Reached only through UserComponentImpl; five providers, Train and UserClient unscoped.
    new com.weldetra.android.kaylee.ui.dailydata.MedicalLogHistoryActivity_MembersInjector(dbModelProvider, pregnancyStatusManagerProvider, userManagerProvider, trainProvider, userClientProvider).injectMembers(instance);
  }

  private void injectMembersBreastfeedDetailActivity(com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity instance) {
    // Only the DbModel singleton.
    com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersBreastfeedSummaryActivity(com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity instance) {
    // Three singletons and an unscoped Train.
    com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity_MembersInjector.injectTrain(instance, trainProvider.get());
  }

  private void injectMembersChecklistAddDialog(com.weldetra.android.kaylee.ui.home.ChecklistAddDialog instance) {
    // Only the DbModel singleton.
    com.weldetra.android.kaylee.ui.home.ChecklistAddDialog_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersChecklistFragment(com.weldetra.android.kaylee.ui.home.ChecklistFragment instance) {
    // The application context and the DbModel singleton.
    com.weldetra.android.kaylee.ui.home.ChecklistFragment_MembersInjector.injectContext(instance, contextProvider.get());
    com.weldetra.android.kaylee.ui.home.ChecklistFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersBabyAnimationController(com.weldetra.android.kaylee.ui.newhome.BabyAnimationController instance) {
    // The application and four singletons.
    com.weldetra.android.kaylee.ui.newhome.BabyAnimationController_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.newhome.BabyAnimationController_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.newhome.BabyAnimationController_MembersInjector.injectStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.BabyAnimationController_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.newhome.BabyAnimationController_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersHomeActivity(com.weldetra.android.kaylee.ui.home.HomeActivity instance) {
    // BaseRNActivity's three fields first, then the MembersInjector with twelve providers, then
    // six static setters.
    injectMembersBaseRNActivity(instance);
    new com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector(nurtureAccountsProvider, userManagerProvider, articleManagerProvider, pullerProvider, homeTutorialControllerProvider, chartDataManagerProvider, articleClientProvider, pregnancyStatusManagerProvider, trainProvider, dbModelProvider, dailyStatusCacheProvider, photoClientProvider).injectMembers(instance);
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    // The ReactInstanceManagerProvider singleton is the same object the base injector already set.
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectReactInstanceManagerProvider2(instance, reactInstanceManagerProviderProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectPubSub2(instance, rnPubSubProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectGdprApi(instance, gdprApiProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectIapApi(instance, iapApiProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeActivity_MembersInjector.injectUserPlanManager(instance, rnUserPlanManagerProvider.get());
  }

  private void injectMembersNoteActivity(com.weldetra.android.kaylee.ui.home.NoteActivity instance) {
    // Passes the DbModel singleton provider.
    new com.weldetra.android.kaylee.ui.home.NoteActivity_MembersInjector(dbModelProvider).injectMembers(instance);
  }

  private void injectMembersNoteEditorActivity(com.weldetra.android.kaylee.ui.home.NoteEditorActivity instance) {
    // The DbModel singleton, set through injectDatabase.
    com.weldetra.android.kaylee.ui.home.NoteEditorActivity_MembersInjector.injectDatabase(instance, dbModelProvider.get());
  }

  private void injectMembersPhotoAlbumActivity(com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity instance) {
    // PhotoClient is made for this injection; the rest are singletons.
    com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity_MembersInjector.injectPhotoClient(instance, photoClientProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersPhotoDetailActivity(com.weldetra.android.kaylee.ui.home.PhotoDetailActivity instance) {
    // PhotoClient is made for this injection; the rest are singletons.
    com.weldetra.android.kaylee.ui.home.PhotoDetailActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoDetailActivity_MembersInjector.injectPhotoClient(instance, photoClientProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoDetailActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoDetailActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoDetailActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
  }

  private void injectMembersPhotoShowcaseActivity(com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity instance) {
    // PhotoClient is made for this injection; the rest are singletons.
    com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity_MembersInjector.injectPhotoClient(instance, photoClientProvider.get());
    com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
  }

  private void injectMembersWeekActivity(com.weldetra.android.kaylee.ui.home.WeekActivity instance) {
    // HomeTutorialController is unscoped; the other three are singletons.
    com.weldetra.android.kaylee.ui.home.WeekActivity_MembersInjector.injectTutorialController(instance, homeTutorialControllerProvider.get());
    com.weldetra.android.kaylee.ui.home.WeekActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.WeekActivity_MembersInjector.injectDailyStatusCache(instance, dailyStatusCacheProvider.get());
    com.weldetra.android.kaylee.ui.home.WeekActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersBabyInfoFragment(com.weldetra.android.kaylee.ui.home.BabyInfoFragment instance) {
    // The application and three singletons.
    com.weldetra.android.kaylee.ui.home.BabyInfoFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.home.BabyInfoFragment_MembersInjector.injectArticleManager(instance, articleManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.BabyInfoFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.BabyInfoFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersWeekFragment(com.weldetra.android.kaylee.ui.home.WeekFragment instance) {
    // Three singletons.
    com.weldetra.android.kaylee.ui.home.WeekFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.WeekFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.WeekFragment_MembersInjector.injectDailyStatusCache(instance, dailyStatusCacheProvider.get());
  }

  private void injectMembersMedicationActivity(com.weldetra.android.kaylee.ui.medication.MedicationActivity instance) {
    // Only the DbModel singleton.
    com.weldetra.android.kaylee.ui.medication.MedicationActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersMedicationDetailActivity(com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity instance) {
    // ReminderHelper and Train are unscoped; DbModel and SyncManager are singletons.
    com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity_MembersInjector.injectTrain(instance, trainProvider.get());
    com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity_MembersInjector.injectReminderHelper(instance, reminderHelperProvider.get());
  }

  private void injectMembersPremiumChapterActivity(com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity instance) {
    // ArticleClient is made for this injection; DbModel and UserManager are singletons.
    com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity_MembersInjector.injectArticleClient(instance, articleClientProvider.get());
    com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersBornInfoBabyFragment(com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment instance) {
    // Two singletons.
    com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersOpenArticleTask(com.weldetra.android.kaylee.ui.widget.OpenArticleTask instance) {
    // Reached only through UserComponentImpl; passes the ArticleApi singleton provider.
    new com.weldetra.android.kaylee.ui.widget.OpenArticleTask_MembersInjector(articleApiProvider).injectMembers(instance);
  }

  private void injectMembersRatingFragment(com.weldetra.android.kaylee.ui.widget.RatingFragment instance) {
    // EmailUsHelper is unscoped; DbModel is a singleton.
    com.weldetra.android.kaylee.ui.widget.RatingFragment_MembersInjector.injectEmailUsHelper(instance, emailUsHelperProvider.get());
    com.weldetra.android.kaylee.ui.widget.RatingFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.widget.RatingFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
  }

  private void injectMembersBabyInfoActivity(com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity instance) {
    // This injector class offers set methods rather than inject methods; UserClient is unscoped,
    // the rest are singletons.
    com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity_MembersInjector.setDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity_MembersInjector.setAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity_MembersInjector.setSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity_MembersInjector.setUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity_MembersInjector.setUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersHealthProfileActivity(com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity instance) {
    // HealthProfileActivity.kt has no MembersInjector in the tree; its three @Inject properties are set directly.
    instance.setDbModel(dbModelProvider.get());
    instance.setSyncManager(syncManagerProvider.get());
    instance.setUserManager(userManagerProvider.get());
  }

  private void injectMembersPriorLossActivity(com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity instance) {
    // UserClient is unscoped; the other four are singletons.
    com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersDisconnectPartnerDialogFragment(com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment instance) {
    // UserClient is unscoped; UserManager is a singleton.
    com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersExportPDFFragment(com.weldetra.android.kaylee.ui.me.ExportPDFFragment instance) {
    // The application and an unscoped UserClient.
    com.weldetra.android.kaylee.ui.me.ExportPDFFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.me.ExportPDFFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersInvitePartnerDialogFragment(com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment instance) {
    // UserManager singleton and an unscoped UserClient.
    com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersPhotoAndPartnerHelper(com.weldetra.android.kaylee.ui.me.PhotoAndPartnerHelper instance) {
    // Reached only through UserComponentImpl; passes the UserManager singleton provider.
    new com.weldetra.android.kaylee.ui.me.PhotoAndPartnerHelper_MembersInjector(userManagerProvider).injectMembers(instance);
  }

  private void injectMembersProfileFragment(com.weldetra.android.kaylee.ui.me.ProfileFragment instance) {
    // Nine values; UserClient and EmailUsHelper are unscoped, the rest are singletons or the
    // application.
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectEmailUsHelper(instance, emailUsHelperProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectAdsManager(instance, dfpAdsManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.ProfileFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
  }

  private void injectMembersSettingsActivity(com.weldetra.android.kaylee.ui.me.SettingsActivity instance) {
    // UserClient and EmailUsHelper are unscoped; the other four are singletons.
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.me.SettingsActivity_MembersInjector.injectEmailUsHelper(instance, emailUsHelperProvider.get());
  }

  private void injectMembersShareStoryActivity(com.weldetra.android.kaylee.ui.me.ShareStoryActivity instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.me.ShareStoryActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersStatusChangeActivity(com.weldetra.android.kaylee.ui.me.StatusChangeActivity instance) {
    // UserClient is unscoped; the others are singletons or the application.
    com.weldetra.android.kaylee.ui.me.StatusChangeActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.StatusChangeActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.me.StatusChangeActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.me.StatusChangeActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.StatusChangeActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
  }

  private void injectMembersBornInfoActivity(com.weldetra.android.kaylee.ui.signup.BornInfoActivity instance) {
    // The application, two singletons and an unscoped Pusher.
    com.weldetra.android.kaylee.ui.signup.BornInfoActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.signup.BornInfoActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.signup.BornInfoActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.signup.BornInfoActivity_MembersInjector.injectPusher(instance, pusherProvider.get());
  }

  private void injectMembersHealInfoCurrentActivity(com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity instance) {
    // Eight values; Puller, Pusher and UserClient are unscoped.
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectDb(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectPusher(instance, pusherProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersHealInfoCurrentFragment(com.weldetra.android.kaylee.ui.signup.HealInfoCurrentFragment instance) {
    // Only the PregnancyStatusManager singleton.
    com.weldetra.android.kaylee.ui.signup.HealInfoCurrentFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
  }

  private void injectMembersHealInfoPastActivity(com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity instance) {
    // The application and an unscoped Pusher.
    com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity_MembersInjector.injectPusher(instance, pusherProvider.get());
  }

  private void injectMembersConversationActivity(com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity instance) {
    // Base chat fields first; NotificationHelper is unscoped.
    injectMembersBlurrBaseActivity(instance);
    com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity_MembersInjector.injectChatManager(instance, chatManagerProvider.get());
    com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
  }

  private void injectMembersInitChatActivity(com.weldetra.android.blurr.chat.ui.gating.InitChatActivity instance) {
    // BuildInfo and ChatService singletons, set as values, unlike the base chat injector, which
    // sets providers.
    com.weldetra.android.blurr.chat.ui.gating.InitChatActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider.get());
    com.weldetra.android.blurr.chat.ui.gating.InitChatActivity_MembersInjector.injectChatService(instance, chatServiceProvider.get());
  }

  private void injectMembersPremiumPriceButtonViewModel(com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonBaseViewModel instance) {
    // Sets the plan manager singleton and builds a new PremiumFlow from the IAP factory, IapApi
    // and IAppInfo singletons, so each model owns its own flow.
    instance.rnUserPlanManager = rnUserPlanManagerProvider.get();
    instance.premiumFlow = new com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow(iapAgentFactoryProvider.get(), iapApiProvider.get(), iAppInfoProvider.get());
  }

  private void injectMembersDebugPremiumStatus(com.weldetra.android.freeway.premium.DebugPremiumStatus instance) {
    // Two singletons: the IAP factory and the plan manager.
    com.weldetra.android.freeway.premium.DebugPremiumStatus_MembersInjector.injectIapAgentFactory(instance, iapAgentFactoryProvider.get());
    com.weldetra.android.freeway.premium.DebugPremiumStatus_MembersInjector.injectUserPlanManager(instance, rnUserPlanManagerProvider.get());
  }

  private void injectMembersBaseRNActivity(com.weldetra.android.freeway.rn.BaseRNActivity instance) {
    // The fields every RN screen uses; several activity classes in the map point here.
    com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector.setAppInfo(instance, iAppInfoProvider.get());
    com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector.setReactInstanceManagerProvider(instance, reactInstanceManagerProviderProvider.get());
    com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector.setPubSub(instance, rnPubSubProvider.get());
  }

  private void injectMembersBaseRNFragment(com.weldetra.android.freeway.rn.BaseRNFragment instance) {
    // Only RNPubSub; the RN fragments bound to the community injector reach this too.
    com.weldetra.android.freeway.rn.BaseRNFragment_MembersInjector.setPubSub(instance, rnPubSubProvider.get());
  }

  private void injectMembersRNDFPAdsView(com.weldetra.android.freeway.rn.ads.RNDFPAdsView instance) {
    // The ads manager comes from the unscoped lambda around the DFPAdsManager singleton.
    com.weldetra.android.freeway.rn.ads.RNDFPAdsView_MembersInjector.injectAdsManager(instance, baseDFPAdsManagerProvider.get());
    com.weldetra.android.freeway.rn.ads.RNDFPAdsView_MembersInjector.injectAppInfo(instance, iAppInfoProvider.get());
  }

  private void injectMembersRNDFPNativeAdRequestView(com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView instance) {
    // Same two fields as the other RN ad view.
    com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView_MembersInjector.injectAdsManager(instance, baseDFPAdsManagerProvider.get());
    com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView_MembersInjector.injectAppInfo(instance, iAppInfoProvider.get());
  }

  private void injectMembersReviewCardPopup(com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup instance) {
    // Only the UserManager singleton.
    com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersAlertActivity(com.weldetra.android.kaylee.ui.alert.AlertActivity instance) {
    // UserManager and NurtureNativoAdsManager singletons.
    com.weldetra.android.kaylee.ui.alert.AlertActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.alert.AlertActivity_MembersInjector.injectNativoAdsManager(instance, nurtureNativoAdsManagerProvider.get());
  }

  private void injectMembersBabyRegistryActivity(com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity instance) {
    // Thumbor is unscoped; UserClient is unscoped too.
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity_MembersInjector.injectThumbor(instance, thumborProvider.get());
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersBabyRegistryFollowStep2A(com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A instance) {
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A_MembersInjector.injectThumbor(instance, thumborProvider.get());
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2A_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersBabyRegistryFollowStep2B(com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B instance) {
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowStep2B_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  private void injectMembersBabyRegistryViewModel(com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryViewModel instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryViewModel_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersChooseRegistryChannelFragment(com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment instance) {
    com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  private void injectMembersBaseDailyDataFragment(com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment instance) {
    // The base fields the daily data fragments share: three singletons.
    com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.dailydata.BaseDailyDataFragment_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersDashboardActivity(com.weldetra.android.kaylee.ui.dashboard.DashboardActivity instance) {
    com.weldetra.android.kaylee.ui.dashboard.DashboardActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    // A HomeNavMenuPref made for this injection.
    com.weldetra.android.kaylee.ui.dashboard.DashboardActivity_MembersInjector.injectHomeNavMenuPref(instance, new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get()));
  }

  private void injectMembersDashboardFragment(com.weldetra.android.kaylee.ui.dashboard.DashboardFragment instance) {
    com.weldetra.android.kaylee.ui.dashboard.DashboardFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    // DashboardHelper is made for this injection.
    com.weldetra.android.kaylee.ui.dashboard.DashboardFragment_MembersInjector.injectDashboardHelper(instance, dashboardHelperProvider.get());
    com.weldetra.android.kaylee.ui.dashboard.DashboardFragment_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
  }

  private void injectMembersAddWeightAndHeightDialog(com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog instance) {
    // Only the DbModel singleton.
    com.weldetra.android.kaylee.ui.dashboard.chart.AddWeightAndHeightDialog_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersCalendarChartActivity(com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity instance) {
    com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    // Two singletons.
    com.weldetra.android.kaylee.ui.dashboard.chart.CalendarChartActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersLineChartActivity(com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity instance) {
    // Two singletons.
    com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity_MembersInjector.injectChartDataManager(instance, chartDataManagerProvider.get());
    com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersDebugActivity(com.weldetra.android.kaylee.ui.debug.DebugActivity instance) {
    // Nine values through the generated static injectors; TimerPref, Puller and Pusher are
    // unscoped.
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectContext(instance, contextProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectPusher(instance, pusherProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectTimerPref(instance, timerPrefProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectArticleApi(instance, articleApiProvider.get());
    com.weldetra.android.kaylee.ui.debug.DebugActivity_MembersInjector.injectArticleManager(instance, articleManagerProvider.get());
    // DebugActivity.kt also injects the user manager, which its older MembersInjector does not set.
    instance.userManager = userManagerProvider.get();
  }

  private void injectMembersInsightV2ViewModel(com.weldetra.android.kaylee.ui.insight.InsightV2ViewModel instance) {
    // Fields set directly from two singletons.
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.adsManager = dfpAdsManagerProvider.get();
  }

  private void injectMembersForecastViewModel(com.weldetra.android.kaylee.ui.forecast.ForecastViewModel instance) {
    // DailyPrefs is made for this injection; the other five are singletons.
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectDailyPrefs(instance, dailyPrefsProvider.get());
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectArticleManager(instance, articleManagerProvider.get());
    com.weldetra.android.kaylee.ui.forecast.ForecastViewModel_MembersInjector.injectBabyInfoManager(instance, babyInfoManagerProvider.get());
  }

  private void injectMembersInsightViewModel(com.weldetra.android.kaylee.ui.genius.InsightViewModel instance) {
    // Only the DbModel singleton.
    com.weldetra.android.kaylee.ui.genius.InsightViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersBabyDueDateBabyProfileActivity(com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity instance) {
    // UserClient is unscoped; the others are singletons or the application.
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectApplication(instance, applicationProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersForecastOnBoardingActivity(com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity instance) {
    // Only the PregnancyStatusManager singleton.
    com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
  }

  private void injectMembersHomeViewModel(com.weldetra.android.kaylee.ui.home.HomeViewModel instance) {
    // UserClient is unscoped; BryoAPI and the other three are singletons.
    com.weldetra.android.kaylee.ui.home.HomeViewModel_MembersInjector.injectBryoApi(instance, bryoAPIProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeViewModel_MembersInjector.injectRnUserPlanManager(instance, rnUserPlanManagerProvider.get());
    com.weldetra.android.kaylee.ui.home.HomeViewModel_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersBabyBornCongratsActivity(com.weldetra.android.kaylee.ui.me.BabyBornCongratsActivity instance) {
    // Only the PregnancyStatusManager singleton.
    com.weldetra.android.kaylee.ui.me.BabyBornCongratsActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
  }

  private void injectMembersMeUserProfileActivity(com.weldetra.android.kaylee.ui.me.UserProfileActivity instance) {
    // EmailUsHelper and UserClient are unscoped; the other five are singletons.
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectEmailUsHelper(instance, emailUsHelperProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.me.UserProfileActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
  }

  private void injectMembersBaseDFPAdsCard(com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard instance) {
    // Sets both ads managers, shared singletons, on every ad card class bound to this injector.
    com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard_MembersInjector.injectDfpAdsManager(instance, dfpAdsManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard_MembersInjector.injectNurtureNativoAdsManager(instance, nurtureNativoAdsManagerProvider.get());
  }

  private void injectMembersHomeAnalysisViewModel(com.weldetra.android.kaylee.ui.newhome.HomeAnalysisViewModel instance) {
    // Three singletons.
    com.weldetra.android.kaylee.ui.newhome.HomeAnalysisViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeAnalysisViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeAnalysisViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersHomeFeedListViewModel(com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel instance) {
    // Twelve values; ArticleClient, UserClient, Thumbor and DashboardHelper are made for this
    // call, the rest are singletons.
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectRnUserPlanManager(instance, rnUserPlanManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectArticleClient(instance, articleClientProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectRnPubSub(instance, rnPubSubProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectBabyInfoManager(instance, babyInfoManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectThumbor(instance, thumborProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectDashboardHelper(instance, dashboardHelperProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel_MembersInjector.injectAdManager(instance, adManagerProvider.get());
  }

  private void injectMembersHomeToolViewModel(com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel instance) {
    // TimerPref is made for this injection; the other three are singletons.
    com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel_MembersInjector.injectTimerPref(instance, timerPrefProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.HomeToolViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
  }

  private void injectMembersNewHomeFragment(com.weldetra.android.kaylee.ui.newhome.NewHomeFragment instance) {
    // UserClient is unscoped; the other two are singletons.
    com.weldetra.android.kaylee.ui.newhome.NewHomeFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.NewHomeFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.newhome.NewHomeFragment_MembersInjector.injectDfpAdsManager(instance, dfpAdsManagerProvider.get());
  }

  private void injectMembersTodayFragment(com.weldetra.android.kaylee.ui.newhome.TodayFragment instance) {
    // Only the VideoApi singleton.
    com.weldetra.android.kaylee.ui.newhome.TodayFragment_MembersInjector.injectVideoApi(instance, videoApiProvider.get());
  }

  private void injectMembersShortcutViewModel(com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel instance) {
    // Four singletons.
    com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel_MembersInjector.injectUserPlanManager(instance, rnUserPlanManagerProvider.get());
    com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut.ShortcutViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersNewSignUpActivity(com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity instance) {
    // Six values; UserClient and Puller are unscoped.
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectNurtureAccounts(instance, nurtureAccountsProvider.get());
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectBryoAPI(instance, bryoAPIProvider.get());
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectPuller(instance, pullerProvider.get());
    com.weldetra.android.kaylee.ui.newsignup.NewSignUpActivity_MembersInjector.injectRNPubSub(instance, rnPubSubProvider.get());
  }

  private void injectMembersRecoverPasswordFragment(com.weldetra.android.kaylee.ui.signin.RecoverPasswordFragment instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signin.RecoverPasswordFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersBrIntentGiftingFragment(com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersBrIntentStartFragment(com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersOnboardingPromoBrAlreadyHaveFragment(com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrAlreadyHaveFragment instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrAlreadyHaveFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersOnboardingPromoBrReadinessFragment(com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrReadinessFragment instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signup.OnboardingPromoBrReadinessFragment_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersSelectClinicActivity(com.weldetra.android.kaylee.ui.signup.SelectClinicActivity instance) {
    // Only an unscoped UserClient.
    com.weldetra.android.kaylee.ui.signup.SelectClinicActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
  }

  private void injectMembersShareListActivity(com.weldetra.android.kaylee.ui.timelapse.ShareListActivity instance) {
    // PhotoStore and GroupService singletons.
    com.weldetra.android.kaylee.ui.timelapse.ShareListActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.kaylee.ui.timelapse.ShareListActivity_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
  }

  private void injectMembersTimelapseActivity(com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity instance) {
    // Four generated injections, then a HomeNavMenuPref made for this call.
    com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity_MembersInjector.injectPhotoClient(instance, photoClientProvider.get());
    instance.homeNavMenuPref = new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get());
  }

  private void injectMembersContractionMusicService(com.weldetra.android.kaylee.ui.tool.ContractionMusicService instance) {
    // TimerPref is made for this injection.
    com.weldetra.android.kaylee.ui.tool.ContractionMusicService_MembersInjector.injectTimerPref(instance, timerPrefProvider.get());
  }

  private void injectMembersContractionTimerActivity(com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity instance) {
    // TimerPref and HomeNavMenuPref are both made for this injection.
    com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity_MembersInjector.injectTimerPref(instance, timerPrefProvider.get());
    instance.homeNavMenuPref = new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get());
  }

  private void injectMembersKickCounterActivity(com.weldetra.android.kaylee.ui.tool.KickCounterActivity instance) {
    // TimerPref and HomeNavMenuPref are both made for this injection.
    com.weldetra.android.kaylee.ui.tool.KickCounterActivity_MembersInjector.injectTimerPref(instance, timerPrefProvider.get());
    instance.homeNavMenuPref = new com.weldetra.android.kaylee.prefs.HomeNavMenuPref(applicationInstance.get());
  }

  private void injectMembersTutorialActivity(com.weldetra.android.kaylee.ui.tutorial.TutorialActivity instance) {
    // UserClient is unscoped; the other two are singletons.
    com.weldetra.android.kaylee.ui.tutorial.TutorialActivity_MembersInjector.injectUserClient(instance, userClientProvider.get());
    com.weldetra.android.kaylee.ui.tutorial.TutorialActivity_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.tutorial.TutorialActivity_MembersInjector.injectUserManager(instance, userManagerProvider.get());
  }

  private void injectMembersTutorialViewModel(com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel instance) {
    // DashboardHelper is made for this injection; the other three are singletons.
    com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel_MembersInjector.injectPregnancyStatusManager(instance, pregnancyStatusManagerProvider.get());
    com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel_MembersInjector.injectDbModel(instance, dbModelProvider.get());
    com.weldetra.android.kaylee.ui.tutorial.TutorialViewModel_MembersInjector.injectDashboardHelper(instance, dashboardHelperProvider.get());
  }

  private void injectMembersMTPackageListActivity(com.weldetra.android.meditation.MTPackageListActivity instance) {
    // MTInterface is a singleton shared by the meditation screens, view model and playback
    // service; Thumbor is unscoped.
    com.weldetra.android.meditation.MTPackageListActivity_MembersInjector.injectMTInterface(instance, mtInterfaceProvider.get());
    com.weldetra.android.meditation.MTPackageListActivity_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  private void injectMembersMTSessionCompleteActivity(com.weldetra.android.meditation.MTSessionCompleteActivity instance) {
    // Only the MTInterface singleton.
    com.weldetra.android.meditation.MTSessionCompleteActivity_MembersInjector.injectMTInterface(instance, mtInterfaceProvider.get());
  }

  private void injectMembersMeditationIntroActivity(com.weldetra.android.meditation.MeditationIntroActivity instance) {
    // Only an unscoped Thumbor.
    com.weldetra.android.meditation.MeditationIntroActivity_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  private void injectMembersMeditationViewModel(com.weldetra.android.meditation.MeditationViewModel instance) {
    // Only the MTInterface singleton.
    com.weldetra.android.meditation.MeditationViewModel_MembersInjector.injectMTInterface(instance, mtInterfaceProvider.get());
  }

  private void injectMembersAudioPlaybackService(com.weldetra.android.meditation.audio.service.AudioPlaybackService instance) {
    // Only the MTInterface singleton.
    com.weldetra.android.meditation.audio.service.AudioPlaybackService_MembersInjector.injectMTInterface(instance, mtInterfaceProvider.get());
  }

  private void injectMembersGDPRActivity(com.weldetra.android.prima.gdpr.GDPRActivity instance) {
    // Only the GDPRApi singleton.
    com.weldetra.android.prima.gdpr.GDPRActivity_MembersInjector.injectGdprApi(instance, gdprApiProvider.get());
  }

  private void injectMembersCommunityHomeRnFragment(com.weldetra.android.prime.community.rn.CommunityHomeRnFragment instance) {
    // Sets the base RN fragment's RNPubSub first, then the two chat singletons.
    injectMembersBaseRNFragment(instance);
    com.weldetra.android.prime.community.rn.CommunityHomeRnFragment_MembersInjector.injectChatLifecycleManager(instance, chatLifecycleManagerProvider.get());
    com.weldetra.android.prime.community.rn.CommunityHomeRnFragment_MembersInjector.injectChatManager(instance, chatManagerProvider.get());
  }

  private void injectMembersTopicDetailRnFragment(com.weldetra.android.prime.community.rn.TopicDetailRnFragment instance) {
    // The account handler and GroupService go in as Lazy, built on first use; UserInfo and
    // RNPubSub are set now.
    com.weldetra.android.prime.community.rn.TopicDetailRnFragment_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.community.rn.TopicDetailRnFragment_MembersInjector.injectAccountMissingHandlerLazy(instance, DoubleCheck.lazy(accountMissingHandlerProvider));
    com.weldetra.android.prime.community.rn.TopicDetailRnFragment_MembersInjector.injectRnPubSub(instance, rnPubSubProvider.get());
    com.weldetra.android.prime.community.rn.TopicDetailRnFragment_MembersInjector.injectGroupServiceLazy(instance, DoubleCheck.lazy(groupServiceProvider));
  }

  private void injectMembersUserListFragment(com.weldetra.android.prime.community.ui.UserListFragment instance) {
    // Three singletons.
    com.weldetra.android.prime.community.ui.UserListFragment_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider.get());
    com.weldetra.android.prime.community.ui.UserListFragment_MembersInjector.injectGroupService(instance, groupServiceProvider.get());
    com.weldetra.android.prime.community.ui.UserListFragment_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
  }

  private void injectMembersMFACheckActivity(com.weldetra.android.prime.mfa.ui.MFACheckActivity instance) {
    // Three singletons.
    com.weldetra.android.prime.mfa.ui.MFACheckActivity_MembersInjector.injectMfaService(instance, mfaServiceProvider.get());
    com.weldetra.android.prime.mfa.ui.MFACheckActivity_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.weldetra.android.prime.mfa.ui.MFACheckActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider.get());
  }

  private void injectMembersMFAConfirmActivity(com.weldetra.android.prime.mfa.ui.MFAConfirmActivity instance) {
    // Only the MFA service singleton.
    com.weldetra.android.prime.mfa.ui.MFAConfirmActivity_MembersInjector.injectMfaService(instance, mfaServiceProvider.get());
  }

  private void injectMembersAgeLimitView(com.weldetra.android.prime.ui.widget.AgeLimitView instance) {
    // Two singletons.
    com.weldetra.android.prime.ui.widget.AgeLimitView_MembersInjector.injectBuildInfo(instance, buildInfoProvider.get());
    com.weldetra.android.prime.ui.widget.AgeLimitView_MembersInjector.injectUserInfo(instance, userInfoProvider.get());
  }

  private void injectMembersPersonalizationConfigFragment(com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment instance) {
    // Three singletons.
    com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment_MembersInjector.injectPrivacyManager(instance, privacyManagerProvider.get());
    com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment_MembersInjector.injectMfaService(instance, mfaServiceProvider.get());
    com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment_MembersInjector.injectBuildInfo(instance, buildInfoProvider.get());
  }

  private void injectMembersRatingFlow(com.weldetra.android.prime.ui.widget.RatingFlow instance) {
    // The plan manager and UserInfo are Lazy; BuildInfo is read now.
    com.weldetra.android.prime.ui.widget.RatingFlow_MembersInjector.injectBuildInfo(instance, buildInfoProvider.get());
    com.weldetra.android.prime.ui.widget.RatingFlow_MembersInjector.injectUserPlanManager(instance, DoubleCheck.lazy(rnUserPlanManagerProvider));
    com.weldetra.android.prime.ui.widget.RatingFlow_MembersInjector.injectUserInfo(instance, DoubleCheck.lazy(userInfoProvider));
  }

  private void injectMembersTopicShareSheet(com.weldetra.android.prime.ui.widget.TopicShareSheet instance) {
    // Two singletons.
    com.weldetra.android.prime.ui.widget.TopicShareSheet_MembersInjector.injectPhotoStore(instance, photoStoreProvider.get());
    com.weldetra.android.prime.ui.widget.TopicShareSheet_MembersInjector.injectAppInfo(instance, iAppInfoProvider.get());
  }

  private void injectMembersVerifyCodeView(com.weldetra.android.prime.ui.widget.VerifyCodeView instance) {
    // Only the MFA service singleton.
    com.weldetra.android.prime.ui.widget.VerifyCodeView_MembersInjector.injectMfaService(instance, mfaServiceProvider.get());
  }

  private void injectMembersCacheProvider(com.weldetra.android.trion.file.CacheProvider instance) {
    // injectDiskCacheProvider: no binding for Provider<DiskLruCache> yet
  }

  private void injectMembersPickChannelFragment(com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment instance) {
    // Only an unscoped Thumbor.
    com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  private void injectMembersPickChannelViewModel(com.weldetra.android.video.videoeditor.pickchannel.PickChannelViewModel instance) {
    // Only the VideoApi singleton.
    com.weldetra.android.video.videoeditor.pickchannel.PickChannelViewModel_MembersInjector.injectVideoApi(instance, videoApiProvider.get());
  }

  private void injectMembersTrimVideoViewModel(com.weldetra.android.video.videoeditor.trimmer.TrimVideoViewModel instance) {
    // Only an unscoped VideoConfig.
    com.weldetra.android.video.videoeditor.trimmer.TrimVideoViewModel_MembersInjector.injectVideoConfig(instance, videoConfigProvider.get());
  }

  private void injectMembersAnnouncementBar(com.weldetra.android.kaylee.ui.newhome.cards.AnnouncementBar instance) {
    // Only the AnnounceBarCache singleton.
    com.weldetra.android.kaylee.ui.newhome.cards.AnnouncementBar_MembersInjector.injectBarCache(instance, announceBarCacheProvider.get());
  }

  private void injectMembersAppGalleryView(com.weldetra.android.prima.AppGalleryView instance) {
    // Only an unscoped Thumbor.
    com.weldetra.android.prima.AppGalleryView_MembersInjector.injectThumbor(instance, thumborProvider.get());
  }

  // bindWorkerParameters must run before build, because the subcomponent wraps the parameters with
  // InstanceFactory.create, which rejects null.
  private final class WorkerSubComponentBuilder implements WorkerSubComponent.Builder {
    private WorkerParameters workerParameters;

    @Override
    public WorkerSubComponent.Builder bindWorkerParameters(WorkerParameters params) {
      // Rejects null parameters at once.
      this.workerParameters = dagger.internal.Preconditions.checkNotNull(params);
      return this;
    }

    @Override
    public WorkerSubComponent build() {
      // Each build makes a new subcomponent with the parameters last set on this builder.
      return new WorkerSubComponentImpl(workerParameters);
    }
  }

  /**
   * One per worker: its WorkerParameters are bound as an instance; NurtureWorkerFactory reads the
   * job factories below.
   */
  public final class WorkerSubComponentImpl implements WorkerSubComponent {
    /**
     * None of these job providers is scoped: every get() builds a job from the app component's
     * providers and this worker's parameters.
     */
    public final Provider<LoggingJob> loggingJobFactory;
    public final Provider<RegistrationJob> registrationJobFactory;
    public final Provider<SyncJob> syncJobFactory;
    public final Provider<PushJob> pushJobFactory;
    public final Provider<ReminderJob> reminderJobFactory;

    private WorkerSubComponentImpl(WorkerParameters workerParameters) {
      // Wraps the parameters so the generated job factories can take them as a Provider.
      InstanceFactory<WorkerParameters> workerParametersProvider =
          (InstanceFactory<WorkerParameters>) InstanceFactory.create(workerParameters);
      // The logging, registration and push jobs use the FreewayModule context and their generated
      // factories.
      this.loggingJobFactory = typed(new LoggingJob_Factory(freewayContextFactory, workerParametersProvider, loggerManagerProvider));
      this.registrationJobFactory = typed(new RegistrationJob_Factory(freewayContextFactory, workerParametersProvider, nurtureAccountsProvider, userApiInternalProvider));
      // The sync and reminder jobs are built by hand, reading the captured parameters and the app
      // providers when get() runs.
      this.syncJobFactory = () -> new SyncJob(contextProvider.get(), workerParameters, nurtureAccountsProvider.get(), pusherProvider.get(), pullerProvider.get(), bundleManagerProvider.get(), dfpAdsManagerProvider.get());
      // PushJob takes the unscoped pusherFactory, so each job gets a Pusher from its own get().
      this.pushJobFactory = typed(new PushJob_Factory(freewayContextFactory, workerParametersProvider, pusherFactory, nurtureAccountsProvider));
      this.reminderJobFactory = () -> new ReminderJob(contextProvider.get(), workerParameters, reminderHelperProvider.get(), trainProvider.get(), userManagerProvider.get(), dbModelProvider.get());
    }
  }

  /**
   * Per-user injections; the bindings are the app component's.
   */
  private final class UserComponentImpl implements UserComponent {
    private final UserModule userModule;

    private UserComponentImpl(UserModule userModule) {
      this.userModule = userModule;
    }

    @Override
    public void inject(com.weldetra.android.kaylee.ui.me.CardsSwitchAdapter instance) {
      // Forwards to the app component's injector; the user component keeps no bindings of its own.
      DaggerAppComponent.this.injectMembersCardsSwitchAdapter(instance);
    }

    @Override
    public com.weldetra.android.kaylee.model.PregnancyStatusManager pregnancyStatusManager() {
      // Returns the app singleton, the same object for every user component.
      return DaggerAppComponent.this.pregnancyStatusManagerProvider.get();
    }

    @Override
    public void injectAlertHome(com.weldetra.android.kaylee.ui.alert.AlertHome instance) {
      DaggerAppComponent.this.injectMembersAlertHome(instance);
    }

    @Override
    public void injectAppointmentEditorDialogFragment(com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment instance) {
      DaggerAppComponent.this.injectMembersAppointmentEditorDialogFragment(instance);
    }

    @Override
    public void injectAppointmentFragment(com.weldetra.android.kaylee.ui.alert.AppointmentFragment instance) {
      DaggerAppComponent.this.injectMembersAppointmentFragment(instance);
    }

    @Override
    public void injectNotificationFragment(com.weldetra.android.kaylee.ui.alert.NotificationFragment instance) {
      DaggerAppComponent.this.injectMembersNotificationFragment(instance);
    }

    @Override
    public void injectReminderFragment(com.weldetra.android.kaylee.ui.alert.ReminderFragment instance) {
      DaggerAppComponent.this.injectMembersReminderFragment(instance);
    }

    @Override
    public void injectSuggestedAppointmentsDialogFragment(com.weldetra.android.kaylee.ui.alert.SuggestedAppointmentsDialogFragment instance) {
      DaggerAppComponent.this.injectMembersSuggestedAppointmentsDialogFragment(instance);
    }

    @Override
    public void injectInsightFragment(com.weldetra.android.kaylee.ui.genius.InsightFragment instance) {
      // InsightFragment has no members injector: nothing to inject.
    }

    @Override
    public void injectSymptomChartActivity(com.weldetra.android.kaylee.ui.genius.symptomchart.SymptomChartActivity instance) {
      DaggerAppComponent.this.injectMembersSymptomChartActivity(instance);
    }

    @Override
    public void injectInsightPopupActivity(com.weldetra.android.kaylee.ui.widget.InsightPopupActivity instance) {
      DaggerAppComponent.this.injectMembersInsightPopupActivity(instance);
    }

    @Override
    public void injectDailyDataActivity(com.weldetra.android.kaylee.ui.dailydata.DailyDataActivity instance) {
      DaggerAppComponent.this.injectMembersDailyDataActivity(instance);
    }

    @Override
    public void injectDailyDataSymptomActivity(com.weldetra.android.kaylee.ui.dailydata.DailyDataSymptomActivity instance) {
      DaggerAppComponent.this.injectMembersDailyDataSymptomActivity(instance);
    }

    @Override
    public void injectDailyMedicalLogActivity(com.weldetra.android.kaylee.ui.dailydata.DailyMedicalLogActivity instance) {
      DaggerAppComponent.this.injectMembersDailyMedicalLogActivity(instance);
    }

    @Override
    public void injectMedicalLogHistoryActivity(com.weldetra.android.kaylee.ui.dailydata.MedicalLogHistoryActivity instance) {
      DaggerAppComponent.this.injectMembersMedicalLogHistoryActivity(instance);
    }

    @Override
    public void injectBreastfeedDetailActivity(com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedDetailActivity instance) {
      DaggerAppComponent.this.injectMembersBreastfeedDetailActivity(instance);
    }

    @Override
    public void injectBreastfeedSummaryActivity(com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity instance) {
      DaggerAppComponent.this.injectMembersBreastfeedSummaryActivity(instance);
    }

    @Override
    public void injectChecklistAddDialog(com.weldetra.android.kaylee.ui.home.ChecklistAddDialog instance) {
      DaggerAppComponent.this.injectMembersChecklistAddDialog(instance);
    }

    @Override
    public void injectChecklistFragment(com.weldetra.android.kaylee.ui.home.ChecklistFragment instance) {
      DaggerAppComponent.this.injectMembersChecklistFragment(instance);
    }

    @Override
    public void injectHomeActivity(com.weldetra.android.kaylee.ui.home.HomeActivity instance) {
      // Same injector as the map entry for HomeActivity.
      DaggerAppComponent.this.injectMembersHomeActivity(instance);
    }

    @Override
    public void injectNoteActivity(com.weldetra.android.kaylee.ui.home.NoteActivity instance) {
      DaggerAppComponent.this.injectMembersNoteActivity(instance);
    }

    @Override
    public void injectNoteEditorActivity(com.weldetra.android.kaylee.ui.home.NoteEditorActivity instance) {
      DaggerAppComponent.this.injectMembersNoteEditorActivity(instance);
    }

    @Override
    public void injectPhotoAlbumActivity(com.weldetra.android.kaylee.ui.home.PhotoAlbumActivity instance) {
      DaggerAppComponent.this.injectMembersPhotoAlbumActivity(instance);
    }

    @Override
    public void injectPhotoDetailActivity(com.weldetra.android.kaylee.ui.home.PhotoDetailActivity instance) {
      DaggerAppComponent.this.injectMembersPhotoDetailActivity(instance);
    }

    @Override
    public void injectPhotoShowcaseActivity(com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity instance) {
      DaggerAppComponent.this.injectMembersPhotoShowcaseActivity(instance);
    }

    @Override
    public void injectWeekActivity(com.weldetra.android.kaylee.ui.home.WeekActivity instance) {
      DaggerAppComponent.this.injectMembersWeekActivity(instance);
    }

    @Override
    public void injectWeekFragment(com.weldetra.android.kaylee.ui.home.WeekFragment instance) {
      DaggerAppComponent.this.injectMembersWeekFragment(instance);
    }

    @Override
    public void injectMedicationActivity(com.weldetra.android.kaylee.ui.medication.MedicationActivity instance) {
      DaggerAppComponent.this.injectMembersMedicationActivity(instance);
    }

    @Override
    public void injectMedicationDetailActivity(com.weldetra.android.kaylee.ui.medication.MedicationDetailActivity instance) {
      DaggerAppComponent.this.injectMembersMedicationDetailActivity(instance);
    }

    @Override
    public void injectPremiumChapterActivity(com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity instance) {
      DaggerAppComponent.this.injectMembersPremiumChapterActivity(instance);
    }

    @Override
    public void injectBornInfoBabyFragment(com.weldetra.android.kaylee.ui.signup.BornInfoBabyFragment instance) {
      DaggerAppComponent.this.injectMembersBornInfoBabyFragment(instance);
    }

    @Override
    public void injectBornInfoMomFragment(com.weldetra.android.kaylee.ui.signup.BornInfoMomFragment instance) {
      // BornInfoMomFragment has no members injector: nothing to inject.
    }

    @Override
    public void injectOpenArticleTask(com.weldetra.android.kaylee.ui.widget.OpenArticleTask instance) {
      DaggerAppComponent.this.injectMembersOpenArticleTask(instance);
    }

    @Override
    public void injectRatingFragment(com.weldetra.android.kaylee.ui.widget.RatingFragment instance) {
      DaggerAppComponent.this.injectMembersRatingFragment(instance);
    }

    @Override
    public void injectBabyInfoActivity(com.weldetra.android.kaylee.ui.healthprofile.BabyInfoActivity instance) {
      DaggerAppComponent.this.injectMembersBabyInfoActivity(instance);
    }

    @Override
    public void injectHealthProfileActivity(com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity instance) {
      // Same injector as the map route for HealthProfileActivity: three values set directly.
      DaggerAppComponent.this.injectMembersHealthProfileActivity(instance);
    }

    @Override
    public void injectPriorLossActivity(com.weldetra.android.kaylee.ui.healthprofile.PriorLossActivity instance) {
      DaggerAppComponent.this.injectMembersPriorLossActivity(instance);
    }

    @Override
    public void injectDisconnectPartnerDialogFragment(com.weldetra.android.kaylee.ui.me.DisconnectPartnerDialogFragment instance) {
      DaggerAppComponent.this.injectMembersDisconnectPartnerDialogFragment(instance);
    }

    @Override
    public void injectExportPDFFragment(com.weldetra.android.kaylee.ui.me.ExportPDFFragment instance) {
      DaggerAppComponent.this.injectMembersExportPDFFragment(instance);
    }

    @Override
    public void injectInvitePartnerDialogFragment(com.weldetra.android.kaylee.ui.me.InvitePartnerDialogFragment instance) {
      DaggerAppComponent.this.injectMembersInvitePartnerDialogFragment(instance);
    }

    @Override
    public void injectPhotoAndPartnerHelper(com.weldetra.android.kaylee.ui.me.PhotoAndPartnerHelper instance) {
      DaggerAppComponent.this.injectMembersPhotoAndPartnerHelper(instance);
    }

    @Override
    public void injectProfileFragment(com.weldetra.android.kaylee.ui.me.ProfileFragment instance) {
      DaggerAppComponent.this.injectMembersProfileFragment(instance);
    }

    @Override
    public void injectSettingsActivity(com.weldetra.android.kaylee.ui.me.SettingsActivity instance) {
      DaggerAppComponent.this.injectMembersSettingsActivity(instance);
    }

    @Override
    public void injectShareStoryActivity(com.weldetra.android.kaylee.ui.me.ShareStoryActivity instance) {
      DaggerAppComponent.this.injectMembersShareStoryActivity(instance);
    }

    @Override
    public void injectStatusChangeActivity(com.weldetra.android.kaylee.ui.me.StatusChangeActivity instance) {
      DaggerAppComponent.this.injectMembersStatusChangeActivity(instance);
    }

    @Override
    public void injectBornInfoActivity(com.weldetra.android.kaylee.ui.signup.BornInfoActivity instance) {
      DaggerAppComponent.this.injectMembersBornInfoActivity(instance);
    }

    @Override
    public void injectHealInfoCurrentActivity(com.weldetra.android.kaylee.ui.signup.HealInfoCurrentActivity instance) {
      DaggerAppComponent.this.injectMembersHealInfoCurrentActivity(instance);
    }

    @Override
    public void injectHealInfoCurrentFragment(com.weldetra.android.kaylee.ui.signup.HealInfoCurrentFragment instance) {
      DaggerAppComponent.this.injectMembersHealInfoCurrentFragment(instance);
    }

    @Override
    public void injectHealInfoPastActivity(com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity instance) {
      DaggerAppComponent.this.injectMembersHealInfoPastActivity(instance);
    }

    @Override
    public void injectHealInfoPastFragment(com.weldetra.android.kaylee.ui.signup.HealInfoPastFragment instance) {
      // HealInfoPastFragment has no members injector: nothing to inject.
    }

  }
}
