/*
 * Gson-mapped product category with a name, a uuid and a link. Its products come from the JSON key
 * "goods" and default to an empty list.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductCategory : UnStripable(), Serializable {
    @SerializedName("name")
    val name: String = ""

    @SerializedName("uuid")
    val uuid: String = ""

    @SerializedName("link")
    val link: String = ""

    @SerializedName("goods")
    val productList: List<ProductItem> = emptyList()

}
