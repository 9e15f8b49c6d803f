package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.weldetra.android.kaylee.ui.widget.TrimesterBar
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SignedIn
import java.util.concurrent.TimeUnit

/** The debug menu's "push" sends the local changes to the backend now. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun pushNowReachesTheBackend() {
    val user = SignedIn.user("debug@example.test")
    val profile = HealthProfile.getInstance(SignedIn.app)
    profile.pregnancyNumber = 3
    // The profile is saved as a local change with its modified time set, and pregnancy number 3 is
    // the value the poll below looks for.
    profile.saveWithTimeModifiedSet(SignedIn.app)

    // As the Me tab's debug row opens it (ProfileFragment.onClickDebug).
    val activity = Robolectric.buildActivity(DebugActivity::class.java,
      Intent(SignedIn.app, DebugActivity::class.java)).setup().get()
    activity.findViewById<View>(R.id.push).performClick()

    var pushed: Int? = null
    val deadline = System.currentTimeMillis() + 20000
    // Each pass idles the main looper for 100 ms and sleeps so background work can finish. After
    // 20 s the loop ends with pushed still null, and the assertion fails.
    while (pushed == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
      Thread.sleep(100)
      // With no health_profiles or no pregnancy_number, the safe calls leave pushed null.
      val hp = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject["health_profiles"]
      pushed = hp?.asJsonObject?.get("pregnancy_number")?.asInt
    }
    assertEquals(3, pushed)
  }

  @Test fun anEmptyPercentLeavesTheGradientBarAsItWas() {
    SignedIn.user("gradient@example.test")
    val activity = Robolectric.buildActivity(DebugActivity::class.java,
      Intent(SignedIn.app, DebugActivity::class.java)).setup().get()
    activity.findViewById<EditText>(R.id.percent).setText("")
    activity.findViewById<View>(R.id.GradientBar).performClick()
    // A delta of 0 requires the percentile to stay exactly at 0.
    assertEquals(0f, activity.findViewById<TrimesterBar>(R.id.bar).percentile, 0f)
  }
}
