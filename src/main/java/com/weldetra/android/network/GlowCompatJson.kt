package com.weldetra.android.network

/**
 * The backend's envelope: rc is 0 on success, msg a message, and the payload in data, dict or list.
 */
data class GlowCompatJson<T>(
  val rc: Int?,
  val msg: String?,
  val data: T?,
  val dict: T?,
  val list: List<T>?
)
