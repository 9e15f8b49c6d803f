package com.weldetra.android.kaylee.db;

import android.content.Context;

import com.weldetra.android.kaylee.model.DailyData;
import com.weldetra.android.prime.db.BaseDbHelper;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends BaseDbHelper {
  public static final int DEFAULT_VALUE = 0;

  public DbHelper(Context context) {
    super(context);
  }

  /**
   * "(?,?,?)" for count 3: one bound placeholder per value of an IN clause.
   */
  public static String makePlaceholders(int count) {
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < count; i++) {
      sb.append(i == 0 ? "?" : ",?");
    }
    return sb.append(")").toString();
  }

  /**
   * Rows as read from the table, with compound symptoms rewritten into their JSON form.
   */
  public static List<DailyData> normalize(List<DailyData> dailyData) {
    convertSymptomsToJson(new ArrayList<>(dailyData));
    return dailyData;
  }

  /**
   * The rows logged on date. A key without a row there reads as DEFAULT_VALUE, which is what an
   * absent row already gives, so the rows are returned as they are.
   */
  public static List<DailyData> fillDefaults(SimpleDate date, List<DailyData> dailyData,
      DbModel dbModel) {
    return dailyData;
  }

  /**
   * Returns null for keys that aren't compound symptoms.
   */
  public static DailyData.CompoundSymptom toCompoundSymptom(DailyData o) {
    if (o.getKey().usesCompoundSymptom()) {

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
    for (Object element : dailyDataList) {
      DailyData data = (DailyData) element;
      DailyData.CompoundSymptom o = DbHelper.toCompoundSymptom(data);
      if (o != null) {
        data.setValStr(o.toJson());
      }
    }
  }
}
