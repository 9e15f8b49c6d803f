/*
 * Runs Puller.pull on an AsyncTask worker thread and reports the outcome by posting a success or
 * error runnable to DebugMethods.handler. Only IOException is caught; each path posts exactly one
 * runnable and returns null.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.os.AsyncTask;

import java.io.IOException;

class PullTask extends AsyncTask<Void, Void, Void> {

    final DebugMethods debugMethods;

    PullTask(DebugMethods debugMethods) {
        this.debugMethods = debugMethods;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            debugMethods.puller.pull();
        } catch (IOException e) {
            e.printStackTrace();
            debugMethods.handler.post(new PullErrorRunnable(this, e));
            return null;
        }
        debugMethods.handler.post(new PullSuccessRunnable(this));
        return null;
    }
}
