package com.weldetra.android.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.coremedia.iso.boxes.SampleDescriptionBox
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry
import com.googlecode.mp4parser.authoring.AbstractTrack
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Sample
import com.googlecode.mp4parser.authoring.SampleImpl
import com.googlecode.mp4parser.authoring.TrackMetaData
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.android.video.videoeditor.pickchannel.ChannelSectionAdapter
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import com.weldetra.android.video.videoeditor.trimmer.views.RangeSeekBarView
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.android.video.videopost.PickChannelForPostActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import server.SignedIn

/**
 * From the feed's post button a channel is chosen, a video picked from the gallery is
 * trimmed, and the forum's topic composer (React Native) opens with the trimmed file, its cover and
 * the channel. The host's media decoder is told the clip's length and first frame.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPostTest {
  companion object {
    /**
     * Runs before any test in the class, so the API base URL property is already set when the app
     * builds its clients.
     */
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** A 3-second MP4 of 30 video samples of 0.1 s, made with mp4parser, known to the host's decoder. */
  private fun clip(file: File): File {
    // With a timescale of 10 and a duration of 1 per sample, each of the 30 samples lasts 0.1 s,
    // so the track lasts 3 s.
    val track = object : AbstractTrack("clip") {
      val meta = TrackMetaData().apply { timescale = 10; width = 16.0; height = 16.0; trackId = 1 }
      override fun getSampleDescriptionBox() = SampleDescriptionBox().apply { addBox(VisualSampleEntry("avc1")) }
      override fun getSampleDurations() = LongArray(30) { 1 }
      override fun getTrackMetaData() = meta
      override fun getHandler() = "vide"
      // Each sample holds only its own index as one byte, so the samples differ but none is a real
      // frame; the length and frame the app reads come from the shadow registrations below.
      override fun getSamples(): List<Sample> = List(30) { SampleImpl(ByteBuffer.wrap(byteArrayOf(it.toByte()))) }
      override fun close() {}
    }
    // `use` closes the stream once the whole container has been written through its channel.
    FileOutputStream(file).use { DefaultMp4Builder().build(Movie().apply { addTrack(track) }).writeContainer(it.channel) }
    // The shadow retriever keys its data by path, so only a file read at exactly this path gets
    // the 3000 ms length, which matches 30 × 0.1 s.
    ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
    // The frame at time 0 is 16x16, the same size as the track, and it is what the cover is made
    // from.
    ShadowMediaMetadataRetriever.addFrame(file.path, 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
    return file
  }

  /**
   * Waits at most 10 s, then takes the intent off the queue so the next call sees the screen
   * started after it.
   */
  private fun started(activity: Activity): Intent {
    SignedIn.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
    return shadowOf(activity).nextStartedActivityForResult.intent
  }

  /** Opens the trimmer on the file, lets the trim range be set with the seek bar, saves, and returns its result. */
  private fun trim(intent: Intent, drag: (RangeSeekBarView) -> Unit = {}): Intent {
    val trimmer = Robolectric.buildActivity(VideoTrimmerActivity::class.java, intent).setup().get()
    // The trim range is set once the view model has read the clip; laying out before then has
    // nothing to show.
    SignedIn.idleUntil { trimmer.viewModel.trimRange.value != null }
    // Laid out on a phone's screen, the timeline has a height of its own and loads its frames.
    val screen = trimmer.window.decorView
    screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    screen.layout(0, 0, 1080, 1920)
    // Global-layout listeners run only when this dispatch happens, so the timeline learns its size
    // here and starts loading frames.
    screen.viewTreeObserver.dispatchOnGlobalLayout()
    SignedIn.waitFor("the timeline's frames") { trimmer.binding.videoTrimmer.mTimeLineView.trimRange != null }
    // The Trim and Cover tabs' words, white or grey as the page sets them once a tab is picked, stand out from the tab behind them.
    with(trimmer.binding.videoTrimmer) {
      // Picking the Trim tab is what makes the page set both titles' colours, so the contrast
      // check reads the colours in use.
      sliceButton.performClick()
      listOf(trimTitle to sliceButton, coverTitle to coverButton).forEach { (title, tab) ->
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.currentTextColor, (tab.background as android.graphics.drawable.ColorDrawable).color) >= 3.0)
      }
    }
    // With the default no-op drag, the whole 3 s clip is kept.
    drag(trimmer.binding.videoTrimmer.rangeSeekBar)
    trimmer.binding.doneButton.performClick()
    SignedIn.idleUntil { trimmer.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(trimmer).resultCode)
    return shadowOf(trimmer).resultIntent
  }

  @Test fun aPickedVideoIsTrimmedAndHandedToTheComposerWithItsChannel() {
    SignedIn.user()
    server.StandIn.start().videos.addChannel("Pregnancy", "Bump diary")
    val feed = Robolectric.buildActivity(VideoListActivity2::class.java,
      VideoListActivity2.createIntent(SignedIn.app, -1, null, "video_list", false)).setup().get()
    feed.findViewById<View>(R.id.button_post_video).performClick()

    val channels = Robolectric.buildActivity(PickChannelForPostActivity::class.java, started(feed)).setup().get()
    val list = channels.findViewById<RecyclerView>(R.id.channels_recycler_view)
    SignedIn.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
    // Without a layout the rows have no positions or sizes, and `apart` returns false for an empty
    // rect.
    list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
    // The section's heading stands clear of its first channel's name.
    with(list.findViewHolderForAdapterPosition(0) as ChannelSectionAdapter.SectionViewHolder) {
      assertTrue(SignedIn.apart(titleText, contentContainer.getChildAt(0).findViewById(R.id.channelName)))
    }
    // This adds the first channel of the first section; the wait below holds until exactly one
    // channel is selected.
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.addButton).performClick()
    SignedIn.idleUntil { channels.viewModel.selectedChannels.value?.size == 1 }
    // The started-for-result intent this click leads to is the one the video picker is built from
    // below.
    channels.findViewById<View>(R.id.X2).performClick()

    val pickVideoIntent = started(channels)
    val picker = Robolectric.buildActivity(PickVideoActivity::class.java, pickVideoIntent).setup().get()
    // The permission is granted before the click, so the click goes on to start the gallery.
    shadowOf(SignedIn.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    picker.findViewById<View>(R.id.i3).performClick()
    val gallery = started(picker)
    val source = clip(File(SignedIn.app.filesDir, "DCIM_0001.mp4"))
    val chosen = Uri.parse("content://media/external/video/media/1")
    // The gallery's answer is a content URI whose stream is the clip's bytes; the picker copies it
    // into a file of its own.
    shadowOf(SignedIn.app.contentResolver).registerInputStream(chosen, source.inputStream())
    shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(chosen))

    val trimmerIntent = started(picker)
    // Writing the clip again at the copy's path registers the length and first frame under that
    // path, the one the trimmer reads.
    val copy = clip(File(trimmerIntent.getStringExtra(VideoTrimmerActivity.KEY_VIDEO_PATH)!!))
    assertEquals(source.length(), copy.length())
    shadowOf(picker).receiveResult(trimmerIntent, Activity.RESULT_OK, trim(trimmerIntent))
    assertTrue(picker.isFinishing)
    // The picker's own result code and intent are passed on unchanged; the channel picker then
    // starts the composer with a plain start, so it is read from the application below.
    shadowOf(channels).receiveResult(pickVideoIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

    val composer = shadowOf(SignedIn.app).nextStartedActivity
    assertEquals(RNShellActivity::class.java.name, composer.component!!.className)
    val props = composer.getBundleExtra("initialProps")!!
    assertEquals("/community/topic/create_photo", props.getString("url"))
    // The tags arrive as a serialized list of maps, so their string form shows the chosen
    // channel's name.
    assertEquals("[{tag=Bump diary}]", props.getSerializable("tags").toString())
    val posted = MovieCreator.build(Uri.parse(props.getString("videoPath")).path)
    assertEquals(29, posted.tracks.single().samples.size) // the crop stops before the sample starting at 3 s
    // The cover is an image file written from the clip's registered first frame; a non-empty file
    // shows the cover was saved.
    assertTrue(File(Uri.parse(props.getBundle("image")!!.getString("uri")).path!!).length() > 0)
  }

  @Test fun aPickedVideoThatCannotBeReadCancelsThePick() {
    SignedIn.user()
    val picker = Robolectric.buildActivity(PickVideoActivity::class.java).setup().get()
    shadowOf(SignedIn.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    picker.findViewById<View>(R.id.i3).performClick()
    val gallery = started(picker)
    val chosen = Uri.parse("content://media/external/video/media/2")
    shadowOf(SignedIn.app.contentResolver).registerInputStream(chosen, object : InputStream() {
      // The first byte read fails, so any copy of the picked video fails at once.
      override fun read(): Int = throw IOException("the gallery's file could not be read")
    })
    shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(chosen))
    SignedIn.idleUntil { picker.isFinishing }
    assertTrue(picker.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
  }

  @Test fun aTrimShorterThanOneSecondIsWidenedToOneSecond() {
    SignedIn.user()
    val source = clip(File(SignedIn.app.cacheDir, "clip.mp4"))
    val result = trim(VideoTrimmerActivity.createIntent(SignedIn.app, source.path)) { bar ->
      // Drag the end thumb as far left as it goes: next to the start thumb, well under a second.
      val (x, t) = bar.thumbs[1].position + 2 to SystemClock.uptimeMillis()
      bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
      // Moving to x = 0 pushes the end thumb as far left as the bar lets it go.
      bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0f, 10f, 0))
      bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0f, 10f, 0))
    }
    // The saved length is 1000 ms even though the drag left far less than a second between the
    // thumbs.
    assertEquals(1000L, result.getLongExtra("VideoTrimmerActivity.lengthMS", 0))
    val trimmed = MovieCreator.build(Uri.parse(result.getStringExtra("VideoTrimmerActivity.videoPath")).path)
    // 1000 ms at 0.1 s per sample gives exactly 10 samples in the trimmed file.
    assertEquals(10, trimmed.tracks.single().samples.size)
  }
}
