// Stand-in for Samsung In-App Purchase (BaseVo) (not served): the item fields shared by the value objects, read from Samsung's JSON.
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseVo {
  private final String itemId;
  private final String itemName;
  private final Double itemPrice;
  private final String itemPriceString;
  private final String currencyUnit;
  private final String currencyCode;
  private final String itemDesc;
  private final String type;
  private final boolean isConsumable;
  protected final String jsonString;

  public BaseVo(String jsonString) {
    this.jsonString = jsonString;
    JSONObject json;
    try {
      json = new JSONObject(jsonString);
    } catch (JSONException e) {
      json = new JSONObject();
    }
    itemId = json.optString("mItemId");
    itemName = json.optString("mItemName");
    itemPrice = json.optDouble("mItemPrice", 0);
    itemPriceString = json.optString("mItemPriceString");
    currencyUnit = json.optString("mCurrencyUnit");
    currencyCode = json.optString("mCurrencyCode");
    itemDesc = json.optString("mItemDesc");
    type = json.optString("mType");
    isConsumable = "Y".equalsIgnoreCase(json.optString("mConsumableYN"));
  }

  public String getItemId() { return itemId; }
  public String getItemName() { return itemName; }
  public Double getItemPrice() { return itemPrice; }
  public String getItemPriceString() { return itemPriceString; }
  public String getCurrencyUnit() { return currencyUnit; }
  public String getCurrencyCode() { return currencyCode; }
  public String getItemDesc() { return itemDesc; }
  public String getType() { return type; }
  public boolean getIsConsumable() { return isConsumable; }

  public String getJsonString() { return jsonString; }

  protected static String field(String jsonString, String key) {
    try {
      return new JSONObject(jsonString).optString(key);
    } catch (JSONException e) {
      return "";
    }
  }

  public String dump() {
    return "ItemId : " + itemId + "\nItemName : " + itemName + "\nItemPrice : " + itemPrice + "\nItemPriceString : "
        + itemPriceString + "\nCurrencyUnit : " + currencyUnit + "\nCurrencyCode : " + currencyCode
        + "\nItemDesc : " + itemDesc + "\nType : " + type + "\nIsConsumable : " + isConsumable;
  }
}
