/*
 * Section header cell whose only work is showing, in its desc text, the description string of the
 * DataKey passed to loadConfFromDataKey.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DailyDataCellSectionHeader extends DailyDataCellBase {
    TextView desc;

    public DailyDataCellSectionHeader(View convertView, DailyCellContext context) {
        super(convertView, context);
        ButterKnife.inject(this, convertView);
    }

    @Override
    public void loadConfFromDataKey(DdConfMgr.DataKey dataKey) {
        desc.setText(dataKey.getSymptomDescId());
    }
}
