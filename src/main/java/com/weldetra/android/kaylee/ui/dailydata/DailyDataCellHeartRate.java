/*
 * Shows a heart rate in beats per minute on a pill button and edits it through a single
 * number-picker dialog. onButtonClicked opens the dialog preset from val. The Set and Start over
 * listeners update the button through setValue, then call notifyChange to store val under
 * MED_HEART_RATE. Valid values are 30 to 180, and 0 is the cleared state.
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

public class DailyDataCellHeartRate extends DailyDataCellBase {
    GLRaisedPillButton button;

    TextView desc;

    private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_HEART_RATE;

    /**
     * Stays -1 until setValue runs; values outside 30-180 leave the picker at its default minimum
     * when the dialog opens.
     */
    private int val = -1;

    public DailyDataCellHeartRate(View convertView, DailyCellContext context) {
        super(convertView, context);
        ButterKnife.inject(this, convertView);

        desc.setText(R.string.dailydata_desc_heart_rate);
    }

    public void onButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dailydata_dlg_title_heart_rate);

        // 注：这里使用左边的Picker
        View view = View.inflate(context, R.layout.double_number_picker_dialog, null);

        // checkNotNull makes a layout without this picker fail immediately rather than at
        // setMinValue.
        final NumberPicker left = Preconditions.checkNotNull((NumberPicker) view.findViewById(R.id.left));
        left.setMinValue(30); // 30~180
        left.setMaxValue(180);
        if (val >= 30 && val <= 180) {
            left.setValue(val);
        }
        NumberPickerUtil.longClickPicker(left);

        NumberPicker right = Preconditions.checkNotNull((NumberPicker) view.findViewById(R.id.right));
        // Only one number is needed, so the second picker of the shared layout is hidden.
        right.setVisibility(View.GONE);

        builder.setView(view);

        builder.setPositiveButton(R.string.dlg_btn_set, new SetClickListener(this, left))
                .setNegativeButton(R.string.dailydata_btn_startover, new StartOverClickListener(this));
        builder.create().show();
    }

    @Override
    public void setValue(Object value) {
        // null becomes 0, which like 29 or 181 clears the text and selection; 72 shows "72 bpm"
        // and selects the button.
        val = (value == null) ? 0 : (Integer) value;

        if (val < 30 || val > 180) {
            button.setText(null);
            button.setSelected(false);
        } else {
            button.setText(val + " bpm");
            button.setSelected(true);
        }
    }

    final void notifyChange() {
        context.setValue(dataKey, val);
    }

    static class StartOverClickListener implements DialogInterface.OnClickListener {
        final DailyDataCellHeartRate heartRate;

        StartOverClickListener(final DailyDataCellHeartRate heartRate) {
            this.heartRate = heartRate;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Start over stores 0, which shows as an empty button.
            heartRate.setValue(0);
            heartRate.notifyChange();
        }
    }

    static class SetClickListener implements DialogInterface.OnClickListener {
        final DailyDataCellHeartRate heartRate;
        final NumberPicker picker;

        SetClickListener(final DailyDataCellHeartRate heartRate,
                                                         NumberPicker picker) {
            this.heartRate = heartRate;
            this.picker = picker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Clearing focus commits a value typed into the picker's text field before getValue
            // reads it.
            picker.clearFocus();
            heartRate.setValue(picker.getValue());
            heartRate.notifyChange();
        }
    }
}
