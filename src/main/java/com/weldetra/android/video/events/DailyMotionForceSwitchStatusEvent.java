/*
 * Immutable message carrying one boolean flag, fixed at construction and read through
 * getForceSwitch; it has no setter.
 */
package com.weldetra.android.video.events;

public final class DailyMotionForceSwitchStatusEvent {
    private final boolean forceSwitch;

    public DailyMotionForceSwitchStatusEvent(boolean forceSwitch) {
        this.forceSwitch = forceSwitch;
    }

    public final boolean getForceSwitch() {
        return this.forceSwitch;
    }
}
