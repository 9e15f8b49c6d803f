package com.weldetra.android.prime.community

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.mobeta.android.dslv.DragSortListView
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.community.ChecklistCommunitySearchActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.di.CommunityComponentGetter
import com.weldetra.android.prime.community.prefs.GroupPrefs
import com.weldetra.android.prime.community.rn.ForumBridgeModule
import com.weldetra.android.prime.community.ui.CommunityRulesActivity
import com.weldetra.android.prime.community.ui.CreatedTopicActivity
import com.weldetra.android.prime.community.ui.GroupCreatorActivity
import com.weldetra.android.prime.community.ui.GroupDetailActivity
import com.weldetra.android.prime.community.ui.MyGroupsActivity
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity
import com.weldetra.android.prime.community.ui.StickerReplyActivity
import com.weldetra.android.prime.community.ui.TopicCreatorActivity
import com.weldetra.android.prime.community.ui.TopicDetailActivity
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery
import com.weldetra.android.prime.community.ui.customizeview.LowRatingView
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity
import com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity
import com.weldetra.android.prime.community.ui.profile.SubscribedGroupsActivity
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity
import com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity
import com.weldetra.android.prime.community.ui.profile.UserRelationsActivity
import com.weldetra.android.prime.healthlib.GlowArticleActivity
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity
import com.weldetra.android.prime.utils.HtmlUtil
import com.weldetra.android.swerve.AlcPricingActivity
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import server.SignedIn

