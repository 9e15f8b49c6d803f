/*
 * Stand-in for the forum's endpoints (prime.community.rest.GroupService, on the forum host): groups
 * and categories, subscribing, topics (text, poll, photo; editing, deleting), replies and
 * sub-replies, bookmarks, dislikes and flags of topics and replies, reply likes, the topic lists
 * (new, hot, participated, bookmarked, a user's), search of topics, replies and groups, users'
 * forum profiles, follows, blocks and reports, the feed's weekly articles (article/ID, articles: the
 * second of each week's two is paid, sold alone (PremiumEndpoints' alcProducts), readable by premium users and its buyers only; others get its preview), and the sticker packs (three held at start: a free
 * one, a premium one and one sold alone, which no one here has bought).
 *
 * Poll votes and topic likes stay with FeedEndpoints (topic/ID/vote, topic/ID/like): each forum
 * topic keeps its votes and likes in a FeedEndpoints.Poll registered there, and the feed's own polls
 * are forum topics here (in the "Polls" group), so a poll opened from a feed card reads the same
 * state.
 *
 * State, all in memory: the groups the server holds (a few made at start, the rest created by
 * users) with their subscribers, topics with their replies, who bookmarked, disliked or flagged
 * what, and each user's follows, blocks and reports. A topic or reply disliked by LOW_RATING users
 * more than it is liked is answered low_rating; topic/rule answers the community rules. Users are BackendStandIn's accounts (id,
 * names); premium are those with a plan (PremiumEndpoints). Paths with ids are registered with "#" in place of the id (BackendStandIn
 * matches them when no whole path does).
 *
 * Answers have GroupService's shape: the JsonResponse fields at the top level ({"rc":0,"topic":..},
 * {"rc":0,"topics":[..],"next_offset":..}); lists page 20 at a time by time_created (offset = the
 * last item's time, 0 for the first page; next_offset -1 at the end). Errors: 1000 a required field is missing or empty, 1004
 * no such group/topic/reply/user, 1006 the user is blocked by, or blocks, the topic's author.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Answers the forum's paths from in-memory maps. The constructor seeds groups, sticker packs, the
 * feed's polls as topics in a "Polls" group, and the products for paid articles. register binds
 * each path to a handler, which reads the caller's id from the call's account and numeric ids from
 * path segments. Lookups through group, topic and reply raise code 1004 for absent records, and
 * also for deleted topics and replies, because deleting only marks a record. Updating a topic
 * replaces its Topic and Poll, copies votes, likes, replies, bookmarks and dislikes across, and
 * registers the new Poll with the feed again. Timestamps come from now, which returns at least one
 * more than its last value, so items made in the same second still sort in order.
 */
public final class ForumEndpoints {

  private static final int PAGE = 20;
  /** Dislikes beyond likes that make a topic or reply low rated (answered as low_rating). */
  private static final int LOW_RATING = 3;
  /** The community rules, a topic the server holds apart from the groups (topic/rule). */
  private final FeedEndpoints.Poll rules = new FeedEndpoints.Poll(0, "Community rules");
  private final String rulesContent = "<p>Be kind. No medical advice in place of a doctor's. No ads.</p>";
  /** Topic.FLAG_POLL, FLAG_PHOTO_TOPIC, FLAG_PHOTO_TMI */
  private static final int FLAG_POLL = 1 << 2;
  private static final int FLAG_PHOTO = 1 << 3;
  private static final int FLAG_PHOTO_TMI = 1 << 4;

  static final class Group {
    final long id;
    final int category;
    String name;
    String description;
    String creator;
    final Set<String> subscribers = new LinkedHashSet<>();

    Group(long id, int category, String name, String description) {
      this.id = id;
      this.category = category;
      this.name = name;
      this.description = description;
    }
  }

  static final class Topic {
    final FeedEndpoints.Poll state;
    final long groupId;
    final String author;
    final boolean anonymous;
    final long created;
    String content;
    int flags;
    final List<String> images = new ArrayList<>();
    final List<Reply> replies = new ArrayList<>();
    final Set<String> bookmarks = new HashSet<>();
    final Set<String> dislikes = new HashSet<>();
    final Map<String, String> flagsBy = new LinkedHashMap<>();
    boolean deleted;

    Topic(FeedEndpoints.Poll state, long groupId, String author, boolean anonymous, long created) {
      this.state = state;
      this.groupId = groupId;
      this.author = author;
      this.anonymous = anonymous;
      this.created = created;
    }
  }

  static final class Reply {
    final long id;
    final long topicId;
    final long parentId;
    final String author;
    final String content;
    final long created;
    final List<String> images = new ArrayList<>();
    final Set<String> likes = new HashSet<>();
    final Set<String> dislikes = new HashSet<>();
    final Map<String, String> flagsBy = new LinkedHashMap<>();
    boolean deleted;

    Reply(long id, long topicId, long parentId, String author, String content, long created) {
      this.id = id;
      this.topicId = topicId;
      this.parentId = parentId;
      this.author = author;
      this.content = content;
      this.created = created;
    }
  }

  /** A sticker pack: free, premium (premium users) or alc (bought one by one; its buyers). */
  static final class Pack {
    final String id;
    final String name;
    final String type;
    final String price;
    final int stickers;
    final Set<String> buyers = new HashSet<>();

    Pack(String id, String name, String type, String price, int stickers) {
      this.id = id;
      this.name = name;
      this.type = type;
      this.price = price;
      this.stickers = stickers;
    }
  }

