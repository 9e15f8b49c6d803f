/*
 * Shows a fundal height in centimetres on a pill button and lets the user set or clear it through
 * a single number-picker dialog. onButtonClicked builds the dialog from the current val. The Set
 * and Start over listeners both call setValue to refresh the button, then notifyChange to write
 * val under MED_FUNDAL_HEIGHT. Valid values are 1 to 46, and 0 means cleared.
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

public class DailyDataCellFundalHeight extends DailyDataCellBase {
    GLRaisedPillButton button;

    TextView desc;

    private final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_FUNDAL_HEIGHT;

    /**
     * Stays -1 until setValue runs; any value outside 1-46 leaves the picker at its default when
     * the dialog opens.
     */
    private int val = -1;

    public DailyDataCellFundalHeight(View convertView, DailyCellContext context) {
        super(convertView, context);
        ButterKnife.inject(this, convertView);

        desc.setText(R.string.dailydata_desc_fundal_height);
    }

    public void onButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dailydata_dlg_title_fundal_height);

        View view = View.inflate(context, R.layout.double_number_picker_dialog, null);

        // checkNotNull throws at once if the inflated layout lacks the picker, instead of failing
        // later in setMinValue.
        final NumberPicker left = Preconditions.checkNotNull((NumberPicker) view.findViewById(R.id.left));
        left.setMinValue(1); // 1~46
        left.setMaxValue(46);
        if (val >= 1 && val <= 46) {
            left.setValue(val);
        }
        NumberPickerUtil.longClickPicker(left);

        NumberPicker right = Preconditions.checkNotNull((NumberPicker) view.findViewById(R.id.right));
        // Only one number is needed, so the second picker of the shared two-picker layout is
        // hidden.
        right.setVisibility(View.GONE);

        builder.setView(view);

        builder.setPositiveButton(R.string.dlg_btn_set, new SetClickListener(this, left))
                .setNegativeButton(R.string.dailydata_btn_startover, new StartOverClickListener(this));

        builder.create().show();
    }

    @Override
    public void setValue(Object value) {
        // null becomes 0; for example 0 or 47 clear the text and selection, while 32 shows "32 cm"
        // and selects the button.
        val = (value == null) ? 0 : (Integer) value;

        if (val <= 0 || val > 46) {
            button.setText(null);
            button.setSelected(false);
        } else {
            button.setText(val + " cm");
            button.setSelected(true);
        }
    }

    final void notifyChange() {
        context.setValue(dataKey, val);
    }

    static class StartOverClickListener implements DialogInterface.OnClickListener {
        final DailyDataCellFundalHeight fundalHeight;

        StartOverClickListener(final DailyDataCellFundalHeight fundalHeight) {
            this.fundalHeight = fundalHeight;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Start over stores 0, which setValue shows as an empty, unselected button.
            fundalHeight.setValue(0);
            fundalHeight.notifyChange();
        }
    }

    static class SetClickListener implements DialogInterface.OnClickListener {
        final DailyDataCellFundalHeight fundalHeight;
        final NumberPicker picker;

        SetClickListener(final DailyDataCellFundalHeight fundalHeight, NumberPicker picker) {
            this.fundalHeight = fundalHeight;
            this.picker = picker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Clearing focus first commits a number typed into the picker's edit field, so
            // getValue returns it.
            picker.clearFocus();
            fundalHeight.setValue(picker.getValue());
            fundalHeight.notifyChange();
        }
    }
}
