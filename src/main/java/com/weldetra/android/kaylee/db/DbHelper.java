package com.weldetra.android.kaylee.db;

import android.content.Context;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.prime.db.BaseDbHelper;

import java.util.ArrayList;

public class DbHelper extends BaseDbHelper {
  public static final int DEFAULT_VALUE = 0;

  public DbHelper(Context context) {
    super(context);
  }

  /**
   * Returns null for keys that aren't compound symptoms.
   */
  public static DailyData.CompoundSymptom toCompoundSymptom(DailyData o) {
    if (o.getKey().isCompoundSymptom()) {

      DailyData.CompoundSymptom compoundSymptom = new DailyData.CompoundSymptom();
      compoundSymptom.setIntCheck(o.getValInt());
      compoundSymptom.setSymptomsFromString(o.getValStr());

      return compoundSymptom;
    } else {
      return null;
    }
  }

  /**
   * Rewrites valStr in place with the JSON form, for compound-symptom entries only. Every element
   * must be a DailyData.
   */
  public static void convertSymptomsToJson(ArrayList dailyDataList) {
    for (Object obj : dailyDataList) {
      DailyData data = (DailyData) obj;
      DailyData.CompoundSymptom o = DbHelper.toCompoundSymptom(data);
      if (o != null) {
        data.setValStr(o.toJson());
      }
    }
  }
}
