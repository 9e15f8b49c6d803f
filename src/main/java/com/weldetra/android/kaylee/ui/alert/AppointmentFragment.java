/*
 * Shows the user's appointments in a list that a loader fills from the database, and reacts to bus
 * events by reloading, scrolling or opening dialogs. Views and the adapter are set up in
 * onViewCreated. The list reloads on every resume, after a pull, and after appointment updates.
 * Only reminders whose isAppt is true cause reloads or scrolling here.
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
import com.weldetra.android.kaylee.event.reminder.AddApptClick;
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

public class AppointmentFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Reminder>> {

  private static final int LOADER_APPOINTMENT_ID = 14;
  /** Tab colours AlertHome.Page gives this page (indicator, pager background). */
  public static final int INDICATOR_COLOR = 0xFFCC5BB7;
  public static final int BACKGROUND_COLOR = 0xFFFAFAFA;

  public AppointmentAdapter adapter;

  @Inject
  public UserManager userManager;
  /**
   * Set by AppointmentFragment$$ViewInjector and nulled again in onDestroyView.
   */
  ReminderRecycleView recyclerView;
  View emptyView;
  View emptyArrow;
  View emptyMsg;
  View importApptButton;
  @Inject public DbModel dbModel;
  @Inject public Provider<UserApiInternal> userApiProvider;
  @Inject public Train train;

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach, so every later callback sees the injected fields
    // populated.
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
    // Users who are not major see the empty page without the arrow, message and import button; the
    // empty view itself still applies.
    boolean major = userManager.getUserOrDefault().isMajor();
    if (!major) {
      emptyArrow.setVisibility(View.GONE);
      emptyMsg.setVisibility(View.GONE);
      importApptButton.setVisibility(View.GONE);
    }
    FragmentActivity host = getActivity();
    // The last argument is true, matching the flag passed to AppointmentLoader; ReminderFragment
    // passes false to both.
    adapter = new AppointmentAdapter(host, userApiProvider, dbModel, train, getFragmentManager(), userManager, true);
    recyclerView.setLayoutManager(new LinearLayoutManager(host));
    recyclerView.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new FadeInAnimator());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields, so the fragment keeps no reference to the destroyed view
    // hierarchy.
    ButterKnife.reset(this);
  }

  @Override
  public Loader<List<Reminder>> onCreateLoader(int id, Bundle args) {
    return new AppointmentLoader(getActivity(), dbModel, true);
  }

  @Override
  public void onLoadFinished(Loader<List<Reminder>> loader, List<Reminder> reminders) {
    adapter.setReminders(reminders);
  }

  @Override
  public void onLoaderReset(Loader<List<Reminder>> loader) {
    // On reset the adapter gets an empty list, so it stops holding rows from the discarded loader.
    adapter.setReminders(new ArrayList<>());
  }

  @Override
  public void onResume() {
    super.onResume();
    // restartLoader discards any existing loader with this id and starts a new query, so returning
    // to the page always reloads.
    getLoaderManager().restartLoader(LOADER_APPOINTMENT_ID, null, this);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public void onEventMainThread(AddApptClick event) {
    Blaster.dispatch("button_click_add_appointment", null);
    // The dialog helper gets the activity through a weak reference, so it cannot keep the activity
    // alive.
    AddReminderDialogWrapper.showAppointmentDialog(
        new WeakReference<>(getActivity()), dbModel);
  }

  public void onEventMainThread(PullCompleted event) {
    // initLoader creates the loader only if it is absent, so getLoader does not return null;
    // forceLoad then reloads even when a cached result exists.
    getLoaderManager().initLoader(LOADER_APPOINTMENT_ID, null, this);
    getLoaderManager().getLoader(LOADER_APPOINTMENT_ID).forceLoad();
  }

  public void onEventMainThread(AppointmentDisplayStyleDidChangeEvent event) {
    recyclerView.smoothScrollToPosition(0);
  }

  public void onEventMainThread(AppointmentUpdateEvent event) {
    // Non-appointment updates are left to ReminderFragment, which tests the opposite condition.
    if (!event.reminder.isAppt()) {
      return;
    }

    Timber.Forest.d("appointment update event");
    // A push is scheduled and ReminderJob is enqueued before the reload, so an update also
    // triggers sync scheduling and a job run.
    PushService.schedule(getActivity());
    ReminderJob.enqueue(requireContext());
    getLoaderManager().initLoader(LOADER_APPOINTMENT_ID, null, this);
    getLoaderManager().getLoader(LOADER_APPOINTMENT_ID).forceLoad();
  }

  public void onEventMainThread(NewAppointmentAdded event) {
    if (getView() == null) {
      return;
    }
    if (!event.reminder.isAppt()) {
      return;
    }
    View rootView = getView();
    // The scroll waits 500 ms and then checks the view again, because the view may have been
    // destroyed in the meantime.
    rootView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getView() == null) {
          return;
        }
        // indexOf relies on Reminder equality; if the reminder is not yet in the adapter's items,
        // nothing happens.
        int position = adapter.items.indexOf(event.reminder);
        if (position < 0) {
          return;
        }

        // scroll to next index
        position = position + 1;
        // Scrolling aims one past the new item. For example, a new item at index 3 in 6 items
        // scrolls to 4, while a new last item at index 5 gives 6, which is out of range, so there
        // is no scroll.
        if (position < 0 || position >= adapter.getItemCount()) {
          return;
        }
        recyclerView.smoothScrollToPosition(position);
      }
    }, 500);
  }

  void importAppt() {
    Blaster.dispatch("button_click_import_default_appointment", null);
    // The limit counts adapter.allReminders, not the visible items. At 100 or more the reach-limit
    // warning appears; at 99 the suggested appointments dialog opens.
    int size = adapter.allReminders.size();
    if (size >= 100) {
      AddReminderDialogWrapper.Companion.showReachLimitWarning(getActivity());
    } else {
      new SuggestedAppointmentsDialogFragment()
          .show(getFragmentManager(), "SuggestedAppointmentsDialogFragment");
    }
  }
}
