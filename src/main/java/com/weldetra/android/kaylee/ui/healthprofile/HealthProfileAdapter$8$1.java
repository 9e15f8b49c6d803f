/*
 * Runnable that opens the enclosing adapter's weight picker, passing the owning row's key when it
 * runs.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

class HealthProfileAdapter$8$1
implements Runnable {
    final HealthProfileAdapter$8 this$1;

    HealthProfileAdapter$8$1(HealthProfileAdapter$8 item) {
        this.this$1 = item;
    }

    @Override
    public void run() {
        HealthProfileAdapter$8 item = this.this$1;
        item.this$0.showWeightPicker(item.getKey());
    }
}
