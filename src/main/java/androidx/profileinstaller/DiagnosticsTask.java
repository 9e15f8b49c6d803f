/*
 * Runnable that carries a diagnostics callback, an int code and a payload, and on run passes all
 * three to one of two static ProfileInstaller methods chosen by kind.
 */
package androidx.profileinstaller;

public final class DiagnosticsTask implements Runnable {
    public final int kind;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    public final Object data;

    /**
     * The constructor takes the arguments as callback, code, data and then kind, while the fields
     * store kind first.
     */
    public DiagnosticsTask(ProfileInstaller.DiagnosticsCallback callback, int i, Object obj, int i2) {
        this.kind = i2;
        this.callback = callback;
        this.code = i;
        this.data = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        Object obj = this.data;
        int i3 = this.code;
        ProfileInstaller.DiagnosticsCallback diagnosticsCallback = this.callback;
        // Only kind 0 reaches b; 1 and every other value fall through to a.
        switch (i2) {
            case 0:
                ProfileInstaller.b(diagnosticsCallback, i3, obj);
                return;
            default:
                ProfileInstaller.a(diagnosticsCallback, i3, obj);
                return;
        }
    }
}
