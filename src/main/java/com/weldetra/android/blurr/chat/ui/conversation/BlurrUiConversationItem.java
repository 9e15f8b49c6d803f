package com.weldetra.android.blurr.chat.ui.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatVendorHelper;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.layer.sdk.messaging.Conversation;

import java.util.Comparator;
import java.util.Date;

public class BlurrUiConversationItem implements Parcelable {

  public BlurrParticipant participant;
  public ChatRequest chatRequest;

  /**
   * The chat vendor's conversation with this participant; null when none exists yet. Not
   * parcelled.
   */
  public Conversation conversation;

  public BlurrUiConversationItem() {}

  public BlurrUiConversationItem setParticipant(BlurrParticipant participant) {
    this.participant = participant;
    return this;
  }

  public BlurrUiConversationItem setConversation(Conversation conversation) {
    this.conversation = conversation;
    return this;
  }

  public BlurrUiConversationItem setRequest(ChatRequest chatRequest) {
    this.chatRequest = chatRequest;
    return this;
  }

  public BlurrParticipant getParticipant() {
    return participant;
  }

  public Conversation getConversation() {
    return conversation;
  }

  public ChatRequest getRequest() {
    return chatRequest;
  }

  /**
   * What a local deletion of this item is tied to: the id of the conversation's last message, ""
   * with no conversation. A newer message changes it, so a deleted chat shows again.
   */
  public String getDeletionMark() {
    return conversation == null ? "" : ChatVendorHelper.getLastMessageId(conversation);
  }

  /**
   * Newest conversation first, by the time its last message was sent; items with no message sort
   * last.
   */
  public static class UiConvComparator implements Comparator<BlurrUiConversationItem> {
    @Override public int compare(BlurrUiConversationItem a, BlurrUiConversationItem b) {
      Date da = sentAt(a);
      Date db = sentAt(b);
      if (da == null) return db == null ? 0 : 1;
      if (db == null) return -1;
      return db.compareTo(da);
    }

    private static Date sentAt(BlurrUiConversationItem item) {
      Conversation conv = item.conversation;
      return conv == null || conv.getLastMessage() == null ? null : conv.getLastMessage().getSentAt();
    }
  }

  /**
   * Reads chatRequest first, then participant. This must match the write order in writeToParcel,
   * because a Parcel is read back in sequence.
   */
  public BlurrUiConversationItem(Parcel in) {
    chatRequest = ChatRequest.CREATOR.createFromParcel(in);
    participant = BlurrParticipant.CREATOR.createFromParcel(in);
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Both fields must be non-null here. The write order, chatRequest then participant, is the order
   * the Parcel constructor reads.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    chatRequest.writeToParcel(dest, flags);
    participant.writeToParcel(dest, flags);
  }

  public static final Creator<BlurrUiConversationItem> CREATOR =
      new Creator<BlurrUiConversationItem>() {
        @Override public BlurrUiConversationItem createFromParcel(Parcel in) {
          return new BlurrUiConversationItem(in);
        }

        @Override public BlurrUiConversationItem[] newArray(int size) {
          return new BlurrUiConversationItem[size];
        }
      };
}
