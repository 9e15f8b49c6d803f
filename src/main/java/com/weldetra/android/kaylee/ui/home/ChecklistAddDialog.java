/*
 * Lets the user create a checklist entry or edit an existing one, picking a section of one
 * checklist type from a spinner and setting an optional due date. onCreateView reads the type from
 * the arguments and lazily builds two parallel lists from string resources: the spinner labels and
 * their matching (type, section) pairs. loadArguments then fills the form when a uuid argument
 * names a stored entry. The date picker and the reset button keep the due-date label in step with
 * the chosen date. onSaveClick reads that label back, validates, saves through DbModel, starts the
 * push service and tells the target fragment to reload.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.nurture.R;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ChecklistAddDialog extends DialogFragment {

  Spinner spinner;
  EditText input;
  TextView setDueDateText;
  ImageView resetDueDate;
  ImageView calendar;

  /**
   * These two lists run in parallel: spinner label i maps to pair i, which holds (type, section).
   * Both stay null until buildLists runs.
   */
  ArrayList<String> typeNames;
  ArrayList<Pair<Integer, Integer>> sectionPairs;
  /**
   * Overwritten in onCreateView from the "set type" argument before buildLists reads it.
   */
  int setType = 3;

  /**
   * Null while creating a new entry. loadArguments sets it when the uuid argument finds a stored
   * checklist, and onSaveClick then reuses and modifies that object in place.
   */
  Checklist editedChecklist = null;

  DbModel dbModel;

  @OnClick public void onCalendarClick() {
    showDatePicker();
  }

  @OnClick public void onCancelClick() {
    dismiss();
  }

  /**
   * Accepts names of 1 to 140 characters inclusive and otherwise shows a toast and returns false.
   * Only a new entry is checked for duplicates, by exact name match against what DbModel returns
   * for the same type with section -1. Because edits skip this check, an edited entry is never
   * matched against itself.
   */
  boolean validate(Checklist checklist) {
    String name = checklist.getName();
    if (null == name ||
        name.length() < 1 ||
        name.length() > 140) {
      Toast.makeText(getActivity(), "Invalid content", Toast.LENGTH_SHORT).show();
      return false;
    }

    if(editedChecklist == null) {
      for (Checklist item : dbModel.getChecklists(checklist.getType(), -1)) {
        if (item.getName().equals(checklist.getName())) {
          Toast.makeText(getActivity(), "Item already exists", Toast.LENGTH_SHORT).show();
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Injection runs before super.onAttach, so dbModel is in place before onCreateView and
   * loadArguments query it.
   */
  @Override public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.checklist_add_dialog, container, false);
    ButterKnife.inject(this, view);

    // This must run before getTypeNames, because buildLists indexes the resource arrays with
    // setType. The value must be at least 1 and less than the length of the range array; a missing
    // key reads as 0.
    setType = getArguments().getInt("set type");

    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.checklist_add_spinner_item, getTypeNames());
    spinner.setAdapter(adapter);

    // Runs after the adapter is set, so spinner.setSelection has rows to select.
    loadArguments();

    return view;
  }

  /**
   * Scans for the spinner row whose pair matches and falls back to row 0 when none does. The Pair
   * fields are Integer, so == works here by unboxing against the int parameters.
   */
  int indexOfSection(int type, int section) {
    List<Pair<Integer, Integer>> sections = getSectionPairs();
    for (int i = 0; i < sections.size(); i++) {
      Pair<Integer, Integer> section0 = sections.get(i);
      if (section0.first == type && section0.second == section) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Both getters call buildLists, which fills both lists at once, so whichever getter runs first
   * also prepares the other list.
   */
  synchronized ArrayList<Pair<Integer, Integer>> getSectionPairs() {
    if (null == sectionPairs) {
      buildLists();
    }

    return sectionPairs;
  }

  synchronized ArrayList<String> getTypeNames() {
    if (null == typeNames) {
      buildLists();
    }

    return typeNames;
  }

  /**
   * With no arguments, or no matching checklist, it returns early and leaves the form blank for a
   * new entry. A lookup that throws is treated the same as not found.
   */
  void loadArguments() {
    Bundle args = getArguments();
    if (null == args) {
      return;
    }

    if (args.containsKey("set title")) {
      getDialog().setTitle(args.getString("set title"));
    }

    if (args.containsKey("forbid edit")) {
      boolean forbidEdit = args.getBoolean("forbid edit");
    }

    if (args.containsKey("uuid")) {
      String uuid = args.getString("uuid");
      try {
        editedChecklist = dbModel.getChecklistByUuid(uuid);
      } catch (Exception ignore) {}
    }

    if (null == editedChecklist) {
      return;
    }

    input.setText(editedChecklist.getName());
    // While editing, the spinner is locked, so onSaveClick keeps the entry's type and section
    // unless indexOfSection fell back to row 0.
    spinner.setSelection(indexOfSection(editedChecklist.getType(), editedChecklist.getSection()));
    spinner.setEnabled(false);
    // Entries the model marks as not editable get a grey name field that cannot take focus.
    if (editedChecklist.forbidEdit(getActivity())) {
      input.setTextColor(getResources().getColor(R.color.pure_gray));
      input.setClickable(false);
      input.setFocusable(false);
    }

    Date dueDate = editedChecklist.getDueDate();
    if (dueDate != null) {
      // Uses the device's locale date format, the same one onSaveClick parses with, so the shown
      // date can be read back.
      DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
      setDueDateText.setText(dateFormat.format(dueDate));
      resetDueDate.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Two consecutive entries of typeRanges, at setType-1 and setType, bound a half-open range of
   * rows in the section arrays. For example, ranges {0, 0, 3} with setType 2 give rows 0 to 2:
   * three "Type/Section" labels, each paired with (2, sectionIndexes[row]). Equal bounds mean the
   * type has no sections, which yields one label paired with section 0.
   */
  void buildLists() {
    ArrayList<String> typeNames = new ArrayList<>();
    ArrayList<Pair<Integer, Integer>> sectionPairs = new ArrayList<>();

    String[] types = getResources().getStringArray(R.array.checklists_type_name);
    String[] typeRanges = getResources().getStringArray(R.array.checklists_type_range);
    String[] sectionIndexes = getResources().getStringArray(R.array.checklist_section_indexes);
    String[] sectionNames = getResources().getStringArray(R.array.checklist_section_names);

    int startSectionIndex = Integer.valueOf(typeRanges[setType - 1]);
    int endSectionIndex = Integer.valueOf(typeRanges[setType]);

    String type = types[setType - 1];

    if (startSectionIndex == endSectionIndex) {
      // no section
      String typeName = type;
      typeNames.add(typeName);
      sectionPairs.add(Pair.create(setType, 0));
    } else {
      for (int i = startSectionIndex; i < endSectionIndex; i++) {
        String sectionName = sectionNames[i];
        int sectionIndex = Integer.valueOf(sectionIndexes[i]);
        typeNames.add(type + "/" + sectionName);
        sectionPairs.add(Pair.create(setType, sectionIndex));
      }
    }

    // The fields are assigned only after both lists are complete.
    this.typeNames = typeNames;
    this.sectionPairs = sectionPairs;
  }

  /**
   * Restoring the placeholder text is what makes onSaveClick clear the due time later. For an
   * existing entry, the due time is also cleared at once and logged with an empty date.
   */
  @OnClick public void onResetDueDateClick() {
    setDueDateText.setText(getString(R.string.add_checklist_dialog_set_due_date));
    resetDueDate.setClickable(false);
    resetDueDate.setVisibility(View.GONE);

    if (editedChecklist != null) {
      editedChecklist.clearDueTime();
      Blaster.logEvent("button_click_checklist_set_due_date", new HashMap<String, String>() {{
        put("uuid", editedChecklist.getUuid());
        put("due_date", "");
      }});
    }
  }

  @OnClick public void onSaveClick() {
    String name = input.getText().toString();
    // Spinner rows line up with sectionPairs, so the selected row picks the (type, section) to
    // store.
    int sectionIndex = spinner.getSelectedItemPosition();
    Pair<Integer, Integer> typeNameSection = getSectionPairs().get(sectionIndex);

    int type = typeNameSection.first;
    int section = typeNameSection.second;
    // Seconds since the epoch. A new entry uses this value for both its creation and its
    // modification time.
    long timeCreated = System.currentTimeMillis() / 1000;

    final Checklist checklist;
    if (editedChecklist == null) {
      checklist = new Checklist();
      checklist.setPinned(true);
      checklist.setTimeCreated(timeCreated);
      // New entries start pinned and get an upper-case random UUID.
      checklist.setUuid(UUID.randomUUID().toString().toUpperCase());
    } else {
      checklist = editedChecklist;
    }
    checklist.setName(name);
    checklist.setTimeModified(timeCreated);
    checklist.setType(type);
    checklist.setSection(section);
    checklist.setUserEdited(1);
    // Any label other than the placeholder counts as a chosen date and is parsed back with the
    // locale date format. If parsing throws, the due time is left as it was and nothing is logged.
    if (!setDueDateText.getText().toString().equals(getString(R.string.add_checklist_dialog_set_due_date))) {
      final String dueDate = setDueDateText.getText().toString();
      DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
      try {
        checklist.setDueTime(dateFormat.parse(dueDate));
        checklist.setPinned(true);
        Blaster.logEvent("button_click_checklist_set_due_date", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
          put("due_date", checklist.getDueTime());
        }});
      } catch (Exception ignore) {}
    } else {
      checklist.clearDueTime();
    }

    // Validation runs after the fields are set because it reads the name and type from the
    // checklist itself.
    if (validate(checklist)) {
      dbModel.saveChecklistsAsync(checklist);
      PushService.start(getActivity());

      // close
      dismiss();
      if (editedChecklist == null) {
        Blaster.logEvent("button_click_checklist_created", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
        }});
      } else {
        Blaster.logEvent("button_click_checklist_update", new HashMap<String, String>() {{
          put("uuid", checklist.getUuid());
        }});
      }

      // Calls the target fragment's onActivityResult with the request code it registered, which
      // ChecklistFragment answers by reloading its list.
      getTargetFragment().onActivityResult(getTargetRequestCode(), 0, null);
    }
  }

  /**
   * Opens at today's date. Calendar months are zero-based, like the monthOfYear the picker
   * reports, so that value is set unchanged.
   */
  @OnClick public void showDatePicker() {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        setDueDateText.setText(dateFormat.format(myCalendar.getTime()));
        // Shows and re-enables the reset button that onResetDueDateClick hides.
        resetDueDate.setVisibility(View.VISIBLE);
        resetDueDate.setClickable(true);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    datePicker.show();
  }

}
