/*
 * Runs a single call on a dialog when posted, holding the dialog and an action code set at
 * construction. Every branch of the switch, default included, calls the dialog's b(), so each
 * action code gives the same result.
 */
package ads.nimbus.video;

import com.valtator.render.NimbusAdViewDialog;

public final class DialogActionRunnable implements Runnable {
    public final int action;
    public final NimbusAdViewDialog dialog;

    public DialogActionRunnable(NimbusAdViewDialog nimbusAdViewDialog, int i) {
        this.action = i;
        this.dialog = nimbusAdViewDialog;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.dialog.b();
                return;
            case 1:
                this.dialog.b();
                return;
            case 2:
                this.dialog.b();
                return;
            default:
                this.dialog.b();
                return;
        }
    }
}
