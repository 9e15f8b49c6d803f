/*
 * Exercises the partner row of UserProfileActivity. A mother account with a verified e-mail
 * invites a partner through InvitePartnerDialogFragment. Once userManager.updatePartner has stored
 * a partner, the same addPartnerText row opens DisconnectPartnerDialogFragment instead. The waits
 * poll the main looper for up to 10 s without throwing; the assertions after them report any
 * timeout. A second test checks that confirming the disconnect ends with RootActivity being
 * started.
 */
package com.weldetra.android.kaylee.ui.me

import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.google.gson.Gson
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.auto.pref.SingleObjectStore
import com.weldetra.android.kaylee.model.Partner
import com.weldetra.android.kaylee.model.User
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.RootActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Inviting a partner from the user profile, and disconnecting one. */
@RunWith(RobolectricTestRunner::class)
class PartnerTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @Test fun inviteAPartnerByEmail() {
    // The mother (major 1) with a verified e-mail, as sign-up and a pull leave her.
    server.SignedIn.giveTheDeviceAnAndroidId()
    val user = Gson().fromJson(server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"inviter@example.test","password":"secret12","first_name":"Kay","major":1,"email_verified":1}}""")["dict"], User::class.java)
    // The account is registered and logged in before the profile is built, so the screen reads
    // this user. The email_verified flag sent at sign-up is expected to show up in UserPref as 1.
    app.nurtureAccounts.createAccount(user.email, user.encryptedToken, user.firstName)
    app.userManager.login(user)
    assertEquals(1, UserPref.getEmailVerified())

    val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    profile.binding.addPartnerText.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val invite = profile.supportFragmentManager.findFragmentByTag("InvitePartnerDialogFragment") as InvitePartnerDialogFragment
    invite.nameField.setText("Sam")
    invite.emailField.setText("sam@example.test")
    // The invite is sent asynchronously. The loop ends either when the form is hidden or after 10
    // s of uptime, so the three assertions that follow are what detect a failure.
    invite.inviteButton.performClick()

    val end = SystemClock.uptimeMillis() + 10_000
    while (invite.infoForm.visibility != View.GONE && SystemClock.uptimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertEquals(View.VISIBLE, invite.instructionsView.visibility)
    assertEquals(View.GONE, invite.infoForm.visibility)
    // On success the form gives way to the instructions, and the button is relabelled with
    // share_instructions_button.
    assertEquals(profile.getString(R.string.share_instructions_button), invite.inviteButton.text.toString())
    // Dismissed so that the next tap on the row can show the disconnect dialog on its own.
    invite.dismiss()

    // Once the partner has joined (a pull brings the partner), the same row offers to disconnect.
    app.userManager.updatePartner(Gson().fromJson("""{"user_id":"77","first_name":"Sam","email":"sam@example.test"}""", Partner::class.java))
    profile.binding.addPartnerText.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val disconnect = profile.supportFragmentManager.findFragmentByTag("DisconnectPartnerDialogFragment") as DisconnectPartnerDialogFragment
    (disconnect.dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
    val until = SystemClock.uptimeMillis() + 10_000
    // Waits until the in-memory partner is gone. The stored Partner must also have lost its
    // userID, not just the copy in memory.
    while (app.userManager.partner != null && SystemClock.uptimeMillis() < until) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertNull(app.userManager.partner)
    assertNull(SingleObjectStore(app).read(Partner::class.java).userID)
  }

  @Test fun aPartnerWhoDisconnectsIsSentBackToTheStart() {
    server.SignedIn.user()
    // The partner is in place before the profile is built, so the first tap already opens the
    // disconnect dialog.
    app.userManager.updatePartner(Gson().fromJson("""{"user_id":"78","first_name":"Kim","email":"kim@example.test"}""", Partner::class.java))
    val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    profile.binding.addPartnerText.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val disconnect = profile.supportFragmentManager.findFragmentByTag("DisconnectPartnerDialogFragment") as DisconnectPartnerDialogFragment
    (disconnect.dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
    val until = SystemClock.uptimeMillis() + 10_000
    var started: android.content.Intent? = null
    while (started?.component?.className != RootActivity::class.java.name && SystemClock.uptimeMillis() < until) {
      shadowOf(Looper.getMainLooper()).idle()
      // nextStartedActivity removes each intent it returns, so the last non-null one is kept. The
      // loop stops as soon as RootActivity is seen, or after 10 s.
      started = shadowOf(app).nextStartedActivity ?: started
      Thread.sleep(20)
    }
    assertEquals(RootActivity::class.java.name, started?.component?.className)
  }
}
