// Stand-in for Firebase Cloud Messaging (metrics encoder) (not served): writes the event as protobuf fields 1 and 2 (length-delimited strings).
package com.google.firebase.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class ProtoEncoderDoNotUse {
  public static final ProtoEncoderDoNotUse a = new ProtoEncoderDoNotUse();

  /** Encodes the event into out. */
  public void a(MessagingClientEventExtension event, OutputStream out) throws IOException {
    writeString(out, 1, event.messageId);
    writeString(out, 2, event.event);
  }

  private static void writeString(OutputStream out, int field, String value) throws IOException {
    if (value == null) return;
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeVarint(out, (field << 3) | 2);
    writeVarint(out, bytes.length);
    out.write(bytes);
  }

  private static void writeVarint(OutputStream out, int value) throws IOException {
    while ((value & ~0x7F) != 0) {
      out.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write(value);
  }
}
