// Stand-in for Firebase Cloud Messaging (RemoteMessage) (not served): a push message built from its bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Bundle bundle;
  private Map<String, String> data;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  /** The message's String values, without the transport keys. */
  public synchronized Map<String, String> getData() {
    if (data == null) {
      Map<String, String> map = new HashMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
            && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
          map.put(key, (String) value);
        }
      }
      data = map;
    }
    return data;
  }

  public String getFrom() {
    return bundle.getString("from");
  }

  @Override
  public String toString() {
    return "RemoteMessage" + getData();
  }
}
