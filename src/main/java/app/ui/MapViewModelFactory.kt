package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * A custom [ViewModelProvider.Factory] that pulls from a map of view model classes to providers of
 * [ViewModel], and creates a [ViewModel] using the [ViewModel] class specified in `create` as a key
 * to retrieve its provider from the map. If the class is not a key itself, the provider of the
 * first key class that can be assigned to it is used.
 *
 * @property creators each view model class mapped to its respective view model provider
 */
class MapViewModelFactory(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins. Otherwise the first entry whose key class is a subtype of the
        // requested class is used, so with several such subtypes the pick follows the map's
        // iteration order.
        val creator = creators[modelClass]
            ?: creators.entries.find { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        // Any failure inside the provider comes back as a RuntimeException that wraps the cause.
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
