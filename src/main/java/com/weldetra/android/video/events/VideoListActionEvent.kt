/*
 * Mirrors DailyMotionVideoListActionEvent but holds a VideoTopic in place of a DailyMotionVideo,
 * plus position, action type and an optional View.
 */
package com.weldetra.android.video.events

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.weldetra.android.video.rest.VideoTopic

@StabilityInferred(parameters = 0)
class VideoListActionEvent(
    val videoTopic: VideoTopic,
    val position: Int,
    val actionType: VideoListActionType,
    val actionView: View?): UnStripable()
