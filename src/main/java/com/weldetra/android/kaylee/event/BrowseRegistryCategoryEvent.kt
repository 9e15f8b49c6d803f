/*
 * Holds a registry ProductCategory, which may be null when constructed.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.kaylee.ui.babyregistry.ProductCategory

class BrowseRegistryCategoryEvent(val category: ProductCategory?)
