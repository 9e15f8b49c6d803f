/*
 * Rx callback for a FollowButton whose type roles are the reverse of BlockButtonCallback. Type 0
 * ignores the payload and shows the generic error toast. Any other type passes a Boolean payload
 * to FollowButton.applyChecked.
 */
package app.community.ui;

import android.widget.Toast;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;

import rx.functions.Action1;

public final class FollowErrorCallback implements Action1 {
    public final int type;
    public final FollowButton button;

    public FollowErrorCallback(FollowButton followButton, int i) {
        type = i;
        button = followButton;
    }

    @Override // rx.functions.Action1
    public final void call(Object payload) {
        int i = type;
        FollowButton followButton = button;
        switch (i) {
            case 0:
                int unused = FollowButton.NO_ID;
                Toast.makeText(followButton.getContext().getApplicationContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                return;
            default:
                // Every non-zero type lands here, so the payload must be a Boolean or the cast
                // throws.
                FollowButton.applyChecked(followButton, (Boolean) payload);
                return;
        }
    }
}
