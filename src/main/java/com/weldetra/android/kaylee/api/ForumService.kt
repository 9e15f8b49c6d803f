/*
 * Declares two forum calls on Retrofit; their paths begin with a slash, so they resolve from the
 * host root and ignore any path in the base URL.
 */
package com.weldetra.android.kaylee.api

import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ForumService {
  @FormUrlEncoded
  @POST("/api/forum/topic_meta/action")
  suspend fun askTopicAction(
    @Field("topic_meta_ref_id") refId: String,
    @Field("action") action: String
  ): JsonDataResponse<JsonObject>

  @POST("/api/forum/topic/create_from_meta")
  suspend fun createAskTopic(
    @Body data: JsonObject
  ): JsonDataResponse<JsonObject>
}
