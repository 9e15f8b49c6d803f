/*
 * Runnable that opens the enclosing adapter's height picker, passing the owning row's key when it
 * runs.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

class HealthProfileAdapter$7$1
implements Runnable {
    final HealthProfileAdapter$7 this$1;

    HealthProfileAdapter$7$1(HealthProfileAdapter$7 item) {
        this.this$1 = item;
    }

    @Override
    public void run() {
        HealthProfileAdapter$7 item = this.this$1;
        item.this$0.showHeightPicker(item.getKey());
    }
}
