/*
 * Shows a yes/no question backed by a CompoundBreastfeed parsed from JSON, whose intCheck is 0
 * when unanswered, 1 for no and 2 for yes. Answering yes opens the log summary, while leaving yes
 * shows a reminder dialog that is handed this cell. confirmDeleteLogged drops the logs and
 * cancelDeletion restores yes. Every change is serialized back to JSON and passed to the context
 * under dataKey.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController;
import com.weldetra.android.prime.ui.widget.BooleanSelector;

import java.util.ArrayList;
import java.util.List;

public class DailyDataCellBreastfeed extends DailyDataCellBooleanAndLogsBase {

  TextView descText;
  TextView loggedText;
  BooleanSelector booleanSelector;

  DailyData.CompoundBreastfeed compoundVal;

  public DailyDataCellBreastfeed(View rootView, DailyCellContext context) {
    super(rootView, context);
    ButterKnife.inject(this, rootView);

    booleanSelector.setOnValueChangeListener(new InputViewController.OnValueChangeListener() {
      @Override
      public void onValueChanged(boolean user) {
        // Only changes flagged as made by the user are saved here.
        if(user) {
          Boolean val = booleanSelector.getSelectedValue();
          // Maps the selector to intCheck: null to 0, false to 1, true to 2.
          int intCheckVal = val == null?0:(val?2:1);
          if(2 == intCheckVal) {
            enterLogs();
          } else if(compoundVal.getIntCheck() == 2) {
            RemindClearDataDialogFragment fragment = new RemindClearDataDialogFragment();
            fragment.setCell(DailyDataCellBreastfeed.this);
            fragment.show(getContext().getSupportFragmentManager(), RemindClearDataDialogFragment.TAG);
          }
          compoundVal.setIntCheck(intCheckVal);
          context.setValue(dataKey, compoundVal.toJson());
        }
      }
    });
  }

  @Override
  public void setValue(Object val) {
    compoundVal = DailyData.CompoundBreastfeed.fromJson((String)val);
    // Any logged entry forces the answer to yes, whatever intCheck the JSON held.
    if(compoundVal.getBreastfeeds().size() > 0) {
      compoundVal.setIntCheck(2);
    }
    // The count is hidden unless the answer is yes with at least one entry; for example, three
    // entries fill compound_logged_num with 3.
    loggedText.setVisibility(View.GONE);
    if(compoundVal.getIntCheck() == 0) {
      booleanSelector.setSelectedValue(null, false);
    } else if(1 == compoundVal.getIntCheck()) {
      booleanSelector.setSelectedValue(false, false);
    } else if(2 == compoundVal.getIntCheck()) {
      booleanSelector.setSelectedValue(true, false);
      if(compoundVal.getBreastfeeds().size() > 0) {
        loggedText.setVisibility(View.VISIBLE);
        loggedText.setText(Html.fromHtml(context.getString(R.string.compound_logged_num, (compoundVal.getBreastfeeds().size()))));
      }
    }
  }

  @Override
  protected void enterLogs() {
    // The same cell also serves the pumping key, which opens the pumping summary instead; context
    // must be a DailyDataActivity or the cast throws.
    if(DdConfMgr.DataKey.PUMPING == dataKey) {
      ((DailyDataActivity)context).openPumpingSummary();
    } else {
      ((DailyDataActivity)context).openBreastfeedSummary();
    }
  }

  @Override
  protected void confirmDeleteLogged() {
    if (compoundVal.getBreastfeeds().size() > 0) {
      List<Breastfeed> newBfs = new ArrayList<>();
      // Entries with an id of 0 or more are queued in toDelete. Every entry is then removed from
      // the list through a copy, so removal never happens during this iteration.
      for (Breastfeed bf : compoundVal.getBreastfeeds()) {
        newBfs.add(bf);
        if(bf.getId() >= 0) {
          compoundVal.getToDelete().add(bf);
        }
      }
      for (Breastfeed bf : newBfs) {
        compoundVal.getBreastfeeds().remove(bf);
      }
    }
    // With the list now empty, setValue keeps the user's new answer instead of forcing yes.
    setValue(compoundVal.toJson());
    context.setValue(dataKey, compoundVal.toJson());
  }

  @Override
  protected void cancelDeletion() {
    compoundVal.setIntCheck(2);
    setValue(compoundVal.toJson());
    context.setValue(dataKey, compoundVal.toJson());
  }
}
