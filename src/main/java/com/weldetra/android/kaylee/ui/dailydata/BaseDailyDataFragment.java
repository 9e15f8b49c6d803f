/*
 * Base for fragments that list one day's data entries. onAttach injects the managers, onCreate
 * reads the required date argument that argumentsForDate builds, and onCreateView binds the list,
 * builds a DailyDataAdapter over the host activity and fills it with the subclass's getDataKeys.
 * The host activity must be a DailyCellContext, since every cell reads and writes its value
 * through it; refresh then rebinds the rows after those values change.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * The base Fragment that takes care of the lifecycle.
 */
public abstract class BaseDailyDataFragment extends RefreshableFragment {

  /**
   * Non-null once onCreate has run.
   */
  public SimpleDate date;
  /**
   * Null until onCreateView runs, which is why refresh checks it.
   */
  public DailyDataAdapter adapter;
  public LinearLayoutManager layoutManager;
  public DailyCellContext cellContext;

  @Inject public UserManager userManager;
  @Inject public PregnancyStatusManager pregnancyStatusManager;
  @Inject public DbModel dbModel;
  /**
   * Package-private so the same-package view injector can assign it.
   */
  RecyclerView recyclerView;

  /**
   * The returned order becomes the row order; called once each time the view is created.
   */
  public abstract List<DdConfMgr.DataKey> getDataKeys();

  /**
   * The keys whose cell this log's DailyDataAdapter can build (a DailyDataCellBase); the others
   * (the note row, keys whose cells are the daily log's v2 holders) have none here, and a null
   * holder would stop the list.
   */
  public static List<DdConfMgr.DataKey> keysWithOlderCells(List<DdConfMgr.DataKey> keys) {
    List<DdConfMgr.DataKey> cells = new java.util.ArrayList<>();
    for (DdConfMgr.DataKey key : keys) {
      Class<?> cellClass = key.getCellClass();
      // Keys with no cell class are dropped as well. For example, keys [A, B, C] where only A's
      // cell class extends DailyDataCellBase yield [A].
      if (cellClass != null && DailyDataCellBase.class.isAssignableFrom(cellClass)) cells.add(key);
    }
    return cells;
  }

  /** Rebinds every row, so each cell shows its key's current value. */
  @Override public void refresh() {
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  /** The "date" argument onCreate requires. */
  public static Bundle argumentsForDate(SimpleDate date) {
    Bundle args = new Bundle();
    args.putParcelable("date", date);
    return args;
  }

  @Override public void onAttach(@NonNull Context context) {
    // Injecting before super.onAttach sets the @Inject fields before any base-class attach code
    // runs.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws if the fragment has no arguments bundle; checkNotNull then rejects a bundle without a
    // date.
    SimpleDate date = getArguments().getParcelable("date");
    Preconditions.checkNotNull(date);
    this.date = date;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.dailydata_fragment, container, false);
    ButterKnife.inject(this, root);

    // Fails with IllegalArgumentException when the host activity is not a DailyCellContext.
    Preconditions.checkArgument(getActivity() instanceof DailyCellContext);
    cellContext = (DailyCellContext) getActivity();
    layoutManager = new LinearLayoutManager(cellContext);
    // Row changes never resize the list itself, so RecyclerView can skip re-measuring it.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new DailyDataAdapter(cellContext);
    recyclerView.setAdapter(adapter);
    List<DdConfMgr.DataKey> dataKeys = getDataKeys();
    adapter.items.clear();
    adapter.items.addAll(dataKeys);
    adapter.notifyDataSetChanged();
    recyclerView.addItemDecoration(
        new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));

    return root;
  }
}
