/*
 * Builds per-device logging state from an Android Context and offers a helper that flattens a JSON
 * object into string pairs. The constructor reads user preferences, the device ID and the app
 * version once, so those values stay fixed for the life of the instance. The log API and the
 * database are taken as given.
 */
package com.weldetra.android.kaylee.log;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.collection.ArrayMap;

import com.weldetra.android.kaylee.api.log.LogApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.utils.DeviceUtil;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggerManager {
  public final LogApiInternal logApi;
  public final DbModel dbModel;
  public final UserPref userPref;
  public final String deviceId;
  public final String appVersion;
  public final Gson gson;

  public LoggerManager(Context context, DbModel dbModel,
      LogApiInternal logApi
  ) {
    this.dbModel = dbModel;
    this.logApi = logApi;
    userPref = new UserPref(context);
    deviceId = DeviceUtil.getDeviceId(context);
    String version;
    try {
      // Keeps only the text before the first hyphen, so a versionName of 3.2.1-beta becomes 3.2.1.
      // With no hyphen the whole name is kept.
      version = context.getPackageManager().getPackageInfo(context.getPackageName(),
          0).versionName.split("-")[0];
    } catch (PackageManager.NameNotFoundException e) {
      // Failing to find the app's own package is treated as unrecoverable: it becomes an unchecked
      // exception that aborts construction.
      throw new RuntimeException("Could not get package name: " + e);
    }
    appVersion = version;
    gson = new Gson();
  }

  /**
   * flatten all keys of one json to a map
   *
   * @param json plain json
   * @return a map of all keys to strings (no nested elements)
   */
  public static ArrayMap<String, String> parseJsonToMap(String json) throws JSONException {
    // ArrayMap keeps its keys in its own hashed order, not in the order they appear in the JSON.
    ArrayMap<String, String> map = new ArrayMap<>();

    JSONObject object = new JSONObject(json);
    Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      // optString turns each value into text, so a nested object or array is kept as its JSON
      // string rather than expanded. Input that is not a JSON object has already failed in the
      // JSONObject constructor with JSONException.
      String value = object.optString(key);
      map.put(key, value);
    }
    return map;
  }
}
