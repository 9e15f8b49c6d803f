/*
 * Holds one quiz article that Gson fills through the snake_case keys shown; a key missing from the
 * JSON leaves its default, 0 or an empty string, and both counts stay strings.
 */
package com.weldetra.android.kaylee.model

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class ArticleQuiz : UnStripable() {
    @SerializedName("id")
    var id = 0

    @SerializedName("title")
    var title = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("thumbnail")
    var thumbnail = ""

    @SerializedName("upvote_cnt")
    var upvoteCnt = ""

    @SerializedName("comment_cnt")
    var commentCnt = ""

    @SerializedName("button_text")
    var buttonText = ""

    @SerializedName("button_url")
    var buttonUrl = ""
}
