/*
 * Builds the health-profile settings rows: each row reads one value from the shared HealthProfile,
 * shows it as a subtitle, and opens an editor when tapped. There are four editable row families
 * (free text, single choice from a list, multiple choice, and a bounded integer), plus a blank
 * spacer row and a row that launches another activity. On tap, an item's getAction creates a
 * picker and wires it to the item through a callback object. When the new value differs from the
 * stored one, the callback stores it into the profile and saves it with a modification time. It
 * then mirrors the value into the item, logs the change and runs the item's onValueUpdated hook. A
 * subtitle shows the "choose" string whenever hasValue reports no valid stored value.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.HealthProfile;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;
import com.weldetra.android.kaylee.ui.me.SettingDataAdapter;
import com.weldetra.android.kaylee.ui.picker.base.ListPickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.MutipleChoicePickerFragment;
import com.weldetra.android.kaylee.ui.picker.base.TextInputPickerDialog;
import com.weldetra.android.kaylee.ui.widget.BaseAdapterItem;
import com.weldetra.android.kaylee.ui.widget.BaseAnimatableAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base adapter for the health profile list
 */
public class HealthProfileBaseAdapter extends SettingDataAdapter {
  /**
   * View type for the spacer row; it must not be a type the superclass also builds a holder for,
   * or the precondition in onCreateViewHolder throws.
   */
  private final static int TYPE_BLANK_VIEW = 101;

  /**
   * Fragment-manager tag under which the text input dialog is shown.
   */
  private final static String INPUT_PICKER_TAG = "SimpleTextPicker";

  /**
   * Fragment-manager tag under which the multiple-choice picker is shown.
   */
  public final static String CHOICE_PICKER_TAG = "MultipleChoicePicker";

  /**
   * Fragment-manager tag under which the single-choice list picker is shown.
   */
  public final static String LIST_PICKER_TAG = "ListPicker";

  /**
   * Argument key that MultipleChoicePicker.onClick reads; MultipleChoiceItem sets it from its
   * exclusive flag.
   */
  public final static String IS_FIRST_EXCLUSIVE = "HealthProfileBaseAdapter.isFirstExclusive";

  public HealthProfileBaseAdapter(BaseActivity activity, UserManager userManager,
                                  SyncManager syncManager, DbModel dbModel) {
    super(activity, userManager, syncManager, dbModel);
  }

  @Override
  public List<BaseAdapterItem> getItems() {
    return null;
  }

  /**
   * The superclass is asked first, and only the blank type is built here; the check allows at most
   * one of the two to produce a holder, so an overlapping view type fails with
   * IllegalArgumentException instead of silently picking one.
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder superResult = super.onCreateViewHolder(parent, viewType);

    RecyclerView.ViewHolder result = null;
    if (viewType == TYPE_BLANK_VIEW) {
      final View blankView = AppHelpers.inflate(parent, R.layout.healthprofile_blank_item,
          parent, false);

      result = new BlankViewHolder(blankView);
    }

    Preconditions.checkArgument(superResult == null || result == null);
    return result == null ? superResult : result;
  }

  /**
   * Holds the inflated blank layout; nothing is bound to it.
   */
  public class BlankViewHolder extends BaseAnimatableAdapter.BaseViewHolder {
    public BlankViewHolder(View view) {
      super(view);
    }
  }

  /**
   * A title/subtitle row that can tell whether the profile currently holds a valid value for it;
   * subtitles and editors use hasValue to choose between the stored value and a placeholder or
   * default.
   */
  public abstract class HealthProfileItem extends TitleSubTitle {

    /**
     *
     * @param profile
     * @return true if the profile holds a valid value for this item, false otherwise
     */
    public abstract boolean hasValue(final HealthProfile profile);

    @Override
    public boolean isVisible() {
      return true;
    }
  }

  /**
   * Adds the resource ids and value hooks shared by editable rows: getValue reads from the
   * profile, storeValue writes into it, and setValue mirrors the saved value into the item
   * afterwards. getTitle resolves titleResId, so every constructor must set it. The Object
   * returned by getValue is cast by each family: String for text rows, String[] for multiple
   * choice, int for ranged rows.
   */
  public abstract class BaseHealthProfileItem extends HealthProfileItem {
    @StringRes
    public int titleResId;

