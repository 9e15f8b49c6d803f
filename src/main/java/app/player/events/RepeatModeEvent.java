/*
 * Holds one repeat mode value and passes it unchanged to the Player.EventListener it is invoked
 * on.
 */
package app.player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class RepeatModeEvent implements ListenerSet.Event {
    /**
     * The Player.RepeatMode annotation lets lint limit this field to that annotation's constants.
     */
    public final @Player.RepeatMode
    int repeatMode;

    public RepeatModeEvent(@Player.RepeatMode int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void invoke(Object listenerObject) {
        Player.EventListener listener = (Player.EventListener) listenerObject;
        listener.Z(repeatMode);
    }
}
