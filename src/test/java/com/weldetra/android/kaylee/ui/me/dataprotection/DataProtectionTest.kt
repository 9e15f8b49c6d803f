package com.weldetra.android.kaylee.ui.me.dataprotection

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.kaylee.popup.addDialog
import com.weldetra.android.kaylee.popup.dataprotection.DownloadBabyPopupUI
import com.weldetra.android.kaylee.ui.debug.DebugActivity
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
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
import org.robolectric.shadows.ShadowLooper
import server.SignedIn
import java.util.concurrent.TimeUnit

/**
 * Data protection turned on from Settings reaches the backend, and analytics then
 * pass only the safe events (NurtureApplication's Blaster receiver).
 */
@RunWith(RobolectricTestRunner::class)
class DataProtectionTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

  /**
   * Taps the Compose button labelled text, through the compose view's accessibility provider: the
   * smallest clickable node around a node showing text; of several, the rightmost (a dialog's
   * confirm button, whose placeholder label its dismiss button shares).
   */
  private fun tap(root: View, text: String) {
    fun composeView(v: View): View? = if (v.javaClass.simpleName == "AndroidComposeView") v
      else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }
    val provider = composeView(root)!!.accessibilityNodeProvider
    val nodes = (0..5000).mapNotNull { id -> provider.createAccessibilityNodeInfo(id)?.let { n ->
      Triple(id, n, Rect().also { n.getBoundsInScreen(it) }) } }
    val clickable = nodes.filter { (_, n, _) -> n.actionList.any { it.id == AccessibilityNodeInfo.ACTION_CLICK } }
    val buttons = nodes.filter { it.second.text?.toString() == text }.mapNotNull { label ->
      clickable.filter { it.third.contains(label.third) }.minByOrNull { it.third.width() * it.third.height() } }
    assertTrue(provider.performAction(buttons.maxBy { it.third.left }.first, AccessibilityNodeInfo.ACTION_CLICK, null))
    idle()
  }

  /** Whether an analytics event reached the app's log table (the app's "log" thread writes it). */
  private fun logged(event: String): Boolean {
    Blaster.logEvent(event)
    ShadowLooper.getAllLoopers().filter { it.thread.name == "log" && it.thread.isAlive }.forEach { shadowOf(it).idle() }
    val db = SignedIn.app.loggerManager.dbModel.getWritableDatabase2()
    return db.rawQuery("SELECT data FROM log WHERE data LIKE ?", arrayOf("%\"$event\"%")).use { it.count > 0 }
  }

  @Test fun turningProtectionOnReachesTheBackendAndStopsAnalytics() {
    val user = SignedIn.user("protect@example.test")
    assertTrue(logged("button_click_share_story_share"))

    // As the Settings switch opens it (SettingsCheckedChangeListener): intro, agree, confirm.
    val intent = Intent(SignedIn.app, DataProtectionActivity::class.java)
      .putExtra("DataProtectionActivity.ARG_INTRO_ONLY", false)
    val activity = Robolectric.buildActivity(DataProtectionActivity::class.java, intent).setup().get()
    idle()
    tap(activity.window.decorView, activity.getString(R.string.settings_data_protection_intro_btn))
    tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.settings_data_protection_confirm_on_confirm))

    // The process page runs the change: backend first, then the local wipe and a pull.
    val result = ViewModelProvider(activity)[DataProtectionViewModel::class.java].modeChangeResultView
    val deadline = System.currentTimeMillis() + 20000
    while (result.value != 0 && System.currentTimeMillis() < deadline) {
      idle()
      Thread.sleep(50)
    }
    assertEquals(0, result.value)
    assertEquals(1, SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject["protection_mode"].asInt)
    assertTrue(SignedIn.app.userManager.getUser()!!.isDataProtectionOn)
    assertFalse(logged("button_click_share_story_cancel"))
    assertTrue(logged("page_impression_health_profile"))
  }

  /** The download-baby popup that data protection lets Home show comes back after a rotation. */
  @Test fun theDownloadBabyPopupComesBackAfterARotation() {
    SignedIn.user("rotate@example.test")
    val controller = Robolectric.buildActivity(DebugActivity::class.java).setup()
    DownloadBabyPopupUI(R.string.download_baby_promo_title2, R.string.download_baby_promo_desc2)
      .addDialog(controller.get().supportFragmentManager, "popup_download_baby")
    idle()
    controller.recreate()
    idle()
    val popup = controller.get().supportFragmentManager.findFragmentByTag("popup_download_baby") as DownloadBabyPopupUI
    assertEquals(R.string.download_baby_promo_desc2, popup.messageResId)
  }
}
