/*
 * After a vote request succeeds, it flips the liked state of the matching video in each loaded
 * play list that contains it and moves its upvote count by one. For example, a liked video with 10
 * votes becomes unliked with 9. A silence-notify event is posted for each match.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.video.events.DailyMotionSilenceNotifyEvent

class DailyMotionVoteResponseHandler(
        private val model: DailyMotionVideoListViewModel,
        private val video: DailyMotionVideo) : (JsonDataResponse<*>) -> Unit {

    override fun invoke(response: JsonDataResponse<*>) {
        model.playList.value?.map { playList ->
            val index = playList.playList.indexOfFirst { it.topicId == video.topicId }
            val match = index >= 0
            if (match) {
                val vote = playList.playList[index]
                vote.upvotesCnt = if (vote.liked) vote.upvotesCnt - 1 else vote.upvotesCnt + 1
                vote.liked = !vote.liked
                Train.getInstance().postEvent(DailyMotionSilenceNotifyEvent())
            }
        }
    }
}
