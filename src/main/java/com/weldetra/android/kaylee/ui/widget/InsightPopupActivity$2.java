package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import timber.log.Timber;

class InsightPopupActivity$2 implements AdapterView.OnItemClickListener {
  final InsightPopupActivity activity;

  InsightPopupActivity$2(InsightPopupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    //just use these two clicks to dismiss
    Timber.d("item click " + position + " view:" + view + "c#:" + activity.listView.getCount());
    // Positions 0 and the last are the padding header and footer, so only taps outside insight
    // rows dismiss.
    if (position == 0 || position == activity.listView.getCount() - 1) {
      activity.dismissPopup();
    }
  }
}
