/*
 * Shows the weekly calendar list inside a fragment and keeps it on today's week. Injection happens
 * on attach, the view is inflated from the same layout WeekActivity uses, and onViewCreated binds
 * the list, builds a WeeklyCellAdapter for the current day and registers it on the Train bus. The
 * adapter is unregistered when the view is destroyed, so each view lifetime registers one adapter.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.AlwaysListenInjectionFragment;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class WeekFragment extends AlwaysListenInjectionFragment {
    @Inject public UserManager userManager;
    @Inject public DailyStatusCache dailyStatusCache;
    @Inject public PregnancyStatusManager statusManager;

    RecyclerView recyclerView;

    public WeeklyCellAdapter adapter;


    @Override public final void onAttach(Activity activity) {
        // Fields are filled before super.onAttach so they are set for every later lifecycle
        // callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Nullable @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_weekly, container, false);
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters before the binder clears the views so the adapter stops getting bus events
        // once its list is gone.
        Train.getInstance().unregister(adapter);
        ButterKnife.reset(this);
    }

    @Override public final void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so the adapter exists here; the smooth scroll brings
        // today's week back after returning.
        scrollToDate(true);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WeeklyCellAdapter(userManager, getActivity(),
                statusManager.getToday(), statusManager, dailyStatusCache);
        recyclerView.setAdapter(adapter);

        Train.getInstance().register(adapter);
        // The first placement jumps without animation.
        scrollToDate(false);
    }

    public final void scrollToDate(boolean smoothScroll) {
        SimpleDate today = statusManager.getToday();
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(adapter.weekIndexOf(today));
        } else {
            recyclerView.scrollToPosition(adapter.weekIndexOf(today));
        }
    }

}
