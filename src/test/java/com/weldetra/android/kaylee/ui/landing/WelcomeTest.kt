/*
 * Checks that WelcomeActivity offers to continue as an account listed by another app's account
 * provider and signs in as it when tapped. The test creates a real account through server.SignedIn
 * and stores its email and token in the file-level variables. It then registers SiblingAccounts
 * under the authority of App.EMMA.accountUri, so queries to that authority reach it and it answers
 * with one row built from those variables. The variables must be set before the activity is built.
 * After the tap, both the user manager and the accounts store must hold that account.
 */
package com.weldetra.android.kaylee.ui.landing

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.weldetra.android.kaylee.NurtureApplication
import server.SignedIn.idleUntil
import com.weldetra.android.kaylee.ui.landing.SignUpByEmailTest.Companion.waitForWelcomeSignOut
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.AbstractAccountProvider
import com.weldetra.android.prima.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Welcome offers to continue as the account of a sibling app on the device. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
  companion object {
    /**
     * Runs once before the class's tests; the server.SignedIn calls in the test need it started.
     */
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** The sibling app's account provider, as that app lists its signed-in account to ours. */
  class SiblingAccounts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the uri, projection, selection and order, and always returns one row in
     * AbstractAccountProvider.PROJECTION column order. It reads email and token when it is
     * queried, not when it is created, so it returns whatever the test last stored.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
      MatrixCursor(AbstractAccountProvider.PROJECTION).apply { addRow(arrayOf<Any?>(1, email, email, "Kay Sib", token, 1)) }
    /**
     * The remaining operations are no-ops: there is no type, insert gives no uri, and delete and
     * update report zero rows changed.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  /**
   * A getter, so the current application is fetched on each use rather than captured once.
   */
  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication

  @Test fun continuesAsTheSiblingAppsAccount() {
    server.SignedIn.giveTheDeviceAnAndroidId()
    // The sign-up response's "dict" object carries the new user; its encrypted_token is what the
    // provider hands out and what the app must end up holding.
    val user = server.SignedIn.call("users/v2/signup",
      """{"userinfo":{"email":"sib@example.test","password":"Secret123!","first_name":"Kay"}}""")["dict"].asJsonObject
    email = "sib@example.test"
    token = user["encrypted_token"].asString
    // Sets a due date 100 days ahead in epoch seconds (100 × 24 × 3600 = 8,640,000 s after now),
    // sent with the new token.
    server.SignedIn.call("users/v2/update_onboarding",
      """{"onboardinginfo":{"due_date":${System.currentTimeMillis() / 1000 + 100L * 24 * 3600}}}""", token)
    Robolectric.setupContentProvider(SiblingAccounts::class.java, Uri.parse(App.EMMA.accountUri).authority)

    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    // Waits through the shared helper from SignUpByEmailTest before the views are read.
    waitForWelcomeSignOut()
    assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.continue_container).visibility)
    val continueAs = welcome.findViewById<TextView>(R.id.continue_as)
    assertEquals(welcome.getString(R.string.continue_as, "Kay Sib"), continueAs.text.toString())

    continueAs.performClick()
    // The sign-in finishes asynchronously, so the test idles until the activity is finishing
    // before checking the stored user and token.
    idleUntil { welcome.isFinishing }
    assertTrue(welcome.isFinishing)
    assertEquals("sib@example.test", app.userManager.user!!.email)
    assertEquals(token, app.nurtureAccounts.authToken)
  }
}

/**
 * Top-level so SiblingAccounts can read them: Robolectric builds the provider from its class, so
 * nothing can be passed to its constructor. Both stay empty until the test assigns them.
 */
private var email = ""
private var token = ""
