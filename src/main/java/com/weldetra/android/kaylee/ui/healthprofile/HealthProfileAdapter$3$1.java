/*
 * Runnable that, when run, asks the enclosing adapter to show its due date picker for the owning
 * row's key.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

class HealthProfileAdapter$3$1
implements Runnable {
    final HealthProfileAdapter$3 this$1;

    HealthProfileAdapter$3$1(HealthProfileAdapter$3 item) {
        this.this$1 = item;
    }

    @Override
    public void run() {
        HealthProfileAdapter$3 item = this.this$1;
        item.this$0.showDueDatePicker(item.getKey());
    }
}
