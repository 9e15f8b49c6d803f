/*
 * Filters directory entries down to names starting with "event", and mode decides whether names
 * ending in an underscore are dropped as well.
 */
package app.reporting.files;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {

    public final int mode;

    public EventFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (mode) {
            case 0: {
                // Event files whose name does not end with an underscore.
                return name.startsWith("event")
                        && !name.endsWith("_");
            }
            // Any mode other than 0 keeps names ending in an underscore, so "event_" passes here
            // but not in mode 0.
            default: {
                return name.startsWith("event");
            }
        }
    }
}
