package com.weldetra.android.kaylee.dailydata;

import com.weldetra.android.kaylee.model.Breastfeed;
import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.utils.QuietJsonObject;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Tracks values before and after an edit so that only real changes are reported. Both maps are
 * concurrent, so they can be filled from several threads.
 */
public class DailyDataChangeManager {
  public final ConcurrentHashMap<DdConfMgr.DataKey, Object> oldValues =
      new ConcurrentHashMap<>(100);
  public final ConcurrentHashMap<DdConfMgr.DataKey, Object> newValues =
      new ConcurrentHashMap<>(100);

  public static boolean isEmptyMedication(DailyData data, JSONObject medications) {
    // A medication row counts only for a medicine the user keeps (in medications, by its data key)
    // and with a non-zero value; every other row counts as no medication.
    return !(data.getKey() == DdConfMgr.DataKey.MEDICATION_DATA
        && medications.has(data.getDataKey()) && data.getValInt() != 0);
  }

  /**
   * Decides whether a value counts as "no data" for its key. Values of a type that doesn't match
   * the key's case throw ClassCastException.
   */
  public static boolean isEmpty(DdConfMgr.DataKey key, Object value) {

    if (value == null) {
      return true;
    }

    // MEDICATION_DATA always counts as empty, so getChangedValues never reports it.
    if (key == DdConfMgr.DataKey.MEDICATION_DATA) {
      return true;
    }

    // cases are ordinals of DdConfMgr.DataKey
    switch (key.ordinal()) {

      // Below 10 counts as empty. For example, 9.5 is empty and 10.0 is not.
      case 5:
      case 50:
        return ((Float) value) < 10;

      case 22:
      case 23:
      case 24:
      case 25:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
        // Text that isn't valid JSON is treated as an empty object, which makes it empty. A value
        // is non-empty only if at least one field reads as a number above 0.
        String json = (String) value;

        JSONObject jsonObject;
        try {
          jsonObject = new QuietJsonObject(json);
        } catch (JSONException e) {
          jsonObject = new QuietJsonObject();
        }

        Iterator<String> iterator = jsonObject.keys();

        boolean nonEmptyFound = false;
        while (iterator.hasNext()) {
          String f = iterator.next();
          if (((float) jsonObject.optDouble(f)) > 0) {
            nonEmptyFound = true;
            break;
          }
        }

        return !nonEmptyFound;

      // Only negatives count as empty here, so 0.0 is real data.
      case 26:
        return ((Float) value) < 0;

      // Any multiple of 10 counts as empty. For example, 0 and 20 are empty and 21 is not.
      case 14:
        return ((Integer) value % 10 == 0);

      default:
        switch (key.getFieldType()) {
          case "val_int":
            return (Integer) value == 0;

          case "val_float":
            return ((Float) value) < 0;

          case "val_str":
            // Both the empty string and the literal "NULL" mean no data.
            return value.equals("") || value.equals("NULL");

          default:
            Timber.Forest.d("Not empty key: " + key, new Object[0]);
            return false;
        }

    }
  }

  /**
   * Only keys present in newValues are checked, so a key that is only in oldValues is never
   * reported. Two empty values count as equal even when they differ, for example "" and "NULL". An
   * empty value changing to a filled one, or back, always counts as a change.
   */
  public final HashMap<DdConfMgr.DataKey, Object> getChangedValues() {
    HashMap<DdConfMgr.DataKey, Object> updateValues = new HashMap<>();

    for (Map.Entry<DdConfMgr.DataKey, Object> entry : newValues.entrySet()) {
      DdConfMgr.DataKey key = entry.getKey();
      Object oldValue = oldValues.get(key);
      Object newValue = newValues.get(key);

      boolean changed = isEmpty(key, oldValue) != isEmpty(key, newValue) ||
          !isEmpty(key, oldValue) && !isEmpty(key, newValue) && !oldValue.equals(newValue);

      if (changed) {
        updateValues.put(entry.getKey(), entry.getValue());
      }
    }

    return updateValues;
  }

  /** The day both maps hold; null until a day is loaded. */
  public SimpleDate date;

  public final SimpleDate getDate() {
    return date;
  }

  /** Drops all values and starts over for the given day. */
  public final void reset(SimpleDate date) {
    oldValues.clear();
    newValues.clear();
    this.date = date;
  }

  /** A stored value, loaded as both the original and the current value. Null values are skipped. */
  public final void loadValue(DdConfMgr.DataKey key, Object value) {
    if (value == null) return;
    oldValues.put(key, value);
    newValues.put(key, value);
  }

  public final Object getValue(DdConfMgr.DataKey key) {
    return newValues.get(key);
  }

  /** An edit; a null value is kept as the key's default. */
  public final void setValue(DdConfMgr.DataKey key, Object value) {
    newValues.put(key, value == null ? getDefaultValue(key) : value);
  }

  public final boolean hasChanges() {
    return !getChangedValues().isEmpty();
  }

  /** The empty value of a key's type: 0, -1f or "". */
  public static Object getDefaultValue(DdConfMgr.DataKey key) {
    switch (key.getFieldType()) {
      case "val_int":
        return 0;
      case "val_float":
        return -1f;
      default:
        return "";
    }
  }

  /** The changed values by stored key name, in the form DbModel.saveDailyData writes. */
  public final HashMap<String, DailyData.DailyDataValueCopy> getChangedData() {
    HashMap<String, DailyData.DailyDataValueCopy> data = new HashMap<>();
    for (Map.Entry<DdConfMgr.DataKey, Object> entry : getChangedValues().entrySet()) {
      DailyData d = new DailyData();
      d.setDataKey(entry.getKey().getName());
      if (entry.getKey().usesCompoundSymptom()) {
        // As DbModel.saveDailyDataMap writes a symptom group: its check in val_int (2 once any
        // symptom is logged), its symptoms in val_str.
        DailyData.CompoundSymptom symptom =
            DailyData.CompoundSymptom.fromJson((String) entry.getValue());
        d.setValInt(symptom.getLoggedCount() > 0 ? 2 : symptom.getIntCheck());
        d.setValStr(symptom.getSymptomsString());
      } else {
        d.setVal(entry.getValue());
      }
      data.put(entry.getKey().getName(), new DailyData.DailyDataValueCopy(d));
    }
    return data;
  }

  /** Feeds of the changed BREASTFEED and PUMPING values; the ones to delete get a removal time. */
  public final List<Breastfeed> getDirtyBreastfeeds() {
    List<Breastfeed> dirty = new ArrayList<>();
    HashMap<DdConfMgr.DataKey, Object> changed = getChangedValues();
    for (DdConfMgr.DataKey key : new DdConfMgr.DataKey[] {DdConfMgr.DataKey.BREASTFEED, DdConfMgr.DataKey.PUMPING}) {
      if (!changed.containsKey(key)) continue;
      DailyData.CompoundBreastfeed compound = DailyData.CompoundBreastfeed.fromJson((String) changed.get(key));
      dirty.addAll(compound.getBreastfeeds());
      for (Breastfeed f : compound.getToDelete()) {
        f.setTimeRemoved(TimeUtil.now());
        dirty.add(f);
      }
    }
    return dirty;
  }

}