    @ArrayRes
    public int optionsResId;

    public abstract Object getValue(final HealthProfile profile);

    public abstract void setValue(final Object value);

    public abstract void storeValue(final HealthProfile profile, Object newValue);

    @Override
    public boolean isVisible() {
      return true;
    }

    @Override
    public final String getTitle() {
      return activity.getString(titleResId);
    }

    /**
     * Hook run last after every stored change; does nothing by default.
     */
    public void onValueUpdated() {
    }
  }

  /**
   * Static dialog fragment that only forwards to its callback; the callback field must be assigned
   * before the dialog is shown, because the title is read from it.
   */
  public static class TextInputItemPicker extends TextInputPickerDialog {
    public HealthProfileInputPickerCallBack callback;

    @Override
    public final void saveValue(DialogInterface dialogInterface, final String newContent) {
      // Without a callback the entered text is dropped.
      if (callback != null) {
        callback.onValueEntered(newContent);
      }
    }

    @Override
    public final int getTitleResId() {
      // The assert only runs with assertions enabled; otherwise a missing callback surfaces as a
      // NullPointerException.
      assert callback != null;
      return callback.getTitleResId();
    }
  }

  /**
   * Free-text row whose stored value is a String; null or empty counts as unset.
   */
  public abstract class TextInputItem extends BaseHealthProfileItem {
    @Override
    public final Runnable getAction() {
      // Every tap creates a fresh picker and callback, so no state carries over between edits.
      return new Runnable() {
        @Override
        public void run() {
          final TextInputItem item = TextInputItem.this;
          HealthProfileLogging.logCellClick(item.getKey());

          final HealthProfile profile = HealthProfile.getInstance(activity);

          final TextInputItemPicker itemPicker = new TextInputItemPicker();
          itemPicker.setListener = pickerListener;
          // The dialog starts with the stored text; getValue must return a String or null for this
          // cast.
          itemPicker.currentValue = (String) item.getValue(profile);
          itemPicker.callback = new HealthProfileInputPickerCallBack() {
            @Override
            public int getTitleResId() {
              return item.titleResId;
            }

            // Inside the callback, profile names the callback's own inherited field, which shadows
            // the enclosing local; it is fetched from HealthProfile.getInstance when the callback
            // is constructed.
            @Override
            public void onValueEntered(String newContent) {
              Object value = item.getValue(profile);
              // Unchanged text returns early, so nothing is saved, logged or hooked.
              if (((String) value).equals(newContent)) {
                return;
              }
              item.hasValue(profile);
              // The order is: write into the profile, persist it with a modification time, then
              // update the item, log, and run the hook. The hook therefore sees the saved state.
              item.storeValue(this.profile, newContent);
              profile.saveWithTimeModifiedSet(activity);
              item.setValue(newContent);
              item.hasValue(profile);
              HealthProfileLogging.logTextItemUpdated(item.getKey(), newContent);
              item.onValueUpdated();
            }
          };

          itemPicker.show(activity.getSupportFragmentManager(), INPUT_PICKER_TAG);
        }
      };
    }

    /**
     * Shows the placeholder until hasValue is true, then the raw stored text.
     */
    @Override
    public final String getSubtitle() {
      final HealthProfile profile = HealthProfile.getInstance(activity);
      if (!hasValue(profile)) {
        return activity.getString(R.string.choose);
      }
      return (String) getValue(profile);
    }

    public TextInputItem(@StringRes int titleResId) {
      this.titleResId = titleResId;
    }

    /**
     * For example, null and "" both give false, while " " gives true because the text is not
     * trimmed.
     */
    @Override
    public final boolean hasValue(HealthProfile profile) {
      Object value = getValue(profile);
      return value != null && !((String) value).isEmpty();
    }
  }

  /**
   * Single-choice picker that forwards the tapped position to onItemChecked, always with isChecked
   * false; the list callback ignores that flag.
   */
  public static class ListSelectItemPicker extends ListPickerFragment {
    public HealthProfileChoicePickerCallBack callback;

    @Override
    public final CharSequence[] getItems() {
      assert callback != null;

      return callback.getItems();
    }

