package com.weldetra.android.kaylee.ui.home.card;

import android.os.AsyncTask;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.sync.PushService;

/**
 * Saves the toggled checklist off the main thread, then starts PushService on the main thread once
 * written.
 */
class ChecklistCard$3$1 extends AsyncTask<Void, Void, Void> {
  final ChecklistCard$3 listener;

  ChecklistCard$3$1(final ChecklistCard$3 listener) {
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... values) {
    Checklist[] arr = new Checklist[] { this.listener.checklist };
    this.listener.card.dbModel.saveChecklists(arr);
    return null;
  }

  @Override
  protected void onPostExecute(Void v) {
    PushService.start(this.listener.card.getContext());
  }
}
