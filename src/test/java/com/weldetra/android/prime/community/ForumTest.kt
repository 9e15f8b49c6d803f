package com.weldetra.android.prime.community

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.ui.GroupDetailActivity
import com.weldetra.android.prime.community.ui.TopicCreatorActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.SignedIn

/** Issue 16: the forum's native screens against the backend stand-in's ForumEndpoints. */
@RunWith(RobolectricTestRunner::class)
class ForumTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private fun views(root: View): List<View> =
    if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

  private fun texts(activity: Activity) =
    views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

  /** Opens the screen that [from] started for a result, lets [work] act on it, then returns its result to [from]. */
  private fun <T : Activity> forResult(from: ActivityController<out Activity>, type: Class<T>, work: (T) -> Unit) {
    val started = shadowOf(from.get()).nextStartedActivityForResult
    assertEquals(type.name, started.intent.component!!.className)
    from.pause().stop()
    val screen = Robolectric.buildActivity(type, started.intent).setup().get()
    work(screen)
    SignedIn.idleUntil { screen.isFinishing }
    shadowOf(from.get()).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    from.restart().start().resume()
  }

  @Test fun joinAGroupAndPostATopicInIt() {
    SignedIn.user()
    // The intent the notification's "check out group" button starts (group 1 of the stand-in).
    val group = Robolectric.buildActivity(GroupDetailActivity::class.java,
      GroupDetailActivity.createIntent(SignedIn.app, 1)).setup()
    SignedIn.idleUntil { "First trimester" in texts(group.get()) }
    shadowOf(group.get()).clickMenuItem(R.id.menu_join_group) // only members see the create-topic menu
    views(group.get().window.decorView).filterIsInstance<FloatingActionButton>()
      .first { it.title == group.get().getString(R.string.community_create_post_hint) }.performClick()
    forResult(group, TopicCreatorActivity::class.java) {
      it.findViewById<EditText>(R.id.title_editor).setText("Tired all day")
      it.findViewById<EditText>(R.id.content_editor).setText("Is it normal to nap three times a day?")
      it.findViewById<View>(R.id.tool_bar_done).performClick()
    }

    SignedIn.idleUntil { "Tired all day" in texts(group.get()) }
    assertTrue(texts(group.get()).toString(), "Tired all day" in texts(group.get()))
  }
}
