/*
 * Returns a transformer that subscribes upstream on the io scheduler and delivers emissions on the
 * Android main thread.
 */
package com.weldetra.android.trion.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RXUtils {
  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return observable -> observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
