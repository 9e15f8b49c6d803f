/*
 * Sets up process-wide state when the app starts. onCreate builds the Dagger graph, stores itself
 * as the static instance and injects its own fields, all before super.onCreate, so they are in
 * place when the parent runs. It then wires logging, purchases, image loading, React Native
 * networking and native libraries. The one graph also serves as the community and swerve
 * component, and WorkManager builds workers through the injected factory. Blaster events are
 * filtered, then handled on a background thread; Timber errors go to Crashlytics.
 */
package com.weldetra.android.kaylee

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.valtator.Nimbus
import com.valtator.internal.PlatformKt
import com.amazon.device.ads.AdRegistration
import com.facebook.FacebookSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.react.modules.network.OkHttpClientFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ReactCookieJarContainer
import com.facebook.soloader.SoLoader
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.RNUserPlanManager
import app.dispatch.MultiTaskRunnable
import com.weldetra.android.kaylee.di.AppComponent
import com.weldetra.android.kaylee.di.DaggerAppComponent
import com.weldetra.android.kaylee.di.UserComponent
import com.weldetra.android.kaylee.di.UserModule
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.prime.community.di.CommunityComponent
import com.weldetra.android.prime.community.di.CommunityComponentProvider
import com.weldetra.android.swerve.di.SwerveComponent
import com.weldetra.android.swerve.di.SwerveComponentProvider
import com.weldetra.android.kaylee.di.NurtureWorkerFactory
import com.weldetra.android.kaylee.log.FirebaseLoggerManager
import com.weldetra.android.kaylee.log.LoggerManager
import com.weldetra.android.kaylee.log.safeEventNames
import com.weldetra.android.kaylee.utils.GlobalEventsListenerUtil
import com.weldetra.android.prime.security.SecurityCheck
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.utils.RequestUtils.certificatePinner
import com.weldetra.log.Blaster
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.Lazy
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import net.sydalor.sdk.ntvmanager.NtvManagerImpl
import net.sydalor.sdk.ntvmanager.NtvManagerInternalImpl
import net.sydalor.sdk.ntvutils.NtvAppSettings
import okhttp3.OkHttpClient
import timber.log.Timber
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

