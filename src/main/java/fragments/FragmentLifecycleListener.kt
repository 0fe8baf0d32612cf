package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.BindingHost
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import timber.log.Timber

/**
 * Injects the app's fragments before they attach, through their activity's injector, and logs
 * each fragment's attach, view creation and detach, so that logs show the screens visited.
 */
class FragmentLifecycleListener : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Runs before onAttach, so injected fields are set before the fragment's own lifecycle reads
     * them.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // A fragment whose activity has no injector stays uninjected; inject fails when no factory
        // exists, while maybeInject skips quietly.
        val injector = (f.activity as? HasAndroidInjector)?.androidInjector() ?: return
        // A binding fragment must have its injector; another fragment (a dialog with an @Inject
        // factory) is injected when the activity's component has one for its class.
        if (f is BindingHost) injector.inject(f) else (injector as? DispatchingAndroidInjector<Any>)?.maybeInject(f)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        Timber.d("%s attached", f.javaClass.simpleName)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: android.view.View, savedInstanceState: android.os.Bundle?) {
        Timber.d("%s view created", f.javaClass.simpleName)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        Timber.d("%s detached", f.javaClass.simpleName)
    }
}
