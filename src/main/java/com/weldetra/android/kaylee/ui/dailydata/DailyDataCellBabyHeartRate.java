/*
 * Shows one baby-heart-rate entry. The constructor binds the views and puts the first non-empty
 * baby name into the description. A button click opens a single-wheel picker dialog, and the
 * chosen beats per minute are shown on the button and sent to the cell context. setValue only
 * updates the label and the stored value, so notifyChange must follow it for the context to
 * receive the reading.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.NumberPickerUtil;
import com.weldetra.android.nurture.R;
import com.google.common.base.Preconditions;

public class DailyDataCellBabyHeartRate extends DailyDataCellBase {

  private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_BABY_HEART_RATE;
  /**
   * -1 means nothing has been entered yet.
   */
  private int value = -1;

  TextView desc;
  GLRaisedPillButton button;

  public DailyDataCellBabyHeartRate(final View rootView, DailyCellContext context) {
    super(rootView, context);

    // Must run before desc is used below, since injection is what assigns it.
    ButterKnife.inject(this, rootView);

    String babyName =
        HealthProfile.getInstance(getContext()).getFirstNonEmptyBabyName(getContext().getString(R.string.default_baby_name));
    desc.setText(getContext().getString(R.string.dailydata_desc_baby_heart_rate, babyName));
  }

  public void onButtonClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.dailydata_dlg_title_heart_rate);
    final View dialogView = View.inflate(context, R.layout.double_number_picker_dialog, null);
    final NumberPicker picker =
        (NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.left));
    picker.setMinValue(30);
    picker.setMaxValue(180);
    // A stored value outside the picker range, such as the initial -1, is not applied, so the
    // wheel opens at its minimum of 30.
    if (value >= 30 && value <= 180) {
      picker.setValue(value);
    }
    NumberPickerUtil.longClickPicker(picker);
    ((NumberPicker) Preconditions.checkNotNull(dialogView.findViewById(com.layer.atlas.R.id.right)))
        .setVisibility(View.GONE);
    builder.setView(dialogView);
    builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Clearing focus commits any number typed into the picker's text field before getValue
        // reads it.
        picker.clearFocus();
        setValue(picker.getValue());
        notifyChange();
      }
    }).setNegativeButton(R.string.dailydata_btn_startover, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Start over stores 0, which setValue renders as the empty label.
        setValue(0);
        notifyChange();
      }
    });
    builder.create().show();
  }

  @Override
  public void setValue(Object val) {
    // Null counts as 0; any value that is not an Integer throws ClassCastException on the cast.
    int intVal = val == null ? 0 : (Integer) val;
    this.value = intVal;
    // Any value outside 30–180 shows the empty label and deselects the button; for example, 72
    // becomes "72 bpm" and selects it.
    if (intVal == 0 || intVal < 30 || intVal > 180) {
      button.setText(R.string.dailydata_btn_empty);
      button.setSelected(false);
    } else {
      button.setText(intVal + " bpm");
      button.setSelected(true);
    }
  }

  final void notifyChange() {
    context.setValue(dataKey, value);
  }
}