    @Override
    public final void onItemSelected(DialogInterface dialog, int which) {
      if (callback != null) {
        callback.onItemChecked(which, false);
      }
    }

    @Override
    public final int getTitleRes() {
      assert callback != null;

      return callback.getTitleResId();
    }
  }

  /**
   * Single-choice row whose labels come from the options string array. Subclasses convert between
   * a label position and the stored value; valueAt and indexOfValue must be inverses, or the
   * subtitle shows the wrong label.
   */
  public abstract class ListSelectItem extends BaseHealthProfileItem {
    public final String[] labels;

    public ListSelectItem(int title_id, int options_id) {
      this.titleResId = title_id;
      this.optionsResId = options_id;
      // Labels are read once at construction, so the outer activity must already be set when an
      // item is created.
      this.labels = activity.getResources().getStringArray(optionsResId);
    }

    public abstract Object valueAt(int pos);

    public abstract int indexOfValue(@NonNull Object value);

    @Override
    public final Runnable getAction() {
      return new Runnable() {
        @Override
        public void run() {
          final ListSelectItem item = ListSelectItem.this;
          HealthProfileLogging.logCellClick(item.getKey());
          ListSelectItemPicker picker = new ListSelectItemPicker();

          // The picker gets an empty Bundle, so argument lookups find a non-null bundle with no
          // keys.
          picker.setArguments(new Bundle());
          picker.setListener = pickerListener;
          picker.callback =
            new HealthProfileChoicePickerCallBack() {
              @Override
              public boolean[] getCheckedStates() {
                // Single choice has no initial checked states, so an empty array is returned.
                return new boolean[0];
              }

              @Override
              public CharSequence[] getItems() {
                return activity.getResources().getStringArray(item.optionsResId);
              }

              @Override
              public void onItemChecked(int pos, boolean isChecked) {
                Object oldVal = item.getValue(profile);
                // The unqualified valueAt resolves to the enclosing ListSelectItem, because the
                // callback declares no such method; it is the same call as item.valueAt.
                Object newVal = valueAt(pos);
                // A null old value never matches, so the first selection is always stored.
                if (oldVal != null && oldVal.equals(newVal)) {
                  return;
                }
                item.hasValue(profile);
                item.storeValue(this.profile, newVal);
                profile.saveWithTimeModifiedSet(activity);
                item.setValue(item.valueAt(pos));
                item.hasValue(profile);

                // Only String and Integer values are logged; values of any other type are saved
                // without a log entry.
                if (newVal instanceof String) {
                  HealthProfileLogging.logTextItemUpdated(item.getKey(), (String) newVal);
                } else if (newVal instanceof Integer) {
                  HealthProfileLogging.logNumberItemUpdated((Integer) newVal, item.getKey());
                }
                item.onValueUpdated();
              }

              @Override
              public int getTitleResId() {
                return item.titleResId;
              }
            };

          picker.show(activity.getSupportFragmentManager(), LIST_PICKER_TAG);
        }
      };
    }

    @Override
    public final String getSubtitle() {
      final HealthProfile profile = HealthProfile.getInstance(activity);
      if (!hasValue(profile)) {
        return activity.getString(R.string.choose);
      }
      // hasValue has already checked that the index lies within labels, so this lookup stays in
      // bounds.
      int idx = indexOfValue(getValue(profile));
      return labels[idx];
    }

    @Override
    public final boolean hasValue(HealthProfile profile) {
      Object value = getValue(profile);
      // For example, a one-based item with 3 labels and a stored 4 maps to index 3, which is not
      // below 3, so the result is false; a stored 0 maps to -1, which is also false.
      if (value == null || indexOfValue(value) < 0 || indexOfValue(value) >= labels.length) {
        return false;
      }
      return true;
    }
  }

  /**
   * The stored value is the label position itself: picking the second label stores 1. indexOfValue
   * unboxes the value as an Integer, so a stored value of another type throws ClassCastException.
   */
  public abstract class ZeroBasedListSelectItem extends ListSelectItem {
    public ZeroBasedListSelectItem(int title_id, int options_id) {
      super(title_id, options_id);
    }

    @Override
    public final Object valueAt(int pos) {
      return pos;
    }

    @Override
    public final int indexOfValue(@NonNull Object value) {
      return (int) value;
    }
  }

