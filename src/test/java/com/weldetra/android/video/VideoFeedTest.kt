package com.weldetra.android.video

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.video.videolist.VideoFeedItemHolder
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.android.video.videopost.PickChannelForPostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import server.SignedIn

/** A forum video link opens the feed of the stand-in's videos; a like and a view reach it. */
@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** On a 1080x1920 phone, by touches. */
  @Test @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
  fun videoLinkShowsTheFeedAndRecordsALikeAndAView() {
    val user = SignedIn.user()
    val videos = server.StandIn.start().videos
    val other = videos.publish(7, "Ann", "Week 20 bump", "http://127.0.0.1:1/v/other.mp4", "bump")
    val anchor = videos.publish(8, "Bea", "First kicks", "https://127.0.0.1:1/v/kicks.mp4", "kicks") // the share sheet shares an https link

    val link = Intent(SignedIn.app, LinkDispatcher::class.java)
      .setData(Uri.parse("https://mainsite.example/community/video/topic/$anchor"))
    Robolectric.buildActivity(LinkDispatcher::class.java, link).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val opened = shadowOf(SignedIn.app).nextStartedActivity // the last started: the feed over Home
    assertEquals(VideoListActivity2::class.java.name, opened.component!!.className)

    val screen = Robolectric.buildActivity(VideoListActivity2::class.java, opened).setup()
    val list = screen.get().findViewById<RecyclerView>(R.id.recyclerView)
    SignedIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
    val window = screen.get().window.decorView
    fun layOut(decor: View = window) = decor.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
    layOut()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the feed gives the first video focus
    val first = list.findViewHolderForAdapterPosition(0) as VideoFeedItemHolder
    assertEquals("First kicks", first.video!!.title)
    // The post button leaves the back arrow and the player's previous free; a touch on previous posts nothing.
    val post = screen.get().findViewById<View>(R.id.button_post_video)
    val back = screen.get().findViewById<android.view.ViewGroup>(R.id.toolbar).let { bar ->
      (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is android.widget.ImageButton } }
    val previous = first.binding.adsPlayerView.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_prev)
    assertTrue(SignedIn.apart(post, back) && SignedIn.apart(post, previous))
    SignedIn.tap(previous)
    assertNotEquals(PickChannelForPostActivity::class.java.name, shadowOf(screen.get()).peekNextStartedActivityForResult()?.intent?.component?.className)
    // The author's white name stands on the row's dark colour; the video, like and comment are on the screen together.
    with(first.binding) {
      assertTrue(ColorUtils.calculateContrast(userName.currentTextColor, (root.background as ColorDrawable).color) >= 4.5)
      listOf(adsPlayerView, actionMessageText, actionReplyText).forEach { val seen = Rect()
        assertTrue(it.getGlobalVisibleRect(seen) && seen.height() == it.height) }
    }
    SignedIn.tap(first.binding.actionMessageText)
    SignedIn.idleUntil { videos.likes[anchor]?.contains(user.id.toString()) == true }
    assertEquals(setOf(user.id.toString()), videos.likes[anchor])

    // The row's profile, menu and share are on the screen, finger-high, clear of the row's other views,
    // each with a word that reads on the dark row or a picture; a touch at the middle of each opens what it stands for.
    with(first.binding) {
      val controls = listOf(actionReply, playArea, actionBoost)
      controls.forEach { c -> val seen = Rect()
        assertTrue(c.getGlobalVisibleRect(seen) && seen.height() == c.height && c.height >= 48 * c.resources.displayMetrics.density)
        assertTrue(if (c is TextView) SignedIn.texts(c).isNotEmpty() &&
          ColorUtils.calculateContrast(c.currentTextColor, (root.background as ColorDrawable).color) >= 4.5 else (c as ImageView).drawable != null)
        (controls + listOf(adsPlayerView, actionMessageText, actionReplyText, avatar, userName, badge, actionFollow, info))
          .forEach { assertTrue(it === c || SignedIn.apart(it, c)) }
      }
    }
    SignedIn.tap(first.binding.actionReply)
    shadowOf(screen.get()).nextStartedActivity.let { assertEquals(RNShellActivity::class.java.name, it.component!!.className)
      assertEquals("/community/user/8", it.getBundleExtra("initialProps")!!.getString("url")) }
    SignedIn.tap(first.binding.playArea)
    assertTrue(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.report).isVisible)
    SignedIn.tap(first.binding.actionBoost)
    (screen.get().supportFragmentManager.findFragmentByTag("TopicShareSheet") as TopicShareSheet).run {
      assertTrue(dialog!!.isShowing); dismiss() }

    // A touch on Comment opens the comments sheet, holding the comments, on the screen.
    SignedIn.tap(first.binding.actionReplyText)
    layOut()
    val sheet = screen.get().findViewById<View>(R.id.comments_bottom_sheet)
    assertTrue(sheet.getGlobalVisibleRect(Rect()) && sheet.findViewById<View>(R.id.container_r_n_comments) != null)

    // Leaving the feed by its back arrow reports the view of the video on screen.
    SignedIn.tap(back)
    assertTrue(screen.get().isFinishing)
    screen.pause().stop().destroy()
    SignedIn.idleUntil { videos.views[anchor] != null }
    assertEquals(user.id.toString(), videos.views[anchor]!!.single()["user_id"].asString)
    assertEquals(null, videos.views[other])

    // A TMI video's row shows its hint, an icon in place of its "x", on the screen and finger-high;
    // a touch on it asks the player to play (it starts once the video has loaded, which a video from nowhere never does here).
    val tmi = videos.publish(9, "Cy", "Week 30", "https://127.0.0.1:1/v/tmi.mp4", "tmi")
    videos.setFlags(tmi, 16)
    val tmiFeed = Robolectric.buildActivity(VideoListActivity2::class.java,
      VideoListActivity2.createIntent(SignedIn.app, tmi, null, "video_list", false)).setup()
    val tmiList = tmiFeed.get().findViewById<RecyclerView>(R.id.recyclerView)
    SignedIn.idleUntil { (tmiList.adapter?.itemCount ?: 0) >= 1 }
    layOut(tmiFeed.get().window.decorView)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    val row = tmiList.findViewHolderForAdapterPosition(0) as VideoFeedItemHolder
    with(row.binding) { val seen = Rect()
      assertTrue(tmiGroup.getGlobalVisibleRect(seen) && seen.height() == tmiGroup.height && tmiGroup.height >= 48 * tmiGroup.resources.displayMetrics.density)
      assertEquals(listOf(tmiGroup.context.getString(R.string.video_tmi_hint)), SignedIn.texts(tmiGroup))
      assertEquals(1, (tmiText.text as android.text.Spanned).getSpans(0, tmiText.text.length, android.text.style.ImageSpan::class.java).size)
      assertFalse(row.playerController!!.pendingResume)
      SignedIn.tap(tmiGroup)
      assertTrue(row.playerController!!.pendingResume)
    }
  }

}

