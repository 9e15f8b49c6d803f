/*
 * Edits one day's log across two pager tabs, a daily log and a medical log, and keeps every edit
 * in a DailyDataChangeManager until the user saves. onCreate takes the date and tab from saved
 * state or the intent. On each resume the day's rows are read from DbModel on a background task,
 * unless the manager already holds that date. Pages read and write cells through getValue and
 * setValue. Results from child screens (breastfeed, symptom, medication, notes and photo pick) are
 * merged into the manager and the pages are refreshed. Saving writes the changed values and the
 * dirty breastfeeds on the thread pool, then closes with RESULT_OK; back or up with pending edits
 * first asks through a dialog.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.APIFailEvent;
import com.weldetra.android.kaylee.event.MedicationLogCountUpdateEvent;
import com.weldetra.android.kaylee.event.NoteCountUpdateEvent;
import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.ChartDataManager;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.model.Note;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.kaylee.ui.dailydata.breastfeed.BreastfeedSummaryActivity;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.kaylee.ui.home.NoteLoader;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.utils.RXUtils;
import android.content.Context;
import com.weldetra.android.prime.utils.ThreadUtil;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import rx.Observable;

public class DailyDataActivity extends DailyCellContext implements LoaderManager.LoaderCallbacks<List<Note>> {

  /**
   * Order fixes the pager: position 0 is the daily log tab and position 1 the medical log tab, and
   * the array length is the page count.
   */
  @StringRes
  private static final int[] tabTitles = new int[] { R.string.daily_log_tab, R.string.medical_log_tab };

  /**
   * Holds the loaded values (oldValues) and the edited values (newValues) for one date; hasChanges
   * decides the save button's visibility, the unsaved-changes dialog and whether save writes
   * anything.
   */
  private DailyDataChangeManager changeManager = new DailyDataChangeManager();
  private SimpleDate date;
  private LoadDailyDataTask loadTask;
  private SaveDailyDataTask saveTask;
  /**
   * Count of MEDICATION_DATA rows with a nonzero int value; it is recounted on load, replaced by a
   * returned LOGGED_COUNT and carried across recreation.
   */
  private int medicationLogCount = 0;

  UserManager userManager;
  PregnancyStatusManager pregnancyStatusManager;
  Train train;
  DbModel dbModel;
  PhotoStore photoStore;
  UserClient userClient;
  DFPAdsManager adsManager;
  ChartDataManager chartDataManager;

  ViewPager viewPager;
  TabLayout tabLayout;
  Toolbar toolbar;
  private ProgressDialog progressDialog;
  private DailyDataPagerAdapter pagerAdapter;

  private void exit() {
    finish();
  }

  private void refreshOptionsMenu() {
    invalidateOptionsMenu();
  }

  /**
   * Back and up both come here: with pending changes a dialog offers save or discard, otherwise
   * the screen just closes.
   */
  private void exitOrConfirm() {
    if (changeManager.hasChanges()) {
      new RemindUnsavedDialogFragment().show(getSupportFragmentManager(), "RemindSaveDialogFragment");
    } else {
      exit();
    }
  }

  private Observable<NurtureDictionaryResponse> uploadPhotoRequest(String theStrDate, String theRequestType, PhotoStore.PhotoInfo photoInfo) {
    return userClient.uploadMedicalImage(photoInfo.fileUri, theStrDate, theRequestType);
  }

  /* Stores the uploaded photo path if the response still belongs to the shown date */
  private void onUploadResponse(String theStrDate, String theRequestType, NurtureDictionaryResponse nurtureDictionaryResponse) {
    // RESULT_OK is set before any check, so it holds even when the response is ignored.
    setResult(RESULT_OK, getIntent());

    if (nurtureDictionaryResponse.dict != null && nurtureDictionaryResponse.dict.get("path") != null
            && date.toString().equals(theStrDate)) {
      // The request type is the DataKey name passed by startPhotoUpload, so findDataKeyByName maps
      // it back; for MED_ULTRASOUND_PHOTO the returned path becomes that cell's value.
      setValue(DdConfMgr.findDataKeyByName(theRequestType), nurtureDictionaryResponse.dict.get("path"));
      refreshFragments();
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private void onUploadError(Throwable throwable) {
    // Failures are reported on the default EventBus as an APIFailEvent rather than shown by this
    // screen.
    EventBus.getDefault().post(new APIFailEvent(0, throwable, true));

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private void startPhotoUpload(String theStrDate, String theRequestType, Uri uri) {
    // Shown before the request starts; the response, error and unsubscribe paths each dismiss it
    // after checking isShowing first.
    progressDialog = ProgressDialog.show(this, null, getString(R.string.uploading), false);

    // Bound to the PAUSE event, so neither callback runs once the activity pauses; the dialog
    // closes when the subscription ends.
    photoStore.loadPhotoAsync(uri, 2048)
            .flatMap(photoInfo -> uploadPhotoRequest(theStrDate, theRequestType, photoInfo))
            .compose(RXUtils.applySchedulers())
            .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
            .doOnUnsubscribe(() -> {
              if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
              }
            })
            .subscribe(nurtureDictionaryResponse -> {
              onUploadResponse(theStrDate, theRequestType, nurtureDictionaryResponse);
            }, throwable -> {
              onUploadError(throwable);
            });
  }

  /**
   * Pages read cell values through here, and they are served from the change manager rather than
   * from the database.
   */
  @Override public Object getValue(DataKey key) {
    return changeManager.getValue(key);
  }

  public SimpleDate getDate() {
    return date;
  }

  /**
   * The date travels as the "date" extra; onCreate falls back to today when it is missing.
   */
  public static Intent createIntent(Context context, SimpleDate date) {
    Intent intent = new Intent(context, DailyDataActivity.class);
    intent.putExtra("date", date);
    return intent;
  }

  /** Request 10 comes back to onActivityResult as BREASTFEED, 20 as PUMPING. */
  public void openBreastfeedSummary() {
    startActivityForResult(BreastfeedSummaryActivity.createIntent2(this, date,
        Breastfeed.BreastfeedType.BREASTFEED_TYPE_FEED, (String) getValue(DataKey.BREASTFEED)), 10);
  }

  public void openPumpingSummary() {
    startActivityForResult(BreastfeedSummaryActivity.createIntent2(this, date,
        Breastfeed.BreastfeedType.BREASTFEED_TYPE_PUMP, (String) getValue(DataKey.PUMPING)), 20);
  }

  /**
   * page_source is logged with every page impression in onResume.
   */
  public static Intent createIntent(Context context, SimpleDate date, String pageSource) {
    return createIntent(context, date).putExtra("page_source", pageSource);
  }

  /**
   * Loader id 13 is the note loader for the shown date; onResume starts it and request 50 restarts
   * it.
   */
  @Override public Loader<List<Note>> onCreateLoader(int id, Bundle args) {
    return new NoteLoader(this, dbModel, date);
  }

  @Override public void onLoadFinished(Loader<List<Note>> loader, List<Note> data) {
    data.size();

    // Every finished load posts a NoteCountUpdateEvent on Train; the list itself is not kept here.
    Train.getInstance().post(new NoteCountUpdateEvent());
  }

  @Override public void onLoaderReset(Loader<List<Note>> loader) {

  }

  /**
   * With no changes this only closes the screen; otherwise it increments the save-log count and
   * runs the write on the thread-pool executor, and the task closes the screen when it finishes.
   */
  public void save() {
    if (changeManager.hasChanges()) {
      //count save log times
      ReviewCardTriggerPref.Companion.create(this).incrementSaveLogTimes();
      saveTask = new SaveDailyDataTask();
      saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      exit();
    }
  }

  @Override public void setValue(DataKey key, Object value) {
    // Each edit also invalidates the options menu, so onPrepareOptionsMenu shows or hides save
    // according to hasChanges.
    changeManager.setValue(key, value);
    refreshOptionsMenu();
  }

  /**
   * The first parameter, named resultCode, receives the request code given to
   * startActivityForResult and the second receives the result code, so the switch branches on the
   * request.
   */
  @Override protected void onActivityResult(int resultCode, int rescode, Intent data) {

    switch (resultCode) {
      case 50:
        // Reloads notes for the date and marks this screen's result OK.
        getSupportLoaderManager().restartLoader(13, null, this);
        setResult(RESULT_OK, getIntent());
        break;
      case 40:
        if (rescode == RESULT_OK) {
          // A missing LOGGED_COUNT extra sets the count to -1.
          medicationLogCount = data.getIntExtra("LOGGED_COUNT", -1);
          Train.getInstance().post(new MedicationLogCountUpdateEvent());
          refreshOptionsMenu();
        }
        break;
      case 40001:
        if (rescode == RESULT_OK) {
          if (data.getData() != null) {
            // Ultrasound Photo
            startPhotoUpload(date.toString(), DdConfMgr.DataKey.MED_ULTRASOUND_PHOTO.getName(),
                    data.getData());
          }
        }
        break;
      case 10:
      case 20:
        if (data != null) {
          // Request 20 writes the pumping cell; request 10 writes the breastfeed cell.
          DataKey key = (resultCode == 20) ? DataKey.PUMPING : DataKey.BREASTFEED;
          String jsonString = data.getStringExtra("key_breastfeeds");
          DailyData.CompoundBreastfeed breastfeedCompound =
                  DailyData.CompoundBreastfeed.fromJson(jsonString);
          DailyData.CompoundBreastfeed cellValue =
                  DailyData.CompoundBreastfeed.fromJson((String) getValue(key));
          // The check is carried over from the current cell, then set to 2 if any feeds came back:
          // a current check of 1 with three returned feeds gives 2, and with none it stays 1.
          breastfeedCompound.setIntCheck(cellValue.getIntCheck());
          if (breastfeedCompound.getBreastfeeds().size() > 0) {
            breastfeedCompound.setIntCheck(2);
          }
          setValue(key, breastfeedCompound.toJson());
          refreshFragments();
        }
        break;
      case 30:
        if (data != null) {
          // Keys and symptom compounds are paired by index, so the compound list must have at
          // least as many entries as the key list.
          ArrayList<DataKey> symptomKeys = (ArrayList)data.getSerializableExtra("keySymptomType");

          ArrayList<DailyData.CompoundSymptom> symptoms = (ArrayList)data.getSerializableExtra("keySymptomCompound");
          for (int i = 0; i < symptomKeys.size(); i++) {
            DailyData.CompoundSymptom compound =
                DailyData.CompoundSymptom.fromJson((String) getValue(symptomKeys.get(i)));

            DailyData.CompoundSymptom symptomCompound = symptoms.get(i);
            symptomCompound.setIntCheck(compound.getIntCheck());
            // The final check depends only on the returned compound: a logged count of 3 gives 2,
            // and a count of 0 gives 0.
            if (symptomCompound.getLoggedCount() > 0) symptomCompound.setIntCheck(2);
            else symptomCompound.setIntCheck(0);
            setValue(symptomKeys.get(i), symptomCompound.toJson());
          }
          refreshFragments();
        }
        break;
    }

    super.onActivityResult(resultCode, rescode, data);
  }

  @Override public void onBackPressed() {
    exitOrConfirm();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The injected fields (userManager, dbModel...) were never set: inject as DailyMedicalLogActivity does.
    com.weldetra.android.kaylee.NurtureApplication.get(this).userComponent().injectDailyDataActivity(this);

    // Only users whose isMajor is true keep the screen; for any other user finish is called.
    if (!userManager.getUserOrDefault().isMajor()) {
      finish();
    }

    setContentView(R.layout.dailylog_activity);
    toolbar = findViewById(R.id.toolbar);
    tabLayout = findViewById(R.id.tab_layout);
    viewPager = findViewById(R.id.view_pager);
    viewPager.setVisibility(android.view.View.VISIBLE); // hidden in the shared layout, which the v2 log shows too

    // A null date makes onResume's date comparison fail on a fresh start, so the day is loaded
    // from the database.
    changeManager.reset(null);

    int tab = 0;
    if (savedInstanceState != null) {
      tab = savedInstanceState.getInt("tab");
      date = savedInstanceState.getParcelable("date");
      // Restoring both value maps under the saved date keeps unsaved edits: onResume then finds
      // the manager already on this date and only refreshes instead of reloading.
      changeManager.reset(date);

      DdConfMgr.readValues(savedInstanceState.getString("changeMgrVal"), changeManager.newValues);
      DdConfMgr.readValues(savedInstanceState.getString("changeMgrInitVal"), changeManager.oldValues);
      medicationLogCount = savedInstanceState.getInt("medicationLogCount");
      // Posted so that pages showing the medication count pick up the restored value.
      Train.getInstance().post(new MedicationLogCountUpdateEvent());
    } else {
      Intent tabIntent = getIntent();
      tab = tabIntent.getIntExtra("tab", 0);
      date = tabIntent.getParcelableExtra("date");
    }

    if (date == null) {
      date = SimpleDate.today();
    }

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(date.formatShort(this));

    pagerAdapter = new DailyDataPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    // The tab comes from saved state or the "tab" extra, defaulting to 0.
    viewPager.setCurrentItem(tab);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.dailydata_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        exitOrConfirm();
        return true;
      case R.id.action_save:
        save();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ThreadUtil.cancelTask(saveTask);
  }

  /**
   * Save is visible only while changes exist; refreshOptionsMenu makes this run again after each
   * setValue.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem saveMenu = menu.findItem(R.id.action_save);
    if (saveMenu != null) {
      saveMenu.setVisible(changeManager.hasChanges());
    }
    return true;
  }

  @Override public void onResume() {
    super.onResume();

    // Logged on every resume, not only the first, with the page_source extra, which may be null.
    Blaster.logWithParam("page_impression_daily_log", "page_source", getIntent().getStringExtra("page_source"));

    // The changes manager is already loaded
    if (changeManager.getDate() != null && changeManager.getDate().equals(date)) {
      refreshFragments();
    } else {
      // Otherwise the day is read again, and the task's result replaces every value in the
      // manager.
      loadTask = new LoadDailyDataTask();
      loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date);
    }

    // initLoader reuses an existing loader 13 across resumes instead of creating a new one.
    getSupportLoaderManager().initLoader(13, null, this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // The keys mirror what onCreate reads back: tab, date, both value maps as JSON, and the
    // medication count.
    outState.putInt("tab", viewPager.getCurrentItem());
    outState.putParcelable("date", date);
    outState.putString("changeMgrInitVal", DdConfMgr.toJson(changeManager.oldValues));
    outState.putString("changeMgrVal", DdConfMgr.toJson(changeManager.newValues));
    outState.putInt("medicationLogCount", medicationLogCount);
    super.onSaveInstanceState(outState);
  }

  private void refreshFragments() {
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      // Pages that are not currently instantiated are null in the adapter and are skipped.
      RefreshableFragment fragment = pagerAdapter.getFragment(i);
      if (fragment != null) {
        fragment.refresh();
      }
    }
  }

  /**
   * Static so the system can recreate it; requireActivity must return a DailyDataActivity.
   * Positive runs save, which saves or closes, and negative closes and drops the edits.
   */
  public static class RemindUnsavedDialogFragment extends BaseDialogFragment {
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      final DailyDataActivity activity = (DailyDataActivity) requireActivity();

      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
      alertDialogBuilder.setMessage(R.string.dailydata_dlg_unsave);
      alertDialogBuilder.setPositiveButton(R.string.dailydata_btn_confirm_save,
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int i) {
              activity.save();
            }
          });
      alertDialogBuilder.setNegativeButton(R.string.dailydata_btn_discard,
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              exitActivity(activity);
            }
          });
      return alertDialogBuilder.create();
    }
  }

  public class DailyDataPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tracks live page fragments by position: filled in instantiateItem and cleared in
     * destroyItem, so getFragment returns null for a page that does not currently exist.
     */
    SparseArray<RefreshableFragment> fragments = new SparseArray<>();

    public DailyDataPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public RefreshableFragment getItem(int position) {
      // Position 0 builds the daily log page, and every other position builds the medical log
      // page.
      if (position == 0) {
        return DailyDataFragment.newInstanceForDate(getDate());
      } else {
        return DailyMedicalLogFragment.newInstanceForDate(getDate());
      }
    }

    public RefreshableFragment getFragment(int position) {
      return fragments.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      fragments.remove(position);
      super.destroyItem(container, position, object);
    }

    @Override public int getCount() {
      return tabTitles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return getString(tabTitles[position]);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      RefreshableFragment pageFragment = (RefreshableFragment) super.instantiateItem(container, position);
      fragments.put(position, pageFragment);
      return pageFragment;
    }
  }

  /**
   * The database read runs off the main thread; onPostExecute on the main thread resets the
   * manager to the activity's current date and loads each row as the original value.
   */
  private class LoadDailyDataTask extends AsyncTask<SimpleDate, Void, List<DailyData>> {
    @Override protected List<DailyData> doInBackground(SimpleDate... params) {
      SimpleDate d = params[0];
      return dbModel.getDailyDataForDate(d);
    }

    @Override protected void onPostExecute(List<DailyData> dailyDataList) {
      changeManager.reset(date);
      // The count restarts at 0 so that a reload does not add to an earlier total.
      medicationLogCount = 0;
      for (DailyData dailyData : dailyDataList) {
        changeManager.loadValue(dailyData.getKey(), dailyData.getVal());
        // Example: three MEDICATION_DATA rows with int values 1, 0 and 2 give a count of 2; rows
        // for other keys are loaded but not counted.
        if (DdConfMgr.findDataKeyByName(dailyData.getKey().getName()) == DataKey.MEDICATION_DATA) {
          if (dailyData.getValInt() != 0) {
            medicationLogCount += 1;
          }
        }
      }
      Train.getInstance().post(new MedicationLogCountUpdateEvent());
      refreshFragments();
    }
  }

  private class SaveDailyDataTask extends AsyncTask<Void, Void, Void> {
    @Override protected Void doInBackground(Void... params) {
      // Runs off the main thread. Every dirty breastfeed is stamped with the current time before
      // saving, and saveBreastfeeds is called even with an empty array.
      // Saved per key as the readers take it (a symptom's check in val_int, its symptoms in val_str;
      // a feed's check): saveDailyData(date, getChangedData()) stored the whole compound JSON in val_str.
      dbModel.saveDailyDataMap(date, changeManager.getChangedValues());
      List<Breastfeed> dirtyBreastfeeds = changeManager.getDirtyBreastfeeds();
      if (dirtyBreastfeeds.size() > 0) {
        for (Breastfeed f : dirtyBreastfeeds) {
          f.setTimeModified(TimeUtil.now());
        }
      }
      dbModel.saveBreastfeeds(dirtyBreastfeeds.toArray(new Breastfeed[dirtyBreastfeeds.size()]));
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      // Runs on the main thread after both writes: the interstitial load takes startPushService as
      // its callback, cached chart data is cleared, and the screen closes with RESULT_OK.
      adsManager.loadInterstitial(true, this::startPushService);
      chartDataManager.clearAll();
      Intent intent = getIntent();
      setResult(RESULT_OK, intent);
      exitActivity(DailyDataActivity.this);
    }

    /**
     * Returns null as the Unit result of the Kotlin function type that loadInterstitial takes;
     * PushService starts with the application context.
     */
    private Unit startPushService() {
      PushService.start(getApplicationContext());
      return null;
    }
  }

  /**
   * These static bridges let the static dialog fragment and other package code reach the private
   * exit and refreshFragments.
   */
  static void exitActivity(DailyDataActivity activity) {
    activity.exit();
  }

  static void refreshAllFragments(DailyDataActivity activity) {
    activity.refreshFragments();
  }
}
