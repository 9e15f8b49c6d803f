package com.weldetra.android.kaylee.ui.babyregistry

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.kaylee.ui.newhome.TodayFragment
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.widget.ExpandableRecyclerViewAdapter
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The registry page from its deep link and from today's promo card, following a registry step by step, the category toggle. */
@RunWith(RobolectricTestRunner::class)
class BabyRegistryTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = server.SignedIn.app
  private var home: HomeActivity? = null

  /** Each test's view models get their own Application; the feed's stop listening on the process-wide bus after it. */
  @Before fun freshViewModels() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
  }
  @After fun clearViewModels() {
    home?.viewModelStore?.clear()
  }

  /** Home as the launcher opens it, frames following the clock (the feed's shimmer never ends). */
  private fun openHome(): HomeActivity {
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { home = it }
  }

  /**
   * Opens the registry deep link as the app does in-app, and the page LinkDispatcher starts. The wait moves the clock
   * on: with the Choreographer paused (Home open), the page's first layout holds the main looper's sync barrier until
   * a frame runs, and the answer (posted there by AndroidSchedulers.mainThread) waits behind it.
   */
  private fun openRegistry(query: String = "", intent: Intent =
    LinkDispatcher.buildIntent(app, Uri.parse("https://company.example/nurture/baby_registry$query"), true)): ActivityController<BabyRegistryActivity> {
    val link = Robolectric.buildActivity(LinkDispatcher::class.java, intent).setup()
    val page = Robolectric.buildActivity(BabyRegistryActivity::class.java, shadowOf(link.get()).nextStartedActivity).setup()
    link.pause().stop().destroy()
    server.SignedIn.waitFor("the registry page's list") {
      page.get().findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null ||
      page.get().findViewById<RecyclerView>(R.id.first_recycler_view)?.adapter != null }
    return page
  }

  private fun layOut(list: ViewGroup) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
  }

  /** The action line of each registry row the page lists. */
  private fun rows(page: BabyRegistryActivity): List<String> {
    val list = page.findViewById<RecyclerView>(R.id.recyclerView)
    layOut(list)
    return (0 until list.adapter!!.itemCount).map {
      list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name_text).text.toString()
    }
  }

  /** Whether a text stands out (contrast 4.5 at least) from the colour the adapter tints its backdrop with. */
  private fun readable(text: TextView, backdrop: View) = backdrop.background != null &&
    androidx.core.graphics.ColorUtils.calculateContrast(text.currentTextColor, backdrop.backgroundTintList!!.defaultColor) >= 4.5

  @Test fun followsARegistryThroughTheStepsAndSeesItListed() {
    val email = server.SignedIn.user().email
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    val opened = openRegistry()
    val page = opened.get()
    assertEquals("Sign up at Target", rows(page)[1])
    // Target's sign-up: logged at the server, the store's page opens.
    val list = page.findViewById<RecyclerView>(R.id.recyclerView)
    list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.info_layout).performClick()
    assertEquals("https://target.example/registry/create", shadowOf(page).nextStartedActivity.data.toString())
    server.SignedIn.idleUntil { server.StandIn.start().registry.signUpClicks(email).isNotEmpty() }
    assertEquals(listOf(5), server.StandIn.start().registry.signUpClicks(email))
    opened.pause().stop().destroy()

    // Back on Home, the follow-up asks whether she made it: yes.
    val home = openHome()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    var next: Intent? = shadowOf(home).nextStartedActivity
    while (next != null && next.component?.className != BabyRegistryFollowActivity::class.java.name) next = shadowOf(home).nextStartedActivity
    val follow = Robolectric.buildActivity(BabyRegistryFollowActivity::class.java, next).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    follow.findViewById<View>(R.id.viewText2).performClick()
    // The server keeps it as hers.
    server.SignedIn.idleUntil { server.StandIn.start().home.madeRegistries(email).isNotEmpty() }
    assertEquals(setOf(5), server.StandIn.start().home.madeRegistries(email))
    // Step 2A: the stores' top picks, opened at hers; adding one goes to her Target registry.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val step = follow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
      .childFragmentManager.fragments.single() as BabyRegistryFollowStep2A
    server.SignedIn.idleUntil { step.recommendations.isNotEmpty() }
    val shown = step.recommendations[step.binding!!.viewPager.currentItem]
    assertEquals(5, shown.channelType)
    layOut(step.binding!!.viewPager)
    val picks = (0 until step.binding!!.viewPager.childCount).map { step.binding!!.viewPager.getChildAt(it).findViewById<RecyclerView>(R.id.itemList) }
      .single { (it.adapter as ProductItemAdapter).items === shown.productList }
    layOut(picks)
    val add = picks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.productTitleTextView)
    assertEquals("Add to registry", add.text.toString())
    add.performClick()
    assertEquals("https://target.example/registry/add?goods=${shown.productList[0].uuid}", shadowOf(follow).nextStartedActivity.data.toString())
    // Her registry page now lists it as hers.
    assertEquals("Open my Target registry", rows(openRegistry().get())[1])

    // Had she not made it, step 2B: every button it shows does something.
    val notYet = Robolectric.buildActivity(BabyRegistryFollowActivity::class.java, next).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    notYet.findViewById<View>(R.id.viewText3).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val stepB = notYet.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
      .childFragmentManager.fragments.single() as BabyRegistryFollowStep2B
    server.SignedIn.idleUntil { stepB.adapter.itemCount > 0 }
    layOut(stepB.binding!!.recyclerView)
    fun buttons(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else listOf(v)
    assertTrue(buttons(stepB.requireView()).filter { it is android.widget.Button && it.isShown }.all { it.hasOnClickListeners() })
  }

  @Test fun notYetRegisteredSeesEachStepInWords() {
    server.SignedIn.user()
    val page = openRegistry().get()
    assertEquals("Sign up at Target", rows(page)[1])
    page.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.info_layout).performClick()
    // Not registered yet: step 2B lists the steps to take, each in words.
    val follow = Robolectric.buildActivity(BabyRegistryFollowActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    follow.findViewById<View>(R.id.viewText3).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val steps = (follow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
      .childFragmentManager.fragments.single() as BabyRegistryFollowStep2B).binding!!.recyclerView
    server.SignedIn.waitFor("the follow steps") { (steps.adapter?.itemCount ?: 0) > 0 }
    layOut(steps)
    assertEquals(listOf("Create your registry", "Add the essentials", "Claim your welcome box"), (0 until steps.adapter!!.itemCount).map {
      steps.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.viewDesc).text.toString() })
    // They stand on the page's own opaque colour, not on Home's blurred picture that the window shows.
    assertTrue(generateSequence(steps as View) { it.parent as? View }.takeWhile { it !== follow.window.decorView }
      .any { (it.background as? android.graphics.drawable.ColorDrawable)?.alpha == 255 })
  }

  @Test fun aRecommendedRegistryDismissedIsGoneOnTheNextLoad() {
    val email = server.SignedIn.user().email
    val registry = server.StandIn.start().registry
    // "Register later" keeps the stores recommended.
    val later = openRegistry()
    later.get().findViewById<View>(R.id.third_html_text).performClick()
    later.pause().stop().destroy()
    server.SignedIn.idleUntil { registry.dismissals(email).size == 1 }
    val again = openRegistry()
    assertEquals(listOf("Sign up at Amazon", "Sign up at Target", "Sign up at buybuy BABY"), rows(again.get()))
    // "Already registered" dismisses them: the next load lists none.
    again.get().findViewById<View>(R.id.first_html_text).performClick()
    again.pause().stop().destroy()
    server.SignedIn.idleUntil { registry.dismissals(email).size == 2 }
    assertEquals(listOf(0, 1), registry.dismissals(email))
    assertEquals(emptyList<String>(), rows(openRegistry().get()))
  }

  /** A page left before its answer came (another app over it) shows the registries when she is back. */
  @Test fun aPageLeftBeforeItsAnswerShowsTheRegistriesOnReturn() {
    server.SignedIn.user()
    val link = Robolectric.buildActivity(LinkDispatcher::class.java,
      LinkDispatcher.buildIntent(app, Uri.parse("https://company.example/nurture/baby_registry"), true)).setup()
    // Paused before the main looper runs again, so before its answer can be delivered.
    val page = Robolectric.buildActivity(BabyRegistryActivity::class.java, shadowOf(link.get()).nextStartedActivity).create().start().resume()
    page.pause().resume().visible()
    server.SignedIn.waitFor("the registry page's list") { page.get().findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
    assertEquals("Sign up at Target", rows(page.get())[1])
  }

  @Test fun theRegistryPromoOnTodayOpensTheRegistryPage() {
    val email = server.SignedIn.user().email
    server.StandIn.start().registry.publishPromo(JsonParser.parseString("""{"id":41,"is_baby_registry_card":1,
      "content":{"type":1,"title":{"html":"Your registry, made easy"},"type_desc":"Registry","cta_text":"Start my registry"},
      "link":{"type":1,"android_url":"https://company.example/nurture/baby_registry"}}""").asJsonObject)
    val home = openHome()
    val feed = ViewModelProvider(home)[HomeFeedListViewModel::class.java]
    fun promo() = feed.feeds.value.orEmpty().indexOfFirst { it.cardType == CardType.TYPE_BABY_REGISTRY_PROMO_CARD_1 }
    server.SignedIn.waitFor("the registry promo on Today") { promo() >= 0 }
    val list = home.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single().requireView()
      .findViewById<RecyclerView>(R.id.recycle_view)
    list.scrollToPosition(promo())
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    val card = list.findViewHolderForAdapterPosition(promo())!!.itemView
    // Its impression reaches the server; its button opens the registry page through the link dispatcher.
    server.SignedIn.idleUntil { server.StandIn.start().registry.cardActions(email, 41).isNotEmpty() }
    assertEquals(mapOf(1 to 1), server.StandIn.start().registry.cardActions(email, 41))
    assertEquals("Start my registry", card.findViewById<TextView>(R.id.button).text.toString())
    card.findViewById<View>(R.id.button).performClick()
    var next: Intent? = shadowOf(home).nextStartedActivity
    while (next != null && next.component?.className != LinkDispatcher::class.java.name) next = shadowOf(home).nextStartedActivity
    assertEquals("Sign up at Target", rows(openRegistry(intent = next!!).get())[1])
  }

  @Test fun aCategoryTogglesOpenAndShut() {
    server.SignedIn.user()
    val page = openRegistry("?type=1").get()
    val list = page.findViewById<RecyclerView>(R.id.first_recycler_view)
    layOut(list)
    fun children(position: Int) = (list.findViewHolderForAdapterPosition(position) as ExpandableRecyclerViewAdapter.ExpandableViewHolder).childList
    // The first category starts open; the second opens on a tap and shuts on the next.
    assertEquals(View.VISIBLE, children(0).visibility)
    assertEquals(View.GONE, children(1).visibility)
    fun tap(position: Int) {
      (list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0).performClick()
      layOut(list)
    }
    tap(1)
    assertEquals(View.VISIBLE, children(1).visibility)
    assertEquals(2, children(1).adapter!!.itemCount)
    tap(1)
    assertEquals(View.GONE, children(1).visibility)
    // Adding the open category's product: the store chooser, then (no Target registry yet) the question with Target's icon.
    layOut(children(0))
    children(0).getChildAt(0).findViewById<View>(R.id.labelTextView).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val stores = page.supportFragmentManager.findFragmentByTag("ChooseRegistryChannelFragment")!!.requireView().findViewById<RecyclerView>(R.id.barcode_list)
    layOut(stores)
    stores.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    val asked = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.dialogTextView)
    assertEquals(page.getString(R.string.baby_registry_is_registered_dialog, "Target"), asked.text.toString())
    // Its product's "Add to registry" and the store card's "Sign up at ..." stand out from the tints behind them.
    val label = children(0).getChildAt(0).findViewById<TextView>(R.id.labelTextView)
    assertTrue(readable(label, label))
    val cards = page.findViewById<RecyclerView>(R.id.second_recycler_view)
    layOut(cards)
    val signUp = cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name_text)
    assertTrue(readable(signUp, signUp.parent as View))
  }

  /** The type-1 page's product shows its stores' icons side by side, each resized by the picture host; nothing thrown. */
  @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun theType1PageShowsTheStoresIcons() {
    server.SignedIn.user()
    val thrown = java.util.Collections.synchronizedList(ArrayList<Throwable>())
    val before = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
    try {
      val page = openRegistry("?type=1").get()
      val list = page.findViewById<RecyclerView>(R.id.first_recycler_view)
      layOut(list)
      val product = (list.findViewHolderForAdapterPosition(0) as ExpandableRecyclerViewAdapter.ExpandableViewHolder).childList
      layOut(product)
      val badge = product.getChildAt(0).findViewById<ImageView>(R.id.badgeImageView)
      server.SignedIn.waitFor("the stores' icons") { badge.drawable != null || thrown.isNotEmpty() }
      assertEquals(emptyList<Throwable>(), thrown.toList())
      // Amazon's, Target's and buybuy BABY's, each 32dp square and 5dp over the one before.
      val icons = (badge.drawable as BitmapDrawable).bitmap
      val size = (32 * page.resources.displayMetrics.density).toInt()
      assertEquals(3 * size - 2 * (5 * page.resources.displayMetrics.density).toInt(), icons.width)
      assertEquals(listOf(0xFF9900, 0xCC0000, 0x0072BC), listOf(0, size, icons.width - 1).map { icons.getPixel(it, size / 2) and 0xFFFFFF })
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before)
    }
  }
}
