/*
 * Edits the medical daily values for one date. It picks which keys to list from the pregnancy
 * status on that date, loads the stored values into a change manager in a background task, and
 * lets cells read and write through getValue and setValue. The manager keeps loaded values in
 * oldValues and edits in newValues, and both maps go into the saved-state bundle as JSON so edits
 * survive recreation. onResume reloads from the database only when the manager's date differs from
 * the screen's date. Leaving with changes shows a save-or-discard dialog, and saving writes the
 * changed data off the main thread, starts PushService and closes.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.APIFailEvent;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Pregnancy.Status;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.file.PhotoStore.PhotoInfo;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DailyMedicalLogActivity extends DailyCellContext {

  /**
   * Package-private so the view injector can assign these three views, and the members injector
   * the services below.
   */
  RecyclerView recyclerView;
  FrameLayout saveButton;
  LinearLayout healthIndicatorCard;
  DbModel dbModel;
  UserManager userManager;
  PregnancyStatusManager pregnancyStatusManager;
  ChartDataManager chartDataManager;
  Train train;
  UserClient userClient;
  PhotoStore photoStore;

  private SimpleDate date;
  /**
   * The date the manager was last reset with marks which day its values belong to; null means
   * nothing is loaded yet.
   */
  private DailyDataChangeManager changeManager = new DailyDataChangeManager();
  private LoadDailyDataTask loadTask;
  private SaveDailyDataTask saveTask;
  private DailyDataAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NurtureApplication.get(this).userComponent().injectDailyMedicalLogActivity(this);

    if (!userManager.getUser().isMajor()) {
      finish();
    }

    setContentView(R.layout.dailydata_activity);
    ButterKnife.inject(this);
    healthIndicatorCard.setVisibility(View.GONE);
    saveButton.setVisibility(View.GONE);
    // Starts hidden and pushed down; updateSaveButton makes it visible and slides it to zero once
    // a change exists.
    saveButton.setTranslationY(200);
    // With no date set, onResume will start a load unless the restored state below resets the
    // manager to a date.
    changeManager.reset(null);

    // On recreation the manager is reset to the saved date, so onResume sees matching dates and
    // only redraws, keeping unsaved edits instead of reloading them from the database.
    if (savedInstanceState != null) {
      date = savedInstanceState.getParcelable("date");
      changeManager.reset(date);
      DdConfMgr.readValues(savedInstanceState.getString("changeMgrVal"),
          changeManager.newValues);
      DdConfMgr.readValues(savedInstanceState.getString("changeMgrInitVal"),
          changeManager.oldValues);
    } else {
      date = getIntent().getParcelableExtra("date");
    }
    if (date == null) {
      date = SimpleDate.today();
    }

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(date.formatDefault(this));

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    adapter = new DailyDataAdapter(this);
    recyclerView.setAdapter(adapter);
    // Pregnancy lists the medical keys and born lists the summary keys; any other status leaves
    // the list empty, so no rows are shown.
    Status status = userManager.getPregnancyStatusOn(date);
    List<DataKey> keys = new ArrayList<>();
    if (status == Status.PREGNANCY) {
      keys = DdConfMgr.getMedicalKeys();
    } else if (status == Status.BORN) {
      keys = DdConfMgr.getMedicalSummaryKeys();
    }
    adapter.items.addAll(keys);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Keys must match those read in onCreate: oldValues go under changeMgrInitVal and newValues
    // under changeMgrVal.
    outState.putParcelable("date", date);
    outState.putString("changeMgrInitVal",
        DdConfMgr.toJson(changeManager.oldValues));
    outState.putString("changeMgrVal",
        DdConfMgr.toJson(changeManager.newValues));
    super.onSaveInstanceState(outState);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        confirmExit();
        break;

      case R.id.delete:
        Blaster.log("android button clicked - delete medical log");
        // Delete resets every value to its default and saves, which closes the screen.
        discardChanges();
        break;

      default:
        ret = super.onOptionsItemSelected(item);
    }

    return ret;
  }

  @Override public void onResume() {
    super.onResume();
    Blaster.log("android page impression - medical log");
    // For example, a fresh start has a null manager date and loads, while a restored screen whose
    // manager date equals date only redraws.
    if (changeManager.getDate() != null &&
        changeManager.getDate().equals(date)) {
      refreshAdapter();
    } else {
      loadTask = new LoadDailyDataTask();
      loadTask.execute(date);
    }
  }

  @Override public void onBackPressed() {
    confirmExit();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // picked ultrasound photo
      case 40001:
        // Cancelled picks and results without a URI are ignored.
        if (resultCode == RESULT_OK) {
          Uri imagePath = data.getData();
          if (imagePath != null) {
            uploadPhoto(date.toString(), DataKey.MED_ULTRASOUND_PHOTO.getName(), imagePath);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Loads the picked image, uploads it, and delivers the response through the shared scheduler
   * transform. The subscription is bound to end at the pause lifecycle event, and errors go to
   * postApiFailure.
   */
  private void uploadPhoto(final String date, final String itemKey, Uri imagePath) {
    photoStore.loadPhotoAsync(imagePath, 2048)
        .flatMap(photoInfo -> createUploadObservable(date, itemKey, photoInfo))
        .compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
        .subscribe(response -> onPhotoUploaded(date, itemKey, response),
            DailyMedicalLogActivity::postApiFailure);
  }

  private Observable<NurtureDictionaryResponse> createUploadObservable(String date, String itemKey,
      PhotoInfo photoInfo) {
    return userClient.uploadMedicalImage(photoInfo.fileUri, date, itemKey);
  }

  private void onPhotoUploaded(String date, String itemKey, NurtureDictionaryResponse response) {
    setResult(Activity.RESULT_OK);
    // The path is stored only when the response has one and the upload's date still equals the
    // screen's date, so an upload for another day does not write into this one.
    if (response.dict != null &&
        response.dict.get("path") != null &&
        this.date.toString().equals(date)) {
      setValue(DdConfMgr.findDataKeyByName(itemKey), response.dict.get("path"));
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Failures are reported as an APIFailEvent on the default event bus rather than handled here.
   */
  private static void postApiFailure(Throwable e) {
    EventBus.getDefault().post(new APIFailEvent(0, e, true));
  }

  @Override public void finish() {
    // This result replaces any set earlier, such as the one in onPhotoUploaded, so the caller gets
    // RESULT_OK with an empty intent.
    setResult(Activity.RESULT_OK, new Intent());
    super.finish();
  }

  public void saveDailyData() {
    // Without changes it closes at once; otherwise the save task closes the screen after writing.
    if (changeManager.hasChanges()) {
      saveTask = new SaveDailyDataTask();
      saveTask.execute();
    } else {
      closeActivity();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels a save still in progress when the activity is destroyed.
    ThreadUtil.cancelTask(saveTask);
  }

  @Override public SimpleDate getDate() {
    return date;
  }

  @Override public Object getValue(DataKey key) {
    return changeManager.getValue(key);
  }

  @Override public void setValue(DataKey key, Object value) {
    // Every cell edit passes through here, so the save button follows hasChanges after each edit.
    changeManager.setValue(key, value);
    updateSaveButton();
  }

  public void sharePhoto(Uri photoUri) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");
    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
    startActivity(Intent.createChooser(shareIntent, "Share your ultra sound image?"));
  }

  private void confirmExit() {
    if (changeManager.hasChanges()) {
      new RemindUnsavedDialogFragment().show(getSupportFragmentManager(), "RemindSaveDialogFragment");
    } else {
      closeActivity();
    }
  }

  final void closeActivity() {
    finish();
  }

  private void updateSaveButton() {
    if (changeManager.hasChanges()) {
      saveButton.setVisibility(View.VISIBLE);
      saveButton.animate().translationY(0).setDuration(100).start();
    } else {
      // Hiding only slides it down by its own height and leaves its visibility as set, so it can
      // slide back later.
      saveButton.animate().
          translationY(saveButton.getHeight()).
          setDuration(100).
          start()
      ;
    }
  }

  private void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  private void discardChanges() {
    // Keys from both maps are reset, so a value that was loaded but never edited is cleared along
    // with edited ones.
    for (Map.Entry<DataKey, Object> entry : changeManager.newValues.entrySet()) {
      changeManager.setValue(entry.getKey(),
          DailyDataChangeManager.getDefaultValue(entry.getKey()));
    }
    for (Map.Entry<DataKey, Object> entry : changeManager.oldValues.entrySet()) {
      changeManager.setValue(entry.getKey(),
          DailyDataChangeManager.getDefaultValue(entry.getKey()));
    }
    refreshAdapter();
    updateSaveButton();
    // Saves if the resets left changes and otherwise closes, so the screen closes either way.
    saveDailyData();
  }

  public static Intent createIntent(Context context, SimpleDate date) {
    Intent intent = new Intent(context, DailyMedicalLogActivity.class);
    // The extra name matches the one onCreate reads.
    intent.putExtra("date", date);
    return intent;
  }

  public static class RemindUnsavedDialogFragment extends BaseDialogFragment {

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Fails fast if the fragment has no activity.
      final DailyMedicalLogActivity activity =
          Preconditions.checkNotNull((DailyMedicalLogActivity) getActivity());

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(R.string.dailydata_dlg_unsave);
      builder.setPositiveButton(R.string.dailydata_btn_confirm_save,
          new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
              // Save closes the screen only after writing; discard closes without writing.
              activity.saveDailyData();
            }
          });
      builder.setNegativeButton(R.string.dailydata_btn_discard,
          new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
              activity.closeActivity();
            }
          });

      return builder.create();
    }
  }

  private class SaveDailyDataTask extends AsyncTask<Void, Void, Void> {

    @Override protected Void doInBackground(Void... params) {
      // Only changed data is written, for the screen's date, off the main thread.
      dbModel.saveDailyData(date, changeManager.getChangedData());
      return null;
    }

    @Override protected void onPostExecute(Void result) {
      PushService.start(DailyMedicalLogActivity.this);
      closeActivity();
    }
  }

  private class LoadDailyDataTask extends AsyncTask<SimpleDate, Void, List<DailyData>> {

    @Override protected List<DailyData> doInBackground(SimpleDate... params) {
      // The parameter is ignored; the load uses the activity's current date field.
      return dbModel.getDailyDataForDate(DailyMedicalLogActivity.this.date);
    }

    @Override protected void onPostExecute(List<DailyData> result) {
      // Resetting first drops any earlier values; each stored row is then loaded by key, and chart
      // data is cleared afterwards.
      changeManager.reset(date);
      for (DailyData dd : result) {
        changeManager.loadValue(dd.getKey(), dd.getVal());
      }
      refreshAdapter();
      chartDataManager.clearAll();
    }
  }
}
