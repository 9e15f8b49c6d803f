package com.google.ads.interactivemedia.v3.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.freeway.util.NativeNavigatorUtil;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's own small helpers that the build placed in this package (not part of the IMA SDK):
 * only the members the app calls.
 */
public final class AppHelpers {

  private AppHelpers() {}

  /** Inflates layoutId with parent's context into root. */
  public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
    return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
  }

  /** The observable, subscribed on the io scheduler and observed on the main thread. */
  public static Observable ioToMainThread(Observable observable, Observable same) {
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /** The text a StringBuilder of the given capacity was built into. */
  public static String builtString(int capacity, String text, String message) {
    return new StringBuilder(capacity).append(text).toString();
  }

  /** prefix followed by the value's text, e.g. for log lines. */
  public static String concat(String prefix, Object value) {
    return prefix + value;
  }

  /** The items' texts joined with commas. */
  public static String joinWithCommas(Iterable<?> items) {
    return TextUtils.join(",", items);
  }

  /** A map holding one entry. */
  public static HashMap<String, String> singleEntryMap(String key, String value) {
    HashMap<String, String> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  /**
   * An ad's link opens the premium (ad-free) page for the hashtag, with the ad's source and id,
   * joined by the separator, as its page source.
   */
  public static void startPremiumHomeFromAd(String source, String separator, String id, Activity activity, String hashtag) {
    NativeNavigatorUtil.startPremiumHome(activity, hashtag, source + separator + id);
  }
}