  /** A user's relations: whom they follow and block, and their reports by user id. */
  static final class Relations {
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> blocks = new LinkedHashSet<>();
    final Map<String, String> reports = new LinkedHashMap<>();
  }

  private final FeedEndpoints feed;
  private final Map<String, BackendStandIn.Account> accountsByEmail;
  /** The users' plans: who is premium. */
  private final PremiumEndpoints premium;
  private final String[] categories = {"Pregnancy", "Health & wellness", "Lifestyle"};
  private final Map<Long, Group> groups = new LinkedHashMap<>();
  private final Map<Long, Topic> topics = new LinkedHashMap<>();
  private final Map<Long, Reply> replies = new HashMap<>();
  private final Map<String, Relations> relations = new HashMap<>();
  private final Map<String, Pack> packs = new LinkedHashMap<>();
  /** Uploaded pictures (topics', replies', groups') by their address. */
  final Map<String, byte[]> images = new LinkedHashMap<>();
  private long nextGroupId = 1;
  private long nextTopicId = 1;
  private long nextReplyId = 1;
  private long clock;

  ForumEndpoints(FeedEndpoints feed, Map<String, BackendStandIn.Account> accountsByEmail, PremiumEndpoints premium) {
    this.feed = feed;
    this.accountsByEmail = accountsByEmail;
    this.premium = premium;
    addGroup(1, "First trimester", "The first weeks, together.");
    addGroup(1, "Due this month", "Almost there.");
    addGroup(2, "Healthy eating", "What to eat, what to skip.");
    for (Pack pack : new Pack[] {new Pack("bump-buddies", "Bump buddies", "alc", "$0.99", 4),
        new Pack("hello-baby", "Hello baby", "free", "", 4), new Pack("glow-up", "Glow up", "premium", "", 4)}) {
      packs.put(pack.id, pack);
    }
    for (List<JsonObject> week : feed.articles().values()) {
      for (JsonObject article : week) {
        String alc = alcGlowId(article.get("id").getAsLong());
        if (alc != null) premium.alcProducts.put(alc, "article_" + article.get("id"));
      }
    }
    Group polls = addGroup(3, "Polls", "Vote and see what others think.");
    for (FeedEndpoints.Poll poll : feed.polls()) {
      Topic topic = new Topic(poll, polls.id, null, false, now());
      topic.flags = FLAG_POLL;
      topic.content = "";
      topics.put(poll.id, topic);
    }
  }

  Group addGroup(int category, String name, String description) {
    Group group = new Group(nextGroupId++, category, name, description);
    groups.put(group.id, group);
    return group;
  }

  private interface Handler {
    JsonObject handle(BackendStandIn.Call call) throws BackendStandIn.Failure;
  }

