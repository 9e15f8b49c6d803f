package com.weldetra.android.kaylee.ui.home.card;

import android.os.AsyncTask;

import com.weldetra.android.kaylee.model.Checklist;
import com.weldetra.android.kaylee.sync.PushService;

/**
 * Saves the toggled checklist off the main thread. PushService starts only after the write
 * finishes, back on the main thread.
 */
class ChecklistCard$2$1 extends AsyncTask<Void, Void, Void> {
  final ChecklistCard$2 listener;

  ChecklistCard$2$1(final ChecklistCard$2 listener) {
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... params) {
    Checklist[] arr = new Checklist[] { this.listener.checklist };
    this.listener.card.dbModel.saveChecklists(arr);
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    PushService.start(this.listener.card.getContext());
  }
}
