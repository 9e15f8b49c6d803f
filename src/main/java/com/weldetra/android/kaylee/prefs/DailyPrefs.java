/*
 * Keeps, in the "Daily" store, the set of daily log numbers recorded on the current day, along
 * with the day they belong to.
 */
package com.weldetra.android.kaylee.prefs;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.HashSet;
import java.util.Set;

public class DailyPrefs extends BasePrefs {

  public DailyPrefs(NurtureApplication application) {
    super(application, "Daily");
  }

  public final void recordDailyLogNo(int dailyLogNo) {
    Set<String> nos;
    String logDateString = getString2("log date", "");
    SimpleDate logDate = logDateString.isEmpty() ? null : SimpleDate.parse(logDateString);
    // With no stored date, or a stored date before SimpleDate.now(), the set starts empty and the
    // new date is saved. For example, log 3 yesterday then 5 today stores {"5"}, and adding the
    // same number twice keeps one entry.
    if (logDate == null || logDate.isBefore(SimpleDate.now())) {
      nos = new HashSet<>();
      putString("log date", SimpleDate.now().toString());
    } else {
      nos = getStringSet2("log no", new HashSet<>());
    }
    nos.add(String.valueOf(dailyLogNo));
    putStringSet("log no", nos);
  }
}
