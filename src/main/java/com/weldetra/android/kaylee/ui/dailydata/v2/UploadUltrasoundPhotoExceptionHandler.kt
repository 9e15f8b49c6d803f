/*
 * Ends a failed ultrasound upload by posting false to its LiveData, logging to Timber only
 * exceptions that are neither HTTP nor I/O errors.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.adapter.rxjava.HttpException
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class UploadUltrasoundPhotoExceptionHandler(
    private val liveData: MutableLiveData<Boolean>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    if (exception is HttpException || exception is IOException) {
      liveData.postValue(false)
    } else {
      Timber.e(exception)
      liveData.postValue(false)
    }
  }
}
