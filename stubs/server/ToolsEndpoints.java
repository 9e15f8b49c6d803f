/*
 * Stand-in for the backend endpoints of the tools on service.example/android/:
 *   photo/add        multipart caption, date (days since 1970), image (timelapse.jpg) -> the new Photo
 *                    {id, date, caption, url, user_id, time_created, time_modified, time_removed}
 *   photo/update     multipart photo_id, caption, date, optional image -> the changed Photo
 *   photo/delete     form photo_id: a JSON array of ids -> {} (the photos are marked removed)
 *   timelapse/create form pregnancy_id -> {url}: a timelapse of the user's photos as they are now
 *
 * State, all in memory: each account's bump photos, stored in its "photos" section, which
 * users/pull hands back (the Puller saves them), with the uploaded image bytes; and the timelapses
 * made, each the list of photo ids it showed. Each photo's URL is on this stand-in as the app reached
 * it (GET /pic.app.example/photos/ID.jpg), which serves its latest image. Registered by BackendStandIn
 * (its tools field).
 *
 * The asset host's files (GET /pic.app.example/assets/PATH, e.g. the contraction timer's track
 * contraction_timer/contraction-timer-music.mp3 that ContractionMusicService fetches): the files
 * published there (publishAsset, as its operators upload them; at start only RegistryEndpoints' store icons, so an
 * unknown one is 404) and how many times each was fetched, on a context of its own since they are not JSON.
 *
 * The same host resizes them as Thumbor does, in the path form that Render.buildThumborUrl asks
 * (GET /pic.app.example/unsafe/WxH/[smart/][filters:.../]IMAGE, IMAGE one of this host's assets or photos).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ToolsEndpoints {
  private final LongSupplier stamp;
  private final Map<Long, byte[]> images = new HashMap<>();
  private final List<List<Long>> timelapses = new ArrayList<>();
  private long nextPhotoId = 1;
  static final String ASSETS = "/pic.app.example/assets/";
  static final String PHOTOS = "/pic.app.example/photos/";
  static final String RESIZED = "/pic.app.example/unsafe/";
  private final Map<String, byte[]> assets = new HashMap<>();
  private final Map<String, Integer> assetFetches = new HashMap<>();

  /** stamp: BackendStandIn's server clock, so that a pull since T sees the photos changed after T. */
  ToolsEndpoints(LongSupplier stamp) {
    this.stamp = stamp;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("photo/add", this::addPhoto);
    authorized.put("photo/update", this::updatePhoto);
    authorized.put("photo/delete", this::deletePhotos);
    authorized.put("timelapse/create", this::createTimelapse);
  }

  void register(HttpServer server) {
    server.createContext(ASSETS, this::asset);
    server.createContext(PHOTOS, exchange -> {
      String name = exchange.getRequestURI().getPath().substring(PHOTOS.length());
      send(exchange, "photo " + name, photo(name), "image/jpeg");
    });
    server.createContext(RESIZED, this::resized);
  }

  private synchronized byte[] photo(String name) {
    return name.matches("\\d+\\.jpg") ? images.get(Long.parseLong(name.substring(0, name.length() - 4))) : null;
  }

  /**
   * The image IMAGE names (on this host, as https://pic.app.example/... or as the app reached it), scaled to cover WxH
   * and cut to it about its centre (a 0 keeps the aspect ratio), as a PNG: ImageIO writes no WebP, which format(webp)
   * asks, and the app's decoder takes either.
   */
  private void resized(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Matcher asked = Pattern.compile("(\\d+)x(\\d+)/.*?pic\\.app\\.example/(assets|photos)/(.+)").matcher(path.substring(RESIZED.length()));
    byte[] original = null;
    if (asked.matches()) {
      synchronized (this) {
        original = asked.group(3).equals("assets") ? assets.get(asked.group(4)) : photo(asked.group(4));
      }
    }
    BufferedImage source = original == null ? null : ImageIO.read(new ByteArrayInputStream(original));
    byte[] image = null;
    if (source != null) {
      int width = Integer.parseInt(asked.group(1));
      int height = Integer.parseInt(asked.group(2));
      if (width == 0) width = height == 0 ? source.getWidth() : source.getWidth() * height / source.getHeight();
      if (height == 0) height = source.getHeight() * width / source.getWidth();
      double scale = Math.max((double) width / source.getWidth(), (double) height / source.getHeight());
      int scaledWidth = (int) Math.ceil(source.getWidth() * scale);
      int scaledHeight = (int) Math.ceil(source.getHeight() * scale);
      BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
      Graphics2D canvas = resized.createGraphics();
      canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      canvas.drawImage(source, (width - scaledWidth) / 2, (height - scaledHeight) / 2, scaledWidth, scaledHeight, null);
      canvas.dispose();
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(resized, "png", png);
      image = png.toByteArray();
    }
    send(exchange, "image " + path, image, "image/png");
  }

  /** Publishes a file on the asset host under PATH (below assets/). */
  public synchronized void publishAsset(String path, byte[] bytes) {
    assets.put(path, bytes);
  }

  /** How many times the asset PATH was fetched. */
  public synchronized int assetFetches(String path) {
    return assetFetches.getOrDefault(path, 0);
  }

  private void asset(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(ASSETS.length());
    byte[] bytes;
    synchronized (this) {
      bytes = assets.get(path);
      if (bytes != null) assetFetches.merge(path, 1, Integer::sum);
    }
    send(exchange, "asset " + path, bytes, path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream");
  }

  /** Answers the file's bytes, or 404 when there are none. */
  private static void send(HttpExchange exchange, String what, byte[] bytes, String type) throws IOException {
    if (bytes == null) {
      System.err.println("backend stand-in: no " + what);
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private Map<String, BackendStandIn.Stored> photos(BackendStandIn.Call call) {
    return call.account.sections.computeIfAbsent("photos", k -> new LinkedHashMap<>());
  }

  private static String text(Map<String, byte[]> parts, String name) {
    byte[] part = parts.get(name);
    return part == null ? null : new String(part, StandardCharsets.UTF_8);
  }

  private JsonObject store(BackendStandIn.Call call, JsonObject photo) {
    photo.addProperty("time_modified", System.currentTimeMillis() / 1000);
    photos(call).put("id:" + photo.get("id").getAsLong(), new BackendStandIn.Stored(stamp.getAsLong(), photo));
    return photo;
  }

  private synchronized JsonElement addPhoto(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Map<String, byte[]> parts = BackendStandIn.multipart(call);
    String date = text(parts, "date");
    if (date == null || !parts.containsKey("image")) {
      throw new BackendStandIn.Failure(200, 1000, "date and image are required");
    }
    long id = nextPhotoId++;
    images.put(id, parts.get("image"));
    JsonObject photo = new JsonObject();
    photo.addProperty("id", id);
    photo.addProperty("date", Long.parseLong(date.trim()));
    photo.addProperty("caption", text(parts, "caption"));
    // On this stand-in as the app reached it, which serves the image there.
    photo.addProperty("url", "http://" + call.headers.getFirst("Host") + PHOTOS + id + ".jpg");
    photo.add("user_id", call.account.user.get("user_id"));
    photo.addProperty("time_created", System.currentTimeMillis() / 1000);
    photo.addProperty("time_removed", 0);
    return store(call, photo);
  }

  private synchronized JsonElement updatePhoto(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Map<String, byte[]> parts = BackendStandIn.multipart(call);
    String id = text(parts, "photo_id");
    BackendStandIn.Stored stored = id == null ? null : photos(call).get("id:" + id.trim());
    if (stored == null) throw new BackendStandIn.Failure(200, 1000, "No such photo");
    JsonObject photo = stored.value().getAsJsonObject().deepCopy();
    if (parts.containsKey("caption")) photo.addProperty("caption", text(parts, "caption"));
    if (parts.containsKey("date")) photo.addProperty("date", Long.parseLong(text(parts, "date").trim()));
    if (parts.containsKey("image")) images.put(photo.get("id").getAsLong(), parts.get("image"));
    return store(call, photo);
  }

  private synchronized JsonElement deletePhotos(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String ids = call.form.get("photo_id");
    if (ids == null) throw new BackendStandIn.Failure(200, 1000, "photo_id is required");
    for (JsonElement id : JsonParser.parseString(ids).getAsJsonArray()) {
      BackendStandIn.Stored stored = photos(call).get("id:" + id.getAsLong());
      if (stored == null) continue;
      JsonObject photo = stored.value().getAsJsonObject().deepCopy();
      photo.addProperty("time_removed", System.currentTimeMillis() / 1000);
      store(call, photo);
    }
    return new JsonObject();
  }

  private synchronized JsonElement createTimelapse(BackendStandIn.Call call) {
    List<Long> shown = new ArrayList<>();
    for (BackendStandIn.Stored s : photos(call).values()) {
      JsonObject photo = s.value().getAsJsonObject();
      if (photo.get("time_removed").getAsLong() == 0) shown.add(photo.get("id").getAsLong());
    }
    timelapses.add(shown);
    JsonObject timelapse = new JsonObject();
    timelapse.addProperty("url", "https://pic.app.example/timelapse/" + timelapses.size() + ".mp4");
    return timelapse;
  }
}
