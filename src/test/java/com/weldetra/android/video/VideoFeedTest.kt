package com.weldetra.android.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videolist.VideoFeedItemHolder
import com.weldetra.android.video.videolist.VideoListActivity2
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SignedIn

/** Issue 18, job 1: a forum video link opens the feed of the stand-in's videos; a like and a view reach it. */
@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun videoLinkShowsTheFeedAndRecordsALikeAndAView() {
    val user = SignedIn.user()
    val videos = server.StandIn.start().videos
    val other = videos.publish(7, "Ann", "Week 20 bump", "http://127.0.0.1:1/v/other.mp4", "bump")
    val anchor = videos.publish(8, "Bea", "First kicks", "http://127.0.0.1:1/v/kicks.mp4", "kicks")

    val link = Intent(SignedIn.app, LinkDispatcher::class.java)
      .setData(Uri.parse("https://mainsite.example/community/video/topic/$anchor"))
    Robolectric.buildActivity(LinkDispatcher::class.java, link).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val opened = shadowOf(SignedIn.app).nextStartedActivity // the last started: the feed over Home
    assertEquals(VideoListActivity2::class.java.name, opened.component!!.className)

    val screen = Robolectric.buildActivity(VideoListActivity2::class.java, opened).setup()
    val list = screen.get().findViewById<RecyclerView>(R.id.recyclerView)
    SignedIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
    list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the feed gives the first video focus
    val first = list.findViewHolderForAdapterPosition(0) as VideoFeedItemHolder
    assertEquals("First kicks", first.video!!.title)

    first.binding.actionMessageText.performClick()
    SignedIn.idleUntil { videos.likes[anchor]?.contains(user.id.toString()) == true }
    assertEquals(setOf(user.id.toString()), videos.likes[anchor])

    // Leaving the feed reports the view of the video on screen.
    screen.pause().stop().destroy()
    SignedIn.idleUntil { videos.views[anchor] != null }
    assertEquals(user.id.toString(), videos.views[anchor]!!.single()["user_id"].asString)
    assertEquals(null, videos.views[other])
  }
}
