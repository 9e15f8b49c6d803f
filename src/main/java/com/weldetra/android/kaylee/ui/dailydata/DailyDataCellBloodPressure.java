/*
 * Stores blood pressure as two readings packed into one int, diastolic times 1000 plus systolic,
 * so a systolic of 120 with a diastolic of 80 is stored as 80120. Each button opens its own
 * single-wheel picker. Confirming or starting over changes only that half, through setSystolic or
 * setDiastolic, which also refresh the button. notifyChange then sends the packed int to the cell
 * context, and setValue unpacks an incoming int into both halves.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.NumberPickerUtil;
import com.weldetra.android.nurture.R;
import com.google.common.base.Preconditions;

public class DailyDataCellBloodPressure extends DailyDataCellBase {

  private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_BLOOD_PRESSURE;
  /**
   * 0 means neither half is set; both halves then fall outside their ranges and show blank
   * buttons.
   */
  private int value = 0;

  TextView desc;
  GLRaisedPillButton systolicButton;
  GLRaisedPillButton diastolicButton;

  public DailyDataCellBloodPressure(final View rootView, DailyCellContext context) {
    super(rootView, context);

    ButterKnife.inject(this, rootView);
    desc.setText(R.string.dailydata_desc_blood_pressure);
  }

  public void onSystolicClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.dailydata_dlg_title_blood_pressure);
    final View dialogView = View.inflate(context, R.layout.double_number_picker_dialog, null);
    final NumberPicker picker =
        (NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.left));
    // The systolic wheel spans 60–180 mmHg, and the stored half is preselected only when it lies
    // in that range.
    picker.setMinValue(60);
    picker.setMaxValue(180);
    if (getSystolic() >= 60 && getSystolic() <= 180) {
      picker.setValue(getSystolic());
    }
    NumberPickerUtil.longClickPicker(picker);
    ((NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.right)))
        .setVisibility(View.GONE);
    builder.setView(dialogView);
    builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        picker.clearFocus();
           // Writes only the low three digits; the diastolic half kept in value is unchanged.
           setSystolic(picker.getValue());
        notifyChange();
      }
    }).setNegativeButton(R.string.dailydata_btn_startover, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Start over zeroes only the systolic half and leaves the diastolic half intact.
        setSystolic(0);
        notifyChange();
      }
    });
    builder.create().show();
  }

  public void onDiastolicClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.dailydata_dlg_title_blood_pressure);
    final View dialogView = View.inflate(context, R.layout.double_number_picker_dialog, null);
    final NumberPicker picker =
        (NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.left));
    // The diastolic wheel spans 30–110, which matches the range setDiastolic treats as a valid
    // reading.
    picker.setMinValue(30);
    picker.setMaxValue(110);
    if (getDiastolic() >= 30 && getDiastolic() <= 110) {
      picker.setValue(getDiastolic());
    }
    NumberPickerUtil.longClickPicker(picker);
    ((NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.right)))
        .setVisibility(View.GONE);
    builder.setView(dialogView);
    builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        picker.clearFocus();
        setDiastolic(picker.getValue());
        notifyChange();
      }
    }).setNegativeButton(R.string.dailydata_btn_startover, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        setDiastolic(0);
        notifyChange();
      }
    });
    builder.create().show();
  }

  @Override
  public void setValue(Object val) {
    int intVal = val == null ? 0 : (Integer) val;
    // 1000 => 1
    // 2000 => 2
    int systolic = intVal % 1000;
    int diastolic = intVal / 1000;
    // setSystolic runs first and keeps the old diastolic part, which setDiastolic then replaces,
    // so for a non-negative input the stored value ends equal to it.
    setSystolic(systolic);
    setDiastolic(diastolic);
  }

  final void setSystolic(int systolic) {
    // Integer division drops the old systolic digits: with value 80120 and systolic 130,
    // 80*1000+130 gives 80130.
    this.value = value / 1000 * 1000 + systolic;
    // Out-of-range values, including 0, are still stored, but the button is blanked and
    // deselected.
    if (systolic < 60 || systolic > 180) {
      systolicButton.setText(null);
      systolicButton.setSelected(false);
    } else {
      systolicButton.setText(systolic + " mmHg");
      systolicButton.setSelected(true);
    }
  }

  final void setDiastolic(int diastolic) {
    // Keeps the low three systolic digits: with value 80120 and diastolic 75, 75000+120 gives
    // 75120.
    this.value = diastolic*1000 + value % 1000;
    if (diastolic < 30 || diastolic > 110) {
      diastolicButton.setText(null);
      diastolicButton.setSelected(false);
    } else {
      diastolicButton.setText(diastolic + " mmHg");
      diastolicButton.setSelected(true);
    }
  }

  private int getSystolic() {
    return value % 1000;
  }

  private int getDiastolic() {
    return value / 1000;
  }

  final void notifyChange() {
    context.setValue(dataKey, value);
  }
}
