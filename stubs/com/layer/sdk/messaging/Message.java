// Stand-in for the Layer chat SDK (com.layer.sdk.messaging.Message).
package com.layer.sdk.messaging;

import android.net.Uri;

import java.util.Date;
import java.util.List;

public abstract class Message {
  public abstract Uri getId();

  public abstract Date getSentAt();

  public abstract List<MessagePart> getMessageParts();
}
