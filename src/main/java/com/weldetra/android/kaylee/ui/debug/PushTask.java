/*
 * Runs Pusher.push2 on an AsyncTask worker thread and reports through DebugMethods.handler,
 * posting PushErrorRunnable on JSONException and PushSuccessRunnable otherwise. Each run posts
 * exactly one runnable unless another exception escapes.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.os.AsyncTask;

import org.json.JSONException;

class PushTask extends AsyncTask<Void, Void, Void> {

    final DebugMethods debugMethods;

    PushTask(DebugMethods debugMethods) {
        this.debugMethods = debugMethods;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            debugMethods.pusher.push2();
        } catch (JSONException e) {
            e.printStackTrace();
            debugMethods.handler.post(new PushErrorRunnable(this, e));
            return null;
        }
        debugMethods.handler.post(new PushSuccessRunnable(this));
        return null;
    }

}
