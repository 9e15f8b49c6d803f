/*
 * Yes/no symptom cell whose state is a DailyData.CompoundSymptom, kept as JSON in the
 * DailyCellContext. setValue parses the stored JSON and shows it. A user's change writes the new
 * check back at once, and the dialog callbacks confirmDeleteLogged and cancelDeletion rewrite it
 * after "no" is chosen on a cell with logs.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.InputViewController$OnValueChangeListener;
import com.weldetra.android.trion.widget.BooleanSelector;

public class DailyDataCellBooleanAndLogsSymptom extends DailyDataCellBooleanAndLogsBase {

  /**
   * These hide the base class's fields of the same names; the injector fills both sets.
   */
  TextView descText;
  TextView loggedText;
  BooleanSelector booleanSelector;

  /**
   * Parsed in setValue; the listener and the dialog callbacks rely on a bind having set it.
   */
  DailyData.CompoundSymptom compoundVal;

  // The constructor DailyDataAdapter builds every cell with; as DailyDataCellBreastfeed, "yes"
  // opens the symptom screen (request 30, which DailyDataActivity reads back), "no" with logged
  // symptoms asks before clearing them.
  public DailyDataCellBooleanAndLogsSymptom(View rootView, DailyCellContext context) {
    super(rootView, context);
    ButterKnife.inject(this, rootView);
    booleanSelector.setOnValueChangeListener(new InputViewController$OnValueChangeListener() {
      @Override public void onValueChanged(boolean user) {
        // Ignores changes not made by the user, such as the selection set while binding.
        if (!user) return;
        Boolean val = booleanSelector.getSelectedValue();
        // No selection maps to 0, "no" to 1 and "yes" to 2.
        int intCheckVal = val == null ? 0 : (val ? 2 : 1);
        if (2 == intCheckVal) {
          enterLogs();
        } else if (compoundVal.getLoggedCount() > 0) {
          RemindClearDataDialogFragment fragment = new RemindClearDataDialogFragment();
          fragment.setCell(DailyDataCellBooleanAndLogsSymptom.this);
          fragment.show(getContext().getSupportFragmentManager(), RemindClearDataDialogFragment.TAG);
        }
        // The new check is stored even while the clear dialog is still open; cancelDeletion
        // restores 2 if the user backs out.
        compoundVal.setIntCheck(intCheckVal);
        getContext().setValue(dataKey, compoundVal.toJson());
      }
    });
  }

  @Override public void loadConfFromDataKey(DdConfMgr.DataKey dataKey) {
    descText.setText(dataKey.getSymptomDescId());
  }

  @Override public void setValue(Object val) {
    compoundVal = DailyData.CompoundSymptom.fromJson((String) val);
    // Any logged entries force "yes"; for example, 3 logs with a stored check of 1 show as 2.
    if (compoundVal.getLoggedCount() > 0) compoundVal.setIntCheck(2);
    int check = compoundVal.getIntCheck();
    // 0 shows no selection, 2 shows "yes" and 1 shows "no".
    booleanSelector.setSelectedValue(check == 0 ? null : check == 2, false);
    loggedText.setVisibility(compoundVal.getLoggedCount() > 0 ? View.VISIBLE : View.GONE);
    loggedText.setText(Html.fromHtml(getContext().getString(R.string.compound_logged_num, compoundVal.getLoggedCount())));
  }

  @Override protected void enterLogs() {
    getContext().startActivityForResult(DailyDataSymptomActivity.createIntentFromKeys(getContext(),
        new DdConfMgr.DataKey[] {dataKey}), 30);
  }

  @Override protected void confirmDeleteLogged() {
    // Clears the logs, redraws the cell from the new JSON, then stores it.
    compoundVal.clearAll();
    setValue(compoundVal.toJson());
    getContext().setValue(dataKey, compoundVal.toJson());
  }

  @Override protected void cancelDeletion() {
    compoundVal.setIntCheck(2);
    setValue(compoundVal.toJson());
    getContext().setValue(dataKey, compoundVal.toJson());
  }
}
