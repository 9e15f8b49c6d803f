/*
 * Drives a cell with a yes/no question and, on yes, a row of single-choice buttons, both kept in
 * one int under its DataKey. loadConfFromDataKey fills the text and buttons for a key and restores
 * the stored int through setValue. User changes on either selector call notifyChange, which
 * re-encodes the UI in getValue and writes it to the cell context. loadConfFromDataKey must run
 * before any notifyChange, as it is the only place dataKey is set.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.SingleChildrenSelector;
import com.weldetra.android.kaylee.utils.NumberUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController;
import com.weldetra.android.prime.ui.widget.BooleanSelector;

public class DailyDataCellExtendableCommon extends DailyDataCellExtendable {
    BooleanSelector booleanSelector;

    ViewGroup buttons;

    private SingleChildrenSelector buttonsSelector;

    private DdConfMgr.DataKey dataKey;

    TextView desc;

    TextView subTitle;

    LinearLayout subContainer;

    public DailyDataCellExtendableCommon(View convertView, DailyCellContext context) {
        super(convertView, context);
        // Injection comes first because the listener wiring below needs booleanSelector and
        // buttons, which stay null until ButterKnife fills them.
        ButterKnife.inject(this, convertView);

        booleanSelector.setOnValueChangeListener(new YesNoChangeListener(this));

        buttonsSelector = SingleChildrenSelector.create(buttons);
        buttonsSelector.setOnValueChangeListener(new ButtonsChangeListener(this));
    }

    @Override
    public void setValue(Object value) {
        // null is treated as 0, meaning unanswered; the button bits are decoded only in the yes
        // branch.
        int iVal = (value == null) ? 0 : (Integer) value;

        if ((iVal & SELECT_MASK) == SELECT_NONE) {
            booleanSelector.setSelectedValue(null, false);
            buttonsSelector.selectPosition(-1, false);
        } else if ((iVal & SELECT_MASK) == SELECT_NO) {
            booleanSelector.setSelectedValue(false, false);
            buttonsSelector.selectPosition(-1, false);
        } else if ((iVal & SELECT_MASK) == SELECT_YES) {
            booleanSelector.setSelectedValue(true, false);
            int pos = getSelectionIndex(iVal);
            buttonsSelector.selectPosition(pos, false);
        }
    }

    /**
     * Encodes the UI as 0 for unanswered, 1 for no and 2 for yes. On yes with a chosen button, one
     * bit is added at the trailing-zero count of 4 plus the position, which is the offset
     * getSelectionIndex removes. A no answer therefore drops any earlier button choice.
     */
    private int getValue() {
        int iVal = 0;
        Boolean isEmpty = booleanSelector.getSelectedValue();
        if (isEmpty == null) {
            iVal = SELECT_NONE;
        } else {
            if (isEmpty == false) {
                iVal = SELECT_NO;
            } else {
                iVal = SELECT_YES;

                int pos = buttonsSelector.getPosition();
                if (pos >= 0) {
                    iVal += 1 << (NumberUtil.numberOfTrailingZeros(4) + pos);
                }
            }
        }
        return iVal;
    }

    final void notifyChange() {
        getContext().setValue(dataKey, getValue());
    }

    @Override
    public void loadConfFromDataKey(DdConfMgr.DataKey dataKey) {
        this.dataKey = dataKey;

        desc.setText(dataKey.getSymptomDescId());
        subTitle.setText(dataKey.getSubtitleId());

        // The label array of the key defines the buttons; setValue runs last so the restored
        // choice is applied after initButtons.
        String[] labels = getContext().getResources().getStringArray(dataKey.getArrayId());
        int color = getContext().getResources().getColor(R.color.cyan);
        initButtons(buttons, labels, color);

        setValue(getContext().getValue(dataKey));
    }

    /**
     * Bits 0-1 (SELECT_MASK) hold the yes/no state; VALUE_MASK 0xFC covers the bits above them,
     * where the chosen button is stored.
     */
    public static final int SELECT_NONE = 0x00;
    public static final int SELECT_MASK = 0x03;
    public static final int SELECT_NO = 0x01;
    public static final int SELECT_YES = 0x02;
    public static final int VALUE_MASK = 0xFC;

    /**
     * Reverses getValue's button bit by subtracting the same offset; a negative result becomes -1,
     * the no-button position that setValue passes to selectPosition.
     */
    public static int getSelectionIndex(int value) {
        int pos = NumberUtil.numberOfTrailingZeros(value & VALUE_MASK) - NumberUtil.numberOfTrailingZeros(4);
        return pos < 0 ? -1 : pos;
    }

    static class YesNoChangeListener implements InputViewController.OnValueChangeListener {
        final DailyDataCellExtendableCommon common;

        YesNoChangeListener(DailyDataCellExtendableCommon common) {
            this.common = common;
        }

        @Override
        public void onValueChanged(boolean fromUser) {
            Boolean isEmpty = this.common.booleanSelector.getSelectedValue();
            int type;
            if(isEmpty == null) {
                type = DailyDataCellExtendableCommon.SELECT_NONE;
            } else if(isEmpty.booleanValue()) {
                type = DailyDataCellExtendableCommon.SELECT_YES;
            } else {
                type = DailyDataCellExtendableCommon.SELECT_NO;
            }

            if(DailyDataCellExtendableCommon.SELECT_YES == type) {
                this.common.subContainer.setVisibility(View.VISIBLE);
            } else {
                this.common.subContainer.setVisibility(View.GONE);
            }

            if(fromUser) {
                this.common.notifyChange();
            }
        }
    }

    static class ButtonsChangeListener implements InputViewController.OnValueChangeListener {
        final DailyDataCellExtendableCommon common;

        ButtonsChangeListener(final DailyDataCellExtendableCommon common) {
            this.common = common;
        }

        @Override
        public void onValueChanged(boolean changed) {
            if(changed) {
                common.notifyChange();
            }
        }
    }
}
