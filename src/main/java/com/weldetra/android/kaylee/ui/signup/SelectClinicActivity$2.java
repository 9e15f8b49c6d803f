package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.data.ClinicItem;

import java.util.Arrays;
import java.util.Comparator;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Turns the response into one emitted array, with default clinics sorted to the front.
 */
class SelectClinicActivity$2 implements Func1<NurtureListResponse<ClinicItem>, Observable<ClinicItem[]>> {
  public final SelectClinicActivity activity;
  public SelectClinicActivity$2(SelectClinicActivity activity) {
    this.activity = activity;
  }
  @Override
  public Observable<ClinicItem[]> call(NurtureListResponse<ClinicItem> clinicResponse) {
    // A null response, or null objects, yields null instead of an observable.
    if (clinicResponse != null) {
      ClinicItem[] items = clinicResponse.objects;
      if (items != null) {
        // Sort clinics so that default is first in the list.
        Arrays.sort(items, new Comparator<ClinicItem>() {
          @Override public int compare(ClinicItem lhs, ClinicItem rhs) {
            // A default clinic compares as smaller than a non-default one. Ties return 0.
            if (lhs.isDefaultClinic()) return rhs.isDefaultClinic() ? 0 : -1;
            if (rhs.isDefaultClinic()) return 1;
            return 0;
          }
        });
        return ScalarSynchronousObservable.create(items);
      }
    }
    return null;
  }
}
