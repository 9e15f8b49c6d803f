/*
 * Builds a dialog holding one text field, pre-filled with currentValue, whose Set button passes
 * the typed text on. onCreateDialog creates the view and wires the Set click, which runs saveValue
 * and the save callback (unless skipSave), then resultListener, then setListener. A text watcher
 * re-checks the Set button on each edit, and onStart sets its first state once the button exists.
 * Subclasses supply the title and the save logic, and may override isValid.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;

public abstract class TextInputPickerDialog extends BasePickerFragment {
  /**
   * Initial field text. onStart reads it again, where null together with an empty field disables
   * Set.
   */
  public String currentValue;
  public TextInputResultListener resultListener;
  /**
   * When true, Set skips saveValue and the save callback but still notifies resultListener and
   * setListener.
   */
  public boolean skipSave;

  /**
   * Assigned in onCreateDialog; onStart and the watcher read it, so both depend on the dialog
   * having been created first.
   */
  protected EditText inputField;
  private DialogPickerSaveResultCallback saveResultCallback;

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getTitleResId());
    final EditText input = new EditText(getActivity());
    FrameLayout container = new FrameLayout(getActivity());
    container.setLayoutParams(
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ResourceUtil resourceUtil = new ResourceUtil(getActivity());
    // The 20dp margin is converted to pixels and applied to all four sides of the field inside the
    // frame.
    int margin = resourceUtil.dpToPx(20);
    params.setMargins(margin, margin, margin, margin);
    input.setLayoutParams(params);
    container.addView(input);
    inputField = input;
    input.setText(currentValue);

    builder.setView(container);
    builder.setPositiveButton(R.string.set_value, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Saving runs before either listener, so listeners see the value after it has been stored.
        if (!skipSave) {
          saveValue(dialog, input.getText().toString());
          if (saveResultCallback != null) {
            saveResultCallback.onSaved(input.getText().toString());
          }
        }

        // Read at click time, so a listener assigned after the dialog was built is still called.
        TextInputResultListener resultListener = TextInputPickerDialog.this.resultListener;
        if (resultListener != null) {
          resultListener.onResult(dialog, input.getText().toString());
        }
        BasePickerSetListener setListener = TextInputPickerDialog.this.setListener;
        if (setListener != null) {
          setListener.onValueSet();
        }
      }
    });

    final AlertDialog dialog = builder.create();
    // Unlike onStart, only isValid decides here, so with the default an emptied field leaves Set
    // enabled.
    inputField.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputField != null) {
          Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
          button.setEnabled(isValid(inputField.getText().toString()));
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // Asks for the keyboard to be shown when the dialog opens.
    dialog.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return dialog;
  }

  /**
   * The button only exists once the dialog is shown, so its state is set here from the field. A
   * null currentValue with an empty field disables Set even though the default isValid accepts
   * everything.
   */
  @Override public void onStart() {
    super.onStart();
    AlertDialog dialog = (AlertDialog) getDialog();
    Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    String value = inputField.getText().toString();
    saveButton.setEnabled((currentValue != null || value.length() > 0) && isValid(value));
  }

  /**
   * Gates the Set button in onStart and on every edit; the default accepts any text, including
   * empty text.
   */
  public boolean isValid(String value) {
    return true;
  }

  /**
   * Called on Set with the field text unless skipSave is true.
   */
  protected abstract void saveValue(DialogInterface dialog, String value);

  public void setSaveResultCallback(DialogPickerSaveResultCallback saveResultCallback) {
    this.saveResultCallback = saveResultCallback;
  }

  /**
   * String resource for the title, read once when the dialog is built.
   */
  public abstract int getTitleResId();

  /**
   * Receives the field text after saveValue has run.
   */
  public interface DialogPickerSaveResultCallback {
    void onSaved(String value);
  }
}
