/*
 * Base dialog fragment for the pickers. It holds the dismiss and set listeners that subclasses
 * notify, forwards every dismissal to dismissListener, and closes the dialog whenever the fragment
 * pauses.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.weldetra.android.trion.base.BaseDialogFragment;

public class BasePickerFragment extends BaseDialogFragment {
  public DialogInterface.OnDismissListener dismissListener;
  public BasePickerSetListener setListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The result is unused; the call throws IllegalStateException when the fragment is not
    // attached to an activity.
    requireActivity();
    return dialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) dismissListener.onDismiss(dialog);
  }

  @Override
  public void onPause() {
    super.onPause();
    // A picker is closed rather than kept open across a pause; the state-loss variant does not
    // throw if state has already been saved.
    dismissAllowingStateLoss();
  }
}
