/*
 * Edits one medication entry (name, dosage form, quantity and an optional reminder) and stores it
 * in the user's medication JSON kept in preferences. onCreate sets originalDetail to the entry
 * being edited, or null for a new one, and editedDetail to a working copy, then fills the form.
 * readFormInput copies the form back into editedDetail before any save, state save or exit check.
 * Saving, deleting and reminder loading run in AsyncTasks that show loadingView, write through
 * saveToPrefs or the reminder helper, and then finish with a result intent. showReminder applies
 * reminder changes and keeps editedDetail.reminderId in step with them.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.reminder.AddReminderDialogWrapper;
import com.weldetra.android.kaylee.event.reminder.AppointmentUpdateEvent;
import com.weldetra.android.kaylee.job.ReminderJob;
import com.weldetra.android.kaylee.model.Reminder;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.reminder.ReminderHelper;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.alert.AppointmentEditorDialogFragment;
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.kaylee.ui.widget.SimpleArraySpinnerAdapter;
import com.weldetra.android.kaylee.utils.ArrayUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjection;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MedicationDetailActivity extends BaseActivity {
    /**
     * Indexed by the form spinner position, so entry i gives the plural unit string for form i.
     * Its 9 entries match the bound checked in updateUnitLabel.
     */
    public static final int[] unitPluralIds = new int[]{
            R.plurals.medicine_cream_unit,
            R.plurals.medicine_injectable_unit,
            R.plurals.medicine_injectable_unit,
            R.plurals.medicine_patch_unit,
            R.plurals.medicine_solution_unit,
            R.plurals.medicine_spray_unit,
            R.plurals.medicine_suppository_unit,
            R.plurals.medicine_tablet_unit,
            R.plurals.medicine_vaginal_ring_unit
    };

    /**
     * This and the view fields below are assigned by the view injector during ButterKnife.inject
     * in onCreate, and cleared by its reset.
     */
    AutoCompleteTextView medicineTextView;

    NoDefaultSpinner formSpinner;

    EditText quantityTextView;

    TextView unitTextView;

    View addReminderEntry;

    FrameLayout reminderLayout;

    View deleteButton;

    View loadingView;

    /**
     * Null when creating a new medicine; editedDetail is the working copy that is compared against
     * it to decide whether anything changed.
     */
    public MedicationDetail originalDetail;
    public MedicationDetail editedDetail;
    // not null iff the medicine have a reminder
    public Reminder reminder;

    // existing medicine names
    public HashSet<String> existingMedicineNames;

    /**
     * Created in onCreate; supplies the stored medications JSON.
     */
    public UserPref userPref;
    /**
     * This and the other injected fields are filled by AndroidInjection.inject, which runs at the
     * top of onCreate before anything uses them.
     */
    @Inject
    public ReminderHelper reminderHelper;
    @Inject
    public DbModel dbModel;
    @Inject
    public SyncManager syncManager;
    @Inject
    public Train train;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dagger's Android injection has to happen before super.onCreate so the injected fields
        // exist for any code that super.onCreate triggers.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medication_detail_activity);
        // Runs after setContentView because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        userPref = new UserPref(this);

        Intent startIntent = getIntent();
        ActionBar actionBar = getSupportActionBar();

        // A full MedicationDetail in the intent is used directly. Otherwise a serialized
        // Medication is resolved against the stored preferences, and a start without either means
        // a new medicine.
        MedicationDetail startDetail =
                startIntent.getParcelableExtra("medicationDetail");
        if (startDetail == null) {
            MedicationTracker.Medication startMed = (MedicationTracker.Medication) startIntent
                    .getSerializableExtra("medication");
            if (startMed != null) {
                startDetail = MedicationDetail.findForMedication(startMed, userPref);
            }
        }
        actionBar.setTitle(
                startDetail == null ? R.string.medication_title_new : R.string.medication_title);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        originalDetail = startDetail;

        // Saved instance state wins over the start intent, so edits in progress survive
        // recreation.
        if (savedInstanceState != null) {
            editedDetail = savedInstanceState.getParcelable("medicationDetail");
        } else if (startDetail != null) {
            // A separate object copied from startDetail, so form edits never change
            // originalDetail.
            editedDetail = new MedicationDetail(0, startDetail.total, startDetail.id, startDetail.name,
                    startDetail.form, startDetail.reminderId);
        }

        if (editedDetail == null) {
            // Blank detail for a brand new medicine, so later code can read editedDetail without
            // null checks.
            editedDetail = new MedicationDetail(0, 0, null, "", "", null);
        }

        // read medicine names except for current one from existing medication details
        existingMedicineNames = new HashSet<>();
        try {
            // The stored value is a JSON object keyed by medicine name. A null value becomes "",
            // which the JSONObject constructor rejects with a JSONException, so the catch below
            // leaves the set empty.
            String descs = userPref.getMedications();
            if (descs == null) {
                descs = "";
            }
            JSONObject j = new JSONObject(descs);
            for (Iterator<String> iter = j.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // The medicine being edited is skipped, so keeping its own name is not reported as
                // taken.
                if (originalDetail == null
                        || !Objects.equal(key, originalDetail.name)) {
                    existingMedicineNames.add(key);
                }
            }
        } catch (JSONException e) {
            Timber.Forest.d("bad json string at userPrefs.getMedDescription()");
        }

        MedicationDetail detail = editedDetail;
        final String[] drugNames = getResources().getStringArray(R.array.drug_names);
        final String[] drugForms = getResources().getStringArray(R.array.drug_forms);
        final String[] medicineForms = getResources().getStringArray(R.array.medicine_forms);

        ArrayAdapter<String> medicationAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, drugNames);

        // True when editing an existing entry or when restored state holds a non-empty draft; only
        // then are the fields pre-filled.
        boolean hasCandidate = originalDetail != null || (detail != null && !detail.isEmpty());
        // Only a new medicine can be renamed, so an existing entry keeps its key in the stored
        // JSON.
        medicineTextView.setEnabled(originalDetail == null);
        medicineTextView.setAdapter(medicationAdapter);
        medicineTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // drugNames and drugForms are parallel arrays. The form at the picked drug's index
                // is looked up in medicineForms, and the spinner moves to that position;
                // Preconditions throws IllegalArgumentException when the form is missing there.
                int index = ArrayUtil
                        .indexOf(medicineTextView.getText().toString(), drugNames);
                String formName = drugForms[index];
                int formIndex = ArrayUtil.indexOf(formName, medicineForms);
                Preconditions.checkArgument(formIndex != -1);
                formSpinner.setSelection(formIndex);
            }
        });
        medicineTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs when focus leaves the field, so an empty or taken name is
                // reported straight away, not only on save.
                if (!hasFocus) {
                    validateMedicineName();
                }
            }
        });
        if (hasCandidate) {
            medicineTextView.setText(detail.name);
        }

        SimpleArraySpinnerAdapter<String> formAdapter =
                new SimpleArraySpinnerAdapter<String>(this,
                        getResources().getStringArray(R.array.medicine_forms));
        formSpinner.setAdapter(formAdapter);
        formSpinner.setOnItemSelectedListener(new NoDefaultSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected() {
                updateUnitLabel();
            }
        });
        if (hasCandidate) {
            // A position in MedicationDetail.forms serves as the spinner position; readFormInput
            // maps the position back through the same array.
            formSpinner.setSelection(ArrayUtil.indexOf(detail.form, MedicationDetail.forms));
        } else {
            // -1 leaves the no-default spinner without a selection, so the unit label stays empty
            // until a form is picked.
            formSpinner.setSelection(-1);
        }
        if (hasCandidate) {
            quantityTextView.setText(String.valueOf(detail.total));
        }

        if (originalDetail == null) {
            // There is nothing stored to delete for a new medicine.
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the unsaved-changes check instead of leaving directly.
        confirmExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reminder is reloaded from the database on each resume, so changes made elsewhere
        // show up; without a reminder id the add-reminder entry is shown.
        if (!TextUtils.isEmpty(editedDetail.reminderId)) {
            new LoadReminderTask(editedDetail.reminderId).execute();
        } else {
            showReminder(null);
        }

        Blaster.dispatch("page_impression_medicine", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the current field values into editedDetail first, so the parcel holds what is on
        // screen.
        readFormInput();
        outState.putParcelable("medicationDetail", editedDetail);

        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AppointmentUpdateEvent event) {
        Reminder updatedReminder = event.reminder;
        Objects.equal(updatedReminder.getUuid(), editedDetail.reminderId);
        // A removed reminder is cleared from the screen, which also nulls editedDetail.reminderId;
        // any other update is displayed.
        if (updatedReminder.isRemoved()) {
            showReminder(null);
        } else {
            showReminder(updatedReminder);
        }

        // schedule or cancel alerts
        ReminderJob.enqueue(this);
    }

    /**
     * Both checks always run, so an empty name that also matches a stored name posts two toasts.
     * It returns false if either check fails.
     */
    public final boolean validateMedicineName() {
        String medName = medicineTextView.getText().toString();
        boolean nameValid = true;
        if (TextUtils.isEmpty(medName)) {
            postOnUiThreadIntPair(R.string.medication_toast_empty_medicine, Toast.LENGTH_LONG);
            nameValid = false;
        }
        // the name must not be taken by another saved medicine
        if (existingMedicineNames.contains(medName)) {
            postOnUiThreadIntPair(R.string.medication_toast_medicine_name_taken, Toast.LENGTH_LONG);
            nameValid = false;
        }
        return nameValid;
    }

    /**
     * Checks run in order: name, then form, then quantity. A failed name skips the other two, and
     * a missing form skips the quantity check, so at most one form or quantity toast appears.
     */
    public final void saveMedication() {
        boolean valid = true;
        if (!validateMedicineName()) {
            valid = false;
        } else {
            boolean formInputValid = true;
            // The selected position must be in the range [0, count); -1 means nothing was picked.
            if (formSpinner.getSelectedItemPosition() < 0
                    || formSpinner.getSelectedItemPosition() >= formSpinner.getCount()) {
                formInputValid = false;
                postOnUiThreadIntPair(R.string.medication_toast_empty_form, Toast.LENGTH_LONG);
            }
            if (formInputValid) {
                if (TextUtils.isEmpty(quantityTextView.getText().toString())) {
                    valid = false;
                    postOnUiThreadIntPair(R.string.medication_toast_empty_quantity, Toast.LENGTH_LONG);
                }
            } else {
                valid = false;
            }
        }

        if (valid) {
            // Only fully valid input is saved, on a background task.
            new SaveDataTask().execute();
        }
    }

    /**
     * Called for quantity edits and form selections. For example, quantity "2" with form position
     * 7 picks the plural for 2 from the resource at index 7, and formats 2 into it.
     */
    public final void updateUnitLabel() {
        String quantityString = quantityTextView.getText().toString();
        // An empty quantity counts as 0 for the plural choice.
        int qty = TextUtils.isEmpty(quantityString) ? 0 : Integer.parseInt(quantityString);
        int selected = formSpinner.getSelectedItemPosition();
        // 9 is the length of unitPluralIds, which keeps the index below in bounds.
        boolean hasSelection = selected >= 0 && selected < 9;
        String unitString = "";
        if (hasSelection) {
            unitString = getResources().getQuantityString(unitPluralIds[selected],
                    qty, qty);
        }
        unitTextView.setText(unitString);
    }

    public final void readFormInput() {
        String totalStr = quantityTextView.getText().toString();
        String name = medicineTextView.getText().toString();
        // No selection gives form "", and an empty quantity gives total 0, so editedDetail always
        // gets a value for each field.
        String form = formSpinner.getSelectedItemPosition() >= 0 ?
                MedicationDetail.forms[formSpinner.getSelectedItemPosition()] : "";
        int total = TextUtils.isEmpty(totalStr) ? 0 : Integer.parseInt(totalStr);
        // The reminder id follows the reminder currently shown, not the one the entry started
        // with.
        String reminderId = reminder == null ? null : reminder.getUuid();
        editedDetail.name = name;
        editedDetail.form = form;
        editedDetail.total = total;
        editedDetail.reminderId = reminderId;
    }

    /**
     * Read-modify-write of the medications JSON. A new entry is added under its name. For an
     * existing entry, the first stored entry whose id equals originalDetail.id is removed when
     * editedDetail is null, or overwritten under editedDetail's name. A JSONException logs and
     * skips the write, the sync flag and the push.
     */
    public static void saveToPrefs(MedicationDetailActivity activity) {
        try {
            String medicationsString = activity.userPref.getMedications();
            JSONObject detailJson;
            // Empty or missing stored data starts a fresh object instead of failing to parse.
            if (TextUtils.isEmpty(medicationsString)) {
                detailJson = new JSONObject();
            } else {
                detailJson = new JSONObject(medicationsString);
            }

            if (activity.originalDetail == null) {
                detailJson.put(activity.editedDetail.name, activity.editedDetail.toJson());
            } else {
                for (Iterator<String> iter = detailJson.keys();
                        iter.hasNext(); ) {
                    JSONObject detailContent = detailJson.optJSONObject(iter.next());
                    // Entries are matched by id, not by key, and the loop stops at the first
                    // match.
                    MedicationDetail detail = MedicationDetail.fromJson(detailContent);
                    if (Objects.equal(detail.id, activity.originalDetail.id)) {
                        // replace or remove old detail
                        if (activity.editedDetail == null) {
                            detailJson.remove(detail.name);
                        } else {
                            detailJson.put(activity.editedDetail.name, activity.editedDetail.toJson());
                        }
                        break;
                    }
                }
            }

            // The whole object is written back under "meds", that key is marked modified for sync,
            // and a push is scheduled.
            SharedPreferences.Editor editor = UserPref.preferences.get().edit();
            editor.putString("meds", detailJson.toString());
            editor.apply();
            activity.syncManager.addModifiedUserData("meds");
            PushService.schedule(activity);
        } catch (JSONException e) {
            Timber.Forest.e("bad json string at medDescription");
        }
    }

    public final void confirmExit() {
        readFormInput();
        // Nothing to lose, so there is no prompt: no detail, an empty detail, or one equal to the
        // original.
        if (editedDetail == null || editedDetail.isEmpty() ||
                Objects.equal(originalDetail, editedDetail)) {
            postOnUiThread();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.dailydata_dlg_unsave)
                    .setPositiveButton(R.string.dailydata_btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveMedication();
                        }
                    })
                    .setNegativeButton(R.string.dailydata_btn_discard, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding keeps the stored reminder when the reminder id has not
                            // changed from the original. Otherwise the reminder now attached is
                            // deleted on a background thread before postOnUiThread runs.
                            if (originalDetail != null && Objects.equal(originalDetail.reminderId,
                                    editedDetail.reminderId)) {
                                postOnUiThread();
                            } else {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        if (reminder != null) {
                                            reminderHelper.deleteReminder(reminder);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        super.onPostExecute(result);
                                        postOnUiThread();
                                    }
                                }.execute();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    void onAddReminderClick() {
        Blaster.dispatch("button_click_add_medication_reminder", null);
        String medName;

        String medicationNameTxt = medicineTextView.getText().toString();
        // Long names are cut so the default reminder title stays short. For example, a
        // 30-character name keeps its first 22 characters plus "...", giving 25.
        if (medicationNameTxt.length() > 25) {
            medName = medicationNameTxt.substring(0, 22) + "...";
        } else {
            medName = medicationNameTxt;
        }
        String description = getString(R.string.default_reminder_name, medName);
        // The activity is passed through a WeakReference, so the dialog helper does not keep it
        // alive.
        AddReminderDialogWrapper.showReminderDialog(new WeakReference<>(this),
                dbModel, description);
    }

    void onReminderClick() {
        AppointmentEditorDialogFragment.newInstance(reminder, true, false)
                .show(getSupportFragmentManager(), "ReminderEditorDialogFragment");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button gets the same unsaved-changes check as Back.
            case android.R.id.home:
                confirmExit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void onDeleteClick() {
        // ask user to confirm deletion
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.medication_dialog_delete);
        // The negative button only dismisses the dialog.
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.medication_dialog_delete_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                new DeleteTask().execute();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes the attached reminder and the stored entry off the main thread. The removed detail
     * goes back to the caller as "removedMedicationDetail".
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (reminder != null) {
                reminderHelper.deleteReminder(reminder);
            }

            if (originalDetail != null) {
                // record delete behavior
                ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
                builder.put("medicine_name", originalDetail.name);
                Blaster.dispatch("android_medicine_deleted", builder.build());

                // remove current medicine detail
                editedDetail = null;
                saveToPrefs(MedicationDetailActivity.this);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadingView.setVisibility(View.GONE);
            if (originalDetail != null) {
                // The start intent is reused as the result data, with the removed detail added.
                Intent data = getIntent();
                data.putExtra("removedMedicationDetail", originalDetail);
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    /**
     * Saves the form off the main thread. Storage is written only when editedDetail differs from
     * originalDetail, and the caller always gets editedDetail back under "medicationDetail".
     */
    public class SaveDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the background thread, reading the view fields there.
            readFormInput();

            if (!Objects.equal(originalDetail, editedDetail)) {
                // A null or empty original records an "added" event; otherwise the change is
                // logged as an update.
                if (originalDetail == null || originalDetail.isEmpty()) {
                    // record medicine add act
                    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
                    builder.put("medicine_name", editedDetail.name);
                    Blaster.dispatch("android_medicine_added", builder.build());

                } else {
                    // record edit act
                    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
                    builder.put("medicine_name", editedDetail.name);
                    Blaster.dispatch("android_medicine_updated", builder.build());

                }
                saveToPrefs(MedicationDetailActivity.this);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // When the activity is already destroyed, no result is set and finish is skipped.
            if (!isDestroyed()) {
                loadingView.setVisibility(View.GONE);
                Intent data = getIntent();
                data.putExtra("medicationDetail", editedDetail);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * The single place that attaches or detaches a reminder. It stores the reminder in the field,
     * swaps the add entry for the reminder card, and keeps editedDetail.reminderId in step so
     * readFormInput and the exit check see it.
     */
    public final void showReminder(final Reminder reminder) {
        this.reminder = reminder;
        if (reminder == null) {
            addReminderEntry.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            editedDetail.reminderId = null;
        } else {
            addReminderEntry.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.VISIBLE);
            editedDetail.reminderId = reminder.getUuid();
            final Reminder current = reminder;


            TextView reminderTitle = (TextView) reminderLayout.findViewById(R.id.title);
            final TextView nextReminderDate = (TextView) reminderLayout.findViewById(R.id.next_date);
            final SwitchCompat enableSwitch = (SwitchCompat) reminderLayout.findViewById(R.id.enable_switch);

            reminderTitle.setText(current.getTitle());
            enableSwitch.setChecked(current.isOn());

            SimpleDate today = SimpleDate.now();
            // The next alarm is found from the start of today's calendar; null means none is due,
            // and the date text is cleared.
            Calendar time = current.getNextAlarmAlertAfter(today.toCalendar());
            if (time != null) {
                SimpleDate next = SimpleDate.fromCalendar(time);
                String nextView;
                // A day difference of 0 shows the today label and -1 the tomorrow label; any other
                // difference shows the date's own text.
                if (today.daysBetween(next) == 0) {
                    nextView = getResources().getString(R.string.today);
                } else if (today.daysBetween(next) == -1){
                    nextView = getResources().getString(R.string.tomorrow);
                }else {
                    nextView = next.toString();
                }
                int nextHour = time.get(Calendar.HOUR_OF_DAY);
                int nextMinute = time.get(Calendar.MINUTE);

                // Only the hour and minute are copied onto a fresh calendar, so the formatter
                // prints just the alarm's time of day.
                Calendar timeOfDay = new GregorianCalendar();
                timeOfDay.set(Calendar.HOUR_OF_DAY, nextHour);
                timeOfDay.set(Calendar.MINUTE, nextMinute);
                nextView = nextView + ", " + TimeUtil.TIME_FORMAT.format(timeOfDay.getTime());
                nextReminderDate.setText(nextView);
            } else {
                nextReminderDate.setText("");
            }

            // The listener is set after setChecked, so the initial state above does not reach it.
            enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean isChecked) {
                    // enabled status
                    if (current != null && enableSwitch.isChecked() != current.isOn()) {
                        current.setOn(enableSwitch.isChecked());
                        current.setTimeModified(TimeUtil.now());
                        reminderHelper.getDb().updateReminders(new Reminder[]{current});
                        ReminderJob.enqueue(reminderHelper.getContext());
                    }
                }
            });

        }
    }

    /**
     * Loads a single live reminder by uuid on a background thread and passes it to showReminder. A
     * blank uuid, no match or an unreadable row all yield null.
     */
    public class LoadReminderTask extends AsyncTask<Void, Void, Reminder> {
        public final String reminderUuid;

        public LoadReminderTask(String reminderUuid) {
            this.reminderUuid = reminderUuid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Reminder doInBackground(Void... params) {
            if (!TextUtils.isEmpty(reminderUuid)) {
                SQLiteDatabase database = dbModel.getDatabase();
                // Only rows with time_removed=0 count, so removed reminders are not shown.
                Cursor cursor = database.query("reminder", null, "uuid=? and time_removed=0",
                        new String[]{reminderUuid}, null, null, null, null);
                try {
                    if (cursor.getCount() >= 1) {
                        // a uuid matches at most one live reminder
                        Preconditions.checkState(cursor.getCount() == 1);
                        cursor.moveToFirst();
                        return Processor.readEntity(cursor, Reminder.class);
                    }
                } catch (IllegalAccessException | InstantiationException e) {
                    // an unreadable row is treated as no reminder
                } finally {
                    // The cursor is closed on every path, including the early return and the
                    // exceptions.
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Reminder reminder) {
            super.onPostExecute(reminder);

            // The loading view is hidden before the destroyed check, and the reminder is shown
            // only on a live activity.
            loadingView.setVisibility(View.GONE);
            if (isDestroyed()) {
                return;
            }
            showReminder(reminder);
        }

    }

    /**
     * Launch contract for editing a stored medication. The input bundle carries a serialized
     * "medication" and an optional "date", and the result is the returned extras only on RESULT_OK
     * with data, otherwise null.
     */
    public static class EditMedicationContact extends ActivityResultContract<Bundle, Bundle> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Bundle input) {
            SimpleDate date = input.getParcelable("date");
            MedicationTracker.Medication medication = (MedicationTracker.Medication) input.getSerializable("medication");
            Intent intent = new Intent(context, MedicationDetailActivity.class)
                    .putExtra("medication", medication)
                    .putExtra("from", context.getClass());
            if (date != null) {
                intent.putExtra("date", date);
            }
            return intent;
        }

        @Override
        public Bundle parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getExtras() : null;
        }

    }

    /**
     * Starts the screen with a full MedicationDetail, so onCreate uses it directly without looking
     * the medication up. A null date is left out of the intent.
     */
    public static Intent newIntent(Context parentContext, MedicationDetail medicationDetail, SimpleDate date) {
        Intent intent = new Intent(parentContext, MedicationDetailActivity.class)
                .putExtra("medicationDetail", medicationDetail)
                .putExtra("from", parentContext.getClass());
        if (date != null) {
            intent.putExtra("date", date);
        }
        return intent;
    }
}
