package com.weldetra.android.kaylee.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sibling-app gallery (a manifest screen; nothing in this version opens it) lists the apps through data binding. */
@RunWith(RobolectricTestRunner::class)
class BrowseAppGalleryTest {

  @Test fun galleryListsTheSiblingAppsAndInstallOpensTheirStorePage() {
    val app = RuntimeEnvironment.getApplication()
    // A store app that handles market:// links, as on a device.
    val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
    shadowOf(app.packageManager).addActivityIfNotPresent(store)
    shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market")
    })

    val gallery = Robolectric.buildActivity(BrowseAppGalleryActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val b = gallery.binding
    assertEquals(app.getString(R.string.app_gallery_baby), b.appItemOne.appName.text.toString())
    assertEquals(app.getString(R.string.app_gallery_eve), b.appItemTwo.appName.text.toString())
    assertEquals(app.getString(R.string.app_gallery_glow), b.appItemThree.appName.text.toString())
    // None is installed on this device, so each offers to install.
    assertEquals(app.getString(R.string.install), b.appItemTwo.actionButton.text.toString())

    b.appItemTwo.actionButton.performClick()
    val started = shadowOf(gallery).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, started.action)
    assertEquals("market://details?id=com.weldetra.android.eve&referrer=utm_source%3Dnurture%26utm_medium%3Dapp",
      started.dataString)
  }
}
