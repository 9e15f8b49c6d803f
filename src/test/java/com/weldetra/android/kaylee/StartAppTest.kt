package com.weldetra.android.kaylee

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the app under Robolectric (the manifest's Application first) opens
 * its launcher activity, follows the screen it starts, if any, prints that screen's text and saves
 * a screenshot as start-screen.png in the build folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
  @Test fun startFromTheLauncher() {
    server.StandIn.start()
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The launch intent's component names the launcher class; setup() takes the activity through
    // create, start and resume before get() returns it.
    var screen: Activity = Robolectric.buildActivity(activityClass(launch.component!!.className), launch).setup().get()
    // Waits half a second before idling, so work posted late during start can run. Only one
    // further start is followed, so a screen started by the second screen is not shown.
    Thread.sleep(500)
    shadowOf(Looper.getMainLooper()).idle()
    val next = shadowOf(screen).nextStartedActivity
    if (next != null) screen = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    val view = screen.window.decorView
    println("Screen: ${screen.javaClass.name}")
    server.SignedIn.texts(view).forEach { println("  $it") }
    val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
    // EXACTLY specs force the decor view to the bitmap's size, so the layout does not depend on
    // Robolectric's default display.
    view.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, bitmap.width, bitmap.height)
    view.draw(Canvas(bitmap))
    // test-classes/robolectric.properties -> the build folder
    val buildDir = File(javaClass.classLoader!!.getResource("robolectric.properties")!!.toURI()).parentFile.parentFile
    val png = File(buildDir, "start-screen.png")
    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: $png")
    // A non-empty file is the only check; the screen's content is not asserted.
    assertTrue(png.length() > 0)
  }

  /**
   * The generic cast is not checked at runtime, so a class name that is not an Activity is not
   * rejected here.
   */
  @Suppress("UNCHECKED_CAST")
  private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>
}
