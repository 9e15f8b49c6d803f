/*
 * Shows a short "Pulled" toast, which PullTask posts through DebugMethods.handler after a pull
 * returns without an IOException.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.widget.Toast;

class PullSuccessRunnable implements Runnable {
    final PullTask task;

    PullSuccessRunnable(PullTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.debugMethods.context, "Pulled", Toast.LENGTH_SHORT).show();
    }
}
