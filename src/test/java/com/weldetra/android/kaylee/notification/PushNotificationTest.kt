package com.weldetra.android.kaylee.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.SignedIn

/** A push shows a notification that opens its link; the token reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.android.gms.common"],
  shadows = [PushNotificationTest.PlayServicesInstalled::class])
/**
 * instrumentedPackages lets Robolectric apply the PlayServicesInstalled shadow to
 * GoogleApiAvailability. That class lives outside the Android framework classes Robolectric
 * instruments by default.
 */
class PushNotificationTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** A phone with Play services (the host has none, and RegistrationJob asks first). */
  @Implements(GoogleApiAvailability::class)
  class PlayServicesInstalled {
    /**
     * Answers SUCCESS for any context, so Play services always look available.
     */
    @Implementation fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication
  private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

  private fun push(service: GcmReceiverService, hour: Int) {
    // Fixes Joda's clock at minute 30 of the given hour on today's date; the fixed time holds for
    // later Joda calls until it is set again.
    DateTimeUtils.setCurrentMillisFixed(DateTime().withTime(hour, 30, 0, 0).millis)
    service.onMessageReceived(RemoteMessage(Bundle().apply {
      // ntf_type is the field the last test leaves out to have a push dropped.
      putString("ntf_type", "12")
      putString("title", "Time to count kicks")
      putString("text", "Your baby is most active after meals.")
      putString("links", """[{"text":"Count","url":"https://app.company.example/nurture/kick_counter"}]""")
    }))
  }

  @Test fun aPushShowsANotificationWhoseTapOpensItsLink() {
    val user = SignedIn.user()
    SignedIn.runWorkManager()
    val service = Robolectric.setupService(GcmReceiverService::class.java)

    push(service, 9)
    // single() also proves that one push gave exactly one notification.
    val notification = shown.single()
    assertEquals("Time to count kicks", notification.extras.getString(Notification.EXTRA_TITLE))
    notification.contentIntent.send()
    // Sending the PendingIntent only records the activity start on the application shadow, so the
    // test builds the dispatcher itself from that intent.
    val tap = shadowOf(app).nextStartedActivity
    assertEquals(LinkDispatcher::class.java.name, tap.component!!.className)
    Robolectric.buildActivity(LinkDispatcher::class.java, tap).setup()
    assertEquals(KickCounterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    assertEquals(0, shown.size) // the dispatcher clears the notification it came from

    // A new token goes to the server through RegistrationJob.
    service.onNewToken("unused")
    // The string passed to onNewToken is ignored; the server is expected to hold the token
    // FirebaseMessaging reports.
    val token = FirebaseMessaging.getInstance().token.result
    val tokens = server.StandIn.start().links.gcmTokens
    SignedIn.idleUntil { tokens[user.id] == token }
    assertEquals(token, tokens[user.id])
  }

  @Test fun pushesAtNightOrWithNoAccountAreDropped() {
    val service = Robolectric.setupService(GcmReceiverService::class.java)
    // Noon with no account signed in is dropped, so the account check applies even in the daytime.
    push(service, 12)
    assertEquals(0, shown.size)

    SignedIn.user()
    push(service, 22)
    push(service, 6)
    assertEquals(0, shown.size)
    push(service, 21)
    // 22:30 and 6:30 are dropped while 21:30 shows, so the quiet hours cover both of those times
    // and start after 21:30.
    assertEquals(1, shown.size)
  }

  @Test fun aPushWithoutATypeIsDroppedAndTheNextOneShows() {
    SignedIn.user()
    val service = Robolectric.setupService(GcmReceiverService::class.java)
    DateTimeUtils.setCurrentMillisFixed(DateTime().withTime(9, 30, 0, 0).millis)
    // Without ntf_type or links nothing shows, and a typed push straight after does, so a dropped
    // push leaves the service able to show the next one.
    service.onMessageReceived(RemoteMessage(Bundle().apply {
      putString("title", "Time to count kicks")
      putString("text", "Your baby is most active after meals.")
    }))
    assertEquals(0, shown.size)
    push(service, 9)
    assertEquals(1, shown.size)
  }
}
