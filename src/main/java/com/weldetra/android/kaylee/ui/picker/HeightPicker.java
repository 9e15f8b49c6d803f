/*
 * Shows a dialog where the user enters a height either as centimetres in a text field or as feet
 * and inches in two spinners, and reports it in centimetres. onCreateDialog fills the spinners,
 * loads the starting height into both inputs through setHeightCm, and picks the starting unit from
 * AppPrefs. The units toggle then calls onValueChanged, which carries the height across when the
 * unit changes, with useMetric recording which input held it. getHeightCm and setHeightCm convert
 * between spinner positions and centimetres at 2.54 cm per inch. On the positive button, the value
 * of the selected unit goes to resultListener and then to setListener.
 */
package com.weldetra.android.kaylee.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.ChildrenToggle;
import com.weldetra.android.kaylee.ui.widget.NoDefaultSpinner;
import com.weldetra.android.kaylee.utils.ArrayUtil;
import com.weldetra.android.kaylee.utils.FloatParser;
import com.weldetra.android.kaylee.utils.NumberDisplayUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController;
import com.google.common.collect.Range;

import java.util.Locale;

/**
 * Lets users pick a height using cm or feet inches
 */
public class HeightPicker extends BasePickerFragment
        implements InputViewController.OnValueChangeListener {

  /**
   * FEET_RANGE.lowerEndpoint() is the foot value at spinner position 0, so position p always means
   * FEET_RANGE.lowerEndpoint() + p feet.
   */
  public static final Range<Integer> FEET_RANGE = Range.closed(Integer.valueOf(3), Integer.valueOf(8));
  public final boolean inputEnabled = true;
  public View metricInput;
  public View imperialInput;
  public EditText cmHeightEditor;
  public NoDefaultSpinner ftSpinner;
  public NoDefaultSpinner inSpinner;
  public ChildrenToggle unitsToggle;
  /**
   * Starting height in cm, set before the dialog is built; onCreateDialog loads it into the inputs
   * only when it is above 0, so 0 leaves both inputs empty.
   */
  public float heightCm;
  /**
   * Gets the confirmed height in cm; while it is null the positive button returns early, so
   * setListener is not notified either.
   */
  public FloatPickerInputResultListener resultListener;
  /**
   * Unit of the input shown until now, the one the user entered the height in; it follows the
   * toggle each time onValueChanged runs.
   */
  public boolean useMetric;

  @Override
  public final void onValueChanged(boolean isInitiatedByUser) {
    // index 1 of the units toggle is the metric unit
    final boolean metric = unitsToggle.selectedIndex == 1;
    // Both branches write the height from the input of the unit shown until now (useMetric) to
    // both inputs, so the newly shown one keeps the height the user entered.
    Editable editable = cmHeightEditor.getText();
    // When the imperial input held the height, the value is quantized to whole inches by
    // getHeightCm; an empty cm editor yields whatever FloatParser returns for an empty string.
    float cm = !useMetric ? getHeightCm()
        : editable == null ? 0f : FloatParser.parseFloat(editable.toString());
    if (!metric) {
      imperialInput.setVisibility(View.VISIBLE);
      metricInput.setVisibility(View.GONE);
      setHeightCm(cm);
    } else {
      imperialInput.setVisibility(View.GONE);
      metricInput.setVisibility(View.VISIBLE);
      setHeightCm(cm);
    }
    useMetric = metric;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    AlertDialog.Builder ab = new AlertDialog.Builder(requireActivity());
    ab.setTitle(R.string.set_height);
    final View contentView = View.inflate(requireActivity(), R.layout.height_picker, null);
    ab.setView(contentView);

    metricInput = contentView.findViewById(R.id.metric_input);
    cmHeightEditor = (EditText) metricInput.findViewById(R.id.cm_height_editor);
    imperialInput = contentView.findViewById(R.id.imperial_input);
    final Context context = requireActivity();
    ftSpinner = (NoDefaultSpinner) imperialInput.findViewById(R.id.ft_spinner);
    ftSpinner.setGravity(Gravity.LEFT);
    final int[] feets = ArrayUtil.range(FEET_RANGE.lowerEndpoint(), FEET_RANGE.upperEndpoint());
    String feetUnitOfMeasurement = context.getString(R.string.unit_ft);
    String[] strings = new String[feets.length];
    for (int i = 0; i < feets.length; i++) {
      strings[i] = String.format(Locale.US, "%d %s", feets[i], feetUnitOfMeasurement);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
        context, R.layout.glow_spinner_item, strings);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    ftSpinner.setAdapter(adapter);

    inSpinner = (NoDefaultSpinner) imperialInput.findViewById(R.id.in_spinner);
    inSpinner.setGravity(Gravity.LEFT);
    final int[] inches = ArrayUtil.range(0, 11);
    String inUnitOfMeasurement = context.getString(R.string.unit_in);
    String[] stringIns = new String[inches.length];
    for (int i = 0; i < inches.length; i++) {
      stringIns[i] = String.format(Locale.US, "%d %s", inches[i], inUnitOfMeasurement);
    }
    ArrayAdapter<String> inAdapter = new ArrayAdapter<>(
        context, R.layout.glow_spinner_item, stringIns);
    inAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    inSpinner.setAdapter(inAdapter);

    // Runs before the toggle exists; both inputs get the same height here so that the first
    // onValueChanged call can read it from either one.
    if (heightCm > 0) setHeightCm(heightCm);

    ViewGroup unitsGroup = (ViewGroup) contentView.findViewById(R.id.units);
    unitsToggle = new ChildrenToggle(unitsGroup);
    unitsToggle.listener = this;
    FragmentActivity activity = requireActivity();
    int selectIndex = new AppPrefs(activity).isUnitMetric() ? 1 : 0;
    unitsToggle.select(selectIndex);
    // useMetric must match the toggle before the first onValueChanged, so that call reads the
    // height back from the input of the same unit and then only sets which input is visible.
    useMetric = selectIndex == 1;

    onValueChanged(false);

    ab.setPositiveButton(R.string.set_value, (di, which) -> {
      if (resultListener == null) return;
      // Metric returns the typed value unrounded, while imperial returns a multiple of 2.54 cm, so
      // the same dialog can report 170 or 170.18 for the same height.
      if (unitsToggle.selectedIndex == 1) {
        Editable editable = cmHeightEditor.getText();
        resultListener.onFloatResult(
            editable == null ? 0f : FloatParser.parseFloat(editable.toString()));
      } else {
        resultListener.onFloatResult(getHeightCm());
      }
      if (setListener != null) setListener.onValueSet();
    });
    AlertDialog dialog = ab.create();
    // Attached after create() because the lambda uses the dialog's window; getWindow() can be
    // null, so that case is skipped.
    cmHeightEditor.setOnFocusChangeListener((v, hasFocus) -> {
      // show the keyboard while the cm editor has focus
      if (hasFocus && dialog.getWindow() != null) {
        dialog.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    });
    return dialog;
  }

  public final float getHeightCm() {
    // No feet chosen (position −1) counts as no height and yields 0; an unchosen inch spinner
    // counts as 0 inches through Math.max. Example: feet position 2 and inch position 7 give (3 +
    // 2) × 12 + 7 = 67 in, which is 170.18 cm.
    if (ftSpinner.getSelectedItemPosition() < 0) return 0f;

    int inchTotal =
        (FEET_RANGE.lowerEndpoint() + ftSpinner.getSelectedItemPosition()) * 12
            + Math.max(inSpinner.getSelectedItemPosition(), 0);
    return inchTotal * 2.54f;
  }

  /**
   * Anything below 0.0001, including 0 and negatives, counts as no height and clears the editor
   * and spinners. Example: 170 cm / 2.54 = 66.93, which rounds to 67 in, giving feet position 5 −
   * FEET_RANGE.lowerEndpoint() and inch position 7.
   */
  public final void setHeightCm(float cm) {
    if (cm < 0.0001) {
      cmHeightEditor.setText(null);
    } else {
      cmHeightEditor.setText(NumberDisplayUtil.format(cm));
    }
    if (cm < 0.0001) {
      ftSpinner.setSelection(-1);
      inSpinner.setSelection(-1);
    } else {
      int inches = Math.round(cm / 2.54f);
      // Integer division drops the remainder, which the next line puts into the inch spinner.
      ftSpinner.setSelection(inches / 12 - FEET_RANGE.lowerEndpoint());
      inSpinner.setSelection(inches % 12);
    }
  }
}
