/*
 * Stand-in for the backend's ad configuration (ads.rest.AdsApi on the account host):
 *   dfp/ad_unit_id   form ad_unit (the app's ad unit name, e.g. "/nurture/home"): that unit's
 *                    configuration under "data" (DFPAdUnitIdResponse: ad_unit, ad_unit_id,
 *                    ad_position, ad_frequency, dfp_ad_sizes, refresh_interval, and the Nativo
 *                    configuration nativo_section_url); a unit the server has not set up is rc 1004
 * It also gives the Today feed (FeedEndpoints' users/home_feed_v3) its ad card, a "dfp_ad" item
 * whose data carries the home feed unit's configuration (ad_unit_config) and the card's identifier
 * (one per date), * while the home feed unit "/nurture/home" is set up.
 * and the Nativo ad server (NtvRequestService on ads.adserver.example, under this stand-in as
 * nurture.api.base maps it):
 *   sdk/placement    query ntv_url (the section): {"sys": viewability settings, "placements": [{"ad":
 *                    the section's sponsored ad}]}, or no placements for a section with none booked
 *   sdk/pixel        query ad: an impression pixel of a served ad
 *   sdk/click        query ad: a click tracker that a test books on an ad (clickThirdPartyTrackingUrls)
 *   sdk/image.png    the sponsored ads' placeholder image (a solid square)
 * State in memory: the ad units the service's operators set up (setUpUnit; none at start, so the
 * app asks and gets no unit and shows no ad) and every unit name asked for (asked); the sponsored
 * ads booked per section (setUpSponsoredAd), the sections asked for and the impressions counted.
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

  /** Sponsored (Nativo) ads by section URL; the sections the SDK asked for; the ad ids whose impression pixel, or click tracker, fired. */
  private final Map<String, JsonObject> sponsored = new LinkedHashMap<>();
  public final List<String> sectionsAsked = new ArrayList<>();
  public final List<String> impressions = new ArrayList<>();
  public final List<String> clicks = new ArrayList<>();

  /**
   * Books a native sponsored ad for a Nativo section: headline, body, the placeholder image and its landing page.
   * Returns the ad served, which a caller may add fields to.
   */
  public synchronized JsonObject setUpSponsoredAd(String sectionUrl, String headline, String body, String landingUrl) {
    JsonObject ad = new JsonObject();
    int id = sponsored.size() + 1;
    ad.addProperty("adType", 0);
    ad.addProperty("adID", id);
    ad.addProperty("adCampaignID", 100 + id);
    ad.addProperty("title", headline);
    ad.addProperty("previewText", body);
    ad.addProperty("author", "Sponsor");
    ad.addProperty("authorUrl", landingUrl);
    ad.addProperty("articleUrl", landingUrl);
    ad.addProperty("dateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
    sponsored.put(sectionUrl, ad);
    return ad;
  }

  void register(Map<String, BackendStandIn.Endpoint> open) {
    open.put("dfp/ad_unit_id", (BackendStandIn.DataEndpoint) this::adUnitId);
    open.put("placement", (BackendStandIn.TopLevelEndpoint) this::placement);
    open.put("pixel", call -> {
      synchronized (this) { impressions.add(call.query.get("ad")); }
      return new JsonObject();
    });
    open.put("click", call -> {
      synchronized (this) { clicks.add(call.query.get("ad")); }
      return new JsonObject();
    });
  }

  /** The placeholder image, a solid square PNG. */
  void register(com.sun.net.httpserver.HttpServer server) {
    server.createContext("/ads.adserver.example/sdk/image.png", exchange -> {
      byte[] png = BackendStandIn.png(0xB0BEC5);
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, png.length);
      try (java.io.OutputStream out = exchange.getResponseBody()) {
        out.write(png);
      }
    });
  }

  private synchronized JsonElement placement(BackendStandIn.Call call) {
    String section = call.query.get("ntv_url");
    sectionsAsked.add(section);
    JsonObject answer = new JsonObject();
    JsonObject sys = new JsonObject();
    sys.addProperty("viewableDelay", 1000);
    sys.addProperty("viewableRatio", 50);
    answer.add("sys", sys);
    JsonArray placements = new JsonArray();
    JsonObject ad = sponsored.get(section);
    if (ad != null) {
      // Addresses on this stand-in as the app reached it.
      String here = "http://" + call.headers.getFirst("Host") + "/ads.adserver.example/sdk/";
      ad = ad.deepCopy();
      ad.addProperty("previewImage", here + "image.png");
      ad.addProperty("authorImg", here + "image.png");
      ad.addProperty("cpmImpressionPixelUrl", here + "pixel?ad=" + ad.get("adID").getAsInt());
      ad.addProperty("vCPMImpressionPixelUrl", here + "pixel?ad=" + ad.get("adID").getAsInt());
      JsonObject placement = new JsonObject();
      placement.add("ad", ad);
      placements.add(placement);
    }
    answer.add("placements", placements);
    return answer;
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
