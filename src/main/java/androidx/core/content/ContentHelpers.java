package androidx.core.content;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.graphics.Paint;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's own small helpers that the build placed in this package: preference writes, a paint,
 * string joining and the usual io/main-thread schedulers for an Observable.
 */
public final class ContentHelpers {
  private ContentHelpers() {
  }

  /** A Paint with anti-aliasing set as given. */
  public static Paint antiAliasPaint(boolean antiAlias) {
    Paint paint = new Paint();
    paint.setAntiAlias(antiAlias);
    return paint;
  }

  /** A Bundle holding the one string. */
  public static Bundle stringBundle(String key, String value) {
    Bundle bundle = new Bundle();
    bundle.putString(key, value);
    return bundle;
  }

  /** Subscribes on the io scheduler and delivers on the main thread. */
  public static <T> Observable<T> ioToMainThread(Observable<T> observable, Object source) {
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /** Joins the parts into one string. */
  public static String concat(Object... parts) {
    StringBuilder sb = new StringBuilder();
    for (Object part : parts) {
      sb.append(part);
    }
    return sb.toString();
  }

  public static void putIntAndApply(SharedPreferences prefs, String key, int value) {
    prefs.edit().putInt(key, value).apply();
  }

  public static void putStringAndApply(SharedPreferences prefs, String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  public static void putBooleanAndApply(SharedPreferences prefs, String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }
}
