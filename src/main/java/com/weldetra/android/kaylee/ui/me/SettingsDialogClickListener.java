/*
 * Routes dialog button clicks back into SettingsActivity. The mode picks one of five actions:
 * confirm, delegate to dialogActionHandler, open a password prompt for account deletion, run the
 * selected action, or log out. The which argument is ignored, so each listener instance serves
 * exactly one button.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.nurture.R;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                activity.performConfirmedAction();
                return;
            case 1:
                activity.dialogActionHandler.handle(activity);
                return;
            case 2:
                // The positive button is given a null listener and is rewired after show().
                // getButton only returns a view once the dialog is shown. Replacing the button's
                // own click listener skips the automatic dismiss, so SettingsActivity$11 decides
                // when the prompt closes.
                AlertDialog passwordDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.settings_delete_account_confirm_password)
                        .setView(R.layout.settings_confirm_password).setPositiveButton(R.string.normal_ok, null)
                        .show();
                // -1 is DialogInterface.BUTTON_POSITIVE.
                View button = passwordDialog.getButton(-1);
                EditText password = (EditText) passwordDialog.findViewById(R.id.password);
                button.setOnClickListener(new SettingsActivity$11(activity, password, passwordDialog));
                passwordDialog.show();
                return;
            case 3:
                activity.performSelectedAction();
                return;
            default:
                // Any mode outside 0 to 3, including negative values, starts a LogoutTask.
                activity.new LogoutTask(activity).execute(new Void[0]);
                return;
        }
    }
}
