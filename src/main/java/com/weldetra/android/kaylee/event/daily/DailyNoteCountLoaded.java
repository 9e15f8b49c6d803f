/*
 * Holds a date and a note count, both fixed in the constructor; the count is a long and the
 * constructor applies no range check to it.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.trion.data.SimpleDate;

public class DailyNoteCountLoaded {
  private SimpleDate date;

  public SimpleDate getDate() {
    return date;
  }

  public long getNoteCount() {
    return noteCount;
  }

  private long noteCount;

  public DailyNoteCountLoaded(SimpleDate date, long noteCount) {
    this.date = date;
    this.noteCount = noteCount;
  }
}
