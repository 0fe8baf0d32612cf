/*
 * Each callback casts the wrapped object to its own expected type: a home fragment for refresh, a
 * Crashlytics analytics proxy for the deferred connector, a view-model holder for clearing the
 * cache and a dining fragment for toolbar clicks. So an instance only serves the callbacks whose
 * cast matches. The Task continuation uses the wrapped object only for a null check. It turns a
 * messaging RPC response bundle into a token or an IOException.
 */
package app.dining

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cache.Action
import app.filters.FiltersBottomSheet
import app.util.fragment.ViewModelHolder
import com.branelor.app.home.ui.HomeFragment
import com.branelor.cleelumwa.R
import com.branelor.media.dining.ui.DiningFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Routes the callbacks of several listener types to the wrapped target.
 */
class DiningListenerAdapter(private val target: Any) :
    Toolbar.OnMenuItemClickListener,
    Action,
    com.google.firebase.inject.Deferred.DeferredHandler<com.google.firebase.analytics.connector.AnalyticsConnector>,
    SwipeRefreshLayout.OnRefreshListener,
    Continuation<Bundle, String> {

    override fun onRefresh() {
        val f = target as HomeFragment
        with(f) {
            // Writing Unit to the refresh event tells its observers to reload.
            viewModel.refreshEvent.value = Unit
        }
    }

    /**
     * Once the analytics connector is available, registers one listener under the clx origin and
     * falls back to crash. On success it points both the listener and the proxy at a shared
     * breadcrumb receiver and a blocking event logger.
     */
    override fun handle(provider: com.google.firebase.inject.Provider<com.google.firebase.analytics.connector.AnalyticsConnector>) {
        val proxy = target as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        val logger = com.google.firebase.crashlytics.internal.Logger.getLogger()
        logger.d("AnalyticsConnector now available.")
        val connector = provider.get()
        val eventLogger = com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = com.google.firebase.crashlytics.CrashlyticsAnalyticsListener()
        // Register with the Crashlytics origin first, fall back to the legacy one
        var handle = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // Null here means both origins refused the listener.
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val receiver = com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver()
            // Logging through this wrapper waits up to 500 milliseconds.
            val blockingLogger = com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS)
            // Holding the proxy's lock copies the existing breadcrumb handlers and swaps all four
            // references as one step for any code that also locks the proxy.
            synchronized(proxy) {
                for (handler in proxy.breadcrumbHandlerList) {
                    receiver.registerBreadcrumbHandler(handler)
                }
                listener.breadcrumbEventReceiver = receiver
                listener.crashlyticsOriginEventReceiver = blockingLogger
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = blockingLogger
            }
        } else {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.")
        }
    }

    /**
     * Empties the holder's cache and always returns null.
     */
    override fun clearCache(): Any? {
        val f = target as ViewModelHolder
        with(f) {
            cache.clear()
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val f = target as DiningFragment
        with(f) {

            when (item.itemId) {

                R.id.menu_filter -> {
                    // -1 stands for no selection when no filter is set.
                    val selectedFilterId = viewModel.filterLiveData.value?.id ?: -1L

                    with(childFragmentManager) {
                        // An unset filter list gives an empty array, so the sheet still opens.
                        val filters = (viewModel.filtersMutable.value
                            ?.map { viewModel.mapper.map(it.id, it.name) }
                            ?: emptyList())
                            .toTypedArray()

                        FiltersBottomSheet().apply {
                            onFilterSelected = DiningFilterSelected(f)
                            // Dismissal is wired to clear the selection.
                            onDismiss = ClearFilterAction(f)

                            arguments = Bundle().apply {
                                putSerializable("filters", filters)
                                putLong("selected_filter_id", selectedFilterId)
                            }

                            // this@with is the child fragment manager, and the tag is the sheet's
                            // simple class name.
                            show(this@with, FiltersBottomSheet::class.java.simpleName)
                        }
                    }
                }
                else -> {}
            }
        }
        // Reports every click as handled, including unknown item ids.
        return true
    }

    override fun then(task: Task<Bundle>): String {
        requireNotNull(target) // com.google.firebase.messaging.GmsRpc, package-private in firebase-messaging

        // getResult rethrows a task IOException directly, and a null bundle counts as service
        // unavailable.
        val result = task.getResult(IOException::class.java)
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error. The first
        // value present decides the result.
        val registrationId = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        // RST maps to INSTANCE_ID_RESET, and any other error string becomes the exception message.
        if ("RST" == error) {
            val cause = IOException("INSTANCE_ID_RESET")
            throw cause
        }
        if (error != null) {
            val cause = IOException(error)
            throw cause
        }
        // A bundle with none of the known keys is logged with a stack trace, then reported as
        // service unavailable.
        Log.w(
            "FirebaseMessaging",
            "Unexpected response: $result",
            Throwable()
        )
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
