/*
 * Retrofit CallAdapter factory for methods returning Deferred, Call or LiveData of
 * NetworkResponse<S, E>. It picks the adapter that matches the outer wrapper. S is the type
 * Retrofit converts on success, and E gets its own converter for error bodies.
 */
package com.weldetra.android.network

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

  override fun get(
    returnType: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    // A raw return type carries no NetworkResponse argument, so it is left to other factories.
    if (returnType !is ParameterizedType) {
      return null
    }
    val t1 = getParameterUpperBound(0, returnType)
    if (getRawType(t1) != NetworkResponse::class.java) {
      return null
    }
    // the response type is `NetworkResponse`
    if (t1 !is ParameterizedType) {
      return null
    }
    val successBodyType = getParameterUpperBound(0, t1)
    // For Call<NetworkResponse<User, ApiError>>, success bodies decode as User and error bodies
    // use the ApiError converter, found with the method's annotations.
    val bodyConverter = retrofit.responseBodyConverter<Any>(
      getParameterUpperBound(1, t1),
      annotations
    )
    return when (getRawType(returnType)) {
      Deferred::class.java -> DeferredNetworkResponseAdapter<Any, Any>(
        successBodyType,
        bodyConverter
      )
      Call::class.java -> NetworkResponseAdapter<Any, Any>(
        successBodyType,
        bodyConverter
      )
      LiveData::class.java -> LiveDataNetworkResponseAdapter<Any, Any>(
        successBodyType,
        bodyConverter
      )
      else -> null
    }
  }
}
