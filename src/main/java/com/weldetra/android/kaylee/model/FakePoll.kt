/*
 * Maps a poll from JSON through a Moshi-generated adapter; only userChoice may be null or absent,
 * and the other fields are non-null.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FakePoll(
    @Json(name = "fake_poll_id")
    val fakePollId: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subTitle: String,
    @Json(name = "user_choice")
    val userChoice: String?,
    @Json(name = "choices")
    val choices: List<Choice>
)
