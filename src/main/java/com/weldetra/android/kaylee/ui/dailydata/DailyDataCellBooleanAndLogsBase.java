package com.weldetra.android.kaylee.ui.dailydata;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.widget.BooleanSelector;

/**
 * Base for cells with description, logged text and a boolean selector. Its subclass declares
 * same-named fields.
 */
public class DailyDataCellBooleanAndLogsBase extends DailyDataCellBase {

  TextView descText;
  TextView loggedText;
  BooleanSelector booleanSelector;

  protected DailyDataCellBooleanAndLogsBase() {
    super();
  }

  public DailyDataCellBooleanAndLogsBase(View rootView, DailyCellContext context) {
    super(rootView, context);
  }

  /** Opens the screen that lists this cell's logs. */
  protected void enterLogs() {
  }

  /** "No" was confirmed while logs exist: the logs are dropped. */
  protected void confirmDeleteLogged() {
  }

  /** "No" was taken back: the cell returns to "yes" with its logs. */
  protected void cancelDeletion() {
  }

  /**
   * Asks before a cell switched to "no" drops its logs; cancelling, or leaving the dialog, keeps
   * them.
   */
  public static class RemindClearDataDialogFragment extends BaseDialogFragment {
    public static final String TAG = "RemindClearDataDialogFragment";

    DailyDataCellBooleanAndLogsBase cell;

    public void setCell(DailyDataCellBooleanAndLogsBase cell) {
      this.cell = cell;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AlertDialog.Builder(requireActivity())
          .setMessage(R.string.dailydata_dlg_clear_logged)
          .setPositiveButton(R.string.dailydata_btn_confirm_clear, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (cell != null) cell.confirmDeleteLogged();
            }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (cell != null) cell.cancelDeletion();
            }
          })
          .create();
    }

    @Override public void onCancel(DialogInterface dialog) {
      super.onCancel(dialog);
      if (cell != null) cell.cancelDeletion();
    }
  }
}
