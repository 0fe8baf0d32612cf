/*
 * Keeps a StateFlow telling whether the active network has the internet capability.
 * startVerification refreshes the value and registers a default-network callback, and
 * stopVerification unregisters it. The registered flag makes repeated start or stop calls do
 * nothing. While registered, an available network sets the value to true and a lost one re-reads
 * the current state.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the device's default network while verification runs (from app start until the main
 * screen is destroyed) and tells whether it can reach the internet.
 */
class NetworkMonitor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The first value is read at construction, before any callback is registered.
     */
    private val onlineState = MutableStateFlow(currentlyOnline())

    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            onlineState.value = true
        }

        override fun onLost(network: Network) {
            // Re-reading rather than setting false keeps the value true if the active network
            // still offers internet after this one is lost.
            onlineState.value = currentlyOnline()
        }
    }

    fun isOnline(): StateFlow<Boolean> = onlineState

    fun startVerification() {
        if (!registered) {
            onlineState.value = currentlyOnline()
            connectivityManager.registerDefaultNetworkCallback(callback)
            registered = true
        }
    }

    fun stopVerification() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(callback)
            registered = false
        }
    }

    /**
     * A null active network or null capabilities make the comparison with true give false.
     */
    private fun currentlyOnline(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
