/*
 * Finds the time, in seconds, of the sync sample next to a given time in a track, by summing
 * sample durations from the track's start.
 */
package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.util

import com.googlecode.mp4parser.authoring.Track
import java.util.Arrays

object TrimVideoUtils {

  @JvmStatic
  fun findSyncTime(track: Track, time: Double, next: Boolean): Double {
    val timeOfSyncSamples = DoubleArray(track.syncSamples.size)
    val decodingTimes = track.sampleDurations
    val syncSampleIndices = track.syncSamples
    var currentSample = 0
    var currentTime = 0.0
    while (currentSample < decodingTimes.size) {
      val delta = decodingTimes[currentSample]

      if (Arrays.binarySearch(syncSampleIndices, (currentSample + 1).toLong()) >= 0) {
        // samplenumbers are 1 based
        timeOfSyncSamples[Arrays.binarySearch(track.syncSamples, (currentSample + 1).toLong())] =
          currentTime
      }
      // Durations are in track timescale units, so 1001 at timescale 30000 adds about 0.0334 s.
      currentTime += delta.toDouble() / track.trackMetaData.timescale.toDouble()
      currentSample++
    }
    var previous = 0.0
    // With sync times 0, 2 and 4 and a time of 3, next gives 4 and otherwise 2; before the first
    // match, previous is 0.0.
    for (timeOfSyncSample in timeOfSyncSamples) {
      if (timeOfSyncSample > time) {
        return if (next) {
          timeOfSyncSample
        } else {
          previous
        }
      }
      previous = timeOfSyncSample
    }
    // Reached when no sync time exceeds time; with no sync samples this index is -1 and throws.
    return timeOfSyncSamples[timeOfSyncSamples.size - 1]
  }

  data class TrimResult(val videoPath: String, val durationMs: Long)

}
