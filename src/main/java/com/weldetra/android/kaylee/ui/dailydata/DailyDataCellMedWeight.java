/*
 * Shows a weight on a pill button and edits it through a WeightPicker dialog fragment. The
 * picker's range comes from getMinKg and getMaxKg, 22 to 250 kg here. A picked weight reaches
 * WeightResultListener and start over reaches StartOverListener. Both refresh the button through
 * setValue, then store the float under dataKey in the cell context. Any value below the minimum, 0
 * included, counts as empty.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.picker.WeightPicker;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DailyDataCellMedWeight extends DailyDataCellBase {
    GLRaisedPillButton button;

    TextView desc;

    float val;

    final DdConfMgr.DataKey dataKey = DdConfMgr.DataKey.MED_WEIGHT;

    public DailyDataCellMedWeight(View convertView, DailyCellContext context) {
        super(convertView, context);

        ButterKnife.inject(this, convertView);

        desc.setText(getDescRes());
    }

    protected DdConfMgr.DataKey getDataKey() {
        return dataKey;
    }

    protected int getDescRes() {
        return R.string.dailydata_desc_weight;
    }

    protected float getMinKg() {
        return 22;
    }

    protected float getMaxKg() {
        return 250;
    }

    public void onButtonClicked() {
        WeightPicker picker = WeightPicker.newInstance(
                context.getString(R.string.dailydata_btn_startover),
                getMinKg(), getMaxKg());
        // The picker is preset only when a stored weight is at or above the minimum; otherwise it
        // keeps its own default.
        if (val >= getMinKg()) {
            picker.currentWeight = val;
        }
        picker.resultListener = new WeightResultListener(this);

        picker.setInputListener(new StartOverListener(this));
        picker.show(getContext().getSupportFragmentManager(), "WeightPicker");
    }

    @Override
    public void setValue(Object value) {
        // null becomes 0 and shows the empty label. For example, 60.5 is at least 22, so it is
        // formatted through UnitUtil.formatWeight and the button is selected. The cast needs a
        // Float, so an Integer value throws.
        val = (value == null) ? 0 : (Float) value;

        if (val < getMinKg()) {
            button.setText(R.string.dailydata_btn_empty);
            button.setSelected(false);
        } else {
            button.setText(UnitUtil.formatWeight(getContext(), val));
            button.setSelected(true);
        }
    }

    static class WeightResultListener implements FloatPickerInputResultListener {
        final DailyDataCellMedWeight weight;

        WeightResultListener(DailyDataCellMedWeight cellMedWeight) {
            weight = cellMedWeight;
        }

        @Override
        public void onFloatResult(float input) {
            weight.setValue(input);
            weight.context.setValue(weight.dataKey, input);
        }
    }

    static class StartOverListener implements Function0<Unit> {
        final DailyDataCellMedWeight weight;

        StartOverListener(DailyDataCellMedWeight cellMedWeight) {
            weight = cellMedWeight;
        }

        @Override
        public Unit invoke() {
            weight.setValue(0.0F);
            weight.context.setValue(weight.dataKey, weight.val);
            return Unit.INSTANCE;
        }
    }
}
