/*
 * Stand-in for the private chat's endpoints (blurr.chat.rest.ChatService and chat.TokenService, on
 * the forum host) and for what the chat backend writes into the chat's Firebase Realtime Database
 * (the database stand-in in stubs/com/google/firebase/database, under the app's database URL):
 *   chat/firebase_token   the custom token that signs the caller in to Firebase Auth: an unsigned
 *                         JWT whose uid is the user's chat id ("u" + user id); the answer is the
 *                         bare JSON string TokenService reads. The user's profile goes to users/UID.
 *   chat/availability     tgt_user_id: rc 0 with room_id when the two are connected; 8004 while a
 *                         request between them waits; 8011 (premium needed) when the caller has no
 *                         premium plan and would start a new chat; else 8010 (ask to send a request)
 *   chat/request          tgt_user_id: a new room and a request (relations status 1 for the sender,
 *                         2 and one unread for the receiver); 8002 when one is already there
 *   chat/request/accept   room_id, tgt_user_id: the receiver accepts: room and both relations status
 *                         3, each becomes the other's contact
 *   chat/contacts         the caller's contacts (participants); contact/add, contact/remove change them
 *   chat/report           tgt_user_id, reason: kept in reports
 *   chat/image/upload     multipart "image": kept in memory under a new path -> {path}
 *   chat/image            path: -> {path: the URL this server serves the image at}
 * The database: rooms/ROOM {users, status, time_created, time_modified}, relations/UID/OTHER
 * {room_id, status, unread, hidden, last_message, time_*}, users/UID. Messages are written by the
 * app (messages/ROOM/KEY); as the backend's database function does, each new message gets its
 * time_created and text_preview, becomes both relations' last_message, and adds one to the
 * receiver's unread. The app itself writes unread 0 (read) and hidden (a hidden conversation).
 * Registered by BackendStandIn's constructor as its `chat` field; the token and image files are
 * answered on a context of their own (they are not JSON objects).
 */
