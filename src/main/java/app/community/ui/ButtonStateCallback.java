/*
 * Rx callback that applies the checked value stored at construction once the observed call emits,
 * ignoring whatever was emitted. Type 0 treats the button as a BlockButton and calls
 * setCheckedAndEvictCache. Any other type treats it as a FollowButton and calls
 * setCheckedAndNotify.
 */
package app.community.ui;

import android.widget.CompoundButton;

import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;

import rx.functions.Action1;

public final class ButtonStateCallback implements Action1 {
    public final int type;
    public final boolean checked;
    public final CompoundButton button;

    public ButtonStateCallback(CompoundButton compoundButton, boolean isChecked, int i) {
        type = i;
        button = compoundButton;
        checked = isChecked;
    }

    @Override // rx.functions.Action1
    public final void call(Object payload) {
        int i = type;
        switch (i) {
            case 0:
                // Pairing type 0 with a button that is not a BlockButton throws ClassCastException
                // here, and the default branch has the same need for a FollowButton.
                BlockButton blockButton = (BlockButton) button;
                BlockButton.setCheckedAndEvictCache(blockButton, checked);
                return;
            default:
                FollowButton followButton = (FollowButton) button;
                FollowButton.setCheckedAndNotify(followButton, checked);
                return;
        }
    }
}
