/*
 * Holds one item record whose fields Gson fills by the @SerializedName keys, with getters for
 * three of them. The string fields start as empty strings, so a key absent from the input leaves
 * "" rather than null.
 */
package com.weldetra.android.kaylee.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

public final class BrItem {
    @SerializedName("br_uuid")
    private String br_uuid = "";
    @SerializedName("uuid")
    private String uuid = "";
    @SerializedName("item_type")
    private int item_type;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("category_uuid")
    private String category_uuid = "";

    public final String getCategoryUuid() {
        return this.category_uuid;
    }

    public final int getItemType() {
        return this.item_type;
    }

    public final String getUuid() {
        return this.uuid;
    }

    @Json(name = "br_uuid")
    public static void getBrUuid$annotations() {}

    @Json(name = "category_uuid")
    public static void getCategoryUuid$annotations() {}

    @Json(name = "item_type")
    public static void getItemType$annotations() {}

    @Json(name = "quantity")
    public static void getQuantity$annotations() {}

    @Json(name = "uuid")
    public static void getUuid$annotations() {}
}
