package listeners

import com.facebook.fresco.animation.drawable.AnimatedDrawable2

/**
 * Scheduled on an animated drawable after it stops: puts it back on its first frame and, for
 * [mode] 1, plays it again (ServerControlHomePopDialogFragment counts the plays).
 */
class AnimatedDrawable2BackToStartRunnable(private val drawable: AnimatedDrawable2, private val mode: Int) : Runnable {
    override fun run() {
        drawable.jumpToFrame(0)
        if (mode == 1) drawable.start()
    }
}
