/*
 * Stand-in for the backend endpoints that the home screen (kaylee.ui.home.HomeActivity and its
 * header, newhome.NewHomeFragment) calls besides the Today feed:
 *   users/home_announcement                  the announcement bar's announcement (query date)
 *   users/get_user_created_baby_registries   channel types of the registries the user made (list)
 *   users/save_user_created_baby_registry_status  records that the user made (or not) a registry
 *   baby_registry/is_br_active               {data: {is_br_active}}: the user has a registry
 *   iap/account_hold                         (account.app host) whether the user's subscription
 *                                            is on hold: {status, reshow_duration}
 *
 * State, all in memory: the announcements the service has published (publishAnnouncement, as the
 * service's operators would; none at start, so the bar stays hidden), and per account the registry
 * channels made (the registry page, stubs/server/RegistryEndpoints.java, reads them), and an account hold (none unless a test's own call
 * to holdAccount sets one: no store charges anyone here). Registered by BackendStandIn's
 * constructor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeEndpoints {
  private final List<JsonObject> announcements = new ArrayList<>();
  private final Map<String, Set<Integer>> registriesByEmail = new HashMap<>();
  private final Map<String, Long> holdByEmail = new HashMap<>();

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("users/home_announcement", this::announcement);
    authorized.put("users/get_user_created_baby_registries", (BackendStandIn.ListEndpoint) this::createdRegistries);
    authorized.put("users/save_user_created_baby_registry_status", this::saveCreatedRegistry);
    authorized.put("baby_registry/is_br_active", this::brActive);
    authorized.put("iap/account_hold", (BackendStandIn.DataEndpoint) this::accountHold);
  }

  /**
   * Publishes an announcement (fields as the app's Announce reads them: announce_id, text, icon,
   * bg_color, dark_mode, right_arrow, android_link); the latest one is shown from then on.
   */
  public synchronized void publishAnnouncement(JsonObject announcement) {
    JsonObject stored = announcement.deepCopy();
    stored.addProperty("should_show", true);
    announcements.add(stored);
  }

  /** Puts the user's subscription on hold, the popup to reshow after reshowSeconds. */
  public synchronized void holdAccount(String email, long reshowSeconds) {
    holdByEmail.put(email.toLowerCase(), reshowSeconds);
  }

  private static String email(BackendStandIn.Call call) {
    return call.account.user.get("email").getAsString().toLowerCase();
  }

  private synchronized JsonElement announcement(BackendStandIn.Call call) {
    return announcements.isEmpty() ? JsonNull.INSTANCE : announcements.get(announcements.size() - 1);
  }

  /** The channel types of the registries the user made. */
  public synchronized Set<Integer> madeRegistries(String email) {
    return new LinkedHashSet<>(registriesByEmail.getOrDefault(email.toLowerCase(), Set.of()));
  }

  private synchronized JsonElement createdRegistries(BackendStandIn.Call call) {
    JsonArray list = new JsonArray();
    registriesByEmail.getOrDefault(email(call), Set.of()).forEach(list::add);
    return list;
  }

  private synchronized JsonElement saveCreatedRegistry(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String channel = call.form.get("channel_type");
    if (channel == null) throw new BackendStandIn.Failure(200, 1000, "channel_type is required");
    Set<Integer> made = registriesByEmail.computeIfAbsent(email(call), k -> new LinkedHashSet<>());
    if (Boolean.parseBoolean(call.form.get("created"))) {
      made.add(Integer.parseInt(channel));
    } else {
      made.remove(Integer.parseInt(channel));
    }
    return new JsonObject();
  }

  private synchronized JsonElement brActive(BackendStandIn.Call call) {
    JsonObject data = new JsonObject();
    data.addProperty("is_br_active", !registriesByEmail.getOrDefault(email(call), Set.of()).isEmpty());
    JsonObject dict = new JsonObject();
    dict.add("data", data);
    return dict;
  }

  private synchronized JsonElement accountHold(BackendStandIn.Call call) {
    Long reshow = holdByEmail.get(email(call));
    JsonObject data = new JsonObject();
    data.addProperty("status", reshow != null);
    data.addProperty("reshow_duration", reshow == null ? 0 : reshow);
    return data;
  }
}
