/*
 * Stand-in for the app's backend: the API hosts on *.example that the app's Retrofit clients call
 * (service.example/android/, account.example/android/, account.service.example/android/,
 * account.app.example/android/, forum.example/android/, forum.app.example/api/). None of them can
 * be reached, so tests and the README's start command run this small server on 127.0.0.1 and set
 * the system property nurture.api.base (read in trion.utils.RequestUtils.apiBaseUrl), which turns
 * https://HOST/PATH/ into http://127.0.0.1:PORT/HOST/PATH/. The first path segment therefore names
 * the host the app meant to call.
 *
 * It keeps real state in memory, no canned answers: accounts and their auth tokens (the app sends
 * the token as "Authorization: <token>"), onboarding data, what users/push stores (each record
 * stamped with a server timestamp) and users/pull hands back since a given timestamp, and the rows
 * logs/sync receives.
 *
 * Answers have the app's shape: {"rc": 0, "dict": ...} (JsonResponse, JsonDictResponse,
 * NurtureDataResponse, NurtureSingleObjectResponse, NurtureDictionaryResponse); a ListEndpoint's
 * answer is {"rc": 0, "list": [...]} (NurtureListResponse). Service errors
 * come back as HTTP 200 with {"rc": code, "msg": text}, which WebSuccessAction turns into a
 * ResponseCodeError. A missing or unknown token on a call that needs one is HTTP 401 with the
 * ApiError body {"rc": 2004, "err_msg": text} (2004 is NurtureBaseResponse's invalid token; the
 * Pusher logs out on 401). Codes used:
 *   1000     a required field is missing, or a Google token that cannot be read
 *   1001     e-mail already in use (NewSignUpV2ViewModel, NewSignUpActivity)
 *   1002     wrong e-mail or password
 *   1003     unknown token on token sign-in (WelcomeActivity then opens sign-in)
 *   1000202  the Google account's e-mail is already used by a password account (NewWelcomeActivity)
 *   2004     invalid token (HTTP 401)
 *
 * Run on its own: java server.BackendStandIn [port]  (it prints its base URL).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendStandIn {

  /** The system property that points the app's API base URLs at a stand-in. */
  public static final String PROPERTY = "nurture.api.base";

  /** One user account with its records. */
  static final class Account {
    final JsonObject user = new JsonObject();
    String password;
    boolean google;
    /** Pushed records by section ("notes", "daily_data", ...), each keyed by its identity. */
    final Map<String, Map<String, Stored>> sections = new LinkedHashMap<>();
  }

  /** A record with the server timestamp of its last change. */
  record Stored(long stamp, JsonElement value) {
  }

  /** One request: its path (without host), query, body and the account its token names. */
  static final class Call {
    String path;
    Map<String, String> query = new HashMap<>();
    Map<String, String> form = new HashMap<>();
    JsonObject json = new JsonObject();
    JsonElement rawJson;
    /** The body as sent and its Content-Type (for multipart uploads). */
    byte[] body;
    String contentType;
    List<String> authorization = new ArrayList<>();
    Account account;
    /** Request method and headers (AccountEndpoints reads MFA-Authentication). */
    String method;
    com.sun.net.httpserver.Headers headers;
  }

  /** A service error: HTTP status, rc and message. */
  static final class Failure extends Exception {
    final int status;
    final int rc;

    /** Data sent with the error under "dict" (an MFA request names the phone). */
    JsonElement dict;

    Failure(int status, int rc, String message, JsonElement dict) {
      this(status, rc, message);
      this.dict = dict;
    }

    Failure(int status, int rc, String message) {
      super(message);
      this.status = status;
      this.rc = rc;
    }
  }

  interface Endpoint {
    JsonElement handle(Call call) throws Failure;
  }

  /** An endpoint whose answer goes under "list" (NurtureListResponse) instead of "dict". */
  interface ListEndpoint extends Endpoint {
  }

  /** An endpoint whose answer goes under "data" as well (JsonDataResponse, the account.app host). */
  interface DataEndpoint extends Endpoint {
  }

  /** An endpoint whose answer's members go at the top level beside "rc" (the forum's JsonResponse types). */
  interface TopLevelEndpoint extends Endpoint {
  }

  private final Gson gson = new Gson();
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Account> accountsByEmail = new HashMap<>();
  private final Map<String, Account> accountsByToken = new HashMap<>();
  /** Recovery mails, MFA codes, GDPR consent (stubs/server/AccountEndpoints.java). */
  public final AccountEndpoints accounts = new AccountEndpoints(accountsByEmail);
  /** Home announcements, registry prompt state, account holds (stubs/server/HomeEndpoints.java). */
  public final HomeEndpoints home = new HomeEndpoints();
  /** Insights per user handed on by pulls, and likes (stubs/server/InsightEndpoints.java). */
  public final InsightEndpoints insights = new InsightEndpoints(accountsByEmail, this::stamp);
  /** Plans (a test may grant one), server config, terms versions (stubs/server/AppConfigEndpoints.java). */
  public final AppConfigEndpoints config = new AppConfigEndpoints(accountsByEmail);
  /** Logged deep links, server redirects, push tokens (stubs/server/LinkEndpoints.java). */
  public final LinkEndpoints links = new LinkEndpoints();
  /** The analytics rows logs/sync received: {received, user_id, row}. */
  public final List<JsonObject> logRows = new ArrayList<>();
  /** Meditation sessions' audio files (stubs/server/MeditationEndpoints.java). */
  public final MeditationEndpoints meditation = new MeditationEndpoints();
  /** React Native bundles published for update (stubs/server/BundleEndpoints.java). */
  public final BundleEndpoints bundles = new BundleEndpoints();
  /** Ad unit configuration and the feed's ad card (stubs/server/AdsEndpoints.java). */
  public final AdsEndpoints ads = new AdsEndpoints();
  private final FeedEndpoints feed = new FeedEndpoints(ads);
  /** Bump photos, timelapses and the asset host's files (stubs/server/ToolsEndpoints.java). */
  public final ToolsEndpoints tools = new ToolsEndpoints(this::stamp);
  /** The baby registry pages, built on Home's and the feed's registry state (stubs/server/RegistryEndpoints.java). */
  public final RegistryEndpoints registry = new RegistryEndpoints(home, feed, tools);
  /** Users' plans and verified purchases (stubs/server/PremiumEndpoints.java). */
  public final PremiumEndpoints premium = new PremiumEndpoints();
  /** The forum: groups, topics, replies, follows, blocks and reports (stubs/server/ForumEndpoints.java). */
  public final ForumEndpoints forum = new ForumEndpoints(feed, accountsByEmail, premium);
  /** Video feed: videos, likes, views, flags; follows are the forum's (stubs/server/VideoEndpoints.java). */
  public final VideoEndpoints videos = new VideoEndpoints(forum);
  /** Private chat: rooms, requests, contacts, images, the chat database's token (stubs/server/ChatEndpoints.java). */
  public final ChatEndpoints chat;
  private final Map<String, Endpoint> endpoints = new HashMap<>();
  private final Map<String, Endpoint> authorized = new HashMap<>();
  private long clock;
  private int nextUserId = 1;
  private int nextPregnancyId = 1;
  private HttpServer server;

  public BackendStandIn() {
    endpoints.put("users/v3/signup_email", this::checkEmail);
    endpoints.put("users/v2/signup", this::signUp);
    endpoints.put("users/v3/signin", this::signIn);
    endpoints.put("users/v3/signin/token", this::tokenSignIn);
    endpoints.put("users/signup_with_google_token", this::googleSignUp);
    endpoints.put("logs/sync", this::logSync);
    authorized.put("users/v2/update_onboarding", this::updateOnboarding);
    authorized.put("users/push", this::push);
    authorized.put("users/pull", this::pull);
    authorized.put("users/stripped_pull", this::pull);
    new OnboardingEndpoints().register(endpoints, authorized);
    accounts.register(endpoints, authorized);
    new DailyLogEndpoints().register(authorized);
    feed.register(endpoints, authorized);
    forum.register(authorized);
    new HealthEndpoints().register(authorized);
    home.register(authorized);
    registry.register(authorized);
    new ProfileEndpoints(accountsByEmail, accountsByToken).register(endpoints, authorized);
    config.register(endpoints, authorized);
    links.register(endpoints, authorized);
    insights.register(authorized);
    tools.register(authorized);
    bundles.register(endpoints);
    premium.register(authorized);
    videos.register(authorized);
    feed.videos = videos;
    ads.register(endpoints);
    (chat = new ChatEndpoints(accountsByEmail, accountsByToken, premium)).register(authorized);
  }

  /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns this server. */
  public BackendStandIn start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::exchange);
    meditation.register(server);
    tools.register(server);
    ads.register(server);
    server.createContext("/bundles/", bundles::download);
    chat.register(server, baseUrl());
    server.start();
    return this;
  }

  /** The base URL that the property takes, e.g. http://127.0.0.1:40123/ */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    BackendStandIn standIn = new BackendStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(standIn.baseUrl());
  }

  // ---- HTTP plumbing ----

  private void exchange(HttpExchange exchange) throws IOException {
    int status = 200;
    JsonObject answer;
    try {
      answer = dispatch(exchange);
    } catch (Failure f) {
      status = f.status;
      answer = new JsonObject();
      answer.addProperty("rc", f.rc);
      answer.addProperty(status == 200 ? "msg" : "err_msg", f.getMessage());
      if (f.dict != null) answer.add("dict", f.dict);
      if (f.dict != null) answer.add("data", f.dict);
    } catch (RuntimeException e) {
      status = 500;
      answer = new JsonObject();
      answer.addProperty("rc", 500);
      answer.addProperty("err_msg", String.valueOf(e));
    }
    byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private synchronized JsonObject dispatch(HttpExchange exchange) throws IOException, Failure {
    // "/service.example/android/users/push" -> host "service.example", endpoint "users/push"
    String[] parts = exchange.getRequestURI().getPath().split("/", 4);
    String path = parts.length == 4 ? parts[3] : "";
    Call call = new Call();
    call.path = path;
    call.method = exchange.getRequestMethod();
    call.headers = exchange.getRequestHeaders();
    parseForm(exchange.getRequestURI().getRawQuery(), call.query);
    call.body = exchange.getRequestBody().readAllBytes();
    String body = new String(call.body, StandardCharsets.UTF_8);
    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    call.contentType = type;
    if (type.startsWith("application/x-www-form-urlencoded")) {
      parseForm(body, call.form);
    } else if (type.startsWith("application/json") && !body.isEmpty()) {
      call.rawJson = JsonParser.parseString(body);
      if (call.rawJson.isJsonObject()) call.json = call.rawJson.getAsJsonObject();
    }
    List<String> auth = exchange.getRequestHeaders().get("Authorization");
    if (auth != null) call.authorization = auth;
    for (String token : call.authorization) {
      if (call.account == null) call.account = accountsByToken.get(token);
    }

    Endpoint endpoint = endpoints.get(path);
    if (endpoint == null) {
      endpoint = authorized.get(path);
      // Paths with ids ("topic/12/replies") are registered with "#" for each id ("topic/#/replies").
      if (endpoint == null) endpoint = authorized.get(path.replaceAll("(?<=^|/)\\d+(?=/|$)", "#"));
      if (endpoint == null) {
        System.err.println("backend stand-in: no endpoint " + exchange.getRequestURI().getPath());
        throw new Failure(404, 404, "No such endpoint: " + path);
      }
      if (call.account == null) throw new Failure(401, 2004, "Invalid token");
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("rc", 0);
    if (endpoint instanceof TopLevelEndpoint) {
      endpoint.handle(call).getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
      return answer;
    }
    answer.add(endpoint instanceof ListEndpoint ? "list" : "dict", endpoint.handle(call));
    if (endpoint instanceof DataEndpoint) answer.add("data", answer.get("dict"));
    return answer;
  }

  private static void parseForm(String text, Map<String, String> into) {
    if (text == null || text.isEmpty()) return;
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
  }

  /** Server timestamps: strictly increasing, so a pull since T never misses a later push. */
  private long stamp() {
    clock = Math.max(clock + 1, System.currentTimeMillis());
    return clock;
  }

  private static String text(JsonObject object, String key) {
    JsonElement e = object == null ? null : object.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static JsonObject object(JsonObject parent, String key) {
    JsonElement e = parent.get(key);
    return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
  }

  // ---- accounts ----

  private Account newAccount(String email, String firstName, String lastName) {
    Account account = new Account();
    String token = newToken();
    account.user.addProperty("user_id", String.valueOf(nextUserId++));
    account.user.addProperty("email", email);
    account.user.addProperty("first_name", firstName);
    account.user.addProperty("last_name", lastName);
    account.user.addProperty("encrypted_token", token);
    account.user.addProperty("time_created", stamp() / 1000);
    account.user.addProperty("status", 0);
    accountsByEmail.put(email.toLowerCase(), account);
    accountsByToken.put(token, account);
    return account;
  }

  private String newToken() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  /** Copies plain fields of userinfo into the user, never its id, token, e-mail or premium flag (the plans give that). */
  private static void mergeUserFields(Account account, JsonObject fields) {
    for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
      String key = e.getKey();
      if (key.equals("user_id") || key.equals("encrypted_token") || key.equals("email")
          || key.equals("password") || key.equals("is_premium") || !e.getValue().isJsonPrimitive()) continue;
      account.user.add(key, e.getValue());
    }
  }

  /** The user as SignUpUser reads it: its fields and all its pregnancies. */
  private JsonObject userJson(Account account) {
    JsonObject json = account.user.deepCopy();
    JsonArray pregnancies = new JsonArray();
    for (Stored s : account.sections.getOrDefault("pregnancies", new HashMap<>()).values()) {
      pregnancies.add(s.value());
    }
    json.add("pregnancies", pregnancies);
    return json;
  }

  /** users/v3/signup_email: {valid: 1} when the e-mail is free. */
  private JsonElement checkEmail(Call call) throws Failure {
    String email = call.form.get("email");
    if (email == null || email.isEmpty()) throw new Failure(200, 1000, "Email is required");
    JsonObject dict = new JsonObject();
    dict.addProperty("valid", accountsByEmail.containsKey(email.toLowerCase()) ? 0 : 1);
    return dict;
  }

  /** users/v2/signup: {userinfo: {email, password, first_name, ...}} -> the new SignUpUser. */
  private JsonElement signUp(Call call) throws Failure {
    JsonObject info = object(call.json, "userinfo");
    String email = text(info, "email");
    String password = text(info, "password");
    if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
      throw new Failure(200, 1000, "Email and password are required");
    }
    if (accountsByEmail.containsKey(email.toLowerCase())) {
      throw new Failure(200, 1001, "This email is already in use");
    }
    Account account = newAccount(email, text(info, "first_name"), text(info, "last_name"));
    account.password = password;
    mergeUserFields(account, info);
    // Given a birthday (seconds) and no major: of age (1) when born before 16 years ago, NewUserInfoFragment's limit.
    if (info.has("birthday") && !info.has("major")) account.user.addProperty("major", LocalDate.ofEpochDay(
        Math.floorDiv(info.get("birthday").getAsLong(), 86400)).isBefore(LocalDate.now().minusMonths(16 * 12)) ? 1 : 0);
    return userJson(account);
  }

  /** users/v3/signin: {email, password} -> {user: SignUpUser}. */
  private JsonElement signIn(Call call) throws Failure {
    String email = text(call.json, "email");
    String password = text(call.json, "password");
    Account account = email == null ? null : accountsByEmail.get(email.toLowerCase());
    if (account == null || account.password == null || !account.password.equals(password)) {
      throw new Failure(200, 1002, "Wrong email or password");
    }
    JsonObject dict = new JsonObject();
    dict.add("user", userJson(account));
    return dict;
  }

  /** users/v3/signin/token: {token, userinfo} -> SignUpUser, with userinfo applied. */
  private JsonElement tokenSignIn(Call call) throws Failure {
    String token = text(call.json, "token");
    Account account = token == null ? null : accountsByToken.get(token);
    if (account == null) throw new Failure(200, 1003, "Invalid token, please sign in");
    mergeUserFields(account, object(call.json, "userinfo"));
    return userJson(account);
  }

  /**
   * users/signup_with_google_token: the token is a Google ID token (a JWT, as the sign-in stand-in
   * issues it); its payload names the e-mail and names. Signs up a new Google user, or signs in an
   * existing one -> SignUpUser.
   */
  private JsonElement googleSignUp(Call call) throws Failure {
    JsonObject claims;
    try {
      String payload = call.form.get("token").split("\\.")[1];
      claims = JsonParser.parseString(
          new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (RuntimeException e) {
      throw new Failure(200, 1000, "Invalid Google token");
    }
    String email = text(claims, "email");
    if (email == null) throw new Failure(200, 1000, "Invalid Google token");
    Account account = accountsByEmail.get(email.toLowerCase());
    if (account != null && !account.google) {
      throw new Failure(200, 1000202, "This email is already used, please sign in");
    }
    if (account == null) {
      account = newAccount(email, text(claims, "given_name"), text(claims, "family_name"));
      account.google = true;
    }
    // The app reads this answer as RespSignUp, whose fields are all required: give the ones a new
    // user lacks (no birthday yet, premium as her plans say, created in this app, no major).
    JsonObject user = userJson(account);
    if (!user.has("birthday")) user.addProperty("birthday", 0);
    user.addProperty("is_premium", premium.hasPlan(text(user, "user_id")));
    if (!user.has("glow_open_time_created")) user.add("glow_open_time_created", user.get("time_created"));
    if (!user.has("major")) user.addProperty("major", 0);
    return user;
  }

  /**
   * users/v2/update_onboarding: {userinfo, onboardinginfo: {due_date, last_period, last_cycle}}
   * -> SignUpUser. The onboarding values go into the user's current pregnancy (made on first use).
   */
  private JsonElement updateOnboarding(Call call) {
    Account account = call.account;
    mergeUserFields(account, object(call.json, "userinfo"));
    JsonObject info = object(call.json, "onboardinginfo");
    if (info.size() > 0) {
      Map<String, Stored> pregnancies = account.sections.computeIfAbsent("pregnancies", k -> new LinkedHashMap<>());
      JsonObject pregnancy = null;
      for (Stored s : pregnancies.values()) pregnancy = s.value().getAsJsonObject().deepCopy();
      if (pregnancy == null) {
        pregnancy = new JsonObject();
        pregnancy.addProperty("id", nextPregnancyId++);
        pregnancy.addProperty("time_created", stamp() / 1000);
      }
      for (Map.Entry<String, JsonElement> e : info.entrySet()) pregnancy.add(e.getKey(), e.getValue());
      pregnancies.put(identity(pregnancy, pregnancies), new Stored(stamp(), pregnancy));
    }
    return userJson(account);
  }

  // ---- sync ----

  /**
   * Identity of a pushed record, so a second push of it replaces the first: uuid, else id, else
   * date and data_key (daily data), else time_created; a record with none of them is new.
   */
  private static String identity(JsonObject record, Map<String, Stored> section) {
    if (record.has("uuid")) return "uuid:" + text(record, "uuid");
    if (record.has("id")) return "id:" + text(record, "id");
    if (record.has("date") && record.has("data_key")) {
      return "daily:" + text(record, "date") + "/" + text(record, "data_key");
    }
    if (record.has("time_created")) return "created:" + text(record, "time_created");
    return "new:" + section.size();
  }

  /**
   * users/push: {data: {...}}. Arrays are record sections (notes, daily_data, kick_counter,
   * contraction_timer, pregnancies, reminders...), objects are single records (health_profiles),
   * plain values are user fields (tz, first_name...). -> {} (no insights are made here).
   */
  private JsonElement push(Call call) {
    Account account = call.account;
    JsonObject data = object(call.json, "data");
    mergeUserFields(account, data);
    for (Map.Entry<String, JsonElement> e : data.entrySet()) {
      JsonElement value = e.getValue();
      if (value.isJsonPrimitive() || value.isJsonNull()) continue;
      Map<String, Stored> section = account.sections.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
      if (value.isJsonObject()) {
        section.put("single", new Stored(stamp(), value));
        continue;
      }
      for (JsonElement record : value.getAsJsonArray()) {
        if (record.isJsonObject()) {
          section.put(identity(record.getAsJsonObject(), section), new Stored(stamp(), record));
        }
      }
    }
    return new JsonObject();
  }

  /**
   * users/pull and users/stripped_pull: ts is the timestamp the last pull returned. -> the user's
   * fields, every section with the records changed since ts, and the new timestamp.
   */
  private JsonElement pull(Call call) {
    Account account = call.account;
    long since = Long.parseLong(call.query.getOrDefault("ts", "0"));
    JsonObject dict = userJson(account);
    dict.remove("pregnancies");
    for (Map.Entry<String, Map<String, Stored>> section : account.sections.entrySet()) {
      JsonArray changed = new JsonArray();
      for (Stored s : section.getValue().values()) {
        if (s.stamp() > since) changed.add(s.value());
      }
      if (changed.size() == 0) continue;
      if (section.getValue().containsKey("single")) {
        dict.add(section.getKey(), changed.get(0));
      } else {
        dict.add(section.getKey(), changed);
      }
    }
    dict.addProperty("timestamp", clock);
    return dict;
  }

  /**
   * logs/sync: stores each row (a JSON array's elements, the elements of the log_list that
   * LoggingJob sends, or the one object) -> {count}.
   */
  private JsonElement logSync(Call call) {
    List<JsonElement> rows = new ArrayList<>();
    if (call.json.get("log_list") instanceof JsonArray list) {
      list.forEach(rows::add);
    } else if (call.rawJson != null && call.rawJson.isJsonArray()) {
      call.rawJson.getAsJsonArray().forEach(rows::add);
    } else if (call.rawJson != null) {
      rows.add(call.rawJson);
    }
    for (JsonElement row : rows) {
      JsonObject stored = new JsonObject();
      stored.addProperty("received", stamp());
      if (call.account != null) stored.add("user_id", call.account.user.get("user_id"));
      stored.add("row", row);
      logRows.add(stored);
    }
    JsonObject dict = new JsonObject();
    dict.addProperty("count", logRows.size());
    return dict;
  }

  /** The parts of a multipart/form-data body by name (the name before any ";" in the header). */
  static Map<String, byte[]> multipart(Call call) {
    Map<String, byte[]> parts = new HashMap<>();
    String type = call.contentType;
    int b = type == null ? -1 : type.indexOf("boundary=");
    if (b < 0 || call.body == null) return parts;
    byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
    byte[] body = call.body;
    int start = indexOf(body, boundary, 0);
    while (start >= 0) {
      int headersStart = start + boundary.length + 2;
      int next = indexOf(body, boundary, headersStart);
      if (next < 0 || headersStart >= body.length) break;
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
      String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
      int n = headers.indexOf("name=\"");
      if (n >= 0) {
        String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
        int semicolon = name.indexOf(';');
        if (semicolon >= 0) name = name.substring(0, semicolon);
        // The part's bytes end before the CRLF that precedes the next boundary.
        parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
      }
      start = next;
    }
    return parts;
  }

  /** A solid 64x64 PNG of the colour (the ads' placeholder image, the registry stores' icons). */
  static byte[] png(int rgb) {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
    Arrays.fill(((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    try {
      javax.imageio.ImageIO.write(image, "png", png);
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    return png.toByteArray();
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