/** In a JVM of its own: the feed's video client keeps the first signed-in user for the process. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerButtonsTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** The player's close, upvote and comment, and the channel picker's back, each show a picture on a 1080x1920 screen. */
  @Test @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
  fun thePlayerAndTheChannelPickerShowTheirButtons() {
    SignedIn.user()
    val topic = server.StandIn.start().videos.publish(8, "Bea", "First kicks", "http://127.0.0.1:1/v/kicks.mp4", "kicks")
    server.StandIn.start().videos.addChannel("Pregnancy", "Bump diary")
    fun assertShown(screen: android.app.Activity, vararg buttons: Int) {
      val window = screen.window.decorView
      window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
      window.layout(0, 0, 1080, 1920)
      for (id in buttons) screen.findViewById<ImageView>(id).let {
        assertNotNull(screen.resources.getResourceEntryName(id), it.drawable)
        assertTrue(screen.resources.getResourceEntryName(id), it.getGlobalVisibleRect(android.graphics.Rect()))
      }
    }
    val feed = Robolectric.buildActivity(VideoListActivity2::class.java,
      VideoListActivity2.createIntent(SignedIn.app, -1, null, "video_list", false)).setup().get()
    feed.findViewById<View>(R.id.button_post_video).performClick()
    SignedIn.idleUntil { shadowOf(feed).peekNextStartedActivityForResult() != null }
    val channels = Robolectric.buildActivity(PickChannelForPostActivity::class.java,
      shadowOf(feed).nextStartedActivityForResult.intent).setup().get()
    assertShown(channels, R.id.B0)

    // Nothing opens the player in this version and no injector fills it: it gets the VideoApi the picker got.
    val player = Robolectric.buildActivity(VideoListActivity::class.java,
      Intent(SignedIn.app, VideoListActivity::class.java).putExtra("TOPIC_ID", topic))
    player.get().videoApi = channels.viewModel.videoApi
    player.setup()
    shadowOf(Looper.getMainLooper()).idle()
    assertShown(player.get(), R.id.W2, R.id.y5, R.id.F0)
  }
}
