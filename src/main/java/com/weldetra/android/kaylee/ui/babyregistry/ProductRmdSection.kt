/*
 * Gson-mapped section with a title and a list of ProductCategory entries. Each field is empty when
 * absent from the JSON.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductRmdSection : UnStripable(), Serializable {

    @SerializedName("categories_section_title")
    val sectionTitle: String = ""

    @SerializedName("categories")
    val categories: List<ProductCategory> = emptyList()

}
