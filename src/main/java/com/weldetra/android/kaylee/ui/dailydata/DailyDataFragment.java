/*
 * Daily-data page that builds its rows from DdConfMgr.keysFor for its date and remembers where the
 * medication and note rows land, so note-count and medication-log-count events redraw only that
 * row through adapter.notifyItemChanged.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.kaylee.event.MedicationLogCountUpdateEvent;
import com.weldetra.android.kaylee.event.NoteCountUpdateEvent;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

public class DailyDataFragment extends BaseDailyDataFragment {

  /**
   * List positions of the MEDICATION and ADD_NOTE keys; they stay -1 until getDataKeys runs and
   * whenever the key is absent, which makes the event handlers do nothing.
   */
  public int medicationIndex = -1;
  public int noteIndex = -1;

  public static DailyDataFragment newInstanceForDate(SimpleDate date) {
    DailyDataFragment fragment = new DailyDataFragment();
    fragment.setArguments(argumentsForDate(date));
    return fragment;
  }

  @Override public final List<DdConfMgr.DataKey> getDataKeys() {
    SimpleDate date = this.date;
    UserManager userManager = this.userManager;
    List<DdConfMgr.DataKey> keys = keysWithOlderCells(DdConfMgr.keysFor(pregnancyStatusManager, userManager, date));
    // Indexes are taken after keysWithOlderCells, so they match the returned list rather than the
    // raw DdConfMgr one.
    medicationIndex = keys.indexOf(DdConfMgr.DataKey.MEDICATION);
    noteIndex = keys.indexOf(DdConfMgr.DataKey.ADD_NOTE);

    return keys;
  }

  public void onEventMainThread(NoteCountUpdateEvent event) {
    if (noteIndex >= 0) {
      adapter.notifyItemChanged(noteIndex);
    }
  }

  public void onEventMainThread(MedicationLogCountUpdateEvent event) {
    if (medicationIndex >= 0) {
      adapter.notifyItemChanged(medicationIndex);
    }
  }
}
