/*
 * Collects request fields into a JSONObject through Builder and sends them as a UTF-8 JSON body.
 * An APIParameter holds the builder's own object rather than a copy, so later puts on the builder
 * still change it.
 */
package com.weldetra.android.kaylee.api.base;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class APIParameter {

  public final JSONObject json;

  public APIParameter(Builder builder) {
    json = builder.json;
  }

  public static class Builder {
    public final JSONObject json = new JSONObject();

    public final void putString(String name, String value) {
      // A null value is skipped, so the key is left out instead of being sent as null.
      if (value == null) return;
      try {
        this.json.put(name, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    public final void putMap(String name, Map map) {
      if (map == null) return;
      Gson gson = new Gson();
      try {
        // Gson writes the map and it is parsed back, so it nests as a JSON object rather than a
        // string.
        JSONObject object = new JSONObject(gson.toJson(map));
        this.json.put(name, object);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public final RequestBody toRequestBody() {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
  }
}