  private static BackendStandIn.Endpoint top(Handler handler) {
    return (BackendStandIn.TopLevelEndpoint) handler::handle;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    Map<String, BackendStandIn.Endpoint> a = authorized;
    a.put("groups", top(this::myGroups));
    a.put("groups/all", top(this::myGroups));
    a.put("user/#/groups", top(c -> list("groups", groupsWhere(g -> g.subscribers.contains(idAt(c, 1) + "")), c)));
    a.put("groups/recommended", top(c -> list("groups", groupsWhere(g -> !g.subscribers.contains(me(c))), c)));
    a.put("groups/discover", top(this::discover));
    a.put("explore/categories", top(this::categories));
    a.put("group/create/prerequisite", top(this::prerequisite));
    a.put("explore/category/#/groups", top(c -> list("groups", groupsWhere(g -> g.category == idAt(c, 2)), c)));
    a.put("category/#/groups", top(c -> list("groups", groupsWhere(g -> g.category == idAt(c, 1)), c)));
    a.put("search/groups", top(c -> list("groups", groupsWhere(g -> matches(c, g.name, g.description)), c)));
    a.put("group/#", top(c -> one("group", groupJson(group(idAt(c, 1)), me(c)))));
    a.put("group/subscribe", top(c -> subscribe(c, true)));
    a.put("group/unsubscribe", top(c -> subscribe(c, false)));
    a.put("group/create", top(this::createGroup));
    a.put("group/#/topics", top(c -> {
      long id = group(idAt(c, 1)).id;
      return topicList(c, t -> t.groupId == id);
    }));
    a.put("group/#/topic", top(this::addTopic));

    a.put("topic/#", top(this::topic));
    a.put("topic/#/update", top(this::updateTopic));
    a.put("topic/#/replies", top(this::replies));
    a.put("topic/#/reply", top(this::addReply));
    a.put("topic/#/subreply", top(this::addSubReply));
    a.put("topic/#/bookmark", top(c -> toggle(topic(idAt(c, 1)).bookmarks, c, "bookmarked")));
    a.put("topic/#/dislike", top(c -> toggle(topic(idAt(c, 1)).dislikes, c, "disliked")));
    a.put("topic/#/flag", top(c -> flag(topic(idAt(c, 1)).flagsBy, c)));
    a.put("topic/#/flag_reply", top(c -> flag(reply(Long.parseLong(required(c.form, "reply_id"))).flagsBy, c)));
    a.put("topic/welcome_id", top(c -> one("topic_id", null)));
    a.put("topic/rule", top(c -> {
      JsonObject topic = FeedEndpoints.topicJson(rules, me(c));
      topic.addProperty("flags", 0);
      topic.remove("options");
      topic.addProperty("content", rulesContent);
      return one("topic", topic);
    }));
    a.put("reply/#", top(this::deleteReply));
    a.put("reply/#/like", top(c -> { Reply r = reply(idAt(c, 1)); return toggle(r.likes, c, "liked", r.dislikes); }));
    a.put("reply/#/dislike", top(c -> { Reply r = reply(idAt(c, 1)); return toggle(r.dislikes, c, "disliked", r.likes); }));
    a.put("reply/#/subreplies", top(this::subReplies));
    a.put("reply/#/linking", top(this::linkingReply));
    a.put("topics/new", top(c -> topicList(c, t -> true)));
    a.put("topics/hot", top(c -> topicList(c, t -> t.replies.size() + t.state.likes.size() > 0)));
    a.put("topics/participated", top(c -> topicList(c, t -> me(c).equals(t.author)
        || t.replies.stream().anyMatch(r -> me(c).equals(r.author)))));
    a.put("topics/bookmarked", top(c -> topicList(c, t -> t.bookmarks.contains(me(c)))));
    a.put("user/#/topics", top(c -> topicList(c, t -> !t.anonymous && String.valueOf(idAt(c, 1)).equals(t.author))));
    a.put("search/topics", top(c -> topicList(c, t -> matches(c, t.state.title, t.content))));
    a.put("search/checklist/topics", top(c -> topicList(c, t -> matches(c, t.state.title, t.content))));
    a.put("search/replies", top(this::searchReplies));
    a.put("search/checklist/replies", top(this::searchReplies));

    a.put("user/#", top(c -> one("data", authorJson(user(idAt(c, 1)), me(c)))));
    a.put("user/#/follow", top(c -> relate(c, relations(me(c)).follows, true)));
    a.put("user/#/unfollow", top(c -> relate(c, relations(me(c)).follows, false)));
    a.put("user/#/block", top(c -> relate(c, relations(me(c)).blocks, true)));
    a.put("user/#/unblock", top(c -> relate(c, relations(me(c)).blocks, false)));
    a.put("user/#/report", top(this::report));
    a.put("user/#/blocking_status", top(c -> one("data", bool(relations(me(c)).blocks.contains(user(idAt(c, 1)))))));
    a.put("user/blocked", top(c -> users(relations(me(c)).blocks, c)));
    a.put("user/blocked_ids", top(this::blockedIds));
    a.put("user/#/followers", top(this::followers));
    a.put("user/#/followings", top(c -> users(relations(user(idAt(c, 1))).follows, c)));
    a.put("user/#/is_premium", top(c -> one("data", bool(premium(user(idAt(c, 1)))))));
    a.put("user/recommended", top(this::recommendedPeople));
    a.put("user/feeds", top(c -> feeds(c, me(c))));
    a.put("user/#/feeds", top(c -> feeds(c, user(idAt(c, 1)))));
    a.put("user/#/popular_topics", top(c -> feeds(c, user(idAt(c, 1)))));
    a.put("user/#/premium_profile/latest", top(c -> feeds(c, user(idAt(c, 1)))));
    a.put("user/#/premium_profile/top", top(c -> feeds(c, user(idAt(c, 1)))));
    a.put("user/#/stickers/most_used", top(c -> one("stickers", new JsonArray())));
    a.put("sticker/packs", top(this::packs));
    a.put("article/#", top(c -> one("article", articleJson(article(idAt(c, 1)), me(c)))));
    a.put("articles", top(this::articles));
  }

  // ---- helpers ----

  private long now() {
    clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
    return clock;
  }

  private static String me(BackendStandIn.Call call) {
    return call.account.user.get("user_id").getAsString();
  }

  /** The numeric path segment at the index ("topic/12/replies", 1 -> 12). */
  private static long idAt(BackendStandIn.Call call, int index) {
    return Long.parseLong(call.path.split("/")[index]);
  }

  private static String required(Map<String, String> values, String key) throws BackendStandIn.Failure {
    String value = values.get(key);
    if (value == null || value.trim().isEmpty()) throw new BackendStandIn.Failure(200, 1000, key + " is required");
    return value;
  }

  private static BackendStandIn.Failure missing(String what) {
    return new BackendStandIn.Failure(200, 1004, "No such " + what);
  }

  private static JsonObject one(String key, JsonElement value) {
    JsonObject answer = new JsonObject();
    answer.add(key, value);
    return answer;
  }

  private static JsonElement bool(boolean value) {
    return new com.google.gson.JsonPrimitive(value);
  }

  private static boolean matches(BackendStandIn.Call call, String... texts) {
    String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase();
    if (keyword.isEmpty()) return false;
    for (String text : texts) if (text != null && text.toLowerCase().contains(keyword)) return true;
    return false;
  }

  private Group group(long id) throws BackendStandIn.Failure {
    Group group = groups.get(id);
    if (group == null) throw missing("group");
    return group;
  }

  private Topic topic(long id) throws BackendStandIn.Failure {
    Topic topic = topics.get(id);
    if (topic == null || topic.deleted) throw missing("topic");
    return topic;
  }

  private Reply reply(long id) throws BackendStandIn.Failure {
    Reply reply = replies.get(id);
    if (reply == null || reply.deleted) throw missing("reply");
    return reply;
  }

  private BackendStandIn.Account account(String id) {
    for (BackendStandIn.Account account : accountsByEmail.values()) {
      if (account.user.get("user_id").getAsString().equals(id)) return account;
    }
    return null;
  }

  /** The id of an existing user. */
  private String user(long id) throws BackendStandIn.Failure {
    if (account(String.valueOf(id)) == null) throw missing("user");
    return String.valueOf(id);
  }

