/*
 * Loads up to 100 visible notifications off the main thread and caches the last result, so a
 * restarted loader can hand it back at once. onStartLoading delivers the cache and reloads only
 * when there is no cache or the content changed; deliverResult refreshes the cache; onReset stops
 * work and drops the cache.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.AsyncTaskLoader;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Notification;
import com.weldetra.android.prime.db.annotations.Processor;

import java.util.List;

public class NotificationLoader extends AsyncTaskLoader<List<Notification>> {

  public List<Notification> notifications;

  public final DbModel dbModel;

  public NotificationLoader(FragmentActivity fragmentActivity, DbModel dbModel) {
    super(fragmentActivity);
    this.dbModel = dbModel;
  }

  @Override
  public void onStartLoading() {
    if (notifications != null) {
      deliverResult(notifications);
    }
    if (takeContentChanged() || notifications == null) {
      forceLoad();
    }
  }

  @Override
  public void onStopLoading() {
    cancelLoad();
  }

  @Override
  public void deliverResult(List<Notification> notifications) {
    this.notifications = notifications;
    super.deliverResult(notifications);
  }

  @Override
  public List<Notification> loadInBackground() {
    SQLiteDatabase db = dbModel.getReadableDatabase2();
    // Selects only rows with hidden=0, newest time_created first, capped at 100 rows;
    // Processor.readAll turns the cursor rows into Notification objects.
    Cursor cursor = db.query("notification", null, "hidden=0", null, null, null,
            "time_created DESC", "100");
    return Processor.readAll(cursor, Notification.class);
  }

  @Override
  public void onReset() {
    super.onReset();
    // Ensure the loader is stopped
    onStopLoading();
    if (notifications != null) {
      this.notifications = null;
    }
  }
}
