/*
 * Base activity for screens driven by a navigation graph: onCreate inflates the layout, then gives
 * getNavGraphRes to a NavController found lazily in that layout.
 */
package com.weldetra.android.kaylee.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.NavigationRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity

abstract class BaseNavActivity : BaseActivity() {

  /**
   * The lookup is deferred because the fragment exists only after setContentView; any layout from
   * getLayoutRes needs a NavHostFragment with this id, or the cast throws.
   */
  private val navControllerLazy = lazy {
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment).let {
      (it as NavHostFragment).navController
    }
  }
  protected val navController: NavController
    get() = navControllerLazy.value

  @LayoutRes
  open fun getLayoutRes(): Int = R.layout.nav_host_base

  @NavigationRes
  abstract fun getNavGraphRes(): Int

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(getLayoutRes())
    navController.setGraph(getNavGraphRes())
  }

  override fun onSupportNavigateUp(): Boolean {
    // Uses the activity's own up handling when the controller cannot navigate up.
    return navController.navigateUp() || super.onSupportNavigateUp()
  }
}
