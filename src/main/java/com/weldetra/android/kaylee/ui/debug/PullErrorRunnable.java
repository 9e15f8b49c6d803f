/*
 * Shows a failed pull's exception text in a short toast using the DebugMethods context; PullTask
 * posts it through DebugMethods.handler rather than running it on its worker thread.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.widget.Toast;

import java.io.IOException;

class PullErrorRunnable implements Runnable{
    final PullTask task;
    final IOException exception;

    PullErrorRunnable(PullTask task, IOException e) {
        this.task = task;
        this.exception = e;
    }

    @Override
    public void run() {
        Toast.makeText(task.debugMethods.context, exception.toString(), Toast.LENGTH_SHORT).show();
    }
}
