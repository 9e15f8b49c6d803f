/*
 * Runnable that makes one of two calls on a PlayerControlView, chosen by the type given at
 * construction. Type 0 calls k(), and any other type calls c(). Either call can therefore be
 * posted to run later.
 */
package app.media.ui;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlRunnable implements Runnable {
    public final int type;
    public final PlayerControlView view;

    public PlayerControlRunnable(PlayerControlView playerControlView, int i) {
        type = i;
        view = playerControlView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = type;
        PlayerControlView playerControlView = view;
        switch (i) {
            case 0:
                int unused = PlayerControlView.C0;
                playerControlView.k();
                return;
            default:
                playerControlView.c();
                return;
        }
    }
}
