package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * WorkManager's worker factory for the app (BlackHatApplication's WorkManager configuration): builds
 * the worker as the default factory does, then sets its fields through the application's injector
 * when the app component binds an injector factory to the worker's class
 * (AppComponentImpl.mapOfClassOfAndProviderOfAndroidInjectorFactoryOf); other workers are left as built.
 */
class AppWorkerFactory : WorkerFactory() {
    /**
     * A null from the default lookup is returned as is, with nothing injected.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        getDefaultWorkerFactory().createWorkerWithDefaultFallback(appContext, workerClassName, workerParameters)?.also {
            // Unlike inject, maybeInject skips a worker whose class has no bound factory instead
            // of throwing. The casts require the application to implement HasAndroidInjector and
            // to hand out a DispatchingAndroidInjector.
            @Suppress("UNCHECKED_CAST")
            ((appContext.applicationContext as HasAndroidInjector).androidInjector() as DispatchingAndroidInjector<Any>)
                .maybeInject(it)
        }
}