/** The forum's native screens against the backend stand-in's ForumEndpoints. */
@RunWith(RobolectricTestRunner::class)
class ForumTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * The screens hand their loads (network, sticker packs) to Schedulers.io() and take the answers on the
   * main looper. Run on the test's thread instead, each load is done when the call that starts it returns,
   * so idling the main looper delivers it: no wait on another thread's progress.
   */
  @Before fun ioOnTheTestThread() {
    RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
  }

  @After fun resetRx() {
    // Clears the io hook and any other hook a test set, such as the computation scheduler in the
    // pricing test, so none carries into the next test.
    RxJavaHooks.reset()
  }

  /**
   * Depth-first and parent before children, so list order follows the screen's layout order, which
   * the reorder test relies on when comparing indices.
   */
  private fun views(root: View): List<View> =
    if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

  private fun texts(activity: Activity): List<String> {
    // 1 shl 30 is MeasureSpec.EXACTLY, so the decor view is measured and laid out at exactly 1080
    // × 1920, letting lists create rows below a small default screen's first fold.
    activity.window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
    // isShown only checks that the view and its parents are visible; the texts come back in the
    // layout order that views gives.
    return views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
  }

  private fun shown(activity: Activity, text: String): View {
    // laid out on a phone's screen (texts), as the topic's header alone fills Robolectric's small one
    val shownWith = { texts(activity).let { views(activity.window.decorView) }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }
    SignedIn.waitFor("\"$text\" shown") { shownWith() != null } // lists such as the followers load on an AsyncTask
    // The lookup is run again after the wait; the !! holds as long as nothing hides the view in
    // between.
    return shownWith()!!
  }

  /** Clicks the row (the first clickable view holding it) that shows the text. */
  private fun clickRow(activity: Activity, text: String) {
    var view: View = shown(activity, text)
    // Climbs from the text view to its first ancestor with a click listener; if none up to the
    // decor view has one, the cast fails and the test with it.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
  }

  /** Opens the screen that [from] started for a result, lets [work] act on it, then returns its result to [from]. */
  private fun <T : Activity> forResult(from: ActivityController<out Activity>, type: Class<T>, work: (ActivityController<T>) -> Unit) {
    // Pops the intent from the caller's shadow, so this must be called once for each screen the
    // caller started for a result, in order.
    val started = shadowOf(from.get()).nextStartedActivityForResult
    assertEquals(type.name, started.intent.component!!.className)
    // The caller is paused and stopped as it is on a device when covered, and restarted in that
    // order at the end, so its lifecycle callbacks run as usual.
    from.pause().stop()
    val screen = Robolectric.buildActivity(type, started.intent).setup()
    work(screen)
    // work must lead the screen to finish, by its done button or a back press, or this wait never
    // ends.
    SignedIn.idleUntil { screen.get().isFinishing }
    // Delivers the finished screen's result code and data to the caller's onActivityResult, keyed
    // by the intent that started it.
    shadowOf(from.get()).receiveResult(started.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    screen.pause().stop().destroy() // finished: its views leave the window (and their EventBus listeners go)
    from.restart().start().resume()
  }

  /** Group [id] as the notification's "check out group" button opens it, joined. */
  private fun join(id: Long, name: String): ActivityController<GroupDetailActivity> {
    val group = groupPage(id)
    shown(group.get(), name)
    // The join menu item is clicked through the shadow, so the group must be shown before its menu
    // exists; the wait on its name ensures that.
    shadowOf(group.get()).clickMenuItem(R.id.menu_join_group) // only members see the create-topic menu
    return group
  }

  /** Group [id] joined, its create button [hint] clicked. */
  private fun joinAndCreate(id: Long, name: String, hint: Int): ActivityController<GroupDetailActivity> {
    val group = join(id, name)
    // Picks the floating button whose title is the hint string; first() throws, failing the test,
    // if the joined group offers no such button.
    views(group.get().window.decorView).filterIsInstance<FloatingActionButton>()
      .first { it.title == group.get().getString(hint) }.performClick()
    return group
  }

  /** Posts a text topic through the creator that [group]'s create button opened. */
  private fun post(group: ActivityController<GroupDetailActivity>, title: String, body: String) =
    forResult(group, TopicCreatorActivity::class.java) {
      it.get().findViewById<EditText>(R.id.title_editor).setText(title)
      it.get().findViewById<EditText>(R.id.content_editor).setText(body)
      assertEquals(View.GONE, it.get().findViewById<View>(R.id.vote_form).visibility) // no poll answers under a plain topic
      // Done sends the topic and finishes the creator, which is what forResult waits for.
      it.get().findViewById<View>(R.id.tool_bar_done).performClick()
    }

  /** The forum profile of [id] as ProfileDispatchActivity opens it (from a topic). */
  private fun profile(id: Long): ActivityController<UserProfileActivity> {
    Robolectric.buildActivity(ProfileDispatchActivity::class.java,
      ProfileDispatchActivity.createIntentByUserId(SignedIn.app, id, "forum_topic")).setup()
    // The dispatch screen may load before it starts the profile, and it starts it through the
    // application context, hence the wait on the application's shadow.
    SignedIn.idleUntil { shadowOf(SignedIn.app).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(SignedIn.app).nextStartedActivity).setup()
  }

  /** Clicks the profile's [index]th count link (groups, following, followers: those above 0, in that order). */
  private fun clickCount(profile: Activity, index: Int) {
    val stats = profile.findViewById<TextView>(R.id.user_social_stats)
    // Links are sorted by where they start in the text, so index 0 is the leftmost count link; a
    // count of 0 has no link and the later ones move up.
    val links = { (stats.text as? Spanned)?.let { t -> t.getSpans(0, t.length, ClickableSpan::class.java).sortedBy { t.getSpanStart(it) } } }
    // The stats text gains its links only after the profile loads, so wait for at least one.
    SignedIn.idleUntil { !links().isNullOrEmpty() }
    links()!![index].onClick(stats)
  }

  @Test fun postATopicInAGroupReadItBackAndReply() {
    val me = SignedIn.user()
    val group = joinAndCreate(1, "First trimester", R.string.community_create_post_hint)
    post(group, "Tired all day", "Is it normal to nap three times a day?")

    // The posted topic's row in the group page; its click starts the topic page for a result,
    // which forResult then runs.
    clickRow(group.get(), "Tired all day")
    forResult(group, TopicDetailActivity::class.java) { detail ->
      shown(detail.get(), "Is it normal to nap three times a day?")
      detail.get().findViewById<View>(R.id.add_reply_btn).performClick()
      forResult(detail, ReplyCreatorActivity::class.java) {
        it.get().findViewById<EditText>(R.id.reply_text).setText("Yes, me too at week 9")
        it.get().findViewById<View>(R.id.tool_bar_done).performClick()
      }
      shown(detail.get(), "Yes, me too at week 9") // the new reply, linked
      // Back finishes the topic page, ending the outer forResult's wait.
      detail.get().onBackPressed()
    }
    // Her profile's "View topics only" lists the topics she created.
    val mine = profile(me.id.toLong())
    val lists = { views(mine.get().window.decorView).filterIsInstance<RecyclerView>() }
    // Each poll scrolls every list to its last item (position 0 if it has no adapter) so rows
    // below the fold are bound, then checks the laid-out texts for the link.
    SignedIn.idleUntil { lists().onEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }.let { "View topics only" in texts(mine.get()) } }
    clickRow(mine.get(), "View topics only") // below her top posts
    // Built with listScreen so its first page is not dropped.
    val created = listScreen(CreatedTopicActivity::class.java, shadowOf(mine.get()).nextStartedActivity)
    shown(created.get(), "Tired all day")
  }

  @Test fun createAPollAndVote() {
    SignedIn.user()
    val group = joinAndCreate(2, "Due this month", R.string.community_create_poll_hint)
    forResult(group, TopicCreatorActivity::class.java) {
      it.get().findViewById<EditText>(R.id.title_editor).setText("Epidural or not?")
      val answers = it.get().findViewById<ViewGroup>(R.id.vote_form)
      // The poll form is shown and every answer field carries a hint before any text is typed.
      assertTrue(answers.isShown && (0 until answers.childCount).all { i -> !(answers.getChildAt(i) as EditText).hint.isNullOrEmpty() })
      (answers.getChildAt(0) as EditText).setText("Yes")
      (answers.getChildAt(1) as EditText).setText("No")
      it.get().findViewById<View>(R.id.tool_bar_done).performClick()
    }

    clickRow(group.get(), "Epidural or not?")
    forResult(group, TopicDetailActivity::class.java) { detail ->
      shown(detail.get(), "No").performClick() // the vote button of the answer
      shown(detail.get(), "100%") // the vote counted by the server, the result shown
      assertTrue(texts(detail.get()).toString(), "0%" in texts(detail.get()))
      detail.get().onBackPressed()
    }
  }

  @Test fun followAndBlockAUser() {
    val ann = SignedIn.user()
    SignedIn.user()
    // Builds a fresh profile of the first user through the dispatch screen each time it is called,
    // so the test can open it again after the block.
    val profile = { Robolectric.buildActivity(ProfileDispatchActivity::class.java,
      ProfileDispatchActivity.createIntentByUserId(SignedIn.app, ann.id.toLong(), "forum_topic")).setup().get()
      SignedIn.idleUntil { shadowOf(SignedIn.app).peekNextStartedActivity() != null }
      Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(SignedIn.app).nextStartedActivity).setup() }
    val screen = profile()
    // Follow is clicked by its label, and the label turning to following shows the server took it.
    shown(screen.get(), screen.get().getString(R.string.community_follow)).performClick()
    shown(screen.get(), screen.get().getString(R.string.community_following)) // the server took the follow
    val hers = profile(ann.id.toLong())
    // She has joined no groups and follows no one, so her only link is her followers count, at
    // index 0.
    clickCount(hers.get(), 0) // her followers
    val followers = listScreen(UserRelationsActivity::class.java, shadowOf(hers.get()).nextStartedActivity)
    shown(followers.get(), "Kay")
    // Both screens are destroyed before the block so their listeners do not react to it.
    hers.pause().stop().destroy(); followers.pause().stop().destroy()

    shadowOf(screen.get()).clickMenuItem(R.id.block_user)
    // button1 is the dialog's positive button, confirming the block.
    ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
    SignedIn.idleUntil { screen.get().findViewById<View>(R.id.block_button).isShown }
    // The server keeps the block: her profile is no longer shown.
    val again = profile()
    // Opening the blocked user's profile finishes at once and shows the warning toast.
    SignedIn.idleUntil { again.get().isFinishing }
    assertEquals(again.get().getString(R.string.community_blocked_user_warning), ShadowToast.getTextOfLatestToast())
  }

  @Test fun aPremiumAuthorsProfileOpensThePremiumProfile() {
    val ann = SignedIn.user()
    SignedIn.user()
    // Gson builds the author from JSON with is_premium true; only the id, first name and that flag
    // are set.
    val author = com.google.gson.Gson().fromJson("""{"id":${ann.id},"first_name":"${ann.firstName}","is_premium":true}""",
      com.weldetra.android.prime.community.bean.Author::class.java)
    val dispatch = Robolectric.buildActivity(ProfileDispatchActivity::class.java,
      ProfileDispatchActivity.createIntentByAuthor(SignedIn.app, author, "forum_topic")).setup()
    // Read straight after setup with no wait, so the dispatch screen chooses the premium profile
    // from the author it was given.
    val next = shadowOf(SignedIn.app).nextStartedActivity
    assertEquals(UserProfilePremiumActivity::class.java.name, next.component!!.className)
    val profile = Robolectric.buildActivity(UserProfilePremiumActivity::class.java, next).setup()
    shown(profile.get(), ann.firstName)
    profile.pause().stop().destroy() // its EventBus listeners go with it
    dispatch.pause().stop().destroy()
  }

  @Test fun checklistSearchFindsTheTopic() {
    SignedIn.user()
    // A search intent as the system would send it, with the query in SearchManager.QUERY;
    // listScreen keeps the first page of results.
    val search = listScreen(ChecklistCommunitySearchActivity::class.java,
      Intent(SignedIn.app, ChecklistCommunitySearchActivity::class.java).setAction(Intent.ACTION_SEARCH)
        .putExtra(SearchManager.QUERY, "picked a name"))
    shown(search.get(), "Have you picked a name yet?")
  }

  @Test fun aTitleOrBodyTooShortIsRefused() {
    SignedIn.user()
    val search = Robolectric.buildActivity(ChecklistCommunitySearchActivity::class.java,
      Intent(SignedIn.app, ChecklistCommunitySearchActivity::class.java).setAction(Intent.ACTION_SEARCH)
        .putExtra(SearchManager.QUERY, "Stroller")).setup()
    // The placeholder's "ask a question" opens the topic creator with the search query as its
    // title.
    search.get().findViewById<View>(R.id.placeHolder).performClick() // "ask a question"
    val creator = Robolectric.buildActivity(TopicCreatorActivity::class.java, shadowOf(search.get()).nextStartedActivity).setup().get()
    val title = creator.findViewById<EditText>(R.id.title_editor)
    val body = creator.findViewById<EditText>(R.id.content_editor)
    val done = creator.findViewById<View>(R.id.tool_bar_done)
    assertEquals("Stroller", title.text.toString())
    // Done is enabled only while both title and body hold text: the title comes from the query but
    // the body is empty.
    assertFalse(done.isEnabled) // no body yet
    body.setText("Which one folds smallest?")
    assertTrue(done.isEnabled)
    title.setText("")
    assertFalse(done.isEnabled)
    title.setText("S")
    // A one-letter title passes the enabled check but is refused with a toast on submit.
    done.performClick()
    assertEquals(creator.getString(R.string.community_title_is_too_short), ShadowToast.getTextOfLatestToast())
    // A one-letter body is refused the same way once the title is long enough.
    title.setText("Strollers"); body.setText("W")
    done.performClick()
    assertEquals(creator.getString(R.string.community_content_is_too_short), ShadowToast.getTextOfLatestToast())
  }

  @Test fun aStickerPackThatNeedsAPurchaseStaysLocked() {
    SignedIn.user()
    val detail = Robolectric.buildActivity(TopicDetailActivity::class.java,
      TopicDetailActivity.createIntentForId(SignedIn.app, 900001)).setup()
    shown(detail.get(), "How are you sleeping this week?")
    detail.get().findViewById<View>(R.id.add_sticker_relpy_btn).performClick()
    // The topic's sticker holder listens for pack updates through an anonymous class, which EventBus
    // calls by reflection: Android allows that, the JVM does not (IllegalAccessException), so it goes first.
    detail.pause().stop().destroy()
    val stickers = Robolectric.buildActivity(StickerReplyActivity::class.java,
      shadowOf(detail.get()).nextStartedActivityForResult.intent).setup().get()
    // The first pack shown is the one sold alone; its stickers open the gate.
    SignedIn.idleUntil { views(stickers.window.decorView).any { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 }.also { texts(stickers) } }
    val page = views(stickers.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
    // The first sticker of the first shown non-empty page, which the comment above says belongs to
    // the pack sold alone.
    page.getChildAt(0).performClick()
    SignedIn.idleUntil { shadowOf(stickers).peekNextStartedActivity() != null }
    val gate = Robolectric.buildActivity(StickerPackGatingDialogActivity::class.java, shadowOf(stickers).nextStartedActivity).setup().get()
    shown(gate, "Bump buddies")
    // The gate's buy button shows the pack's price through the formatted string resource.
    assertEquals(gate.getString(R.string.pack_iap_dialog_price, "$0.99"), gate.findViewById<TextView>(R.id.buy_pack).text.toString())
    assertTrue(texts(stickers).toString(), "$0.99" in texts(stickers)) // the pack's page still asks for the price
  }

  @Test fun aPaidArticleStaysLockedForAUserWithoutAPlan() {
    val user = SignedIn.user()
    SignedIn.call("users/push", """{"data":{"is_premium":1}}""", user.encryptedToken) // a client's word is not a plan
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails(
      """{"productId":"article_2","type":"inapp","price":"$1.99","price_amount_micros":1990000,"price_currency_code":"USD"}""")))
    // The intent the feed's article card starts (week 1's second article, a paid one).
    fun open() = Robolectric.buildActivity(GlowArticleActivity::class.java, Intent(SignedIn.app, GlowArticleActivity::class.java)
      .putExtra("com.weldetra.android.prime.healthlib.extra.id", 2L)
      .putExtra("com.weldetra.android.prime.healthlib.article.key_page_source", "onboarding_alc_article")).setup().get()
    val article = open()
    SignedIn.idleUntil { article.purchaseSheet.isShown }
    assertTrue(article.purchaseButton.text.toString(), "$1.99" in article.purchaseButton.text.toString())
    // The HTML last loaded into the article's web view.
    val shown = shadowOf(article.content).lastLoadDataWithBaseURL.data
    assertTrue(shown, "What to know in week 1." in shown)
    assertFalse(shown, "in full" in shown) // the preview only
    // Once the server holds a plan of hers (a verified purchase), it opens in full.
    server.StandIn.start().premium.grantPlan(user.id, "premium", System.currentTimeMillis() / 1000 + 86400)
    val paid = open()
    SignedIn.idleUntil { shadowOf(paid.content).lastLoadDataWithBaseURL != null }
    assertTrue("in full" in shadowOf(paid.content).lastLoadDataWithBaseURL.data)
    assertFalse(paid.purchaseButton.isShown) // no button to buy what she has
    assertEquals(paid.getString(R.string.read_more), paid.readMoreButton.text.toString()) // the way to more articles has its word
  }

  /** She taps the purchase button, pays on the pricing page (the store's purchase set by the test), and the article opens. */
  @Test fun anUnpaidUserBuysAPaidArticleAndItOpens() {
    val user = SignedIn.user()
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails(
      """{"productId":"article_4","type":"inapp","price":"$1.99","price_amount_micros":1990000,"price_currency_code":"USD"}""")))
    val article = Robolectric.buildActivity(GlowArticleActivity::class.java, Intent(SignedIn.app, GlowArticleActivity::class.java)
      .putExtra("com.weldetra.android.prime.healthlib.extra.id", 4L) // as the article library opens it
      .putExtra("com.weldetra.android.prime.healthlib.article.key_page_source", "alc_chapter")).setup()
    SignedIn.idleUntil { article.get().purchaseSheet.isShown }
    BillingStandIn.setNextPurchase(Purchase(
      """{"orderId":"GPA.4","productId":"article_4","purchaseTime":1700000000000,"purchaseToken":"tok-article-4","acknowledged":false,"productType":"inapp"}""", "sig"))
    // texts() lays the window out so the button has a size before it is tapped.
    val button = article.get().purchaseButton.also { texts(article.get()) }
    SignedIn.tap(button)
    // No Samsung store answers here: the pricing page's product query gives up after 10 s on the computation clock, moved by hand.
    val clock = TestScheduler().also { c -> RxJavaHooks.setOnComputationScheduler { c } }
    // Advancing the hand-driven clock 10 s inside forResult lets the pricing page finish its
    // product query and complete the purchase, so it finishes.
    forResult(article, AlcPricingActivity::class.java) { clock.advanceTimeBy(10, TimeUnit.SECONDS) }
    SignedIn.idleUntil { shadowOf(article.get().content).lastLoadDataWithBaseURL.data.contains("in full") }
    assertTrue(shadowOf(article.get().content).lastLoadDataWithBaseURL.data.contains("Staying active: week 2, in full."))
    // The server records the purchase under alc_article_4 and grants no plan.
    assertTrue(server.StandIn.start().premium.bought(user.id, "alc_article_4")) // verified: the article, not a plan
    assertFalse(server.StandIn.start().premium.hasPlan(user.id))
  }

  @Test fun reorderMyGroupsFromMyProfile() {
    val me = SignedIn.user()
    // Each group page is destroyed after joining so its listeners do not linger into the next
    // join.
    join(1, "First trimester").pause().stop().destroy()
    join(2, "Due this month").pause().stop().destroy()
    val mine = profile(me.id.toLong())
    // The user follows no one and has no followers, so index 0 is her groups count.
    clickCount(mine.get(), 0) // my groups
    forResult(mine, MyGroupsActivity::class.java) {
      shown(it.get(), "Due this month")
      // Drops the first row into the second place: the joined order 1, 2 becomes 2, 1, which the
      // saved order must hold.
      it.get().findViewById<DragSortListView>(R.id.group_list).drop(0, 1)
      it.get().onBackPressed()
    }
    assertArrayEquals(longArrayOf(2, 1), GroupPrefs(SignedIn.app).groupOrder)
    val again = Robolectric.buildActivity(MyGroupsActivity::class.java, MyGroupsActivity.createIntent(SignedIn.app)).setup().get()
    shown(again, "First trimester")
    // Indices come from texts, in layout order, so the group shown first has the lower index.
    assertTrue(texts(again).indexOf("Due this month") < texts(again).indexOf("First trimester"))
  }

  @Test fun theProfileEditorsPremiumFieldsOpenTheUpgradePageForAnUnpaidUser() {
    val me = SignedIn.user()
    val mine = profile(me.id.toLong())
    shown(mine.get(), me.firstName)
    mine.get().findViewById<View>(R.id.edit_profile_button).performClick()
    val editor = Robolectric.buildActivity(ProfileEditorActivity::class.java, shadowOf(mine.get()).nextStartedActivityForResult.intent).setup().get()
    SignedIn.idleUntil { editor.findViewById<EditText>(R.id.first_name).text.toString() == me.firstName }
    editor.findViewById<View>(R.id.website).performClick()
    // Only the component is compared, since the unpaid user's taps must open the same upgrade page
    // whatever extras they carry.
    val upgrade = NativeNavigatorUtil.premiumHomeIntent(editor, "customization", "forum edit profile")
    assertEquals(upgrade.component, shadowOf(editor).nextStartedActivity.component)
    editor.findViewById<View>(R.id.turn_off_signature).performClick()
    assertEquals(upgrade.component, shadowOf(editor).nextStartedActivity.component)
  }

  /** Picks item [index] of the latest dialog's list. */
  private fun pick(index: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0L)

  @Test fun likeFlagAndBookmarkOnATopicPageReachTheServer() {
    SignedIn.user()
    val forum = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    // Reads the reply's liked and disliked flags from the server itself, bypassing the screen, on
    // each call.
    val reply = { forum.getTopicReplies(900001, 0, 0).execute().body()!!.data.first { it.content == "Badly, she kicks at night" } }
    val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, TopicDetailActivity.createIntentForId(SignedIn.app, 900001)).setup()
    shown(detail.get(), "How are you sleeping this week?")
    detail.get().findViewById<View>(R.id.add_reply_btn).performClick()
    forResult(detail, ReplyCreatorActivity::class.java) {
      it.get().findViewById<EditText>(R.id.reply_text).setText("Badly, she kicks at night")
      it.get().findViewById<View>(R.id.tool_bar_done).performClick()
    }
    val list = detail.get().findViewById<android.widget.ListView>(R.id.reply_list) // below the poll
    // Each poll selects the list's last row so the new reply below the poll is laid out and bound.
    SignedIn.idleUntil { list.setSelection(list.count - 1); "Badly, she kicks at night" in texts(detail.get()) }
    var row = shown(detail.get(), "Badly, she kicks at night") as View
    // Climbs from the reply's text to the row that holds its vote controls.
    while (row.findViewById<View>(R.id.reply_like_view) == null) row = row.parent as View
    row.findViewById<View>(R.id.vote_up).performClick()
    SignedIn.idleUntil { reply().liked }
    // A second like on a liked reply removes the like.
    row.findViewById<View>(R.id.vote_up).performClick() // unlike
    SignedIn.idleUntil { !reply().liked }
    assertFalse(reply().liked)
    // Disliking sets only the dislike, and a later like or dislike clears the other, as the checks
    // below show step by step.
    row.findViewById<View>(R.id.vote_down).performClick()
    SignedIn.idleUntil { reply().disLiked }
    assertTrue(reply().disLiked)
    row.findViewById<View>(R.id.vote_up).performClick() // a like clears the dislike, and a dislike the like, as the row shows
    SignedIn.idleUntil { reply().liked }
    assertFalse(reply().disLiked)
    row.findViewById<View>(R.id.vote_down).performClick()
    SignedIn.idleUntil { reply().disLiked }
    assertFalse(reply().liked)

    shadowOf(detail.get()).clickMenuItem(R.id.menu_item_add_bookmark)
    SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() == detail.get().getString(R.string.community_bookmark_added) }
    // The bookmark is checked on the server, not only by the toast.
    assertTrue(forum.getTopic(900001).toBlocking().first().topic.isBookmarked)
    detail.get().findViewById<View>(R.id.topic_menu).performClick() // not hers: report
    // Item 1 of a topic that is not hers is report; the positive button then confirms it.
    pick(1)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() == detail.get().getString(R.string.community_report_success) }
    assertEquals(detail.get().getString(R.string.community_report_success), ShadowToast.getTextOfLatestToast())
    detail.pause().stop().destroy()
  }

  @Test fun editOwnTopicThenLeaveTheGroup() {
    SignedIn.user()
    val group = joinAndCreate(3, "Healthy eating", R.string.community_create_post_hint)
    post(group, "Craving pickles", "Every single evening.")
    clickRow(group.get(), "Craving pickles")
    forResult(group, TopicDetailActivity::class.java) { detail ->
      shown(detail.get(), "Every single evening.")
      detail.get().findViewById<View>(R.id.topic_menu).performClick() // hers: edit or delete
      // Item 0 of her own topic is edit, which opens the creator filled with the topic.
      pick(0)
      forResult(detail, TopicCreatorActivity::class.java) {
        assertEquals("Craving pickles", it.get().findViewById<EditText>(R.id.title_editor).text.toString())
        it.get().findViewById<EditText>(R.id.content_editor).setText("Every evening, with ice cream.")
        it.get().findViewById<View>(R.id.tool_bar_done).performClick()
      }
      shown(detail.get(), "Every evening, with ice cream.") // fetched again from the server
      detail.get().onBackPressed()
    }
    shadowOf(group.get()).clickMenuItem(R.id.menu_leave_group)
    val forum = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    // Leaving is checked on the server until the group is no longer subscribed.
    SignedIn.idleUntil { !forum.getGroup(3).toBlocking().first().group.isSubscribed }
    assertFalse(forum.getGroup(3).toBlocking().first().group.isSubscribed)
  }

  @Test fun theHealthLibraryLinkListsTheArticlesAndATapOpensOne() {
    SignedIn.user()
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails(
      """{"productId":"article_84","type":"inapp","price":"$2.79","price_amount_micros":2790000,"price_currency_code":"USD"}""")))
    val link = Intent(SignedIn.app, com.weldetra.android.kaylee.link.LinkDispatcher::class.java)
      .setData(android.net.Uri.parse("https://company.example/health_lib"))
    Robolectric.buildActivity(com.weldetra.android.kaylee.link.LinkDispatcher::class.java, link).setup()
    val opened = shadowOf(SignedIn.app).nextStartedActivity // the last started: the article home over Home
    assertEquals(com.weldetra.android.prime.healthlib.GlowArticleHomeActivity::class.java.name, opened.component!!.className)
    val home = Robolectric.buildActivity(com.weldetra.android.prime.healthlib.GlowArticleHomeActivity::class.java, opened).setup().get()
    shown(home, "Staying active: week 42") // the newest week's paid article, its price asked of the store
    shown(home, "$2.79") // truncated from the micros, not a cent low
    // A free article in the same week; it opens in full with no purchase.
    clickRow(home, "Eating well: week 42")
    val article = Robolectric.buildActivity(GlowArticleActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    SignedIn.idleUntil { shadowOf(article.content).lastLoadDataWithBaseURL != null }
    assertTrue("Eating well: week 42, in full." in shadowOf(article.content).lastLoadDataWithBaseURL.data) // a free one
  }

  @Test fun checklistSearchesCommentsAndGroupsTabsShowTheirResults() {
    SignedIn.user()
    val forum = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    // A reply containing the query, posted straight through the service, gives the comments tab a
    // result.
    forum.addReply(900001, mapOf("content" to "Healthy eating helps me sleep".toRequestBody())).execute()
    val search = listScreen(ChecklistCommunitySearchActivity::class.java,
      Intent(SignedIn.app, ChecklistCommunitySearchActivity::class.java).setAction(Intent.ACTION_SEARCH)
        .putExtra(SearchManager.QUERY, "healthy eating")).get()
    // The tabs are rows labelled by their string resources, clicked the same way as any row.
    clickRow(search, search.getString(R.string.community_search_page_group))
    shown(search, "Healthy eating") // the group
    clickRow(search, search.getString(R.string.community_search_page_comment))
    clickRow(search, "Healthy eating helps me sleep")
    val topic = shadowOf(search).nextStartedActivity
    assertEquals(TopicDetailActivity::class.java.name, topic.component!!.className)
  }

  @Test fun createAGroupFromTheReactNativeSide() {
    val me = SignedIn.user()
    val shell = Robolectric.buildActivity(RNShellActivity::class.java, NativeNavigatorUtil.createShellIntent(SignedIn.app, "/community")).setup()
    val js = shell.get().getReactInstanceManager().currentReactContext as ReactApplicationContext
    js.getNativeModule(ForumBridgeModule::class.java)!!.createGroup() // the server's prerequisite first
    SignedIn.idleUntil { shadowOf(shell.get()).peekNextStartedActivityForResult() != null }
    var created = 0L
    forResult(shell, GroupCreatorActivity::class.java) {
      val creator = it.get()
      val done = creator.findViewById<View>(R.id.tool_bar_done)
      creator.findViewById<View>(R.id.group_category).performClick()
      (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 0, 0L) // "Pregnancy"
      creator.findViewById<EditText>(R.id.group_name).setText("Twin")
      creator.findViewById<EditText>(R.id.group_description).setText("Two at once, due in May.")
      done.performClick()
      // A four-letter name is refused with a toast and the creator stays open.
      assertEquals(creator.getString(R.string.community_create_group_error_name_too_short), ShadowToast.getTextOfLatestToast())
      creator.findViewById<EditText>(R.id.group_name).setText("Twins due in May")
      creator.findViewById<View>(R.id.group_pick_image).performClick()
      // Answers the image picker with a local picture; the upload then sets imageUrl.
      shadowOf(creator).receiveResult(shadowOf(creator).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture()))
      SignedIn.idleUntil { creator.imageUrl != null }
      Thread.sleep(510) // taps less than 500 ms apart (by the wall clock) count once
      done.performClick()
      SignedIn.idleUntil { creator.isFinishing }
      // The created group's id from the creator's result, 0 if it carries none.
      created = shadowOf(creator).resultIntent.getLongExtra("groupId", 0)
    }
    // JS hears of it; the server keeps the group, hers, in her groups; its page shows it.
    assertTrue(js.jsCalls.any { c -> c.method == "emit" && (c.args[1] as WritableMap).getString("name") == "android_event_group_created" })
    val forum = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    // single() fails unless exactly one subscribed group has the new id.
    assertEquals("Twins due in May", forum.getSubscribedGroups(me.id.toLong()).toBlocking().first().data.single { it.id == created }.name)
    shown(Robolectric.buildActivity(GroupDetailActivity::class.java, GroupDetailActivity.createIntent(SignedIn.app, created)).setup().get(), "Twins due in May")
  }

  private fun picture() = Uri.fromFile(SignedIn.picture())

  @Test fun postAPhotoTopicFromTheGroupPage() {
    SignedIn.user()
    val group = joinAndCreate(1, "First trimester", R.string.community_create_photo_hint)
    forResult(group, com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity::class.java) { chooser ->
      val gallery = shadowOf(chooser.get()).nextStartedActivityForResult.intent
      // The chooser asks for the picture through the system chooser, answered here with a local
      // file.
      assertEquals(Intent.ACTION_CHOOSER, gallery.action)
      shadowOf(chooser.get()).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picture()))
      // The chooser starts the topic creator only after it handles the picture.
      SignedIn.idleUntil { shadowOf(chooser.get()).peekNextStartedActivityForResult() != null }
      forResult(chooser, TopicCreatorActivity::class.java) {
        it.get().findViewById<EditText>(R.id.title_editor).setText("Week 12 bump")
        it.get().findViewById<View>(R.id.tool_bar_done).performClick() // a photo topic needs no body
      }
    }
    shown(group.get(), "Week 12 bump")
    val topic = CommunityComponentGetter.getComponent(SignedIn.app).groupService.getGroupTopics(1, 0)
      .toBlocking().first().data.first { it.title == "Week 12 bump" }
    assertTrue(topic.isPhotoTopic)
    assertTrue(topic.thumbnail, topic.thumbnail.startsWith("https://image.example/forum/"))
    assertTrue(topic.content, "<img src=\"${topic.thumbnail}\"" in topic.content) // the uploaded picture, in its body
  }

  @Test fun replacingTheInsertedImagesWithFewerLeavesNoOldThumbnails() {
    val gallery = InsertedImageGallery(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
    // Three images, then one: only one thumbnail must remain.
    gallery.setImages(arrayOf("file:///one.jpg", "file:///two.jpg", "file:///three.jpg"))
    gallery.setImages(arrayOf("file:///one.jpg")) // a shorter list replaces the longer one
    assertEquals(1, gallery.childCount)
  }

  @Test fun aThumbnailThatFailsToLoadGoesWithoutTakingAnother() {
    val gallery = InsertedImageGallery(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
    // An unreadable file inserted twice, around a good picture: both of its thumbnails go.
    gallery.setImages(arrayOf("file:///missing.jpg", picture().toString(), "file:///missing.jpg"))
    // Waits in real time because the unreadable picture's load fails off the main thread.
    SignedIn.waitFor("the unreadable picture's thumbnails to go") { gallery.childCount < 3 }
    assertEquals(1, gallery.childCount)
  }

  @Test fun aProfilePictureOpensItsPreview() {
    val me = SignedIn.user()
    // Her picture, set on her own profile page (the app's, kaylee's UserProfileActivity) from the gallery.
    RxJavaHooks.reset() // the upload encodes the picture through Picasso, which refuses the main thread
    val mine = Robolectric.buildActivity(com.weldetra.android.kaylee.ui.me.UserProfileActivity::class.java).setup().get()
    mine.findViewById<View>(R.id.profilePhotoContainer).performClick()
    shadowOf(mine).receiveResult(shadowOf(mine).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture()))
    val address = { com.weldetra.android.kaylee.model.UserPref.getProfileImageUrl() }
    SignedIn.waitFor("the picture's address") { !address().isNullOrEmpty() }
    // Back on the test thread for the forum profile's loads once the upload has stored the
    // address.
    ioOnTheTestThread()
    val forum = profile(me.id.toLong())
    // The picture gets its click listener only after the profile loads.
    SignedIn.idleUntil { forum.get().findViewById<View>(R.id.user_image).hasOnClickListeners() }
    forum.get().findViewById<View>(R.id.user_image).performClick()
    val preview = Robolectric.buildActivity(com.weldetra.android.prime.community.ui.PreviewActivity::class.java,
      shadowOf(forum.get()).nextStartedActivity).setup().get()
    // The preview's controller text names the image it loads, so it must contain the uploaded
    // address.
    val shown = preview.findViewById<com.facebook.drawee.view.DraweeView<*>>(R.id.image_view).controller.toString()
    assertTrue(shown, address()!! in shown) // the picture asked for, full screen
  }

  @Test fun aFreeStickerReplyReachesTheTopic() {
    SignedIn.user()
    val forum = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, TopicDetailActivity.createIntentForId(SignedIn.app, 900001)).setup()
    shown(detail.get(), "How are you sleeping this week?")
    detail.get().findViewById<View>(R.id.add_sticker_relpy_btn).performClick()
    detail.pause().stop().destroy() // its sticker holder goes first, as in aStickerPackThatNeedsAPurchaseStaysLocked
    val stickers = Robolectric.buildActivity(StickerReplyActivity::class.java,
      shadowOf(detail.get()).nextStartedActivityForResult.intent).setup().get()
    val picker = stickers.findViewById<PackPickerView>(R.id.pack_picker)
    // Waits until all four packs are in the picker's pager.
    SignedIn.idleUntil { picker.viewPager.adapter?.count == 4 }
    picker.viewPager.currentItem = 2 // the free pack
    // Lays out the window so the free pack's page has its sticker rows.
    texts(stickers)
    picker.pageViews.get(2).get()!!.findViewById<RecyclerView>(R.id.sticker_picker).getChildAt(0).performClick()
    // A selection shows its pack passed the check, after which the post button can send it.
    SignedIn.idleUntil { picker.selectedSticker != null } // its pack checked on the io scheduler
    picker.postView.performClick()
    SignedIn.waitFor("the sticker reply posted") { stickers.isFinishing }
    val replies = forum.getTopicReplies(900001, 0, 0).execute().body()!!.data
    // Replies that hold no sticker parse to null and so never match.
    assertTrue(replies.any { HtmlUtil.parseSticker(it.content)?.id == "hello-baby-1" })
  }

  @Test fun anotherUsersGroupsCountListsHerGroups() {
    val ann = SignedIn.user()
    // Only the first user joins group 2; the second user then views her profile.
    join(2, "Due this month").pause().stop().destroy()
    SignedIn.user()
    val hers = profile(ann.id.toLong())
    // She follows no one and has no followers, so index 0 is her groups count.
    clickCount(hers.get(), 0) // her groups
    val groups = listScreen(SubscribedGroupsActivity::class.java, shadowOf(hers.get()).nextStartedActivity)
    shown(groups.get(), "Due this month")
    assertFalse(texts(groups.get()).toString(), "First trimester" in texts(groups.get()))
  }

  @Test fun unfollowAndReportAUserFromTheProfile() {
    val ann = SignedIn.user()
    val me = SignedIn.user().id.toString()
    val forum = server.StandIn.start().forum
    val screen = profile(ann.id.toLong())
    shown(screen.get(), screen.get().getString(R.string.community_follow)).performClick()
    shown(screen.get(), screen.get().getString(R.string.community_following)).performClick() // asks first
    ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
    shown(screen.get(), screen.get().getString(R.string.community_follow))
    // After confirming the unfollow the server keeps no follow for the viewer.
    assertTrue(forum.follows(me).isEmpty())
    shadowOf(screen.get()).clickMenuItem(R.id.report_user)
    (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 2, 0L)
    SignedIn.idleUntil { forum.reports(me).isNotEmpty() }
    val reason = screen.get().resources.getStringArray(R.array.blurr_report_user_reason)[2]
    // The report is stored as the reported user's id mapped to the chosen reason.
    assertEquals(mapOf(ann.id.toString() to reason), forum.reports(me))
  }

  /** Posts a text topic in group [group] as the signed-in user, as the topic creator sends it. */
  private fun postAs(group: Long, title: String) = CommunityComponentGetter.getComponent(SignedIn.app).groupService
    .addTopic(group, mapOf("title" to title.toRequestBody(), "content" to "About $title".toRequestBody())).execute().body()!!.topic

  /**
   * A screen whose ListItemLoaderFragment loads its first page from onResume, its window attached first: the list
   * drops a page that arrives while it is not visible. On a device the window attaches in the same message as
   * onResume, before any answer; Robolectric's setup() idles the main looper in between, so the page could be lost.
   */
  private fun <T : Activity> listScreen(type: Class<T>, intent: Intent) =
    Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().resume().postResume()

  /**
   * The group page's topics load in its ListItemLoaderFragment, so it is built with listScreen.
   */
  private fun groupPage(id: Long) = listScreen(GroupDetailActivity::class.java, GroupDetailActivity.createIntent(SignedIn.app, id))

  @Test fun aTopicDislikedByThreeIsMaskedAndItsRulesLinkOpensTheRules() {
    SignedIn.user()
    val topic = postAs(2, "Buy my creams")
    // Three separate users each dislike the topic once, reaching the count that masks it.
    repeat(3) { SignedIn.user(); CommunityComponentGetter.getComponent(SignedIn.app).groupService.dislikeTopic(topic.id, 1).toBlocking().first() }
    val group = groupPage(2)
    val mask = { views(group.get().window.decorView).filterIsInstance<LowRatingView>().firstOrNull { it.isShown } }
    // Lays out the window on each try so the masked row is created and shown.
    SignedIn.waitFor("the masked topic") { texts(group.get()); mask() != null }
    val link = mask()!!.findViewById<TextView>(R.id.low_ratting_mask_content)
    (link.text as Spanned).let { t -> t.getSpans(0, t.length, ClickableSpan::class.java).maxByOrNull { t.getSpanStart(it) }!!.onClick(link) }
    val rules = Robolectric.buildActivity(CommunityRulesActivity::class.java, shadowOf(group.get()).nextStartedActivity).setup()
    shown(rules.get(), "Community rules")
  }

  @Test fun aGroupsTopicsLoadTheNextPageOnScroll() {
    SignedIn.user()
    // 21 topics; the test expects the newest first and topic 1 to arrive only with the next page.
    for (i in 1..21) postAs(3, "Paged topic $i")
    val group = groupPage(3)
    shown(group.get(), "Paged topic 21")
    val list = views(group.get().window.decorView).filterIsInstance<ListView>().first { it.isShown }
    // Scrolled to the last topic (the loading footer below it), the list asks for the next page.
    SignedIn.waitFor("the next page") { list.setSelection(list.count - 2); "Paged topic 1" in texts(group.get()) }
  }

  @Test fun thePollsGroupListsItsPollsThatHaveNoAuthor() {
    SignedIn.user()
    shown(groupPage(4).get(), "How are you sleeping this week?") // the age filter keeps a topic without an author
  }

  @Test fun aBookmarkTheServerRefusesShowsItsMessage() {
    SignedIn.user()
    val topic = postAs(2, "Soon gone")
    val detail = Robolectric.buildActivity(TopicDetailActivity::class.java, TopicDetailActivity.createIntentForId(SignedIn.app, topic.id)).setup()
    shown(detail.get(), "Soon gone")
    // The topic is deleted on the server while its page is still open.
    CommunityComponentGetter.getComponent(SignedIn.app).groupService.deleteTopic(topic.id).toBlocking().first()
    shadowOf(detail.get()).clickMenuItem(R.id.menu_item_add_bookmark)
    SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() != null }
    // The toast carries the server's own refusal message.
    assertEquals("No such topic", ShadowToast.getTextOfLatestToast()) // not "bookmark added"
  }
}
