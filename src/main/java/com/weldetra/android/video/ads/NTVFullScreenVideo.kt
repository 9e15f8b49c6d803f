package com.weldetra.android.video.ads

import net.sydalor.sdk.ntvadtype.video.fullscreen.DefaultFullscreenVideo

/**
 * The full-screen player template the video feed registers with the Nativo manager; it uses the
 * SDK's default player views.
 */
class NTVFullScreenVideo : DefaultFullscreenVideo()
