/*
 * Base for single-choice list dialogs. Subclasses supply the title, items and a selection handler,
 * and onCreateDialog builds the list dialog with this fragment as the click listener. A tap runs
 * onItemSelected, then userClickListener, then setListener, in that order.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

public abstract class ListPickerFragment extends BasePickerFragment implements DialogInterface.OnClickListener {
  public DialogInterface.OnClickListener userClickListener;

  public abstract int getTitleRes();

  public abstract CharSequence[] getItems();

  public abstract void onItemSelected(DialogInterface dialog, int which);

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    onItemSelected(dialog, which);
    if (userClickListener != null) userClickListener.onClick(dialog, which);
    if (setListener != null) {
      getTag();
      setListener.onValueSet();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder b = new AlertDialog.Builder(requireActivity());
    // A title resource of 0 means no title: setTitle is skipped here and the title feature is
    // removed below, before the dialog is shown.
    if (getTitleRes() != 0) b.setTitle(getTitleRes());
    b.setItems(getItems(), this);
    final AlertDialog dialog = b.create();

    if (getTitleRes() == 0) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    return dialog;
  }
}
