/*
 * Maps a list of Pregnancy objects to the one whose id equals the cached id. A null list, or a
 * list with no match, gives null.
 */
package app.notify

import android.app.Application
import androidx.arch.core.util.Function
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache

class PregnancyLookupFunction(val app: Application) : Function<Any?, Any?> {
  override fun apply(input: Any?): Any? {
    input as List<Any>?
    if (input == null) return null
    val cache = PregnancyCache(app)
    return input.find { (it as Pregnancy).id == cache.getId() } as Pregnancy?
  }
}
