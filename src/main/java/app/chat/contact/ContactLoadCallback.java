/*
 * Handles the RxJava callbacks of ContactActivity's contact calls, with kind choosing the branch.
 * Kind 0 turns a ConversationsResponse into placeholder conversation items in the adapter. Kinds 2
 * and 4 take a JsonResponse. Kinds 1, 3 and any other value take a Throwable and pass it to the
 * activity's handleError with a tag naming the call. Every branch stops the swipe-refresh spinner,
 * so the spinner stops on either the result or the error callback of a call.
 */
package app.chat.contact;

import android.view.View;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity;
import com.weldetra.android.blurr.chat.ui.contact.ContactAdapter;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.weldetra.android.prime.community.rest.JsonResponse;

import java.util.ArrayList;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Action1 is used untyped, so call casts its argument to whatever its branch expects; pairing a
 * kind with the wrong payload type fails with a ClassCastException.
 */
public final class ContactLoadCallback implements Action1 {
    // Selects the callback: load result/error, add result/error, remove result/error.
    public final int kind;
    public final ContactActivity contactActivity;

    public ContactLoadCallback(ContactActivity contactActivity, int i) {
        this.kind = i;
        this.contactActivity = contactActivity;
    }

    @Override
    public final void call(Object object) {
        ContactActivity activity = this.contactActivity;
        switch (kind) {
            case 0:
                {
                    ConversationsResponse response = (ConversationsResponse) object;
                    int noResult = ContactActivity.NO_RESULT;
                    Timber.Forest forest = Timber.Forest;
                    forest.d("zx debug #CnctAct chatService.getContacts", new Object[0]);
                    // A null response is treated as an empty list rather than as an error, and the
                    // spinner is still stopped below.
                    if (response == null) {
                        forest.d("Response is null");
                        activity.showEmptyState();
                    } else {
                        // Every contact is shown as a placeholder conversation item.
                        ArrayList list = new ArrayList<>();
                        // Each participant gets its own new ChatRequest flagged as a placeholder,
                        // so items never share a request; the for-each loop needs getParticipants
                        // to return a non-null list.
                        for (BlurrParticipant participant : response.getParticipants()) {
                            ChatRequest request = new ChatRequest().setIsPlaceholder(true);
                            BlurrUiConversationItem item = new BlurrUiConversationItem();
                            item.participant = participant;
                            item.chatRequest = request;
                            list.add(item);
                        }
                        ContactAdapter adapter = activity.adapter;
                        ArrayList items = adapter.items;
                        // The adapter's own list is refilled in place with clear then addAll, so
                        // the adapter keeps the same list reference and notifyDataSetChanged
                        // redraws every row.
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        // With zero participants the adapter has already been cleared, so old
                        // contacts disappear and the empty state shows in their place.
                        if (list.size() == 0) {
                            activity.showEmptyState();
                        } else {
                            // The empty view hides only when at least one contact
                            // arrived.
                            activity.emptyScroll.setVisibility(View.GONE);
                        }
                    }
                    Timber.Forest.d("zx debug #CnctAct chatService.getContacts after update recycler", new Object[0]);
                    // Both the null and the non-null paths reach this point, so a pull-to-refresh
                    // spinner always stops after a load result.
                    activity.swipeRefresh.setRefreshing(false);
                    return;
                }
            case 1:
                {
                    Throwable e = (Throwable) object;
                    // The spinner stops before the error is handed on, so the list does not stay
                    // in its refreshing state whatever handleError does.
                    activity.swipeRefresh.setRefreshing(false);
                    activity.handleError("CntctAct#loadContacts", e);
                    return;
                }
            case 2:
                {
                    JsonResponse response = (JsonResponse) object;
                    // An add result only stops the spinner; the response body is not inspected.
                    activity.swipeRefresh.setRefreshing(false);
                    return;
                }
            case 3:
                {
                    Throwable e = (Throwable) object;
                    activity.swipeRefresh.setRefreshing(false);
                    activity.handleError("CntctAct#addContacts", e);
                    return;
                }
            case 4:
                {
                    JsonResponse response = (JsonResponse) object;
                    activity.swipeRefresh.setRefreshing(false);
                    return;
                }
            // Any kind other than 0 to 4 lands here and is treated as a remove error, so its
            // argument must be a Throwable.
            default:
                {
                    Throwable e = (Throwable) object;
                    activity.swipeRefresh.setRefreshing(false);
                    activity.handleError("CntctAct#removeContacts", e);
                    return;
                }
        }
    }
}
