/*
 * Shows the notification list with pull-to-refresh and ad cards, and marks every unread
 * notification as read when the fragment is destroyed. It extends SyncServerRefreshFragment,
 * overriding the getters for its Pusher, Puller and refresh layout, and registers itself as the
 * refresh listener. A loader reads the notifications, and the results are filtered before they go
 * to the adapter. The loader is restarted after each completed pull.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.NotificationUpdateEvent;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.link.NotificationButtonActionDispatcher;
import com.weldetra.android.kaylee.model.Notification;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.kaylee.ui.genius.SyncServerRefreshFragment;
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.sydalor.sdk.NativoSDK;

public class NotificationFragment extends SyncServerRefreshFragment
      implements LoaderManager.LoaderCallbacks<List<Notification>> {

  private static final int LOADER_NOTIFICATION_ID = 11;
  /** Tab colours AlertHome.Page gives this page (indicator, pager background). */
  public static final int INDICATOR_COLOR = 0xFFCC5BB7;
  public static final int BACKGROUND_COLOR = 0xFFFAFAFA;

  /**
   * Bound by NotificationFragment$$ViewInjector and nulled in onDestroyView, so code that may run
   * without a view checks them for null.
   */
  SwipeRefreshLayout swipeRefreshLayout;
  RecyclerView recyclerView;
  View emptyView;

  @Inject public NotificationButtonActionDispatcher dispatcher;
  @Inject public RNPubSub pubSub;
  @Inject public Puller puller;
  @Inject public Pusher pusher;
  @Inject public DbModel dbModel;
  @Inject public DFPAdsManager adsManager;
  public NotificationAdapter adapter;

  @Override
  public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.genius_notification, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);

    // The adapter receives the list itself and the host cast to BaseActivity, so a host of any
    // other type makes this cast throw.
    adapter = new NotificationAdapter(dbModel, adsManager, dispatcher, recyclerView,
        (BaseActivity) getActivity());
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);
    // The listener shares the layout manager, so it can walk the rows that are currently attached.
    recyclerView.addOnScrollListener(new AdsCardScrollListener(manager));
    swipeRefreshLayout.setColorSchemeColors(getIndicatorColor());
    // The fragment itself handles refresh gestures, and the spinner uses the indicator colour.
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Configuration changes are forwarded to NativoSDK, and so are resume and pause below.
    NativoSDK.onConfigurationChanged();
  }

  @Override
  public Pusher getPusher() {
    return pusher;
  }

  @Override
  public Puller getPuller() {
    return puller;
  }

  @Override
  public SwipeRefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public void onResume() {
    super.onResume();
    // initLoader reuses an existing loader and its cached result, unlike the pull handler, which
    // restarts it.
    getLoaderManager().initLoader(LOADER_NOTIFICATION_ID, null, this);
    NativoSDK.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    NativoSDK.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Mark every unread notification as read.
    SQLiteDatabase database = dbModel.getWritableDatabase2();
    ContentValues values = new ContentValues();
    values.put("unread", 0);
    values.put("time_modified", TimeUtil.now());
    // The unread!=0 filter touches only unread rows, so time_modified changes only on
    // notifications that are actually being marked read.
    database.update("notification", values, "unread!=0", null);
    // After the write, a push is scheduled and both the Train bus and the pub/sub channel are
    // told, so listeners on either one learn that notifications changed.
    PushService.schedule(dbModel.context);
    Train.getInstance().postEvent(new NotificationUpdateEvent());
    pubSub.sendEvent("event_notification_updated", false, null);
  }

  public void onEventMainThread(PullCompleted event) {
    // A pull changes the database, so the loader is restarted to query again instead of reusing
    // its cache.
    getLoaderManager().restartLoader(LOADER_NOTIFICATION_ID, null, this);
  }

  @Override
  public Loader<List<Notification>> onCreateLoader(int id, Bundle args) {
    return new NotificationLoader(getActivity(), dbModel);
  }

  @Override
  public void onLoadFinished(Loader<List<Notification>> loader, List<Notification> data) {

    ArrayList<Notification> analyzedData = new ArrayList<>();
    // Notifications with isHidden true are dropped. For example, 3 loaded with 1 hidden leaves 2
    // rows and hides the empty view; if all are hidden, the empty view shows.
    for (Notification notification : data) {
      if (!notification.isHidden()) {
        analyzedData.add(notification);
      }
    }
    // emptyView is null once onDestroyView has reset the bindings.
    if (emptyView != null) {
      if (analyzedData.size() == 0) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
    }

    adapter.setNotifications(analyzedData);
  }

  @Override
  public void onLoaderReset(Loader<List<Notification>> loader) {
    if (emptyView != null) {
      // A reset loader leaves no data, so the empty view is shown and the adapter is cleared.
      emptyView.setVisibility(View.VISIBLE);
    }
    adapter.setNotifications(new ArrayList<>());
  }

  @SuppressWarnings("deprecation")
  public int getIndicatorColor() {
    return getResources().getColor(R.color.alert_indicator_color);
  }

  // Notifies the visible ad cards once scrolling has stopped.
  static class AdsCardScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Used only to enumerate the rows that are currently laid out.
     */
    public final LinearLayoutManager manager;

    public AdsCardScrollListener(LinearLayoutManager manager) {
      this.manager = manager;
    }

    /**
     * Acts only when scrolling settles to idle. Each attached BaseDFPAdsCard that has an animation
     * controller gets checkLocation; other rows and null children are skipped.
     */
    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        for (int i = 0; i < manager.getChildCount(); i++) {
          View child = manager.getChildAt(i);
          if (child == null) {
            continue;
          }
          if (child instanceof BaseDFPAdsCard) {
            BaseDFPAdsCard adsCard = (BaseDFPAdsCard) child;
            if (adsCard.getAdsActionAnimationController() != null) {
              adsCard.getAdsActionAnimationController().checkLocation();
            }
          }
        }
      }
    }
  }
}
