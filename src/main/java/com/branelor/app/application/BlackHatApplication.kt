/*
 * Sets up the app process when it starts. onCreate first builds the Dagger component and fills the
 * lateinit fields, then stores fixed school info and starts Firebase, Crashlytics, logging and
 * analytics. It then tags crashes with the SKU, loads shared preferences and starts network
 * verification. Activity callbacks attach a FragmentLifecycleListener to each FragmentActivity;
 * when MainActivity is destroyed, they stop that verification and evict idle OkHttp connections on
 * the injected coroutine scope. The class also gives Android components Dagger's dispatching
 * injector and gives WorkManager its configuration.
 */
package com.branelor.app.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di.AppWorkerFactory
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import common.AppLogAdapter
import common.CrashReportingTree
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import di.DaggerApplicationComponent
import fragments.FragmentLifecycleListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import manager.ManagerFunctions
import network.NetworkMonitor
import okhttp3.OkHttpClient
import timber.log.Timber

class BlackHatApplication : Application(), HasAndroidInjector, Configuration.Provider {

    @Inject
    lateinit var appSku: String

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var socketServer: OkHttpClient

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var managerFunctions: ManagerFunctions

    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var applicationScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()
        // This must run before anything else here: reading any @Inject lateinit field below before
        // this injection throws UninitializedPropertyAccessException.
        DaggerApplicationComponent.factory().create(this)
            .injectApplication(this)
        // This runs before initializeAnalytics, which passes these same literals to getSku,
        // getSchoolClientId and getParentOrgId.
        managerFunctions.setSchoolInfo(-1, 1946, "1033WA")
        // The default FirebaseApp is initialised before the Crashlytics and Analytics calls below,
        // which use its default instances.
        FirebaseApp.initializeApp(this)

        initializeCrashlytics()
        // Registers the app's log adapter with the logger.
        Logger.addLogAdapter(AppLogAdapter(false))
        initializeTimber()
        initializeAnalytics()
        // Every later crash report carries the injected SKU; appSku can be read here only because
        // injection has already run.
        FirebaseCrashlytics.getInstance().setCustomKey("school_sku", appSku)

        managerFunctions.initializeSharedPreferences(applicationContext)
        // Verification starts here and is stopped only in onActivityDestroyed below, when
        // MainActivity is destroyed.
        networkMonitor.startVerification()

        registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only a FragmentActivity has a supportFragmentManager. The true flag also
                // delivers callbacks for nested child fragments, and each activity gets a listener
                // of its own.
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        FragmentLifecycleListener(),
                        true
                    )
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Only the destruction of MainActivity tears down network state; other activities
                // are ignored. The work runs in applicationScope, so it does not depend on the
                // activity being destroyed.
                when (activity) {
                    is MainActivity -> {
                        applicationScope.launch {
                            networkMonitor.stopVerification()
                            // Closes the idle pooled connections.
                            if (::socketServer.isInitialized) {
                                socketServer.connectionPool.evictAll()
                            }
                        }
                    }
                }
            }
        }
        )

        // ProcessLifecycleOwner reports ON_START and ON_STOP for the app as a whole rather than
        // for each activity, so the observer sees foreground and background transitions.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    private fun initializeAnalytics() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        managerFunctions.apply {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            val bundle = Bundle()
            bundle.putString("SKU", getSku("1033WA"))
            bundle.putInt("SCHOOL_CLIENT_ID", getSchoolClientId(-1))
            bundle.putInt("PARENT_ORG_ID", getParentOrgId(1946))
            firebaseAnalytics.setDefaultEventParameters(bundle)
        }
    }

    private fun initializeCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initializeTimber() {
        Timber.plant(CrashReportingTree())
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * AndroidInjection.inject calls, such as the one in the messaging service, get their injectors
     * from here.
     */
    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    /**
     * WorkManager initialises itself on first use from this configuration (the manifest names no
     * WorkManagerInitializer): its workers are injected by AppWorkerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(AppWorkerFactory()).build()
}
