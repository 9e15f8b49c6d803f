/*
 * Shows a dialog for entering a weight that is reported in kilograms but can be typed in kilograms
 * or pounds, with an optional accepted range. onCreate reads the optional limits from the
 * arguments set by newInstance, and onCreateDialog then selects the saved unit and fills the
 * editor once through onValueChanged. Later unit toggles call onValueChanged again, which re-reads
 * the typed number and rewrites it in the new unit, using inPounds to remember which unit the text
 * was in. The set button converts the text to kilograms and either shows a range toast or saves
 * the unit and notifies the listeners.
 */
package com.weldetra.android.kaylee.ui.picker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.weldetra.android.trion.base.InputViewController.OnValueChangeListener;
import com.google.common.base.Preconditions;

public class WeightPicker extends BasePickerFragment
    implements OnValueChangeListener{
  private static final String NEGATIVE_BUTTON_TITLE="negativeButtonTitle";
  private static final String MIN_KG="minKg";
  private static final String MAX_KG="maxKg";

  /**
   * Holds the isMetric value used for the last rewrite of the editor text, so true means the text
   * is in kilograms; onValueChanged uses it to decide whether the text needs poundsToKg before it
   * is shown in the newly selected unit.
   */
  private boolean inPounds;
  public FloatPickerInputResultListener resultListener;

  private EditText weightEditor;
  private ChildrenToggle unitsToggle;
  /**
   * Starting weight in kilograms; set it before the dialog is created, and only values above zero
   * are written into the editor.
   */
  public float weight = 0;
  private Float minKg;
  private Float maxKg;
  /**
   * False while onCreateDialog performs the first fill, so user-flagged toggle events during setup
   * are ignored.
   */
  private boolean initialized;

  public interface NegativeButtonClickListener {
    void onClick();
  }
  public NegativeButtonClickListener negativeListener;
  /**
   * When false, the set button accepts any parsed value without the min and max check.
   */
  public boolean enforceRange = true;

  public static WeightPicker newInstance(String negativeButtonTitle, Float minKg, Float maxKg) {
    WeightPicker weightPicker = new WeightPicker();
    Bundle bundle = new Bundle();
    bundle.putString(NEGATIVE_BUTTON_TITLE, negativeButtonTitle);
    // Null limits are left out of the bundle, and onCreate turns a missing key back into null.
    if (minKg != null) {
      bundle.putFloat(MIN_KG, minKg);
    }
    if (maxKg != null) {
      bundle.putFloat(MAX_KG, maxKg);
    }
    weightPicker.setArguments(bundle);
    return weightPicker;
  }

  @Override public void onValueChanged(boolean fromUser) {
    // User-flagged changes before setup finishes are dropped, because the editor and inPounds are
    // not yet prepared.
    if (!initialized && fromUser) {
      return;
    }
    final boolean isMetric = unitsToggle.getSelected() == 1;
    float weight = getWeight();
    // On a user toggle the typed text, not the weight field, is the source. Example: with inPounds
    // true and the text 10, toggling to index 0 keeps 10 kg, shows kgToPounds(10) and sets
    // inPounds to false; toggling back applies poundsToKg to that number first.
    if (fromUser) {
      weight = FloatParser.parseFloat(weightEditor.getText().toString());
      if (!inPounds) {
        weight = UnitUtil.poundsToKg(weight);
      }
    }
    // A zero or negative result leaves the text unchanged, so an empty or zero entry is not
    // rewritten and inPounds keeps its old value.
    if (weight > 0) {
      weightEditor.setText(NumberDisplayUtil.format(isMetric ? weight : UnitUtil.kgToPounds(weight)));
      weightEditor.setSelection(weightEditor.length());
      inPounds = isMetric;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key leaves the field null, so the default limit applies.
      minKg = bundle.containsKey(MIN_KG) ? bundle.getFloat(MIN_KG) : null;
      maxKg = bundle.containsKey(MAX_KG) ? bundle.getFloat(MAX_KG) : null;
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getTitleResId());
    @SuppressLint("InflateParams") View view =
        View.inflate(getActivity(), R.layout.weight_picker, null);
    builder.setView(view);

    weightEditor = Preconditions.checkNotNull(view.findViewById(R.id.weight_editor));

    unitsToggle = ChildrenToggle.create((ViewGroup) view.findViewById(R.id.units));
    unitsToggle.setListener(this);
    unitsToggle.select(AppPrefs.create(getActivity()).isUnitMetric() ? 1 : 0);
    // Matches inPounds to the selected index before the first fill, so the text is treated as
    // kilograms when metric is selected.
    inPounds = AppPrefs.create(getActivity()).isUnitMetric();
    initialized = false;
    // This call is not flagged as from the user, so it writes the weight field into the editor in
    // the selected unit.
    onValueChanged(false);
    initialized = true;

    builder.setPositiveButton(R.string.set_value, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface di, int i) {
        float input = readPickerWeight(WeightPicker.this);
        // The minimum is exclusive and the maximum inclusive: with the defaults, 22 kg is rejected
        // and 250 kg accepted. A rejected value only shows a toast; the unit is not saved and no
        // listener is called.
        if (enforceRange && (input <= getMinWeight() || input > getMaxWeight())) {
          boolean isMetric = unitsToggle.getSelected() == 1;
          showRangeWarning(getActivity(), getMinWeight(), getMaxWeight(), isMetric);
        } else {
          // Order on success: save the unit, call onWeightSet unless callbackDisabled is set, then
          // report the kilogram value with the kg unit label to resultListener, then tell
          // setListener with this fragment's tag.
          AppPrefs.create(getActivity()).setIsUnitMetric(unitsToggle.getSelected() == 1);

          if (!callbackDisabled) {
            onWeightSet(di, input);
          }
          if (resultListener != null) {
            resultListener.onInputResult(di, input, getString(R.string.unit_kg));
          }
          if (setListener != null) {
            setListener.onPickerSet(di, getTag());
          }
        }
      }
    });

    // A null title from newInstance means the dialog has no negative button.
    if (getArguments() != null) {
      final String negativeButtonTitle = getArguments().getString(NEGATIVE_BUTTON_TITLE);
      if (negativeButtonTitle != null) {
        builder.setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (negativeListener != null) {
              negativeListener.onClick();
            }
          }
        });
      }
    }

    final Dialog dialog = builder.create();

    // Keeps the cursor at the end and forces the soft keyboard visible whenever the editor gains
    // focus; it uses the dialog created just above.
    weightEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean focused) {
        if (focused) {
          weightEditor.setSelection(weightEditor.length());
          dialog.getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    return dialog;
  }

  /**
   * Hook for subclasses, called with the value in kilograms after the range check passes.
   */
  protected void onWeightSet(DialogInterface dialog, float weight) {
  }

  protected int getTitleResId() {
    return R.string.set_weight;
  }

  static float readPickerWeight(WeightPicker picker) {
    return picker.parseInputWeight();
  }

  /**
   * Formats both limits, given in kilograms, through formatWeightForSystem with the passed flag
   * and shows them in a short toast.
   */
  public static void showRangeWarning(Context context, float minKg, float maxKg,
      boolean inPounds) {
    Toast.makeText(
        context, context.getString(R.string.picker_range_warning,
            UnitUtil.formatWeightForSystem(context, minKg, inPounds),
            UnitUtil.formatWeightForSystem(context, maxKg, inPounds)), Toast.LENGTH_SHORT)
        .show();
  }

  private float getWeight() {
    return weight;
  }

  /**
   * Returns kilograms: the text is taken as is when index 1 is selected and passed through
   * poundsToKg otherwise.
   */
  private float parseInputWeight() {
    boolean isMetric = unitsToggle.getSelected() == 1;
    Editable s = Preconditions.checkNotNull(weightEditor.getText());

    if (isMetric) {
      return FloatParser.parseFloat(s.toString());
    } else {
      return UnitUtil.poundsToKg(FloatParser.parseFloat(s.toString()));
    }
  }

  public float getMinWeight() {
    // The 22 kg default applies when no minimum was passed, which leaves minKg null.
    return minKg == null ? 22 : minKg;
  }

  /**
   * Falls back to 250 kg when no maximum was passed.
   */
  public float getMaxWeight() {
    return maxKg == null ? 250 : maxKg;
  }
}
