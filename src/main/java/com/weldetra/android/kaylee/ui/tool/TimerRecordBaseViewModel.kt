/*
 * Loads pregnancies and timer records from the local database on the IO dispatcher and publishes
 * them through LiveData. loadPregnancies fills allPregnancies, from which currentPregnancy is
 * derived. The activity copies that value into selectedPregnancy, which loadRecords then uses to
 * bound its query. Saves and removals write inside a transaction and reload records when a row was
 * touched, so historyItems is refreshed after each such write. Subclasses choose the record type
 * and turn rows into history items.
 */
package com.weldetra.android.kaylee.ui.tool

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.TimerRecord
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

open class TimerRecordBaseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Must be assigned before any load, save or remove call, or the lateinit access throws.
     */
    lateinit var dbModel: DbModel

    val allPregnancies = MutableLiveData<List<Pregnancy>>()
    /**
     * The first element of the loaded list, in the order getPregnanciesDescending returned it;
     * null when the list is null or empty.
     */
    val currentPregnancy: LiveData<Pregnancy?> = allPregnancies.map { pregnancies ->
        if (!pregnancies.isNullOrEmpty()) {
            pregnancies.first()
        } else null
    }
    val selectedPregnancy = MutableLiveData<Pregnancy?>()
    val historyItems = MutableLiveData<List<TimerHistoryAdapter.HistoryItem>>()
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Matched against the type column in loadRecords; subclasses override it to select their own
     * records.
     */
    protected open val recordType: Int get() = 0

    open fun mapHistoryItems(
        records: ArrayList<TimerRecord>
    ): List<TimerHistoryAdapter.HistoryItem> = emptyList()

    fun loadPregnancies() {
        viewModelScope.launch(Dispatchers.IO) {
            val pregnancies = dbModel.getPregnanciesDescending()
            // Pregnancies with miscarriage status are dropped before publishing, so they can never
            // become current.
            allPregnancies.postValue(pregnancies.filter { it.status != Pregnancy.Status.MISCARRIAGE })
        }
    }

    fun loadRecords() {
        viewModelScope.launch(Dispatchers.IO) {
            // Read from the IO thread; if no pregnancy has been selected yet, nothing is loaded.
            val pregnancy = selectedPregnancy.value ?: return@launch
            val startTs = PregnancyStatusManager.getLastPeriodDate(pregnancy)
            // The current pregnancy also includes records up to the end of today
            val endTs = if (pregnancy == currentPregnancy.value) {
                // Example: if the effective timestamp is earlier than today, the end becomes one
                // second before tomorrow's midnight, so records started today still fall inside
                // the exclusive bound.
                max(
                    SimpleDate.now().addDays(1).startOfDaySeconds() - 1,
                    PregnancyStatusManager.getEffectiveTimestamp(pregnancy)
                )
            } else {
                PregnancyStatusManager.getEffectiveTimestamp(pregnancy)
            }
            val cursor = dbModel.readableDatabase2.query(
                "timer_record",
                null,
                "type=$recordType and start_time>$startTs and start_time<$endTs and time_removed=0",
                null,
                null,
                null,
                "start_time DESC"
            )
            val records = Processor.readAll(cursor, TimerRecord::class.java)
            historyItems.postValue(mapHistoryItems(records))
        }
    }

    fun removeRecord(record: TimerRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            removeRecordRow(record)
        }
    }

    fun saveRecord(record: TimerRecord?) {
        viewModelScope.launch(Dispatchers.IO) {
            saveRecordRow(record)
        }
    }

    private fun saveRecordRow(record: TimerRecord?) {
        val model = dbModel
        var saved = false
        record?.let {
            val db = model.writableDatabase2
            db.beginTransaction()
            try {
                val cv = Processor.toContentValues(it)
                // The row is updated by uuid first. Update returns a row count, so zero means no
                // existing row and the record is inserted instead; insert returns the new row id
                // or -1.
                var rowId = db.update("timer_record", cv, "uuid=?", arrayOf(it.uuid)).toLong()
                if (rowId <= 0L) {
                    rowId = db.insert("timer_record", null, cv)
                }
                db.setTransactionSuccessful()
                // Records are reloaded only when a row was updated or inserted; a null record
                // writes nothing.
                saved = rowId > 0L
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } finally {
                db.endTransaction()
            }
        }
        if (saved) {
            loadRecords()
        }
    }

    private fun removeRecordRow(record: TimerRecord) {
        val db = dbModel.writableDatabase2
        var success = false
        db.beginTransaction()
        val now = System.currentTimeMillis() / 1000
        // Soft delete: the passed record object itself is stamped with the same seconds value for
        // both modified and removed time.
        record.timeModified = now
        record.timeRemoved = now
        try {
            val cv = Processor.toContentValues(record)
            val rowCount = db.update("timer_record", cv, "uuid=?", arrayOf(record.uuid))
            db.setTransactionSuccessful()
            // Zero means no row had this uuid, and then the list is not reloaded.
            success = rowCount > 0
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } finally {
            db.endTransaction()
        }
        if (success) {
            loadRecords()
        }
    }
}
