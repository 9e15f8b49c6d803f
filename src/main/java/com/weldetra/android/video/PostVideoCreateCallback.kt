/*
 * Turns the key path from the upload step into the create-video-topic request. It packs the cover
 * image file as multipart part "image", reads description, group and the two checkbox flags from
 * the activity, and JSON-encodes the topic list.
 */
package com.weldetra.android.video

import com.google.gson.Gson
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

// Creates the video topic from the uploaded video's key path
private class PostVideoCreateCallback(private val activity: PostVideoActivity, private val topics: List<String>):
    (Any) -> Any?{
    override fun invoke(p1: Any): Any {

        // The input must be the String key path; any other type makes the cast throw.
        val postPath = p1 as String
        val multipartBody =
            MultipartBody.Part.createFormData(
                "image",
                File(activity.imagePath).name,
                File(activity.imagePath).asRequestBody(MultipartBody.FORM)
            )
        val body = activity.binding.descriptionInput.text.toString().trim()
        val group = activity.selectedGroup!!.id
        // Each checkbox is sent as 1 when checked and 0 otherwise.
        val warning = if (activity.binding.warning.isChecked) 1 else 0
        val anonymous = if (activity.binding.anonymous.isChecked) 1 else 0
        // Gson turns the list into a JSON array string, for example ["a","b"].
        val topics = Gson().toJson(topics)
        val res = activity.videoApi.createVideoTopic(multipartBody, body, group, warning, anonymous, postPath, topics, activity.videoLength)
        return res
    }

}
