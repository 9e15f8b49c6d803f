/*
 * Shows the user's photos for each pregnancy in weekly sections below a player header, and runs
 * the add-photo flow. loadContent reads pregnancies and photos on an IO thread and groups each
 * pregnancy's photos by week counted from its last period date. showBabyPhoto then hands one
 * pregnancy's result to AlbumAdapter, and a spinner switches between pregnancies. Adding a photo
 * goes permission, chooser, PhotoStore load, crop, then PhotoDetailActivity, each step chained
 * through onActivityResult request codes; a successful upload or edit reloads everything and posts
 * TimelapseUpdateEvent. A pregnancy with no photos gets sample sections in demo mode instead.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.R as FacebookR
import com.weldetra.android.databinding.ActivityTimelapseBinding
import com.weldetra.android.kaylee.api.photo.PhotoClient
import com.weldetra.android.kaylee.api.photo.Timelapse
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.TimelapseUpdateEvent
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ScenarioConditionGroup
import com.weldetra.android.kaylee.triggerpref.reviewcard.TimelapseAddPhotoCondition
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity
import com.weldetra.android.kaylee.ui.home.PhotoShowcaseActivity
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.utils.handlePermissionDenied
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.soundcloud.android.crop.Crop
import com.soundcloud.android.crop.CropImageActivity
import com.squareup.picasso.Picasso
import dagger.android.AndroidInjection
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class TimelapseActivity : BaseActivity() {

  companion object {
    /**
     * Request code for the storage or media-images prompt, matched in onRequestPermissionsResult.
     */
    val REQUEST_STORAGE_PERMISSION = 4097

    /**
     * The key to save camera photo uri
     */
    private val PHOTO_URI_KEY = "com.weldetra.android.kaylee.ui.timelapse.photoUri"
    /**
     * View type for week sections; AlbumAdapter uses 0 for the player row at position 0.
     */
    private val VIEW_TYPE_SECTION = 1

    /**
     * Request codes for the add-photo chain: pick, then crop, then upload through
     * PhotoDetailActivity. REQUEST_EDIT is for PhotoShowcaseActivity. Each must stay distinct
     * because onActivityResult dispatches on them alone.
     */
    private const val REQUEST_PICK_PICTURE = 30100
    private const val REQUEST_CROP_PICTURE = 30101
    private const val REQUEST_UPLOAD = 30103
    private const val REQUEST_EDIT = 30104

    /**
     * Opens the screen without starting the photo picker; pageSource is logged with each page
     * impression in onResume.
     */
    @JvmStatic
    fun createIntent(context: Context, pageSource: String): Intent = createIntent(context, false, pageSource)

    /** With [openUpload] the screen opens the photo picker at once. */
    @JvmStatic
    fun createIntent(context: Context, openUpload: Boolean, pageSource: String): Intent =
      Intent(context, TimelapseActivity::class.java)
        .putExtra("com.weldetra.android.key_open_upload", openUpload)
        .putExtra("page.source", pageSource)
  }

  @Inject
  lateinit var dbModel: DbModel
  @Inject
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  @Inject
  lateinit var photoStore: PhotoStore
  @Inject
  lateinit var mPhotoClient: PhotoClient
  @Inject
  lateinit var homeNavMenuPref: HomeNavMenuPref

  /**
   * Assigned from the IO coroutine in loadContent, and empty until the first load completes.
   */
  private var pregnancies: List<Pregnancy> = arrayListOf()
  /**
   * Stays -1 until loadContent selects the first pregnancy. It is passed to PhotoShowcaseActivity
   * when editing.
   */
  private var selectedPregnancyId: Long = -1
  /**
   * Index into pregnancies of the spinner's current choice. onResume bounds-checks it because the
   * list can still be empty then.
   */
  private var selectedIndex = 0
  private var isDemoMode = false
  /**
   * Kept across recreation through onSaveInstanceState and onRestoreInstanceState, and used as the
   * picked image when the picker result has no data URI.
   */
  private var cameraPhotoUri: Uri? = null
  private var sourcePhotoUri: Uri? = null
  private var croppedPhotoUri: Uri? = null
  /**
   * Held so the share callback can unsubscribe itself once the timelapse URL arrives.
   */
  var shareSubscription: rx.Subscription? = null
  lateinit var linearLayoutManager: LinearLayoutManager
  lateinit var albumAdapter: AlbumAdapter
  lateinit var appPrefs: AppPrefs
  private lateinit var pageSource: String
  lateinit var binding: ActivityTimelapseBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the injected fields are set before anything in the
    // base class can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityTimelapseBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setTitle(R.string.timelapse_appbar_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    pageSource = intent.getStringExtra("page.source").orEmpty()

    // Sizes the divider to the top system inset so content starts below the status bar.
    binding.root.setOnApplyWindowInsetsListener { _, insets ->
      binding.divider.layoutParams.height = insets.systemWindowInsetTop
      binding.divider.requestLayout()
      insets
    }
    linearLayoutManager = LinearLayoutManager(this)
    binding.recyclerView.layoutManager = linearLayoutManager

    binding.fab.setOnClickListener(TimelapseClickListener(this, 0))
    binding.secondaryFab.setOnClickListener(TimelapseClickListener(this, 1))
    binding.progressLayout.visibility = View.GONE
    // Hides progressLayout while the player row (position 0) is the first visible item, and shows
    // it once the list scrolls past the player.
    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (position == 0) {
          binding.progressLayout.visibility = View.GONE
        } else {
          binding.progressLayout.visibility = View.VISIBLE
        }
      }
    })
    appPrefs = AppPrefs(this)
    // The ripple behind the add-photo button has a 28 dp minimum radius and a one-second cycle.
    // onResume turns it off once the button has been used.
    val rippleRadius = PixelUtil.dpToPx(28, this)
    binding.animRippleBg.setRippleColor(0xFF39B20B.toInt())
    binding.animRippleBg.setRediusMin(rippleRadius)
    binding.animRippleBg.setRippleDuration(1000)
    // Loading is asynchronous, so the picker below may open before content appears.
    loadContent()
    intent.run {
      if (getBooleanExtra("com.weldetra.android.key_open_upload", false)) {
        requestPhotoPermission()
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.timelapse_menu, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home ->
        onBackPressed()
      R.id.shareImageButton -> {
        val cache = PregnancyCache(this)
        binding.loadingView.visibility = View.VISIBLE
        // The share request is bound to PAUSE, so leaving the screen cancels it, and
        // doOnUnsubscribe then clears the loading view. The success and error paths also hide it
        // themselves.
        val observable = BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.PAUSE,
          mPhotoClient.createTimelapse(cache.id.toString()))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnUnsubscribe { binding.loadingView.visibility = View.GONE }
        // On success the subscription is dropped and the timelapse URL is shared as plain text
        // through a chooser. A null Timelapse shares a null EXTRA_TEXT.
        shareSubscription = observable.subscribe({ timelapse: Timelapse? ->
          binding.loadingView.visibility = View.GONE
          shareSubscription?.unsubscribe()
          val sharingIntent = Intent(Intent.ACTION_SEND)
          sharingIntent.type = "text/plain"
          sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.timelapse_share_subject))
          sharingIntent.putExtra(Intent.EXTRA_TEXT, timelapse?.url)
          startActivity(Intent.createChooser(sharingIntent,
            resources.getString(R.string.share_to_friends_chooser_title)))
        }, { binding.loadingView.visibility = View.GONE })
      }
      R.id.editImageButton -> {
        // Edits whichever photo the player currently points at. selectedPosition indexes
        // allPhotos, which runs oldest first.
        val photo = albumAdapter.photos[albumAdapter.selectedPosition]
        startActivityForResult(
          PhotoShowcaseActivity.newIntent(this, photo, selectedPregnancyId),
          REQUEST_EDIT)
      }
      else ->
        return super.onOptionsItemSelected(item)
    }
    return true
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                          grantResults: IntArray) {
    // Only the first result is checked because requestPhotoPermission asks for a single
    // permission.
    if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.isNotEmpty()) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openImagePicker()
      } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
        handlePermissionDenied(this)
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      REQUEST_PICK_PICTURE -> {
        if (resultCode == Activity.RESULT_OK) {
          // A returned data URI means an app from the chooser supplied the image. Otherwise the
          // saved camera URI is used. Without either, a failure toast is shown and the chain
          // stops.
          if (data != null && data.data != null) {
            Blaster.log("button_click_add_photo_from_album_timelapse", null)
            sourcePhotoUri = data.data
          } else {
            if (cameraPhotoUri != null) {
              Blaster.log("button_click_add_photo_from_camera_timelapse", null)
              sourcePhotoUri = cameraPhotoUri
            } else {
              postOnUiThreadIntPair(R.string.timelapse_pick_picture_fail, Toast.LENGTH_LONG)
              return
            }
          }
          // The crop always writes to the same "cropped" file in the cache dir, so each crop
          // replaces the previous one.
          croppedPhotoUri = Uri.fromFile(File(cacheDir, "cropped"))
          // The source is first loaded through PhotoStore with 1024 as the size argument, off the
          // main thread and bound to DESTROY. The crop screen then opens on the main thread with a
          // 1:1 aspect and a 768 by 768 maximum output.
          BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.DESTROY,
            photoStore.loadPhotoAsync(sourcePhotoUri, 1024))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photoInfo: PhotoStore.PhotoInfo ->
              Crop.of(photoInfo.fileUri, croppedPhotoUri)
                .getIntent(this).putExtra("aspect_x", 1)
                .putExtra("aspect_y", 1)
                .putExtra("max_x", 768)
                .putExtra("max_y", 768)
                .setClass(this, CropImageActivity::class.java)
                .let {
                  startActivityForResult(it, REQUEST_CROP_PICTURE)
                }
            }, { error ->
              error.printStackTrace()
              // Any load failure gets the same pick-failure toast as a missing URI.
              postOnUiThreadIntPair(R.string.timelapse_pick_picture_fail, Toast.LENGTH_LONG)
            })
        }
      }
      REQUEST_CROP_PICTURE -> {
        // A crop result without data, for example a plain cancel, ends the chain silently.
        if (data == null) return
        // Result code 404 carries the crop error as a serializable Throwable under "error"; its
        // message, or an empty string, is posted for display.
        if (resultCode == 404) {
          val message = (data.getSerializableExtra("error") as Throwable).message
          postOnUiThreadIntString(1, message ?: "")
          return
        }
        if (resultCode == Activity.RESULT_OK) {
          val resultUri = data.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
          val detailIntent = Intent(this, PhotoDetailActivity::class.java)
          detailIntent.data = resultUri
          // The cropped URI goes to PhotoDetailActivity with purpose 1, and its result comes back
          // as REQUEST_UPLOAD.
          detailIntent.putExtra("purpose", 1)
          startActivityForResult(detailIntent, REQUEST_UPLOAD)
        }
      }
      REQUEST_UPLOAD -> {
        if (resultCode == Activity.RESULT_OK) {
          // After an upload, the list is rebuilt and other screens are told through Train's
          // TimelapseUpdateEvent.
          loadContent()
          Train.getInstance().postEvent(TimelapseUpdateEvent())
          // Only when the result has no "photo" extra is the add-photo counter in
          // ReviewCardTriggerPref increased by one and the review-card condition checked. With a
          // stored count of 2, the new value is 3.
          if (data?.hasExtra("photo") != true) {
            ReviewCardTriggerPref.create(this).apply {
              putInt(
                getInt("key.timelapse.add.photo.times", 0) + 1,
                "key.timelapse.add.photo.times")
            }
            TimelapseAddPhotoCondition(this, ScenarioConditionGroup(this)).check()
          }
        }
      }
      REQUEST_EDIT -> {
        // PhotoShowcaseActivity reports a change with 200, not RESULT_OK. Only that code reloads
        // and posts the update event.
        if (200 == resultCode) {
          loadContent()
          Train.getInstance().postEvent(TimelapseUpdateEvent())
        }
      }
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Restores the camera URI so a picker result that arrives after recreation can still fall back
    // to it.
    cameraPhotoUri = savedInstanceState.getParcelable(PHOTO_URI_KEY)
  }

  override fun onResume() {
    super.onResume()
    // The ripple keeps animating until openImagePicker records "addPhotoButtonClicked".
    binding.animRippleBg.setShowAnimation(
        !appPrefs.getBoolean("addPhotoButtonClicked", false))
    if (selectedIndex < pregnancies.size && selectedIndex >= 0) {
      updateStatusUi(pregnancies[selectedIndex])
    }
    val now = System.currentTimeMillis() / 1000
    // Stores the visit time in seconds for the timelapse menu card.
    homeNavMenuPref.setLastSeenTimestamp(MenuCardType.TIMELAPSE, now)
    Blaster.logWithParam("page_impression_timelapse", "page_source", pageSource)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saved before super so it is in the bundle that the system persists.
    outState.putParcelable(PHOTO_URI_KEY, cameraPhotoUri)
    super.onSaveInstanceState(outState)
  }

  fun requestPhotoPermission() {
    var granted = true
    // Android 13 and later use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      READ_MEDIA_IMAGES
    } else {
      READ_EXTERNAL_STORAGE
    }

    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
      // The system prompt is requested here; handlePermissionDenied runs from
      // onRequestPermissionsResult when the prompt can no longer be shown. The picker is not
      // opened here; it opens from onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_STORAGE_PERMISSION)
      granted = false
    }

    // With the permission already held, the picker opens at once with no prompt.
    if (granted) {
      openImagePicker()
    }
  }

  private fun openImagePicker() {
    Blaster.log("button_click_timelapse_upload_photo", null)
    // Marks the add-photo button as used, which stops the ripple from the next onResume.
    appPrefs.putBoolean("addPhotoButtonClicked", true)
    val pickTitle = getString(R.string.select_or_take_picture)

    val cameraIntents = mutableListOf<Intent>()
    // The chooser's main intent is ACTION_GET_CONTENT for any image type.
    val captureIntent = Intent()
    captureIntent.type = "image/*"
    captureIntent.action = Intent.ACTION_GET_CONTENT

    // Offer every gallery app as an extra choice in the chooser.
    val galleryIntent = Intent(Intent.ACTION_PICK)
    galleryIntent.type = "image/*"
    val listGallery = applicationContext.packageManager
      .queryIntentActivities(galleryIntent, PackageManager.MATCH_DEFAULT_ONLY)
    // Each gallery activity gets its own explicit copy of the ACTION_PICK intent so it shows as a
    // separate entry in the chooser.
    for (res in listGallery) {
      val packageName = res.activityInfo.packageName
      val intent = Intent(galleryIntent)
      intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
      intent.setPackage(packageName)
      cameraIntents.add(intent)
    }

    val chooserIntent = Intent.createChooser(captureIntent, pickTitle)
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
      cameraIntents.toTypedArray())
    // The result comes back as REQUEST_PICK_PICTURE in onActivityResult.
    startActivityForResult(chooserIntent, REQUEST_PICK_PICTURE)
  }

  private fun loadContent() {
    // Runs in lifecycleScope, so a pending load is cancelled when the activity is destroyed.
    // Reading and grouping run on Dispatchers.IO; the UI work runs back on the main dispatcher.
    lifecycleScope.launch {
      val babyPhotos = withContext(Dispatchers.IO) {
        val pregnancies = pregnancyStatusManager.getPregnancies()
        pregnancies.forEach {
          val start = SimpleDate.fromTimestamp(PregnancyStatusManager.getLastPeriodDate(it))
          val end = SimpleDate.fromTimestamp(PregnancyStatusManager.getEffectiveTimestamp(it))
          Timber.d("timelapse, pregnancy $start - $end")
        }
        this@TimelapseActivity.pregnancies = pregnancies
        // Photo dates are in days, so they are multiplied by 86400 to compare with the pregnancy
        // timestamps in seconds.
        val photos = dbModel.getPhotosFromDate(SimpleDate.BASE_DATE)
        photos.forEach {
          Timber.d("timelapse photo date: ${SimpleDate.fromTimestamp(it.date * 24 * 3600)}")
        }
        // Newest photos come first. groupBy keeps first-appearance order, so sections run from the
        // latest week down, and so does each section's photo list.
        photos.sortByDescending { it.date }
        pregnancies.map { pregnancy ->
          val pregnancyStartDate = PregnancyStatusManager.getLastPeriodDate(pregnancy)
          val dueDate = pregnancy.dueDateTimestamp
          val now = System.currentTimeMillis() / 1000
          val status = pregnancy.status
          // The end of the range is the birth or miscarriage time when that status has a nonzero
          // timestamp. Otherwise it is now if the due date has passed, or the due date. Example:
          // status BORN with a zero bornDateTimeStamp and a due date last month gives now.
          val pregnancyEndDate = if (status == Pregnancy.Status.BORN &&
              pregnancy.bornDateTimeStamp != 0L) {
            pregnancy.bornDateTimeStamp
          } else if (status == Pregnancy.Status.MISCARRIAGE &&
              pregnancy.miscarriageTimeStamp != 0L) {
            pregnancy.miscarriageTimeStamp
          } else if (dueDate < now) {
            now
          } else {
            dueDate
          }
          val start = SimpleDate.fromTimestamp(pregnancyStartDate)
          val end = SimpleDate.fromTimestamp(pregnancyEndDate)
          Timber.d("timelapse pregnancy, start $start, end $end")
          // Photos are kept only when their second-based date lies within start..end inclusive.
          val photoInPregnancyTimeRange = photos
            .map { it.date * (24 * 3600L) to it }
            .filter { (date, _) -> date in pregnancyStartDate..pregnancyEndDate }
          val photosGroupByWeek = photoInPregnancyTimeRange
            .map { (date, photo) ->
              val week = (SimpleDate.fromTimestamp(date)
                .daysBetween(SimpleDate.fromTimestamp(pregnancyStartDate)) / 7)
              week to photo
            }.groupBy { it.first }
          val sections = photosGroupByWeek.map { (week, weekPhotos) ->
            val startDate = SimpleDate.fromTimestamp(pregnancyStartDate).addWeeks(week)
            val endDate = startDate.addDays(6)
            Section(week, startDate, endDate).apply {
              weekPhotos.forEach { (_, photo) -> addPhoto(photo) }
              Timber.d("timelapse section: ${this.photos.size}")
            }
          }
          // One BabyPhoto per pregnancy, in the same order as pregnancies, so spinner position pos
          // indexes both lists.
          BabyPhoto(pregnancy, ArrayList(sections))
        }
      }
      // When the IO work finishes after the activity has stopped, the UI update waits until it
      // starts again.
      if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // whenStarted with an empty block only suspends until the lifecycle reaches STARTED.
        lifecycle.whenStarted { }
      }
      // The first pregnancy is shown and selected by default after every load, so a reload resets
      // any earlier spinner choice.
      showBabyPhoto(babyPhotos[0])
      selectedIndex = 0
      selectedPregnancyId = pregnancies[0].id
      // Spinner labels run from the last period date to the effective end date, both in short
      // format.
      val nameList = pregnancies.map { pregnancy ->
        val endDate =
          SimpleDate.fromTimestamp(PregnancyStatusManager.getEffectiveTimestamp(pregnancy))
        SimpleDate.fromTimestamp(PregnancyStatusManager.getLastPeriodDate(pregnancy))
          .formatShort(this@TimelapseActivity) +
              " - " +
              endDate.formatShort(this@TimelapseActivity)
      }
      // With a single pregnancy the spinner is hidden and the toolbar shows the title; with more,
      // the title is cleared and the spinner takes its place. Both branches build the same
      // adapter.
      val adapter = if (pregnancies.size == 1) {
        binding.spinner.visibility = View.GONE
        supportActionBar?.setTitle(R.string.timelapse_appbar_title)
        SpinnerAdapter(this@TimelapseActivity, ArrayList(nameList), binding.spinner)
      } else {
        binding.spinner.visibility = View.VISIBLE
        supportActionBar?.setTitle("")
        SpinnerAdapter(this@TimelapseActivity, ArrayList(nameList), binding.spinner)
      }

      updateStatusUi(pregnancies[0])
      adapter.setDropDownViewResource(R.layout.baby_name_spinner_drop_down_item)
      binding.spinner.adapter = adapter
      binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
          // The closed spinner's text view is child 0. Until it exists, the selection is ignored,
          // including the photo and status updates.
          if (adapterView.getChildAt(0) == null) return
          val selectedTextView = adapterView.getChildAt(0) as TextView
          showBabyPhoto(babyPhotos[pos])
          selectedIndex = pos
          updateStatusUi(pregnancies[pos])
          // A miscarriage entry is drawn in regular black text; other entries are drawn bold in
          // text_color.
          if (pregnancies[pos].status == Pregnancy.Status.MISCARRIAGE) {
            selectedTextView.typeface = Typeface.DEFAULT
            selectedTextView.setTextColor(
              ContextCompat.getColor(this@TimelapseActivity, R.color.black)
            )
          } else {
            selectedTextView.typeface = Typeface.DEFAULT_BOLD
            selectedTextView.setTextColor(
              ContextCompat.getColor(this@TimelapseActivity, R.color.text_color)
            )
          }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {}
      }
      // The switch shows the mask while unchecked. updateStatusUi sets it so the mask starts
      // visible only for a miscarriage.
      binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
        setMaskVisible(!isChecked)
      }
    }
  }

  private fun updateStatusUi(pregnancy: Pregnancy) {
    // For a miscarriage the switch is shown unchecked with the mask on, so the user can turn the
    // mask off. Other statuses hide the switch and the mask.
    if (pregnancy.status == Pregnancy.Status.MISCARRIAGE) {
      binding.toggleSwitch.isChecked = false
      binding.toggleSwitch.visibility = View.VISIBLE
      setMaskVisible(true)
    } else {
      binding.toggleSwitch.isChecked = true
      binding.toggleSwitch.visibility = View.GONE
      setMaskVisible(false)
    }
  }

  fun setMaskVisible(visible: Boolean) {
    if (visible) {
      binding.rowLayout1.visibility = View.VISIBLE
    } else {
      binding.rowLayout1.visibility = View.GONE
    }
  }

  private fun showBabyPhoto(photoDate: BabyPhoto) {
    var babyPhoto = photoDate
    if (photoDate.sections.isEmpty()) {
      // Show sample sections while there is no photo yet.
      val sections = ArrayList<Section>()
      babyPhoto = BabyPhoto(photoDate.pregnancy, sections)
      // Demo photos carry numeric strings as URLs. bindPhotoItem passes them to setImageResource
      // in demo mode, so each id must name a drawable resource.
      sections.add(Section(39, SimpleDate.BASE_DATE, SimpleDate.BASE_DATE).apply {
        addPhoto(Photo.create(2131230904.toString()).apply { id = 2131230904L })
        addPhoto(Photo.create("2131233458").apply { id = 2131233458L })
        addPhoto(Photo.create("2131233459").apply { id = 2131233459L })
      })
      // Adds single-photo sample sections for weeks 35 down to 5 in steps of five, after the
      // three-photo week 39 section.
      arrayListOf(35, 30, 25, 20, 15, 10, 5)
        .zip(arrayListOf(2131230903, 2131230902, 2131230901, 2131230900, 2131230899, 2131230898,
          2131230897)) { weekCount, resId ->
          weekCount to resId
        }
        .forEach { (week, resId) ->
          sections.add(Section(week, SimpleDate.BASE_DATE, SimpleDate.BASE_DATE).apply {
            addPhoto(Photo.create(resId.toString()).apply { id = resId.toLong() })
          })
        }
      isDemoMode = true
      // Demo mode shows the extra demo rows and title and hides the footer. Those rows are hidden
      // again in the other branch, but the title and footer are left as they are.
      albumAdapter = AlbumAdapter(babyPhoto, true)
      binding.rowLayout4.visibility = View.VISIBLE
      binding.rowLayout2.visibility = View.VISIBLE
      binding.rowLayout3.visibility = View.VISIBLE
      binding.titleText.visibility = View.VISIBLE
      binding.footerLayout.visibility = View.GONE
      binding.rowLayout4.setOnClickListener(TimelapseClickListener(this, 2))
      binding.actionButton.setOnClickListener(TimelapseClickListener(this, 3))
    } else {
      binding.rowLayout4.visibility = View.GONE
      binding.rowLayout2.visibility = View.GONE
      binding.rowLayout3.visibility = View.GONE
      isDemoMode = false
      albumAdapter = AlbumAdapter(babyPhoto, false)
    }
    // A new adapter replaces the old one on every call, so its selection and playing state start
    // over.
    binding.recyclerView.adapter = albumAdapter
    albumAdapter.demoMode = isDemoMode
    // The last index of allPhotos is the newest photo, because allPhotos runs oldest first.
    albumAdapter.selectedPosition = babyPhoto.allPhotos.size - 1
    albumAdapter.hasSelection = false
    // Rebinds the player row at position 0 so it picks up the new adapter state.
    albumAdapter.notifyItemChanged(0)
  }

  class BabyPhoto(val pregnancy: Pregnancy, val sections: ArrayList<Section>) {
    /**
     * Rebuilt on every read: section photos are joined newest first, then the whole list is
     * reversed to oldest first. For sections [[c, b], [a]] the result is [a, b, c].
     */
    val allPhotos: ArrayList<Photo>
      get() {
        val photos = ArrayList<Photo>()
        sections.forEach { section ->
          photos.addAll(section.photos)
        }
        photos.reverse()
        return photos
      }
  }

  class Section(val weekNumber: Int, val startDate: SimpleDate, val endDate: SimpleDate) {
    val photos = ArrayList<Photo>()

    fun addPhoto(photo: Photo) {
      photos.add(photo)
    }
  }

  /**
   * Position 0 is the player; position i shows sections[i - 1]. Sections and photos are taken from
   * babyPhoto once, so later changes to the BabyPhoto are not seen.
   */
  class AlbumAdapter(babyPhoto: BabyPhoto, var demoMode: Boolean) :
      RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps an index in photos to the adapter position of its section by counting photo totals from
     * the last section. Example: sections with 2 and 3 photos give positions 0 to 2 under section
     * index 1, returning 2, and positions 3 to 4 under index 0, returning 1.
     */
    fun findSectionForPosition(position: Int): Int {
      var index = sections.size - 1
      var count = 0
      while (index >= 0) {
        count += sections[index].photos.size
        if (position < count) {
          return index + 1
        }
        index--
      }
      return count
    }

    private var sections = babyPhoto.sections
    var photos = babyPhoto.allPhotos
    /**
     * Starts on the newest photo. The player's change listener and bindPhotoItem both use it.
     */
    var selectedPosition = photos.size - 1
    var hasSelection = false
    var playing = false

    override fun getItemCount(): Int {
      // One row per section plus the player row.
      return sections.size + 1
    }

    override fun getItemViewType(position: Int): Int {
      return if (position == 0) {
        0
      } else {
        VIEW_TYPE_SECTION
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == 0) {
        PlayerViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.item_timelapse_player, parent, false))
      } else {
        SectionViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.item_timelapse_section, parent, false))
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is SectionViewHolder) {
        val section = sections[position - 1]
        val context = holder.titleView.context
        if (section.photos.isEmpty()) {
          sections.removeAt(position)
        } else {
          // The "Week N" title is used only for a positive week number, so week 0 gets an empty
          // title. Outside demo mode the section's date range is added in parentheses.
          val titleText = StringBuilder().append(context.getString(R.string.week)).append(" ")
            .append(section.weekNumber).let {
              if (section.weekNumber > 0) {
                it.toString()
              } else {
                ""
              }
            }
          holder.titleView.text = if (!demoMode) {
            buildString {
              append(titleText)
              append(" (")
              append(section.startDate.formatDefault(context))
              append(" - ")
              append(section.endDate.formatDefault(context))
              append(")")
            }
          } else {
            titleText
          }
          val wrapLayout = holder.wrapLayout
          val countPhotos = section.photos
          // Avoid creating views again if already created.
          if (wrapLayout.childCount == countPhotos.size) {
            countPhotos.forEachIndexed { i, photo ->
              bindPhotoItem(context, wrapLayout.getChildAt(i), photo)
            }
          } else {
            wrapLayout.removeAllViews()
            // Add a view for each photo of the section.
            countPhotos.forEach { photo ->
              val view =
                  LayoutInflater.from(context).inflate(R.layout.item_timelapse_image, wrapLayout,
                      false)
              bindPhotoItem(context, view, photo)
              wrapLayout.addView(view)
            }
          }
        }
      } else if (holder is PlayerViewHolder) {
        // The player reports the frame it lands on, and that index becomes the selected photo used
        // for highlighting and for the edit menu action.
        holder.playerView.setOnChangedListener(object : PlayerView.OnChangedListener {
          override fun changed(adjustIndex: Int) {
            if (selectedPosition != adjustIndex) {
              selectedPosition = adjustIndex
            }
          }
        })
        holder.playerView.post(PlayerUpdater(holder, this))
      }
    }

    private fun bindPhotoItem(context: Context, view: View, photo: Photo) {
      val selectedView = view.findViewById<View>(R.id.selectedView)
      // The selection mark is shown for the photo whose id matches the one at selectedPosition.
      if (photo.id == photos[selectedPosition].id) {
        selectedView.visibility = View.VISIBLE
      } else {
        selectedView.visibility = View.GONE
      }
      val imageView = view.findViewById<View>(R.id.imageView) as ImageView
      val photoUrl = imageView.tag
      // The image view's tag holds the bound Photo, so the click listener and image load are
      // redone only when the view now shows a different photo id.
      if (photoUrl == null || (photoUrl as Photo).id != photo.id) {
        imageView.tag = photo
        imageView.setOnClickListener(PhotoClickListener(imageView, this))
        val size = context.resources.getDimensionPixelSize(R.dimen.timelapse_album_size)
        if (demoMode) {
          // In demo mode the URL string is parsed back into a drawable resource id.
          imageView.setImageResource(photo.url.toInt())
        } else {
          ImageLoadUtil.loadImage(photo.url, imageView, size, size, false,
              R.drawable.grey_placeholder, Picasso.with(context))
        }
      }
    }
  }

  class PlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The player layout's root view must be a PlayerView, or this cast fails.
     */
    val playerView: PlayerView = view as PlayerView
  }

  class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The title id comes from com.facebook's R class; the item_timelapse_section layout must use
     * that id.
     */
    val titleView: TextView = view.findViewById(FacebookR.id.title)
    val wrapLayout: ViewGroup = view.findViewById(R.id.wrapLayout)
  }

  class SpinnerAdapter(
    context: TimelapseActivity,
    list: ArrayList<String>,
    private val spinner: AppCompatSpinner
  ) : ArrayAdapter<String>(context, R.layout.baby_name_spinner_selected_item, list) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
      val view = super.getDropDownView(position, convertView, parent)
      // The currently selected pregnancy is shaded light grey in the dropdown; other rows are
      // white.
      if (position == spinner.selectedItemPosition) {
        view.setBackgroundColor(Color.rgb(220, 220, 220))
      } else {
        view.setBackgroundColor(Color.WHITE)
      }
      return view
    }
  }
}
