/*
 * Ties a chat disconnect to the teardown of a fragment's view. attachFragment fetches an auth
 * token, then waits for the fragment's DESTORY_VIEW lifecycle event and calls
 * chatManager.disconnect(). Both the token stream and the disconnect are bound to that same event,
 * and errors are only logged or dropped. Nothing in this class assigns chatManager, so it must be
 * set before that event fires. The other fragment callbacks do nothing.
 */
package com.weldetra.android.blurr.chat.utils;

import androidx.fragment.app.Fragment;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;

import timber.log.Timber;

public class ChatLifecycleManager
{

    private ChatOptionUpdate chatOptionUpdate;


    ChatService chatService;

    UserInfo userInfo;

    ChatManager chatManager;

    public ChatLifecycleManager() {

    }



    /**
     * A null fragment is ignored. The token fetch is tied to the DESTORY_VIEW event; once a token
     * comes, that event triggers a disconnect.
     */
    private void subscribeToFragment(final BaseFragment fragment) {
        if(fragment == null)
            return;
        // flatMap drops the token, so the value handed to disconnectOnDestroy is the lifecycle
        // event, not the token.
        AuthenticationHandler.fetchToken().compose(fragment.bindUntilEvent(FragmentLifeCycleEvent.DESTORY_VIEW)).flatMap(token -> fragment.getLifecycleSubject().filter(event -> event == FragmentLifeCycleEvent.DESTORY_VIEW).take(1)).subscribe(integer->{
            disconnectOnDestroy(fragment,integer);
        },throwable -> {
            // The error is logged at verbose level and goes no further, so a failed token fetch
            // ends without a disconnect.
            if(throwable!=null)
            {
                Timber.v(throwable.toString());
            }
        });
    }

    private void disconnectOnDestroy(BaseFragment fragment, Object o) {
        Timber.v("Firebase user id"+AuthenticationHandler.getUid());
            // Both the result of the disconnect and any error are discarded, so callers never
            // learn whether it succeeded.
            chatManager.disconnect().compose(fragment.bindUntilEvent(FragmentLifeCycleEvent.DESTORY_VIEW)).subscribe(s -> {

            },throwable -> {

            });
    }


    /**
     * Each call starts its own token fetch and subscription, and nothing merges repeated attaches
     * of the same fragment.
     */
    public void attachFragment(final BaseFragment fragment) {
        subscribeToFragment(fragment);
    }

    public void onFragmentCreated(Fragment fragment) {
    }

    public void onFragmentViewCreated(Fragment fragment) {
    }

    public void onFragmentPaused(Fragment fragment) {
    }

    public void setChatOptionUpdate(ChatOptionUpdate chatOptionUpdate) {
        this.chatOptionUpdate = chatOptionUpdate;
    }

    public interface ChatOptionUpdate {
    }
}
