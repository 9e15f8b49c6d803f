package com.weldetra.android.blurr.chat.ui.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;

public class BlurrUiConversationItem implements Parcelable {

  public BlurrParticipant participant;
  public ChatRequest chatRequest;

  public BlurrUiConversationItem() {}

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
