/*
 * Rx callback that hands a forum group-creation result to ForumBridgeModule along with a
 * WeakReference, so holding the callback does not keep the referent alive. Type 0 passes the
 * payload on as a GroupCreationPrerequisite. Any other type passes it on as the failure's
 * Throwable.
 */
package app.forum.action;

import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite;
import com.weldetra.android.prime.community.rn.ForumBridgeModule;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ForumActionCallback implements Action1 {
    public final int type;
    public final WeakReference reference;

    public ForumActionCallback(WeakReference weakReference, int i) {
        type = i;
        reference = weakReference;
    }

    @Override // rx.functions.Action1
    public final void call(Object payload) {
        int i = type;
        WeakReference weakReference = reference;
        switch (i) {
            case 0:
                ForumBridgeModule.onCreateGroupPrerequisite(weakReference, (GroupCreationPrerequisite) payload);
                return;
            default:
                ForumBridgeModule.onCreateGroupFailed(weakReference, (Throwable) payload);
                return;
        }
    }
}