  private Relations relations(String user) {
    return relations.computeIfAbsent(user, u -> new Relations());
  }

  /** The ids this user follows (the video feed's follows too). */
  public Set<String> follows(String user) {
    return relations(user).follows;
  }

  /** This user's reports: the reason given, by the reported user's id. */
  public Map<String, String> reports(String user) {
    return relations(user).reports;
  }

  int followerCount(String user) {
    int followers = 0;
    for (Relations r : relations.values()) if (r.follows.contains(user)) followers++;
    return followers;
  }

  /** Whether the user holds a plan (PremiumEndpoints), never what a client said. */
  private boolean premium(String user) {
    return premium.hasPlan(user);
  }

  /** Either user blocks the other. */
  private boolean blocked(String a, String b) {
    return b != null && (relations(a).blocks.contains(b) || relations(b).blocks.contains(a));
  }

  /** Text and image parts of a multipart body; each image is stored (images) and its address listed. */
  private Map<String, String> parts(BackendStandIn.Call call, List<String> addresses) {
    Map<String, String> texts = new HashMap<>();
    for (Map.Entry<String, byte[]> part : BackendStandIn.multipart(call).entrySet()) {
      if (part.getKey().startsWith("image")) {
        String address = "https://image.example/forum/" + images.size() + ".jpg";
        images.put(address, part.getValue());
        addresses.add(address);
      } else {
        texts.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
      }
    }
    return texts;
  }

  /**
   * The body with its images at their stored addresses: the app names each image it embeds
   * "/a/FILE" (HtmlUtil.buildHtmlWithImages); one it sends without embedding (a photo topic's) is
   * added at the end, as the topic editor expects a photo topic's one image in its body.
   */
  private static String withImages(String content, List<String> addresses) {
    StringBuilder html = new StringBuilder(content);
    for (String address : addresses) {
      int at = html.indexOf("\"/a/");
      if (at < 0) html.append("<img src=\"").append(address).append("\" />");
      else html.replace(at + 1, html.indexOf("\"", at + 1), address);
    }
    return html.toString();
  }

  // ---- json ----

  private JsonObject authorJson(String user, String viewer) {
    JsonObject author = new JsonObject();
    BackendStandIn.Account account = user == null ? null : account(user);
    if (account == null) return author;
    author.addProperty("id", Long.parseLong(user));
    author.add("first_name", account.user.get("first_name"));
    author.add("last_name", account.user.get("last_name"));
    author.add("profile_image", account.user.get("profile_image")); // users/update_profile_image's
    author.addProperty("is_premium", premium(user));
    author.addProperty("discoverable", 1);
    Relations mine = relations(user);
    author.addProperty("followings_count", mine.follows.size());
    author.addProperty("followers_count", followerCount(user));
    author.addProperty("groups_count", groupsWhere(g -> g.subscribers.contains(user)).size());
    int posts = 0;
    for (Topic t : topics.values()) if (!t.deleted && user.equals(t.author)) posts++;
    author.addProperty("posts_count", posts);
    return author;
  }

  private JsonObject groupJson(Group group, String viewer) {
    JsonObject json = new JsonObject();
    json.addProperty("id", group.id);
    json.addProperty("name", group.name);
    json.addProperty("description", group.description);
    json.addProperty("category_id", group.category);
    if (group.creator != null) json.add("creator_name", account(group.creator).user.get("first_name"));
    json.addProperty("subscribed", group.subscribers.contains(viewer));
    json.addProperty("members_display", String.valueOf(group.subscribers.size()));
    json.addProperty("time_created", group.id);
    return json;
  }

  private JsonObject topicJson(long id, Topic topic, String viewer) {
    JsonObject json = FeedEndpoints.topicJson(topic.state, viewer);
    json.addProperty("id", id);
    json.addProperty("content", topic.content);
    json.addProperty("desc", topic.content);
    json.addProperty("group_id", topic.groupId);
    json.add("group", groupJson(groups.get(topic.groupId), viewer));
    json.addProperty("flags", topic.flags);
    json.addProperty("time_created", topic.created);
    json.addProperty("post_type", 1);
    json.addProperty("count_replies", topic.replies.stream().filter(r -> !r.deleted).count());
    json.addProperty("count_dislikes", topic.dislikes.size());
    json.addProperty("low_rating", topic.dislikes.size() - topic.state.likes.size() >= LOW_RATING);
    json.addProperty("disliked", topic.dislikes.contains(viewer));
    json.addProperty("bookmarked", topic.bookmarks.contains(viewer));
    if (!topic.images.isEmpty()) json.addProperty("thumbnail", topic.images.get(0));
    long last = topic.created;
    for (Reply r : topic.replies) last = Math.max(last, r.created);
    json.addProperty("last_reply_time", last);
    if (!topic.anonymous && topic.author != null) json.add("author", authorJson(topic.author, viewer));
    if ((topic.flags & FLAG_POLL) == 0) json.remove("options");
    return json;
  }

