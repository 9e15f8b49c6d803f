package com.weldetra.android.network

import com.weldetra.android.network.NetworkResponse.GlowServerError
import com.weldetra.android.network.NetworkResponse.NetworkError
import com.weldetra.android.network.NetworkResponse.ServerError
import com.weldetra.android.network.NetworkResponse.Success
import com.weldetra.android.network.NetworkResponse.UnknownError
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

/**
 * Map a failure of a call to NetworkResponse
 */
@Suppress("UNCHECKED_CAST")
internal fun <S : Any, E : Any> Throwable.fromThrowable(
  successType: Type,
  errorConverter: Converter<ResponseBody, E>
): NetworkResponse<S, E> {
  return when (this) {
    is IOException -> NetworkError(this)
    is HttpException -> {
      val response = response()
      when  {
        // An HttpException that carries a response is parsed like a normal response, so a non-2xx
        // code gives ServerError with the converted error body.
        response != null -> (response as Response<S>).fromResponse<S, E>(successType, errorConverter)
        else -> ServerError(null, null)
      }
    }
    is GlowCompatJsonDataException -> GlowServerError(this.json, this)
    is GlowCompatJsonRcNot0 -> GlowServerError(this.json, this)
    else -> UnknownError(this, null)
  }
}

/**
 * Parse retrofit2.Response to NetworkResponse
 */
internal fun <S : Any, E : Any> Response<S>.fromResponse(
  successType: Type,
  errorConverter: Converter<ResponseBody, E>
): NetworkResponse<S, E> {
  // isSuccessful covers codes 200..299; everything else takes the error branch.
  return if (!isSuccessful) {
    val errorBody = errorBody()
    when(errorBody != null) {
      true -> try {
        // the error body is parsed with the error converter; if that fails,
        // the result is reported as an unknown error
        ServerError(errorConverter.convert(errorBody), this)
      } catch (ex: Throwable) {
        // The response is kept so the caller can still read the status code after the error body
        // fails to convert.
        UnknownError(ex, this)
      }
      else -> ServerError(null, this)
    }
  } else {
    val body = body()
    // an empty body only counts as success when the success type is Unit
    when {
      body != null ->
        Success(body, this)
      // For example, a 204 with successType Unit gives Success(Unit); the same 204 with a data
      // class type gives ServerError(null, response).
      successType == Unit::class.java ->
          @Suppress("UNCHECKED_CAST")
          Success(Unit as S, this)
      else ->
        // no body although a body of type S was expected, so we got a server error
        ServerError(null, this)
    }
  }
}
