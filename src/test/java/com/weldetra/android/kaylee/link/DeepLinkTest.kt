package com.weldetra.android.kaylee.link

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.widget.WebViewActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.SignedIn

/** Links open their screens for a signed-in user and the launcher for others. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /**
   * A getter, so each use reads the application Robolectric made for the current test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  /** Opens a tapped link as the system does (by the manifest's filters) and returns the screens it starts. */
  private fun open(link: String): List<Intent> {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    // Resolving with flags 0 picks the activity that the manifest's filters choose for a browsable
    // VIEW intent; the !! fails the test when no filter matches the link.
    intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    // The dispatcher is built with the resolved intent, so it sees the link as its data.
    Robolectric.buildActivity(LinkDispatcher::class.java, intent).setup()
    shadowOf(Looper.getMainLooper()).idle()
    // nextStartedActivity pops the latest start on each call and returns null once none is left,
    // which ends the sequence. Reversing puts the earliest start first, so last() is the screen
    // the user ends on.
    return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed() // in start order
  }

  @Test fun kickCounterLinkOpensTheLauncherSignedOutAndTheCounterSignedIn() {
    SignedIn.giveTheDeviceAnAndroidId()
    val link = "https://app.company.example/nurture/kick_counter"
    // Signed out, the link starts the launcher screen and nothing else.
    assertEquals(listOf(RootActivity::class.java.name), open(link).map { it.component!!.className })

    val user = SignedIn.user()
    val started = open(link)
    // From outside the app, Home goes under the counter.
    assertEquals(listOf(HomeActivity::class.java.name, KickCounterActivity::class.java.name),
      started.map { it.component!!.className })
    val logged = server.StandIn.start().links.deepLinks
    SignedIn.idleUntil { logged.count { it["link"].asString == link } == 2 }
    // The signed-out open is logged with no user_id, which ?. maps to null; the signed-in open
    // carries the user's id.
    assertEquals(listOf(null, user.id.toString()),
      logged.filter { it["link"].asString == link }.map { it["user_id"]?.asString })
  }

  @Test fun communityLinksGoToTheForumAndServerRedirectsWhereTheServerSays() {
    SignedIn.user()
    // A forum topic is the community dispatcher's: its native page in the React Native shell.
    val topic = open("https://mainsite.example/forum/topic/12")
    assertEquals(RNShellActivity::class.java.name, topic.last().component!!.className)

    server.StandIn.start().links.publishRedirect("offer", "https://www.example.org/offer")
    val redirect = Intent(app, LinkDispatcher::class.java)
      .setData(Uri.parse("https://app.company.example/redirect/server-redirection?type=offer"))
    Robolectric.buildActivity(LinkDispatcher::class.java, redirect).setup()
    var opened: Intent? = null
    // Pops started activities until one appears; the assignment inside the lambda keeps it for the
    // checks below.
    SignedIn.idleUntil { opened = shadowOf(app).nextStartedActivity; opened != null }
    assertEquals(Intent.ACTION_VIEW, opened!!.action)
    assertEquals("https://www.example.org/offer", opened!!.dataString)
  }

  @Test fun redirectLinkWithoutATargetOpensHome() {
    SignedIn.user()
    // With no target in the redirect link, Home is the last screen started.
    assertEquals(HomeActivity::class.java.name,
      open("https://company.example/android_redirect").last().component!!.className)
  }

  @Test fun babyRegistryLinkWithAnEmptyTypeOpensTheRegistry() {
    SignedIn.user()
    assertEquals(BabyRegistryActivity::class.java.name,
      open("https://company.example/nurture/baby_registry?type=").last().component!!.className)
  }

  @Test fun dynamicLinkScreenWithoutALinkFinishes() {
    // The intent carries no data, so the receiver has no link to follow and must finish on its
    // own.
    val receiver = Robolectric.buildActivity(FirebaseDynamicLinkReceiverActivity::class.java,
      Intent(app, FirebaseDynamicLinkReceiverActivity::class.java)).setup().get()
    SignedIn.idleUntil { receiver.isFinishing }
    assertTrue(receiver.isFinishing)
  }

  @Test fun aWebPageOpenedShareableOffersItsAddressToShare() {
    val intent = WebViewActivity.newIntent(app, "Guide", "https://app.example/guide").putExtra("shareable", true)
    // getActivityInfo throws NameNotFoundException for an activity missing from the manifest, so
    // this call is itself the check.
    app.packageManager.getActivityInfo(intent.component!!, 0) // registered, so the guide links can open it
    val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().visible().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(page.shareActionProvider) // the menu is built with its share item
  }

  @Test fun aVideoListLinkWithoutAQueryOpensTheList() {
    SignedIn.user()
    val started = open("https://mainsite.example/dailymotion/videos")
    assertEquals(DailyMotionVideoListActivity::class.java.name, started.last().component!!.className)
  }

  @Test fun aVideoTopicLinkWithItsTitleOpensTheTopicsVideos() {
    SignedIn.user()
    // The topic id 12 sits in the path ahead of the title slug and reaches the last screen as its
    // TOPIC_ID extra; -1 would mean the extra is missing.
    val started = open("https://mainsite.example/forum/topic/12/week-12-bump?video=1")
    assertEquals(12L, started.last().getLongExtra("TOPIC_ID", -1))
  }
}
