/*
 * Serves a prepackaged SQLite database. On first access, the copy bundled in the assets overwrites
 * whatever file sits at the database path, and that file is then opened directly.
 * getReadableDatabase returns the single lazily built handle, so the copy runs once per helper
 * instance. onCreate and onUpgrade do nothing because the schema comes from the asset file.
 */
package com.weldetra.android.kaylee.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.kaylee.NurtureApplication
import java.io.FileOutputStream
import java.io.IOException

@StabilityInferred(parameters = 0)
class InsightGlowDataDbHelper(
  private val context: NurtureApplication
) : SQLiteOpenHelper(context, databaseName, null, 1) {

  private val dbAssetsPath: String = "databases/${databaseName}"

  companion object {
    const val databaseName = "glowdata.db"
  }

  /**
   * The lazy initializer is synchronized, so concurrent first callers trigger only one copy. If it
   * throws, the next access tries the whole copy again.
   */
  private val db: SQLiteDatabase by lazy {
    // Replace any existing database with the copy bundled in the assets.
    try {
      context.deleteDatabase(databaseName)
      val copyOptions = FileOutputStream(context.getDatabasePath(databaseName))
      val buffer = ByteArray(1024)
      var length: Int
      val assetManager = context.assets

      val assets = assetManager.open(dbAssetsPath)
      // read returns -1 at end of stream, which ends the loop.
      while (assets.read(buffer).also { length = it } > 0) {
        copyOptions.write(buffer, 0, length)
      }
      copyOptions.flush()
      copyOptions.close()
      assets.close()
    } catch (e: IOException) {
      e.printStackTrace()
      throw RuntimeException("Unable to copy database file.", e)
    }
    // Opening the path directly bypasses the helper's version checks, so onCreate and onUpgrade
    // are not reached for this handle.
    SQLiteDatabase.openOrCreateDatabase(
      context.getDatabasePath(databaseName).absolutePath,
      null
    )
  }

  override fun getReadableDatabase(): SQLiteDatabase {
    return db
  }

  override fun onCreate(sqLiteDatabase: SQLiteDatabase) = Unit
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
