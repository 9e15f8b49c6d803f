/*
 * Middle step of the posting chain: receives the upload-target response, uploads the local video
 * file to its URL with an HTTP PUT, and returns the key path.
 */
package com.weldetra.android.video

import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.rest.UploadPath
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import timber.log.Timber

// Uploads the video file to the returned upload URL and yields the key path
private class PostVideoUploadCallback(private val activity: PostVideoActivity):
    (Any) -> Any?{
              override fun invoke(res: Any): Any {
                  res as JsonDataResponse<UploadPath>

      val videoPath = activity.videoPath ?: ""
      val path = (res as JsonDataResponse<UploadPath>).data
      // data must be non-null; the !! throws otherwise.
      val postPath = path!!.keypath
      val postURLStr = path!!.url
      val client = OkHttpClient()
      val contentType = "video/mp4".toMediaTypeOrNull()
      val request: Request = Request.Builder()
          .addHeader("Content-Type", "video/mp4")
          .url(postURLStr)
          .put(File(videoPath).asRequestBody(contentType))
          .build()
      try {
          // execute is synchronous and blocks its thread, so this callback must run off the main
          // thread; use closes the response.
          client.newCall(request).execute().use { response: Response ->
              if (!response.isSuccessful) {
                  // A non-2xx status becomes an IOException, so the chain stops before a topic is
                  // created.
                  throw IOException("")
              }
          }
      } catch (e: Exception) {
          Timber.d(e.toString())
          // Logged and then rethrown so the caller still sees the failure.
          throw e
      }
      return postPath
  }
}
