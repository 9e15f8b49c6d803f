/*
 * Declares the Dagger subcomponent whose builder must be given WorkerParameters through
 * bindWorkerParameters before build, which NurtureWorkerFactory does for each worker.
 */
package com.weldetra.android.kaylee.di

import androidx.work.WorkerParameters
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent
interface WorkerSubComponent {
  @Subcomponent.Builder
  interface Builder {
    fun bindWorkerParameters(@BindsInstance params: WorkerParameters): Builder
    fun build(): WorkerSubComponent
  }
}
