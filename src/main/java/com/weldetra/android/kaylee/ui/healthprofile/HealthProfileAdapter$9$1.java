/*
 * Runnable that opens the enclosing adapter's birthday picker, passing the owning row's key when
 * it runs.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

class HealthProfileAdapter$9$1
implements Runnable {
    final HealthProfileAdapter$9 this$1;

    HealthProfileAdapter$9$1(HealthProfileAdapter$9 item) {
        this.this$1 = item;
    }

    @Override
    public void run() {
        HealthProfileAdapter$9 item = this.this$1;
        item.this$0.showBirthdayPicker(item.getKey());
    }
}
