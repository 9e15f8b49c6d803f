/*
 * Shows and edits one day's medication statuses, then saves the edited ones. Each resume runs
 * LoadTask, which reads that date's daily data on a background thread, builds a MedicationTracker,
 * and binds it to the list. Selector events put unsaved edits into changedMedications, and that
 * map is kept across recreation. Its content decides whether the save bar is shown and whether
 * leaving asks for confirmation. SaveTask writes a snapshot of the map, starts a push, posts
 * DailyLogChanged, and finishes with the count of taken medications.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.DailyLogChanged;
import com.weldetra.android.kaylee.event.MedicationItemClickEvent;
import com.weldetra.android.kaylee.event.MedicationSelectorChangeEvent;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class MedicationActivity extends BaseActivity {

  RecyclerView customListView;
  View loadingView;
  ViewGroup saveLayout;
  Space bottomSpace;

  /**
   * Day being edited, taken from the "date" extra set by createIntent.
   */
  SimpleDate date;
  UserPref userPref;
  /**
   * Null until the first LoadTask finishes, and replaced on every later load.
   */
  MedicationTracker tracker;
  /**
   * Pending edits as medication name to status string. Only values the tracker reports as
   * differing are kept, and the map is saved under "changedCustom".
   */
  HashMap<String, String> changedMedications;

  DbModel dbModel;

  /**
   * The date is stored under "date" and read back with getParcelableExtra, so the SimpleDate must
   * survive parceling.
   */
  public static Intent createIntent(Context context, @NonNull SimpleDate date) {
    Intent intent = new Intent(context, MedicationActivity.class);
    intent.putExtra("date", date);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so dbModel is set before any base-class setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // checkNotNull throws a NullPointerException if the theme gives no action bar, stopping
    // creation early rather than failing later on a null.
    ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
    actionBar.setTitle(R.string.medical_log_section_medication);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);

    // The layout must be set before ButterKnife.inject, or the required view lookups fail.
    setContentView(R.layout.medication_list);
    ButterKnife.inject(this);

    date = getIntent().getParcelableExtra("date");

    // After recreation the restored map decides the save bar. For example, one pending edit keeps
    // the bar and its spacer VISIBLE, while an empty map hides both.
    if (savedInstanceState != null) {
      changedMedications = (HashMap<String, String>) savedInstanceState.get("changedCustom");
      int visibility = changedMedications.isEmpty() ? View.GONE : View.VISIBLE;
      saveLayout.setVisibility(visibility);
      bottomSpace.setVisibility(visibility);
    } else {
      changedMedications = new HashMap<>();
      saveLayout.setVisibility(View.GONE);
      bottomSpace.setVisibility(View.GONE);
    }

    userPref = new UserPref(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Menu item id 1 is matched in onOptionsItemSelected, where it opens the detail screen for a
    // new medication.
    menu.add(0, 1, 1, R.string.medication_list_add)
      .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {
    // With pending edits, leaving asks whether to save or discard. Otherwise the activity closes
    // at once.
    if (!changedMedications.isEmpty()) {
      new RemindSaveDialogFragment()
        .show(getSupportFragmentManager(), "RemindSaveDialogFragment");
    } else {
      Map<String, String> eventParams = new HashMap<>();
      eventParams.put("save", String.valueOf(0));
      finishOnUiThread();
    }
  }

  @Override protected void onResume() {
    super.onResume();

    String userId = userPref.getUserId();
    // parseLong throws NumberFormatException for a non-numeric id, so the reload and the
    // impression event run only for a non-empty, numeric user id.
    if (userId != null && userId.length() != 0) {
      Long.parseLong(userId);
      // Reloading on every resume rebuilds the list when returning from the detail screen, and
      // onPostExecute reapplies pending edits.
      new MedicationActivity.LoadTask().execute();
      Blaster.logEvent("page_impression_medicine_list");
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("changedCustom", changedMedications);
  }

  @OnClick void onSaveClick() {
    // Taps made before the first load finishes do nothing, because there is no tracker to update.
    if (tracker == null) return;
    tracker.updateFromMap(changedMedications);
    new MedicationActivity.SaveTask().execute();
  }

  public void onEvent(MedicationSelectorChangeEvent event) {
    if (event == null) return;
    String custom = event.getMedication().getName();
    String value = String.valueOf(event.getMedication().getStatus());
    // Comparing against the tracker lets an edit that is undone drop out of the map. Setting a
    // status and then setting it back removes the entry, and the save bar hides once no entries
    // remain.
    boolean diff = tracker.isChanged(custom, value);
    if (diff) {
      changedMedications.put(custom, value);
      saveLayout.setVisibility(View.VISIBLE);
      bottomSpace.setVisibility(View.VISIBLE);
    } else {
      Map<String, String> map = changedMedications;
      map.remove(custom);
      if (map.isEmpty()) {
        saveLayout.setVisibility(View.GONE);
        bottomSpace.setVisibility(View.GONE);
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up button goes through onBackPressed, so it shows the same unsaved-changes prompt.
      case android.R.id.home:
        this.onBackPressed();
        break;
      case 1:
        // A null detail opens the detail screen for a new medication on this date.
        startActivity(MedicationDetailActivity.intentForDetail(this, null, date));
        break;
    }
    return true;
  }

  public void onEvent(MedicationItemClickEvent event) {
    if (event == null) return;
    MedicationDetail detail = event.getMedication();
    // A click that carries no detail shows a toast instead of opening a screen.
    if (detail == null) {
      showToastResource(R.string.medication_toast_medication_not_exist, Toast.LENGTH_LONG);
    } else {
      startActivity(MedicationDetailActivity.intentForDetail(this, detail, date));
    }
  }

  class LoadTask extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      loadingView.setVisibility(View.VISIBLE);
    }

    @Override protected Void doInBackground(Void... params) {
      // Runs off the UI thread. Each kept entry becomes key to the decimal text of getValInt, so a
      // value of 2 is stored as "2" before Gson turns the map into a JSON object for the tracker.
      List<DailyData> dailyData = dbModel.getDailyDataForDate(date);
      Map<String, String> todo = new HashMap<>();
      // keep only the medication entries
      for (DailyData dd : dailyData) {
        if (DdConfMgr.dataKeyOf(dd.getDataKey()).equals(DdConfMgr.DataKey.MEDICATION_DATA)) {
          todo.put(dd.getDataKey(), Integer.toString(dd.getValInt()));
        }
      }
      String medicationData = new Gson().toJson(todo);
      // tracker is assigned on the background thread, and AsyncTask makes it visible to
      // onPostExecute on the UI thread.
      tracker = new MedicationTracker(medicationData, userPref.getMeds(), date);
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      // Runs on the UI thread, after doInBackground has set tracker.
      // Reapplying pending edits after the rebuild keeps unsaved changes visible across reloads
      // and recreation.
      tracker.updateFromMap(changedMedications);
      // A new adapter is built on each load, so the list always shows the latest tracker.
      BaseAnimatableAdapter adapter = new MedicationListAdapter(tracker, MedicationActivity.this);
      customListView.setLayoutManager(new LinearLayoutManager(MedicationActivity.this));
      customListView.setAdapter(adapter);
      customListView.setItemAnimator(new FadeInAnimator());
      adapter.refresh();
      loadingView.setVisibility(View.GONE);
    }
  }

  class SaveTask extends AsyncTask<Void, Void, Void> {
    /**
     * Fixed copy of the pending edits that is written to the database.
     */
    private Map<String, String> toSave;

    @Override protected void onPreExecute() {
      super.onPreExecute();
      // Copying on the UI thread before the background write means edits made during the save do
      // not change the set being written.
      toSave = new HashMap<>(changedMedications);
    }

    @Override protected Void doInBackground(Void... params) {
      dbModel
        .saveDailyDataStrings(toSave, date);
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // Runs after the write: it starts a push, tells listeners that this date's log changed, and
      // returns LOGGED_COUNT with RESULT_OK before closing.
      PushService.start(MedicationActivity.this);
      Train.getInstance().post(new DailyLogChanged(date));
      Intent intent = new Intent();
      intent.putExtra("LOGGED_COUNT", tracker.getTakenCount());
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * The host is cast to MedicationActivity, so this dialog works only when shown from that
   * activity.
   */
  public static class RemindSaveDialogFragment extends BaseDialogFragment {

    @Override @NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
      final MedicationActivity activity = (MedicationActivity) getActivity();
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(R.string.dailydata_dlg_unsave);
      builder.setPositiveButton(R.string.dailydata_btn_save, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // Save goes through onSaveClick, so the activity closes only after SaveTask completes.
          // If no tracker is loaded yet, the tap does nothing and the activity stays open.
          activity.onSaveClick();
        }
      });

      builder.setNegativeButton(R.string.dailydata_btn_discard,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Discard closes without writing, and the pending map is dropped with the activity.
            activity.finish();
          }
        });

      return builder.create();
    }
  }
}
