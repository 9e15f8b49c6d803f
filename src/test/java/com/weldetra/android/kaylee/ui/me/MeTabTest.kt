package com.weldetra.android.kaylee.ui.me

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.kaylee.ui.healthprofile.HealthProfileActivity
import com.weldetra.android.kaylee.utils.ClickUtil
import java.io.File
import org.junit.Assert.assertTrue
import android.widget.TextView
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The MORE tab of Home shows the Me tab with the user's name, its ad, and leads to its screens; a picked photo becomes the profile photo. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun moreTabShowsTheUserAndOpensSettings() {
    server.SignedIn.user()
    server.StandIn.start().ads.setUpUnit("/nurture/me-page", "/6499/nurture/me", null)
    // With Home open the feed's shimmer never ends: frames paused, the clock moved on by hand.
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    home.selectTab(HomeActivity.BottomTab.MORE)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    val me = home.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    assertEquals("Kay", me.requireView().findViewById<TextView>(R.id.actionBarName).text.toString())
    assertEquals("Kay", me.requireView().findViewById<TextView>(R.id.nameTextView).text.toString())

    // Its links: settings, premium, health profile, the status page, debug.
    val links = mapOf(R.id.settingsView to SettingsActivity::class.java, R.id.myPremiumText to RNPremiumActivity::class.java,
      R.id.healthProfileView to HealthProfileActivity::class.java, R.id.buttonGoalViewMore to StatusChangeActivity::class.java,
      R.id.debugView to DebugActivity::class.java)
    // Each row has its word (the code sets none on these).
    for (row in listOf(R.id.debugView, R.id.editMyProfileView, R.id.babyProfileView, R.id.kickCounter, R.id.contractionTimer,
        R.id.exportPdfView, R.id.myOffersView, R.id.rateView, R.id.shareToFriendsView, R.id.logoutView))
      assertTrue(me.requireView().findViewById<TextView>(row).text.isNotEmpty())
    // The page's unit is set up: its native ad shows on the card.
    server.SignedIn.waitFor("the Me tab's ad") { me.requireView().findViewById<android.view.View>(R.id.adsCard).visibility == android.view.View.VISIBLE }
    assertEquals("Ad", me.requireView().findViewById<TextView>(R.id.adHeadline).text.toString())
    // A tap on the apps' "View more" word expands them (the word lay beside the tappable row).
    val word = me.requireView().findViewById<TextView>(R.id.textViewViewMore)
    val list = me.requireView().findViewById<android.view.ViewGroup>(R.id.scrollView).getChildAt(0)
    val y = generateSequence(word as android.view.View) { it.parent as? android.view.View }.takeWhile { it != list }.sumOf { it.top } + word.height / 2f
    ClickUtil.lastClickTime = 0
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    assertEquals(me.getString(R.string.show_less), word.text.toString())
    for ((id, screen) in links) {
      ClickUtil.lastClickTime = 0 // a tap, not a double tap
      me.requireView().findViewById<android.view.View>(id).performClick()
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
      assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    // A picked photo comes back under 30000; it is resized, uploaded and its address stored.
    val photo = File(home.cacheDir, "picked.png")
    photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    me.onActivityResult(30000, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    server.SignedIn.waitFor("the photo's address") { !UserPref.getProfileImageUrl().isNullOrEmpty() }
    assertTrue(UserPref.getProfileImageUrl()!!.startsWith("https://image.example/profile_image/"))
  }
}