  /**
   * The stored value is the position plus one: picking the first label stores 1, and a stored 2
   * maps back to index 1.
   */
  public abstract class OneBasedListSelectItem extends ListSelectItem {
    public OneBasedListSelectItem(int title_id, int options_id) {
      super(title_id, options_id);
    }

    @Override
    public final Object valueAt(int pos) {
      return pos + 1;
    }

    @Override
    public final int indexOfValue(@NonNull Object value) {
      return (int) value - 1;
    }
  }

  /**
   * Stores values.get(pos) for the picked label and finds a label by the first equal entry in
   * values. A value absent from the list gives -1, so hasValue is false. values must hold at least
   * as many entries as labels, or picking a later label throws IndexOutOfBoundsException.
   */
  public abstract class ValueBasedListSelectItem extends ListSelectItem {
    /**
     * a list of values associated with the labels inherited from ListSelectItem
     */
    public final ArrayList<Object> values;

    public ValueBasedListSelectItem(int title_id, int options_id,
                                    ArrayList<Object> values) {
      super(title_id, options_id);
      this.values = values;
    }

    @Override
    public final Object valueAt(int pos) {
      return values.get(pos);
    }

    @Override
    public final int indexOfValue(@NonNull Object value) {
      return values.indexOf(value);
    }
  }


  /**
   * Static multi-select fragment that forwards initial states, labels, checks and the title to its
   * callback.
   */
  public static class MultipleChoicePicker extends MutipleChoicePickerFragment {
    public HealthProfileChoicePickerCallBack callback;

    @Override
    public final boolean[] getInitialChecked() {
      assert callback != null;

      return callback.getCheckedStates();
    }

    @Override
    public final CharSequence[] getItems() {
      assert callback != null;

      return callback.getItems();
    }

    @Override
    public final void setItemChecked(int position, boolean isChecked) {
      assert callback != null;
      callback.onItemChecked(position, isChecked);
    }

    @Override
    public final int getTitleRes() {
      assert callback != null;

      return callback.getTitleResId();
    }

    /**
     * checkedItems and adapter come from the base fragment; the list is refreshed after states are
     * changed programmatically so the visible checkboxes match.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
      if (getArguments() == null || !getArguments().getBoolean(IS_FIRST_EXCLUSIVE, false)) {
        return;
      }
      // the first option excludes all others: checking it clears the rest and vice versa
      if (which == 0 && isChecked) {
        for (int i = 1; i < checkedItems.length; ++i) {
          checkedItems[i] = false;
        }
        adapter.notifyDataSetChanged();
        return;
      }
      // For example, with options [None, A, B] and None checked, checking B unchecks None;
      // checking None instead clears A and B.
      if (which != 0 && isChecked && checkedItems[0]) {
        checkedItems[0] = false;
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Multi-select row whose stored value is a String[] of the selected label texts, not positions.
   * If an option's text changes in resources, old stored entries no longer match any label.
   */
  public abstract class MultipleChoiceItem extends BaseHealthProfileItem {
    public final boolean exclusive;

    public MultipleChoiceItem(int title_id, int options_id, boolean exclusive) {
      this.titleResId = title_id;
      this.optionsResId = options_id;
      this.exclusive = exclusive;
    }

