/*
 * Puts the uploaded path into the selected date's MED_ULTRASOUND_PHOTO cell via updateCell, then
 * sets true.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.trion.data.SimpleDate

internal fun DailyLogViewModel.uploadUltrasoundPhotoSave(
    date: SimpleDate,
    path: Any?,
    liveData: MutableLiveData<Boolean>
) {
  updateCell(medicalCellsLiveData, date, DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO, path as String, null)
  liveData.value = true

}
