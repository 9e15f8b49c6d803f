/*
 * Shows a dialog for entering a fluid volume that is kept in millilitres but can be typed in
 * millilitres or fluid ounces. onCreateDialog builds the layout, selects the unit saved in
 * AppPrefs and pre-fills the editor from the public volume field, converting to ounces when the
 * imperial unit is selected. Pressing the set button parses the text back to millilitres, saves
 * the chosen unit, and then notifies onVolumeSet, resultListener and setListener in that order. A
 * negative button is added only when a title was passed to newInstance.
 */
package com.weldetra.android.kaylee.ui.picker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.ui.picker.base.BasePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener;
import com.weldetra.android.kaylee.ui.widget.ChildrenToggle;
import com.weldetra.android.kaylee.utils.FloatParser;
import com.weldetra.android.kaylee.utils.NumberDisplayUtil;
import com.weldetra.android.kaylee.utils.UnitUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.InputViewController.OnValueChangeListener;
import com.google.common.base.Preconditions;

public class FluidMatterVolumePicker extends BasePickerFragment
    implements OnValueChangeListener{
  private static final String NEGATIVE_BUTTON_TITLE="negativeButtonTitle";

  public FloatPickerInputResultListener resultListener;
  private EditText volumeEditor;
  private ChildrenToggle unitsToggle;
  /**
   * Starting amount in millilitres; it must be set before the dialog is created, and only values
   * above zero are shown in the editor.
   */
  public float volume = 0;
  public NegativeButtonClickListener negativeListener;
  /**
   * When true, the set button skips onVolumeSet but still reports to resultListener and
   * setListener.
   */
  public boolean callbackDisabled;
  public static FluidMatterVolumePicker newInstance(String negativeButtonTitle) {
    FluidMatterVolumePicker picker = new FluidMatterVolumePicker();
    Bundle bundle = new Bundle();
    bundle.putString(NEGATIVE_BUTTON_TITLE, negativeButtonTitle);
    picker.setArguments(bundle);
    return picker;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getTitleResId());
    @SuppressLint("InflateParams") View view =
        View.inflate(getActivity(), R.layout.volume_picker, null);
    builder.setView(view);

    volumeEditor = Preconditions.checkNotNull(view.findViewById(R.id.weight_editor));

    unitsToggle = new ChildrenToggle((ViewGroup) view.findViewById(R.id.units));
    unitsToggle.listener = this;
    // Index 1 is the metric unit and index 0 is fluid ounces; the same index test decides how the
    // text is converted here and when the set button is pressed.
    unitsToggle.select(AppPrefs.create(getActivity()).isVolumeUnitMetric() ? 1 : 0);
    boolean isMetric = unitsToggle.selectedIndex == 1;

    float volume = getVolume();
    // A zero or negative volume leaves the editor empty; for example, 100 with ounces selected
    // shows mlToFlOz(100) as formatted by NumberDisplayUtil.
    if (volume > 0) {
      if (isMetric) {
        volumeEditor.setText(NumberDisplayUtil.format(volume));
      } else {
        volumeEditor.setText(NumberDisplayUtil.format(UnitUtil.mlToFlOz(volume)));
      }
      volumeEditor.setSelection(volumeEditor.length());
    }

    builder.setPositiveButton(R.string.set_value, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface di, int i) {
        float input = readPickerVolume(FluidMatterVolumePicker.this);
        // The unit choice is saved whatever the parsed value is, so the next picker opens in the
        // same unit.
        AppPrefs.create(getActivity()).setIsVolumeUnitMetric(unitsToggle.selectedIndex == 1);

        if (!callbackDisabled) {
          onVolumeSet(di, input);
        }
        if (resultListener != null) {
          resultListener.onFloatResult(input);
        }
        if (setListener != null) {
          setListener.onValueSet();
        }
      }
    });

    // newInstance always sets arguments, but a null title means the dialog gets no negative
    // button.
    if (getArguments() != null) {
      final String negativeButtonTitle = getArguments().getString(NEGATIVE_BUTTON_TITLE);
      if (negativeButtonTitle != null) {
        builder.setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface di, int which) {
            if (negativeListener != null) {
              negativeListener.onClick();
            }
          }
        });
      }
    }

    final Dialog dialog = builder.create();

    // Moves the cursor to the end and asks the dialog window to keep the soft keyboard shown while
    // the editor has focus; the dialog must already be created for getWindow to be used here.
    volumeEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean focused) {
        if (focused) {
          volumeEditor.setSelection(volumeEditor.length());
          dialog.getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    return dialog;
  }

  /**
   * Unit changes do nothing here, so the typed number is not converted and is read in whichever
   * unit is selected when the set button is pressed.
   */
  @Override public void onValueChanged(boolean fromUser) {
  }

  /**
   * Parses the editor text with FloatParser and returns millilitres, converting from fluid ounces
   * when index 0 is selected.
   */
  private float parseInputVolume() {
    boolean isMetric = unitsToggle.selectedIndex == 1;
    Editable s = Preconditions.checkNotNull(volumeEditor.getText());
    float volume;
    if (isMetric) {
      volume = FloatParser.parseFloat(s.toString());
    } else {
      volume = UnitUtil.flOzToMl(FloatParser.parseFloat(s.toString()));
    }
    return volume;
  }

  /**
   * Hook for subclasses, called with the parsed millilitres unless callbackDisabled is set.
   */
  protected void onVolumeSet(DialogInterface dialog, float volume) {
  }

  protected int getTitleResId() {
    return R.string.set_amount;
  }

  /**
   * Gives code in the same package access to the private parse of the current editor text.
   */
  static float readPickerVolume(FluidMatterVolumePicker picker) {
    return picker.parseInputVolume();
  }

  private float getVolume() {
    return volume;
  }

  public interface NegativeButtonClickListener {
    void onClick();
  }
}
