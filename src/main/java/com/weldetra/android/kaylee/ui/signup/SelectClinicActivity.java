/*
 * Lets the user choose a clinic from a list fetched from the server and narrowed by typed text.
 * The chosen ClinicItem goes back to the caller as the activity result. onCreate requests the list
 * through userClient and ends the subscription at the activity's STOP event. It sorts default
 * clinics first and stores them in clinics, the full unfiltered list. The adapter shows either all
 * of clinics or the names containing the typed text, ignoring case, and tapping a row returns that
 * item with RESULT_OK.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContentHelpers;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.data.ClinicItem;
import com.weldetra.android.kaylee.utils.TextWatcherWrapper;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;

public class SelectClinicActivity extends BaseActivity {
  public static final int defaultIndex;

  static {
    defaultIndex = 0;
  }

  // Bound by SelectClinicActivity$$ViewInjector.
  AutoCompleteTextView inputView;

  ListView listView;

  @Inject
  public UserClient userClient;

  /**
   * The full list, kept apart from the adapter, which holds only what the current filter shows.
   */
  public final ArrayList<ClinicItem> clinics = new ArrayList<>();

  public ClinicAdapter adapter;

  static class ClinicResultAction extends Object implements Action1<ClinicItem[]> {

    private final SelectClinicActivity activity;

    public ClinicResultAction(SelectClinicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void call(ClinicItem[] items) {
      // Appends to clinics and then refills the adapter with the whole list, even if search text
      // was already entered.
      activity.clinics.addAll(Arrays.asList(items));
      activity.adapter.clear();
      activity.adapter.addAll(activity.clinics);
    }
  }

  public class ClinicAdapter extends ArrayAdapter<ClinicItem> {
    public ClinicAdapter(Context context) {
      super(context, R.layout.clinic_item);
    }

    /**
     * Reuses convertView when given. The click listener is set again on each bind, so it always
     * refers to the item now shown at this position.
     */
    @Override @NonNull public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView =
            getLayoutInflater().inflate(R.layout.clinic_item, parent, false);
      }
      TextView label = (TextView) convertView.findViewById(android.R.id.text1);
      final ClinicItem item = getItem(position);
      label.setText(getItem(position).getName());
      convertView.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View view) {
          Intent data = new Intent();
          // putExtra with an object needs ClinicItem to be Parcelable or Serializable.
          data.putExtra("com.weldetra.android.kaylee.extra.clinic", item);
          setResult(RESULT_OK, data);
          finish();
        }
      });
      return convertView;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection happens before super.onCreate so userClient is set before the request below uses
    // it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.select_clinic_activity);
    // Views must be bound before the adapter is attached and the text listener is added.
    ButterKnife.inject(this);

    adapter = new ClinicAdapter(this);
    listView.setAdapter(adapter);

    Observable<NurtureListResponse<ClinicItem>> clinicsRequest = userClient.apiProvider.get()._get_all_clinic_data();
    Observable preparedRequest = (Observable) ContentHelpers.ioToMainThread(clinicsRequest, clinicsRequest);
    // The request is dropped at STOP, and errors go to an empty handler, so a failed load leaves
    // the list empty.
    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP, preparedRequest)
        .flatMap(new SortClinicsFunc(this))
        .subscribe(new ClinicResultAction(this), throwable -> {
        });

    inputView.addTextChangedListener(new TextWatcherWrapper() {
      @Override public void afterTextChanged(Editable s) {
        filterClinics();
      }
    });
  }

  /**
   * Rebuilds the adapter from clinics on every text change. Typing "north" keeps a clinic named
   * "Northside". Items with a null name never match a non-empty filter but still show when the
   * text is empty.
   */
  public synchronized void filterClinics() {
    String text = inputView.getText().toString();
    adapter.clear();
    if (TextUtils.isEmpty(text)) {
      adapter.addAll(clinics);
    } else {
      ArrayList<ClinicItem> filtered = new ArrayList<ClinicItem>();
      for (ClinicItem item : clinics) {
        if(item.getName() == null) {
        } else if (item.getName().toLowerCase().contains(text.toLowerCase())) {
          filtered.add(item);
        }
      }
      adapter.addAll(filtered);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Blaster.dispatch("page_impression_onboarding_clinic_list", null);
  }

  static class SortClinicsFunc implements Func1<NurtureListResponse<ClinicItem>, Observable<ClinicItem[]>> {
    public final SelectClinicActivity activity;
    public SortClinicsFunc(SelectClinicActivity activity) {
      this.activity = activity;
    }
    @Override
    public Observable<ClinicItem[]> call(NurtureListResponse<ClinicItem> clinicResponse) {
      // A null response or a null objects array makes call return null instead of an Observable.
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
          // Arrays.sort on objects is stable, so default and non-default clinics each keep the
          // server's order; the sorted array is emitted as a single item.
          return ScalarSynchronousObservable.create(items);
        }
      }
      return null;
    }
  }
}
