/*
 * Adapts a Retrofit call into a LiveData that emits one NetworkResponse. The request is sent only
 * once the LiveData first gets an active observer, and both success and failure are posted as
 * values instead of thrown.
 */
package com.weldetra.android.network

import androidx.lifecycle.LiveData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

internal class LiveDataNetworkResponseAdapter<S : Any, E : Any> constructor(
  private val successType: Type,
  private val bodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, LiveData<NetworkResponse<S, E>>> {

  override fun responseType(): Type = successType

  override fun adapt(call: Call<S>): LiveData<NetworkResponse<S, E>> {
    return object : LiveData<NetworkResponse<S, E>>() {
      private val started = AtomicBoolean(false)

      override fun onActive() {
        super.onActive()
        // compareAndSet lets only the first activation enqueue the call; later observer cycles get
        // the last posted value without sending the request again.
        if (started.compareAndSet(false, true)) {
          call.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
              val networkResponse = response.fromResponse(successType, bodyConverter)
              // postValue is used because Retrofit callbacks may run off the main thread.
              postValue(networkResponse)
            }

            override fun onFailure(call: Call<S>, t: Throwable) {
              val networkResponse = t.fromThrowable<S, E>(successType, bodyConverter)
              postValue(networkResponse)
              Timber.e(t)
            }
          })
        }
      }
    }
  }
}
