package com.weldetra.android.kaylee.ui.timelapse

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soundcloud.android.crop.CropImageActivity
import com.weldetra.android.databinding.ActivityViewPhotoBinding
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity
import com.weldetra.android.kaylee.ui.newhome.Tool
import com.weldetra.android.kaylee.ui.newhome.ToolFragment
import com.weldetra.android.nurture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer
import server.BackendStandIn
import server.SignedIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Add a bump photo from the timelapse; it is uploaded, shows in the album and is shared with a forum group. */
@RunWith(RobolectricTestRunner::class)
class BumpPhotoTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** The view model factory keeps the first test's Application in a static; each test has its own. */
  @Before fun freshViewModelFactory() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
  }

  /** A call to the forum host of the stand-in (a form POST when given a body). */
  private fun forum(path: String, token: String, form: String? = null): JsonObject {
    val c = URL(System.getProperty(BackendStandIn.PROPERTY) + "forum.app.example/android/" + path).openConnection() as HttpURLConnection
    c.setRequestProperty("Authorization", token)
    if (form != null) {
      c.doOutput = true
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
      c.outputStream.use { it.write(form.toByteArray()) }
    }
    return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
  }

  @Test fun anAddedPhotoIsUploadedAndShownInTheAlbum() {
    val user = SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    // As the tool tab's timelapse card opens it.
    val timelapse = Robolectric.buildActivity(TimelapseActivity::class.java,
      TimelapseActivity.createIntent(app, "tool_tab")).setup().get()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    // The sample album's empty rows take no room; the add and back-to-top buttons show pictures; the loading view waits for a share.
    with(timelapse.binding) { assertTrue(listOf(rowLayout2, rowLayout3, rowLayout4, rowLayout5).all { it.height == 0 } &&
      fab.drawable != null && secondaryFab.drawable != null && !loadingView.isShown) }
    // A tap on the app bar's menu button opens the menu with the item that builds and shares the timelapse.
    val more = ArrayList<View>().also { timelapse.binding.toolbar.findViewsWithText(it, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
    SignedIn.tap(more)
    assertTrue(timelapse.binding.toolbar.isOverflowMenuShowing && timelapse.binding.toolbar.menu.findItem(R.id.shareImageButton).isVisible)
    timelapse.binding.toolbar.hideOverflowMenu()
    timelapse.binding.fab.performClick()
    val pick = shadowOf(timelapse).nextStartedActivityForResult

    // The gallery hands back a picture; the crop screen writes its square where it was asked.
    val picture = SignedIn.picture()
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
    val shareIntent = shadowOf(detail).nextStartedActivity
    assertEquals(ShareListActivity::class.java.name, shareIntent.component!!.className)
    val pushed = SignedIn.call("users/pull", "{}", user.encryptedToken)["dict"].asJsonObject.getAsJsonArray("photos")
    assertEquals("Week 25", pushed.single().asJsonObject["caption"].asString)

    // She shares it with a group she belongs to: a photo topic titled with the caption is posted there.
    forum("group/subscribe", user.encryptedToken, "group_id=1")
    val share = Robolectric.buildActivity(ShareListActivity::class.java, shareIntent).setup().get()
    val groups = share.findViewById<RecyclerView>(R.id.recyclerView)
    SignedIn.idleUntil { groups.adapter != null }
    val adapter = groups.adapter as ShareListActivity.GroupAdapter
    adapter.onCreateViewHolder(groups, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick()
    SignedIn.idleUntil { share.isFinishing }
    val topic = forum("group/1/topics", user.encryptedToken).getAsJsonArray("topics").single().asJsonObject
    assertEquals("Week 25", topic["title"].asString)

    shadowOf(timelapse).receiveResult(upload.intent, Activity.RESULT_OK, null)
    SignedIn.idleUntil { !timelapse.albumAdapter.demoMode } // sample photos show until the first is added
    assertEquals(listOf("Week 25"), timelapse.albumAdapter.photos.map { it.caption })
    // The album loads it from the URL the server handed back, which serves the uploaded JPEG.
    assertEquals(listOf(0xFF, 0xD8), URL(timelapse.albumAdapter.photos.single().url).readBytes().take(2).map { it.toInt() and 0xFF })
  }

  /** The photo edit screen, recreated (a rotation), still shows its title and the photo's date and week. */
  @Test fun thePhotoEditScreenKeepsItsTitleDateAndWeekWhenRecreated() {
    SignedIn.user()
    val photo = com.weldetra.android.kaylee.model.Photo.create("http://127.0.0.1:1/bump.jpg")
    photo.date = com.weldetra.android.kaylee.model.Photo.simpleDateToDate(com.weldetra.android.trion.data.SimpleDate.today().addDays(-3))
    val detail = Robolectric.buildActivity(PhotoDetailActivity::class.java,
      PhotoDetailActivity.newEditIntent(RuntimeEnvironment.getApplication(), photo)).setup()
    fun shown() = with(detail.get()) { listOf(supportActionBar!!.title, findViewById<TextView>(R.id.date).text,
      findViewById<TextView>(R.id.length).text).map { it.toString() } }
    val before = shown()
    assertTrue(before.toString(), before.all { it.isNotEmpty() })
    detail.recreate()
    assertEquals(before, shown())
  }

  /** The first tap on add, with the photo permission never asked for, asks for it; once granted the picker opens. */
  @Test fun theFirstAddAsksForThePhotoPermission() {
    SignedIn.user()
    val app = RuntimeEnvironment.getApplication() as NurtureApplication
    val timelapse = Robolectric.buildActivity(TimelapseActivity::class.java,
      TimelapseActivity.createIntent(app, "tool_tab")).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    timelapse.binding.fab.performClick()
    val request = shadowOf(timelapse).lastRequestedPermission
    assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    timelapse.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    assertTrue(shadowOf(timelapse).nextStartedActivityForResult != null)
  }

  /** Home's Tool tab shows the timelapse card with a picture until a photo is added, and its button has words and opens the timelapse. */
  @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
  @Test fun theToolTabsTimelapseCardHasWordsAndOpensTheTimelapse() {
    SignedIn.user()
    ShadowChoreographer.setPaused(true) // Home's feed shimmers without end: frames run as the clock moves
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.findViewById<ViewPager2>(R.id.contentVp).currentItem = 2
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
    val list = home.supportFragmentManager.fragments.filterIsInstance<ToolFragment>().single()
      .requireView().findViewById<RecyclerView>(com.weldetra.android.R.id.recycler_view)
    val card = list.findViewHolderForAdapterPosition((list.adapter as ToolFragment.Adapter).tools.indexOf(Tool.TIMELAPSE))!!.itemView
    assertTrue(card.findViewById<ImageView>(com.weldetra.android.R.id.timelapse_placeholder).drawable != null)
    val button = card.findViewById<TextView>(com.weldetra.android.R.id.timelapse_button)
    assertEquals("View timelapse", button.text.toString())
    while (shadowOf(home).nextStartedActivity != null) Unit // the screens started so far
    button.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertEquals(TimelapseActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
  }

  /** The Tool tab card's photo thumbnails are squares as tall as their row from the first measure on. */
  @Test fun theTimelapseCardsThumbnailsAreAsTallAsTheirRow() {
    val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
    val card = inflater.inflate(com.weldetra.android.R.layout.tool_entry_card_timelapse, null)
    val group = card.findViewById<android.view.ViewGroup>(com.weldetra.android.R.id.timelapse_thumbnails)
    repeat(3) { group.addView(inflater.inflate(R.layout.home_timelapse_item, group, false)) }
    card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    assertTrue(group.measuredHeight > 0)
    (0 until group.childCount).forEach { assertEquals(group.measuredHeight, group.getChildAt(it).measuredHeight) }
  }

  @Test fun theFullSizePhotoScreenBindsItsCloseButtonAndItsPhoto() {
    val binding = ActivityViewPhotoBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
    assertEquals(R.id.closeButton, binding.closeButton.id)
    assertEquals(R.id.imageView, binding.imageView.id)
  }
}
