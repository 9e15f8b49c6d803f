/*
 * Carries a discontinuity reason with the old and new positions, and replays all three to a
 * Player.EventListener when invoked.
 */
package app.player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    public PositionDiscontinuityEvent(
            int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void invoke(Object listenerObject) {
        Player.EventListener listener = (Player.EventListener) listenerObject;
        // j() is called before u(...), so each dispatch reaches the listener as these two calls in
        // this order.
        listener.j();
        listener.u(reason, oldPosition, newPosition);
    }
}