package server;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatEndpoints {
  /** The chat database's URL as CommunityModulePartial_ChatManagerFactory gives it. */
  static final String DATABASE_URL = "https://realtime-db.example/chat";
  private static final String TOKEN_PATH = "/forum.example/android/chat/firebase_token";
  private static final String FILES_PATH = "/forum.example/android/chat/image/file/";

  /** A room between two users (their user ids); status as the relations' (1 requested, 3 connected). */
  public static final class Room {
    public final String id;
    public final String from;
    public final String to;
    public int status = 1;

    Room(String id, String from, String to) {
      this.id = id;
      this.from = from;
      this.to = to;
    }
  }

  private final Map<String, BackendStandIn.Account> accountsByEmail;
  private final Map<String, BackendStandIn.Account> accountsByToken;
  private final PremiumEndpoints premium;
  public final Map<String, Room> rooms = new LinkedHashMap<>();
  private final Map<String, Set<String>> contacts = new HashMap<>();
  /** Reports: {user_id, tgt_user_id, reason}. */
  public final List<JsonObject> reports = new ArrayList<>();
  /** Uploaded images by path. */
  public final Map<String, byte[]> images = new LinkedHashMap<>();
  /** Relations as the database holds them now (kept by a listener), by UID then other UID. */
  private Map<String, Object> relationsNow = new HashMap<>();
  private boolean watching;
  private String baseUrl;
  private int nextRoom = 1;

  ChatEndpoints(Map<String, BackendStandIn.Account> accountsByEmail,
      Map<String, BackendStandIn.Account> accountsByToken, PremiumEndpoints premium) {
    this.accountsByEmail = accountsByEmail;
    this.accountsByToken = accountsByToken;
    this.premium = premium;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("chat/availability", top(this::availability));
    authorized.put("chat/request", top(this::request));
    authorized.put("chat/request/accept", top(this::accept));
    authorized.put("chat/contacts", top(this::contacts));
    authorized.put("chat/contact/add", top(c -> contact(c, true)));
    authorized.put("chat/contact/remove", top(c -> contact(c, false)));
    authorized.put("chat/report", top(this::report));
    authorized.put("chat/image/upload", top(this::upload));
    authorized.put("chat/image", top(this::imageUrl));
  }

  void register(HttpServer server, String baseUrl) {
    this.baseUrl = baseUrl;
    server.createContext(TOKEN_PATH, this::token);
    server.createContext(FILES_PATH, this::file);
  }

  private static BackendStandIn.TopLevelEndpoint top(BackendStandIn.Endpoint endpoint) {
    return endpoint::handle;
  }

  static String uid(String userId) {
    return "u" + userId;
  }

  private static String me(BackendStandIn.Call call) {
    return call.account.user.get("user_id").getAsString();
  }

  private BackendStandIn.Account account(String userId) {
    for (BackendStandIn.Account account : accountsByEmail.values()) {
      if (account.user.get("user_id").getAsString().equals(userId)) return account;
    }
    return null;
  }

  private String target(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String id = call.form.getOrDefault("tgt_user_id", call.query.get("tgt_user_id"));
    if (id == null || account(id) == null) throw new BackendStandIn.Failure(200, 1004, "No such user");
    return id;
  }

  private Room roomOf(String a, String b) {
    for (Room room : rooms.values()) {
      if ((room.from.equals(a) && room.to.equals(b)) || (room.from.equals(b) && room.to.equals(a))) return room;
    }
    return null;
  }

  private static JsonObject answer(String key, String value) {
    JsonObject answer = new JsonObject();
    if (key != null) answer.addProperty(key, value);
    return answer;
  }

  // ---- endpoints ----

  private synchronized JsonElement availability(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String me = me(call);
    Room room = roomOf(me, target(call));
    if (room != null && room.status == 3) return answer("room_id", room.id);
    if (room != null) throw new BackendStandIn.Failure(200, 8004, "Your chat request is waiting for an answer.");
    if (!premium.hasPlan(me)) {
      throw new BackendStandIn.Failure(200, 8011, "Starting a chat is for premium members.");
    }
    throw new BackendStandIn.Failure(200, 8010, "Send a chat request?");
  }

  private synchronized JsonElement request(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String me = me(call);
    String to = target(call);
    if (roomOf(me, to) != null) throw new BackendStandIn.Failure(200, 8002, "Chat request already sent.");
    Room room = new Room("room" + nextRoom++, me, to);
    rooms.put(room.id, room);
    watchMessages();
    long now = System.currentTimeMillis();
    writeUser(me);
    writeUser(to);
    Map<String, Object> data = new HashMap<>();
    data.put("users", Map.of(uid(me), true, uid(to), true));
    data.put("status", 1);
    data.put("time_created", now);
    data.put("time_modified", now);
    base().child("rooms").child(room.id).setValue(data);
    writeRelation(me, to, room.id, 1, now, false);
    writeRelation(to, me, room.id, 2, now, true);
    return answer(null, null);
  }

  private synchronized JsonElement accept(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String me = me(call);
    Room room = rooms.get(call.form.get("room_id"));
    if (room == null || !room.to.equals(me) || !room.from.equals(target(call))) {
      throw new BackendStandIn.Failure(200, 1004, "No such chat request");
    }
    room.status = 3;
    long now = System.currentTimeMillis();
    base().child("rooms").child(room.id).child("status").setValue(3);
    writeRelation(room.from, room.to, room.id, 3, now, false);
    writeRelation(room.to, room.from, room.id, 3, now, false);
    contacts.computeIfAbsent(room.from, k -> new LinkedHashSet<>()).add(room.to);
    contacts.computeIfAbsent(room.to, k -> new LinkedHashSet<>()).add(room.from);
    return answer(null, null);
  }

  private synchronized JsonElement contacts(BackendStandIn.Call call) {
    JsonArray participants = new JsonArray();
    for (String id : contacts.getOrDefault(me(call), Set.of())) {
      BackendStandIn.Account account = account(id);
      if (account == null) continue;
      JsonObject p = new JsonObject();
      p.addProperty("id", Long.parseLong(id));
      p.add("name", account.user.get("first_name"));
      p.addProperty("user_client_token", uid(id));
      p.addProperty("is_premium", premium.hasPlan(id));
      participants.add(p);
    }
    JsonObject answer = new JsonObject();
    answer.add("participants", participants);
    answer.addProperty("my_client_token", uid(me(call)));
    answer.add("requests", new JsonArray());
    return answer;
  }

  private synchronized JsonElement contact(BackendStandIn.Call call, boolean add) throws BackendStandIn.Failure {
    String to = target(call);
    Set<String> mine = contacts.computeIfAbsent(me(call), k -> new LinkedHashSet<>());
    if (add) mine.add(to); else mine.remove(to);
    return answer(null, null);
  }

  private synchronized JsonElement report(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonObject report = new JsonObject();
    report.addProperty("user_id", me(call));
    report.addProperty("tgt_user_id", target(call));
    report.addProperty("reason", call.form.get("reason"));
    reports.add(report);
    return answer(null, null);
  }

  private synchronized JsonElement upload(BackendStandIn.Call call) throws BackendStandIn.Failure {
    byte[] image = BackendStandIn.multipart(call).get("image");
    if (image == null || image.length == 0) throw new BackendStandIn.Failure(200, 1000, "No image");
    String path = "chat/" + me(call) + "/" + (images.size() + 1) + ".jpg";
    images.put(path, image);
    return answer("path", path);
  }

  private synchronized JsonElement imageUrl(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String path = call.query.get("path");
    if (path == null || !images.containsKey(path)) throw new BackendStandIn.Failure(200, 1004, "No such image");
    return answer("path", baseUrl + FILES_PATH.substring(1) + path);
  }

  // ---- own contexts: the token and the image files ----

  private void token(HttpExchange exchange) throws IOException {
    BackendStandIn.Account account = null;
    List<String> auth = exchange.getRequestHeaders().get("Authorization");
    if (auth != null) {
      for (String t : auth) {
        if (account == null) account = accountsByToken.get(t);
      }
    }
    exchange.getRequestBody().readAllBytes();
    if (account == null) {
      send(exchange, 401, "application/json", "{\"rc\":2004,\"err_msg\":\"Invalid token\"}".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String userId = account.user.get("user_id").getAsString();
    writeUser(userId);
    watchMessages();
    String claims = "{\"uid\":\"" + uid(userId) + "\"}";
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    send(exchange, 200, "application/json", new JsonPrimitive(jwt).toString().getBytes(StandardCharsets.UTF_8));
  }

  private void file(HttpExchange exchange) throws IOException {
    byte[] image;
    synchronized (this) {
      image = images.get(exchange.getRequestURI().getPath().substring(FILES_PATH.length()));
    }
    if (image == null) {
      send(exchange, 404, "text/plain", new byte[0]);
    } else {
      send(exchange, 200, "image/jpeg", image);
    }
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  // ---- the chat database, as the backend writes it ----

  private static DatabaseReference base() {
    return FirebaseDatabase.getInstance().getReferenceFromUrl(DATABASE_URL);
  }

  private void writeUser(String userId) {
    BackendStandIn.Account account = account(userId);
    if (account == null) return;
    String first = text(account.user.get("first_name"));
    String last = text(account.user.get("last_name"));
    Map<String, Object> user = new HashMap<>();
    user.put("first_name", first);
    user.put("full_name", last == null ? first : first + " " + last);
    user.put("profile_image", text(account.user.get("profile_image")));
    user.put("raw_uid", userId);
    base().child("users").child(uid(userId)).setValue(user);
  }

  private static String text(JsonElement e) {
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  /** The relation's own fields; unread, hidden and last_message stay as they are unless a request adds one unread. */
  private void writeRelation(String of, String with, String roomId, int status, long now, boolean newRequest) {
    DatabaseReference ref = base().child("relations").child(uid(of)).child(uid(with));
    ref.child("room_id").setValue(roomId);
    ref.child("status").setValue(status);
    ref.child("time_modified").setValue(now);
    if (newRequest || status == 1) {
      ref.child("time_created").setValue(now);
      ref.child("unread").setValue(newRequest ? 1 : 0);
    }
  }

  /** Starts, once, the database function that handles new messages (and a mirror of the relations it counts on). */
  private synchronized void watchMessages() {
    if (watching) return;
    watching = true;
    base().child("relations").addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        relationsNow = value instanceof Map ? castMap(value) : new HashMap<>();
      }

      @Override
      public void onCancelled(DatabaseError error) {
      }
    });
    base().child("messages").addChildEventListener(new ChildEventListener() {
      @Override
      public void onChildAdded(DataSnapshot room, String previous) {
        stampMessages(room);
      }

      @Override
      public void onChildChanged(DataSnapshot room, String previous) {
        stampMessages(room);
      }

      @Override
      public void onChildRemoved(DataSnapshot room) {
      }

      @Override
      public void onChildMoved(DataSnapshot room, String previous) {
      }

      @Override
      public void onCancelled(DatabaseError error) {
      }
    });
  }

  /** Runs on the main looper, where the database calls its listeners. */
  private void stampMessages(DataSnapshot roomMessages) {
    Room room;
    synchronized (this) {
      room = rooms.get(roomMessages.getKey());
    }
    if (room == null) return;
    for (DataSnapshot child : roomMessages.getChildren()) {
      Object value = child.getValue();
      if (!(value instanceof Map)) continue;
      Map<String, Object> message = castMap(value);
      if (message.get("time_created") != null) continue;
      long now = System.currentTimeMillis();
      message.put("time_created", now);
      message.put("time_modified", now);
      message.put("text_preview", "image/jpeg".equals(message.get("mime_type")) || message.get("image") != null
          ? "[Photo]" : message.get("body"));
      child.getRef().setValue(message);
      String sender = String.valueOf(message.get("sender_id"));
      String receiver = sender.equals(uid(room.from)) ? uid(room.to) : uid(room.from);
      DatabaseReference mine = base().child("relations").child(sender).child(receiver);
      mine.child("last_message").setValue(message);
      mine.child("time_modified").setValue(now);
      DatabaseReference theirs = base().child("relations").child(receiver).child(sender);
      theirs.child("last_message").setValue(message);
      theirs.child("time_modified").setValue(now);
      long unread = unread(receiver, sender) + 1;
      theirs.child("unread").setValue(unread);
      // Later messages of the same pass count on this one.
      Map<String, Object> relation = castMap(castMap(relationsNow.computeIfAbsent(receiver, k -> new HashMap<>()))
          .computeIfAbsent(sender, k -> new HashMap<>()));
      relation.put("unread", unread);
    }
  }

  private long unread(String of, String with) {
    Object byOther = relationsNow.get(of);
    Object relation = byOther instanceof Map ? castMap(byOther).get(with) : null;
    Object unread = relation instanceof Map ? castMap(relation).get("unread") : null;
    return unread instanceof Number ? ((Number) unread).longValue() : 0;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> castMap(Object o) {
    return (Map<String, Object>) o;
  }
}
