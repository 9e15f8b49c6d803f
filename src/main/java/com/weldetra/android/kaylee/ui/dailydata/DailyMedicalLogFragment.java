/*
 * Medical-log page whose rows depend on the pregnancy status on its date: pregnancy keys while
 * pregnant, post-pregnancy keys after a birth or miscarriage, and an empty list for any other
 * status, each passed through keysWithOlderCells.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.List;

public class DailyMedicalLogFragment extends BaseDailyDataFragment {

  public static DailyMedicalLogFragment newInstanceForDate(SimpleDate date) {
    DailyMedicalLogFragment fragment = new DailyMedicalLogFragment();
    fragment.setArguments(argumentsForDate(date));
    return fragment;
  }

  @Override public final List<DdConfMgr.DataKey> getDataKeys() {
    // The empty list is what remains when the status matches none of the three cases below.
    List<DdConfMgr.DataKey> dataKeys = new ArrayList<>();
    Pregnancy.Status pregnancyStatus = userManager.getPregnancyStatusOn(date);
    if (pregnancyStatus == Pregnancy.Status.PREGNANCY) {
      dataKeys = DdConfMgr.pregnancyMedicalLogKeys;
    } else if (pregnancyStatus == Pregnancy.Status.BORN || pregnancyStatus == Pregnancy.Status.MISCARRIAGE) {
      dataKeys = DdConfMgr.postPregnancyMedicalLogKeys;
    }

    return keysWithOlderCells(dataKeys);
  }
}
