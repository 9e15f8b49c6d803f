/*
 * Shows a frameless, non-cancelable pop-up whose image, size, identifier and loop count come from
 * a HomePop in the arguments. onCreate reads the HomePop. onCreateView sizes the photo view and
 * loads the image URL through Fresco. When the final image arrives, the controller listener sets
 * remainingLoops and registers this fragment as the animation listener, and each onAnimationStop
 * then counts down and schedules a restart until none remain. onResume logs an impression and
 * reports the pop-up to the server off the main thread, and onViewCreated binds both views to
 * HomePopClickListener.
 */
package com.weldetra.android.kaylee.ui.signup

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.weldetra.android.databinding.ServerControlHomePopBinding
import com.weldetra.android.kaylee.model.HomePop
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import listeners.AnimatedDrawable2BackToStartRunnable
import app.signup.HomePopClickListener

class ServerControlHomePopDialogFragment : BaseDialogFragment(), AnimationListener {
    lateinit var binding: ServerControlHomePopBinding
    lateinit var homePop: HomePop
    lateinit var popupContext: PopupContext

    /**
     * Counts the plays still allowed. It is set from homePop.loopCount only when the final image
     * loads, and onAnimationStop counts it down.
     */
    var remainingLoops: Int = 0

    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        Timber.d("onAnimationStart")
    }

    override fun onAnimationFrame(drawable: AnimatedDrawable2, i: Int) {

    }

    override fun onAnimationStop(drawable: AnimatedDrawable2) {
            Timber.d("onAnimationStop ${drawable.isRunning}")
        // Example: a loopCount of 3 drops to 2 and 1 on the first two stops, which restart, and
        // then to 0, where the animation stays stopped, so it plays three times. A loopCount of 0
        // or 1 never restarts.
        remainingLoops--
        if( remainingLoops <= 0) {
            // No loops left, leave the animation stopped
            return
        }
        // scheduleSelf posts the runnable through the drawable 100 ms after the stop instead of
        // running it inside this callback.
        val runnable = AnimatedDrawable2BackToStartRunnable(drawable, 1)
        drawable.scheduleSelf(runnable, 100L)
    }

    override fun onAnimationReset(drawable: AnimatedDrawable2) {
        Timber.d("onAnimationReset ${drawable.isRunning}")
    }

    override fun onAnimationRepeat(drawable: AnimatedDrawable2) {
        Timber.d("onAnimationRepeat ${drawable.isRunning}")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here so that popupContext exists before onResume reaches its appApi.
        popupContext = PopupContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Nurture_Transparent)
        // Back presses and taps outside do not close the pop-up, so it stays open until it is
        // dismissed in code.
        isCancelable = false
        val parcelable = requireArguments().getParcelable<HomePop>("args.home_pop")
        // The !! throws if the arguments have no HomePop under "args.home_pop", so callers must
        // supply one.
        homePop = parcelable!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.server_control_home_pop, container, false)
        binding = ServerControlHomePopBinding.bind(view)

        val imageSize = homePop.imageSize
        // imageSize holds width, then height, and needs at least two entries. For example, 600 and
        // 800 give a ratio of 0.75.
        binding.photoView.setAspectRatio(imageSize[0].toFloat() / imageSize[1])

        // Once the image is loaded, hook the animation listener so the loops can be counted.
        val controllerListener: BaseControllerListener<ImageInfo?> =
            object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(
                    id: String,
                    imageInfo: ImageInfo?,
                    anim: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, anim)
                    Timber.d("onFinalImageSet wxh:${imageInfo?.width}x${imageInfo?.height} animate:${anim}")
                    // The count is reset on every final image, so a reload starts the loops over.
                    remainingLoops = homePop.loopCount
                    // Still images are not an AnimatedDrawable2, so no listener is set and the
                    // counter is never used.
                    val animatedDrawable2 = anim as? AnimatedDrawable2
                    if (animatedDrawable2 != null) {
                        Timber.d("loopCount:${animatedDrawable2.loopCount} loopDuration:${animatedDrawable2.loopDurationMs} isInfinite:${animatedDrawable2.isInfiniteAnimation}")

                        animatedDrawable2.setAnimationListener(this@ServerControlHomePopDialogFragment)
                    }
                }
            }

        // Autoplay starts the animation as soon as it is ready, so the first play needs no
        // explicit start.
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setUri(homePop.imageUrl)
            .setAutoPlayAnimations(true)
            .setControllerListener(controllerListener)
            .build()

        binding.photoView.controller = controller
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the pop-up logs it and reports it again.
        Blaster.logWithParam("page_impression_lgp_toast", "type", homePop.identifier)
        // Report the shown pop-up to the server
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            // The report runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // tied to the activity and not to this dialog.
            popupContext.appApi.logHomePop(TutorialPrefs(requireContext()).openAppTimes, homePop.identifier)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The photo is bound with type 0 and imageView with type 1, and HomePopClickListener picks
        // its action from that number.
        binding.photoView.setOnClickListener(HomePopClickListener(this, 0))
        binding.imageView.setOnClickListener(HomePopClickListener(this, 1))
    }

    companion object
}
