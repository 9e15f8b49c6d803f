/*
 * Stand-in for the backend endpoints of the home screen's Today feed (kaylee.ui.newhome.TodayFragment,
 * HomeFeedListViewModel) and the actions on its cards:
 *   users/home_feed_v3          the cards of one day (query date yyyy/MM/dd, day = the pregnancy week)
 *   topic/ID/vote, topic/ID/like  (forum host, GroupService) a poll vote and a topic like
 *   goods/upvote                (forum host) a registry product's upvote
 *   baby_registry/create_br_item  adds a product to the user's registry
 *   baby_registry/ad_event      counts a sponsored product's impression
 *   users/rating/dismiss        records that the user dismissed the rating prompt
 *   users/vote_fake_poll        counts a vote on a "fake" (server-side only) poll
 *
 * State, all in memory: the content the server holds (polls, weekly articles, daily questions,
 * registry products), the plan of each day (which cards a date shows, made the first time a date is
 * asked for and kept from then on), each poll's vote counts and who voted for what, topic likes,
 * each user's registry and its items, product upvotes and impressions, rating dismissals, fake
 * poll votes and the registry promotions published (RegistryEndpoints.publishPromo; none at start). A day's feed is built at each request from the plan and the current state, so a vote
 * shows in the poll's counts the next time that day is loaded.
 *
 * Answers have the app's shape: the feed is NurtureDataResponse<HomeFeedResponse>
 * ({"rc":0,"dict":{"date","items":[{type, subtype, data, can_be_grouped}],"is_postpartum"}}), a poll
 * card's data holds its forum Topic under "topic" (vote_index -1 until the user voted), the
 * registry card's data is a BabyRegistry; a "dfp_ad" card follows the articles while AdsEndpoints has a
 * feed ad unit. Errors: 1000 a required field is missing, 1004 no such
 * topic/product/registry, 1005 the user already voted on this poll. Registered by BackendStandIn's
 * constructor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FeedEndpoints {

  private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
  /** Topic.FLAG_POLL */
  private static final int FLAG_POLL = 1 << 2;

  /** A forum poll topic: its options' texts and votes by user id. */
  static final class Poll {
    final long id;
    final String title;
    final String[] options;
    final Map<String, Integer> votes = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();

    Poll(long id, String title, String... options) {
      this.id = id;
      this.title = title;
      this.options = options;
    }
  }

  /** A registry product the server can suggest. */
  static final class Product {
    final String uuid;
    final String title;
    final boolean sponsored;
    final Set<String> upvotes = new HashSet<>();
    int impressions;

    Product(String uuid, String title, boolean sponsored) {
      this.uuid = uuid;
      this.title = title;
      this.sponsored = sponsored;
    }
  }

  /** One user's registry: its uuid and the items added, by goods uuid. */
  static final class Registry {
    final String uuid;
    final Map<String, JsonObject> items = new LinkedHashMap<>();

    Registry(String uuid) {
      this.uuid = uuid;
    }
  }

  private Map<String, BackendStandIn.Endpoint> authorized;
  private final List<Poll> polls = new ArrayList<>();
  private final Map<Long, Poll> pollsById = new HashMap<>();
  /** Article titles of each pregnancy week (1..42). */
  private final Map<Integer, List<JsonObject>> articles = new HashMap<>();
  private final List<JsonObject> questions = new ArrayList<>();
  private final Map<String, Product> products = new LinkedHashMap<>();
  /** The plan of each date: the poll it shows. */
  private final Map<String, Long> dayPolls = new HashMap<>();
  private final Map<String, Registry> registries = new HashMap<>();
  private final Map<String, Integer> ratingDismissals = new HashMap<>();
  private final Map<String, Map<String, Integer>> fakePollVotes = new HashMap<>();
  private final List<JsonObject> registryPromos = new ArrayList<>();
  private long nextTopicId = 900001;
  private long nextArticleId = 1;
  private int nextItem = 1;

  /** The ad configuration, which gives the feed its ad card (stubs/server/AdsEndpoints.java). */
  private final AdsEndpoints ads;
  /** The published videos and vlogs, which give the feed its video cards (BackendStandIn sets it). */
  VideoEndpoints videos;

  FeedEndpoints(AdsEndpoints ads) {
    this.ads = ads;
    addPoll("How are you sleeping this week?", "Like a baby", "On and off", "Barely");
    addPoll("Have you picked a name yet?", "Yes", "We have a shortlist", "Not yet");
    addPoll("What are you craving most?", "Something sweet", "Something salty", "Nothing, I'm nauseous");
    addPoll("Will you find out the baby's sex?", "Already know", "Yes, soon", "It'll be a surprise");
    String[] subjects = {"Your baby's growth", "Your body this week", "Eating well", "Staying active"};
    for (int week = 1; week <= 42; week++) {
      List<JsonObject> list = new ArrayList<>();
      for (int i = 0; i < 2; i++) {
        JsonObject article = new JsonObject();
        long id = nextArticleId++;
        article.addProperty("id", id);
        article.addProperty("week", week);
        article.addProperty("title", subjects[(week + i) % subjects.length] + ": week " + week);
        article.addProperty("intro", "What to know in week " + week + ".");
        article.addProperty("url", "https://articles.example/article/" + id);
        article.addProperty("type", 1);
        list.add(article);
      }
      articles.put(week, list);
    }
    addQuestion(1, "Have you picked a name for your baby?", "baby_name");
    addQuestion(2, "Do you know your baby's gender?", "baby_gender");
    addProduct("g-stroller", "Lightweight stroller", false);
    addProduct("g-carseat", "Infant car seat", true);
    addProduct("g-monitor", "Video baby monitor", false);
  }

  void addPoll(String title, String... options) {
    Poll poll = new Poll(nextTopicId++, title, options);
    polls.add(poll);
    pollsById.put(poll.id, poll);
    if (authorized != null) registerPoll(poll);
  }

  /** The forum paths of a poll topic (the stand-in matches whole paths). */
  void registerPoll(Poll poll) {
    authorized.put("topic/" + poll.id + "/vote", call -> vote(call, poll));
    authorized.put("topic/" + poll.id + "/like", call -> like(call, poll));
  }

  /** The weekly articles, by week (ForumEndpoints serves them as the forum host's articles). */
  Map<Integer, List<JsonObject>> articles() {
    return articles;
  }

  /** The polls the feed shows (forum topics too: ForumEndpoints serves them in its "Polls" group). */
  List<Poll> polls() {
    return polls;
  }

  void addQuestion(int id, String text, String field) {
    JsonObject question = new JsonObject();
    question.addProperty("id", id);
    question.addProperty("question", text);
    question.addProperty("type", 1);
    question.addProperty("repeat", 3);
    question.addProperty("interval", 1);
    question.addProperty("model", "pregnancy");
    question.addProperty("field", field);
    questions.add(question);
  }

  /** A registry promotion published (RegistryEndpoints.publishPromo): today's feed shows the latest ("baby_registry_card"). */
  synchronized void publishRegistryPromo(JsonObject promo) {
    registryPromos.add(promo.deepCopy());
  }

  void addProduct(String uuid, String title, boolean sponsored) {
    products.put(uuid, new Product(uuid, title, sponsored));
  }

  void register(Map<String, BackendStandIn.Endpoint> open, Map<String, BackendStandIn.Endpoint> authorized) {
    this.authorized = authorized;
    for (Poll poll : polls) registerPoll(poll);
    authorized.put("users/home_feed_v3", this::homeFeed);
    authorized.put("goods/upvote", this::upvoteGoods);
    authorized.put("baby_registry/create_br_item", this::createBrItem);
    authorized.put("baby_registry/ad_event", this::adEvent);
    authorized.put("users/rating/dismiss", this::dismissRating);
    authorized.put("users/vote_fake_poll", this::voteFakePoll);
  }

  private static String userId(BackendStandIn.Call call) {
    return call.account.user.get("user_id").getAsString();
  }

  private static String required(Map<String, String> values, String key) throws BackendStandIn.Failure {
    String value = values.get(key);
    if (value == null || value.isEmpty()) throw new BackendStandIn.Failure(200, 1000, key + " is required");
    return value;
  }

  // ---- the feed ----

  /**
   * users/home_feed_v3: date (yyyy/MM/dd), day (the pregnancy week of that date), today. A date's
   * poll is planned the first time the date is asked for (the polls taken in turn by date) and kept.
   * Items: the log card, the day's poll, the week's articles under a "daily scoop" header, the
   * baby-of-the-week card, the week's first vlog and the newest video (once published), today's unanswered daily question, today's registry promotion (once one is published) and
   * the user's registry card.
   */
  private JsonElement homeFeed(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String date = required(call.query, "date");
    LocalDate day = LocalDate.parse(date, DATE);
    int week = Math.max(1, Math.min(42, Integer.parseInt(call.query.getOrDefault("day", "1"))));
    String user = userId(call);

    JsonArray items = new JsonArray();
    items.add(item("log_card", null, null, false));

    long pollId = dayPolls.computeIfAbsent(date, d -> polls.get(Math.floorMod(day.toEpochDay(), polls.size())).id);
    JsonObject pollData = new JsonObject();
    pollData.add("topic", topicJson(pollsById.get(pollId), user));
    items.add(item("daily_poll", null, pollData, false));

    JsonObject header = new JsonObject();
    header.addProperty("name", "Daily scoop");
    items.add(item("section_header", "daily_scoop", header, true));
    for (JsonObject article : articles.get(week)) {
      items.add(item("article", null, article.deepCopy(), true));
    }

    JsonObject ad = ads.feedCard(date);
    if (ad != null) items.add(item("dfp_ad", null, ad, false));

    JsonObject weekly = new JsonObject();
    weekly.addProperty("week", week);
    items.add(item("baby_weekly_card", null, weekly, false));

    JsonObject vlog = videos.vlogCard(week, user);
    if (vlog != null) items.add(item("dailymotion_video", null, vlog, false));
    JsonObject video = videos.videoCard(user);
    if (video != null) items.add(item("daily_video", null, video, false));

    if (date.equals(call.query.get("today"))) {
      JsonObject question = questions.get(Math.floorMod(day.toEpochDay(), questions.size()));
      JsonObject questionData = new JsonObject();
      questionData.add("question", question.deepCopy());
      items.add(item("daily_question", null, questionData, false));
      synchronized (this) {
        if (!registryPromos.isEmpty()) items.add(item("baby_registry_card", null, registryPromos.get(registryPromos.size() - 1).deepCopy(), false));
      }
    }

    items.add(item("baby_registry_entry", null, registryJson(registry(user), user), false));

    JsonObject dict = new JsonObject();
    dict.addProperty("date", date);
    dict.add("items", items);
    dict.addProperty("is_postpartum", "1".equals(call.query.get("is_postpartum")));
    return dict;
  }

  private static JsonObject item(String type, String subtype, JsonObject data, boolean grouped) {
    JsonObject item = new JsonObject();
    item.addProperty("type", type);
    if (subtype != null) item.addProperty("subtype", subtype);
    if (data != null) item.add("data", data);
    item.addProperty("can_be_grouped", grouped);
    return item;
  }

  /** The poll as the user sees it: counts per option, the user's vote (-1 until voted), liked. */
  static JsonObject topicJson(Poll poll, String user) {
    JsonObject topic = new JsonObject();
    topic.addProperty("id", poll.id);
    topic.addProperty("title", poll.title);
    topic.addProperty("flags", FLAG_POLL);
    topic.addProperty("count_likes", poll.likes.size());
    topic.addProperty("liked", poll.likes.contains(user));
    JsonArray options = new JsonArray();
    for (int i = 0; i < poll.options.length; i++) {
      JsonObject option = new JsonObject();
      option.addProperty("text", poll.options[i]);
      option.addProperty("index", i);
      int count = 0;
      for (int v : poll.votes.values()) if (v == i) count++;
      option.addProperty("vote_count", count);
      options.add(option);
    }
    topic.add("options", options);
    Integer mine = poll.votes.get(user);
    topic.addProperty("voted", mine != null);
    topic.addProperty("vote_index", mine == null ? -1 : mine);
    return topic;
  }

  private Registry registry(String user) {
    return registries.computeIfAbsent(user, u -> new Registry("br-" + u));
  }

  /** The titles of the products not yet in the user's registry, by uuid (RegistryEndpoints recommends them). */
  Map<String, String> productsNotInRegistry(String user) {
    Map<String, String> open = new LinkedHashMap<>();
    for (Product product : products.values()) {
      if (!registry(user).items.containsKey(product.uuid)) open.put(product.uuid, product.title);
    }
    return open;
  }

  /** The registry card: counts and the products not yet in the registry. */
  private JsonObject registryJson(Registry registry, String user) {
    JsonObject json = new JsonObject();
    json.addProperty("br_uuid", registry.uuid);
    json.addProperty("items_count", registry.items.size());
    json.addProperty("purchases_count", 0);
    json.addProperty("purchases_latest_ts", 0);
    json.addProperty("setup_finished", registry.items.isEmpty() ? 0 : 1);
    json.addProperty("setup_todo", registry.items.isEmpty() ? 1 : 0);
    json.addProperty("setup_total", 1);
    JsonArray goods = new JsonArray();
    for (Product product : products.values()) {
      if (registry.items.containsKey(product.uuid)) continue;
      JsonObject g = new JsonObject();
      g.addProperty("goods_uuid", product.uuid);
      g.addProperty("title", product.title);
      g.addProperty("description", "");
      g.addProperty("main_image", "");
      g.addProperty("count_likes", product.upvotes.size());
      g.addProperty("liked", product.upvotes.contains(user));
      g.addProperty("sponsored", product.sponsored);
      if (product.sponsored) g.addProperty("placement", "home_feed");
      goods.add(g);
    }
    json.add("goods_list", goods);
    return json;
  }

  // ---- actions ----

  /** topic/ID/vote: vote_index -> {}. One vote per user and poll. */
  private JsonElement vote(BackendStandIn.Call call, Poll poll) throws BackendStandIn.Failure {
    int index = Integer.parseInt(required(call.form, "vote_index"));
    if (index < 0 || index >= poll.options.length) throw new BackendStandIn.Failure(200, 1000, "No such option");
    String user = userId(call);
    if (poll.votes.containsKey(user)) throw new BackendStandIn.Failure(200, 1005, "You have already voted");
    poll.votes.put(user, index);
    return new JsonObject();
  }

  /** topic/ID/like: liked (1 like, 0 unlike) -> {}. */
  private JsonElement like(BackendStandIn.Call call, Poll poll) throws BackendStandIn.Failure {
    if ("1".equals(required(call.form, "liked"))) {
      poll.likes.add(userId(call));
    } else {
      poll.likes.remove(userId(call));
    }
    return new JsonObject();
  }

  /** goods/upvote: item_id, and site_id carrying the state the app asks for (1 upvote, 0 undo). */
  private JsonElement upvoteGoods(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Product product = products.get(required(call.form, "item_id"));
    if (product == null) throw new BackendStandIn.Failure(200, 1004, "No such product");
    if ("1".equals(call.form.get("site_id"))) {
      product.upvotes.add(userId(call));
    } else {
      product.upvotes.remove(userId(call));
    }
    return new JsonObject();
  }

  /** baby_registry/create_br_item: br_uuid, goods_uuid, goods_item_uuid -> the BrItem. */
  private JsonElement createBrItem(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Registry registry = registry(userId(call));
    if (!registry.uuid.equals(required(call.form, "br_uuid"))) {
      throw new BackendStandIn.Failure(200, 1004, "No such registry");
    }
    String goodsUuid = required(call.form, "goods_uuid");
    if (!products.containsKey(goodsUuid)) throw new BackendStandIn.Failure(200, 1004, "No such product");
    JsonObject item = registry.items.get(goodsUuid);
    if (item == null) {
      item = new JsonObject();
      item.addProperty("uuid", "bri-" + nextItem++);
      item.addProperty("br_uuid", registry.uuid);
      item.addProperty("category_uuid", "cat-general");
      item.addProperty("item_type", 1);
      item.addProperty("quantity", 0);
      item.addProperty("goods_item_uuid", call.form.get("goods_item_uuid"));
      registry.items.put(goodsUuid, item);
    }
    item.addProperty("quantity", item.get("quantity").getAsInt() + 1);
    return item.deepCopy();
  }

  /** baby_registry/ad_event: goods_uuid, placement, event_type ("impression") -> {count}. */
  private JsonElement adEvent(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Product product = products.get(required(call.form, "goods_uuid"));
    if (product == null) throw new BackendStandIn.Failure(200, 1004, "No such product");
    if ("impression".equals(call.form.get("event_type"))) product.impressions++;
    JsonObject dict = new JsonObject();
    dict.addProperty("count", product.impressions);
    return dict;
  }

  /** users/rating/dismiss: {ended_path} -> {}. */
  private JsonElement dismissRating(BackendStandIn.Call call) throws BackendStandIn.Failure {
    JsonElement path = call.json.get("ended_path");
    if (path == null) throw new BackendStandIn.Failure(200, 1000, "ended_path is required");
    ratingDismissals.put(userId(call), path.getAsInt());
    return new JsonObject();
  }

  /** users/vote_fake_poll: fake_poll_id, choice_id -> {count} of that choice. */
  private JsonElement voteFakePoll(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String poll = required(call.query, "fake_poll_id");
    String choice = required(call.query, "choice_id");
    Map<String, Integer> counts = fakePollVotes.computeIfAbsent(poll, p -> new HashMap<>());
    counts.merge(choice, 1, Integer::sum);
    JsonObject dict = new JsonObject();
    dict.addProperty("count", counts.get(choice));
    return dict;
  }
}
