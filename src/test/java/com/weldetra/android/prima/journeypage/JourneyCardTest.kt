/*
 * Robolectric checks of the journey card for an app that is not installed: the card inflates its
 * layout, labels its button as a download, and launching that app sends a view intent whose data
 * carries the package in its id parameter.
 */
package com.weldetra.android.prima.journeypage

import android.app.Activity
import android.content.Intent
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.PrimaIntentUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JourneyCardTest {
  @Test
  fun cardInflatesItsLayoutAndOffersDownloadForAnAppThatIsNotInstalled() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Built with null attributes on a plain activity, so the defaults alone decide its name and
    // label.
    val card = JourneyCardEve(activity, null)
    assertEquals(card.button, card.findViewById(R.id.button))
    // Robolectric's package manager has no such app installed, so the button offers a download.
    assertEquals("Download", card.button.text.toString())
    assertEquals("Eve", card.appName)
  }

  @Test
  fun launchingAnAppThatIsNotInstalledOpensItsStorePage() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The package is not installed here, so launching it falls back to a store page instead of the
    // app.
    PrimaIntentUtils.launchApp(activity, "com.weldetra.android.baby")
    val market = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, market.action)
    assertEquals("com.weldetra.android.baby", market.data!!.getQueryParameter("id"))
  }
}
