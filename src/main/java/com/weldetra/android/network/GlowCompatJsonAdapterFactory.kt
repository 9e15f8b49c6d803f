/*
 * Moshi factory that builds GlowCompatJsonAdapter for GlowCompatJson types, passing their type
 * arguments on; every other type returns null so later factories handle it.
 */
package com.weldetra.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class GlowCompatJsonAdapterFactory : JsonAdapter.Factory {

  override fun create(
    type: Type,
    annotations: Set<Annotation>,
    moshi: Moshi
  ): JsonAdapter<GlowCompatJson<Any>>? {
    // Any qualifier annotation makes this factory decline, leaving such types to other adapters.
    if (annotations.isNotEmpty()) {
      return null
    }

    if (Types.getRawType(type) == GlowCompatJson::class.java) {
      val actualTypeArguments = (type as ParameterizedType).actualTypeArguments
      return GlowCompatJsonAdapter(moshi, actualTypeArguments)
    }

    return null
  }
}