  private JsonObject replyJson(Reply reply, String viewer, boolean withTopic) {
    JsonObject json = new JsonObject();
    json.addProperty("id", reply.id);
    json.addProperty("topic_id", reply.topicId);
    json.addProperty("content", reply.content);
    json.addProperty("time_created", reply.created);
    json.addProperty("time_modified", reply.created);
    json.add("author", authorJson(reply.author, viewer));
    JsonArray images = new JsonArray();
    reply.images.forEach(images::add);
    json.add("images", images);
    json.addProperty("count_likes", reply.likes.size());
    json.addProperty("liked", reply.likes.contains(viewer));
    json.addProperty("disliked", reply.dislikes.contains(viewer));
    json.addProperty("low_rating", reply.dislikes.size() - reply.likes.size() >= LOW_RATING);
    json.addProperty("post_type", 2);
    List<Reply> subs = subRepliesOf(reply.id);
    json.addProperty("count_replies", subs.size());
    JsonArray sub = new JsonArray();
    for (Reply s : subs.subList(0, Math.min(3, subs.size()))) sub.add(replyJson(s, viewer, false));
    json.add("replies", sub);
    if (withTopic) json.add("topic", topicJson(reply.topicId, topics.get(reply.topicId), viewer));
    return json;
  }

  private List<Reply> subRepliesOf(long parent) {
    List<Reply> list = new ArrayList<>();
    for (Reply r : replies.values()) if (!r.deleted && r.parentId == parent) list.add(r);
    list.sort((x, y) -> Long.compare(x.id, y.id));
    return list;
  }

  private List<Group> groupsWhere(Predicate<Group> filter) {
    List<Group> list = new ArrayList<>();
    for (Group g : groups.values()) if (filter.test(g)) list.add(g);
    return list;
  }

  /** One page of groups (offset = the last group id seen). */
  private JsonObject list(String key, List<Group> list, BackendStandIn.Call call) {
    long offset = Long.parseLong(call.query.getOrDefault("offset", "0"));
    JsonArray page = new JsonArray();
    long last = 0;
    for (Group g : list) {
      if (g.id <= offset || page.size() >= PAGE) continue;
      page.add(groupJson(g, me(call)));
      last = g.id;
    }
    JsonObject answer = one(key, page);
    answer.addProperty("next_offset", page.size() < PAGE ? -1 : last);
    return answer;
  }

  /** One page of topics, newest first (offset = the oldest time_created seen). */
  private JsonObject topicList(BackendStandIn.Call call, Predicate<Topic> filter) throws BackendStandIn.Failure {
    long offset = Long.parseLong(call.query.getOrDefault("offset", "0"));
    String me = me(call);
    List<Map.Entry<Long, Topic>> list = new ArrayList<>();
    for (Map.Entry<Long, Topic> e : topics.entrySet()) {
      Topic t = e.getValue();
      if (t.deleted || blocked(me, t.author) || (offset > 0 && t.created >= offset) || !filter.test(t)) continue;
      list.add(e);
    }
    list.sort((x, y) -> Long.compare(y.getValue().created, x.getValue().created));
    JsonArray page = new JsonArray();
    for (Map.Entry<Long, Topic> e : list.subList(0, Math.min(PAGE, list.size()))) {
      page.add(topicJson(e.getKey(), e.getValue(), me));
    }
    JsonObject answer = one("topics", page);
    answer.addProperty("next_offset", list.size() > PAGE ? list.get(PAGE - 1).getValue().created : -1);
    return answer;
  }

  // ---- groups ----

  private JsonObject myGroups(BackendStandIn.Call call) {
    String me = me(call);
    JsonObject answer = new JsonObject();
    answer.add("categories", categoriesJson());
    JsonArray subscribed = new JsonArray();
    JsonArray recommended = new JsonArray();
    for (Group g : groups.values()) (g.subscribers.contains(me) ? subscribed : recommended).add(groupJson(g, me));
    answer.add("subscribed", subscribed);
    answer.add("recommended", recommended);
    return answer;
  }

  private JsonArray categoriesJson() {
    JsonArray list = new JsonArray();
    for (int i = 0; i < categories.length; i++) {
      JsonObject c = new JsonObject();
      c.addProperty("id", i + 1);
      c.addProperty("name", categories[i]);
      c.addProperty("short_desc", categories[i]);
      c.addProperty("background_color", "#5a62d2");
      list.add(c);
    }
    return list;
  }

  private JsonObject categories(BackendStandIn.Call call) {
    return one("categories", categoriesJson());
  }

  private JsonObject prerequisite(BackendStandIn.Call call) {
    JsonObject answer = one("categories", categoriesJson());
    answer.addProperty("qualified", true);
    return answer;
  }

  private JsonObject discover(BackendStandIn.Call call) {
    String me = me(call);
    JsonObject answer = new JsonObject();
    JsonArray mine = new JsonArray();
    JsonArray popular = new JsonArray();
    for (Group g : groups.values()) (g.subscribers.contains(me) ? mine : popular).add(groupJson(g, me));
    answer.add("my", mine);
    answer.add("popular", popular);
    answer.add("hot", new JsonArray());
    answer.add("featured", new JsonArray());
    answer.add("user", authorJson(me, me));
    answer.addProperty("created_count", groupsWhere(g -> me.equals(g.creator)).size());
    answer.addProperty("total_count", groups.size());
    return answer;
  }

  private JsonObject subscribe(BackendStandIn.Call call, boolean on) throws BackendStandIn.Failure {
    Group group = group(Long.parseLong(required(call.form, "group_id")));
    if (on) group.subscribers.add(me(call)); else group.subscribers.remove(me(call));
    return myGroups(call);
  }

  /** group/create: multipart name, desc, category_id (image kept as a name) -> {group}. */
  private JsonObject createGroup(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Map<String, String> parts = parts(call, new ArrayList<>());
    int category = Integer.parseInt(required(parts, "category_id").trim());
    Group group = addGroup(category, required(parts, "name"), parts.getOrDefault("desc", ""));
    group.creator = me(call);
    group.subscribers.add(me(call));
    return one("group", groupJson(group, me(call)));
  }

