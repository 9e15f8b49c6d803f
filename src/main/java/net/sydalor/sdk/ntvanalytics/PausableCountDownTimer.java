/*
 * Wraps Android's CountDownTimer so it can pause and resume. Each tick stores the remaining time
 * in millisInFuture, pause discards the timer, and the next start builds a new timer from that
 * remaining time. Subclasses receive ticks and the finish through onTick2 and onFinished.
 */
package net.sydalor.sdk.ntvanalytics;

import android.os.CountDownTimer;

public abstract class PausableCountDownTimer {
    private long millisInFuture = 0;
    private long countDownInterval = 0;
    private CountDownTimer timer = null;
    private boolean paused = false;

    PausableCountDownTimer(long millis, long interval) {
        this.millisInFuture = millis;
        this.countDownInterval = interval;
    }

    private void createTimer() {
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long timeMillis) {
                // Resume is only as precise as the tick interval: a 10000 ms timer with 1000 ms
                // ticks, paused just after the 7000 tick, resumes from 7000.
                millisInFuture = timeMillis;
                onTick2(timeMillis);
            }

            @Override
            public void onFinish() {
                onFinished();
                // A finished timer reports as paused.
                paused = true;
            }
        };
    }

    abstract void onTick2(long timeMillis);
    abstract void onFinished();

    /**
     * Keeps the timer object, so a later start restarts that same timer with the duration it was
     * built with, not the remaining time.
     */
    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        paused = false;
    }

    void pause() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        paused = true;
    }

    boolean isPaused() {
        return paused;
    }

    void start() {
        if (this.timer==null) {
            createTimer();
        } else {
            this.timer.cancel();
        }
        this.timer.start();
        paused = false;
    }
}
