/*
 * Acts as an RxJava 1 step that saves each emitted photo and returns it wrapped in a single-value
 * observable, the shape a flatMap step expects.
 */
package app.home.action

import android.view.MenuItem
import com.weldetra.android.kaylee.event.HomeScrollTopEvent
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.home.PhotoDetailActivity
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.navigation.NavigationBarView
import rx.exceptions.OnErrorThrowable
import rx.functions.Func1
import rx.internal.util.ScalarSynchronousObservable
import timber.log.Timber

/**
 * call saves the emitted photo for a PhotoDetailActivity; another activity throws
 * ClassCastException.
 */
class HomeNavigationListener (private val activity: BaseActivity): Func1<Any?, Any?> {
  override fun call(t: Any?): Any? {
    val detail = activity as PhotoDetailActivity
    // A value that is not a Photo fails with ClassCastException before any save.
    val photo = t as Photo
    try {
      detail.dbModel.savePhoto(photo)
      // The photo is emitted only after savePhoto returns without throwing.
      return ScalarSynchronousObservable.create(photo)
    } catch (e: IllegalAccessException) {
      // OnErrorThrowable wraps the exception as an unchecked one so it reaches the subscriber's
      // onError; other exceptions from savePhoto pass through unwrapped.
      throw OnErrorThrowable.from(e)
    }
  }

}
