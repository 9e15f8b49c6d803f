/*
 * Shows the how_pregnant_options string array as a list dialog without a title. A tap goes to
 * ListPickerFragment.onClick, which forwards it to userClickListener and setListener;
 * onItemSelected here adds nothing.
 */
package com.weldetra.android.kaylee.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.nurture.R;

/**
 * Lets users pick how far along with their pregnancy they are
 */
public class HowPregnantPicker extends ListPickerFragment {

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
    alertDialogBuilder.setItems(getItems(), this);
    AlertDialog dialog = alertDialogBuilder.create();
    // The title feature is removed before the dialog is shown, which is when the platform still
    // accepts window feature requests.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public final CharSequence[] getItems() {
    return getResources().getStringArray(R.array.how_pregnant_options);
  }

  @Override
  public final void onItemSelected(DialogInterface dialog, int which) {
  // nothing to do here
  }

  @Override
  public final int getTitleRes() {
    // 0 is the value the base list picker treats as having no title.
    return 0;
  }
}
