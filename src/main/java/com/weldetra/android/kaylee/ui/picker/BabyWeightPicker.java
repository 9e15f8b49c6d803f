/*
 * Shows a dialog for entering a baby's weight, either as kilograms in a text editor or as pounds
 * and ounces in two spinners, and reports kilograms. setWeight writes one kilogram value into both
 * inputs, and getWeightKg reads the spinners back, so both inputs hold the same weight. The unit
 * toggle calls onValueChanged, which shows one input, hides the other and re-syncs them. On the
 * positive button the weight from the visible input is checked against the open range 0 to 7 kg.
 * Only then is the unit saved and the listeners told.
 */
package com.weldetra.android.kaylee.ui.picker;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.ChildrenToggle;
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.kaylee.utils.ArrayUtil;
import com.weldetra.android.kaylee.utils.FloatParser;
import com.weldetra.android.kaylee.utils.NumberDisplayUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController;
import com.google.common.collect.Range;

import java.util.Locale;

public class BabyWeightPicker
  extends BasePickerFragment
  implements InputViewController.OnValueChangeListener {
  /**
   * An item's position in the pound spinner plus lbRange.lowerEndpoint() gives its pounds.
   */
  public static final Range<Integer> lbRange = Range.closed(0, 50);

  /**
   * Starting weight in kilograms; it is written into both inputs only when it is positive.
   */
  public float initialValue;

  public EditText cmEditor;
  public View imperialInput;
  public View metricInput;
  public NoDefaultSpinner lbSpinner;
  public NoDefaultSpinner ozSpinner;

  public ChildrenToggle unitToggle;

  public FloatPickerInputResultListener resultListener;

  public final boolean rangeCheckEnabled = true;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.set_weight);
    View view = View.inflate(getActivity(), R.layout.baby_weight_picker, null);
    builder.setView(view);
    metricInput = view.findViewById(R.id.metric_input);
    View cmEditorContainer = metricInput.findViewById(R.id.cm_height_editor);
    assert cmEditorContainer != null;
    cmEditor = (EditText) cmEditorContainer;

    imperialInput = view.findViewById(R.id.imperial_input);
    Context context = requireActivity();

    lbSpinner = (NoDefaultSpinner) imperialInput.findViewById(R.id.lbs_spinner);
    lbSpinner.setGravity(Gravity.LEFT);
    // Builds one label per number from ArrayUtil.range over lbRange, such as the number followed
    // by the localized pound unit. Locale.US keeps the digits ASCII.
    int[] number = ArrayUtil.range(lbRange.lowerEndpoint(), lbRange.upperEndpoint());
    String lbUnit = context.getString(R.string.unit_lb);
    String[] strings = new String[number.length];
    for (int i = 0; i < number.length; i++) {
      strings[i] = String.format(Locale.US, "%d %s", number[i], lbUnit);
    }
    ArrayAdapter<String> lbAdapter =
      new ArrayAdapter<String>(context, R.layout.glow_spinner_item, strings);
    lbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    lbSpinner.setAdapter(lbAdapter);

    ozSpinner = (NoDefaultSpinner) imperialInput.findViewById(R.id.oz_spinner);
    ozSpinner.setGravity(Gravity.LEFT);
    // Ounce labels start at 0, so an item's position equals its ounces, which getWeightKg relies
    // on.
    number = ArrayUtil.range(0, 15);
    String ozUnit = context.getString(R.string.unit_oz_weight);
    strings = new String[number.length];
    for (int i = 0; i < number.length; i++) {
      strings[i] = String.format(Locale.US, "%d %s", number[i], ozUnit);
    }
    ArrayAdapter<String> ozAdapter =
      new ArrayAdapter<String>(context, R.layout.glow_spinner_item, strings);
    ozAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    ozSpinner.setAdapter(ozAdapter);

    // Must run after both adapters are set, because setWeight selects spinner positions.
    if (initialValue > 0) {
      setWeight(initialValue);
    }
    ViewGroup unitView = (ViewGroup) view.findViewById(R.id.units);
    unitToggle = new ChildrenToggle(unitView);
    unitToggle.listener = this;
    // index 1 is the metric unit
    unitToggle.select(
      new AppPrefs(getActivity()).isUnitMetric() ? 1 : 0);
    // Shows the input for the saved unit and re-syncs both inputs; the reset flag is not read
    // here.
    onValueChanged(false);
    builder.setPositiveButton(R.string.set_value, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        float value;
        if (unitToggle.selectedIndex == 1) {
          Editable textSource = cmEditor.getText();
          // Missing text counts as 0, and the range check below then rejects it.
          value = textSource == null ?
            0 : FloatParser.parseFloat(textSource.toString());
        } else {
          value = getWeightKg();
        }

        // Both bounds are excluded: 15 lb 7 oz is about 7.002 kg and is rejected, and spinners
        // with no pound selected give 0, which is rejected too.
        if (rangeCheckEnabled && (value <= 0 || value >= 7)) {
          Context context = getActivity();
          Toast.makeText(context,
            context.getString(R.string.picker_range_warning,
              UnitUtil.formatWeight(context, 0),
              UnitUtil.formatWeight(context, 7)),
            Toast.LENGTH_SHORT).show();
          return;
        }
        // Saved only after the value passes the range check.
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

    final AlertDialog dialog = builder.create();
    // On focus, moves the cursor to the end of the kilogram text and keeps the soft keyboard
    // visible.
    cmEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
          cmEditor.setSelection(cmEditor.length());
          dialog.getWindow().setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    return dialog;
  }

  /**
   * Converts the spinner selection to kilograms through whole ounces: 7 lb 11 oz is 123 oz, or
   * 7.6875 lb, about 3.487 kg. With no pound selection it returns 0, and a missing ounce selection
   * counts as 0 oz.
   */
  public final float getWeightKg() {
    if (lbSpinner.getSelectedItemPosition() < 0) {
      // no selection
      return 0;
    }
    int lb =
      lbSpinner.getSelectedItemPosition() + lbRange.lowerEndpoint();
    int oz = Math.max(ozSpinner.getSelectedItemPosition(), 0);
    return (lb * 16 + oz) / 16.0f * 0.453592f;
  }

  /**
   * Writes one kilogram value into the editor and both spinners. Any weight below 0.0001 counts as
   * none: the editor is cleared and -1 is passed to both spinners.
   */
  public final void setWeight(float weight) {
    if (weight < 0.0001) {
      cmEditor.setText(null);
    } else {
      cmEditor.setText(NumberDisplayUtil.format(weight));
    }

    if (weight < 0.0001) {
      lbSpinner.setSelection(-1);
      ozSpinner.setSelection(-1);
    } else {
      // Rounds to whole ounces first: 3.5 kg is about 123.46 oz, which rounds to 123, giving pound
      // position 7 and 11 oz.
      float oz = Math.round(weight / 0.453592f * 16);
      lbSpinner.setSelection((int) (oz / 16 - lbRange.lowerEndpoint()));
      ozSpinner.setSelection((int) (oz % 16));
    }
  }

  /**
   * Index 1 is metric. The imperial branch rebuilds both inputs from the spinners and the metric
   * branch from the editor text, so the shown input and the hidden one end up holding the same
   * weight.
   */
  @Override
  public final void onValueChanged(boolean reset) {
    boolean hasSameContext = unitToggle.selectedIndex == 1;
    if (!hasSameContext) {
      metricInput.setVisibility(View.GONE);
      imperialInput.setVisibility(View.VISIBLE);
      setWeight(getWeightKg());
    } else {
      imperialInput.setVisibility(View.GONE);
      metricInput.setVisibility(View.VISIBLE);
      Editable cm = cmEditor.getText();
      setWeight(cm == null ? 0 : FloatParser.parseFloat(cm.toString()));
    }
  }
}
