package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler

/**
 * Size in pixels and rotation in degrees (0, 90, 180 or 270) of the video being rendered.
 */
data class VideoInfo(
    val width: Int,
    val height: Int,
    val rotation: Int
)
