/*
 * Shows a dialog for entering a baby's head circumference in inches or centimetres and hands back
 * the value in centimetres. onCreateDialog inflates the layout, selects the unit saved in
 * AppPrefs, makes this picker the toggle's listener, and calls onValueChanged(false) to write
 * initialValue into the editor. useMetric records the unit the editor text is written in, so a
 * later conversion knows whether to multiply by 2.54. On the positive button the text is turned
 * into centimetres and checked against the open range 20 to 50. Only after that check passes is
 * the unit saved and the listeners told.
 */
package com.weldetra.android.kaylee.ui.picker;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.ChildrenToggle;
import com.weldetra.android.kaylee.utils.FloatParser;
import com.weldetra.android.kaylee.utils.NumberDisplayUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController;

public class BabyHeadCircumPicker extends BasePickerFragment implements InputViewController.OnValueChangeListener {

  /**
   * Unit the editor text is written in; it follows the toggle each time onValueChanged runs.
   */
  public boolean useMetric;

  /**
   * Starting value in centimetres, read by onValueChanged(false); set it before the dialog is
   * built, because zero or less leaves the editor untouched.
   */
  public float initialValue;

  public ChildrenToggle unitToggle;

  public EditText valueEditor;

  public FloatPickerInputResultListener resultListener;

  public final boolean rangeCheckEnabled = true;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.set_baby_head_circum);
    View contentView = View.inflate(getActivity(), R.layout.baby_height_picker, null);
    builder.setView(contentView);
    valueEditor = (EditText) contentView.findViewById(R.id.height_editor);
    ViewGroup unitView = (ViewGroup) contentView.findViewById(R.id.units);
    unitToggle = new ChildrenToggle(unitView);
    unitToggle.listener = this;

    // Setup the unit; index 1 is the metric unit
    unitToggle.select(
      new AppPrefs(getActivity()).isUnitMetric() ? 1 : 0);

    // Set the use metric for conversion of the initial value
    useMetric = new AppPrefs(getActivity()).isUnitMetric();
    // Fills the editor in the selected unit; for example, an initialValue of 45.72 with the
    // imperial unit selected shows 18.
    onValueChanged(false);

    builder.setPositiveButton(R.string.set_value, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        boolean useCmUnit = (unitToggle.selectedIndex == 1);
        Editable valueSource = valueEditor.getText();
        assert valueSource != null;
        // always store in cm.
        float value = useCmUnit ? FloatParser.parseFloat(valueSource.toString()) :
          FloatParser.parseFloat(valueSource.toString()) * 2.54f;
        // Both bounds are excluded: 8 in becomes 20.32 cm and passes, while 7.8 in becomes about
        // 19.81 cm and is rejected. AlertDialog buttons close the dialog after onClick, so
        // returning here only skips saving the unit and notifying listeners.
        if (rangeCheckEnabled && (value <= 20 || value >= 50)) {
          Context context = getActivity();
          Toast.makeText(context,
            context.getString(R.string.picker_range_warning,
              UnitUtil.formatHeight(context, 20),
              UnitUtil.formatHeight(context, 50)),
            Toast.LENGTH_SHORT).show();
          return;
        }
        // Saved after the range check, so a rejected value keeps the stored unit preference.
        new AppPrefs(getActivity()).setUnitMetric(unitToggle.selectedIndex == 1);
        if (resultListener != null) {
          getString(R.string.unit_cm);
          resultListener.onFloatResult(value);
        }
        if (setListener != null) {
          getTag();
          setListener.onValueSet();
        }
      }
    });
    // The cancel button is added only when the arguments carry its title; its handler is empty, so
    // pressing it just closes the dialog.
    String negativeButtonTitle = getArguments() == null ? null : getArguments().getString("negativeButtonTitle");
    if (negativeButtonTitle != null) {
      builder.setNegativeButton(negativeButtonTitle,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
          }
        });
    }
    final AlertDialog dialog = builder.create();
    // The dialog is captured so the listener can reach its window: on focus the cursor moves to
    // the end and the soft keyboard stays visible.
    valueEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
          valueEditor.setSelection(valueEditor.length());
          dialog.getWindow().setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    return dialog;
  }

  /**
   * Rewrites the editor in the selected unit: from initialValue, or with reset=true (a unit switch)
   * from the typed value in the unit it was written in, for example 35 cm shown as about 13.78 in.
   */
  @Override
  public final void onValueChanged(boolean reset) {
    boolean isMetric = unitToggle.selectedIndex == 1;
    Float cm = initialValue;
    if (reset) {
      cm = FloatParser.parseFloat(valueEditor.getText().toString());
      // useMetric still holds the unit of the text being replaced, so inches are turned into
      // centimetres before the new unit is applied.
      if (!useMetric) {
        cm *= 2.54f;
      }
    }

    // A non-positive value leaves the editor text unchanged.
    if (cm != null && cm > 0) {
      float value = isMetric ? cm : (cm / 2.54f);
      valueEditor.setText(NumberDisplayUtil.format(value));
      valueEditor.setSelection(valueEditor.length());
    }
    // Updated last; without it the next switch would read the text in the wrong unit.
    useMetric = isMetric;
  }
}
