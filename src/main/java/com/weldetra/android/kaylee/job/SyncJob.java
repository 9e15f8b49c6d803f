/*
 * Schedules and runs a background sync that pushes local data to the server, pulls server data
 * back, then schedules logging and checks for a bundle update. Three static helpers enqueue
 * requests under different tags: an exact one-shot sync, an exact one-shot sync that also reports
 * to the ads manager, and a periodic network-bound sync. onRunJob reads the request tag to decide
 * whether the ads manager must be told the outcome.
 */
package com.weldetra.android.kaylee.job;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.weldetra.android.freeway.bundle.BundleManager;
import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.kaylee.ui.ads.State;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import timber.log.Timber;

public class SyncJob extends Job {

  private final NurtureAccounts nurtureAccounts;

  private final Pusher pusher;

  private final Puller puller;

  private final DFPAdsManager dfpAdsManager;

  private final BundleManager bundleManager;

  public SyncJob(NurtureAccounts nurtureAccounts, Pusher pusher, Puller puller,
      BundleManager bundleManager, DFPAdsManager dfpAdsManager) {
    this.nurtureAccounts = nurtureAccounts;
    this.pusher = pusher;
    this.puller = puller;
    this.bundleManager = bundleManager;
    this.dfpAdsManager = dfpAdsManager;
  }

  /**
   * The delay is in milliseconds; setUpdateCurrent(true) replaces any pending request with the
   * same tag, so repeated calls keep one pending sync rather than stacking several.
   */
  public static void scheduleSyncDelayed(long delay) {
    new JobRequest.Builder("kaylee.SyncJob.now")
        .setExact(delay)
        .setUpdateCurrent(true)
        .build()
        .schedule();
  }

  public static void scheduleSyncNow() {
    // A 100 ms delay makes this effectively immediate while still going through the job scheduler.
    scheduleSyncDelayed(100L);
  }

  public static void schedulePushWithAd() {
    // Uses its own tag so onRunJob can tell this request apart and report SUCCESS or FAIL to the
    // ads manager.
    new JobRequest.Builder("kaylee.PushJob.now_and_ad")
        .setExact(100L)
        .setUpdateCurrent(true)
        .build()
        .schedule();
  }

  /**
   * Runs every 5 hours and only while a network connection is available; updating the current
   * request keeps one periodic schedule alive.
   */
  public static void schedulePeriodicSync() {
    /* sync data with server, and log stats */
    new JobRequest.Builder("kaylee.SyncJob")
        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
        .setPeriodic(TimeUnit.HOURS.toMillis(5L))
        .setUpdateCurrent(true)
        .build()
        .schedule();
  }

  @NonNull
  @Override
  protected Result onRunJob(Params params) {
    // Sync does blocking network work, so a call on the main thread throws
    // IllegalArgumentException.
    Preconditions.checkArgument(!ThreadUtil.isMainThread());

    Timber.v("In syncing...");
    // With no auth token there is nothing to sync; the job ends as a success without touching the
    // server.
    if (TextUtils.isEmpty(nurtureAccounts.getAuthToken())) {
      return Result.SUCCESS;
    }

    try {
      // Push runs before pull; if either throws, none of the later steps run.
      pusher.push2();
      puller.pull2();

      LoggingJob.scheduleLoggingJob();

      bundleManager.checkForUpdate();

      // Only the ad-tagged request reports its outcome; the periodic and plain one-shot tags skip
      // this.
      if (params.getTag().equals("kaylee.PushJob.now_and_ad")) {
        dfpAdsManager.updateSiblingTaskState(State.SUCCESS);
      }
    } catch (JSONException e) {
      Log.e("kaylee.SyncJob", e.toString());
      if (params.getTag().equals("kaylee.PushJob.now_and_ad")) {
        dfpAdsManager.updateSiblingTaskState(State.FAIL);
      }
      return Result.FAILURE;
    } catch (IOException e) {
      if (params.getTag().equals("kaylee.PushJob.now_and_ad")) {
        dfpAdsManager.updateSiblingTaskState(State.FAIL);
      }
      Log.e("kaylee.SyncJob", e.toString());
      return Result.FAILURE;
    }

    return Result.SUCCESS;
  }
}
