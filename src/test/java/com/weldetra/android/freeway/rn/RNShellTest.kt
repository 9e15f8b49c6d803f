/*
 * Checks the React Native host activity RNShellActivity and the native modules and view managers
 * that JS code reaches through it. NativeNavigatorUtil builds the intents that carry a route and
 * initial props. The tests then take the running ReactApplicationContext from the shell and call
 * modules on it the way the JS side would. Results are read from started intents, promise values,
 * saved preferences, recorded JS calls, toasts and the share sheet fragment. Most tests sign in
 * through open() before the shell is built. pubSubCarriesEventsBothWays and the app info test do
 * this themselves because they need the controller or a user with a major of 1.
 */
package com.weldetra.android.freeway.rn

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.SkuDetails
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.freeway.modules.GLRNMeditationModule
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.modules.PhotoLibrary
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.prime.community.rn.ForumBridgeModule
import com.weldetra.android.prime.community.rn.VideoPickerModule
import com.weldetra.android.prime.community.ui.GroupCreatorActivity
import com.weldetra.android.video.videoeditor.PickVideoActivity
import org.junit.Assert.assertFalse
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartView
import com.weldetra.android.freeway.rn.gpt.RNGPTChartType
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import server.SignedIn

/** React Native host pages open with their route and props; native modules called as the JS side would. */
@RunWith(RobolectricTestRunner::class)
class RNShellTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = SignedIn.app

  /**
   * Signs the user in before the activity is built, so the shell starts with that user already
   * present.
   */
  private fun open(intent: Intent): RNShellActivity {
    SignedIn.user()
    return Robolectric.buildActivity(RNShellActivity::class.java, intent).setup().get()
  }

  /**
   * The shell's current React context, cast so that native modules can be fetched from it.
   */
  private fun context(shell: RNShellActivity) =
    shell.getReactInstanceManager().currentReactContext as ReactApplicationContext

  @Test fun weeklyReportOpensWithItsRouteAndProps() {
    // The intent carries the report type and date, which become the page's route and props.
    val shell = open(NativeNavigatorUtil.createWeeklyReportIntent(app, "weekly", "2026/12/14"))
    assertEquals("main", shell.reactRootView.jsModuleName)
    val props = shell.reactRootView.appProperties.getBundle("initialProps")!!
    // Type and date are joined into the route's query string, e.g.
    // report_type=weekly&date=2026/12/14.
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
    // nextStartedActivity removes the intent it returns, so each step below reads only the
    // activity that its own call started.
    val link = shadowOf(shell).nextStartedActivity
    assertEquals(LinkDispatcher::class.java.name, link.component!!.className)
    assertEquals("https://app.company.example/nurture/kick_counter", link.dataString)
    assertTrue(link.getBooleanExtra("isInAppLink", false))

    // A route opens another React Native page with its props.
    val props = Arguments.createMap().apply { putString("topic_id", "7") }
    // The props JS passes end up in initialProps next to the url built from the route.
    navigator.pushURL("/community/topic/7", props, Arguments.createMap())
    val page = shadowOf(shell).nextStartedActivity
    assertEquals(RNShellActivity::class.java.name, page.component!!.className)
    val pageProps = page.getBundleExtra("initialProps")!!
    assertEquals("/community/topic/7", pageProps.getString("url"))
    assertEquals("7", pageProps.getString("topic_id"))

    // A forum topic opens at a reply, its flags in the route.
    NativeNavigatorUtil.openTopic(shell, 12, 34)
    // The topic id goes into the path and the reply id into replyId; commentsOnly is false for
    // this call.
    assertEquals("/community/topic/12?replyId=34&commentsOnly=false",
      shadowOf(shell).nextStartedActivity.getBundleExtra("initialProps")!!.getString("url"))

    // Popping the last page finishes the shell with RESULT_OK.
    navigator.pop()
    assertTrue(shell.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(shell).resultCode)
  }

  @Test fun appInfoAnswersTheUsersTokenTheBuildAndTheUnreadCount() {
    // Built without open() so that the user signed in is the one with major = 1 and is not
    // replaced.
    val user = SignedIn.user(major = 1)
    val shell = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community")).setup().get()
    val info = context(shell).getNativeModule(AppInfoModule::class.java)!!
    // The value is read straight after the call, so the token is settled before getUserToken
    // returns. The unread count, by contrast, needs the looper idled first.
    val token = PromiseImpl(null, null).also { info.getUserToken(it) }
    assertEquals(user.encryptedToken, token.value)
    assertEquals("61100", info.constants["buildNumber"])
    assertEquals("6.11.0", info.constants["appVersion"])
    val unread = PromiseImpl(null, null).also { info.getUnreadNotificationsCount(it) }
    SignedIn.idleUntil { unread.resolved }
    assertEquals(0, unread.value)
    // An adult user whose plans ask for no premium look gets none.
    val current = PromiseImpl(null, null).also { info.getCurrentUser(it) }
    // For this user, show_premium_look comes back false.
    assertFalse((current.value as ReadableMap).getBoolean("show_premium_look"))
  }

  /** The shell's view managers by name, and the themed context they make their views in. */
  private fun viewManagers(shell: RNShellActivity): Pair<ThemedReactContext, Map<String, ViewManager<View, *>>> {
    // The themed context wraps the React context with the shell as its activity. The managers are
    // keyed by each one's name and cast unchecked to a common view type.
    val context = context(shell)
    return ThemedReactContext(context, shell) to (shell.reactInstanceManagerProvider.packageManager
      .createViewManagers(context).associateBy { it.name } as Map<String, ViewManager<View, *>>)
  }

  @Test fun viewManagersMakeTheirViewsFromJsProps() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/assistant"))
    val (themed, managers) = viewManagers(shell)

    // A banner takes the ad unit and sizes JS gives it and goes on the page.
    val banner = managers.getValue("RNDFPBannerView").createView(themed)
    managers.getValue("RNDFPBannerView").updateProperties(banner, Arguments.createMap().apply {
      putString("adUnitID", "/1234/assistant")
      putArray("dfpAdSizes", Arguments.createArray().apply { pushString("banner") })
    })
    // The view is added to the root view and the looper idled, so it goes through attach and
    // layout before it is checked.
    shell.reactRootView.addView(banner)
    SignedIn.idleUntil { true }
    assertEquals("/1234/assistant", (banner as RNDFPAdsView).adUnitID)
    // The single size name "banner" gives exactly one valid size.
    assertEquals(1, banner.validAdSizes!!.size)

    // The assistant's chart takes its type and data from its props.
    val chart = managers.getValue("GPTChart").createView(themed) as BaseRNGPTChartView
    // The id "line_chart" selects LINE_POINT_CHART, and the json holds the points and colours
    // drawn.
    managers.getValue("GPTChart").updateProperties(chart, Arguments.createMap().apply {
      putString("id", "line_chart")
      putString("json", """{"data":[0.2,0.5,0.8],"color":"#FF7A8C","current":1,"current_color":"#5A62D2"}""")
    })
    shell.reactRootView.addView(chart)
    SignedIn.idleUntil { true }
    assertEquals(RNGPTChartType.LINE_POINT_CHART, chart.chartType)
  }

  @Test fun adViewsTakeClearedTestDevices() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/assistant"))
    val (themed, managers) = viewManagers(shell)
    // An explicit null for testDevices, as JS sends when it clears the list.
    val cleared = Arguments.createMap().apply { putNull("testDevices") }
    val banner = managers.getValue("RNDFPBannerView").createView(themed)
    managers.getValue("RNDFPBannerView").updateProperties(banner, cleared)
    // Both the banner and the native ad request turn the null into an empty list rather than
    // keeping null.
    assertEquals(0, (banner as RNDFPAdsView).testDevices!!.size)
    val request = managers.getValue("RNDFPNativeAdRequest").createView(themed)
    managers.getValue("RNDFPNativeAdRequest").updateProperties(request, cleared)
    assertEquals(0, (request as RNDFPNativeAdRequestView).testDevices!!.size)
  }

  @Test fun pubSubCarriesEventsBothWays() {
    // The user is signed in after the controller is built but before setup, so onCreate already
    // sees the user. The controller is kept so the shell can be paused later.
    val controller = Robolectric.buildActivity(RNShellActivity::class.java,
      NativeNavigatorUtil.createShellIntent(app, "/community")).also { SignedIn.user() }.setup()
    val shell = controller.get()
    val context = context(shell)

    // From JS: "create a registry of type 2" reaches the app's global listener, which keeps it for the popup.
    val event = Arguments.createMap().apply { putInt("channelType", 2) }
    // Publishing "baby_registry_to_create" with channelType 2 stores 2 as the last clicked
    // registry type and sets the popup flag.
    context.getNativeModule(NativePubSubModule::class.java)!!.publishEvent("baby_registry_to_create", event)
    assertEquals(2, BabyRegistryPrefs.getLastClickedRegistryType())
    assertTrue(BabyRegistryPrefs.isNeedPopup())

    // From the app: leaving the page tells JS that its root view went inactive.
    controller.pause()
    // The most recent emit call recorded on the context; its first argument is the event name and
    // its second is the payload.
    val emitted = context.jsCalls.last { it.method == "emit" }
    assertEquals("newEvent", emitted.args[0])
    val sent = emitted.args[1] as WritableMap
    assertEquals("rn_page_lifecycle", sent.getString("name"))
    assertEquals("inactive", sent.getMap("data")!!.getString("state"))
    // The rootTag in the payload identifies which root view went inactive.
    assertEquals(shell.reactRootView.rootViewTag, sent.getMap("data")!!.getInt("rootTag"))
  }

  /** The device's photos, as MediaStore's provider answers: one picture. */
  class Photos : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
      MatrixCursor(projection).apply { addRow(projection!!.map { mapOf("_id" to 7, "width" to 640, "height" to 480)[it] ?: 0 }) }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  @Test fun nativeModulesSettleTheirCalls() {
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails(
      """{"productId":"premium_monthly","type":"subs","price":"$9.99","price_amount_micros":9990000,"price_currency_code":"USD"}""")))
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community"))
    val context = context(shell)
    // Idles until the promise is either resolved or rejected, then returns it so its value or
    // state can be read.
    fun settled(p: PromiseImpl) = SignedIn.idleUntil { p.resolved || p.rejected }.let { p }

    // Store kit: the store's product, then a purchase that the unpaid billing stand-in refuses.
    val store = context.getNativeModule(GLRNStoreKitModule::class.java)!!
    // One renewable plan, in the shape JS passes to requestProducts and buyProduct.
    val plan = Arguments.createMap().apply { putString("product_id", "premium_monthly"); putBoolean("renewable", true) }
    val products = settled(PromiseImpl(null, null).also { store.requestProducts(Arguments.createArray().apply { pushMap(plan) }, it) })
    assertEquals("premium_monthly", (products.value as ReadableMap).getArray("products")!!.getMap(0)!!.getString("product_id"))
    // The store completes no purchase here, so the promise is rejected and the user stays unpaid.
    val bought = settled(PromiseImpl(null, null).also { store.buyProduct(plan, it) })
    assertTrue(bought.rejected)
    assertFalse(PremiumManager.isPremium())

    // Meditation: the app offers no packages.
    val packages = PromiseImpl(null, null).also { context.getNativeModule(GLRNMeditationModule::class.java)!!.fetchAllMeditationPackages(it) }
    // The packages promise is read at once, so the module settles it within the call.
    assertEquals(0, (packages.value as ReadableArray).size())

    // Photo library: the newest pictures as thumbnails.
    Robolectric.buildContentProvider(Photos::class.java).create("media")
    // A 100 by 100 thumbnail size and a limit of 10 pictures; the only row served is picture 7.
    val size = Arguments.createMap().apply { putInt("width", 100); putInt("height", 100) }
    val photos = PromiseImpl(null, null).also { context.getNativeModule(PhotoLibrary::class.java)!!.fetchThumbnailImages(size, 10, it) }
    // The numeric _id 7 comes back as the string id "7".
    assertEquals("7", (photos.value as ReadableArray).getMap(0)!!.getString("id"))

    // Forum bridge: creating a group opens the creator with the server's categories.
    context.getNativeModule(ForumBridgeModule::class.java)!!.createGroup()
    // The creator starts only after the server's categories arrive, so the test waits for a
    // started activity before reading it.
    SignedIn.idleUntil { shadowOf(shell).peekNextStartedActivity() != null }
    assertEquals(GroupCreatorActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)

    // Video picker: the picker opens; backing out of it reaches the cancel callback.
    var cancelled = false
    // The first callback is for a picked video and is left empty; the second, for cancelling, sets
    // the flag.
    context.getNativeModule(VideoPickerModule::class.java)!!.openSelectDialog(Arguments.createMap(), { }, { cancelled = true })
    // The picker is built from the intent the module started, and its back press must reach the
    // cancel callback.
    Robolectric.buildActivity(PickVideoActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get().onBackPressed()
    assertTrue(cancelled)
  }

  /** WhatsApp installed, taking shared text and pictures; a card picture to share, as a file. */
  private fun whatsAppAndACard(): String {
    val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
    shadowOf(app.packageManager).setApplicationIcon(whatsapp.packageName, ColorDrawable(Color.GREEN))
    shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
    shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp,
      IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain"); addDataType("image/*") })
    // A file Uri for a picture on disk; sharing passes it on as a content Uri.
    return Uri.fromFile(SignedIn.picture("card.jpg")).toString()
  }

  @Test fun startShareShowsTheAppsAndAPickSendsTheCardToIt() {
    val card = whatsAppAndACard()
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community/topic/5"))
    // The picture, then the text holding the topic's link.
    context(shell).getNativeModule(ForumBridgeModule::class.java)!!.startShare(card, "Look: https://forum.company.example/topic/5", null)
    // The sheet is looked up by the tag "TopicShareSheet".
    val sheet = shell.supportFragmentManager.findFragmentByTag("TopicShareSheet") as TopicShareSheet
    SignedIn.idleUntil { sheet.binding.root.isShown }
    // The label keeps only the link from the shared text, "Look: " is dropped, and the fixed share
    // prefix is put in front.
    assertEquals("Shared from Nurture: https://forum.company.example/topic/5", sheet.binding.labelTextView.text.toString())
    val apps = sheet.binding.gridView.adapter
    // The grid lists the one matching package first and then an entry with no package.
    assertEquals(listOf("com.whatsapp", null), (0 until apps.count).map { (apps.getItem(it) as TopicShareSheet.AppItem).pkg }) // then "More"
    apps.getView(0, null, sheet.binding.gridView).performClick()
    val sent = shadowOf(shell).nextStartedActivity
    assertEquals("com.whatsapp", sent.component!!.packageName)
    // The intent's type follows the shared picture, a JPEG.
    assertEquals("image/jpeg", sent.type)
    assertEquals("Shared from Nurture: https://forum.company.example/topic/5", sent.getStringExtra(Intent.EXTRA_TEXT))
    assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().startsWith("content://"))
  }

  @Test fun shareTextWithoutALinkStillOpensTheSheet() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community/topic/5"))
    context(shell).getNativeModule(ForumBridgeModule::class.java)!!.startShare(whatsAppAndACard(), "Look at this topic", null)
    val sheet = shell.supportFragmentManager.findFragmentByTag("TopicShareSheet") as TopicShareSheet
    SignedIn.idleUntil { sheet.binding.root.isShown }
    // With no link in the text, the whole text follows the prefix.
    assertEquals("Shared from Nurture: Look at this topic", sheet.binding.labelTextView.text.toString())
  }

  @Test fun shareToOpensTheAppNamedOrSaysItIsMissing() {
    val card = whatsAppAndACard()
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community/topic/5"))
    val bridge = context(shell).getNativeModule(ForumBridgeModule::class.java)!!
    // The app name "whatsapp" resolves to the package and activity registered in
    // whatsAppAndACard().
    bridge.shareTo("5", "whatsapp", card, "https://forum.company.example/topic/5")
    SignedIn.idleUntil { shadowOf(shell).peekNextStartedActivity() != null }
    val sent = shadowOf(shell).nextStartedActivity
    assertEquals(ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), sent.component)
    assertEquals("Shared from Nurture: https://forum.company.example/topic/5", sent.getStringExtra(Intent.EXTRA_TEXT))
    // No app is registered for "fbmessenger", so a toast asks for it to be installed and no
    // activity starts.
    bridge.shareTo("5", "fbmessenger", card, "https://forum.company.example/topic/5")
    SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() != null }
    assertTrue(ShadowToast.getTextOfLatestToast(), "Messenger installed" in ShadowToast.getTextOfLatestToast())
    assertEquals(null, shadowOf(shell).nextStartedActivity)
  }

  /** Saving a picture whose address answers an error status ends without a crash. */
  @Test @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  fun savingAPictureTheServerRefusesDoesNotCrash() {
    val shell = open(NativeNavigatorUtil.createShellIntent(app, "/community/topic/5"))
    // Running AsyncTask work inline lets an exception thrown while saving reach the test thread.
    // The test passes when saveImage returns without throwing.
    ShadowPausedAsyncTask.overrideExecutor { it.run() } // the save's failure surfaces here
    context(shell).getNativeModule(ForumBridgeModule::class.java)!!
      .saveImage(server.StandIn.start().baseUrl() + "/no/such/picture.jpg")
  }
}
