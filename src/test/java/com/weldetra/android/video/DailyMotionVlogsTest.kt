package com.weldetra.android.video

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.nurture.R
import com.weldetra.android.video.dailymotion.DailyMotionTitleHolder
import com.weldetra.android.video.dailymotion.DailyMotionVideoAdapter
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import server.SignedIn

/** The Dailymotion vlog link opens a week's playlist, scrolling to its end loads the week before, a vote is kept. */
@RunWith(RobolectricTestRunner::class)
class DailyMotionVlogsTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun vlogListPagesToTheWeekBefore() {
    val user = SignedIn.user()
    val videos = server.StandIn.start().videos
    videos.publishVlogs(20, "Week 20", "x1")
    videos.publishVlogs(21, "Week 21", "x2", "x3")

    val link = Intent(SignedIn.app, LinkDispatcher::class.java)
      .setData(Uri.parse("https://mainsite.example/dailymotion/videos?playlist_id=week21&anchor_video_id=x2"))
    Robolectric.buildActivity(LinkDispatcher::class.java, link).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val opened = shadowOf(SignedIn.app).nextStartedActivity
    assertEquals(DailyMotionVideoListActivity::class.java.name, opened.component!!.className)

    val screen = Robolectric.buildActivity(DailyMotionVideoListActivity::class.java, opened).setup()
    val list = screen.get().findViewById<RecyclerView>(R.id.recyclerView)
    SignedIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 3 } // week 21's title and two videos
    // On a phone's screen the list's first row, week 21's heading, stands below the title bar and back button,
    // its white words on the heading's own dark colour.
    with(screen.get().window.decorView) { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
    listOf(R.id.title_bar, R.id.back_button).forEach { assertTrue(SignedIn.apart(screen.get().findViewById(it), list.getChildAt(0))) }
    with((list.findViewHolderForAdapterPosition(0) as DailyMotionTitleHolder).binding) {
      assertTrue(root.background is ColorDrawable && ColorUtils.calculateContrast(textView.currentTextColor, (root.background as ColorDrawable).color) >= 4.5)
    }
    list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
    assertEquals("Week 21", (list.findViewHolderForAdapterPosition(0) as DailyMotionTitleHolder).binding.textView.text.toString())
    list.scrollBy(0, 100)
    SignedIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 5 }
    assertEquals(listOf(0, 1), videos.vlogPagesAsked)
    val items = (list.adapter as DailyMotionVideoAdapter).items
    // A vlog row on a phone's screen: its title, views line, comment and vote buttons and more button stand apart.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    with((list.findViewHolderForAdapterPosition(1) as DailyMotionVideoHolder).card.binding) {
      val views = listOf(containerTitle, viewTopicInfo, viewComments, viewVote, buttonMore)
      views.forEach { a -> views.forEach { b -> assertTrue(a === b || SignedIn.apart(a, b)) } }
    }
    assertEquals(listOf("Week 21", "Week 20"), items.filterIsInstance<DailyMotionVideoAdapter.DailyMotionTitleItem>().map { it.title })
    // A vote on week 21's first vlog reaches its topic at the server.
    val vlog = (items[1] as DailyMotionVideoAdapter.DailyMotionVideoItem).video
    (list.findViewHolderForAdapterPosition(1) as DailyMotionVideoHolder).card.binding.viewVote.performClick()
    SignedIn.idleUntil { videos.likes[vlog.topicId].orEmpty().isNotEmpty() }
    assertEquals(setOf(user.id), videos.likes[vlog.topicId])

    // A video's more button opens its menu, whose report asks for a reason; the report reaches the server.
    val reported = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
      .filterIsInstance<DailyMotionVideoHolder>().first()
    reported.card.binding.buttonMore.performClick()
    val menu = ShadowPopupMenu.getLatestPopupMenu()
    assertTrue(menu.menu.findItem(R.id.report).isVisible)
    shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.report))
    assertEquals("Spam", ShadowAlertDialog.getLatestAlertDialog().listView.adapter.getItem(3))
    val topicId = reported.video!!.topicId
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
    SignedIn.idleUntil { videos.flags.isNotEmpty() }
    assertEquals(listOf("$topicId Spam"), videos.flags.map { "${it["topic_id"].asLong} ${it["reason"].asString}" })
    // A finger's drag up the list, through the window, leaves no write bar over it while no comments are open.
    val bar = screen.get().findViewById<View>(R.id.containerWriteComments)
    with(screen.get().window.decorView) { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
    listOf(1500f, 1300f, 1100f, 900f).forEachIndexed { i, y -> screen.get().window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L,
      if (i == 0) MotionEvent.ACTION_DOWN else if (i == 3) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, 540f, y, 0)) }
    shadowOf(Looper.getMainLooper()).idle()
    assertNotEquals(View.VISIBLE, bar.visibility)
    assertTrue(SignedIn.apart(screen.get().findViewById(R.id.commentsBottomSheet), list)) // the sheet too lies below the screen
    // A vlog's comments button opens its comments, and the write bar with them.
    reported.card.binding.viewComments.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(View.VISIBLE, bar.visibility)
  }
}