  // ---- topics ----

  /** group/ID/topic: multipart title, content, anonymous, poll_options (JSON), warning, image parts -> {topic}. */
  private JsonObject addTopic(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Group group = group(idAt(call, 1));
    List<String> images = new ArrayList<>();
    Map<String, String> parts = parts(call, images);
    String title = required(parts, "title");
    String[] options = new String[0];
    if (parts.containsKey("poll_options")) {
      JsonArray array = JsonParser.parseString(parts.get("poll_options")).getAsJsonArray();
      options = new String[array.size()];
      for (int i = 0; i < options.length; i++) options[i] = array.get(i).getAsString();
      if (options.length < 2) throw new BackendStandIn.Failure(200, 1000, "A poll needs two options");
    } else if (images.isEmpty()) {
      required(parts, "content");
    }
    FeedEndpoints.Poll state = new FeedEndpoints.Poll(nextTopicId++, title, options);
    Topic topic = new Topic(state, group.id, me(call), "1".equals(parts.get("anonymous")), now());
    topic.content = withImages(parts.getOrDefault("content", ""), images);
    // Only a photo topic sends "warning" (TopicCreatorActivity's photo mode, the timelapse share); a text topic's
    // pictures stay in its body.
    topic.flags = (options.length > 0 ? FLAG_POLL : 0) | (images.isEmpty() || !parts.containsKey("warning") ? 0 : FLAG_PHOTO)
        | ("1".equals(parts.get("warning")) ? FLAG_PHOTO_TMI : 0);
    topic.images.addAll(images);
    topics.put(state.id, topic);
    feed.registerPoll(state);
    return one("topic", topicJson(state.id, topic, me(call)));
  }

