/*
 * Lets the user edit the symptom values of one or more daily-data categories and returns the
 * edited values as an activity result. Each category DataKey is paired by index with a
 * CompoundSymptom. compoundsByKey points every SymptomKey at its category's compound, and the
 * adapter shares that map. A row tap therefore reaches onEvent as a SymptomUpdateEvent posted
 * through train and is written straight into the compound. hasUnsavedChanges compares the edited
 * list with a baseline taken at start. That result drives the done item, the leave dialog and
 * whether a result is set.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.event.SymptomUpdateEvent;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.ui.widget.AutoTooltipTextView;
import com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyDataSymptomActivity extends BaseActivity {
  /**
   * Category keys, index-aligned with compoundSymptoms: entry i of one describes entry i of the
   * other. onCreate relies on that pairing to build compoundsByKey.
   */
  private ArrayList<DdConfMgr.DataKey> symptomTypes;
  private ArrayList<DailyData.CompoundSymptom> compoundSymptoms;
  /**
   * Baseline values from when the screen first opened. hasUnsavedChanges reads it by the same
   * index as compoundSymptoms, so both lists must keep the same length and order.
   */
  private ArrayList<DailyData.CompoundSymptom> initialCompounds = new ArrayList<>();
  /**
   * Maps each symptom to the compound of its category. Several keys share one compound object, so
   * a write through any of them changes the list entry handed back to the caller.
   */
  private final HashMap<DdConfMgr.SymptomKey, DailyData.CompoundSymptom> compoundsByKey = new HashMap<>();

  private SymptomAdapter adapter;

  /**
   * Set by DailyDataSymptomActivity_MembersInjector during AndroidInjection.inject. The adapter's
   * rows post their SymptomUpdateEvent through it.
   */
  Train train;

  RecyclerView recyclerView;

  /**
   * RESULT_OK and the edited lists are set only when something changed; otherwise the activity
   * finishes with the default result and no data. The extras reuse the input keys, so the caller
   * reads them back under the same names.
   */
  private void finishWithResult() {
    if (hasUnsavedChanges()) {
      Intent data = new Intent();
      data.putExtra("keySymptomCompound", compoundSymptoms);
      data.putExtra("keySymptomType", symptomTypes);
      setResult(RESULT_OK, data);
      finish();
    } else {
      finish();
    }
  }

  private void refreshOptionsMenu() {
    invalidateOptionsMenu();
  }

  /**
   * Shared by the back press and the action bar up button. With unsaved edits it asks through
   * RemindUnsavedDialogFragment, whose buttons lead to finishWithResult or a plain finish.
   */
  private void handleExitRequest() {
    if (hasUnsavedChanges()) {
      new RemindUnsavedDialogFragment().show(getSupportFragmentManager(), "RemindSaveDialogFragment");
    } else {
      finish();
    }
  }

  /**
   * The check enforces the index pairing of categories and values that onCreate and
   * hasUnsavedChanges depend on. Guava throws IllegalArgumentException when the sizes differ.
   */
  private static Intent createIntent(Context context, ArrayList<DdConfMgr.DataKey> types, ArrayList<DailyData.CompoundSymptom> values) {
    Preconditions.checkArgument(types.size() == values.size());
    Intent intent = new Intent(context, DailyDataSymptomActivity.class);
    intent.putExtra("keySymptomType", types);
    intent.putExtra("keySymptomCompound", values);
    return intent;
  }

  /**
   * The context must be a DailyDataActivity or the cast throws. Each key's stored value is read as
   * a JSON string and parsed into one compound, so keys and compounds come out with the same
   * length and order.
   */
  public static Intent createIntentFromKeys(Context context, DdConfMgr.DataKey[] keys) {
    final ArrayList<DailyData.CompoundSymptom> compounds = new ArrayList<>();
    for (DdConfMgr.DataKey k: keys) {
      String value = (String)((DailyDataActivity)context).getValue(k);
      DailyData.CompoundSymptom dd = DailyData.CompoundSymptom.fromJson(value);
      compounds.add(dd);
    }

    return createIntent(context, new ArrayList<>(Arrays.asList(keys)), compounds);
  }

  /**
   * Compares each compound with its baseline symptom by symptom, treating a missing value as 0. A
   * symptom absent at start and now set to 0 counts as unchanged; one moving from 2 to 0 counts as
   * a change. Only symptom names present in the current compound are examined.
   */
  private boolean hasUnsavedChanges() {
    // Check any CompoundSymptom is updated.
    for (int i = 0; i < compoundSymptoms.size(); i++) {
      for (Map.Entry<String, Integer> kv: compoundSymptoms.get(i).getSymptoms().entrySet()) {
        Integer c1 = kv.getValue();
        int v1 = c1 == null ? 0 : c1.intValue();
        Integer c2 = initialCompounds.get(i).getSymptoms().get(kv.getKey());
        int v2 = c2 == null ? 0 : c2.intValue();
        if (!(v1 == v2)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Categories that DdConfMgr treats as emotional get a single on/off check per symptom instead of
   * a severity selector.
   */
  protected boolean isOnOffType(DdConfMgr.DataKey k) {
    return DdConfMgr.isEmotional(k);
  }

  @Override
  public void onBackPressed() {
    handleExitRequest();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so train is set first. ButterKnife.inject must follow
    // setContentView because the views it binds come from that layout.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dailydata_symptom_activity);
    ButterKnife.inject(this);

    // After recreation all three lists come from the saved bundle, baseline included, so edits
    // made before a configuration change still count as unsaved.
    if (savedInstanceState != null) {
      symptomTypes = (ArrayList<DdConfMgr.DataKey>) savedInstanceState.getSerializable("keySymptomType");
      initialCompounds = (ArrayList<DailyData.CompoundSymptom>)savedInstanceState.getSerializable("keySymptomInitCompound");
      compoundSymptoms = (ArrayList<DailyData.CompoundSymptom>) savedInstanceState.getSerializable("keySymptomCompound");
    } else {
      Intent intent = getIntent();
      symptomTypes = (ArrayList<DdConfMgr.DataKey>) intent.getSerializableExtra("keySymptomType");
      compoundSymptoms = (ArrayList<DailyData.CompoundSymptom>) intent.getSerializableExtra("keySymptomCompound");

      // The baseline is rebuilt from each compound's JSON rather than sharing the objects the rows
      // edit. Sharing them would make every edit change the baseline as well.
      initialCompounds.clear();
      for (int i = 0; i < compoundSymptoms.size(); i++) {
        initialCompounds.add(DailyData.CompoundSymptom.fromJson(compoundSymptoms.get(i).toJson()));
      }
    }

    ActionBar ab = getSupportActionBar();
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setTitle(R.string.more_symptoms);

    for (int i = 0; i < symptomTypes.size(); i++) {
      // Each category's symptoms come from DdConfMgr.symptomsByKey. If a symptom is listed under
      // two categories, the later category's compound replaces the earlier one in the map.
      List<DdConfMgr.SymptomKey> keys = DdConfMgr.symptomsByKey.get(symptomTypes.get(i));

      // The title starts as more symptoms and switches to more moods if any category is EMOTION.
      if (symptomTypes.get(i) == DdConfMgr.DataKey.EMOTION) {
        ab.setTitle(R.string.more_moods);
      }

      for (DdConfMgr.SymptomKey k: keys) {
        compoundsByKey.put(k, compoundSymptoms.get(i));
      }
    }

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.daily_data_symptom, menu);
    return true;
  }

  /**
   * Receives the updates that rows post through train; a count of 0 clears the symptom and a
   * positive count sets it. The count goes into the compound shared with the adapter. The menu is
   * then invalidated so onPrepareOptionsMenu re-checks whether done is shown.
   */
  public void onEvent(SymptomUpdateEvent E) {
    int count = E.getValue();
    DdConfMgr.SymptomKey key = E.getSymptomKey();
    DailyData.CompoundSymptom compound = compoundsByKey.get(key);
    // Stored under the symptom's number (getStringKey), the name every reader of the symptom JSON
    // parses (setSymptomsFromString, readSymptomValues); the enum name was dropped on reading.
    compound.getSymptoms().put(key.getStringKey(), count);
    refreshOptionsMenu();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        handleExitRequest();
        return true;
      case R.id.action_done:
        finishWithResult();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Done is visible only while hasUnsavedChanges is true. Setting a value back to its starting
   * value hides the item again.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem saveMenu = menu.findItem(R.id.action_done);
    if (saveMenu != null) {
      saveMenu.setVisible(hasUnsavedChanges());
    }
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();

    Blaster.logEvent("page_impression_symptoms");
    // The adapter is rebuilt on every resume from compoundsByKey, so rows show the current edited
    // values. The row style for the whole list is chosen from the first category alone.
    adapter = new SymptomAdapter(train,
        symptomTypes,
        compoundsByKey,
        isOnOffType(symptomTypes.get(0)) ? SymptomAdapter.ViewType.VIEW_TYPE_CHECKER :
            SymptomAdapter.ViewType.VIEW_TYPE_RADIOBUTTONS);
    recyclerView.setAdapter(adapter);
    refreshOptionsMenu();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // All three lists are saved, baseline included, to match the restore branch in onCreate.
    outState.putSerializable("keySymptomType", symptomTypes);
    outState.putSerializable("keySymptomInitCompound",  initialCompounds);
    outState.putSerializable("keySymptomCompound", compoundSymptoms);
    super.onSaveInstanceState(outState);
  }

  /**
   * Dialog for unsaved warning.
   */
  public static class RemindUnsavedDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The host must be a DailyDataSymptomActivity or the cast throws. Confirm goes through
      // onSaveConfirmed, which still sets no result if nothing changed by then; discard finishes
      // without a result.
      final DailyDataSymptomActivity activity = (DailyDataSymptomActivity) requireActivity();

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(R.string.dailydata_dlg_unsave);
      builder.setPositiveButton(R.string.dailydata_btn_confirm_save, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          activity.onSaveConfirmed();
        }
      });
      builder.setNegativeButton(R.string.dailydata_btn_discard, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // not to save, just exit
          activity.finish();
        }
      });
      return builder.create();
    }
  }

  public void onSaveConfirmed() {
    finishWithResult();
  }

  /**
   * Header row whose right-hand label names the input style: on/off for the checker type and
   * severity for radio buttons. The label is fixed at construction.
   */
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    AutoTooltipTextView titleView;

    TextView headerRight;

    public HeaderViewHolder(View itemView,
                            SymptomAdapter.ViewType viewType) {
      super(itemView);
      ButterKnife.inject(this, itemView);

      switch (viewType) {
        case VIEW_TYPE_CHECKER: {
          headerRight.setText(R.string.dailydata_smpt_header_onoff);
          break;
        }
        case VIEW_TYPE_RADIOBUTTONS: {
          headerRight.setText(R.string.dailydata_smpt_header_severity);
          break;
        }
      }
    }

    public void bindTitle(int titleRes) {
      titleView.setText(titleRes);
    }
  }

  /**
   * Flattens the categories into one list: each category adds its description string resource as a
   * header item, followed by its SymptomKeys. For example, two categories of 3 and 2 symptoms give
   * 7 items, with headers at positions 0 and 4.
   */
  public static class SymptomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Integer string resources for headers and SymptomKey objects for rows. getItemViewType
     * and onBindViewHolder tell them apart by their type.
     */
    private final List<Object> items = new ArrayList<>();
    private Train train;
    private ViewType viewType;
    private ArrayList<DdConfMgr.DataKey> dataKeys;
    private final HashMap<DdConfMgr.SymptomKey, DailyData.CompoundSymptom> compoundsByKey;

    public enum ViewType {
      VIEW_TYPE_CHECKER,
      VIEW_TYPE_RADIOBUTTONS;
    }

    SymptomAdapter(Train train,
                   ArrayList<DdConfMgr.DataKey> dataKeys,
                   HashMap<DdConfMgr.SymptomKey, DailyData.CompoundSymptom> compoundsByKey,
                   ViewType targetView) {
      this.train = train;
      this.viewType = targetView;
      this.dataKeys = dataKeys;
      this.compoundsByKey = compoundsByKey;

      for (int i = 0; i < this.dataKeys.size(); i++) {
        items.add(dataKeys.get(i).getSymptomDescId());
        items.addAll(DdConfMgr.symptomsByKey.get(dataKeys.get(i)));
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    // 2: symptom row, 1: category header
    @Override
    public int getItemViewType(int position) {
      Object item = items.get(position);
      if (item instanceof DdConfMgr.SymptomKey) {
        return 2;
      } else {
        return 1;
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof SymptomViewHolder) {
        DdConfMgr.SymptomKey key = (DdConfMgr.SymptomKey) items.get(position);
        final SymptomViewHolder h = (SymptomViewHolder) holder;
        h.bindKey(key);

        Context context = h.viewIcon.getContext();

        // Index 1 of the symptom's icon array is the one shown here. A value of 0 or less sets no
        // image.
        int iconRes = key.getIconResArray()[1];
        if (iconRes > 0) {
          h.viewIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        }

        if (ViewType.VIEW_TYPE_CHECKER == viewType) {
          String s = h.viewDesc.getContext().getString(key.getStringRes());
          h.viewDesc.setText(s);
        } else {
          h.viewDesc.setText(key.getStringRes());
        }

        // This is the same compound object that onEvent writes into for this key.
        DailyData.CompoundSymptom dd = compoundsByKey.get(key);

        if(ViewType.VIEW_TYPE_CHECKER == viewType) {
          Integer c = dd.getSymptoms().get(key.getStringKey());
          // Checks are stored as 2 when on and 0 when off, so any positive count shows as checked.
          h.viewCheck.setSelected(c != null && c.intValue() > 0);
        } else {
          Integer c = dd.getSymptoms().get(key.getStringKey());
          // Stored severities start at 1 while selector indexes start at 0, with -1 meaning none.
          // A stored 3 selects index 2; a stored 0 gives -1, and a missing value also gives -1.
          int v = c == null ? -1 : c.intValue() - 1;
          h.selector.setSelected(v);
        }
      } else if (holder instanceof HeaderViewHolder) {
        // Header items are the Integer string resources added in the constructor.
        int titleRes = (Integer) items.get(position);
        ((HeaderViewHolder) holder).bindTitle(titleRes);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The int parameter is the code from getItemViewType. this.viewType is the adapter's checker
      // or radio-button mode, which is passed on to each holder.
      switch (viewType) {
        case 2: {
          View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailydata_cell_symptom, parent, false);
          return new SymptomViewHolder(v, train, this.viewType);
        }
        case 1: {
          View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dailydata_cell_symtom_header, parent, false);
          return new HeaderViewHolder(v, this.viewType);
        }
      }
      return null;
    }

    /**
     * Row for one symptom. bindKey runs on every bind, so clicks report the symptom last bound to
     * this holder.
     */
    public static class SymptomViewHolder extends RecyclerView.ViewHolder {
      ImageView viewIcon;
      TextView viewDesc;
      View viewCheck;
      SymptomSeveritySelector selector;

      private DdConfMgr.SymptomKey symptomKey;
      private Train train;

      public SymptomViewHolder(View itemView,
                               Train train,
                               ViewType viewType) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        this.train = train;

        // Each mode shows and enables one control only: the check view for the checker type, the
        // severity selector otherwise.
        if (ViewType.VIEW_TYPE_CHECKER == viewType) {
          viewCheck.setVisibility(View.VISIBLE);
          viewCheck.setEnabled(true);
          selector.setVisibility(View.GONE);
          selector.setEnabled(false);
        } else {
          viewCheck.setVisibility(View.GONE);
          viewCheck.setEnabled(false);
          selector.setVisibility(View.VISIBLE);
          selector.setEnabled(true);

          int color = itemView.getContext().getResources().getColor(R.color.green);
          selector.setColor(color);
        }
      }

      /**
       * Toggles the check mark first, then posts 2 if it is now selected or 0 if not. This matches
       * the read in onBindViewHolder.
       */
      @OnClick
      public void onCheckClicked() {
        viewCheck.setSelected(!viewCheck.isSelected());
        train.post(SymptomUpdateEvent.create(symptomKey, viewCheck.isSelected() ? 2 : 0));
      }

      @OnClick
      public void onSeveritySelectorClicked() {
        // Turns the selector index back into a stored count: a negative index posts 0 and index 2
        // posts 3. This is the inverse of the mapping in onBindViewHolder.
        train.post(SymptomUpdateEvent.create(symptomKey, selector.getSelected() < 0 ? 0 : selector.getSelected() + 1));
      }

      public void bindKey(DdConfMgr.SymptomKey k) {
        this.symptomKey = k;
      }
    }
  }

}
