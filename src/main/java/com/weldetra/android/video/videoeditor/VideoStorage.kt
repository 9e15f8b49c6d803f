/*
 * Manages cacheDir/video and its temp subfolder. Getters create a folder on demand and return its
 * absolute path, and the clear functions delete a folder with all its contents.
 */
package com.weldetra.android.video.videoeditor

import android.content.Context
import java.io.File

object VideoStorage {

  /**
   * Returns the absolute path whether or not the folder already existed.
   */
  private fun ensureDirectory(path: String): String {
    val dir = File(path)
    if (!dir.exists()) {
      dir.mkdirs()
    }
    return dir.absolutePath
  }

  /**
   * Children are deleted first because File.delete removes only empty directories.
   */
  private fun deleteRecursively(file: File) {
    if (file.isDirectory) {
      for (child in file.listFiles()!!) {
        deleteRecursively(child)
      }
    }
    file.delete()
  }

  /**
   * Also removes temp, since it lies inside video.
   */
  fun clearVideoCache(app: Context) {
    val videoDir = File(app.cacheDir.absolutePath + "/video")
    if (videoDir.exists()) {
      deleteRecursively(videoDir)
    }
  }

  fun clearTempCache(app: Context) {
    val videoDir = File(app.cacheDir.absolutePath + "/video/temp")
    if (videoDir.exists()) {
      deleteRecursively(videoDir)
    }
  }

  fun getTempDirectory(app: Context): String {
    val directory = app.cacheDir.absolutePath + "/video/temp"
    return ensureDirectory(directory)
  }

  fun getVideoDirectory(app: Context): String {
    val directory = app.cacheDir.absolutePath + "/video"
    return ensureDirectory(directory)
  }

  fun getVideoFolder(app: Context): String {
    return ensureDirectory(app.cacheDir.absolutePath + "/video")
  }
}
