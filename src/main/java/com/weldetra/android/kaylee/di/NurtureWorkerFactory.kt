/*
 * Builds WorkManager workers through Dagger. For each request it creates a worker subcomponent
 * bound to that request's WorkerParameters, maps five job classes to their providers, and resolves
 * the requested class name against that map. An exact class match wins; otherwise the first entry
 * whose job class is a subclass of the requested class is used. Null is returned when the class
 * cannot be loaded or matched.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.common.collect.ImmutableMap
import com.weldetra.android.kaylee.job.LoggingJob
import com.weldetra.android.kaylee.job.PushJob
import com.weldetra.android.kaylee.job.RegistrationJob
import com.weldetra.android.kaylee.job.ReminderJob
import com.weldetra.android.kaylee.job.SyncJob
import javax.inject.Provider

class NurtureWorkerFactory(private val workerSubComponent: WorkerSubComponent.Builder) :
    WorkerFactory() {

  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters
  ): ListenableWorker? {

    // A fresh subcomponent per call keeps each worker's parameters separate, and the cast to
    // DaggerAppComponent.WorkerSubComponentImpl exposes its job factory fields.
    val workerSubComponent = this.workerSubComponent
        .bindWorkerParameters(workerParameters)
        .build() as DaggerAppComponent.WorkerSubComponentImpl

    val workerFactories = ImmutableMap.of(
        LoggingJob::class.java, workerSubComponent.loggingJobFactory,
        RegistrationJob::class.java, workerSubComponent.registrationJobFactory,
        SyncJob::class.java, workerSubComponent.syncJobFactory,
        PushJob::class.java, workerSubComponent.pushJobFactory,
        ReminderJob::class.java, workerSubComponent.reminderJobFactory)

    val workerClass: Class<out Worker>

    try {
      // Unknown names make forName throw, and asSubclass throws ClassCastException for non-Worker
      // classes; both cases print the trace and return null.
      workerClass = Class.forName(workerClassName).asSubclass(Worker::class.java)
    } catch (e: Exception) {
      e.printStackTrace()
      return null
    }

    var workerFactoryProvider: Provider<out Worker>? =
        workerFactories[workerClass] as Provider<out Worker>?
    if (null == workerFactoryProvider) {
      for ((key, value) in workerFactories) {
        val jobClass = key as Class<out Worker>
        val factoryProvider = value as Provider<out Worker>
        // jobClass must be the requested class or one of its subclasses, so requesting a shared
        // base class returns the first match in ImmutableMap's insertion order.
        if (workerClass.isAssignableFrom(jobClass)) {
          workerFactoryProvider = factoryProvider
          break
        }
      }
    }

    return workerFactoryProvider?.get()
  }
}
