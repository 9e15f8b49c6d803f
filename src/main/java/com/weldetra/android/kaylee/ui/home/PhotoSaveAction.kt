/*
 * Handles the outcome of saving a photo in PhotoDetailActivity as an Rx callback. The resultType
 * fixed at construction decides whether data is read as the saved Photo (TYPE_SUCCESS) or as a
 * Throwable (any other value). On success the photo is stored as JSON on the activity; an edit
 * then returns it to the caller, while a new photo opens ShareListActivity. On failure a network
 * error toast is posted and the loading view is hidden.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.ui.timelapse.ShareListActivity
import com.weldetra.android.nurture.R
import com.google.gson.Gson
import rx.functions.Action1
import timber.log.Timber

class PhotoSaveAction(private val activity: PhotoDetailActivity, private val resultType: Int) :
    Action1<Any> {

  override fun call(data: Any?) {
    when (resultType) {
      TYPE_SUCCESS -> {
        val photo = data as Photo
        activity.photoResponseJson = Gson().toJson(photo)
        // Purpose 2 is what PhotoShowcaseActivity sends when editing; the updated JSON goes back
        // under "photo", which its onActivityResult parses and compares.
        if (2 == activity.purpose) {
          activity.postOnUiThreadIntPair(R.string.timelapse_toast_photo_updated, Toast.LENGTH_LONG)
          activity.mLoadingView.setVisibility(View.GONE)
          val intent = Intent()
          intent.putExtra("photo", activity.photoResponseJson)
          activity.setResult(Activity.RESULT_OK, intent)
          activity.finish()
        } else {
          activity.postOnUiThreadIntPair(R.string.timelapse_toast_photo_added, Toast.LENGTH_LONG)
          activity.mLoadingView.setVisibility(View.GONE)
          activity.setResult(Activity.RESULT_OK)
          val title = activity.mCaptionView.text.toString()
          val uri = Uri.parse(activity.photo.url)
          // offer sharing the newly added photo
          val intent = Intent(activity, ShareListActivity::class.java)
          intent.putExtra(ShareListActivity.TITLE_KEY, title)
          intent.putExtra(ShareListActivity.URI_KEY, uri)
          activity.startActivityForResult(intent, 100)
        }
      }
      else -> {
        // Nullable cast, so a null error still posts the toast and hides the loading view; only
        // the logging is skipped.
        val error = data as Throwable?
        activity.postOnUiThreadIntPair(R.string.common_network_error, Toast.LENGTH_LONG)
        activity.mLoadingView.setVisibility(View.GONE)
        if (error != null) {
          Timber.e(error, "update photo failed: " + error.message)
        }
      }
    }
  }

  companion object {
    const val TYPE_SUCCESS = 0
  }
}
