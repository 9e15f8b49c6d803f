/*
 * Stand-in for the backend's ad configuration (ads.rest.AdsApi on the account host):
 *   dfp/ad_unit_id   form ad_unit (the app's ad unit name, e.g. "/nurture/home"): that unit's
 *                    configuration under "data" (DFPAdUnitIdResponse: ad_unit, ad_unit_id,
 *                    ad_position, ad_frequency, dfp_ad_sizes, refresh_interval, and the Nativo
 *                    configuration nativo_section_url); a unit the server has not set up is rc 1004
 * It also gives the Today feed (FeedEndpoints' users/home_feed_v3) its ad card, a "dfp_ad" item
 * whose data carries the home feed unit's configuration (ad_unit_config) and the card's identifier
 * (one per date), * while the home feed unit "/nurture/home" is set up.
 * State in memory: the ad units the service's operators set up (setUpUnit; none at start, so the
 * app asks and gets no unit and shows no ad) and every unit name asked for (asked).
 * Registered by BackendStandIn's constructor as its `ads` field.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdsEndpoints {
  /** The ad unit of the Today feed's ad card (DFPAdsManager.AdUnit.HOME_FEED). */
  static final String HOME_FEED = "/nurture/home";

  private final Map<String, JsonObject> units = new LinkedHashMap<>();
  /** Every ad unit name dfp/ad_unit_id was asked for, in order. */
  public final List<String> asked = new ArrayList<>();

  /**
   * Sets up an ad unit as the service's operators would: its ad server id, one 300x250 size, placed
   * first with no repeat, never refreshed, and the Nativo section url (null for none). Returns the
   * configuration served, which a caller may add fields to.
   */
  public synchronized JsonObject setUpUnit(String adUnit, String adUnitId, String nativoSectionUrl) {
    JsonObject unit = new JsonObject();
    unit.addProperty("ad_unit", adUnit);
    unit.addProperty("ad_unit_id", adUnitId);
    unit.addProperty("ad_position", 0);
    unit.addProperty("ad_frequency", 0);
    unit.addProperty("refresh_interval", 0);
    JsonObject size = new JsonObject();
    size.addProperty("width", 300);
    size.addProperty("height", 250);
    JsonArray sizes = new JsonArray();
    sizes.add(size);
    unit.add("dfp_ad_sizes", sizes);
    if (nativoSectionUrl != null) unit.addProperty("nativo_section_url", nativoSectionUrl);
    units.put(adUnit, unit);
    return unit;
  }

  void register(Map<String, BackendStandIn.Endpoint> open) {
    open.put("dfp/ad_unit_id", (BackendStandIn.DataEndpoint) this::adUnitId);
  }

  private synchronized JsonElement adUnitId(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String name = call.form.get("ad_unit");
    if (name == null || name.isEmpty()) throw new BackendStandIn.Failure(200, 1000, "ad_unit is required");
    asked.add(name);
    JsonObject unit = units.get(name);
    if (unit == null) throw new BackendStandIn.Failure(200, 1004, "No such ad unit: " + name);
    return unit.deepCopy();
  }

  /** The date's ad card data (HomeFeedListViewModel.buildAdRequestConfig reads it), or null with no feed unit. */
  synchronized JsonObject feedCard(String date) {
    JsonObject unit = units.get(HOME_FEED);
    if (unit == null) return null;
    JsonObject card = new JsonObject();
    card.addProperty("identifier", "home-feed-ad-" + date);
    card.add("ad_unit_config", unit.deepCopy());
    return card;
  }
}
