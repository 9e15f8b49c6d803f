/*
 * Computes a day's completion percentage from logged daily data. The constructor maps each
 * DailyData entry's key to its value. getScore walks the key list, asks countContribution for the
 * points each key's value earns and the most it could earn, and scales the totals to 0–100. How a
 * key is scored depends on its cell layout.
 */
package com.weldetra.android.kaylee.dailydata;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellBooleanAndLogsSymptom;
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellNewActivity;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr.DataKey;
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BreastFeedCell;
import com.weldetra.android.nurture.R;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class DailyDataIndicatorScore {

  ConcurrentHashMap<DataKey, Object> values;
  /**
   * Only these keys are scored, so a key with no DailyData entry is scored with a null value.
   */
  List<DataKey> keys;


  public DailyDataIndicatorScore(List<DataKey> keys, List<DailyData> values) {
    ConcurrentHashMap<DataKey, Object> valueMap = new ConcurrentHashMap<>();
    for(DailyData d : values) {
      // ConcurrentHashMap rejects null keys and values, so a null value throws here; a repeated
      // key keeps its last value.
      valueMap.put(d.getKey(), d.getVal());
    }

    setData(keys, valueMap);
  }

  // Returns the points the key contributes and the most points it can contribute.
  private int[] countContribution(DataKey key) {
    Object val = values.get(key);
    int contribute = 0;
    int total = 1;
    switch(key.getLayout()) {
      case R.layout.dailydata_cell_extendable:
        Preconditions.checkArgument(key.getFieldType().equals("val_int"));
        total = 2;
        if(!DailyDataChangeManager.isEmpty(key, (Integer) val)) {
          int tagVal = (int) val;
          // the low two bits hold the selection, the bits above them the related checks
          switch (tagVal & 3) {
          case 0: contribute = 0; break;
          case 1: contribute = 2; break;
          case 2: {
              contribute = 2;
              // The 0xfc mask tests only bits 2 to 7 for related checks.
              if((tagVal & 0xfc) == 0) contribute -= 1;
          }
        }
        }
        break;
      case R.layout.dailydata_cell_text:
        // A text cell scores nothing unless it only counts logs; then it falls through to the
        // logged-cell rules.
        if(!key.isLoggedCountOnly()) {
          total = 0;
          break;
        }
      case R.layout.dailydata_cell_boolean_and_logged:
        Preconditions.checkArgument(key.getFieldType().equals("val_str"));
        Class c = key.getCellClass();
        Preconditions.checkArgument(c == DailyDataCellBooleanAndLogsSymptom.class ||
                c== BreastFeedCell.class ||
                c == DailyDataCellNewActivity.class);
        val = (String) val;
        if(!key.isLoggedCountOnly()) {
          total = 2;
          int check = 0;
          int log = 0;
          if(!DailyDataChangeManager.isEmpty(key, (String) val)) {
            if (c == DailyDataCellBooleanAndLogsSymptom.class) {
              DailyData.CompoundSymptom data = DailyData.CompoundSymptom.fromJson((String) val);
              check = data.getIntCheck();
              log = data.getLoggedCount();
            } else {
              // A DailyDataCellNewActivity value leaves check and log at 0, so it earns 0 of 2.
              if (c == BreastFeedCell.class) {
                DailyData.CompoundBreastfeed data2 = DailyData.CompoundBreastfeed.fromJson((String) val);
                check = data2.getIntCheck();
                log = data2.getBreastfeeds().size();
              }
            }
            // Check 1 earns the full 2; check 2 earns 2 only when something was logged, otherwise
            // 1; any other check earns 0.
            switch (check) {
              case 1: contribute = 2; break;
              case 2: contribute = log > 0 ? 2 : 1; break;
            }
          }
        }
        else {
          total = 1;
          // This always parses the value as a CompoundSymptom, whatever the cell class.
          contribute = (DailyData.CompoundSymptom.fromJson((String) val).getLoggedCount() > 0) ? 1 : 0;
        }
        break;
      default:
        // Other layouts earn one point of one when their value is not empty.
        if(!DailyDataChangeManager.isEmpty(key, val))contribute = 1;
    }
    Timber.v("Log: " + "Key: " + key.toString()+", contribute: " + contribute + ", total: " + total );
    return new int[] {contribute, total};
  }


  private void setData(List<DataKey> keys, ConcurrentHashMap<DataKey, Object> values) {
    this.values = values;
    this.keys = keys;
  }

  public float getScore() {
    int sum = 0;
    int total = 0;
    for(DataKey k: keys) {
      if(k.isExcludedFromScore())continue;
      int[] scores = countContribution(k);
      sum += scores[0];
      total += scores[1];
    }

    // With no keys, or every key excluded, total stays 0 and the score is 0, not a division by
    // zero; otherwise 3 of 4 points gives 75.0.
    if(total == 0)return 0;
    return 100.0f * sum/total;
  }

  /**
   * The score of one section: the keys after the index-th header (counted from 0) up to the next
   * header, as getScore counts them.
   */
  public float getScore(int index) {
    int sum = 0;
    int total = 0;
    // Starting at -1 puts keys before the first header in no section.
    int header = -1;
    for(DataKey k: keys) {
      if(k.isHeader()) {
        ++header;
        continue;
      }
      if(header != index || k.isExcludedFromScore())continue;
      int[] scores = countContribution(k);
      sum += scores[0];
      total += scores[1];
    }
    if(total == 0)return 0;
    return 100.0f * sum/total;
  }
}
