/*
 * Shows a failed push's JSONException text in a short toast using the DebugMethods context;
 * PushTask posts it through DebugMethods.handler instead of running it on its worker thread.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.widget.Toast;

import org.json.JSONException;

class PushErrorRunnable implements Runnable {
    final PushTask task;
    final JSONException exception;

    PushErrorRunnable(PushTask task, JSONException e) {
        this.task = task;
        this.exception = e;
    }

    @Override
    public void run() {
        Toast.makeText(task.debugMethods.context, exception.toString(), Toast.LENGTH_SHORT).show();
    }
}
