// Stand-in for Firebase Realtime Database (DataSnapshot) (not served): a copy of the data at one location.
package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  /** Field names follow @PropertyName where present. */
  static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
    @Override
    public String translateName(java.lang.reflect.Field field) {
      PropertyName name = field.getAnnotation(PropertyName.class);
      return name != null ? name.value() : field.getName();
    }
  }).create();

  private final DatabaseReference ref;
  private final Object value;
  private final List<String> order;

  DataSnapshot(DatabaseReference ref, Object value, List<String> order) {
    this.ref = ref;
    this.value = value;
    this.order = order;
  }

  public String getKey() {
    return ref.getKey();
  }

  public DatabaseReference getRef() {
    return ref;
  }

  public boolean exists() {
    return value != null;
  }

  /** Maps, Longs, Doubles, Strings or Booleans, as stored. */
  public Object getValue() {
    return MemoryTree.copy(value);
  }

  public <T> T getValue(Class<T> valueType) {
    if (value == null) return null;
    // Gson maps fields directly and ignores getters and setters, unlike the real bean mapper,
    // which needs a no-argument constructor.
    return GSON.fromJson(GSON.toJsonTree(value), valueType);
  }

  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      Map<String, Object> map = MemoryTree.castMap(value);
      // With no order given, children follow the stored map's own key order. The real database
      // sorts them by key by default.
      List<String> keys = order != null ? order : new ArrayList<>(map.keySet());
      for (String key : keys) children.add(new DataSnapshot(ref.child(key), map.get(key), null));
    }
    return children;
  }

  @Override
  public String toString() {
    return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
  }
}
