package com.weldetra.android.kaylee.dailydata;

import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.utils.QuietJsonObject;

import java.util.HashMap;
import java.util.Iterator;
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
        switch (key.getValueType()) {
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

}
