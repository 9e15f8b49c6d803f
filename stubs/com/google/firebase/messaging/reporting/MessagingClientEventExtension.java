// Stand-in for Firebase Cloud Messaging (delivery metrics event) (not served): the event's fields.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
  public final String messageId;
  public final String event;

  public MessagingClientEventExtension(String messageId, String event) {
    this.messageId = messageId;
    this.event = event;
  }
}
