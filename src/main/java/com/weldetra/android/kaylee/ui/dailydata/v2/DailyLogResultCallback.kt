/*
 * Applies the results returned by activities that the daily log launches to the activity's view
 * model. The constructor's resultType decides how the untyped result is read: a Bundle carrying a
 * date for medication, a Pair of a date and a number for notes, or a Uri for an ultrasound photo.
 * In every branch, a null date makes the callback do nothing.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Pair

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class DailyLogResultCallback(val activity: DailyLogActivity, val resultType: Int) : ActivityResultCallback<Any?> {

  override fun onActivityResult(result: Any?) {
    // 0: medication result, 1: note result, otherwise: picked ultrasound photo
    when (resultType) {
      0 -> {
        // The medication result carries only the date, so the medication list itself is re-read
        // from the current cell source.
        val bundle = (result as Bundle?)
        with(activity) {
          val date = bundle?.getParcelable<SimpleDate>("date")
          date?.let {
            val data = viewModel.cellsSource.value?.find {
              it.data.date == date && it.dataKey == DdConfMgr.DataKey.MEDICATION
            }
            data?.let {
              // TextUtils.isEmpty treats null and empty alike, so a cell with no stored
              // medications is left untouched. Otherwise the stored JSON is parsed, merged with
              // the user's preferences, and written back as JSON through updateCell.
              if (!TextUtils.isEmpty(data.data.valStr)) {
                val medications = MedicationCell.parseMedications(data.data.valStr)
                val updatedMeds = MedicationCell.mergeWithPrefs(viewModel.userPref, medications)
                viewModel.updateCell(
                  viewModel.cellsLiveData,
                  date,
                  DdConfMgr.DataKey.MEDICATION,
                  Gson().toJson(updatedMeds),
                  null
                )
              }
            }
          }
        }
      }
      1 -> {
        // The cast requires a non-null Pair. Its first element is the date, and its second,
        // possibly null, is passed to updateCell for the note cell with no string value.
        val pair = (result as Pair<*, *>)
        with(activity) {
          (pair.first as SimpleDate?)?.let { date ->
            viewModel.updateCell(
              viewModel.cellsLiveData,
              date,
              DdConfMgr.DataKey.ADD_NOTE,
              null,
              pair.second as Int?
            )
          }
        }
      }
      else -> {
        val uri: Uri? = result as Uri?
        with(activity) {
          uri?.let {
            // The photo is filed under the day the view model currently shows, not under a date
            // carried by the result.
            val date = viewModel.dateSource.value
            date?.let {
              val dialog = ProgressDialog.show(
                activity,
                null,
                activity.getString(R.string.uploading),
                false
              )
              // The activity is the lifecycle owner here, so any emission of the upload LiveData
              // dismisses the dialog, and the observer is dropped when the activity is destroyed.
              viewModel.uploadUltrasoundPhoto(
                uri,
                date,
                DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO
              ).observe(this) { dialog.dismiss() }
            }
          }
        }
      }
    }

  }
}
