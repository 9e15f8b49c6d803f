package com.weldetra.android.freeway.rn

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.weldetra.android.freeway.modules.AppInfoModule
import com.weldetra.android.freeway.modules.NativeNavigatorModule
import com.weldetra.android.freeway.modules.NativePubSubModule
import com.weldetra.android.freeway.rn.ads.RNDFPAdsView
import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartView
import com.weldetra.android.freeway.rn.gpt.RNGPTChartType
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SignedIn

/** Issue 21: React Native host pages open with their route and props; native modules called as the JS side would. */
@RunWith(RobolectricTestRunner::class)
class RNShellTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = SignedIn.app

  private fun open(intent: Intent): RNShellActivity {
    SignedIn.user()
    return Robolectric.buildActivity(RNShellActivity::class.java, intent).setup().get()
  }

  private fun context(shell: RNShellActivity) =
    shell.getReactInstanceManager().currentReactContext as ReactApplicationContext

  @Test fun weeklyReportOpensWithItsRouteAndProps() {
    val shell = open(NativeNavigatorUtil.createWeeklyReportIntent(app, "weekly", "2026/12/14"))
    assertEquals("main", shell.reactRootView.jsModuleName)
    val props = shell.reactRootView.appProperties.getBundle("initialProps")!!
    assertEquals("/daily_essential/weekly-report?report_type=weekly&date=2026/12/14", props.getString("url"))
    assertEquals("weekly", props.getString("report_type"))
    // The page is the React context's current activity, so native modules act on it.
    assertSame(shell, context(shell).currentActivity)
  }

  @Test fun navigatorOpensWhatItsCallsName() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community/bookmarks"))
    val navigator = context(shell).getNativeModule(NativeNavigatorModule::class.java)!!

    // A link goes to the app's link dispatcher, marked as followed inside the app.
    navigator.openURL("https://app.company.example/nurture/kick_counter", Arguments.createMap())
    val link = shadowOf(shell).nextStartedActivity
    assertEquals(LinkDispatcher::class.java.name, link.component!!.className)
    assertEquals("https://app.company.example/nurture/kick_counter", link.dataString)
    assertTrue(link.getBooleanExtra("isInAppLink", false))

    // A route opens another React Native page with its props.
    val props = Arguments.createMap().apply { putString("topic_id", "7") }
    navigator.pushURL("/community/topic/7", props, Arguments.createMap())
    val page = shadowOf(shell).nextStartedActivity
    assertEquals(RNShellActivity::class.java.name, page.component!!.className)
    val pageProps = page.getBundleExtra("initialProps")!!
    assertEquals("/community/topic/7", pageProps.getString("url"))
    assertEquals("7", pageProps.getString("topic_id"))

    navigator.pop()
    assertTrue(shell.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(shell).resultCode)
  }

  @Test fun appInfoAnswersTheUsersTokenTheBuildAndTheUnreadCount() {
    val user = SignedIn.user()
    val shell = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community")).setup().get()
    val info = context(shell).getNativeModule(AppInfoModule::class.java)!!
    val token = PromiseImpl(null, null).also { info.getUserToken(it) }
    assertEquals(user.encryptedToken, token.value)
    assertEquals("61100", info.constants["buildNumber"])
    assertEquals("6.11.0", info.constants["appVersion"])
    val unread = PromiseImpl(null, null).also { info.getUnreadNotificationsCount(it) }
    SignedIn.idleUntil { unread.resolved }
    assertEquals(0, unread.value)
  }

  @Test fun viewManagersMakeTheirViewsFromJsProps() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/assistant"))
    val context = context(shell)
    val themed = ThemedReactContext(context, shell)
    val managers = shell.reactInstanceManagerProvider.packageManager.createViewManagers(context)
      .associateBy { it.name } as Map<String, ViewManager<View, *>>

    // A banner takes the ad unit and sizes JS gives it and goes on the page.
    val banner = managers.getValue("RNDFPBannerView").createView(themed)
    managers.getValue("RNDFPBannerView").updateProperties(banner, Arguments.createMap().apply {
      putString("adUnitID", "/1234/assistant")
      putArray("dfpAdSizes", Arguments.createArray().apply { pushString("banner") })
    })
    shell.reactRootView.addView(banner)
    SignedIn.idleUntil { true }
    assertEquals("/1234/assistant", (banner as RNDFPAdsView).adUnitID)
    assertEquals(1, banner.validAdSizes!!.size)

    // The assistant's chart takes its type and data from its props.
    val chart = managers.getValue("GPTChart").createView(themed) as BaseRNGPTChartView
    managers.getValue("GPTChart").updateProperties(chart, Arguments.createMap().apply {
      putString("id", "line_chart")
      putString("json", """{"data":[0.2,0.5,0.8],"color":"#FF7A8C","current":1,"current_color":"#5A62D2"}""")
    })
    shell.reactRootView.addView(chart)
    SignedIn.idleUntil { true }
    assertEquals(RNGPTChartType.LINE_POINT_CHART, chart.chartType)
  }

  @Test fun pubSubCarriesEventsBothWays() {
    val controller = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community")).also { SignedIn.user() }.setup()
    val shell = controller.get()
    val context = context(shell)

    // From JS: "create a registry of type 2" reaches the app's global listener, which keeps it for the popup.
    val event = Arguments.createMap().apply { putInt("channelType", 2) }
    context.getNativeModule(NativePubSubModule::class.java)!!.publishEvent("baby_registry_to_create", event)
    assertEquals(2, BabyRegistryPrefs.getLastClickedRegistryType())
    assertTrue(BabyRegistryPrefs.isNeedPopup())

    // From the app: leaving the page tells JS that its root view went inactive.
    controller.pause()
    val emitted = context.jsCalls.last { it.method == "emit" }
    assertEquals("newEvent", emitted.args[0])
    val sent = emitted.args[1] as WritableMap
    assertEquals("rn_page_lifecycle", sent.getString("name"))
    assertEquals("inactive", sent.getMap("data")!!.getString("state"))
    assertEquals(shell.reactRootView.rootViewTag, sent.getMap("data")!!.getInt("rootTag"))
  }
}
