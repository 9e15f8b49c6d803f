/*
 * Stand-in for the host that serves the meditation sessions' audio (media.service.example): each
 * session of the app's catalogue (assets/meditation/packages.json) names its file there, and the
 * playback service (meditation.audio.service.MediaPlayerAdapter) streams it:
 *   GET/HEAD /media.service.example/meditation/FILE   the file's bytes (audio/wav), a "Range:
 *                                                      bytes=a-b" request answered 206 with that part
 *
 * State, all in memory: the files the service has published (publishSession, as its operators
 * upload a recording; none at start, so an unknown file is 404) and how many times each was
 * fetched. The recordings are silent WAV files of the session's length (8 kHz, 8-bit, mono).
 * Registered by BackendStandIn (its meditation field), on a context of its own since it answers
 * with audio rather than JSON.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MeditationEndpoints {
  static final String PATH = "/media.service.example/meditation/";
  private static final int RATE = 8000;

  private final Map<String, byte[]> files = new HashMap<>();
  private final Map<String, Integer> fetches = new HashMap<>();

  void register(HttpServer server) {
    server.createContext(PATH, this::exchange);
  }

  /** Publishes a session's recording under FILE (e.g. "calm_1.wav"), seconds long. */
  public synchronized void publishSession(String file, int seconds) {
    int size = RATE * seconds;
    ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
    wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
    wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
    wav.put("data".getBytes()).putInt(size);
    byte[] bytes = wav.array();
    Arrays.fill(bytes, 44, bytes.length, (byte) 0x80);
    files.put(file, bytes);
  }

  /** How many times FILE was fetched (GET). */
  public synchronized int fetches(String file) {
    return fetches.getOrDefault(file, 0);
  }

  private void exchange(HttpExchange exchange) throws IOException {
    String file = exchange.getRequestURI().getPath().substring(PATH.length());
    byte[] bytes;
    synchronized (this) {
      bytes = files.get(file);
      if (bytes != null && exchange.getRequestMethod().equals("GET")) fetches.merge(file, 1, Integer::sum);
    }
    if (bytes == null) {
      System.err.println("backend stand-in: no meditation file " + file);
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    int from = 0;
    int to = bytes.length - 1;
    int status = 200;
    String range = exchange.getRequestHeaders().getFirst("Range");
    if (range != null && range.startsWith("bytes=")) {
      String[] ends = range.substring(6).split("-", 2);
      from = Integer.parseInt(ends[0]);
      if (ends.length > 1 && !ends[1].isEmpty()) to = Math.min(to, Integer.parseInt(ends[1]));
      status = 206;
      exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
    }
    exchange.getResponseHeaders().set("Content-Type", "audio/wav");
    exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
    boolean head = exchange.getRequestMethod().equals("HEAD");
    exchange.sendResponseHeaders(status, head ? -1 : to - from + 1);
    try (OutputStream out = exchange.getResponseBody()) {
      if (!head) out.write(bytes, from, to - from + 1);
    }
  }
}
