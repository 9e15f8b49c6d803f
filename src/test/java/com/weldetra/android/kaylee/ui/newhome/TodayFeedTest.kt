package com.weldetra.android.kaylee.ui.newhome

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldetra.android.databinding.CardPostpartumBinding
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.DailyQuestionCard
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.newhome.feedcards.TutorialCard
import com.weldetra.android.kaylee.ui.widget.VotesView
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The Today feed inside Home, loaded from the backend stand-in, and acting on its cards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp") // room for the home header above the feed pager
class TodayFeedTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private lateinit var token: String
  private lateinit var home: HomeActivity
  private lateinit var list: RecyclerView
  private lateinit var feed: HomeFeedListViewModel

  /** Signs a user in and opens Home as the launcher routes a signed-in user; Today is its first tab. */
  private fun openToday(email: String) {
    token = server.SignedIn.user(email).encryptedToken
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idle()
    val today = home.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()
    list = today.requireView().findViewById(R.id.recycle_view)
    feed = ViewModelProvider(home)[HomeFeedListViewModel::class.java]
  }

  /**
   * Frames run as the clock moves (the article cards' loading shimmer animates for ever, so frames
   * that ran at once would never let the looper go idle): each step lets one frame pass.
   */
  @Before fun framesFollowTheClock() {
    // The view model factory keeps the first test's Application in a static; each test has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    ShadowChoreographer.setPaused(true)
  }

  /** The feed's view model listens on the process-wide event bus: clearing it stops this test's from hearing the next's. */
  @After fun clearViewModels() {
    if (::home.isInitialized) home.viewModelStore.clear()
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
      assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
      Thread.sleep(20)
      idle()
    }
  }

  private fun cards(date: SimpleDate) = feed.feeds.value.orEmpty().filter { it.date == date }

  /** What the stand-in holds for a day, asked for as the app asks (users/home_feed_v3). */
  private fun serverFeed(date: SimpleDate): JsonObject {
    val week = feed.pregnancyStatusManager.getPregnancyWeekDay(date).weeks
    return server.SignedIn.call("users/home_feed_v3?date=$date&day=$week&today=${SimpleDate.getToday()}", "{}", token)
      .getAsJsonObject("dict")
  }

  private fun serverPoll(date: SimpleDate) = serverFeed(date).getAsJsonArray("items").map { it.asJsonObject }
    .single { it["type"].asString == "daily_poll" }.getAsJsonObject("data").getAsJsonObject("topic")

  /** Scrolls the list to the feed card and returns its bound view. */
  private fun viewOf(card: HomeFeed): View {
    val position = feed.feeds.value!!.indexOf(card)
    list.scrollToPosition(position)
    idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
  }

  @Test fun signedInUserSeesTheCardsTheServerHoldsForToday() {
    server.StandIn.start().videos.publishVlogs(25, "Week 25", "x1") // her week (due in 100 days)
    server.StandIn.start().videos.run { setFlags(publish(7, "Ann", "First kicks", "http://127.0.0.1:1/v/kicks.mp4", "kicks"), 16) } // TMI
    openToday("today@example.test")
    val today = SimpleDate.getToday()
    waitFor("today's cards") { cards(today).any { it.cardType == CardType.TYPE_POLL_CARD } }

    val items = serverFeed(today).getAsJsonArray("items").map { it.asJsonObject }
    // Each card the server sent for today is bound in the list (the log card as the shortcut card).
    val shown = cards(today).map { it.cardType }
    assertEquals(listOf(CardType.TYPE_DATE_LABEL, CardType.TYPE_DAILY_LOG, CardType.TYPE_POLL_CARD,
        CardType.TYPE_SECTION_HEADER, CardType.TYPE_ARTICLE_ITEM, CardType.TYPE_ARTICLE_ITEM,
        CardType.TYPE_BABY_WEEKLY, CardType.TYPE_DAILY_MOTION, CardType.TYPE_DAILY_VIDEO, CardType.TYPE_DAILY_QUESTION,
        CardType.TYPE_BABY_REGISTRY_ENTRY),
        shown.filter { it != CardType.TYPE_SPACE })
    assertEquals(items.size, shown.count { it != CardType.TYPE_SPACE && it != CardType.TYPE_DATE_LABEL })
    for (card in cards(today)) viewOf(card)
    // The video card of a TMI video shows its hint.
    assertTrue(server.SignedIn.texts(viewOf(cards(today).single { it.cardType == CardType.TYPE_DAILY_VIDEO }))
      .contains(server.SignedIn.app.getString(R.string.video_tmi_hint)))
    // The shortcut card (the log card's) shows each shortcut's icon above its name, not over it.
    val shortcut = viewOf(cards(today).single { it.cardType == CardType.TYPE_DAILY_LOG })
      .findViewById<RecyclerView>(R.id.rv_new_daily_log_shortcut).getChildAt(0)
    assertTrue(server.SignedIn.apart(shortcut.findViewById(R.id.image_view_icon), shortcut.findViewById(R.id.text_view_name)))

    val poll = viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
    assertEquals(serverPoll(today)["title"].asString, poll.findViewById<TextView>(R.id.poll_title).text.toString())
    val articleTitles = items.filter { it["type"].asString == "article" }.map { it["data"].asJsonObject["title"].asString }
    val articleViews = cards(today).filter { it.cardType == CardType.TYPE_ARTICLE_ITEM }.map { viewOf(it) }
    assertEquals(articleTitles, articleViews.map { it.findViewById<TextView>(R.id.textTitle).text.toString() })
  }

  @Test fun votingOnAPollCardRecordsTheVoteAtTheServer() {
    openToday("voter@example.test")
    val today = SimpleDate.getToday()
    waitFor("today's poll") { cards(today).any { it.cardType == CardType.TYPE_POLL_CARD } }
    val votes = viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
        .findViewById<VotesView>(R.id.poll_votes)
    fun votesFor(option: Int) = serverPoll(today).getAsJsonArray("options")[option].asJsonObject["vote_count"].asInt
    val before = votesFor(1)

    // The second option's vote button.
    votes.getChildAt(1).findViewById<View>(R.id.vote_button).performClick()
    waitFor("the vote at the server") { votesFor(1) == before + 1 }
    // The card shows the result once the server took the vote.
    waitFor("the result on the card") {
      viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
          .findViewById<VotesView>(R.id.poll_votes).getChildAt(1)
          .findViewById<TextView>(R.id.vote_proportion).visibility == View.VISIBLE
    }
  }

  /** A vote the server refuses (she already voted on another phone) is not shown as cast on the card. */
  @Test fun aVoteTheServerRefusesIsNotShownAsCast() {
    openToday("revoter@example.test")
    val today = SimpleDate.getToday()
    waitFor("today's poll") { cards(today).any { it.cardType == CardType.TYPE_POLL_CARD } }
    val votes = viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
        .findViewById<VotesView>(R.id.poll_votes)
    // She voted for the first option on another phone, through the same forum call.
    com.weldetra.android.prime.community.di.CommunityComponentGetter.getComponent(server.SignedIn.app).groupService
        .votePoll(serverPoll(today)["id"].asLong, 0).execute()

    votes.getChildAt(1).findViewById<View>(R.id.vote_button).performClick()
    repeat(50) { Thread.sleep(20); idle() } // the refusal comes back
    assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != server.SignedIn.app.getString(R.string.vote_success_toast))
    assertTrue(viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD }).findViewById<VotesView>(R.id.poll_votes)
        .getChildAt(1).findViewById<TextView>(R.id.vote_proportion).visibility != View.VISIBLE)
  }

  @Test fun scrollingPastTheLoadedDaysLoadsThePreviousDays() {
    openToday("pager@example.test")
    val today = SimpleDate.getToday()
    waitFor("the first page") { cards(today).isNotEmpty() }
    val older = today.addDays(-5)
    assertTrue(cards(older).isEmpty())

    // Reaching the end of the list asks for the next page of days.
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    idle()
    waitFor("the previous days") { cards(older).any { it.cardType == CardType.TYPE_POLL_CARD } }
    val poll = cards(older).single { it.cardType == CardType.TYPE_POLL_CARD }.data
        as com.weldetra.android.kaylee.ui.newhome.feedcards.BaseTopicCardData
    assertEquals(serverPoll(older)["id"].asLong, poll.topic.id)
  }
  @Test fun likingAPollCardLikesTheTopicAtTheServer() {
    openToday("liker@example.test")
    val today = SimpleDate.getToday()
    waitFor("today's poll") { cards(today).any { it.cardType == CardType.TYPE_POLL_CARD } }
    fun likes() = serverPoll(today)["count_likes"].asInt
    val before = likes()

    viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
        .findViewById<View>(R.id.poll_like_count).performClick()
    waitFor("the like at the server") { serverPoll(today)["liked"].asBoolean }
    assertEquals(before + 1, likes())
    // The card counts the like once the server took it.
    waitFor("the count on the card") {
      viewOf(cards(today).single { it.cardType == CardType.TYPE_POLL_CARD })
          .findViewById<TextView>(R.id.poll_like_count).text.toString() == "${before + 1}"
    }
  }

  @Test fun answeringTheDailyQuestionStoresTheAnswerAndTakesTheCardAway() {
    openToday("answerer@example.test")
    val today = SimpleDate.getToday()
    waitFor("today's question") { cards(today).any { it.cardType == CardType.TYPE_DAILY_QUESTION } }
    val card = cards(today).single { it.cardType == CardType.TYPE_DAILY_QUESTION }
    val question = (card.data as DailyQuestionCard.DailyQuestionCardData).question

    // The stand-in's questions are text questions: the answer goes in with the keyboard's done key.
    val field = viewOf(card).findViewById<ViewGroup>(R.id.linear_layout2).getChildAt(0) as EditText
    field.setText("Robin")
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    waitFor("the card to leave the feed") { cards(today).none { it.cardType == CardType.TYPE_DAILY_QUESTION } }

    val info = JsonParser.parseString(AppPrefs.create(home).dailyQuestionInfoMap).asJsonObject
    assertTrue(info[question.id.toString()].asJsonObject["answered"].asBoolean)
    // A pregnancy question's answer lands in the health profile under its field.
    val baby = HealthProfile.getInstance(home).babiesInfo[0]
    assertEquals("Robin", if (question.field == "baby_name") baby.babyInfoName else baby.babyInfoGender)
  }

  /** The feed's tutorial card, at its daily-log step, shows its close button, whose tap ends the tutorial. */
  @Test fun theTutorialCardShowsItsCloseButton() {
    openToday("tutorial-card@example.test")
    val card = list.adapter!!.createViewHolder(list, CardType.TYPE_TUTORIAL.ordinal).itemView as TutorialCard
    card.setData(1)
    card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    card.layout(0, 0, 1080, card.measuredHeight)
    val close = card.findViewById<ImageView>(R.id.closeiv)
    assertNotNull(close.drawable)
    assertEquals(View.VISIBLE, close.visibility)
    close.performClick()
    assertEquals(-1, TutorialPrefs(home).currentStep)
  }

  /** A Dailymotion card's play rate is the part of its video played, in percent. */
  @Test fun aDailymotionCardsPlayRateIsThePercentPlayed() {
    val card = DailyMotionCard(RuntimeEnvironment.getApplication())
    card.playerWebView = object : PlayerWebView(RuntimeEnvironment.getApplication()) {
      override fun getPosition() = 30.0
      override fun getDuration() = 120.0
    }
    assertEquals(25, card.playRate)
  }

  @Test fun thePostpartumCardsBindingHoldsItsLayoutsRootAndDivider() {
    val binding = CardPostpartumBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)
    assertNull(binding.root.parent)
    assertEquals(R.id.divider_view, binding.dividerView.id)
  }
}
