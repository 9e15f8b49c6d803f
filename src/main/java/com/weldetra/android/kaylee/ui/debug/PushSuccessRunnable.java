/*
 * Shows a short "Pushed" toast, which PushTask posts through DebugMethods.handler after push2
 * returns without a JSONException.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.widget.Toast;

class PushSuccessRunnable implements Runnable {
    final PushTask task;

    PushSuccessRunnable(PushTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.debugMethods.context, "Pushed", Toast.LENGTH_SHORT).show();
    }
}
