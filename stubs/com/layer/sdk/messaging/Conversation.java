// Stand-in for the Layer chat SDK (com.layer.sdk.messaging.Conversation).
package com.layer.sdk.messaging;

import java.util.List;

public abstract class Conversation {
  public abstract List<String> getParticipants();

  public abstract Message getLastMessage();

  public abstract Integer getTotalUnreadMessageCount();
}
