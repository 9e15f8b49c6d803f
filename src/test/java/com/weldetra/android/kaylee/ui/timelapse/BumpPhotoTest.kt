package com.weldetra.android.kaylee.ui.timelapse

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import com.soundcloud.android.crop.CropImageActivity
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.SignedIn
import java.io.File

/** Issue 14, job 3: add a bump photo from the timelapse; it is uploaded and shows in the album. */
@RunWith(RobolectricTestRunner::class)
class BumpPhotoTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  @Test fun anAddedPhotoIsUploadedAndShownInTheAlbum() {
    val user = SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    // As the tool tab's timelapse card opens it.
    val timelapse = Robolectric.buildActivity(TimelapseActivity::class.java,
      TimelapseActivity.createIntent(app, "tool_tab")).setup().get()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    timelapse.binding.fab.performClick()
    val pick = shadowOf(timelapse).nextStartedActivityForResult

    // The gallery hands back a picture; the crop screen writes its square where it was asked.
    val picture = File(app.cacheDir, "bump.jpg")
    picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    shadowOf(timelapse).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    SignedIn.idleUntil { shadowOf(timelapse).peekNextStartedActivityForResult() != null }
    val crop = shadowOf(timelapse).nextStartedActivityForResult
    assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
    val cropped = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    picture.copyTo(File(cropped.path!!), overwrite = true)
    shadowOf(timelapse).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped))

    val upload = shadowOf(timelapse).nextStartedActivityForResult
    val detail = Robolectric.buildActivity(PhotoDetailActivity::class.java, upload.intent).setup().get()
    detail.findViewById<EditText>(R.id.caption).setText("Week 25")
    while (shadowOf(app).nextStartedActivity != null) Unit // the screens started so far
    detail.onOptionsItemSelected(RoboMenuItem(R.id.done))
    // Once uploaded, the screen offers to share the photo with a forum group.
    SignedIn.idleUntil { shadowOf(detail).peekNextStartedActivity() != null }
    assertEquals(ShareListActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    val pushed = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("photos")
    assertEquals("Week 25", pushed.single().asJsonObject["caption"].asString)

    shadowOf(timelapse).receiveResult(upload.intent, Activity.RESULT_OK, null)
    SignedIn.idleUntil { !timelapse.albumAdapter.demoMode } // sample photos show until the first is added
    assertEquals(listOf("Week 25"), timelapse.albumAdapter.photos.map { it.caption })
  }
}
