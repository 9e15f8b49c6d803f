/*
 * Footer cell that only binds its root frame through ButterKnife and adds no value handling beyond
 * DailyDataCellBase.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class DailyDataCellFooterHolder extends DailyDataCellBase {
    FrameLayout root;

    public DailyDataCellFooterHolder(View convertView, DailyCellContext context) {
        super(convertView, context);
        ButterKnife.inject(this, convertView);
    }
}
