/*
 * Runs the ultrasound upload on the calling IO coroutine. The picked photo is resized and cached
 * at 2048, then sent with the date and data key as text parts over a blocking RxJava call. A
 * non-zero rc, or a reply without "path", throws so that the coroutine's exception handler reports
 * false. On success the path goes to uploadUltrasoundPhotoSave on the main thread.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.prime.mime.TypedImage
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.RequestUtils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun DailyLogViewModel.uploadUltrasoundPhotoJob(
    inputUri: Uri,
    date: SimpleDate,
    dataKey: DdConfMgr.DataKey,
    liveData: MutableLiveData<Boolean>
) {
  Timber.d("save ultrasoundPhoto on thread: ${Thread.currentThread().name}")

  val photoInfo = photoStore.cacheResizedPhoto(inputUri, 2048)
  val client = userClient
  val dateString = date.toString()
  val dataKeyString = dataKey.string
  val uri = photoInfo.fileUri
  // When the cache yields no file URI, the request is still sent, with a null image.
  val image = if (uri != null) TypedImage(Picasso.with(client.context), uri.toString(), 2048) else null
  // Blocks until the upload finishes
  val response: NurtureDictionaryResponse = client.apiProvider.get()
      ._uploadMedicalImage(image, RequestUtils.createTextBody(dateString), RequestUtils.createTextBody(dataKeyString))
      .toBlocking()
      .single()
  if (response.rc != 0) {
    throw IllegalStateException("Internal Server error for uploadMedicalImage request")
  }
  val dict = response.dict
  if (dict == null || dict["path"] == null) {
    throw IllegalStateException("Invalid response for uploadMedicalImage request")
  }
  val path = response.dict["path"]
  // The save step needs Main because updateCell sets LiveData.value directly.
  withContext(Dispatchers.Main) {
    uploadUltrasoundPhotoSave(date, path, liveData)
  }
}
