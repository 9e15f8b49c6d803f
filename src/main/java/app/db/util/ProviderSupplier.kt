package app.db.util

import com.weldetra.android.kaylee.db.DbHelper
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.trion.file.DiskLruCache
import com.google.common.base.Supplier
import dagger.Lazy

/**
 * A [Supplier] that creates a [DbHelper] from a [DbModel] for kind 0, and otherwise
 * resolves a lazily provided [DiskLruCache].
 */
class ProviderSupplier(val source: Any, val kind: Int) : Supplier<Any> {
  /**
   * Kind 0 builds a new DbHelper on every get(); other kinds return whatever the Lazy holds.
   */
  override fun get(): Any {
    return when (kind) {
      0 -> {
        val model = source as DbModel
        DbHelper(model.context)
      }
      else -> (source as Lazy<*>).get() as DiskLruCache
    }
  }
}
