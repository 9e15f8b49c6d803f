package com.weldetra.android.video.videoeditor.trimmer.videoprocessor.sampler

import android.net.Uri
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel

/**
 * Copies the first sound track of one MP4 into another and writes the result beside the video
 * file.
 */
internal object AudioMux {

  /**
   * Mux the two files into a new file.
   *
   * @param audioFile
   * @param videoFile
   * @return path of the new file or null on error
   */
  fun muxAudio(audioFile: String, videoFile: String): String? {
    // "/a/clip.mp4" becomes "/a/clip_with_audio.mp4"; every ".mp4" occurrence in the path is
    // replaced. A path without ".mp4" gets "_with_audio.mp4" appended.
    val outPath = videoFile.replace(".mp4", "_with_audio.mp4")
    val outFile = Uri.parse(if (outPath == videoFile) videoFile + "_with_audio.mp4" else outPath)
    val resultVideo: Movie // The final video (audio & video)
    val resultAudio: Movie // the audio to add to the Final video

    // Load current (no sound) Movie container from file
    var fdFileDataSourceImpl: FileDataSourceImpl? = null
    try {
      fdFileDataSourceImpl = FileDataSourceImpl(File(videoFile))
      resultVideo = MovieCreator.build(fdFileDataSourceImpl)
    } catch (runtime: RuntimeException) {
      runtime.printStackTrace()
      closeSources(fdFileDataSourceImpl)
      return null
    } catch (ioException: IOException) {
      ioException.printStackTrace()
      closeSources(fdFileDataSourceImpl)
      return null
    }

    // Load audio Movie from file to append to current video
    var audioDataSource: FileDataSourceImpl? = null
    try {
      audioDataSource = FileDataSourceImpl(File(audioFile))
      resultAudio = MovieCreator.build(audioDataSource)
    } catch (e: IOException) {
      e.printStackTrace()
      closeSources(fdFileDataSourceImpl, audioDataSource)
      return null
    } catch (e: NullPointerException) {
      e.printStackTrace()
      closeSources(fdFileDataSourceImpl, audioDataSource)
      return null
    }
    // This is our final movie, our video with the sound track appended

    // add the audio track to the Movie
    var audioTrack: Track? = null
    try {
      // "soun" is the MP4 handler type for audio. Failures here are only logged, and the file is
      // still written, possibly without audio.
      audioTrack = resultAudio.tracks.firstOrNull { it.handler == "soun" }
      resultVideo.addTrack(audioTrack)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Write the Movie to a new file
    val container = DefaultMp4Builder().build(resultVideo)

    val fileOutputStream: FileOutputStream
    try {
      fileOutputStream = FileOutputStream(outFile.toString())
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
      closeSources(fdFileDataSourceImpl, audioDataSource)
      return null
    }

    // Close the channel before the stream: its close writes the last buffered bytes.
    val fileChannel = BufferedWritableFileByteChannel(fileOutputStream)
    try {
      try {
        container.writeContainer(fileChannel)
        fileChannel.close()
      } finally {
        fileOutputStream.close()
      }
    } catch (e: IOException) {
      e.printStackTrace()
      return null
    } catch (e: RuntimeException) {
      e.printStackTrace()
      return null
    } finally {
      closeSources(fdFileDataSourceImpl, audioDataSource)
    }

    return outFile.toString()
  }

  private fun closeSources(vararg sources: FileDataSourceImpl?) {
    for (source in sources) {
      try {
        source?.close()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Buffers the data written by the mp4 parser before passing it to the output stream.
   */
  private class BufferedWritableFileByteChannel(private val outputStream: OutputStream) : WritableByteChannel {

    val buffer: ByteBuffer
    val rawBuffer = ByteArray(1000000)
    private var isOpen = true

    init {
      this.buffer = ByteBuffer.wrap(rawBuffer)
    }

    /**
     * Writes the buffered data to the underlying [OutputStream] and marks the channel closed.
     */
    @Throws(IOException::class)
    override fun close() {
      try {
        // Only bytes up to the buffer position are written. An IOException surfaces as a
        // RuntimeException, and the stream itself stays open.
        outputStream.write(rawBuffer, 0, buffer.position())
      } catch (e: IOException) {
        throw RuntimeException(e)
      }

      isOpen = false
    }

    override fun isOpen(): Boolean {
      return isOpen
    }

    /**
     * Copy data from [ByteBuffer] into the internal buffer, writing the internal
     * buffer to [OutputStream] first if the data does not fit.
     *
     * @param inputBuffer [ByteBuffer] to be buffered
     * and written to [OutputStream].
     * @return number of bytes written to this stream.
     */
    @Throws(IOException::class)
    override fun write(inputBuffer: ByteBuffer): Int {
      val inputBufferSize = inputBuffer.remaining()

      // Flush when the incoming data does not fit. clear resets the position to 0, freeing the
      // whole buffer.
      if (inputBufferSize > buffer.remaining()) {
        try {
          outputStream.write(rawBuffer, 0, buffer.position())
        } catch (e: IOException) {
          throw RuntimeException(e)
        }

        buffer.clear()

        if (inputBufferSize > buffer.remaining()) {
          throw BufferOverflowException()
        }
      }

      buffer.put(inputBuffer)

      // The size is taken before put, which consumes all remaining input bytes.
      return inputBufferSize
    }
  }
}
