// Stand-in for the Amazon APS shared library (com.amazon.aps.shared.util.APSNetworkManager): b(connection) sets a connection up
// for a POST and says whether to send (never: analytics are off in the stand-in); a(...) closes
// whatever was opened.
package com.amazon.aps.shared.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public final class APSNetworkManager {
  private APSNetworkManager() {}

  public static boolean b(HttpsURLConnection connection) throws ProtocolException {
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/json");
    return false;
  }

  public static void a(
      BufferedInputStream in, BufferedOutputStream out, HttpsURLConnection connection) {
    close(in);
    close(out);
    if (connection != null) connection.disconnect();
  }

  private static void close(Closeable closeable) {
    if (closeable == null) return;
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }
}
