/*
 * Application entry point that builds the dependency graph, injects its own fields, and then
 * starts jobs, event listeners, crash reporting, logging, the Swerve library, image loading and
 * React Native, in that order. Injection at the top of onCreate has to come before anything that
 * reads an injected field. Analytics events sent through Blaster are forwarded to both loggers on
 * a dedicated background thread, while Timber messages at error level and above go to Crashlytics.
 */
package com.weldetra.android.kaylee;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.amazon.device.ads.AdRegistration;
import com.evernote.android.job.JobManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.weldetra.android.freeway.ReactNative;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.kaylee.di.DaggerAppComponent;
import com.weldetra.android.kaylee.job.AppJobCreator;
import com.weldetra.android.kaylee.job.LoggingJob;
import com.weldetra.android.kaylee.log.FirebaseLoggerManager;
import com.weldetra.android.kaylee.log.LoggerManager;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.utils.GlobalEventsListenerUtil;
import com.weldetra.android.prime.security.SecurityCheck;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.BaseApplication;
import com.weldetra.android.trion.utils.RequestUtils;
import com.weldetra.log.Blaster;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class NurtureApplication extends BaseApplication implements HasAndroidInjector {

  @Inject
  LoggerManager loggerManager;

  @Inject
  FirebaseLoggerManager firebaseLogger;

  @Inject
  Lazy<SecurityCheck> securityCheck;

  @Inject
  DispatchingAndroidInjector<Object> androidInjector;

  @Inject
  RNUserPlanManager userPlanManager;

  @Inject
  IapAgent.Factory iapFactory;

  @Inject
  GlobalEventsListenerUtil eventsListener;
  @Inject
  AppJobCreator jobCreator;
  /**
   * Bounded at 1024 entries and shared by the whole process; offer returns false and add throws
   * once it is full.
   */
  private final static Queue<HomeActivity.PendingTask> pendingTasks = new ArrayBlockingQueue<>(1024);

  public static Queue<HomeActivity.PendingTask> getPendingTasks() {
    return pendingTasks;
  }

  private void initFresco() {
    // Fresco gets its own OkHttpClient, without the certificate pinning used for React Native.
    ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, new OkHttpClient())
        .setDownsampleEnabled(true)
        .build();
    Fresco.initialize(this, config);
  }

  private void initLogging() {
    // A dedicated looper keeps event forwarding off the caller's thread and handles events one at
    // a time in the order posted.
    HandlerThread thread = new HandlerThread("log");
    thread.start();
    final Handler handler = new Handler(thread.getLooper());
    final Gson gson = new Gson();
    Blaster.setReceiver(new Blaster.Receiver() {
      @Override
      public void onError(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
      }

      @Override
      public void onEvent(final String event, final Map<String, String> properties) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            loggerManager.logEvent(event, properties);
            // Shortens the names for Firebase, e.g. "home_button_click" becomes "home_b" and
            // "page_impression_x" becomes "p_x".
            String firebaseEventName = event.replace("button_click", "b")
                    .replace("page_impression", "p");
            firebaseLogger.logEvent(firebaseEventName, properties);
            // Scheduled on every event, after both loggers have recorded it.
            LoggingJob.scheduleLoggingJob();
            Timber.v("Logging: " + event + "/" + gson.toJson(properties));
          }
        });
      }
    });

    // Removes any earlier trees so only the Crashlytics tree below receives Timber output.
    Timber.uprootAll();
    Timber.tag("Nurture");
    Timber.plant(new Timber.Tree() {
      @Override
      protected void log(int priority, String tag, String message, Throwable t) {
        if (message != null) {
          FirebaseCrashlytics.getInstance().log(message);
        }
        if (t != null) {
          FirebaseCrashlytics.getInstance().recordException(t);
        }
      }

      @Override
      protected boolean isLoggable(int priority) {
        // Only ERROR and ASSERT pass, so Timber.i and Timber.v calls in this class are dropped.
        return priority >= Log.ERROR;
      }
    });
  }

  private void initReactNative() {
    // Set before ReactNative.init so that clients created afterwards come from the pinned factory.
    OkHttpClientProvider.setOkHttpClientFactory(new CustomNetworkModule());
    ReactNative.init(getApplicationContext());
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed in attachBaseContext so classes from secondary dex files can load before onCreate
    // runs.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AdRegistration.h("YOUR_AMAZON_APP_KEY", this);
    // Fills the @Inject fields; everything below that uses them depends on this call coming first.
    DaggerAppComponent.builder().application(this).build().inject(this);

    // Uses the injected job creator, so it has to come after injection.
    JobManager.create(this).addJobCreator(jobCreator);

    eventsListener.register();

    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    Timber.i("Locale: " + Locale.getDefault().toString());

    initLogging();

    Swerve.init(getApplicationContext(), userPlanManager,
        iapFactory.create(), false);
    initFresco();
    initReactNative();
    //init security check
    registerActivityLifecycleCallbacks(securityCheck.get());
  }

  class CustomNetworkModule implements OkHttpClientFactory {

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
      // Clients for React Native networking pin certificates from RequestUtils and share React's
      // cookie jar.
      return new OkHttpClient.Builder()
          .certificatePinner(RequestUtils.getCertificatePinner())
          .cookieJar(new ReactCookieJarContainer())
          .build();
    }
  }
}
