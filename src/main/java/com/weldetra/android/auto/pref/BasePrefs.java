/*
 * Wraps one named SharedPreferences file in typed getters and setters, and is itself an
 * Observable. The file is opened lazily through a memoized supplier, so every accessor shares the
 * same SharedPreferences instance. Each put also writes a "timeModified" timestamp in the same
 * edit and then applies it. Observers are never notified by the put methods themselves; callers
 * must pair setChanged with notifyObservers.
 */
package com.weldetra.android.auto.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.HashSet;
import java.util.Observable;
import java.util.Set;

/**
 * Note that in order to send updates to the listeners, you will have to invoke {@link #setChanged}.
 */
public class BasePrefs extends Observable {
  public final Context appContext;
  public final Supplier<SharedPreferences> prefsSupplier;

  public BasePrefs(Context context, final String prefsName) {
    // The application context is kept so that this object does not hold on to a shorter-lived
    // context passed in.
    appContext = context.getApplicationContext();
    // The preferences file is not opened here; it goes through the supplier built by Suppliers.memoize.
    prefsSupplier = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        // Suppliers.memoize runs this at most once, on the first get. Later calls reuse the
        // returned instance.
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      }
    });
  }

  //////// SharedPreferences

  public final void clear() {
    // clear removes every key, including "timeModified", and does not write a new timestamp.
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.clear();
    editor.apply();
  }

  public final boolean getBoolean2(String key, boolean defaultValue) {
    return prefsSupplier.get().getBoolean(key, defaultValue);
  }

  public final int getInt2(String key, int defaultValue) {
    return prefsSupplier.get().getInt(key, defaultValue);
  }

  /**
   * An absent key reads as 0L.
   */
  public final long getLong2(String key) {
    return prefsSupplier.get().getLong(key, 0L);
  }

  public final String getString2(String key, String defaultValue) {
    return prefsSupplier.get().getString(key, defaultValue);
  }

  public final Set getStringSet2(String key, HashSet defaultValue) {
    return prefsSupplier.get().getStringSet(key, defaultValue);
  }

  public final boolean getBoolean(String key, boolean defaultValue) {
    return getBoolean2(key, defaultValue);
  }

  public final int getInt(String key, int defaultValue) {
    return getInt2(key, defaultValue);
  }

  public final long getLong(String key) {
    return getLong2(key);
  }

  /**
   * Unlike the single-argument overload, the caller chooses the default here.
   */
  public final long getLong(String key, long defaultValue) {
    return prefsSupplier.get().getLong(key, defaultValue);
  }

  public final float getFloat(String key, float defaultValue) {
    return prefsSupplier.get().getFloat(key, defaultValue);
  }

  public final String getString(String key, String defaultValue) {
    return getString2(key, defaultValue);
  }

  public final Set<String> getStringSet(String key, Set<String> defaultValue) {
    return prefsSupplier.get().getStringSet(key, defaultValue);
  }

  public final void addToStringSet(String key, String value) {
    // Passing null as the default lets an absent key be told apart from an empty stored set. Both
    // then start from a new empty set.
    Set existingSet = getStringSet2(key, null);
    if (existingSet == null) {
      existingSet = new HashSet<>();
    }

    // Work on a copy rather than the stored set.
    Set existingSetCopy = new HashSet(existingSet);
    existingSetCopy.add(value);
    putStringSet(key, existingSetCopy);
  }

  public final boolean containsInStringSet(String key, String value) {
    Set existingSet = getStringSet2(key, null);
    // An absent key gives false rather than throwing.
    return existingSet != null && existingSet.contains(value);
  }

  public final void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putBoolean(key, value);
    // Because this put comes after the caller's put, a caller writing the key "timeModified"
    // itself is overwritten by the timestamp in the same edit.
    editor.putLong("timeModified", System.currentTimeMillis());
    // apply writes asynchronously. A read right after still sees the new value, because apply
    // updates the in-memory preferences at once.
    editor.apply();
  }

  /**
   * The value comes before the key here and in putLong, the reverse of the other put methods.
   */
  public final void putInt(int value, String key) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putInt(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putLong(long value, String key) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putLong(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putString(String key, String value) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putString(key, value);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  public final void putStringSet(String key, Set<String> values) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putStringSet(key, values);
    editor.putLong("timeModified", System.currentTimeMillis());
    editor.apply();
  }

  /////////// Observable

  @Override public final void setChanged() {
    // Widened to public so code outside a subclass can set the changed flag.
    // Observable.notifyObservers does nothing while that flag is unset.
    super.setChanged();
  }
}
