/*
 * Saves and restores the instance fields of a plain class, using reflection, in a
 * SharedPreferences file named after that class. getPrefName picks the file name from a PrefName
 * annotation or the class's simple name. Each field's key is its KeyName annotation value or its
 * field name. int, long, String, boolean and float fields use the matching typed preference. Any
 * other field type is stored as a Gson JSON string. read and write must use the same class so that
 * file name and keys agree.
 */
package com.weldetra.android.auto.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Field;

public class SingleObjectStore {
  public final Context context;
  public final Serializer serializer;
  public final Deserializer deserializer;

  public SingleObjectStore(Context context) {
    GsonSerializer gsonSerializer = new GsonSerializer();
    GsonDeserializer gsonDeserializer = new GsonDeserializer();
    this.context = context;
    this.serializer = gsonSerializer;
    this.deserializer = gsonDeserializer;
  }

  /**
   * Example: a class with no PrefName annotation is stored in a file named after its simple name.
   */
  public static String getPrefName(Class cls) {
    PrefName prefName = (PrefName) cls.getAnnotation(PrefName.class);
    return prefName != null ? prefName.value() : cls.getSimpleName();
  }

  public final void clear2(Class cls) {
    String prefName = getPrefName(cls);
    this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
  }

  public final <T> T read(Class<T> cls)
      throws IllegalAccessException, InstantiationException {
    String prefName = getPrefName(cls);
    SharedPreferences preferences = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // newInstance needs an accessible no-argument constructor. Fields whose key is absent keep
    // whatever value that constructor gave them.
    T object = cls.newInstance();
    // getDeclaredFields covers only fields declared on cls itself, so inherited fields are neither
    // read nor written.
    Field[] fields = cls.getDeclaredFields();
    String keyName;
    for(Field field : fields) {
      // Constants (e.g. Pregnancy.KEY_ID) are no stored state: setting a static final field throws.
      if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
      KeyName skip = field.getAnnotation(KeyName.class);
      if(skip != null) {
        keyName = skip.value();
      } else {
        keyName = field.getName();
      }

      field.setAccessible(true);
      Class type = field.getType();
      if(preferences.contains(keyName)) {
        // Integer.TYPE matches only primitive int. A boxed Integer field falls through to the Gson
        // branch, as it does in write.
        if(Integer.TYPE.equals(type)) {
          field.set(object, Integer.valueOf(preferences.getInt(keyName, 0)));
        } else if(Long.TYPE.equals(type)) {
          field.set(object, Long.valueOf(preferences.getLong(keyName, 0L)));
        } else if(String.class.equals(type)) {
          field.set(object, preferences.getString(keyName, null));
        } else if(Boolean.TYPE.equals(type)) {
          field.set(object, Boolean.valueOf(preferences.getBoolean(keyName, false)));
        } else if(Float.TYPE.equals(type)) {
          field.set(object, Float.valueOf(preferences.getFloat(keyName, 0.0F)));
        } else if(this.deserializer != null) {
          // Other types are stored as a string, which write produces with gson.toJson.
          String serialized = preferences.getString(keyName, null);
          // getGenericType keeps type arguments, so a List of some element type is rebuilt with
          // that element type. A stored JSON "null" gives back a null field.
          field.set(object, ((GsonDeserializer) this.deserializer).gson.fromJson(serialized, field.getGenericType()));
        }
      }
    }

    return object;
  }

  public final void write(Class cls, Object object) throws IllegalAccessException {
    String prefName = getPrefName(cls);
    SharedPreferences.Editor editor = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    Field[] fields = cls.getDeclaredFields();
    String keyName;
    for (Field field : fields) {
      // Static fields are skipped here as in read, so both methods see the same set of keys.
      if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
      KeyName skip = field.getAnnotation(KeyName.class);
      if(skip != null) {
        keyName = skip.value();
      } else {
        keyName = field.getName();
      }
      field.setAccessible(true);
      Class type = field.getType();
      // For primitive fields, field.get returns a boxed value of the field's type, which the casts
      // below rely on.
      if(Integer.TYPE.equals(type)) {
        Integer value = (Integer)field.get(object);
        editor.putInt(keyName, value == null?0:value.intValue());
      } else if(Long.TYPE.equals(type)) {
        Long longBox = (Long)field.get(object);
        editor.putLong(keyName, longBox == null?0L:longBox.longValue());
      } else if(String.class.equals(type)) {
        // A null String is passed to putString as null. SharedPreferences treats that as removing
        // the key, so read later finds no key and keeps the constructor default.
        editor.putString(keyName, (String)field.get(object));
      } else if(Boolean.TYPE.equals(type)) {
        Boolean boolBox = (Boolean)field.get(object);
        editor.putBoolean(keyName, boolBox == null?false:boolBox.booleanValue());
      } else if(Float.TYPE.equals(type)) {
        Float floatBox = (Float)field.get(object);
        editor.putFloat(keyName, floatBox == null?0.0F:floatBox.floatValue());
      } else if(this.serializer != null) {
        Object fieldValue = field.get(object);
        // The cast works because the constructor always installs a GsonSerializer. Serializer
        // itself declares no methods, so the cast is needed to reach gson.
        editor.putString(keyName, ((GsonSerializer) this.serializer).gson.toJson(fieldValue));
      }
    }

    // All fields are written in one edit, so the whole object is applied together.
    editor.apply();
  }

  /**
   * Serializer and Deserializer only mark the Gson holders below and declare no methods.
   */
  public interface Serializer {
  }

  public interface Deserializer {
  }

  static final class GsonSerializer implements SingleObjectStore.Serializer {
    public final Gson gson;

    public GsonSerializer() {
      gson = new Gson();
    }
  }

  static final class GsonDeserializer implements SingleObjectStore.Deserializer {
    public final Gson gson;

    public GsonDeserializer() {
      gson = new Gson();
    }
  }
}
