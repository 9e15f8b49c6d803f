/*
 * Serves five callback roles, and each method casts the same target as its role needs: a
 * ProfileFragment for scrolling, a MediaMetadata for the one-argument player event, a
 * SettingsActivity for the Rx mapping, and any object for the factory. A wrong class throws only
 * when that method runs.
 */
package app.settings

import androidx.core.widget.NestedScrollView
import com.weldetra.android.kaylee.ui.me.ProfileFragment
import com.weldetra.android.kaylee.ui.me.SettingsActivity
import com.weldetra.android.trion.file.PhotoStore
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import rx.functions.Func1

class ProfileScrollListener(
    private val target: Any
) : NestedScrollView.OnScrollChangeListener, Func1<Any, Any>,
    ComponentFactory<Any>, ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>
    {

  // The second argument is ignored.
  constructor(target: Any, type: Int) : this(target)

  override fun onScrollChange(
    v: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
  ) {
    val fragment = target as ProfileFragment
    // When the ad animation controller is null, scrolling does nothing.
    fragment.binding!!.adsView.animationController?.checkLocation()
  }

  override fun invoke(listener: Any, flags: FlagSet) {
    (listener as Player.EventListener).z(Player.Events(flags))
  }

  override fun invoke(listener: Any) {
    (listener as Player.EventListener).v(target as MediaMetadata)
  }

  override fun create(container: ComponentContainer): Any {
    // Each call returns the same target object.
    return target
  }

  override fun call(t: Any?): Any {
    val activity = target as SettingsActivity
    // Maps an emitted PhotoInfo to the result of uploading its file URI as a string.
    return activity.photoRepository.uploadPhoto((t as PhotoStore.PhotoInfo).fileUri.toString())
  }
}
