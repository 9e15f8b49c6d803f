/*
 * Reacts to a sign-up terms checkbox being toggled: unchecking it shows the not-accepted terms
 * message through the account info fragment, and checking it does nothing further.
 */
package app.signup;

import android.widget.CompoundButton;

import com.weldetra.android.kaylee.ui.signup.AccountInfoFragment;
import com.weldetra.android.nurture.R;

public final class TosCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both branches of onCheckedChanged behave the same, so the kind value does not change the
     * outcome.
     */
    public final int kind;
    public final AccountInfoFragment fragment;

    public TosCheckedChangeListener(AccountInfoFragment accountInfoFragment, int i) {
        this.kind = i;
        this.fragment = accountInfoFragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        AccountInfoFragment accountInfoFragment = this.fragment;
        switch (i) {
            case 0:
                if (!isChecked) {
                    // Only the unchecked case produces visible output; the checked branch just
                    // checks the fragment for null.
                    accountInfoFragment.runOnActivityUi(R.string.sign_up_tos_not_accept, 0);
                    return;
                } else {
                    accountInfoFragment.getClass();
                    return;
                }
            default:
                if (!isChecked) {
                    accountInfoFragment.runOnActivityUi(R.string.sign_up_tos_not_accept, 0);
                    return;
                } else {
                    accountInfoFragment.getClass();
                    return;
                }
        }
    }
}
