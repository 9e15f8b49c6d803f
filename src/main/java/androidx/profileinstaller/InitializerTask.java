/*
 * Runnable that, when run, passes its Context to one of two static ProfileInstallerInitializer
 * methods, picked by the kind given at construction.
 */
package androidx.profileinstaller;

import android.content.Context;

public final class InitializerTask implements Runnable {
    public final int kind;
    public final Context context;

    public InitializerTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Context context = this.context;
        // Kind 0 calls b; any other value calls c.
        switch (i) {
            case 0:
                ProfileInstallerInitializer.b(context);
                return;
            default:
                ProfileInstallerInitializer.c(context);
                return;
        }
    }
}