    @Override
    public final Runnable getAction() {
      return new Runnable() {
        @Override
        public void run() {
          final MultipleChoiceItem item = MultipleChoiceItem.this;
          HealthProfileLogging.logCellClick(item.getKey());

          MultipleChoicePicker picker = new MultipleChoicePicker();
          Bundle args = new Bundle();
          // The exclusive flag reaches the picker only through its arguments bundle.
          args.putBoolean(IS_FIRST_EXCLUSIVE, item.exclusive);
          picker.setArguments(args);
          picker.setListener = pickerListener;
          picker.callback = new HealthProfileChoicePickerCallBack() {

            @Override
            public boolean[] getCheckedStates() {
              // Maps stored labels to positions: for options [None, A, B] and a stored {"B"}, the
              // result is [false, false, true]. Stored entries that are not among the options are
              // skipped.
              String[] oldVal = (String[]) item.getValue(profile);
              List<CharSequence> options = Arrays.asList(getItems());
              boolean[] checkedStates = new boolean[options.size()];

              for (String entry : oldVal) {
                int idx = options.indexOf(entry);
                if (idx >= 0) {
                  checkedStates[idx] = true;
                }
              }
              return checkedStates;
            }

            @Override
            public CharSequence[] getItems() {
              return activity.getResources().getStringArray(item.optionsResId);
            }

            @Override
            public void onItemChecked(int pos, boolean isChecked) {
              String[] oldVal = (String[]) item.getValue(profile);
              // The stored array is copied into a mutable list so one label can be added or
              // removed.
              ArrayList<String> newVal = new ArrayList<>(Arrays.asList(oldVal));
              String entry = getItems()[pos].toString();
              boolean isRemoval;
              // Checking a label that is already stored, or unchecking one that is absent, returns
              // early; this keeps entries unique and avoids saving when nothing changed.
              if (isChecked && !newVal.contains(entry)) {
                newVal.add(entry);
                isRemoval = false;
              } else if (!isChecked && newVal.contains(entry)) {
                newVal.remove(entry);
                isRemoval = true;
              } else {
                return;
              }
              item.hasValue(profile);
              // Same store, save, mirror order as the other rows; the store and the mirror each
              // get their own array built from the list.
              item.storeValue(this.profile, newVal.toArray(new String[newVal.size()]));
              profile.saveWithTimeModifiedSet(activity);
              item.setValue(newVal.toArray(new String[newVal.size()]));
              item.hasValue(profile);

              // The event records the row key, the toggled label, whether it was removed, and the
              // completion counters as they read at this moment.
              String key = item.getKey();
              ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
              builder.put("profile_key", key);
              builder.put("text_value", entry);
              builder.put("removed", Boolean.toString(isRemoval));
              builder.put("complete", Integer.toString(HealthProfileCompletionRate.completedCount));
              builder.put("all", Integer.toString(HealthProfileCompletionRate.totalCount));
              Blaster.logEvent("health_profile_multiple_check_item_updated", builder.build());
              item.onValueUpdated();
            }

            @Override
            public int getTitleResId() {
              return item.titleResId;
            }
          };

          picker.show(activity.getSupportFragmentManager(), CHOICE_PICKER_TAG);
        }
      };
    }

    @Override
    public final String getSubtitle() {
      final HealthProfile profile = HealthProfile.getInstance(activity);
      if (!hasValue(profile)) {
        return activity.getString(R.string.choose);
      }
      // The subtitle shows how many labels are selected, formatted through the hp_logged_n string.
      int n = ((String[]) getValue(profile)).length;
      return activity.getString(R.string.hp_logged_n, n);
    }

    @Override
    public final boolean hasValue(HealthProfile profile) {
      Object value = getValue(profile);
      // An empty array counts as unset, so clearing every option brings back the placeholder.
      return value != null && ((String[]) value).length > 0;
    }
  }

  /**
   * Integer row edited with a NumberPicker limited to [minValue, maxValue]; the same formatter
   * renders the subtitle and the picker's entries.
   */
  public abstract class RangedIntSelectItem extends BaseHealthProfileItem {

    public final int minValue;
    public final int maxValue;
    public final int defaultValue;
    public final NumberPicker.Formatter formatter;

    public RangedIntSelectItem(int titleResId, int minValue, int
        maxValue, NumberPicker.Formatter formatter) {
      // With no explicit default, the midpoint is used: min 30 and max 200 give 115.
      this(titleResId, minValue, maxValue, formatter, (minValue + maxValue) / 2);
    }

    public RangedIntSelectItem(int titleResId, int minValue, int
        maxValue, NumberPicker.Formatter formatter, int defaultValue) {
      this.titleResId = titleResId;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.formatter = formatter;
      // An out-of-range default is replaced by the midpoint: min 0, max 10 and default 20 give 5.
      if (defaultValue < minValue || defaultValue > maxValue) {
        this.defaultValue = (minValue + maxValue) / 2;
      } else {
        this.defaultValue = defaultValue;
      }
    }

    @Override
    public final String getSubtitle() {
      final HealthProfile profile = HealthProfile.getInstance(activity);
      if (!hasValue(profile)) {
        return activity.getString(R.string.choose);
      }
      // hasValue has already ensured a non-null value within range, so this unboxing is safe.
      int value = (int) getValue(profile);
      return formatter.format(value);
    }

