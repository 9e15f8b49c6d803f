/*
 * Wraps an integer event code as a ListenerSet event. Invoking it casts the listener to
 * Player.EventListener and picks which callback to call by that code.
 */
package app.player.events;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final int eventType;

    public PlayerStateEvent(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void invoke(Object listenerObject) {
        // The cast throws ClassCastException if the listener object is not a Player.EventListener.
        Player.EventListener listener = (Player.EventListener) listenerObject;
        switch (this.eventType) {
            case 0:
                // Reports a timeout as a playback error.
                listener.Q(
                        new ExoPlaybackException(
                                2,
                                new ExoTimeoutException(1),
                                1003));
                break;

            // Only code 0 builds an error, so any other value, including negative codes, ends up
            // here.
            default:
                listener.i();
                break;
        }
    }
}
