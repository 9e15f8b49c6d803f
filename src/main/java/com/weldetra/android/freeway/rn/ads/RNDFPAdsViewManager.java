/*
 * Exposes a native ad banner to React Native under the component name in REACT_CLASS. React props
 * arrive through the @ReactProp setters. These convert bridge arrays, maps and size strings into
 * String arrays, a string map or AdSize objects, then hand them to RNDFPAdsView. JavaScript sends
 * the two commands listed in getCommandsMap, and receiveCommand routes each to a method on the
 * view. The view reports back through the direct events registered in
 * getExportedCustomDirectEventTypeConstants.
 */
package com.weldetra.android.freeway.rn.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RNDFPAdsViewManager extends ViewGroupManager<RNDFPAdsView> {

  public static final String REACT_CLASS = "RNDFPBannerView";
  public static final String PROP_AD_UNIT_ID = "adUnitID";
  public static final String PROP_DFP_AD_SIZES = "dfpAdSizes";

  public static final String PROP_PAGE_SOURCE = "pageSource";

  public static final String PROP_TEST_DEVICES = "testDevices";
  public static final String PROP_CUSTOM_TARGETING = "customTargeting";
  public static final String PROP_APS_AD_SIZE = "apsAdSize";
  public static final String PROP_APS_SLOT_UUID = "apsSlotUUID";
  private static final String PROP_BSA_CONFIG_ID = "bsaConfigId";
  private static final String PROP_BSA_ACCOUNT_ID = "bsaAccountId";
  private static final String PROP_BSA_SERVER_URL = "bsaServerUrl";

  public static final String EVENT_SIZE_CHANGE = "onSizeChange";
  public static final String EVENT_BANNER_AD_LOADED = "onBannerViewLoaded";
  public static final String EVENT_NATIVE_AD_LOADED = "onNativeAdLoaded";
  public static final String EVENT_AD_FAILED_TO_LOAD = "onAdFailedToLoad";
  public static final String EVENT_AD_OPENED = "onAdOpened";
  public static final String EVENT_AD_CLOSED = "onAdClosed";
  public static final String EVENT_AD_LEFT_APPLICATION = "onAdLeftApplication";
  public static final String EVENT_APP_EVENT = "onAppEvent";

  public static final int COMMAND_LOAD_BANNER = 1;
  public static final int COMMAND_DID_CLICK_MENU = 2;

  /**
   * Accepts digits, the letter x, then digits, such as "320x50". It is used with matches(), which
   * tests the whole string, so "320x50px" is rejected.
   */
  private Pattern customAdSizePattern = Pattern.compile("[0-9]+x[0-9]+");

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public void addView(RNDFPAdsView parent, View child, int index) {
    // Any attempt by React to nest a child under this component fails with a RuntimeException, so
    // JavaScript must render it without children.
    throw new RuntimeException("RNPublisherBannerView cannot have subviews");
  }

  /**
   * Parses a "WIDTHxHEIGHT" string into an AdSize: "300x250" gives width 300 and height 250.
   * Anything the pattern rejects returns null, which getAdSizeFromString turns into a banner.
   */
  private AdSize getCustomAdSizeFromString(String adSize) {
    Matcher m = customAdSizePattern.matcher(adSize);
    if (m.matches()) {
      String[] sizes = adSize.split("x");
      if (sizes.length == 2) {
        // A digit run too long for an int still passes the pattern, but makes Integer.valueOf
        // throw NumberFormatException.
        int width = Integer.valueOf(sizes[0]);
        int height = Integer.valueOf(sizes[1]);
        return new AdSize(width, height);
      }
    }
    return null;
  }

  /**
   * Maps the JavaScript size names onto AdSize constants. All three smart banner names give the
   * same SMART_BANNER value, so orientation makes no difference here.
   */
  private AdSize getAdSizeFromString(String adSize) {
    switch (adSize) {
      case "banner":
        return AdSize.BANNER;
      case "fullBanner":
        return AdSize.FULL_BANNER;
      case "largeBanner":
        return AdSize.LARGE_BANNER;
      case "leaderBoard":
        return AdSize.LEADERBOARD;
      case "mediumRectangle":
        return AdSize.MEDIUM_RECTANGLE;
      case "smartBanner":
      case "smartBannerLandscape":
      case "smartBannerPortrait":
        return AdSize.SMART_BANNER;
      default:
        // Falls back to a "WIDTHxHEIGHT" size, or a banner if that does not parse
        AdSize customAdSize = getCustomAdSizeFromString(adSize);
        // For example, "300x250" yields a 300 by 250 size, while an unknown name such as "wide"
        // yields AdSize.BANNER.
        return customAdSize == null ? AdSize.BANNER : customAdSize;
    }
  }

  @ReactProp(name = PROP_TEST_DEVICES)
  public void setPropTestDevices(RNDFPAdsView view, @Nullable ReadableArray testDevices) {
    // A null prop, for example after it is removed, is passed on as an empty array. Any non-string
    // entry makes toArray throw ArrayStoreException.
    ArrayList<Object> devices = testDevices == null
        ? new ArrayList<>() : ((ReadableNativeArray) testDevices).toArrayList();
    view.setTestDevices(devices.toArray(new String[devices.size()]));
  }

  @ReactProp(name = PROP_CUSTOM_TARGETING)
  public void getPropCustomTargeting(RNDFPAdsView view, @Nullable ReadableMap customTargeting) {
    // Copies only string-valued entries into a new map and drops numbers, booleans, nulls and
    // nested values: {section: "home", page: 2} yields {section=home}. A null prop passes nothing,
    // so the view keeps its existing targeting.
    if (customTargeting != null) {
      ReadableMapKeySetIterator iterator = customTargeting.keySetIterator();
      HashMap<String, String> targetMap = new HashMap<>();
      while (iterator.hasNextKey()) {
        String k = iterator.nextKey();
        if (customTargeting.getType(k) == ReadableType.String) {
          targetMap.put(k, customTargeting.getString(k));
        }
      }
      view.setCustomTargetMap(targetMap);
    }
  }

  @ReactProp(name = PROP_BSA_CONFIG_ID)
  public void setBsaPropConfigId(RNDFPAdsView view, @Nullable String configId) {
    // The three BSA settings are forwarded unchanged, nulls included.
    view.setBsaConfigId(configId);
  }

  @ReactProp(name = PROP_BSA_ACCOUNT_ID)
  public void setBsaPropAccountId(RNDFPAdsView view, @Nullable String accountId) {
    view.setBsaAccountId(accountId);
  }

  @ReactProp(name = PROP_BSA_SERVER_URL)
  public void setBsaPropServerUrl(RNDFPAdsView view, @Nullable String serverUrl) {
    view.setBsaServerUrl(serverUrl);
  }

  @ReactProp(name = PROP_APS_SLOT_UUID)
  public void setPropApsSlotUUID(RNDFPAdsView view, String apsSlotUUID) {
    view.setApsSlotUUID(apsSlotUUID);
  }

  @ReactProp(name = PROP_APS_AD_SIZE)
  public void setPropApsAdSize(RNDFPAdsView view, String adSize) {
    // Uses the same name-or-dimensions parsing as the DFP sizes, so an unknown name becomes
    // AdSize.BANNER instead of failing.
    view.setApsAdSize(getAdSizeFromString(adSize));
  }

  @ReactProp(name = PROP_AD_UNIT_ID)
  public void setPropAdUnitID(RNDFPAdsView view, String adUnitID) {
    view.setAdUnitID(adUnitID);
  }

  @ReactProp(name = PROP_DFP_AD_SIZES)
  public void setPropDfpAdSizes(RNDFPAdsView view, ReadableArray adSizes) {
    // The result keeps the length and order of the prop: ["mediumRectangle", "320x50"] yields
    // MEDIUM_RECTANGLE and then a custom 320x50 size. A non-string entry makes the String[]
    // conversion throw ArrayStoreException.
    ArrayList<Object> adSizeList = ((ReadableNativeArray) adSizes).toArrayList();
    String[] adSizeArr = adSizeList.toArray(new String[adSizeList.size()]);
    AdSize[] adSizeObjects = new AdSize[adSizeList.size()];
    for (int i = 0; i < adSizeArr.length; i++) {
      adSizeObjects[i] = getAdSizeFromString(adSizeArr[i]);
    }

    view.setValidAdSizes(adSizeObjects);
  }

  @ReactProp(name = PROP_PAGE_SOURCE)
  public void setPropPageSource(RNDFPAdsView view, String pageSource) {
    view.setPageSource(pageSource);
  }

  @Override
  public boolean needsCustomLayoutForChildren() {
    // Returning true tells React Native that this manager positions its own children, so the React
    // layout pass leaves the inside of the banner alone.
    return true;
  }

  @Override
  @Nullable
  public Map<String, Integer> getCommandsMap() {
    // These ids must match the cases in receiveCommand, since JavaScript dispatches by the number
    // looked up under each name.
    return MapBuilder.of(
        "loadBanner", COMMAND_LOAD_BANNER,
        "didClickMenu", COMMAND_DID_CLICK_MENU);
  }

  @Override
  public void receiveCommand(RNDFPAdsView root, int commandId, @Nullable ReadableArray args) {
    // An id with no matching case does nothing.
    switch (commandId) {
      case COMMAND_LOAD_BANNER:
        root.onLoadAdsCommand();
        break;
      case COMMAND_DID_CLICK_MENU:
        // didClickMenu needs at least one argument and reads it as an int at index 0. A null or
        // empty args array throws here.
        root.showDismissMenu(args.getInt(0));
        break;
    }
  }

  @Override
  @Nullable
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Each event is registered with its own name as registrationName, so the JavaScript handler
    // prop has the same name as the event, for example onAdOpened.
    MapBuilder.Builder builder = MapBuilder.builder();

    String[] eventNames = {
        EVENT_SIZE_CHANGE,
        EVENT_BANNER_AD_LOADED,
        EVENT_NATIVE_AD_LOADED,
        EVENT_AD_FAILED_TO_LOAD,
        EVENT_AD_OPENED,
        EVENT_AD_CLOSED,
        EVENT_AD_LEFT_APPLICATION,
        EVENT_APP_EVENT
    };

    for (String eventName : eventNames) {
      builder.put(eventName, MapBuilder.of("registrationName", eventName));
    }

    return builder.build();
  }

  @Override
  protected RNDFPAdsView createViewInstance(@NonNull final ThemedReactContext themedReactContext) {
    // Each mounted component gets a new RNDFPAdsView bound to the themed context of its React
    // root.
    return new RNDFPAdsView(themedReactContext);
  }
}
