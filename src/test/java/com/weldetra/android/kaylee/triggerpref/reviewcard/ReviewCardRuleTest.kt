/*
 * Checks when the review card appears once the baby-born flag is set in ReviewCardTriggerPref. A
 * DebugActivity hosts the card, BabyBornConditionGroup.trigger() is called, and the main looper is
 * idled before the fragment tagged review card is looked up. The account's creation time in
 * UserPref is moved two days back to get past the first-day rule, and a second trigger returns
 * false once the card has shown. The second test taps the card's first star and checks that the
 * positive button turns into the feedback action.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SignedIn

/**
 * Once the baby is born, the rating card shows once, and never in a new user's
 * first day (ReviewCardTriggerPref.triggerPopup).
 */
@RunWith(RobolectricTestRunner::class)
class ReviewCardRuleTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun babyBornCardShowsOnceButNotInTheFirstDay() {
    SignedIn.user("rate@example.test")
    // DebugActivity serves as a host whose support fragment manager can take the card.
    val activity = Robolectric.buildActivity(DebugActivity::class.java,
      Intent(SignedIn.app, DebugActivity::class.java)).setup().get()
    val fragments = activity.supportFragmentManager
    // As BornInfoActivity marks it.
    ReviewCardTriggerPref.create(activity).putBoolean("key.baby.born", true)

    // Signed up just now: the condition matches, but no card is shown.
    assertTrue(BabyBornConditionGroup(activity).trigger())
    // The card is added through the main looper, so the looper is idled before the lookup.
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(fragments.findFragmentByTag("review card"))

    // Reset (as the debug menu's review-card reset does) for a user who signed up two days ago.
    ReviewCardTriggerPref.create(activity).clear()
    ReviewCardTriggerPref.create(activity).putBoolean("key.baby.born", true)
    // time_created is in seconds: now/1000 minus 2*86400, so a clock at 1,000,000 s gives 827,200
    // s, two days earlier.
    UserPref.preferences.get().edit().putLong("time_created", System.currentTimeMillis() / 1000 - 2 * 86400).commit()
    assertTrue(BabyBornConditionGroup(activity).trigger())
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(fragments.findFragmentByTag("review card"))
    // It fires once only.
    assertFalse(BabyBornConditionGroup(activity).trigger())
  }

  @Test fun tappingOneStarOnTheCardAsksForFeedback() {
    SignedIn.user("onestar@example.test")
    val activity = Robolectric.buildActivity(DebugActivity::class.java,
      Intent(SignedIn.app, DebugActivity::class.java)).setup().get()
    ReviewCardTriggerPref.create(activity).putBoolean("key.baby.born", true)
    UserPref.preferences.get().edit().putLong("time_created", System.currentTimeMillis() / 1000 - 2 * 86400).commit()
    assertTrue(BabyBornConditionGroup(activity).trigger())
    shadowOf(Looper.getMainLooper()).idle()
    // binding!! fails the test if the card's view is already gone.
    val card = (activity.supportFragmentManager.findFragmentByTag("review card") as ReviewCardPopup).binding!!
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
      // A down then an up at (1, 1), in the rater's own coordinates, lands on its leftmost star,
      // so the rating is one star.
      card.reviewRater.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }
    // With one star, the positive button offers feedback.
    assertEquals(activity.getString(R.string.send_a_feedback), card.posButton.text.toString())
  }
}
