package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.trion.rest.JsonDictResponse

// Accepts the gifting response without acting on it
val BrIntentGiftingResponseCallback = { _: JsonDictResponse<*> -> }
