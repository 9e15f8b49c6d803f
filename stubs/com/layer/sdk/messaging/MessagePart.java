// Stand-in for the Layer chat SDK (com.layer.sdk.messaging.MessagePart): one part (text, image...) of a message.
package com.layer.sdk.messaging;

public abstract class MessagePart {
  public abstract String getMimeType();

  public abstract byte[] getData();
}
