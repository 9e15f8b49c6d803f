/*
 * Shows a dialog for entering a baby's height in inches or centimetres and reports the value in
 * centimetres. onCreateDialog selects the unit saved in AppPrefs, makes this picker the toggle's
 * listener, and calls onValueChanged(false) to write initialValue into the editor. useMetric
 * tracks the unit the editor text is written in, so that conversions start from the right unit. On
 * the positive button the text is converted to centimetres and saved as the unit preference. The
 * value is then checked against the open range 25 to 75 before the listeners hear of it.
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

public class BabyHeightPicker extends BasePickerFragment implements InputViewController.OnValueChangeListener {

  /**
   * Unit the editor text is written in; it follows the toggle each time onValueChanged runs.
   */
  public boolean useMetric;

  /**
   * Starting height in centimetres, used by onValueChanged(false); zero or less leaves the editor
   * as it was inflated.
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
    builder.setTitle(R.string.set_baby_height);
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
    // Writes initialValue in the selected unit; for example, 60.96 with the imperial unit selected
    // shows 24.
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
        // Saved before the range check, so the chosen unit is remembered even when the value is
        // then rejected.
        new AppPrefs(getActivity()).setUnitMetric(unitToggle.selectedIndex == 1);
        // Bounds are excluded: 10 in gives 25.4 cm and passes, 29.5 in gives 74.93 cm and passes,
        // and 30 in gives 76.2 cm and is rejected. The dialog still closes, but no listener is
        // called.
        if (rangeCheckEnabled && (value <= 25 || value >= 75)) {
          Context context = getActivity();
          Toast.makeText(context,
            context.getString(R.string.picker_range_warning,
              UnitUtil.formatHeight(context, 25),
              UnitUtil.formatHeight(context, 75)),
            Toast.LENGTH_SHORT).show();
          return;
        }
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
    // The cancel button appears only when the arguments name it, and its empty handler just lets
    // the dialog close.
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
    // On focus, puts the cursor after the text and asks the window to keep the soft keyboard
    // shown.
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
   * from the typed value in the unit it was written in, for example 60 cm shown as about 23.62 in.
   */
  @Override
  public final void onValueChanged(boolean reset) {
    boolean isMetric = unitToggle.selectedIndex == 1;
    Float cm = initialValue;
    if (reset) {
      cm = FloatParser.parseFloat(valueEditor.getText().toString());
      // Text typed in inches is first brought to centimetres, because useMetric still describes
      // the old unit.
      if (!useMetric) {
        cm *= 2.54f;
      }
    }

    // A non-positive value leaves the editor unchanged.
    if (cm != null && cm > 0) {
      float value = isMetric ? cm : (cm / 2.54f);
      valueEditor.setText(NumberDisplayUtil.format(value));
      valueEditor.setSelection(valueEditor.length());
    }
    // Must follow the conversion, so that the next switch treats the new text as written in this
    // unit.
    useMetric = isMetric;
  }
}
