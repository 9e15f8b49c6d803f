/*
 * Stand-in for the backend endpoints of the baby registry screens (kaylee.ui.babyregistry:
 * BabyRegistryActivity, BabyRegistryViewModel and the follow steps):
 *   users/baby_registries          the registry page (RegistryData): page type (force_type, else 2),
 *                                  the stores' registries, recommended products by category, and
 *                                  the prompt's state (registered, last_dismiss, interval)
 *   users/dismiss_baby_registries  the page was closed; registered=1 ("already registered") stops
 *                                  the stores the user has no registry at from being recommended
 *   users/recommend_baby_registries  one page of recommended products per store (list)
 *   babyreg/log_sign_up_registry_click  the user opened a store's sign-up (channel_type)
 *   babyreg/get_follow_page_info   the steps after signing up at a store (Follow; channel_type)
 *   users/log_baby_registry_card   a registry promo card's action (card_id, action); the promo cards
 *                                  themselves are published here (publishPromo) and shown by the feed
 *
 * State, reused rather than copied: the stores each user made a registry at are HomeEndpoints'
 * (users/save_user_created_baby_registry_status), the products and each user's registry items are
 * FeedEndpoints' (a product already added is no longer recommended). Kept here, per account: the
 * dismissals (time of the last, registered flag of each), whether the user said she is registered
 * already, the sign-up clicks and the card actions received. The stores (channel types 2, 5, 7 as
 * RegistryDataKt.storeNames) with their icons (on the asset host, ToolsEndpoints) and each product's price at each
 * store are the server's catalogue.
 * Errors: 1000 a required field is missing, 1004 no such store. Registered by BackendStandIn's constructor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RegistryEndpoints {
  /** A store the app can open a registry at. */
  record Store(int type, String name, String host, int colour) {
    String link(String what) {
      return "https://" + host + "/registry/" + what;
    }

    /** The store's icon on the asset host (ToolsEndpoints serves it). */
    String icon() {
      return "registry/" + host + ".png";
    }
  }

  private static final List<Store> STORES = List.of(
      new Store(2, "Amazon", "amazon.example", 0xFF9900),
      new Store(5, "Target", "target.example", 0xCC0000),
      new Store(7, "buybuy BABY", "buybuybaby.example", 0x0072BC));
  /** Product categories of the recommendation section: name -> product uuids (FeedEndpoints'). */
  private static final Map<String, List<String>> CATEGORIES = Map.of(
      "On the go", List.of("g-stroller", "g-carseat"),
      "Nursery", List.of("g-monitor"));
  /** Price in millionths at the first store; each next store asks 5% more. */
  private static final Map<String, Long> PRICES = Map.of(
      "g-stroller", 199_990_000L, "g-carseat", 149_000_000L, "g-monitor", 89_500_000L);

  private final HomeEndpoints home;
  private final FeedEndpoints feed;
  private final Map<String, Long> lastDismissByEmail = new HashMap<>();
  private final Map<String, List<Integer>> dismissals = new HashMap<>();
  private final Set<String> registeredElsewhere = new HashSet<>();
  private final Map<String, List<Integer>> signUpClicks = new HashMap<>();
  private final Map<String, Map<Integer, Integer>> cardActions = new HashMap<>();

  /** tools: the asset host, which serves the stores' icons. */
  RegistryEndpoints(HomeEndpoints home, FeedEndpoints feed, ToolsEndpoints tools) {
    this.home = home;
    this.feed = feed;
    for (Store store : STORES) tools.publishAsset(store.icon(), BackendStandIn.png(store.colour));
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("users/baby_registries", this::registryPage);
    authorized.put("users/dismiss_baby_registries", this::dismiss);
    authorized.put("users/recommend_baby_registries", (BackendStandIn.ListEndpoint) this::recommend);
    authorized.put("babyreg/log_sign_up_registry_click", this::signUpClick);
    authorized.put("babyreg/get_follow_page_info", this::followPage);
    authorized.put("users/log_baby_registry_card", this::cardAction);
  }

  /** The stores whose sign-up the user opened, in order (what babyreg/log_sign_up_registry_click received). */
  public synchronized List<Integer> signUpClicks(String email) {
    return new ArrayList<>(signUpClicks.getOrDefault(email.toLowerCase(), List.of()));
  }

  /**
   * Publishes a registry promotion card, as the service's operators would (none at start): fields as the app's
   * BabyRegistryPromo reads them (id, content, link). Today's feed (FeedEndpoints) shows the latest from then on.
   */
  public void publishPromo(JsonObject promo) {
    feed.publishRegistryPromo(promo);
  }

  /** The registered flag of each dismissal received, in order (what users/dismiss_baby_registries received). */
  public synchronized List<Integer> dismissals(String email) {
    return new ArrayList<>(dismissals.getOrDefault(email.toLowerCase(), List.of()));
  }

  /** Action -> count of the users/log_baby_registry_card calls received for a promotion card (1: shown). */
  public synchronized Map<Integer, Integer> cardActions(String email, int cardId) {
    return new LinkedHashMap<>(cardActions.getOrDefault(email.toLowerCase() + "/" + cardId, Map.of()));
  }

  private static String email(BackendStandIn.Call call) {
    return call.account.user.get("email").getAsString().toLowerCase();
  }

  private static int channel(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String value = call.form.get("channel_type");
    if (value == null || value.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "channel_type is required");
    return Integer.parseInt(value);
  }

  private static Store store(int type) throws BackendStandIn.Failure {
    for (Store store : STORES) if (store.type == type) return store;
    throw new BackendStandIn.Failure(200, 1004, "No such store");
  }

  /** users/baby_registries: force_type (-1: none). */
  private synchronized JsonElement registryPage(BackendStandIn.Call call) {
    String email = email(call);
    Set<Integer> made = home.madeRegistries(email);
    int forced = Integer.parseInt(call.query.getOrDefault("force_type", "-1"));
    JsonObject data = new JsonObject();
    data.addProperty("type", forced > 0 ? forced : 2);
    data.addProperty("registered", made.isEmpty() && !registeredElsewhere.contains(email) ? 0 : 1);
    data.addProperty("last_dismiss", lastDismissByEmail.getOrDefault(email, 0L));
    data.addProperty("interval", 30 * 24 * 3600L);
    data.addProperty("headline", made.isEmpty() ? "Start your baby registry" : "Your baby registries");
    data.addProperty("header_img", "");
    JsonArray registries = new JsonArray();
    for (Store store : STORES) {
      boolean mine = made.contains(store.type);
      if (!mine && registeredElsewhere.contains(email)) continue;
      JsonObject registry = new JsonObject();
      registry.addProperty("channel_type", store.type);
      registry.addProperty("brand", store.name);
      registry.addProperty("content", store.name + " baby registry");
      JsonObject line = new JsonObject();
      line.addProperty("line", mine ? "Your registry is set up" : "Free welcome box when you sign up");
      JsonArray lines = new JsonArray();
      lines.add(line);
      registry.add("promo_lines", lines);
      JsonObject action = new JsonObject();
      action.addProperty("text", mine ? "Open my " + store.name + " registry" : "Sign up at " + store.name);
      action.addProperty("url", store.link(mine ? "mine" : "create"));
      registry.add("action", action);
      registries.add(registry);
    }
    data.add("registries", registries);
    JsonObject section = new JsonObject();
    section.addProperty("categories_section_title", "Top picks");
    JsonArray categories = new JsonArray();
    Map<String, String> open = feed.productsNotInRegistry(call.account.user.get("user_id").getAsString());
    CATEGORIES.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
      JsonObject category = new JsonObject();
      category.addProperty("name", entry.getKey());
      category.addProperty("uuid", "cat-" + entry.getKey().toLowerCase().replace(' ', '-'));
      JsonArray goods = new JsonArray();
      for (String uuid : entry.getValue()) if (open.containsKey(uuid)) goods.add(product(uuid, open.get(uuid), STORES, made));
      category.add("goods", goods);
      categories.add(category);
    });
    section.add("categories", categories);
    data.add("product_recommendation_section", section);
    return data;
  }

  /** A recommended product with its listing at each of the given stores. */
  private static JsonObject product(String uuid, String title, List<Store> stores, Set<Integer> made) {
    JsonObject product = new JsonObject();
    product.addProperty("goods_uuid", uuid);
    product.addProperty("title", title);
    JsonObject action = new JsonObject();
    action.addProperty("text", "Add to registry");
    product.add("action", action);
    JsonArray listings = new JsonArray();
    long price = PRICES.get(uuid);
    for (Store store : stores) {
      JsonObject listing = new JsonObject();
      listing.addProperty("channel_type", store.type);
      listing.addProperty("channel_title", store.name);
      listing.addProperty("channel_icon", "https://pic.app.example/assets/" + store.icon());
      listing.addProperty("title", title);
      listing.addProperty("currency_symbol", "$");
      listing.addProperty("price", price);
      listing.addProperty("need_create_registry_first", !made.contains(store.type));
      listing.addProperty("add_to_baby_registry_link", store.link("add?goods=" + uuid));
      listing.addProperty("create_baby_registry_link", store.link("create"));
      listings.add(listing);
      price = price * 105 / 100;
    }
    product.add("goods_list", listings);
    return product;
  }

  /** users/dismiss_baby_registries: registered (1: she has a registry already). */
  private synchronized JsonElement dismiss(BackendStandIn.Call call) {
    String email = email(call);
    lastDismissByEmail.put(email, System.currentTimeMillis() / 1000);
    dismissals.computeIfAbsent(email, k -> new ArrayList<>()).add("1".equals(call.form.get("registered")) ? 1 : 0);
    if ("1".equals(call.form.get("registered"))) registeredElsewhere.add(email);
    return new JsonObject();
  }

  /** users/recommend_baby_registries: per store, the products not yet in the user's registry. */
  private synchronized JsonElement recommend(BackendStandIn.Call call) {
    Set<Integer> made = home.madeRegistries(email(call));
    Map<String, String> open = feed.productsNotInRegistry(call.account.user.get("user_id").getAsString());
    JsonArray list = new JsonArray();
    for (Store store : STORES) {
      JsonObject page = new JsonObject();
      page.addProperty("channel_type", store.type);
      page.addProperty("channel_name", store.name);
      page.addProperty("title", "Most added at " + store.name);
      JsonArray goods = new JsonArray();
      open.forEach((uuid, title) -> goods.add(product(uuid, title, List.of(store), made)));
      page.add("goods", goods);
      list.add(page);
    }
    return list;
  }

  private synchronized JsonElement signUpClick(BackendStandIn.Call call) throws BackendStandIn.Failure {
    int type = store(channel(call)).type;
    signUpClicks.computeIfAbsent(email(call), k -> new ArrayList<>()).add(type);
    return new JsonObject();
  }

  /** babyreg/get_follow_page_info: channel_type -> the steps, the first one done once she made the registry. */
  private synchronized JsonElement followPage(BackendStandIn.Call call) throws BackendStandIn.Failure {
    Store store = store(channel(call));
    boolean made = home.madeRegistries(email(call)).contains(store.type);
    JsonObject follow = new JsonObject();
    follow.addProperty("head", "Make the most of your " + store.name + " registry");
    follow.addProperty("step_title", "");
    follow.addProperty("note", "");
    JsonArray steps = new JsonArray();
    String[][] texts = {
        {made ? "Registry created" : "Create your registry", made ? "" : "Sign up", store.link("create")},
        {"Add the essentials", "Add items", store.link("mine")},
        {"Claim your welcome box", "", ""}};
    for (String[] text : texts) {
      JsonObject step = new JsonObject();
      step.addProperty("name", text[0]);
      step.addProperty("desc", text[0]);
      step.addProperty("cta", text[1]);
      step.addProperty("cta_link", text[2]);
      steps.add(step);
    }
    follow.add("steps", steps);
    follow.addProperty("cta", "Get your welcome box");
    follow.addProperty("cta_link", store.link("welcome-box"));
    return follow;
  }

  /** users/log_baby_registry_card: card_id, action -> {} (counted per card and action). */
  private synchronized JsonElement cardAction(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String card = call.form.get("card_id");
    if (card == null || card.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "card_id is required");
    cardActions.computeIfAbsent(email(call) + "/" + card, k -> new LinkedHashMap<>())
        .merge(Integer.parseInt(call.form.getOrDefault("action", "0")), 1, Integer::sum);
    return new JsonObject();
  }
}
