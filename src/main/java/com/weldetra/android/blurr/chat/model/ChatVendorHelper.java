/*
 * Static helpers that join server chat requests with messaging-SDK conversations to build the
 * conversation list. buildConversationItems is the main path: for each request it works out the
 * counterpart relative to my client token. It then looks up that counterpart's participant and
 * newest conversation through indexConversationsByParticipant and isNewerThan, and returns sorted
 * UI items. The remaining helpers read a conversation's last message, preview text or unread state
 * for display.
 */
package com.weldetra.android.blurr.chat.model;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ChatVendorHelper {


    /**
     * @param conversations conversations. Must not be null.
     * @return a map with the participant as key
     */
    public static Map<String, Conversation> indexConversationsByParticipant(
            List<Conversation> conversations, String myClientToken) {
        Map<String, Conversation> convIndexedByParticipant = new HashMap<>();
        for (Conversation c : conversations) {
            // Because of the break below, only the first participant that is not my token is
            // indexed for each conversation. With participants me, A and B, only A gets an entry.
            // A conversation that holds only my token adds nothing.
            for (String counterpart : c.getParticipants()) {
                if (counterpart.equals(myClientToken)) {
                    continue;
                }

                // non self token
                if (convIndexedByParticipant.containsKey(counterpart)) {
                    // Only put newer conversation if one counterpart has multiple conversations
                    if (isNewerThan(c, convIndexedByParticipant.get(counterpart))) {
                        // Ties, and candidates without a dated last message, keep the entry
                        // already stored, because isNewerThan then returns false.
                        convIndexedByParticipant.put(counterpart, c);
                    }
                } else {
                    // First conversation with this counterpart
                    convIndexedByParticipant.put(counterpart, c);
                }
                break;
            }
        }
        return convIndexedByParticipant;
    }

    /**
     * @param conversations whose elements >= 2
     * @return newest one
     */
    public static Conversation pickLatestConversation(List<Conversation> conversations) {
        // Empty and single-element lists throw, so callers must check the size first. With two or
        // more elements, a linear scan keeps the earliest index on ties.
        if (conversations.size() <= 1) {
            throw new IllegalArgumentException("Only support pick from list with over 2 elements.");
        }
        Conversation newestConv = conversations.get(0);
        for (int i = 1; i < conversations.size(); i++) {
            if (isNewerThan(conversations.get(i), newestConv)) {
                newestConv = conversations.get(i);
            }
        }
        return newestConv;
    }

    private static boolean isNewerThan(Conversation c1, Conversation c2) {
        Date d2 = getLastMessageDate(c2);
        Date d1 = getLastMessageDate(c1);
        // A conversation without a dated last message is never newer, and one with a date beats
        // one without. With d1 = 10:05 and d2 = null the result is true; when both are null, or
        // the dates are equal, it is false.
        return d1 != null && (d2 == null || d1.compareTo(d2) > 0);
    }

    private static Date getLastMessageDate(Conversation conv) {
        return (conv == null || conv.getLastMessage() == null) ? null : conv.getLastMessage()
                .getSentAt();
    }

    public static String getMessagePreview(Message msg) {
        if (msg == null) {
            return "";
        }
        List<MessagePart> parts = msg.getMessageParts();
        // Only the first part decides the preview, and any later parts are ignored.
        if (parts.size() == 0) {
            return "";
        }

        String preview;
        if ("text/plain".equals(parts.get(0).getMimeType())) {
            // The raw bytes are decoded with the platform default charset.
            preview = new String(parts.get(0).getData());
        } else if (parts.get(0).getMimeType().startsWith("image/")) {
            preview = "[Image]";
        } else {
            preview = "[UNKNOWN MSG TYPE]";
        }

        return preview;
    }

    public static String getLastMessageId(Conversation conv) {
        // Returns an empty string when there is no last message or it has no sent date. A null
        // conv is not handled here.
        return (conv.getLastMessage() != null && conv.getLastMessage().getSentAt() != null) ?
                (conv.getLastMessage().getId()).toString() : "";
    }

    public static boolean hasUnread(Conversation c) {
        return c.getTotalUnreadMessageCount() > 0;
    }

    /**
     * Build conversation items from requests. Conversation is optional.
     *
     * @param cr            must not be null
     * @param conversations optional. If null, no message preview will show in conv list
     * @return must not null but can be empty
     */
    public static List<BlurrUiConversationItem> buildConversationItems(
            ConversationsResponse cr,
            List<Conversation> conversations) {

        List<BlurrUiConversationItem> items = new ArrayList<>();

        String myClientToken = cr.getMyClientToken();
        Map<String, BlurrParticipant> tokenToParticipantMap = cr.getTokenParticipantMap();
        // Stays empty when conversations is null, so every item then gets a null conversation and
        // no message preview.
        Map<String, Conversation> convIndexedByParticipant = new HashMap<>();
        if (conversations != null) {
            convIndexedByParticipant = indexConversationsByParticipant(
                    conversations, myClientToken);
        }
        List<ChatRequest> requests = cr.getRequests();


        /**
         * Mark requests as fromMe here
         **/
        String counterpart;
        for (ChatRequest req : requests) {
            // If sender and target are both my token, fromMe is true and the counterpart is my own
            // token. Because the index skips my token, such an item gets no conversation.
            boolean fromMe = myClientToken.equals(req.getSenderUserClientToken());
            if (fromMe) {
                counterpart = req.getTargetUserClientToken();
            } else if (myClientToken.equals(req.getTargetUserClientToken())) {
                counterpart = req.getSenderUserClientToken();
            } else {
                // Neither sender nor target is me. Skip
                continue;
            }

            // fromMe is stored on the request itself, and the adapter's preview and unread logic
            // read it later.
            req.setIsFromMe(fromMe);
            BlurrParticipant blurrCounterpart = tokenToParticipantMap.get(counterpart);
            // A request whose counterpart is absent from the response's participant map produces
            // no item.
            if (blurrCounterpart == null) {
                Timber.d("#chatreq %s Counterpart miss. Conversation invalid.", req.getId());
                continue;
            }

            Conversation conv = convIndexedByParticipant.get(counterpart);

            items.add(
                    new BlurrUiConversationItem()
                            .setParticipant(blurrCounterpart)
                            .setConversation(conv)
                            .setRequest(req)
            );
        }

        // The final order comes entirely from UiConvComparator, not from the request order.
        Collections.sort(items, new BlurrUiConversationItem.UiConvComparator());
        return items;
    }
}