class NurtureApplication : AppOpenAdApplication(), HasAndroidInjector, Configuration.Provider,
  CommunityComponentProvider, SwerveComponentProvider {

  /**
   * Assigned once in onCreate; any accessor below throws UninitializedPropertyAccessException if
   * called earlier.
   */
  private lateinit var daggerComponent: AppComponent

  /**
   * Wrapped in Lazy so SecurityCheck is only created by the get() call at the end of onCreate.
   */
  @Inject
  lateinit var securityCheckLazy: Lazy<SecurityCheck>

  @Inject
  lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any?>

  @Inject
  lateinit var workerFactory: NurtureWorkerFactory

  @Inject
  lateinit var loggerManager: LoggerManager

  @Inject
  lateinit var iapAgentFactory: IapAgent.Factory

  @Inject
  lateinit var rnUserPlanManager: RNUserPlanManager

  @Inject
  lateinit var globalEventsListenerUtil: GlobalEventsListenerUtil

  @Inject
  lateinit var firebaseLoggerManager: FirebaseLoggerManager

  /**
   * Returns the injector filled in by injectNurtureApplication, so it is usable only after
   * onCreate has injected this object.
   */
  override fun androidInjector(): DispatchingAndroidInjector<Any?> {
    return dispatchingAndroidInjector
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Runs after super.attachBaseContext because MultiDex.install needs the base context to be
    // set.
    MultiDex.install(this)
  }

  /**
   * Called once from onCreate after injection, since the receiver reads userManager. The thread is
   * started before its looper is read, because a Handler needs a live looper.
   */
  fun initLog() {
    val handlerThread = HandlerThread("log")
    handlerThread.start()
    val logHandler = Handler(handlerThread.looper)
    val gson: Gson = Gson()

    val receiver: Blaster.Receiver = object : Blaster.Receiver {
      private val eventNames: Set<String> = safeEventNames
      override fun onException(ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
      }

      // Events that return early are dropped entirely and never reach the log thread.
      override fun onEvent(event: String, params: MutableMap<String, String>?) {
        // while data protection is on, only the safe events are passed on
        if (userManager.updateDataProtectionState()
          && !eventNames.contains(event)
        ) {
          return
        }
        // Posting moves the MultiTaskRunnable work off the caller's thread, and the events run one
        // at a time in posting order on the "log" thread.
        logHandler.post(MultiTaskRunnable(this@NurtureApplication, event, params, gson, 0))
      }
    }
    Blaster.receivers.add(receiver)
    // Removes any trees planted earlier, so the tree below is the only Timber output.
    Timber.uprootAll()
    Timber.tag("Nurture")
    Timber.plant(object : Timber.Tree() {
      // Only ERROR (6) and ASSERT (7) pass. For example, Timber.w has priority 5 and is dropped,
      // as are the d and i calls in onCreate.
      override fun isLoggable(priority: Int): Boolean {
        return priority >= Log.ERROR
      }

      // The message becomes a Crashlytics breadcrumb, and an attached throwable is also recorded
      // as a non-fatal exception.
      override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        FirebaseCrashlytics.getInstance().log(message)
        if (t != null) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
      }
    })
  }

  /**
   * Reads the injected workerFactory, so WorkManager must not ask for this before onCreate has run
   * injection.
   */
  override fun getWorkManagerConfiguration(): Configuration {
    return Configuration.Builder()
      .setWorkerFactory(workerFactory)
      .build()
  }

  override fun onCreate() {
    val appComponent = DaggerAppComponent.builder()
      .application(this)
      .build()
    daggerComponent = appComponent
    instance = this
    // Fills every @Inject field of this class; all later steps in onCreate rely on them.
    appComponent.injectNurtureApplication(this)

    super.onCreate()
    // touches Nimbus so its static setup runs first
    Nimbus.INSTANCE
    PlatformKt.b(this, emptySet())
    Timber.d("nimbus test is off")

    AdRegistration.c(this)
    Train.getInstance().register(globalEventsListenerUtil)
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    Timber.i("Locale: ${Locale.getDefault()}")

    initLog()

    val applicationContext = applicationContext
    val iapAgent = iapAgentFactory.create()
    Swerve.context = applicationContext.applicationContext
    Swerve.initialized = false
    Timber.i("Swerve initialized (debug: %s)", "OFF")
    Swerve.userPlanManager = rnUserPlanManager

    // Uses the agent created just above; a fresh one is made for each call to create().
    iapAgent.queryAndRestoreAllPurchases(null)

    // Fresco gets its own plain OkHttpClient, without the pinning and cookie jar that
    // CustomNetworkModule gives React Native requests.
    val config: ImagePipelineConfig = OkHttpImagePipelineConfigFactory
      .newBuilder(this, OkHttpClient())
      .setDownsampleEnabled(true)
      .build()
    Fresco.initialize(this, config)
    // On a device the SDK's own init provider has started it from the meta-data before onCreate
    // (then this returns at once); the test host creates no providers at start.
    @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(applicationContext)
    // React Native's network module asks this factory for its clients, so each one gets the pinner
    // and cookie jar.
    OkHttpClientProvider.setOkHttpClientFactory(CustomNetworkModule())

    SoLoader.init(applicationContext, false /* native exopackage */)

    // Nativo SDK setup; a failure is only logged
    NtvManagerImpl.getInstance()
    // Only the internal instance is guarded; an exception from NtvManagerImpl.getInstance above
    // still propagates out of onCreate.
    try {
      NtvManagerInternalImpl.getInstance()
    } catch (e: Exception) {
      Timber.w("Nativo SDK: clearAdsInSection exception")
    }

    // security check
    registerActivityLifecycleCallbacks(securityCheckLazy.get())
  }

  /**
   * This and the next three accessors all return the same graph.
   */
  fun getAppComponent(): AppComponent = daggerComponent

  fun appComponent(): AppComponent = daggerComponent

  fun getComponent(): AppComponent = daggerComponent

  fun getGraph(): AppComponent = daggerComponent

  /**
   * A component for the signed-in user, built from the user the UserManager holds.
   */
  fun userComponent(): UserComponent = daggerComponent.createUserComponent(UserModule(userManager.user))

  /**
   * The graph is returned as both CommunityComponent and SwerveComponent, so AppComponent must be
   * a subtype of both for this to compile.
   */
  override fun getCommunityComponent(): CommunityComponent = daggerComponent

  override fun getSwerveComponent(): SwerveComponent = daggerComponent

  /**
   * Declared inner, so it holds a reference to this application.
   */
  inner class CustomNetworkModule : OkHttpClientFactory {
    /**
     * Builds a new client on each call, each with its own ReactCookieJarContainer.
     */
    override fun createNewNetworkModuleClient(): OkHttpClient {
      return OkHttpClient.Builder()
        .certificatePinner(certificatePinner())
        .cookieJar(ReactCookieJarContainer())
        .build()
    }
  }

  companion object {
    @JvmField
    val eventQueue = ArrayBlockingQueue<Any>(1024)

    /**
     * Set in onCreate before injection, so the static accessors work during super.onCreate.
     */
    private lateinit var instance: NurtureApplication

    @JvmStatic
    fun getInstance(): NurtureApplication = instance

    @JvmStatic
    fun getAppContext(): Context = instance.applicationContext

    /**
     * Throws ClassCastException if the application context is not a NurtureApplication.
     */
    @JvmStatic
    fun from(context: Context): NurtureApplication = context.applicationContext as NurtureApplication

    @JvmStatic
    fun from(view: View): NurtureApplication = from(view.context)

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    @JvmStatic
    fun from(fragment: Fragment): NurtureApplication = from(fragment.requireContext())

    /**
     * This and the get overloads below delegate to from with the same argument.
     */
    @JvmStatic
    fun fromFragment(fragment: Fragment): NurtureApplication = from(fragment)

    @JvmStatic
    fun get(context: Context): NurtureApplication = from(context)

    @JvmStatic
    fun get(view: View): NurtureApplication = from(view)

    @JvmStatic
    fun get(fragment: Fragment): NurtureApplication = from(fragment)

    /**
     * The tasks that the home screen runs one at a time when it resumes.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getPendingTasks(): Queue<HomeActivity.PendingTask> = eventQueue as Queue<HomeActivity.PendingTask>
  }
}
