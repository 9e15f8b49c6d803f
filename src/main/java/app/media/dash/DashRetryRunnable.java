/*
 * Runnable that makes one of two calls on a DashMediaSource, chosen by the type given at
 * construction. Type 0 calls A(), and any other type calls z with false. Either call can therefore
 * be posted to run later.
 */
package app.media.dash;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashRetryRunnable implements Runnable {
    public final int type;
    public final DashMediaSource source;

    public DashRetryRunnable(DashMediaSource dashMediaSource, int i) {
        this.type = i;
        this.source = dashMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = type;
        DashMediaSource dashMediaSource = this.source;
        switch (i) {
            case 0: {
                int unused = DashMediaSource.P;
                dashMediaSource.A();
                return;
            }
            default: {
                int unused = DashMediaSource.P;
                dashMediaSource.z(false);
                return;
            }
        }
    }
}
