/*
 * Loads the notes for one date from DbModel on a background thread and keeps the last result. A
 * restart first redelivers the cached list, then reloads only if the content was flagged as
 * changed or nothing is cached. Reset drops the cache.
 */
package com.weldetra.android.kaylee.ui.home;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

public class NoteLoader extends AsyncTaskLoader<List<Note>> {

  public final DbModel dbModel;
  public List<Note> cachedNotes;
  public final SimpleDate date;

  public NoteLoader(Context context, DbModel dbModel, SimpleDate date) {
    super(context);
    this.dbModel = dbModel;
    this.date = date;
  }

  /**
   * Every delivered list is cached so the next start can hand it back at once.
   */
  @Override public void deliverResult(List<Note> data) {
    this.cachedNotes = data;
    super.deliverResult(data);
  }

  @Override public void onStartLoading() {
    if (cachedNotes != null) {
      cachedNotes = cachedNotes;
      super.deliverResult(cachedNotes);
    }

    boolean changed = takeContentChanged();
    if (changed || cachedNotes == null) {
      forceLoad();
    }
  }

  @Override public void onStopLoading() {
    cancelLoad();
  }

  @Override public List<Note> loadInBackground() {
    return dbModel.getNotesOnDate(date);
  }

  @Override public void onReset() {
    super.onReset();

    onStopLoading();
    if (cachedNotes != null) {
      cachedNotes = null;
    }
  }
}
