/*
 * Starts an IO coroutine on GlobalScope and returns at once, so callers cannot wait for the
 * deletes. It reads the current pregnancy id from PregnancyCache and walks every stored pregnancy.
 * Each other record is removed in its own transaction.
 */
package com.weldetra.android.kaylee.ui.signup

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.PregnancyCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Deletes every stored pregnancy except the current one.
 * */
fun clearAllPregnancyExcludeCurrent(appContext: Context, dbModel: DbModel) {
  
  GlobalScope.launch(Dispatchers.IO) {
    val pregId = PregnancyCache(appContext).id
    dbModel.getPregnanciesAscending().forEach { pregnancyModel ->
      if (pregnancyModel.id != pregId) {
        // Client records and other records live in separate tables.
        val pregTable = if (pregnancyModel.isClientRecord) "pregnancy_client" else "pregnancy"
        val db: SQLiteDatabase = dbModel.getDatabase();
        db.beginTransaction()
        try {
          db.execSQL("delete from $pregTable where id = ${pregnancyModel.id}")
          db.setTransactionSuccessful()
        } catch (e: IllegalAccessException) {
          throw RuntimeException(e)
        } finally {
          db.endTransaction()
        }
      }
    }
  }  
}
