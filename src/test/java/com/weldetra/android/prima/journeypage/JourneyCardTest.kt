package com.weldetra.android.prima.journeypage

import android.app.Activity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JourneyCardTest {
  @Test
  fun cardInflatesItsLayoutAndOffersDownloadForAnAppThatIsNotInstalled() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val card = JourneyCardEve(activity, null)
    assertEquals(card.button, card.findViewById(R.id.button))
    assertEquals("Download", card.button.text.toString())
    assertEquals("Eve", card.appName)
  }
}
