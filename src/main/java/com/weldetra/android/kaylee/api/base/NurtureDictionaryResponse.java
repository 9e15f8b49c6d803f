/*
 * Keeps "dict" as a generic map; deserialize turns it into a Gson tree and converts the chosen
 * keys into typed objects.
 */
package com.weldetra.android.kaylee.api.base;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NurtureDictionaryResponse extends NurtureBaseResponse {

  @SerializedName("dict")
  public Map<String, Object> dict;

  public JsonObject rawObject;

  public Map<String, Object> objectMapping;

  public void deserialize(Map<String, Class> objectClasses) {
    Gson gson = new Gson();
    rawObject = gson.toJsonTree(dict).getAsJsonObject();
    if (objectClasses != null) {
      Map<String, Object> mapping = new HashMap<>();
      for (Map.Entry<String, Class> entry : objectClasses.entrySet()) {
        String key = entry.getKey();
        Class clazz = entry.getValue();
        // A key missing from dict gives a null element, which Gson turns into a null entry.
        Object object = gson.fromJson(rawObject.get(key), clazz);
        mapping.put(key, object);
      }
      objectMapping = mapping;
    }
  }
}
