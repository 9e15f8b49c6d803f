/*
 * Rx callback for a BlockButton whose role is fixed by the type passed at construction. Type 0
 * hands a Boolean payload to BlockButton.applyChecked. Any other type ignores the payload and
 * shows the generic error toast, so an instance of that type suits an error handler.
 */
package app.community.ui;

import android.widget.Toast;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;

import rx.functions.Action1;

public final class BlockButtonCallback implements Action1 {
    public final BlockButton button;
    public final int type;

    public BlockButtonCallback(BlockButton blockButton, int i) {
        type = i;
        button = blockButton;
    }

    @Override // rx.functions.Action1
    public final void call(Object payload) {
        int i = type;
        BlockButton blockButton = button;
        switch (i) {
            case 0:
                // Only type 0 reads the payload, so it must be a Boolean here or the cast throws
                // ClassCastException.
                BlockButton.applyChecked(blockButton, (Boolean) payload);
                return;
            default:
                int unused = BlockButton.NO_ID;
                Toast.makeText(blockButton.getContext().getApplicationContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
