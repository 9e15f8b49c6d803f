/*
 * Shows and edits a sleep duration, kept as a whole number of minutes, for one daily-data row. The
 * constructor binds views and then loads the stored SLEEP value through setValue, which turns
 * minutes into button text. onButtonClicked opens a dialog with hour and minute pickers seeded
 * from the stored value. The Set and Start Over listeners each call setValue before notifyChange,
 * and that order matters because notifyChange writes sleepInMins back to the context.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.nurture.R;
import com.google.common.base.Preconditions;

public class DailyDataCellSleep extends DailyDataCellBase {

  TextView desc;
  GLRaisedPillButton button;

  /**
   * Minutes as last shown; zero means no entry, and this field is what notifyChange writes back.
   */
  private int sleepInMins;
  private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.SLEEP;

  public DailyDataCellSleep(View itemView, DailyCellContext context) {
    super(itemView, context);
    ButterKnife.inject(this, itemView);
    desc.setText(R.string.dailydata_desc_sleep);
    // Must come after injection, since setValue writes to button.
    setValue(context.getValue(dataKey));
  }

  public void onButtonClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.dailydata_dlg_title_sleep);

    View content = View.inflate(context, R.layout.double_number_picker_dialog, null);

    // init value
    Integer val = (Integer) context.getValue(dataKey);
    // With no stored value, both pickers start at zero.
    if (val == null) {
      val = 0;
    }

    // init hour picker
    NumberPicker hourPicker = (NumberPicker) Preconditions.checkNotNull(content.findViewById(R.id.left));
    // Hours run from 0 to 23 with plural labels, so a picker index equals the hour it shows.
    String[] hValues = new String[24];
    for (int i = 0; i < hValues.length; ++i) {
      hValues[i] = context.getResources().getQuantityString(R.plurals.dailydata_dlg_sleep_h, i, i);
    }
    hourPicker.setMinValue(0);
    hourPicker.setMaxValue(hValues.length - 1);
    hourPicker.setDisplayedValues(hValues);
    // Splits minutes across the two pickers: 450 gives hour 7 and minute 30.
    hourPicker.setValue(val / 60);

    // init minute picker
    NumberPicker minPicker = (NumberPicker) Preconditions.checkNotNull(content.findViewById(R.id.right));
    String[] mValues = new String[60];
    for (int i = 0; i < mValues.length; ++i) {
      mValues[i] = context.getResources().getQuantityString(R.plurals.dailydata_dlg_sleep_m, i, i);
    }
    minPicker.setMinValue(0);
    minPicker.setMaxValue(mValues.length - 1);
    minPicker.setDisplayedValues(mValues);
    minPicker.setValue(val % 60);

    builder.setView(content);
    builder.setPositiveButton(R.string.dlg_btn_set, new SetClickListener(this, hourPicker, minPicker))
        .setNegativeButton(R.string.dailydata_btn_startover, new StartOverClickListener(this));

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  @Override
  public void setValue(Object newValue) {
    // Null counts as zero; any other value must be an Integer or the cast throws.
    sleepInMins = (newValue == null) ? 0 : ((Integer) newValue).intValue();

    if (sleepInMins == 0) {
      button.setText(R.string.dailydata_btn_empty);
      button.setSelected(false);
    } else {
      // Picks the label form: 480 shows hours only (8), 45 shows minutes only, and 90 uses the
      // format string with 1 and 30.
      int hours = sleepInMins / 60;
      int mins = sleepInMins % 60;

      if (mins == 0) {
        button.setText(
            context.getResources().getQuantityString(R.plurals.dailydata_dlg_sleep_h, hours, hours)
        );
      } else {
        if (hours == 0) {
          button.setText(
              context.getResources().getQuantityString(R.plurals.dailydata_dlg_sleep_m, mins, mins)
          );
        } else {
          button.setText(context.getString(R.string.dailydata_btn_sleep, hours, mins));
        }
      }
      button.setSelected(true);
    }
  }

  final void notifyChange() {
    // Stores the current minute count under SLEEP; callers update sleepInMins through setValue
    // first.
    context.setValue(dataKey, sleepInMins);
  }

  static class StartOverClickListener implements DialogInterface.OnClickListener {
    final DailyDataCellSleep sleepCell;

    StartOverClickListener(DailyDataCellSleep sleepCell) {
      this.sleepCell = sleepCell;
    }

    @Override
    public void onClick(
        DialogInterface dialog, int which
    ) {
      // Clears to zero, which setValue shows as empty, and then saves that zero.
      sleepCell.setValue(0);
      sleepCell.notifyChange();
    }
  }

  static class SetClickListener implements DialogInterface.OnClickListener {
    final DailyDataCellSleep sleepCell;
    final NumberPicker hourPicker;
    final NumberPicker minPicker;

    SetClickListener(DailyDataCellSleep sleepCell, NumberPicker hourPicker, NumberPicker minPicker) {
      this.sleepCell = sleepCell;
      this.hourPicker = hourPicker;
      this.minPicker = minPicker;
    }

    @Override
    public void onClick(
        DialogInterface dialog, int which
    ) {
      // Combines the pickers back into minutes, so hour 7 and minute 30 give 450, and then saves
      // the result.
      sleepCell.setValue(hourPicker.getValue() * 60 + minPicker.getValue());
      sleepCell.notifyChange();
    }
  }
}
