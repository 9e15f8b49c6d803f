/*
 * Handles swipe-to-refresh by starting a server sync at most once every ten minutes per fragment.
 * onRefresh checks the elapsed time, cancels any earlier SyncServerTask, hands a new one the
 * refresh layout and runs it on the thread pool. In the background the task calls the Pusher's
 * push2 with a success callback that runs the Puller's pullIfNeeded(true); onPostExecute then
 * stops the spinner. onPause cancels a running task and detaches its layout.
 */
package com.weldetra.android.kaylee.ui.genius;

import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

import org.json.JSONException;

/**
 * A helper fragment that implements the functionality of server data refresh when using a
 * SwipeRefreshLayout.
 */
public class SyncServerRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Seconds since the epoch when the last sync started; 0 lets the first refresh always sync.
   */
  public long lastSyncTime = 0;
  public SyncServerTask syncTask;

  @Override public void onPause() {
    super.onPause();
    if (syncTask != null) {
      syncTask.cancel(true);
      // Detaching the layout means a task that still finishes cannot stop a spinner on a paused
      // page.
      syncTask.refreshLayout = null;
      syncTask = null;
    }
  }

  @Override public final void onRefresh() {
    SwipeRefreshLayout refreshLayout = getRefreshLayout();
    long now = System.currentTimeMillis() / 1000;
    // True when more than 600 seconds have passed: last 1000 and now 1500 gives 500, so no sync
    // starts and a running spinner is just stopped.
    boolean syncFrequently = (now - lastSyncTime) > 60 * 10;
    if (syncFrequently && (refreshLayout != null)) {
      runOnActivityUi(R.string.genius_syncing, Toast.LENGTH_LONG);
      // Stamped before the task runs, so a failed push still blocks another sync for ten minutes.
      lastSyncTime = now;
      if (syncTask != null) {
        syncTask.cancel(true);
      }
      syncTask = new SyncServerTask();
      syncTask.refreshLayout = refreshLayout;
      // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
      // behind them on the serial executor.
      syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
  }

  public SwipeRefreshLayout getRefreshLayout() {
    throw new RuntimeException("Stub!");
  }

  public Pusher getPusher() {
    throw new RuntimeException("Stub!");
  }

  public Puller getPuller() {
    throw new RuntimeException("Stub!");
  }

  public class SyncServerTask extends AsyncTask<Void, Void, Void> {
    public SwipeRefreshLayout refreshLayout;

    @Override public final Void doInBackground(Void... voids) {
      Pusher pusher = getPusher();
      if (pusher == null) {
        return null;
      }
      pusher.successCallback = new Runnable() {
        @Override public void run() {
          Puller puller = getPuller();
          if (puller == null) {
            return;
          }
          puller.pullIfNeeded(true);
        }
      };
      try {
        pusher.push2();
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override public final void onPostExecute(Void aVoid) {
      if (refreshLayout != null && refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
    }
  }
}
