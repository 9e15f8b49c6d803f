/*
 * Shows reminders using the same layout and adapter class as the appointment page, loaded from the
 * database through an AppointmentLoader. It mirrors AppointmentFragment, but passes false to the
 * adapter and loader and reacts only to reminders whose isAppt is false. The list reloads on every
 * resume, after a pull and after reminder updates. Adding a reminder opens the reminder dialog,
 * and the list scrolls just past a newly added one.
 */
package com.weldetra.android.kaylee.ui.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.event.reminder.AddReminderClick;
import com.weldetra.android.kaylee.event.reminder.AddReminderDialogWrapper;
import com.weldetra.android.kaylee.event.reminder.AppointmentDisplayStyleDidChangeEvent;
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.event.reminder.NewAppointmentAdded;
import com.weldetra.android.kaylee.job.ReminderJob;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.widget.ReminderRecycleView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import timber.log.Timber;

public class ReminderFragment extends BaseFragment
    implements LoaderManager.LoaderCallbacks<List<Reminder>> {

  private static final int LOADER_REMINDER_ID = 14;
  /** Tab colours AlertHome.Page gives this page (indicator, pager background). */
  public static final int INDICATOR_COLOR = 0xFFCC5BB7;
  public static final int BACKGROUND_COLOR = 0xFFFAFAFA;

  public AppointmentAdapter adapter;

  @Inject
  public UserManager userManager;
  @Inject public DbModel dbModel;
  /**
   * Set by ReminderFragment$$ViewInjector and cleared in onDestroyView.
   */
  ReminderRecycleView recyclerView;
  View emptyView;
  View emptyText;
  View emptyArrow;
  @Inject public Provider<UserApiInternal> userApiProvider;
  @Inject public Train train;

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection happens before super.onAttach, so the injected fields are ready for every later
    // callback.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.genius_appointment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    FragmentActivity host = getActivity();
    // This is the same adapter class as the appointment page, built with false; onCreateLoader
    // passes false to the loader as well.
    adapter = new AppointmentAdapter(host, userApiProvider, dbModel, train, getFragmentManager(), userManager, false);
    // Users who are not major get the empty page without its header text and arrow.
    if (!userManager.getUserOrDefault().isMajor()) {
      emptyArrow.setVisibility(View.GONE);
      emptyText.setVisibility(View.GONE);
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(host));
    recyclerView.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views, so the fragment holds nothing from the destroyed hierarchy.
    ButterKnife.reset(this);
  }

  @Override
  public Loader<List<Reminder>> onCreateLoader(int id, Bundle args) {
    return new AppointmentLoader(getActivity(), dbModel, false);
  }

  @Override
  public void onLoadFinished(Loader<List<Reminder>> loader, List<Reminder> reminders) {
    adapter.setReminders(reminders);
  }

  @Override
  public void onLoaderReset(Loader<List<Reminder>> loader) {
    // The adapter is emptied, so it drops the rows from the discarded loader.
    adapter.setReminders(new ArrayList<>());
  }

  @Override
  public void onResume() {
    super.onResume();
    // restartLoader throws away the previous loader, so each resume queries the database again.
    getLoaderManager().restartLoader(LOADER_REMINDER_ID, null, this);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public void onEventMainThread(AddReminderClick event) {
    Blaster.dispatch("button_click_add_reminder", null);
    // The dialog helper gets the activity through a weak reference, so it cannot keep the activity
    // alive.
    AddReminderDialogWrapper.showReminderDialog(
        new WeakReference<>(getActivity()), dbModel, null);
  }

  public void onEventMainThread(PullCompleted event) {
    // initLoader guarantees that a loader exists, so getLoader is not null; forceLoad then ignores
    // any cached result.
    getLoaderManager().initLoader(LOADER_REMINDER_ID, null, this);
    getLoaderManager().getLoader(LOADER_REMINDER_ID).forceLoad();
  }

  public void onEventMainThread(AppointmentDisplayStyleDidChangeEvent event) {
    recyclerView.smoothScrollToPosition(0);
  }

  public void onEventMainThread(AppointmentUpdateEvent event) {
    // Appointment updates are handled by AppointmentFragment, which uses the opposite test, so
    // each update reloads only one of the two pages.
    if (event.reminder.isAppt()) {
      return;
    }

    Timber.Forest.d("reminder update event");
    // A push is scheduled and ReminderJob is enqueued before the reload, so a change also triggers
    // sync scheduling and a job run.
    PushService.schedule(getActivity());
    ReminderJob.enqueue(requireContext());
    getLoaderManager().initLoader(LOADER_REMINDER_ID, null, this);
    getLoaderManager().getLoader(LOADER_REMINDER_ID).forceLoad();
  }

  public void onEventMainThread(NewAppointmentAdded event) {
    if (getView() == null) {
      return;
    }
    if (event.reminder.isAppt()) {
      return;
    }
    View rootView = getView();
    // Waits 500 ms, then checks again that the view exists before touching the adapter and the
    // list.
    rootView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getView() == null) {
          return;
        }
        int position = adapter.items.indexOf(event.reminder);
        if (position < 0) {
          return;
        }

        // scroll to next index
        position = position + 1;
        // Scrolls one row past the new reminder. For example, index 2 in 4 items scrolls to 3, but
        // a new last row at index 3 gives 4, which equals the count, so nothing scrolls.
        if (position < 0 || position >= adapter.getItemCount()) {
          return;
        }
        recyclerView.smoothScrollToPosition(position);
      }
    }, 500);
  }
}