    @Override
    public final Runnable getAction() {
      return new Runnable() {
        @Override
        public void run() {
          final RangedIntSelectItem item = RangedIntSelectItem.this;

          HealthProfileLogging.logCellClick(item.getKey());

          final HealthProfile profile = HealthProfile.getInstance(activity);

          // This editor is a plain AlertDialog built on each tap rather than one of the picker
          // fragments above.
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(titleResId);
          View view = View.inflate(activity, R.layout
              .single_width_number_picker_dialog, null);

          final NumberPicker picker = (NumberPicker) view.findViewById(com.facebook.R.id.left);
          picker.setMinValue(item.minValue);
          picker.setMaxValue(item.maxValue);
          picker.setFormatter(item.formatter);

          final Object currentValue = item.getValue(profile);

          // The picker opens on the stored value when it is valid, otherwise on defaultValue.
          if (item.hasValue(profile)) {
            if ((int) currentValue >= item.minValue && (int) currentValue <= item.maxValue) {
              picker.setValue((int) currentValue);
            }
          } else {
            picker.setValue(item.defaultValue);
          }

          picker.performLongClick();

          builder.setView(view);
          builder.setPositiveButton(R.string.dlg_btn_set, new DialogInterface
              .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The choice is compared with the value captured when the dialog opened; if that was
              // null, any choice is stored.
              final int selectedValue = picker.getValue();
              if (currentValue != null && (int) currentValue == selectedValue) {
                return;
              }
              item.hasValue(profile);
              // Store, persist, then mirror into the item; after logging and the hook,
              // pickerListener.onValueSet is called once per actual change.
              item.storeValue(profile, selectedValue);
              profile.saveWithTimeModifiedSet(activity);
              item.setValue(selectedValue);
              item.hasValue(profile);

              HealthProfileLogging.logNumberItemUpdated(selectedValue, item.getKey());
              item.onValueUpdated();
              pickerListener.onValueSet();
            }
          });
          AlertDialog dialog = builder.create();
          dialog.show();
        }
      };
    }

    @Override
    public final boolean hasValue(HealthProfile profile) {
      Object value = getValue(profile);
      // For example, with min 1 and max 10, a stored 0 or 11 counts as unset, just like null.
      return value != null && (int) value >= minValue && (int) value <= maxValue;
    }
  }

  /**
   * Base for picker callbacks; profile is fetched from the outer activity when the callback is
   * constructed, and the callback bodies store into it.
   */
  public abstract class HealthProfilePickerCallBack {
    public final HealthProfile profile = HealthProfile.getInstance(activity);

    public abstract int getTitleResId();
  }

  public abstract class HealthProfileInputPickerCallBack extends
      HealthProfilePickerCallBack {

    public abstract void onValueEntered(String value);
  }

  /**
   * Contract used by both choice pickers: getItems supplies the labels, getCheckedStates supplies
   * the initial checks for multi-select, and onItemChecked receives the position that was tapped.
   */
  public abstract class HealthProfileChoicePickerCallBack extends
      HealthProfilePickerCallBack {
    public abstract boolean[] getCheckedStates();

    public abstract CharSequence[] getItems();

    public abstract void onItemChecked(int i, boolean isChecked);
  }

  /**
   * A row that stores nothing itself; tapping it starts targetActivity, which the constructor
   * always sets to BabyInfoActivity.
   */
  public abstract class ActivityBackedItem extends TitleSubTitle {

    public final Class targetActivity;

    @StringRes
    public final int titleResId;

    public ActivityBackedItem(@StringRes int titleResId) {
      this.titleResId = titleResId;

      this.targetActivity = BabyInfoActivity.class;
    }

    @Override
    public final Runnable getAction() {
      return new Runnable() {
        @Override
        public void run() {
          // The intent carries no extras, so the target activity gets no context about which row
          // was tapped.
          Intent setIntent = new Intent(activity, targetActivity);
          activity.startActivity(setIntent);
        }
      };
    }

    @Override
    public final String getTitle() {
      return activity.getString(titleResId);
    }
  }
}
