package com.weldetra.android.prime.security

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.kaylee.ui.medication.MedicationActivity
import com.weldetra.android.trion.data.SimpleDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.SignedIn

/** What the server says as a screen opens: a forced upgrade, newer terms to accept. */
@RunWith(RobolectricTestRunner::class)
class SecurityCheckTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val standIn get() = server.StandIn.start()

  /** Any screen of the app checks as it is created; the medication list is a light one. */
  private fun openAScreen(): AlertDialog {
    Robolectric.buildActivity(MedicationActivity::class.java,
      MedicationActivity.createIntent(SignedIn.app, SimpleDate.today())).setup()
    SignedIn.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
    return ShadowDialog.getLatestDialog() as AlertDialog
  }

  @Test fun aForcedUpgradeShowsTheBlockingDialog() {
    SignedIn.user()
    standIn.config.setForceUpgrade(61101) // the app sends app_version 61100
    val dialog = openAScreen()
    assertEquals("Update my app", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    assertFalse(shadowOf(dialog).isCancelable) // back cannot close it
  }

  @Test fun newTermsAreShownAndAccepted() {
    standIn.config.setForceUpgrade(55000) // below the app's version: no upgrade asked
    val user = SignedIn.user()
    val id = standIn.config.publishAgreement("New terms", "<p>We changed how we keep your data.</p>")
    val dialog = openAScreen()
    SignedIn.idleUntil { standIn.config.shown["${user.id}/$id"] == 1 }
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    SignedIn.idleUntil { standIn.config.agreed[user.id] == id }
    assertEquals(id, standIn.config.agreed[user.id])
    val answer = SignedIn.call("user/new_agreements", "{}", user.encryptedToken)
    assertEquals(false, answer["dict"].asJsonObject["has_new"].asBoolean)
    assertEquals(listOf(dialog), ShadowDialog.getShownDialogs())
  }

  /** The privacy settings' ad-personalisation switch (PersonalizationConfigFragment, which no screen of this version hosts): turned off, the opt-out is kept. */
  @Test fun turningAdPersonalisationOffKeepsTheOptOut() {
    val token = SignedIn.user().encryptedToken
    val page = com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment()
    Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
      .supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    SignedIn.idleUntil { page.binding.personalizeSwitch.isChecked } // on until she opts out
    page.binding.personalizeSwitch.performClick()
    fun optedOut() = SignedIn.call("user/privacy", "{}", token)["dict"].asJsonObject["opt_out_personalized_ads"].asBoolean
    SignedIn.idleUntil { optedOut() }
    assertTrue(optedOut())
  }
}
