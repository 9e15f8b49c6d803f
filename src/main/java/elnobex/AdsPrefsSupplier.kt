/*
 * Opens the shared preferences file chosen by kind: 0 gives the private ads_global_prefs file from
 * the given context, and any other value gives the private popups file from the application
 * context.
 */
package elnobex

import android.content.Context
import android.content.SharedPreferences
import com.google.common.base.Supplier

class AdsPrefsSupplier(
    val context: Context,
    val kind: Int
) : Supplier<SharedPreferences> {
    override fun get(): SharedPreferences {
        return when (kind) {
            0 -> context.getSharedPreferences("ads_global_prefs",
                    Context.MODE_PRIVATE)
            else -> context.applicationContext.getSharedPreferences("popups", Context.MODE_PRIVATE)
        }
    }
}