  /** topic/ID: GET the topic, DELETE it (its author only). */
  private JsonObject topic(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 1);
    Topic topic = topic(id);
    if ("DELETE".equals(call.method)) {
      if (!me(call).equals(topic.author)) throw missing("topic of yours");
      topic.deleted = true;
      return new JsonObject();
    }
    if (blocked(me(call), topic.author)) throw new BackendStandIn.Failure(200, 1006, "This topic is not available");
    return one("topic", topicJson(id, topic, me(call)));
  }

  /** topic/ID/update: the same parts as a new topic; the author only; title and content change. */
  private JsonObject updateTopic(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 1);
    Topic old = topic(id);
    if (!me(call).equals(old.author)) throw missing("topic of yours");
    List<String> images = new ArrayList<>();
    Map<String, String> parts = parts(call, images);
    String title = required(parts, "title");
    FeedEndpoints.Poll state = new FeedEndpoints.Poll(id, title, old.state.options);
    state.votes.putAll(old.state.votes);
    state.likes.addAll(old.state.likes);
    Topic topic = new Topic(state, old.groupId, old.author, old.anonymous, old.created);
    topic.content = parts.containsKey("content") ? withImages(parts.get("content"), images) : old.content;
    topic.flags = old.flags;
    topic.images.addAll(images.isEmpty() ? old.images : images);
    topic.replies.addAll(old.replies);
    topic.bookmarks.addAll(old.bookmarks);
    topic.dislikes.addAll(old.dislikes);
    topics.put(id, topic);
    feed.registerPoll(state);
    return one("topic", topicJson(id, topic, me(call)));
  }

  private JsonObject toggle(Set<String> set, BackendStandIn.Call call, String field) throws BackendStandIn.Failure {
    if ("1".equals(required(call.form, field))) set.add(me(call)); else set.remove(me(call));
    return new JsonObject();
  }

  /** As toggle; setting the mark clears the user's mark in other (a reply's like and dislike, as LikeView shows them). */
  private JsonObject toggle(Set<String> set, BackendStandIn.Call call, String field, Set<String> other) throws BackendStandIn.Failure {
    if ("1".equals(call.form.get(field))) other.remove(me(call));
    return toggle(set, call, field);
  }

  private JsonObject flag(Map<String, String> flags, BackendStandIn.Call call) throws BackendStandIn.Failure {
    String reason = required(call.form, "reason");
    String comment = call.form.get("reason_comment");
    flags.put(me(call), comment == null || comment.isEmpty() ? reason : reason + ": " + comment);
    return new JsonObject();
  }

  // ---- replies ----

  /** topic/ID/replies: offset (the last time_created seen), sortby (0 oldest first, else newest). */
  private JsonObject replies(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Topic topic = topic(idAt(call, 1));
    long offset = Long.parseLong(call.query.getOrDefault("offset", "0"));
    boolean newest = !"0".equals(call.query.getOrDefault("sortby", "0"));
    String me = me(call);
    List<Reply> list = new ArrayList<>();
    for (Reply r : topic.replies) {
      if (r.deleted || r.parentId != 0 || blocked(me, r.author)) continue;
      if (offset > 0 && (newest ? r.created >= offset : r.created <= offset)) continue;
      list.add(r);
    }
    list.sort((x, y) -> newest ? Long.compare(y.id, x.id) : Long.compare(x.id, y.id));
    JsonArray page = new JsonArray();
    for (Reply r : list.subList(0, Math.min(PAGE, list.size()))) page.add(replyJson(r, me, false));
    JsonObject answer = one("replies", page);
    answer.addProperty("next_offset", list.size() > PAGE ? list.get(PAGE - 1).created : -1);
    return answer;
  }

  private Reply newReply(BackendStandIn.Call call, Topic topic, long topicId, long parent, String content) {
    Reply reply = new Reply(nextReplyId++, topicId, parent, me(call), content, now());
    replies.put(reply.id, reply);
    topic.replies.add(reply);
    return reply;
  }

  /** topic/ID/reply: multipart content and image parts -> {reply}. */
  private JsonObject addReply(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 1);
    Topic topic = topic(id);
    if (blocked(me(call), topic.author)) throw new BackendStandIn.Failure(200, 1006, "This topic is not available");
    List<String> images = new ArrayList<>();
    Map<String, String> parts = parts(call, images);
    String content = images.isEmpty() ? required(parts, "content") : parts.getOrDefault("content", "");
    Reply reply = newReply(call, topic, id, 0, content);
    reply.images.addAll(images);
    return one("reply", replyJson(reply, me(call), false));
  }

  /** topic/ID/subreply: reply_to, content -> {reply}. */
  private JsonObject addSubReply(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 1);
    Topic topic = topic(id);
    Reply parent = reply(Long.parseLong(required(call.form, "reply_to")));
    if (parent.topicId != id) throw missing("reply in this topic");
    Reply reply = newReply(call, topic, id, parent.id, required(call.form, "content"));
    return one("reply", replyJson(reply, me(call), false));
  }

  /** reply/ID: DELETE, the author only. */
  private JsonObject deleteReply(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Reply reply = reply(idAt(call, 1));
    if (!me(call).equals(reply.author)) throw missing("reply of yours");
    reply.deleted = true;
    return new JsonObject();
  }

  /** reply/ID/subreplies: last (the id of the last sub-reply loaded) -> {replies}. */
  private JsonObject subReplies(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Reply parent = reply(idAt(call, 1));
    long last = Long.parseLong(call.query.getOrDefault("last", "0"));
    JsonArray page = new JsonArray();
    for (Reply r : subRepliesOf(parent.id)) {
      if (r.id > last && page.size() < PAGE) page.add(replyJson(r, me(call), false));
    }
    return one("replies", page);
  }

  /**
   * reply/ID/linking: the linked reply of a topic, whether the topic has others. ID 0 links the
   * latest reply of replier_uid in topic_id (after posting one); with none, no reply is answered.
   */
  private JsonObject linkingReply(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Reply found = idAt(call, 1) > 0 ? reply(idAt(call, 1)) : null;
    if (found == null) {
      String replier = required(call.query, "replier_uid");
      for (Reply r : topic(Long.parseLong(required(call.query, "topic_id"))).replies) {
        if (!r.deleted && r.parentId == 0 && replier.equals(r.author)) found = r;
      }
    }
    final Reply reply = found;
    JsonObject answer = one("reply", reply == null ? null : replyJson(reply, me(call), false));
    answer.addProperty("enable_linking_comment", true);
    answer.addProperty("no_other_reply", reply != null && topics.get(reply.topicId).replies.stream()
        .noneMatch(r -> !r.deleted && r.parentId == 0 && r.id != reply.id));
    return answer;
  }

  private JsonObject searchReplies(BackendStandIn.Call call) {
    String me = me(call);
    JsonArray page = new JsonArray();
    for (Reply r : replies.values()) {
      Topic t = topics.get(r.topicId);
      if (r.deleted || t.deleted || blocked(me, r.author) || !matches(call, r.content) || page.size() >= PAGE) continue;
      page.add(replyJson(r, me, true));
    }
    JsonObject answer = one("replies", page);
    answer.addProperty("next_offset", -1);
    return answer;
  }

  // ---- users ----

  private JsonObject relate(BackendStandIn.Call call, Set<String> set, boolean on) throws BackendStandIn.Failure {
    String other = user(idAt(call, 1));
    if (other.equals(me(call))) throw new BackendStandIn.Failure(200, 1000, "That is you");
    if (on) set.add(other); else set.remove(other);
    return new JsonObject();
  }

  private JsonObject report(BackendStandIn.Call call) throws BackendStandIn.Failure {
    relations(me(call)).reports.put(user(idAt(call, 1)), required(call.form, "reason"));
    return new JsonObject();
  }

  private JsonObject users(Set<String> ids, BackendStandIn.Call call) {
    JsonArray list = new JsonArray();
    for (String id : ids) list.add(authorJson(id, me(call)));
    JsonObject answer = one("users", list);
    answer.addProperty("next_offset", -1);
    return answer;
  }

  private JsonObject followers(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String user = user(idAt(call, 1));
    Set<String> ids = new LinkedHashSet<>();
    for (Map.Entry<String, Relations> e : relations.entrySet()) if (e.getValue().follows.contains(user)) ids.add(e.getKey());
    return users(ids, call);
  }

  private JsonObject blockedIds(BackendStandIn.Call call) {
    JsonArray ids = new JsonArray();
    for (String id : relations(me(call)).blocks) ids.add(Long.parseLong(id));
    return one("data", ids);
  }

  /** Users the caller neither follows nor blocks who have posted. */
  private JsonObject recommendedPeople(BackendStandIn.Call call) {
    String me = me(call);
    Set<String> ids = new LinkedHashSet<>();
    for (Topic t : topics.values()) {
      if (t.author != null && !t.deleted && !t.anonymous && !t.author.equals(me)
          && !relations(me).follows.contains(t.author) && !blocked(me, t.author)) ids.add(t.author);
    }
    return users(ids, call);
  }

  /** A user's posts, newest first: their non-anonymous topics and their replies. */
  private JsonObject feeds(BackendStandIn.Call call, String user) {
    String me = me(call);
    List<JsonObject> list = new ArrayList<>();
    for (Map.Entry<Long, Topic> e : topics.entrySet()) {
      Topic t = e.getValue();
      if (!t.deleted && !t.anonymous && user.equals(t.author)) list.add(topicJson(e.getKey(), t, me));
    }
    for (Reply r : replies.values()) {
      if (!r.deleted && user.equals(r.author) && !topics.get(r.topicId).deleted) list.add(replyJson(r, me, true));
    }
    list.sort((x, y) -> Long.compare(y.get("time_created").getAsLong(), x.get("time_created").getAsLong()));
    JsonArray feeds = new JsonArray();
    if (!blocked(me, user)) list.forEach(feeds::add);
    JsonObject answer = one("feeds", feeds);
    answer.addProperty("next_offset", -1);
    return answer;
  }

  // ---- stickers ----

  /**
   * sticker/packs: signature (of the packs the app holds) -> {updates: {packs, signature}}, or no
   * updates when the app holds the packs as this user sees them now. A pack is available to the
   * user when free, premium to a premium user, alc to one who bought it.
   */
  private JsonObject packs(BackendStandIn.Call call) {
    String me = me(call);
    JsonArray list = new JsonArray();
    for (Pack pack : packs.values()) {
      boolean available = pack.type.equals("free") || (pack.type.equals("premium") ? premium(me) : pack.buyers.contains(me));
      JsonObject json = new JsonObject();
      json.addProperty("pack_id", pack.id);
      json.addProperty("pack_name", pack.name);
      json.addProperty("thumbnail_url", "http://127.0.0.1:1/stickers/" + pack.id + ".png");
      json.addProperty("banner_img_url", "http://127.0.0.1:1/stickers/" + pack.id + "-banner.png");
      json.addProperty("purchase_type", pack.type);
      json.addProperty("available", available ? 1 : 0);
      json.addProperty("price", pack.price);
      json.addProperty("price_text", pack.price);
      if (pack.type.equals("alc")) {
        json.addProperty("platform_product_id", "sticker_" + pack.id);
        json.addProperty("alc_glow_id", "alc_" + pack.id);
      }
      json.addProperty("pack_gating_title", pack.name);
      json.addProperty("pack_gating_desc", pack.type.equals("alc") ? "Buy the pack" : "Go premium");
      JsonArray stickers = new JsonArray();
      for (int i = 1; i <= pack.stickers; i++) {
        JsonObject sticker = new JsonObject();
        sticker.addProperty("sticker_id", pack.id + "-" + i);
        sticker.addProperty("sticker_name", pack.name + " " + i);
        sticker.addProperty("pack_id", pack.id);
        sticker.addProperty("format", "png");
        sticker.addProperty("sticker_url", "http://127.0.0.1:1/stickers/" + pack.id + "-" + i + ".png");
        sticker.addProperty("thumbnail_url", "http://127.0.0.1:1/stickers/" + pack.id + "-" + i + ".png");
        sticker.addProperty("width", 120);
        sticker.addProperty("height", 120);
        stickers.add(sticker);
      }
      json.add("stickers", stickers);
      list.add(json);
    }
    String signature = Integer.toHexString(list.toString().hashCode());
    if (signature.equals(call.query.get("signature"))) return new JsonObject();
    JsonObject updates = one("packs", list);
    updates.addProperty("signature", signature);
    return one("updates", updates);
  }

  // ---- articles ----

  private JsonObject article(long id) throws BackendStandIn.Failure {
    for (List<JsonObject> week : feed.articles().values()) {
      for (JsonObject article : week) if (article.get("id").getAsLong() == id) return article;
    }
    throw missing("article");
  }

  /** A feed article as the forum host answers it; a paid one's content only for a premium user or one who bought it. */
  private JsonObject articleJson(JsonObject article, String me) {
    long id = article.get("id").getAsLong();
    String alc = alcGlowId(id);
    boolean paid = alc != null, open = !paid || premium(me) || premium.bought(me, alc);
    String intro = article.get("intro").getAsString();
    JsonObject json = new JsonObject();
    json.addProperty("id", id);
    json.addProperty("reference_id", id);
    json.add("title", article.get("title"));
    json.addProperty("introduction", intro);
    json.addProperty("thumbnail", "http://127.0.0.1:1/articles/" + id + ".jpg");
    json.addProperty("is_paid", paid);
    json.addProperty("can_access", open);
    json.addProperty("preview_content", "<p>" + intro + "</p>");
    if (open) json.addProperty("content", "<p>" + intro + "</p><p>" + article.get("title").getAsString() + ", in full.</p>");
    if (paid) json.addProperty("android_product_id", "article_" + id);
    if (paid) json.addProperty("alc_glow_id", alc);
    return json;
  }

  /** The id a paid article (every even one) is sold alone under; null for a free one. */
  private static String alcGlowId(long id) {
    return id % 2 == 0 ? "alc_article_" + id : null;
  }

  /** articles: every article, newest week first. */
  private JsonObject articles(BackendStandIn.Call call) {
    JsonArray list = new JsonArray();
    List<Integer> weeks = new ArrayList<>(feed.articles().keySet());
    weeks.sort((x, y) -> Integer.compare(y, x));
    for (int week : weeks) for (JsonObject article : feed.articles().get(week)) list.add(articleJson(article, me(call)));
    return one("articles", list);
  }
}
