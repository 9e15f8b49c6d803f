/*
 * Shows one photo with its caption and a title giving the pregnancy week, and lets the user
 * delete, share or edit it. The photo arrives as Gson JSON under "photo" (see createIntent) and is
 * kept across recreation in the saved state, together with photoUpdated. Editing goes through
 * PhotoDetailActivity; a changed result replaces photo and sets photoUpdated, which makes back
 * navigation finish with result code 200, the same code a successful delete returns.
 * refreshContent reads both photo and pregnancyId, so it must run only after they are set.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.InjectView
import com.weldetra.android.kaylee.api.photo.PhotoClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Objects
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

class PhotoShowcaseActivity : BaseActivity() {
  @Inject
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  @Inject
  lateinit var photoClient: PhotoClient
  @Inject
  lateinit var dbModel: DbModel
  @InjectView(R.id.image)
  lateinit var mImageView: ImageView
  @InjectView(R.id.caption)
  lateinit var mCaptionView: TextView
  @InjectView(R.id.loading)
  lateinit var mDeletingView: View
  /**
   * A value of -1 means no pregnancy was given; refreshContent then works out the week from the
   * photo date alone.
   */
  private var pregnancyId = -1L

  private lateinit var photo: Photo
  /**
   * Set once an edit returns a different photo; it survives recreation as "isUpdated" and turns
   * back navigation into result code 200.
   */
  private var photoUpdated: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the @Inject fields are set before the base setup
    // runs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.timelapse_preview)
    // Binds the @InjectView fields; it must follow setContentView, or the views cannot be found.
    ButterKnife.inject(this)

    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    val gson = Gson()
    if (savedInstanceState == null) {
      photo = gson.fromJson(intent.getStringExtra("photo"), Photo::class.java) as Photo
      pregnancyId = intent.getLongExtra("pregnancyId", -1L)
      photoUpdated = false
    } else {
      val photoJson = savedInstanceState.getString("photo")
      photo = gson.fromJson(photoJson, Photo::class.java) as Photo
      // pregnancyId is not written to the bundle; it is reread from the launch intent, which is
      // kept across recreation.
      pregnancyId = intent.getLongExtra("pregnancyId", -1L)
      photoUpdated = savedInstanceState.getBoolean("isUpdated")
    }
    refreshContent()
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val gson = Gson()
    outState.putString("photo", gson.toJson(photo))
    outState.putBoolean("isUpdated", photoUpdated)
  }

  override fun onResume() {
    super.onResume()
    Blaster.dispatch("button_click_single_photo", null)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.photo_showcase, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
      }
      R.id.delete -> {
        Blaster.dispatch("button_click_photo_delete", null)
        val message = getString(R.string.timelapse_delete_photo)
        AlertDialog.Builder(this).setMessage(message)
            .setNegativeButton(R.string.common_cancel) { dialog, which -> }
            .setPositiveButton(R.string.delete) { dialog, which ->
              mDeletingView.visibility = View.VISIBLE
              // The server delete runs first; only the photo it emits is removed from the local
              // database, and that photo is then passed on unchanged.
              val observable = photoClient.deletePhoto(photo).flatMap { p ->
                dbModel.deletePhoto(p)
                Observable.just(p)
              }
              bindUntilEvent(this@PhotoShowcaseActivity, ActivityLifeCycleEvent.PAUSE,
                  observable)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(Action1 {
                    mDeletingView.visibility = View.GONE
                    // This is the same result code 200 that onBackPressed sends after an edit, so
                    // the caller gets delete and edit alike.
                    setResult(200)
                    finish()
                  }, Action1 { throwable ->
                    if (throwable != null) {
                      Timber.e(throwable, "delete photo failed: " + throwable.message)
                      postOnUiThreadIntPair(R.string.common_network_error, Toast.LENGTH_LONG)
                      mDeletingView.visibility = View.GONE
                    }
                  })
            }.show()
      }
      R.id.share -> {
        Blaster.dispatch("button_click_photo_share", null)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photo.url))
        // Lets the chosen target app read the photo URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(intent,
            getString(R.string.timelapse_share_single)))
      }
      R.id.edit -> {
        Blaster.dispatch("button_click_photo_edit", null)
        val intent = Intent(this, PhotoDetailActivity::class.java)
        // Purpose 2 makes PhotoSaveAction return the updated photo JSON through setResult instead
        // of opening the share screen.
        intent.putExtra("purpose", 2)
        intent.putExtra("photo", Gson().toJson(photo))
        startActivityForResult(intent, REQUEST_CODE_EDIT_PHOTO)
      }
    }
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE_EDIT_PHOTO && resultCode == RESULT_OK && data != null) {
      val gson = Gson()
      val result = gson.fromJson(data.getStringExtra("photo"), Photo::class.java) as Photo
      // Guava's Objects.equal is null-safe and uses Photo.equals; an unchanged result leaves
      // photoUpdated as it was, but the screen is still redrawn.
      if (!Objects.equal(result, photo)) {
        photo = result
        photoUpdated = true
      }
      refreshContent()
    }
  }

  /**
   * After an edit, back navigation finishes with 200 rather than the default result, so the caller
   * knows the photo changed.
   */
  override fun onBackPressed() {
    if (photoUpdated) {
      setResult(200)
      finish()
    } else {
      super.onBackPressed()
    }
  }

  private fun refreshContent() {
    val simpleDate = photo.simpleDate
    // The week is computed on the io scheduler and set as the action bar title on the main thread;
    // the caption and image below are set right away, without waiting for it.
    bindUntilEvent(this,
        ActivityLifeCycleEvent.PAUSE,
        Observable.defer<Int> {
          // week within the given pregnancy
          if (pregnancyId != -1L) {
            val pregnancies = pregnancyStatusManager.getPregnancies()
            // Scans from the last pregnancy backwards and stops at the first matching id; an id
            // with no match yields week 0.
            for (i in pregnancies.indices.reversed()) {
              if (pregnancyId == pregnancies[i].id) {
                val pregnancy = pregnancies[i]
                val days = simpleDate.daysBetween(
                    SimpleDate.fromUnixSeconds(PregnancyStatusManager.getLastPeriodDate(pregnancy)))
                // Example: if daysBetween gives 45, this is WeekDay(6, 3), so the title shows week
                // 6.
                val weekDay = PregnancyStatusManager.WeekDay(days / 7, days % 7)
                return@defer Observable.just(weekDay.weeks)
              }
            }
            return@defer Observable.just(0)
          }
          // no pregnancy given, let the status manager work out the week from the date
          Observable.just(pregnancyStatusManager.getPregnancyWeekDay(simpleDate).weeks)
        }
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ weeks ->
      val context = pregnancyStatusManager.context
      // The singular string is used only for exactly 1; 0 and every other count use the weeks_n
      // format.
      val statusText = if (weeks == 1) {
        context.getString(R.string.week_1)
      } else {
        context.getString(R.string.weeks_n, weeks)
      }
      if (supportActionBar != null) {
        supportActionBar!!.setTitle(statusText)
      }
    }, {
      // On any error in the lookup, the title falls back to the status text for the photo date.
      val statusText = pregnancyStatusManager.getStatusText(simpleDate)
      if (supportActionBar != null) {
        supportActionBar!!.setTitle(statusText)
      }
    })
    mCaptionView.text = photo.caption
    ImageLoadUtil.loadImage(
        photo.url,
        mImageView,
        null,
        null,
        true,
        2131231981,
        Picasso.with(this@PhotoShowcaseActivity))
  }

  companion object {
    private const val REQUEST_CODE_EDIT_PHOTO = 30103

    /**
     * @param context     context
     * @param photo       photo
     * @param pregnancyId pregnancy the photo was taken in, or null
     */
    fun createIntent(context: Context, photo: Photo, pregnancyId: Long?): Intent {
      val gson = Gson()
      val intent = Intent(context, PhotoShowcaseActivity::class.java)
      intent.putExtra("photo", gson.toJson(photo))
      if (pregnancyId != null) {
        // The extra is put only when a pregnancy is known, so the activity's -1 default stands for
        // null.
        intent.putExtra("pregnancyId", pregnancyId.toLong())
      }
      return intent
    }
  }
}
