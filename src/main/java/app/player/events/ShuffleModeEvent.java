/*
 * Holds one shuffle flag and passes it unchanged to the Player.EventListener it is invoked on.
 */
package app.player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ShuffleModeEvent implements ListenerSet.Event {
    public final boolean shuffleModeEnabled;

    public ShuffleModeEvent(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public void invoke(Object listenerObject) {
        // The cast throws ClassCastException if the listener object is not a Player.EventListener.
        Player.EventListener listener = (Player.EventListener) listenerObject;
        listener.x(shuffleModeEnabled);
    }
}
