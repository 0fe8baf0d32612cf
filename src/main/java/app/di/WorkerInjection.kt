package app.di

import android.content.Context
import androidx.work.ListenableWorker
import dagger.android.HasAndroidInjector

/**
 * Member injection of a worker, as AndroidInjection does for activities and services: the
 * application's injector sets the worker's fields through the factory bound to its class.
 */
object WorkerInjection {
    /**
     * JvmStatic lets Java workers call WorkerInjection.inject directly. The call throws a
     * ClassCastException unless the application implements HasAndroidInjector.
     */
    @JvmStatic
    fun inject(worker: ListenableWorker, context: Context) {
        (context.applicationContext as HasAndroidInjector).androidInjector().inject(worker)
    }
}
