/*
 * Holds one ad parsed from an ad-server JSON result and exposes it through getters. fromJson reads
 * the content, tracking and video fields and maps the numeric ad type. It then checks that the
 * fields this type needs are present, and returns null when they are not or when any read throws.
 * A result without an available ad still yields an instance with isAdContent false. Setters let
 * callers attach a placement, index, content URL, click URLs and VAST response URL after parsing.
 */
package net.sydalor.sdk.ntvcore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.NtvAutoPlaySettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class NtvAdData {

    private String adServerUrl;
    /**
     * The raw result this instance was built from; stays null when fromJson got null.
     */
    protected JSONObject adJson;

    private String adChoicesUrl;

    /**
     * All three start as empty lists; setClickUrls replaces the click list reference.
     */
    protected List<String> clickUrls = new ArrayList<>();
    protected List<String> impressionUrls = new ArrayList<>();
    protected List<String> viewUrls = new ArrayList<>();

    /**
     * Taken from video.baseTrackingUrl with optString, which gives an empty string rather than
     * null when the key is absent. VideoAdTrackerManager uses it as the prefix of every
     * time-on-content URL.
     */
    protected String baseTrackingUrl;

    protected int adIndex;
    private boolean adContent;
    private boolean placeholder;
    /**
     * Read by VideoAdTrackerManager for its map, events and progress sections; null for ads
     * without a video object.
     */
    protected JSONObject videoTracking;
    protected JSONArray videoSources;
    protected NtvAutoPlaySettings autoPlaySettings;

    private JSONArray omSdkTrackers;
    protected JSONArray clickThirdPartyTrackingUrls;

    protected SimpleDateFormat dateFormat;
    protected String placement;
    private String trackShareLink;
    private String previewImage;
    private String previewText;
    private String contentUrl;
    private String title;
    private String author;
    private String authorUrl;
    private String authorImg;
    private String articleUrl;
    private Date date;
    private String ctaUrl;
    private String vastResponseUrl;

    private String vastUrl;

    private Integer standardDisplayHeight;
    private String standardDisplayHtml;
    private Integer standardDisplayWidth;

    Integer adCampaignId;
    Integer advertiserId;
    private String pixelTrackingUrl;
    private String pixelThirdPartyTrackingUrl;
    private String vastTag;
    Integer adId;

    private NtvAdType adType;
    NtvFilterType filterType;
    private static final Logger logger = LoggerFactory.createLogger(NtvAdData.class.getName());

    /**
     * Package-private, so code outside this package gets instances from fromJson.
     */
    NtvAdData() {
    }

    /**
     * The whole body sits in one catch that returns null. A missing "adAvailable", "adType",
     * tracking URL or "dateTime" key therefore rejects the ad, as does a failed validation. A null
     * argument returns an empty instance marked as having no ad content.
     */
    public static NtvAdData fromJson(JSONObject adResultJson) {
        try {
            NtvAdData ntvAdData = new NtvAdData();

            String cpmImpressionPixelUrl;
            String viewableInventoryTrackingUrl;

            if (adResultJson != null && adResultJson.getBoolean("adAvailable")) {
                ntvAdData.adContent = true;

                // isNull is true for both a missing key and an explicit JSON null, so either case
                // gives a Java null.
                ntvAdData.author = (adResultJson.isNull("author")) ? null : adResultJson.getString("author");
                ntvAdData.title = (adResultJson.isNull("title")) ? null : adResultJson.getString("title");
                ntvAdData.authorUrl = (adResultJson.isNull("authorUrl")) ? null : adResultJson.getString("authorUrl");
                ntvAdData.authorImg = (adResultJson.isNull("authorImg")) ? null : adResultJson.getString("authorImg");
                ntvAdData.previewText = (adResultJson.isNull("previewText")) ? null : adResultJson.getString("previewText");
                ntvAdData.previewImage = (adResultJson.isNull("previewImage")) ? null : adResultJson.getString("previewImage");

                adResultJson.optJSONObject("customData");
                ntvAdData.clickThirdPartyTrackingUrls = adResultJson.optJSONArray("clickThirdPartyTrackingUrls");

                Integer placementID = (adResultJson.isNull("placementID")) ? null : adResultJson.getInt("placementID");

                ntvAdData.adId = (adResultJson.isNull("adID")) ? null : adResultJson.getInt("adID");
                ntvAdData.adCampaignId = (adResultJson.isNull("adCampaignID")) ? null : adResultJson.getInt("adCampaignID");
                ntvAdData.advertiserId = (adResultJson.isNull("advertiserID")) ? null : adResultJson.getInt("advertiserID");
                ntvAdData.trackShareLink = (adResultJson.isNull("trackShareLink")) ? null : adResultJson.getString("trackShareLink");

                ntvAdData.adChoicesUrl = adResultJson.isNull("adChoicesUrl") ? null : adResultJson.getString("adChoicesUrl");
                ntvAdData.omSdkTrackers = adResultJson.optJSONArray("omSDKTrackers");

                // Absent pixel URLs become empty strings instead of null.
                ntvAdData.pixelTrackingUrl = adResultJson.isNull("pixelTrackingUrl") ? "" : adResultJson.getString("pixelTrackingUrl");
                ntvAdData.pixelThirdPartyTrackingUrl = adResultJson.isNull("pixelThirdPartyTrackingUrl") ? "" : adResultJson.getString("pixelThirdPartyTrackingUrl");

                ntvAdData.articleUrl = (adResultJson.isNull("articleUrl")) ? null : adResultJson.getString("articleUrl");
                ntvAdData.ctaUrl = (adResultJson.isNull("ctaURL")) ? null : adResultJson.getString("ctaURL");

                Integer filterLevel = (adResultJson.isNull("filteringLevel")) ? null : adResultJson.getInt("filteringLevel");
                if (filterLevel == null) {
                    NtvAdData.logger.traceName("Could not get ad's filter type");
                } else {
                    // The level indexes the enum order: 0 is ADVERTISER, 1 is CAMPAIGN, 2 is AD.
                    // Any other number throws, and the catch returns null for the whole ad.
                    ntvAdData.filterType = NtvFilterType.values()[filterLevel];
                    NtvAdData.logger.traceName("initWithAdContent adData.filteringLevel: " + ntvAdData.filterType);
                }

                JSONObject video = adResultJson.optJSONObject("video");
                if (video != null) {
                    ntvAdData.videoSources = video.optJSONArray("src");
                    ntvAdData.videoTracking = video.optJSONObject("videoTracking");
                    ntvAdData.baseTrackingUrl = video.optString("baseTrackingUrl");
                    // Parsed only when the key exists; otherwise getAutoPlaySettings returns null.
                    if (video.has("autoplaySettings")) {
                        ntvAdData.autoPlaySettings = new NtvAutoPlaySettings(video.optJSONObject("autoplaySettings"));
                    }

                    ntvAdData.vastUrl = (video.isNull("vastUrl")) ? null : video.getString("vastUrl");
                    ntvAdData.vastTag = (video.isNull("vastTag")) ? null : video.getString("vastTag");
                }

                // Codes 0, 2, 3, 5 and 6 select a type; any other code, such as 1 or 4, falls back
                // to NATIVE.
                int adType = adResultJson.getInt("adType");

                switch (adType) {
                    case 0:
                        ntvAdData.adType = NtvAdType.NATIVE;
                        break;
                    case 2:
                        ntvAdData.adType = NtvAdType.CLICK_OUT;
                        break;
                    case 3:
                        ntvAdData.adType = NtvAdType.IN_FEED_VIDEO;
                        break;
                    case 5:
                        ntvAdData.adType = NtvAdType.IN_FEED_AUTO_PLAY_VIDEO;
                        break;
                    case 6:
                        ntvAdData.adType = NtvAdType.STANDARD_DISPLAY;
                        break;
                    default:
                        ntvAdData.adType = NtvAdType.NATIVE;
                        break;
                }

                // Now that we know adType, check if ad data is malformed or incomplete
                if (ntvAdData.adType != NtvAdType.STANDARD_DISPLAY) {
                    // Author and title must be non-empty, while the other fields only need to be
                    // non-null, so an empty preview text still passes.
                    if (ntvAdData.author == null || ntvAdData.author.isEmpty() ||
                            (ntvAdData.title == null || ntvAdData.title.isEmpty()) ||
                            (ntvAdData.authorUrl == null) || (ntvAdData.authorImg == null) ||
                            (ntvAdData.previewText == null) || (ntvAdData.previewImage == null) ||
                            (ntvAdData.articleUrl == null) || (ntvAdData.adCampaignId == null)
                    ) {
                        logger.warning("Ad data malformed or incomplete. Ad will not serve. Please contact a Sampleco representative at support@sampleco.example.");
                        return null;
                    }
                } else {
                    // Standard display ads skip the content check but need HTML and both
                    // dimensions.
                    ntvAdData.standardDisplayHtml = (adResultJson.isNull("standardDisplayHtml")) ? null : adResultJson.getString("standardDisplayHtml");
                    ntvAdData.standardDisplayWidth = (adResultJson.isNull("standardDisplayWidth")) ? null : adResultJson.getInt("standardDisplayWidth");
                    ntvAdData.standardDisplayHeight = (adResultJson.isNull("standardDisplayHeight")) ? null : adResultJson.getInt("standardDisplayHeight");

                    if (ntvAdData.standardDisplayHtml == null || ntvAdData.standardDisplayWidth == null ||
                            ntvAdData.standardDisplayHeight == null) {
                        logger.warning("Ad data malformed or incomplete. Ad will not serve. Please contact a Sampleco representative at support@sampleco.example.");
                        return null;
                    }
                }

                // Another check if video and video data is malformed or incomplete
                if (video != null) {
                    // Applies to every ad type that carries a video object, standard display
                    // included.
                    if (ntvAdData.videoSources == null || ntvAdData.baseTrackingUrl == null) {
                        logger.warning("Ad data malformed or incomplete. Ad will not serve. Please contact a Sampleco representative at support@sampleco.example.");
                        return null;
                    }
                }

                // Check if tracking data malformed or incomplete
                cpmImpressionPixelUrl = adResultJson.getString("cpmImpressionPixelUrl");
                viewableInventoryTrackingUrl = adResultJson.getString("vCPMImpressionPixelUrl");

                if (cpmImpressionPixelUrl == null || viewableInventoryTrackingUrl == null) {
                    logger.warning("Tracking data not available. Ad will not serve. Please contact a Sampleco representative at support@sampleco.example.");
                    return null;
                }

                if (ntvAdData.dateFormat == null) {
                    // Locale.US keeps the parse independent of the device locale. A dateTime in
                    // any other layout than "yyyy-MM-dd HH:mm:ss" makes parse throw, and the ad is
                    // rejected.
                    ntvAdData.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                ntvAdData.date = ntvAdData.dateFormat.parse(adResultJson.getString("dateTime"));

            } else {
                // ad content not available
                ntvAdData.adContent = false;
                // On the no-ad path both inventory URLs must exist, or getString throws and the
                // catch returns null.
                if (adResultJson != null) {
                    cpmImpressionPixelUrl = adResultJson.getString("inventoryTrackingUrl");
                    viewableInventoryTrackingUrl = adResultJson.getString("viewableInventoryTrackingUrl");

                    if (cpmImpressionPixelUrl == null || viewableInventoryTrackingUrl == null) {
                        logger.warning("Tracking data not available. Ad will not serve. Please contact a Sampleco representative at support@sampleco.example.");
                        return null;
                    }
                }
            }
            if (adResultJson != null) {
                ntvAdData.adJson = adResultJson;
            }

            return ntvAdData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Only setVastResponseUrl assigns this; fromJson leaves it null.
     */
    public String getVastResponseUrl() {
        return this.vastResponseUrl;
    }

    public String getVastTag() {
        return vastTag;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public NtvAutoPlaySettings getAutoPlaySettings() {
        return autoPlaySettings;
    }

    public String getBaseTrackingUrl() {
        return baseTrackingUrl;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public JSONArray getVideoSources() {
        return videoSources;
    }

    public JSONObject getVideoTracking() {
        return videoTracking;
    }

    public boolean isAdContent() {
        return adContent;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setAdContent(boolean adContent) {
        this.adContent = adContent;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setVastResponseUrl(String vastResponseUrl) {
        this.vastResponseUrl = vastResponseUrl;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public String getAdChoicesUrl() {
        return adChoicesUrl;
    }

    public Integer getAdId() {
        return adId;
    }

    public NtvAdType getAdType() {
        // Falls back to NATIVE when no type was parsed, as for instances built from a no-ad
        // result.
        return adType != null ? adType : NtvAdType.NATIVE;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public String getAuthor() {
        return author;
    }

    public String getAdServerUrl() {
        return adServerUrl;
    }

    public JSONArray getClickThirdPartyTrackingUrls() {
        return clickThirdPartyTrackingUrls;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public Date getDate() {
        return date;
    }

    /**
     * fromJson never sets this; only setContentUrl does.
     */
    public String getContentUrl() {
        return contentUrl;
    }

    public JSONArray getOmSdkTrackers() {
        return omSdkTrackers;
    }

    public String getPixelThirdPartyTrackingUrl() {
        return pixelThirdPartyTrackingUrl;
    }

    public String getPixelTrackingUrl() {
        return pixelTrackingUrl;
    }

    public String getPreviewImage() {
        return previewImage;
    }


    public String getPreviewText() {
        return previewText;
    }

    public JSONObject getAdJson() {
        return adJson;
    }

    public String getPlacement() {
        return placement;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public Integer getStandardDisplayHeight() {
        return standardDisplayHeight;
    }

    public String getStandardDisplayHtml() {
        return standardDisplayHtml;
    }

    public Integer getStandardDisplayWidth() {
        return standardDisplayWidth;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackShareLink() {
        return trackShareLink;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getViewUrls() {
        return viewUrls;
    }

    /**
     * Starts with Object's class-and-hash text, so two instances with the same title still print
     * differently.
     */
    @Override
    public String toString() {
        return super.toString() + ", isAdContent: " + adContent +
                ", isPlaceholder: " + placeholder +
                ", title: " + title;
    }

    public enum NtvAdTemplateType {
        NATIVE,
        VIDEO,
        LANDING_PAGE,
        STANDARD_DISPLAY
    }

    public enum NtvAdType {
        NATIVE,
        CLICK_OUT,
        IN_FEED_VIDEO,
        IN_FEED_AUTO_PLAY_VIDEO, STANDARD_DISPLAY, NO_FILL;

        /**
         * Maps each type to its display name. NO_FILL has no case and reaches the default branch,
         * so its toString throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            switch (this) {
                case NATIVE:
                    return "NtvAdTypeNative";
                case CLICK_OUT:
                    return "NtvAdtypeClickout";
                case IN_FEED_VIDEO:
                    return "NtvAdTypeInFeedVideo";
                case IN_FEED_AUTO_PLAY_VIDEO:
                    return "NtvAdTypeInFeedAutoPlayVideo";
                case STANDARD_DISPLAY:
                    return "NtvStandardDisplayInterface";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    public enum NtvCropMode {
        ASPECT_FIT,
        ASPECT_FILL,
        PADDING
    }

    /**
     * Constant order matters: fromJson picks a constant by its ordinal from filteringLevel.
     */
    enum NtvFilterType {
        ADVERTISER(0),
        CAMPAIGN(1),
        AD(2);

        NtvFilterType(int level) {
        }

        @Override
        public String toString() {
            switch (this) {
                case ADVERTISER:
                    return "NtvFilterTypeAdvertiser";
                case CAMPAIGN:
                    return "NtvFilterTypeCampaign";
                case AD:
                    return "NtvAdTypeAd";
                default:
                    throw new IllegalArgumentException();
            }
        }
    }
}
